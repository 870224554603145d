/*
 * Shows a loading indicator: a dim image spinning in a LinearLayout built in code as the dialog's
 * content. Each constructor stores the context and any isTran flag before initView, which uses the
 * flag to pick the transparent or normal background and image. dismiss stops the spin, touches
 * outside do not cancel it, and the back and search keys are consumed.
 */
package com.lanneto.ck.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanneto.ck.R;

import java.io.Serializable;

/**
 * 加载中的等待窗口
 */
public class LoadingDialog extends Dialog implements Serializable{
	private static final long serialVersionUID = 1L;
	Context context;
	private ImageView image;
	/**
	 * Must be set before initView runs, since initView reads it to pick the drawables.
	 */
	private boolean isTran=false;
	public LoadingDialog(Context context,int theme){
		super(context, theme);
		this.context=context;
		initView();
	}
	public LoadingDialog(Context context,int theme,boolean isTran){
		super(context, theme);
		this.context=context;
		this.isTran=isTran;
		initView();
	}
	public LoadingDialog(Context c) {  
	    super(c, R.style.Dialog_Loading);  
	    this.context=c;
	    initView();
	}  
	public LoadingDialog(Context c,boolean isTran) {  
	    super(c, R.style.Dialog_Loading);  
	    this.context=c;
	    this.isTran=isTran;
	    initView();
	} 
	
	void  initView(){
		LinearLayout ll = new LinearLayout(context);
		if(isTran){
			ll.setBackgroundResource(R.drawable.loading_bgtran);
		}else{
			ll.setBackgroundResource(R.drawable.loading_dialog_bg);
		}
		ll.setMinimumHeight(60);
		ll.setGravity(Gravity.CENTER);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		image = new ImageView(context);
		image.setAlpha(0.3f);
		if(isTran){
			image.setImageResource(R.drawable.loading001tran);
		}else{
			image.setImageResource(R.drawable.loading001);
		}
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.loading_rotate_repeat); 
		LinearInterpolator lin = new LinearInterpolator();
		// The linear interpolator keeps the spin speed even, and setDuration makes each turn one
		// second whatever the resource sets.
		anim.setInterpolator(lin);
		anim.setDuration(1000);
		image.startAnimation(anim);
		ll.addView(image);
		setContentView(ll);
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void dismiss(){
		if (image!=null) {
			image.clearAnimation();
		}
		super.dismiss();
	}
	
	// 屏蔽键盘按下事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for search and back to consume them; every other key returns false without
		// reaching the Dialog's own key handling.
		return (keyCode == KeyEvent.KEYCODE_SEARCH|| keyCode == KeyEvent.KEYCODE_BACK);
	}

}
