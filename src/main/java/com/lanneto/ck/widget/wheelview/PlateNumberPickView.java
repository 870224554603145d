/*
 * Builds a bottom-anchored popup with one to three scrolling wheel columns for choosing a path
 * through a tree of PickerItem entries, where each column lists the names of the children of the
 * entry selected in the column to its left. setPickerView is the entry point: it resolves preset
 * names into indexes, builds the header bar and wheels, fills the columns from left to right and
 * reports the initial choice. When a wheel's selection changes, onChanged reloads each column to
 * its right, and setColumnData decides which row a reloaded column starts on from the preset
 * indexes, the linkage flag and two load counters. show and dismiss wrap the views in a
 * full-screen PopupWindow; preset texts and options are set before setPickerView, and
 * setPickerView comes before show.
 */
package com.lanneto.ck.widget.wheelview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.utils.TextUtils2;
import com.lanneto.ck.widget.wheelview.Model.PickerItem;
import com.lanneto.ck.widget.wheelview.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as change and scroll listener on every wheel it creates; each wheel's tag holds
 * its column index, so one callback serves all columns.
 */
public class PlateNumberPickView extends LinearLayout implements
		View.OnClickListener, OnWheelChangedListener, OnWheelScrollListener {

	private Context context;
	private RelativeLayout rootLayout;
	/**
	 * Number of wheel columns, 1 to 3; stays -1 until setPickerView picks a Style.
	 */
	private int columnCount = -1;
	private int maxColumns = 3;
	private WheelView[] wheelViews;
	/**
	 * One String array of row names per column, replaced each time setColumnData loads that
	 * column; an empty list is stored as an empty array.
	 */
	private Object[] columnValues;
	private LinearLayout wheelContainer;
	private PopupWindow popupWindow;
	/**
	 * True between show and dismiss, and reported to the state listener on each change.
	 */
	public boolean showing = false;
	/**
	 * Preset row per level, resolved from selectedTexts by syncIndexesFromText; a level whose text
	 * is empty or matches nothing keeps its previous value, initially 0.
	 */
	private int[] selectedIndexes = new int[] { 0, 0, 0 };
	/**
	 * Preset names for the three levels; read only inside setPickerView, so setSelectedCenterText
	 * has to be called first.
	 */
	private String[] selectedTexts = new String[3];
	/**
	 * Count how often the second and third columns have been loaded with linkage on; while below 2
	 * and 3 respectively, a load still starts at the preset index instead of row 0.
	 */
	private int secondColumnChanges = 0;
	private int thirdColumnChanges = 0;
	private boolean[] columnFlags = new boolean[] { false, false, false };
	/**
	 * One-shot override: the next load of the column uses the preset index whatever the counters
	 * say, and setColumnData then clears the flag.
	 */
	private boolean specifiedDoubleIndex;// 是否使用指定的二级索引
	private boolean specifiedThreeIndex;// 是否使用指定的三级索引

	/** 地市级,区县级是否联动 */
	private boolean linkageEnabled = true;
	/**
	 * Passed with the gravity to the two-column adapters, whose text is left- and right-aligned.
	 */
	private int contentTextViewOffset = 0;
	/**
	 * Sizes in dip for the highlighted row and for the other rows; also handed to each new
	 * ArrayWheelAdapter, so a change only affects columns loaded afterwards.
	 */
	private int maxTextSize = 24;
	private int minTextSize = 16;

	/**
	 * Tree of entries: top-level items, each holding children for the next column, and those
	 * holding children for the third.
	 */
	private List<PickerItem> pickerItems;
	/**
	 * Row currently shown in each column; notifyFinished and onChanged walk the tree with these
	 * indexes.
	 */
	private int[] currentIndexes;

	/**
	 * Receives the names of the chosen entries, while finishCallback receives the PickerItem
	 * objects themselves.
	 */
	private OnWheelFinishedListener wheelFinishedListener;
	private OnFinishCallbackListener finishCallback = null;
	private OnStateChangeListener stateChangeListener = null;
	private View anchorView = null;

	public boolean isLinkagEnable() {
		return linkageEnabled;
	}

	public boolean isSetSpecifiedThreeIndex() {
		return specifiedThreeIndex;
	}

	public void setSetSpecifiedThreeIndex(boolean specifiedThreeIndex) {
		this.specifiedThreeIndex = specifiedThreeIndex;
	}

	/** 设置连城是否联动 */
	public void setLinkageAbale(boolean linkedAble) {
		// Read when the wheels are built, for the first-column width, and on every wheel change,
		// so set it before setPickerView.
		this.linkageEnabled = linkedAble;
	}

	public int getmContentTextViewOffset() {
		return contentTextViewOffset;
	}

	/** 设置地市级&&区县级的对齐方式时 ，对齐方式偏移量 */
	public void setmContentTextViewOffset(int mContentTextViewOffset) {
		this.contentTextViewOffset = mContentTextViewOffset;
	}

	public int getMaxTextSize() {
		return maxTextSize;
	}

	public void setMaxTextSize(int maxSize) {
		maxTextSize = maxSize;
	}

	public int getMinTextSize() {
		return minTextSize;
	}

	public void setMinTextSize(int minSize) {
		minTextSize = minSize;
	}

	public PlateNumberPickView(Context context) {
		this(context, null, 0);
	}

	public PlateNumberPickView(Context context, View v) {
		this(context, null, 0);
		anchorView = v;
	}

	public PlateNumberPickView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * All constructors end here; the wheels and the popup content are not created until
	 * setPickerView.
	 */
	public PlateNumberPickView(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
		this.context = context;
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	/** 是否使用指定的二级索引 */
	public boolean isSetSpecifiedDoubleindex() {
		return specifiedDoubleIndex;
	}

	/**
	 * Makes the next load of the second column use selectedIndexes[1]; setColumnData clears the
	 * flag after one use.
	 */
	public void setSpecifiedDoubleindex(boolean specifiedDoubleindex) {
		this.specifiedDoubleIndex = specifiedDoubleindex;
	}

	/** 设置选中索引 */
	private void syncIndexesFromText() {

		// Finds each preset name by linear search, level by level: the first index picks whose
		// children are searched for the second name, and the second index picks the list searched
		// for the third. The first entry with an equal name wins. Example: names "B","y" over
		// [A,B], where B has children [x,y], give indexes 1 and 1.
		if (pickerItems.size() > 0) {
			if (!TextUtils2.isEmpty(selectedTexts[0])) {

				for (int i = 0; i < pickerItems.size(); i++) {
					if (pickerItems.get(i).name.equals(selectedTexts[0])) {
						selectedIndexes[0] = i;
						break;
					}
				}
				List<PickerItem> twoList = pickerItems.get(selectedIndexes[0]).children;
				int twoListSize = 0;
				if (twoList != null) {
					twoListSize = twoList.size();
				}
				// The second level is searched only when the chosen first entry has children and a
				// second name was given.
				if (twoListSize > 0 && !TextUtils2.isEmpty(selectedTexts[1])) {
					for (int i = 0; i < twoList.size(); i++) {
						if (twoList.get(i).name.equals(selectedTexts[1])) {
							selectedIndexes[1] = i;
							break;
						}
					}
					// Uses the second index found above, or its earlier value if no name matched.
					List<PickerItem> threeList = pickerItems.get(
							selectedIndexes[0]).children.get(selectedIndexes[1]).children;
					int threeListSize = 0;
					if (threeList != null) {
						threeListSize = threeList.size();
					}
					if (threeListSize > 0
							&& !TextUtils2.isEmpty(selectedTexts[0])) {
						for (int i = 0; i < threeList.size(); i++) {
							if (threeList.get(i).name.equals(selectedTexts[2])) {
								selectedIndexes[2] = i;
								break;
							}
						}
					}
				}
			}
		}

	}

	/** 设置选中项,文本数据,二级和三级联动,从左至右设置文本如:"北京" */
	public void setSelectedCenterText(String text1, String text2, String text3) {
		// Only stores the names; they take effect at the next setPickerView.
		selectedTexts[0] = text1;
		selectedTexts[1] = text2;
		selectedTexts[2] = text3;
	}

	/** 设置选中项,文本数据,二级联动,从左至右设置文本如:"北京" */
	public void setSelectedCenterText(String text1, String text2) {
		setSelectedCenterText(text1, text2, "");
	}

	/** 设置选中项,文本数据,仅限一级联动 */
	public void setSelectedCenterText(String text1) {
		setSelectedCenterText(text1, "", "");
	}

	/** 初始化列数 1 or 2 or 3 */
	private void setPickerViewColumns(int columns) {
		// Rejects counts outside 1..maxColumns before any view is built.
		if (columns <= 0) {
			throw new IllegalArgumentException("columns - 参数不匹配, columns不能小于1");
		}
		if (columns > maxColumns) {
			throw new IllegalArgumentException("columns - 参数不匹配, columns不能大于3");
		}
		this.columnCount = columns;
		// Fresh arrays and views on every call; views from an earlier setPickerView are dropped.
		wheelViews = new WheelView[columnCount];
		columnValues = new Object[columnCount];
		currentIndexes = new int[columnCount];

		// View tree: rootLayout fills the popup, and a vertical panel pinned to its bottom holds a
		// 40dp header bar followed by the wheel row.
		rootLayout = new RelativeLayout(context);
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		rootLayout.setBackgroundResource(R.color.transparent1);

		LinearLayout toastLayout = new LinearLayout(context);
		toastLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams toastLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		toastLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		toastLayout.setLayoutParams(toastLayoutParams);
		rootLayout.addView(toastLayout);

		LinearLayout.LayoutParams topLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, dip2px(context, 40.0f));
		RelativeLayout topLayout = new RelativeLayout(context);
		topLayout.setLayoutParams(topLayoutParams);
		topLayout.setBackgroundColor(Color.WHITE);
		// The empty click listener makes the header clickable, so taps between its buttons are
		// consumed there instead of reaching rootLayout's touch listener, which closes the popup.
		topLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		toastLayout.addView(topLayout);

		RelativeLayout.LayoutParams topLeftParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		topLeftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		TextView topLeft = new TextView(context);
		topLeft.setText("取消");
		topLeft.setTextColor(getResources().getColor(R.color.content_text));
		topLeft.setTextSize(18.0f);
		topLeft.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		topLeft.setPadding(dip2px(context, 12), 0, dip2px(context, 12), 0);
		topLeft.setLayoutParams(topLeftParams);
		// This listener is replaced below by one that only closes the popup.
		topLeft.setOnClickListener(this);
		topLayout.addView(topLeft);

		RelativeLayout.LayoutParams topRightParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		topRightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		final TextView topRight = new TextView(context);
		topRight.setText("完成");
		topRight.setTextColor(getResources().getColor(R.color.main_orange));
		topRight.setTextSize(18.0f);
		topRight.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		topRight.setPadding(dip2px(context, 12), 0, dip2px(context, 12), 0);
		topRight.setLayoutParams(topRightParams);
		// Replaced below by a listener that reports the selection and then closes.
		topRight.setOnClickListener(this);
		topLayout.addView(topRight);

		topRight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Done reports the current rows before closing; Cancel below closes without
				// reporting anything.
				notifyFinished();
				dismiss();
			}
		});

		topLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		wheelContainer = new LinearLayout(context);
		wheelContainer.setLayoutParams(new ViewGroup.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		wheelContainer.setBackgroundColor(Color.WHITE);
		toastLayout.addView(wheelContainer);

		// Each wheel shows 5 rows, is tagged with its column index for onChanged and gets this
		// view as change and scroll listener.
		for (int i = 0; i < columnCount; i++) {
			if (columnCount == 2) {
				wheelViews[i] = new WheelView(context);
				LinearLayout.LayoutParams itemViewParams;
				if (i == 0) {
					// With two linked columns the first wheel has weight 1.4 against 1.0, so it
					// takes 1.4/2.4, about 58%, of the row width; otherwise the widths are equal.
					if (linkageEnabled) {
						itemViewParams = new LinearLayout.LayoutParams(0,
								LayoutParams.MATCH_PARENT, 1.4f);
					} else {
						itemViewParams = new LinearLayout.LayoutParams(0,
								LayoutParams.MATCH_PARENT, 1.0f);
					}
					wheelViews[i].setLayoutParams(itemViewParams);
				} else {
					itemViewParams = new LinearLayout.LayoutParams(0,
							LayoutParams.MATCH_PARENT, 1.0f);
					wheelViews[i].setLayoutParams(itemViewParams);

				}
				wheelViews[i].setVisibleItems(5);
				wheelContainer.addView(wheelViews[i], i);
				wheelViews[i].setTag(i);
				wheelViews[i].addChangingListener(this);
				wheelViews[i].addScrollingListener(this);
			} else {
				wheelViews[i] = new WheelView(context);
				LinearLayout.LayoutParams itemViewParams = new LinearLayout.LayoutParams(
						0, LayoutParams.MATCH_PARENT, 1.0f);
				wheelViews[i].setLayoutParams(itemViewParams);
				wheelViews[i].setVisibleItems(5);
				wheelContainer.addView(wheelViews[i], i);
				wheelViews[i].setTag(i);
				wheelViews[i].addChangingListener(this);
				wheelViews[i].addScrollingListener(this);
			}

		}
	}

	/**
	 * @desc 设置每列(1~3)的数据
	 * @param index
	 *            0-2 from left to right
	 * @param list
	 *            item list
	 */
	private void setColumnData(int index, List<String> list) {
		// Valid indexes are 0..columnCount-1; with 2 columns, index 2 throws.
		if (index < 0 || index > columnCount - 1) {
			throw new IllegalArgumentException("index - 参数不匹配, index不能大于"
					+ String.valueOf(columnCount - 1) + "或不能小于0");
		}
		int rightIndex = 0;
		String[] rect;
		// Copies the names into an array kept in columnValues; an empty list yields an empty array
		// and so an empty wheel.
		if (list.size() != 0 && list != null) {
			String[] data = new String[list.size()];
			data = list.toArray(new String[list.size()]);
			columnValues[index] = data;
			rect = data;
		} else {
			rect = new String[] {};
			columnValues[index] = rect;
		}

		// rightIndex is the row the new adapter and wheel start on. The first column always uses
		// its preset index; deeper columns choose per mode below.
		if (columnCount == 1) {
			rightIndex = selectedIndexes[0];
		} else if (columnCount == 2) {
			switch (index) {
			case 0:// 第一列
				rightIndex = selectedIndexes[0];
				break;
			case 1:
				if (linkageEnabled) {
					// With linkage, the preset index is reused while the counter is below 2, which
					// covers the load in setPickerView and the first reload after the first column
					// moves, or when the one-shot flag is set. It falls back to 0 when the new
					// list is too short: preset 3 with 2 rows gives row 0.
					if (specifiedDoubleIndex || secondColumnChanges < 2) {
						rightIndex = selectedIndexes[1] < rect.length ? selectedIndexes[1] : 0;
						currentIndexes[1] = rightIndex;
						secondColumnChanges++;
						specifiedDoubleIndex = false;
					} else {
						rightIndex = 0;
					}

				} else {
					if (specifiedDoubleIndex) {
						rightIndex = selectedIndexes[1];
						currentIndexes[1] = rightIndex;
						specifiedDoubleIndex = false;
					} else {
						// Without linkage the column keeps its current position, or the last row
						// of a shorter list, when the parent column changes.
						rightIndex = Math.max(0, Math.min(currentIndexes[1], rect.length - 1));
						currentIndexes[1] = rightIndex;
					}

				}
				break;

			default:
				rightIndex = 0;
				break;
			}
		} else if (columnCount == 3) {
			switch (index) {
			case 0:// 第一列
				rightIndex = selectedIndexes[0];
				break;
			case 1:// 第二列
				if (linkageEnabled) {
					// 前两次 =>根据传入索引确定选中项
					if (specifiedDoubleIndex || secondColumnChanges < 2) {
						rightIndex = selectedIndexes[1] < rect.length ? selectedIndexes[1] : 0;
						currentIndexes[1] = rightIndex;
						secondColumnChanges++;
						specifiedDoubleIndex = false;
					} else {
						// Once the preset has been used, a linked reload starts at row 0, and
						// currentIndexes follows so the third column's lookup also uses row 0.
						rightIndex = 0;
						currentIndexes[1] = rightIndex;
					}
				} else {
					if (specifiedDoubleIndex) {
						rightIndex = selectedIndexes[1];
						currentIndexes[1] = rightIndex;
						specifiedDoubleIndex = false;
					} else {
						// Example: currentIndexes[1] of 7 and a new list of 5 rows gives
						// min(7,4)=4; an empty list gives min(7,-1)=-1, raised to 0.
						rightIndex = Math.max(0, Math.min(currentIndexes[1], rect.length - 1));
						currentIndexes[1] = rightIndex;
					}
				}
				break;
			case 2:
				if (linkageEnabled) {
					// The third column allows three preset loads: the one in setPickerView plus
					// reloads caused by changes in either column to its left.
					if (specifiedThreeIndex || thirdColumnChanges < 3) {
						rightIndex = selectedIndexes[2] < rect.length ? selectedIndexes[2] : 0;
						currentIndexes[2] = rightIndex;
						thirdColumnChanges++;
						specifiedThreeIndex = false;
					} else {
						rightIndex = 0;
						currentIndexes[2] = rightIndex;
					}

				} else {
					if (specifiedThreeIndex) {
						rightIndex = selectedIndexes[2];
						currentIndexes[2] = rightIndex;
						specifiedThreeIndex = false;
					} else {
						rightIndex = Math.max(0, Math.min(currentIndexes[2], rect.length - 1));
						currentIndexes[2] = rightIndex;
					}
				}
				break;

			default:
				rightIndex = 0;
				break;
			}
		}

		// A new adapter replaces the old one on each load and receives the start row and both text
		// sizes.
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(
				context, rect, rightIndex, maxTextSize, minTextSize);
		wheelViews[index].setViewAdapter(adapter);

		// With two columns, both modes end with the first column left-aligned and the second
		// right-aligned, each shifted by contentTextViewOffset.
		if (columnCount == 2) {
			if (linkageEnabled) {
				if (index == 0) {
					adapter.setmCustomGrity(Gravity.LEFT, contentTextViewOffset);
					wheelViews[index].setCurrentItem(selectedIndexes[0]);
				} else if (index == 1) {
					adapter.setmCustomGrity(Gravity.RIGHT,
							contentTextViewOffset);
					wheelViews[index].setCurrentItem(rightIndex);
				}
			} else {
				adapter.setmCustomGrity(Gravity.CENTER, 0);
				switch (index) {
				case 0:
					adapter.setmCustomGrity(Gravity.LEFT, contentTextViewOffset);
					wheelViews[index].setCurrentItem(selectedIndexes[0]);
					break;

				case 1:
					adapter.setmCustomGrity(Gravity.RIGHT,
							contentTextViewOffset);
					wheelViews[index].setCurrentItem(rightIndex);
					break;

				default:
					wheelViews[index].setCurrentItem(0);
					break;
				}
			}
		} else if (columnCount == 3) {
			// Three columns are centered with no offset.
			adapter.setmCustomGrity(Gravity.CENTER, 0);
			if (linkageEnabled) {
				if (index == 0) {
					wheelViews[index].setCurrentItem(selectedIndexes[0]);
				} else if (index == 1) {
					wheelViews[index].setCurrentItem(rightIndex);
				} else if (index == 2) {
					wheelViews[index].setCurrentItem(rightIndex);
				}
			} else {
				switch (index) {
				case 0:
					wheelViews[index].setCurrentItem(selectedIndexes[0]);
					break;
				case 1:
					wheelViews[index].setCurrentItem(rightIndex);
					break;
				case 2:
					wheelViews[index].setCurrentItem(rightIndex);
					break;
				default:
					wheelViews[index].setCurrentItem(0);
					break;
				}
			}

		} else {
			// A single column is centered and starts on its preset row.
			adapter.setmCustomGrity(Gravity.CENTER, 0);
			switch (index) {
			case 0:
				wheelViews[index].setCurrentItem(selectedIndexes[0]);
				break;
			case 1:
				wheelViews[index].setCurrentItem(selectedIndexes[1]);
				break;
			case 2:
				wheelViews[index].setCurrentItem(selectedIndexes[2]);
				break;
			default:
				wheelViews[index].setCurrentItem(0);
				break;
			}

		}

	}

	public void show() {

		// Counts wheels never created; if none exist there is nothing to show.
		int unexpectedCounts = 0;
		for (int i = 0; i < columnCount; i++) {
			if (wheelViews[i] == null) {
				unexpectedCounts++;
			}
		}
		if (unexpectedCounts == columnCount) {
			throw new IllegalArgumentException("UIPickerView 无数据填充，无法显示");
		}
		// A new popup on each show, holding rootLayout, which covers the whole screen with the
		// panel at its bottom.
		popupWindow = new PopupWindow(rootLayout);
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Any touch that no child consumes reaches rootLayout and closes the popup; returning
		// false leaves the event unconsumed by the listener.
		rootLayout.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dismiss();
				return false;
			}
		});
		// The state listener hears about the change only after the popup is on screen.
		showing = true;
		if (stateChangeListener != null) {
			stateChangeListener.OnStateChange(PlateNumberPickView.this, showing);
		}
	}

	public void dismiss() {
		// Acts only while the popup is up, so repeated calls do nothing and the state listener
		// hears each close once; dropping the popup makes the next show build a new one.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
			showing = false;
			if (stateChangeListener != null) {
				stateChangeListener.OnStateChange(PlateNumberPickView.this,
						showing);
			}
		}
	}

	/**
	 * Converts dp to pixels, rounding to nearest by adding 0.5 before truncating: 40dp at density
	 * 2.75 gives 110.5, so 110 px.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Inverse of dip2px with the same rounding: 110 px at density 2.75 gives 40.5, so 40.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// The tag set in setPickerViewColumns gives the column that moved.
		int wid = (Integer) wheel.getTag();
		if (columnCount == 1) {
			currentIndexes[0] = wheelViews[wid].getCurrentItem();
			setCenterTextSize(wheelViews[wid]);
		} else if (columnCount == 2) {
			// In two columns a first-column change reloads the second column from the new entry's
			// children, and setColumnData then picks its start row.
			if (wid == 0) {
				currentIndexes[0] = wheelViews[wid].getCurrentItem();
				currentIndexes[1] = wheelViews[1].getCurrentItem();
				loadColumn(1, pickerItems.get(currentIndexes[0]).children);
			} else if (wid == 1) {
				currentIndexes[1] = wheelViews[wid].getCurrentItem();
			}
			setCenterTextSize(wheelViews[wid]);
		} else if (columnCount == 3) {
			if (wid == 0) {
				currentIndexes[0] = wheelViews[wid].getCurrentItem();
				// With linkage the child columns restart at their first entry when the parent
				// changes. Without it they keep their old index, limited to the new child list.
				if (linkageEnabled) {
					currentIndexes[1] = 0;
					currentIndexes[2] = 0;
				}
				// Column 1 is reloaded first so setColumnData settles currentIndexes[1], which
				// then selects the child list for column 2.
				loadColumn(1, pickerItems.get(currentIndexes[0]).children);
				loadColumn(2, pickerItems.get(currentIndexes[0]).children
						.get(currentIndexes[1]).children);
			} else if (wid == 1) {
				currentIndexes[1] = wheelViews[wid].getCurrentItem();
				if (linkageEnabled) {
					currentIndexes[2] = 0;
				}
				// A second-column change reloads only the third column, from the children of the
				// newly chosen entry.
				loadColumn(2, pickerItems.get(currentIndexes[0]).children
						.get(currentIndexes[1]).children);
			} else if (wid == 2) {
				// The last column has no dependents, so only its index is recorded.
				currentIndexes[2] = wheelViews[wid].getCurrentItem();
			}
			// Only the wheel that moved has its highlight refreshed.
			setCenterTextSize(wheelViews[wid]);
		}

	}

	/**
	 * Reads the text of the wheel's current row and restyles that wheel's item views around it.
	 */
	private void setCenterTextSize(WheelView wheel) {
		int index = wheel.getCurrentItem();
		int wid = (Integer) wheel.getTag();
		ArrayWheelAdapter adapter = (ArrayWheelAdapter) wheel.getViewAdapter();
		String info = (String) adapter.getItemText(index);
		highlightSelectedText(wid, info, adapter);
	}

	private void highlightSelectedText(int i, String info,
			ArrayWheelAdapter adapter) {
		// Styles every item view the adapter has created, matching by text, so rows sharing the
		// current row's name are all highlighted.
		ArrayList<View> testViews = adapter.getTestViews();
		TextView view;
		for (int k = 0, length = testViews.size(); k < length; k++) {
			view = (TextView) testViews.get(k);
			if (info.equals(view.getText().toString())) {
				view.setTextColor(context.getResources().getColor(
						R.color.white));
				view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, maxTextSize);
				view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
			} else {
				view.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
				view.setTextColor(context.getResources()
						.getColor(R.color.gray));
				view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, minTextSize);
			}
		}
	}

	/**
	 * Receives the names chosen by notifyFinished; unresolved levels arrive as empty strings, and
	 * levels beyond the column count as null.
	 */
	public static interface OnWheelFinishedListener {
		void onWheelFinshClicked(String itemText1, String itemText2,
				String itemText3);
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {

	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		// Re-applies the highlight once the wheel stops scrolling.
		setCenterTextSize(wheel);
	}

	public void setOnWheelFinshClickedListener(OnWheelFinishedListener listener) {
		this.wheelFinishedListener = listener;
	}

	/**
	 * Chooses one, two or three columns in setPickerView.
	 */
	public static enum Style {
		SINGLE, DOUBLE, THREE
	}

	/**
	 * Order: store the tree, resolve preset names, rebuild the views, copy presets into
	 * currentIndexes, load columns left to right, then report. Listeners registered before this
	 * call are thus invoked once with the initial selection. A null style stores the tree and
	 * syncs indexes but builds no views.
	 */
	public void setPickerView(List<PickerItem> source, Style style) {

		pickerItems = source;
		// 同步索引
		syncIndexesFromText();
		if (style == Style.SINGLE) {
			this.columnCount = 1;
			setPickerViewColumns(columnCount);
			currentIndexes[0] = selectedIndexes[0];
			loadColumn(0, source);
			notifyFinished();
		} else if (style == Style.DOUBLE) {
			this.columnCount = 2;
			setPickerViewColumns(columnCount);
			currentIndexes[0] = selectedIndexes[0];
			currentIndexes[1] = selectedIndexes[1];

			loadColumn(0, source);
			// Column 1 lists the children of the preset first-level entry.
			loadColumn(1, source.get(currentIndexes[0]).children);
			notifyFinished();
		} else if (style == Style.THREE) {
			this.columnCount = 3;
			setPickerViewColumns(columnCount);
			currentIndexes[0] = selectedIndexes[0];
			currentIndexes[1] = selectedIndexes[1];
			currentIndexes[2] = selectedIndexes[2];

			loadColumn(0, source);
			loadColumn(1, source.get(currentIndexes[0]).children);
			loadColumn(2, source.get(currentIndexes[0]).children
					.get(currentIndexes[1]).children);
			notifyFinished();
		}

	}

	private void loadColumn(int column, List<PickerItem> source) {
		// Keeps the source order, so wheel row i is entry i and indexes map straight back into the
		// tree.
		List<String> temp = new ArrayList<String>();
		for (int i = 0; i < source.size(); i++) {
			temp.add(source.get(i).name);
		}
		setColumnData(column, temp);
	}

	/** 通知选择项回调 */
	private void notifyFinished() {
		// Reported for levels that cannot be resolved.
		String res1 = "";
		String res2 = "";
		String res3 = "";
		if (columnCount == 1) {
			// With an empty tree only the name listener is called, with empty text.
			if (pickerItems.size() > 0) {
				res1 = pickerItems.get(currentIndexes[0]).name;
				if (finishCallback != null) {
					finishCallback.OnFinshCallBack(
							pickerItems.get(currentIndexes[0]), null, null);
				}
			}
			if (wheelFinishedListener != null) {
				wheelFinishedListener.onWheelFinshClicked(res1, null, null);
			}
		} else if (columnCount == 2) {
			if (pickerItems.size() > 0) {
				res1 = pickerItems.get(currentIndexes[0]).name;
				// The object callback fires only when every level down to the last column has an
				// entry; the name listener is always called. Example: two columns whose first
				// entry has no children report (name, "", null) and skip the object callback.
				if (pickerItems.get(currentIndexes[0]).children.size() > 0) {
					res2 = pickerItems.get(currentIndexes[0]).children
							.get(currentIndexes[1]).name;
					if (finishCallback != null) {
						finishCallback.OnFinshCallBack(
								pickerItems.get(currentIndexes[0]),
								pickerItems.get(currentIndexes[0]).children
										.get(currentIndexes[1]), null);
					}
				}
			}
			if (wheelFinishedListener != null) {
				wheelFinishedListener.onWheelFinshClicked("" + res1, "" + res2,
						null);
			}
		} else if (columnCount == 3) {
			if (pickerItems.size() > 0) {
				res1 = pickerItems.get(currentIndexes[0]).name;
				if (pickerItems.get(currentIndexes[0]).children.size() > 0) {
					res2 = pickerItems.get(currentIndexes[0]).children
							.get(currentIndexes[1]).name;
					if (pickerItems.get(currentIndexes[0]).children
							.get(currentIndexes[1]).children.size() > 0) {
						res3 = pickerItems.get(currentIndexes[0]).children
								.get(currentIndexes[1]).children.get(currentIndexes[2]).name;
						if (finishCallback != null) {
							finishCallback.OnFinshCallBack(pickerItems
									.get(currentIndexes[0]), pickerItems.get(
									currentIndexes[0]).children
									.get(currentIndexes[1]), pickerItems.get(
									currentIndexes[0]).children.get(
									currentIndexes[1]).children.get(currentIndexes[2]));
						}
					}
				}
			}
			if (wheelFinishedListener != null) {
				wheelFinishedListener.onWheelFinshClicked("" + res1, "" + res2,
						"" + res3);
			}
		}

	}

	/**
	 * 完成通知回调
	 */
	public static interface OnFinishCallbackListener {
		/**
		 * Receives the chosen PickerItem per level, null for levels beyond the column count.
		 */
		void OnFinshCallBack(PickerItem pickerItem1, PickerItem pickerItem2,
				PickerItem pickerItem3);
	}

	/**
	 * 显示或关闭状态变化回调
	 */
	public static interface OnStateChangeListener {
		/**
		 * Called with this view and true after show, false after dismiss.
		 */
		void OnStateChange(View v, boolean isShowing);
	}

	/**
	 * 设置完成回调
	 * 
	 * @param finishCallBackListener
	 *            回调
	 */
	public void setOnWheelFinshSelectListener(
			OnFinishCallbackListener finishCallBackListener) {
		// Invoked by notifyFinished, which runs inside setPickerView and when Done is tapped.
		this.finishCallback = finishCallBackListener;
	}

	/**
	 * 设置显示或关闭状态变化回调
	 * 
	 * @param sCListener
	 *            回调
	 */
	public void setOnStateChangeListener(OnStateChangeListener sCListener) {
		this.stateChangeListener = sCListener;
	}

	public void setShowSelectedTextView(boolean isShow) {

	}

}
