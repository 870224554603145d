/*
 * Lists stores grouped by first letter, with a side letter bar for jumping and a floating overlay
 * that shows the touched letter, and returns the tapped store to the caller. Intent extras pick
 * the request: when "is_show_deliver_tag" is "false" the delivery-store rows are hidden and a
 * typed request goes to the other-list endpoint, otherwise the all-store endpoint is posted. On a
 * "true" reply StoreListAdapter flattens the letter-to-store maps and fills letterPositions and
 * sections, which LetterTouchListener reads. The overlay is a separate window view added in
 * initView and removed in onDestroy; HideOverlayTask hides it 1.5 seconds after the last letter
 * touch.
 */
package com.lanneto.ck.activity;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.module.bean.CarStoreVo;
import com.lanneto.ck.module.bean.StoreListInputVo;
import com.lanneto.ck.module.carmodule.CarStoreOutputVo;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.RequestHelper.ResultCallback;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.widget.MyLetterListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CarStoreListActivity extends BaseActivity {
	private ListView listView;
	private TextView searchEditText;
	private BaseAdapter adapter;
	private MyLetterListView letterListView;
	private HashMap<String, Integer> letterPositions;// 存放存在的汉语拼音首字母和与之对应的列表位置
	private TextView overlayText;
	/**
	 * Window service used both to add the overlay view and to remove it in onDestroy.
	 */
	WindowManager windowManager;
	/**
	 * Indexed by list position; holds a letter only at the first row of each letter run and null
	 * at other rows; filled by the adapter constructor.
	 */
	private String[] sections;
	private Handler handler;
	private HideOverlayTask hideOverlayTask;
	private TextView locateStateText;
	private TextView deliverStoreNameText;
	private TextView currentLocationText;
	private RelativeLayout storeNameLayout;
	private String storeName;
	/**
	 * Raw intent string; only the exact value "false" selects the hidden delivery layout and the
	 * other endpoint.
	 */
	private String showDeliverTag;

	@Override
	protected void getIntentInfo() {
		super.getIntentInfo();
		storeName = getIntent().getStringExtra("Tag_StoreName");
		showDeliverTag = getIntent().getStringExtra("is_show_deliver_tag");
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void setData() {
		if(storeName != null){
			locateStateText.setText(storeName);
		}
		if(showDeliverTag != null && showDeliverTag.equals("false")){
			//隐藏店铺名称
			deliverStoreNameText.setVisibility(View.GONE);
			currentLocationText.setVisibility(View.GONE);
			storeNameLayout.setVisibility(View.GONE);
		}
		startLoading();
	}
	
	@Override
	public void startLoading(){
		// Both branches use storeListCallback, so both replies must parse as CarStoreOutputVo.
		if(showDeliverTag != null && showDeliverTag.equals("false")){
			StoreListInputVo input = new StoreListInputVo();
			input.setType("1");
			RequestHelper.getInstance().startPostRequestWithDialog(
					AppConstants.ALL_STORE_OTHER_LIST_URL, JsonUtils.objectToJsonNoAES(input),
					storeListCallback, context);
		}else{
			RequestHelper.getInstance().startPostRequestWithDialog(
					AppConstants.ALL_STORE_LIST_URL, "TAG", storeListCallback,
					context);
		}
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		TextView tvMid = getViewById(R.id.tv_mid);
		tvMid.setText("门店列表");
		currentLocationText = getViewById(R.id.tv_current_location);
		storeNameLayout = getViewById(R.id.rl_store_name);
		deliverStoreNameText = getViewById(R.id.tv_deliver_store_name);
		searchEditText = getViewById(R.id.city_search_edittext);
		listView = getViewById(R.id.public_allcity_list);
		// 注册侧面字母快速查询
		letterListView = getViewById(R.id.cityLetterListView);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Shows the store name passed in, and later the name of a tapped store.
		locateStateText = (TextView) findViewById(R.id.city_locate_state);

		letterListView
				.setOnTouchingLetterChangedListener(new LetterTouchListener());
		letterPositions = new HashMap<String, Integer>();
		handler = new Handler();
		hideOverlayTask = new HideOverlayTask();
		// onDestroy removes the overlay unconditionally, so it relies on addOverlay having run
		// here.
		addOverlay();
		listView.setOnItemClickListener(new StoreItemClickListener());
		searchEditText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the touch to the field's own handling.
				return false;
			}
		});
	}

	/**
	 * A null or empty list leaves the current adapter in place; otherwise a new adapter replaces
	 * it and rebuilds letterPositions and sections.
	 */
	private void showStores(List<LinkedHashMap<String, List<CarStoreVo>>> stores) {
		if (stores != null && stores.size() > 0) {
			adapter = new StoreListAdapter(this, stores);
			listView.setAdapter(adapter);
		}
	}

	private class StoreListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<CarStoreVo> stores = new ArrayList<CarStoreVo>();

		/**
		 * Flattens the groups in list order, and each map in its insertion order, then walks the
		 * flat list: wherever a row's first letter differs from the previous row's (row 0 is
		 * compared with " "), it stores letter to index in letterPositions and in sections.
		 * Example: letters A, A, B give letterPositions {A=0, B=2} and sections [A, null, B]. If a
		 * letter appears in two separate runs, the later start index overwrites the earlier one.
		 */
		public StoreListAdapter(Context context, List<LinkedHashMap<String, List<CarStoreVo>>> stores) {
			inflater = LayoutInflater.from(context);
			for (int i = 0; i < stores.size(); i++) {
				LinkedHashMap<String, List<CarStoreVo>> map = stores.get(i);
				for (Map.Entry<String, List<CarStoreVo>> entry : map.entrySet()) {
					String letter = String.valueOf(entry.getKey());
					List<CarStoreVo> list = entry.getValue();
					this.stores.addAll(list);
				}
			}
			sections = new String[this.stores.size()];
			for (int j = 0; j < this.stores.size(); j++) {
				String currentChar = String.valueOf(this.stores.get(j).getFirst_letter());
				String previewChar = (j - 1) >= 0 ? this.stores.get(j - 1).getFirst_letter() : " ";
				if (!previewChar.equals(currentChar)) {
					String name = this.stores.get(j).getFirst_letter();
					letterPositions.put(name, j);
					sections[j] = name;
				}
			}
		}

		@Override
		public int getCount() {
			return stores.size();
		}

		@Override
		public Object getItem(int position) {
			return stores.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled through the ViewHolder kept as the view's tag, so each call sets
			// the divider and header visibility explicitly to clear what a previous row left.
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.car_store_list_cityhot_item, null);
				holder = new ViewHolder();
				holder.letterText = (TextView) convertView
						.findViewById(R.id.alpha);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.tv_stores_name);

				holder.divider = convertView.findViewById(R.id.v_car_stores_divider);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// 设置店铺名
			holder.nameText.setText(stores.get(position).getName());
			// 首字母
			String firstName = stores.get(position).getFirst_letter();
			// The divider is hidden under the last store of each letter run. The final row ends
			// its run, so its divider is hidden too.
			String inPreviewLetter = (position - 1) >= 0 ? stores.get(position - 1).getFirst_letter() : " ";
			// Example with letters A, A, B: row 0's next row is also A, so its divider shows; row
			// 1's next row is B, so its divider is hidden; row 2 is last, so its divider is
			// hidden.
			if ((position + 1) < stores.size()) {
				String inNextLetter = stores.get(position + 1).getFirst_letter();
				if(!firstName.equals(inNextLetter)){
					holder.divider.setVisibility(View.INVISIBLE);
				}else{
					holder.divider.setVisibility(View.VISIBLE);
				}
			} else {
				holder.divider.setVisibility(View.INVISIBLE);
			}
			// 是否分组升序的第一个店铺
			if (!inPreviewLetter.equals(firstName)) {
				// Row 0 always shows a header, because its previous letter is the placeholder " ".
				holder.letterText.setVisibility(View.VISIBLE);
				holder.letterText.setText(firstName);
			} else {
				holder.letterText.setVisibility(View.GONE);
			}
			return convertView;
		}

		private class ViewHolder {
			TextView letterText;
			TextView nameText;
			View divider;
		}
	}

	/**
	 * Letters with no store are ignored. A known letter scrolls the list to the first row of its
	 * run and shows the letter in the overlay. Any pending HideOverlayTask is removed before a new
	 * one is posted, so quick successive touches keep the overlay visible until 1.5 seconds after
	 * the last one.
	 */
	private class LetterTouchListener implements
			MyLetterListView.LetterChangedListener {

		@Override
		public void onTouchingLetterChanged(String s) {
			if (letterPositions.get(s) != null) {
				int position = letterPositions.get(s);
				listView.setSelection(position);
				// Every index in letterPositions is a run start, where sections was set, so this
				// value is not null.
				overlayText.setText(sections[position]);
				overlayText.setVisibility(View.VISIBLE);
				handler.removeCallbacks(hideOverlayTask);
				handler.postDelayed(hideOverlayTask, 1500);
			}
		}
	}

	private class HideOverlayTask implements Runnable {

		@Override
		public void run() {
			overlayText.setVisibility(View.GONE);

		}

	}

	/**
	 * The overlay is a standalone application window that can take neither focus nor touch, so
	 * touches pass through to the list beneath it; it stays invisible until a letter is touched.
	 */
	private void addOverlay() {
		overlayText = (TextView) LayoutInflater.from(this).inflate(
				R.layout.car_store_list_overlay, null);
		overlayText.setVisibility(View.INVISIBLE);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlayText, params);

	}

	@Override
	protected void onDestroy() {
		// The overlay belongs to the window manager, not to the activity's layout, so it has to be
		// removed here.
		windowManager.removeView(overlayText);
		super.onDestroy();
	}
	
	@Override
	protected void back() {
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	@Override
	protected int getContentViewByID() {
		return R.layout.car_stores_list_activity;
	}
	
	/**
	 * Returns the tapped CarStoreVo under "CAR_STORE_LIST_LOCAL_RECORD_TAG" with result code 2,
	 * the code ChooseCarStoreActivity accepts, and then closes.
	 */
	class StoreItemClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			CarStoreVo store = (CarStoreVo) listView.getAdapter().getItem(position);
			if (store != null) {
				locateStateText.setText(store.getName());
				Intent intent = new Intent();
				// 将结果返回给调用页面
				intent.putExtra("CAR_STORE_LIST_LOCAL_RECORD_TAG", store);
				setResult(2, intent);
				finish();
				context.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			}
		}
	}
	
	/**
	 * A null body, a failed parse or a missing result code is ignored and leaves the list
	 * unchanged. A code other than "true" with a non-empty reason toasts the reason and closes the
	 * screen; without a reason nothing happens. Request failures do nothing.
	 */
	private ResultCallback storeListCallback = new ResultCallback() {
		CarStoreOutputVo output;

		@Override
		public void onSuccess(String result, String tag) {
			if (result == null) {
				return;
			}
			output = JsonUtils.json2ObjectNoAES(result,
					CarStoreOutputVo.class);
			if (output == null) {
				return;
			}
			if (output.getResultcode() == null) {
				return;
			}
			if (output.getResultcode()
					.equals("true")) {
				showStores(output.getStoreList());
			} else {
				if(output.getReason() != null && !output.getReason().equals("")){
					ToastUtils.setCustomBlackToastLongInCenter(CarStoreListActivity.this, output.getReason());
					finish();
				}
			}

		}

		@Override
		public void onFailure(Exception ex, String result,
				String tag) {
		}
	};

}
