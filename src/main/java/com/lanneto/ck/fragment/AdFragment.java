/*
 * Shows a looping advertisement pager (AutoScrollPoster) with a row of indicator icons beneath it,
 * and ties its scrolling to the fragment lifecycle. The indicator row's gravity must be chosen
 * before the view is created, because initViews reads it only once. Listeners can be set at any
 * time: they are stored and applied to the pager again on each setData call. setData rebuilds the
 * indicator row, hands the list to the pager and either starts or disables auto-scroll; onResume
 * and onPause then resume and stop it.
 */
package com.lanneto.ck.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanneto.ck.R;
import com.lanneto.ck.module.bean.Advertisement;
import com.lanneto.ck.view.cycleviewpager.AutoScrollPoster;

import java.util.ArrayList;
import java.util.List;

public class AdFragment extends Fragment implements View.OnClickListener {
	
	/**
	 * Indicator-row positions accepted by setLayoutGravity; any other value leaves the row's
	 * gravity as the layout file defines it.
	 */
	public static final int GRAVITY_RIGHT = 0x0B;
	public static final int GRAVITY_CENTER = 0x0C;
	public static final int GRAVITY_LEFT = 0x0D;
	private static final String TAG = "AdFragment";
	public AutoScrollPoster poster;
	/**
	 * Size of the list passed to the most recent setData call.
	 */
	int itemCount;
	private LinearLayout indicatorLayout;
	private int layoutGravity = GRAVITY_CENTER;
	/**
	 * One ImageView per advertisement, in list order, rebuilt on every setData call; exposed by
	 * getAllIndicator so callers can swap icons.
	 */
	private final List<ImageView> indicators = new ArrayList<ImageView>();
	private AutoScrollPoster.OnItemViewClickListener itemClickListener;
	private ViewPager.OnPageChangeListener pageChangeListener;	
	/**
	 * Kept between calls so the two-argument setData reuses the last choice; it starts out true.
	 */
	boolean autoScrollEnabled = true;
	
	public void setOnItemViewClickListener(AutoScrollPoster.OnItemViewClickListener l) {
		this.itemClickListener = l;
		if(poster != null) {
			poster.setOnItemViewClickListener(l);
		}
	}
	
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener l) {
		pageChangeListener = l;
		if(poster != null) {
			poster.setOnPageChangeListener(l);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ad_fragment, container, false);
		initViews(view);
		return view;
	}
	
	/**
	 * 设置布局位置，例如 AdFragment.GRAVITY_LEFT 等
	 * @param gravity
	 */
	public void setLayoutGravity(int gravity) {
		// Only initViews reads this value, so a call made after onCreateView has no effect until
		// the view is recreated.
		this.layoutGravity = gravity;
	}

	/**
	 * Called from onCreateView; it also fixes the pager's image scale type and turns off its fade
	 * animation for every later setData call.
	 */
	protected void initViews(View view) {
		indicatorLayout = (LinearLayout)view.findViewById(R.id.ll_indicator);
		//根据设置的属性设置居中位置，默认居中
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)indicatorLayout.getLayoutParams();
		switch (layoutGravity) {
		case GRAVITY_CENTER:
			layoutParams.gravity = Gravity.CENTER;
			break;
		case GRAVITY_LEFT:
			layoutParams.gravity = Gravity.LEFT;
			break;
		case GRAVITY_RIGHT:
			layoutParams.gravity = Gravity.RIGHT;
			break;
		default:
			break;
		}
		//default:居中
		//广告位
		poster = (AutoScrollPoster)view.findViewById(R.id.viewPager);
		//默认ScaleType
		poster.setScaleType(ImageView.ScaleType.FIT_XY);
		//是否需要Fade动画
		poster.needLoadAnimation(false);
	}
	/**
	 * 返回ICON集合，有助于更换图标
	 * @return
	 */
	public List<ImageView> getAllIndicator() {
		return indicators;
	}
	/**
	 * Needs a created view and an attached activity, because it uses indicatorLayout, poster and
	 * getActivity. Only the indicator at selectedIndex gets the focused drawable, so an
	 * out-of-range index focuses none. With a single item its indicator is hidden and auto-scroll
	 * starts even when autoScoll is false. For example, two items with false disable scrolling,
	 * while one item with false still calls startAutoScroll(5000, selectedIndex).
	 */
	public void setData(List<Advertisement> list, int selectedIndex,boolean autoScoll) {
		this.autoScrollEnabled=autoScoll;
		indicatorLayout.removeAllViews();
		indicators.clear();
		LayoutInflater inflater = getActivity().getLayoutInflater();
		itemCount = list.size();
		//创建图标
		for(int i = 0; i < itemCount; i++) {
			LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.cycle_gallery_indicator_item, null);
			ImageView imageView = (ImageView) layout.findViewById(R.id.v_indicator);
			if(i == selectedIndex) {
				imageView.setImageResource(R.drawable.indicator_focused);
			}
			indicatorLayout.addView(layout);
			if(itemCount==1){
				layout.setVisibility(View.GONE);
			}
			indicators.add(imageView);
		}
		poster.setItems(list);//设置数据集合
		// Listeners registered before the pager existed reach it here.
		if(itemClickListener!=null){
			poster.setOnItemViewClickListener(itemClickListener);
		}
		if(pageChangeListener!=null){
			poster.setOnPageChangeListener(pageChangeListener);
		}
		poster.setCurrentItem(selectedIndex);//设置起始位置
		if(!autoScrollEnabled&&itemCount!=1){
			poster.setAutoScrollAble(false);
		}else{
			poster.startAutoScroll(5000,selectedIndex);//自动滚动
		}		
	}
	
	public void setData(List<Advertisement> list, int selectedIndex) {
		setData(list, selectedIndex, autoScrollEnabled);
	}
	
	public void setDataWithScoll(List<Advertisement> list, int selectedIndex) {
		setData(list, selectedIndex,true);
	}
	
	public void setDataNoScoll(List<Advertisement> list, int selectedIndex) {
		setData(list, selectedIndex,false);
	}
	
	public void setIsAutoScoll(boolean autoScoll) {
		this.autoScrollEnabled=autoScoll;
	}

	@Override
	public void onClick(View view) {
	}
	/**
	 * Assumes initViews has already set poster.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Log.i(TAG, "Resume scroll...");
		poster.resumeScroll();
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.i(TAG, "Stoped scroll...");
		poster.stopScroll();
	}
	/**
	 * Does nothing before the view has been created.
	 */
	public void clearData(){
	    if(poster!=null){
	        poster.clearSparseArray();
	    }
	}
	public int getChildCount(){
		if(indicators!=null){
		   return indicators.size();
		}
		return -1;
	}
	
	public void stopScroll(){
		if(poster!=null){
			poster.stopScroll();
		}
	}
	
	public void stopedScroll(){
		if(poster!=null){
			poster.stopScroll();
		}
	}
	public void resumeScroll(){
		if(poster!=null){
			poster.resumeScroll();
		}
	}
	
	/**
	 * Assumes the view has been created, because poster is used without a null check.
	 */
	public List<Advertisement> getDatas(){
		return poster.getItemList();
	}

}
