/*
 * Fetches the full store list and shows it as one flat list with a letter header at the start of
 * each run of equal first letters. StoreAdapter's constructor flattens the response and fills
 * letterPositions and sectionLetters. LetterTouchListener reads them to jump to a letter and to
 * flash a large overlay letter for 1.5 s. The overlay is a separate window added in initView and
 * removed in onDestroy. Tapping a store saves its name in shared preferences and shows it in the
 * locate label.
 */
package com.lanneto.ck.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseFragment;
import com.lanneto.ck.module.bean.CarStoreVo;
import com.lanneto.ck.module.carmodule.CarStoreOutputVo;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.SharedPrefUtils;
import com.lanneto.ck.widget.MyLetterListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CarStoreListFragment extends BaseFragment{

	/**
	 * Replaced with a new StoreAdapter on each successful load.
	 */
	private BaseAdapter storeAdapter;
	
	// 移动ListView时显示的用来提示字母信息（框中的大字母）的视图
	private TextView overlayText;

	private ListView storeListView;
	// 侧边快速定位的字母列表视图
	private MyLetterListView letterListView;
	// 指示字母在整个数据列表中的位置,其key为字母，其value为Postion,该Postion是指字母在数据中第一次出现的位置
	private HashMap<String, Integer> letterPositions;
	// Handler used to execute the disappearance of overlayText after a time delay
	private Handler handler;
	/**
	 * Kept so that onDestroy removes the overlay from the same WindowManager that added it.
	 */
	WindowManager windowManager;
	// Needed to cancel the execution of the disappearance of ClearOverlayTask
	private ClearOverlayTask clearOverlayTask;
	private TextView locateStateText;
	/**
	 * Indexed by list position; only the first position of each letter run holds a letter, and the
	 * rest stay null.
	 */
	private String[] sectionLetters;

	private TextView searchEditText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.car_stores_list_activity, container, false);
		super.onCreateView(inflater, container, savedInstanceState);
		return fragmentView;
	}
	
	@Override
	public void initView(View v) {
		((TextView) getViewById(v,R.id.tv_mid)).setText("门店列表");
		
		searchEditText = getViewById(v, R.id.city_search_edittext);
		storeListView = getViewById(v, R.id.public_allcity_list);

		letterListView = getViewById(v, 	R.id.cityLetterListView);
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		locateStateText = getViewById(v,R.id.city_locate_state);
		letterListView
				.setOnTouchingLetterChangedListener(new LetterTouchListener());
		// Not cleared between loads, so entries from an earlier list remain until the same letter
		// is overwritten.
		letterPositions = new HashMap<String, Integer>();
		handler = new Handler();
		clearOverlayTask = new ClearOverlayTask();
		// The overlay window is added once per initView and must be removed in onDestroy.
		addOverlayView();
		storeListView.setOnItemClickListener(new StoreItemClickListener());

		searchEditText.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
	}
	
	@Override
	protected void setData(View view) {
		startLoading();
	}
	@Override
	public void startLoading() {
		// The request body is the literal string "TAG", with a progress dialog.
		RequestHelper.getInstance().startPostRequestWithDialog(
				AppConstants.ALL_STORE_LIST_URL, "TAG",storeCallback, context);
	}

	private RequestHelper.ResultCallback storeCallback = new RequestHelper.ResultCallback() {
		CarStoreOutputVo storeOutput;
		@Override
		public void onSuccess(String json, String tag) {
			// A null body, an unparsable body or a missing resultcode returns silently and leaves
			// the list unchanged.
			if (json == null) return;
			storeOutput = JsonUtils.json2ObjectNoAES(json,CarStoreOutputVo.class);
			if (storeOutput == null) return;
			if (storeOutput.getResultcode() == null) return;
			if (storeOutput.getResultcode().equals("true")) {
				showStores(storeOutput.getStoreList());
			} else {
				if (storeOutput.getReason() == null
						|| storeOutput.getReason().equals("")) {
				} else {
				}
			}
		}

		@Override
		public void onFailure(Exception e, String str, String tag) {

		}
	};

	
	/**
	 * ListView的点击事件：保存并显示用户选中的门店
	 */
	class StoreItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The item comes from the adapter currently set on the list, which is the flattened
			// store list.
			CarStoreVo itemApplication = (CarStoreVo) storeListView.getAdapter().getItem(position);
			if (itemApplication != null) {
				// The chosen name is persisted under the key "store_name".
				SharedPrefUtils.setStringSharePre(getActivity(),"store_name",itemApplication.getName());
				Intent intent = new Intent();
				intent.putExtra("store_name", itemApplication.getName());
				intent.putExtra("store_address", itemApplication.getAddress());
				locateStateText.setText(itemApplication.getName()); // 显示选中的门店名
			}

		}

	}

	private class LetterTouchListener implements
			MyLetterListView.LetterChangedListener {
		@Override
		public void onTouchingLetterChanged(String s) {
			// Letters with no store are ignored, so the list and overlay stay unchanged.
			if (letterPositions.get(s) == null) return;
			int position = letterPositions.get(s);
			storeListView.setSelection(position);
			// position is the start of a letter run, so sectionLetters holds a non-null letter at
			// that index.
			overlayText.setText(sectionLetters[position]);
			overlayText.setVisibility(View.VISIBLE);
			// Removing before reposting restarts the 1.5 s timer, so while the user keeps touching
			// the bar the overlay stays until 1.5 s after the last change.
			handler.removeCallbacks(clearOverlayTask);
			handler.postDelayed(clearOverlayTask, 1500);
		}
	}

	/**
	 * 把获取到的门店列表展示到ListView中
	 * @param apps 
	 */
	private void showStores(List<LinkedHashMap<String, List<CarStoreVo>>> apps) {

		// An empty or null result keeps the previous adapter.
		if (apps == null || apps.size() <= 0)
			return;

		storeAdapter = new StoreAdapter(getActivity(), apps); // 把ListView获取的数据展示出来
		storeListView.setAdapter(storeAdapter);
	}

	private class StoreAdapter extends BaseAdapter {
		private List<CarStoreVo> cities = new ArrayList<CarStoreVo>();
		private LayoutInflater inflater;

		public StoreAdapter(Context context,
				List<LinkedHashMap<String, List<CarStoreVo>>> hashMaps) {
			inflater = LayoutInflater.from(context);
			// Flattens the maps in list order and each LinkedHashMap in insertion order; the keys
			// themselves are not used.
			for (int i = 0; i < hashMaps.size(); i++) {
				for (Map.Entry<String, List<CarStoreVo>> entry : hashMaps.get(i).entrySet()) {
					String key = String.valueOf(entry.getKey());
					List<CarStoreVo> value = entry.getValue();
					cities.addAll(value);
				}
			}

			sectionLetters = new String[cities.size()];
			// Records the first index of each run. For example, letters A, A, B give A→0 and B→2,
			// and sectionLetters [A, null, B]; a letter that reappears later moves its entry to
			// the later run.
			for (int i = 0; i < cities.size(); i++) {
				String currentStr = String.valueOf(cities.get(i)
						.getFirst_letter());
				// The " " placeholder makes index 0 start a run unless the first letter is itself
				// " ".
				String previewStr = (i - 1) >= 0 ? cities.get(i - 1)
						.getFirst_letter() : " ";
				if (!previewStr.equals(currentStr)) {
					String name = cities.get(i).getFirst_letter();
					letterPositions.put(name, i);
					sectionLetters[i] = name;
				}
			}
		}

		public int getCount() {
			return cities.size();
		}

		@Override
		public Object getItem(int position) {
			return cities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are inflated once and then reused through the ViewHolder kept in the tag.
			if (convertView == null) {

				convertView = inflater.inflate(
						R.layout.car_store_list_cityhot_item, null);
				holder = new ViewHolder();
				holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
				holder.name = (TextView) convertView
						.findViewById(R.id.tv_stores_name);
				holder.dividerView = convertView
						.findViewById(R.id.v_car_stores_divider);

				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.name.setText(cities.get(position).getName());

			String currentStr = cities.get(position).getFirst_letter();
			String previewStr = (position - 1) >= 0 ? cities.get(position - 1).getFirst_letter() : " ";
			// The divider hides on the last row of a run and on the final row; for A, A, B it is
			// visible, invisible, invisible.
			if (position + 1 < cities.size() ) {
				String nextString = cities.get(position + 1).getFirst_letter();
				if (!currentStr.equals(nextString)) {
					holder.dividerView.setVisibility(View.INVISIBLE);
				}else {
					holder.dividerView.setVisibility(View.VISIBLE);
				}
			} else {
				holder.dividerView.setVisibility(View.INVISIBLE);
			}
			
			// The letter header appears only on the first row of each run.
			if (!previewStr.equals(currentStr)) {
				holder.alpha.setVisibility(View.VISIBLE);
				holder.alpha.setText(currentStr);
			} else {
				holder.alpha.setVisibility(View.GONE);
			}
			return convertView;
		}

		private class ViewHolder {
			View dividerView;
			TextView alpha;
			TextView name;
		}
	}

	// 初始化汉语拼音首字母弹出提示框
	private void addOverlayView() {
		overlayText = (TextView) LayoutInflater
				.from(getActivity()).inflate(R.layout.car_store_list_overlay, null);
		overlayText.setVisibility(View.INVISIBLE);
		// A wrap-content application window that is neither focusable nor touchable, so touches
		// pass through to the list beneath it.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|
						WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) getActivity() .getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlayText, params);
	}

	private class ClearOverlayTask implements Runnable {

		public void run() {
			overlayText.setVisibility(View.GONE);

		}
	}

	@Override
	public void onDestroy() {
		// The overlay window was added straight to the WindowManager, so it is removed before the
		// fragment is destroyed.
		windowManager.removeView(overlayText);
		super.onDestroy();
	}

	@Override
	public void setListener(View v) {
	
	}

}
