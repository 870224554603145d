/*
 * Province, city and district picker for car plate regions, built from nested CarCodeCityItem
 * lists and shown in a full-screen PopupWindow. Callers may preset names with
 * setSelectedCenterText and set the flags. They then call setPickerView(list, style), which turns
 * the names into row positions, builds one to three WheelView columns, fills them from top to
 * bottom and reports the first selection. show() comes after that. Turning a higher column makes
 * onChanged refill the lower ones through fillColumn and setColumnItems. selectedPositions holds
 * the preset rows and selectedIndexes holds the current rows. Tapping the finish button runs
 * notifyFinish, which passes the chosen items and names to the two listeners.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.utils.TextUtils2;
import com.lanneto.ck.widget.wheelview.Model.CarCodeCityItem;
import com.lanneto.ck.widget.wheelview.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：车牌省市地区选择框
 */
public class CityCodePickView extends LinearLayout implements OnClickListener, OnWheelChangedListener, OnWheelScrollListener {
    /**
     * One wheel per column, indexed by column. Each wheel is tagged with its index so the
     * callbacks can find their column.
     */
    private WheelView[] wheelViews;
    private Context context;
    private View anchorView = null;
    /**
     * Stays -1 until setPickerView sets it to 1, 2 or 3.
     */
    private int columnCount = -1;
    private int maxColumnCount = 3;
    private RelativeLayout rootLayout;
    private LinearLayout contentLayout;
    private PopupWindow popupWindow;
    /**
     * Current row of each column. It is reallocated, and so reset to zeros, every time the columns
     * are built, and notifyFinish reads it.
     */
    private int[] selectedIndexes;
    /**
     * Preset rows found by initSelectedIndexes from selectedTexts. They stay 0 for any level whose
     * name is not found.
     */
    private int[] selectedPositions = new int[]{0, 0, 0};
    /**
     * Preset names, matched by exact text against item text when setPickerView runs.
     */
    private String[] selectedTexts = new String[3];
    private List<CarCodeCityItem> cityItems;
    /**
     * Counts the fills of column 1 that restored the preset city. With linkage on, the preset is
     * restored again only while this is below 2.
     */
    private int secondColumnChangeCount = 0;
    /**
     * Same as secondColumnChangeCount for column 2, with a limit of 3.
     */
    private int thirdColumnChangeCount = 0;
    private boolean[] columnTouched = new boolean[]{false, false, false};// 三列滑动状态数组
    private Object[] adapterData;// 各字段选项值数组
    private boolean linkageEnable = true;// 二列联动联动限制
    /**
     * One-shot request to put column 1 on its preset row at the next fill. setColumnItems clears
     * it once it is used.
     */
    private boolean specifiedDoubleIndex;
    private boolean specifiedThreeIndex;
    /**
     * Passed to the adapter together with left or right gravity in two-column mode only.
     */
    private int mContentTextViewOffset = 0;// 选中区域View的相对PickerView中的位置偏移
    /**
     * Text size in dip for the centred row. minTextSize is used for the other rows, both in the
     * adapter and in updateTextStyles.
     */
    private int maxTextSize = 24;
    private int minTextSize = 16;
    private OnFinishSelectListener selectListener = null;
    private OnWheelFinishListener wheelFinishListener;
    private OnStateChangeListener stateChangeListener = null;// PickerViewView显示状态变更监听器
    /**
     * Set true by show and false by dismiss, and passed to the state listener.
     */
    public boolean showing = false;// 是否正在显示

    public boolean isLinkagEnable() {
        return linkageEnable;
    }

    public boolean isSetSpecifiedThreeIndex() {
        return specifiedThreeIndex;
    }

    public void setSetSpecifiedThreeIndex(boolean specifiedThreeIndex) {
        this.specifiedThreeIndex = specifiedThreeIndex;
    }

    /**
     * 设置联动效果
     *
     * @param enable 使能
     */
    public void setLinkageAbale(boolean enable) {
        // Read while building the columns (it sets the two-column widths), while filling them and
        // in onChanged. Set it before setPickerView so the layout matches.
        linkageEnable = enable;
    }

    /**
     * 获取选中区域的position偏移
     *
     * @return 偏移
     */
    public int getmContentTextViewOffset() {
        return mContentTextViewOffset;
    }

    /**
     * 设置选中区域的position偏移
     *
     * @param mContentTextViewOffset mContentTextViewOffset
     */
    public void setmContentTextViewOffset(int mContentTextViewOffset) {
        this.mContentTextViewOffset = mContentTextViewOffset;
    }

    public int getMaxTextSize() {
        return maxTextSize;
    }

    public void setMaxTextSize(int maxTextSize) {
        this.maxTextSize = maxTextSize;
    }

    public int getMinTextSize() {
        return minTextSize;
    }

    public void setMinTextSize(int minTextSize) {
        this.minTextSize = minTextSize;
    }

    /**
     * 监听pickerview点击事件
     */
    public interface OnFinishSelectListener {
        /**
         * Gets the chosen item of each level. Levels the style does not have are passed as null.
         */
        void OnFinshCallBack(CarCodeCityItem selectedItem, CarCodeCityItem selectedSubItem, CarCodeCityItem selectedThiredItem);
    }

    /**
     * 监听pickerview选择完毕事件
     */
    public interface OnWheelFinishListener {
        /**
         * Gets the chosen names. Levels the style does not have are null, and levels with no items
         * are empty strings.
         */
        void onWheelFinshClicked(String province_cn, String city_cn, String district_cn);
    }

    public interface OnStateChangeListener {
        void OnStateChange(View view, boolean showing);
    }

    /**
     * pickerview的样式枚举
     */
    public enum Style {
        /**
         * SINGLE, DOUBLE and THREE build one, two and three columns.
         */
        SINGLE, DOUBLE, THREE
    }

    public CityCodePickView(Context context) {
        this(context, null, 0);
    }

    public CityCodePickView(Context context, View anchorView) {
        this(context, null, 0);
        this.anchorView = anchorView;
    }

    public CityCodePickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This view only sets its own orientation and size. The picker UI is built separately in
     * rootLayout when setPickerView runs.
     */
    public CityCodePickView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setOrientation(HORIZONTAL);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isSetSpecifiedDoubleindex() {
        return specifiedDoubleIndex;
    }

    public void setSpecifiedDoubleindex(boolean specifiedDoubleIndex) {
        this.specifiedDoubleIndex = specifiedDoubleIndex;
    }

    /**
     * 设置选中的文字
     *
     * @param province_cn province_cn
     * @param city_cn     city_cn
     * @param district_cn district_cn
     */
    public void setSelectedCenterText(String province_cn, String city_cn, String district_cn) {
        // Only stores the names. They take effect when setPickerView next runs
        // initSelectedIndexes.
        selectedTexts[0] = province_cn;
        selectedTexts[1] = city_cn;
        selectedTexts[2] = district_cn;
    }

    public void setSelectedCenterText(String province_cn, String city_cn) {
        // Fills the missing lower levels with empty strings.
        setSelectedCenterText(province_cn, city_cn, "");
    }

    public void setSelectedCenterText(String province_cn) {
        setSelectedCenterText(province_cn, "", "");
    }

    /**
     * 根据选中文字初始化选中项的索引
     */
    private void initSelectedIndexes() {
        // Linear search by exact text. The city is searched only in the matched province, and the
        // district only in the matched city. A name with no match leaves the earlier position, 0
        // at first. Example: provinces ["A","B"] with selectedTexts[0] = "B" gives
        // selectedPositions[0] = 1.
        if (cityItems.size() > 0) {
            if (!TextUtils2.isEmpty(selectedTexts[0])) {
                for (int i = 0; i < cityItems.size(); i++) {
                    if (cityItems.get(i).text.equals(selectedTexts[0])) {
                        selectedPositions[0] = i;
                        break;
                    }
                }
                List<CarCodeCityItem> subItems = cityItems.get(selectedPositions[0]).children;
                int subItemCount = subItems != null ? subItems.size() : 0;
                if (subItemCount > 0 && !TextUtils2.isEmpty(selectedTexts[1])) {
                    for (int i = 0; i < subItems.size(); i++) {
                        if (subItems.get(i).text.equals(selectedTexts[1])) {
                            selectedPositions[1] = i;
                            break;
                        }
                    }
                    List<CarCodeCityItem> thiredItems = cityItems.get(selectedPositions[0]).children.get(selectedPositions[1]).children;
                    int thriedItemCount = thiredItems != null ? thiredItems.size() : 0;
                    if (thriedItemCount > 0 && !TextUtils2.isEmpty(selectedTexts[0])) {
                        for (int i = 0; i < thiredItems.size(); i++) {
                            if (thiredItems.get(i).text.equals(selectedTexts[2])) {
                                selectedPositions[2] = i;
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置WheelViews数量和视图
     *
     * @param columns 视图数目
     */
    private void setPickerViewColumns(int columns) {
        // Accepts 1 to 3 columns and throws for anything else.
        if (columns <= 0) {
            throw new IllegalArgumentException("columns - 参数不匹配, columns不能小于1");
        } else if (columns > maxColumnCount) {
            throw new IllegalArgumentException("columns - 参数不匹配, columns不能大于3");
        }

        columnCount = columns;
        // The arrays are rebuilt here, so earlier wheels, adapter data and current rows are
        // dropped.
        wheelViews = new WheelView[columnCount];
        adapterData = new Object[columnCount];
        selectedIndexes = new int[columnCount];

        // 根布局
        rootLayout = new RelativeLayout(context);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.setBackgroundResource(R.color.transparent1);

        LinearLayout llContainer = new LinearLayout(context);
        llContainer.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams rlm = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pins the button bar and the wheels to the bottom of the screen, with the bar above the
        // wheels.
        rlm.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        llContainer.setLayoutParams(rlm);
        rootLayout.addView(llContainer);
        //按钮
        LinearLayout.LayoutParams llm = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(context, 40));
        RelativeLayout buttonLayout = new RelativeLayout(context);
        buttonLayout.setLayoutParams(llm);
        buttonLayout.setBackgroundColor(Color.WHITE);
        // An empty click listener makes the bar clickable, so touches on it are handled there and
        // do not fall through to rootLayout's dismissing touch listener.
        buttonLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        llContainer.addView(buttonLayout);

        RelativeLayout.LayoutParams rln = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rln.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        TextView textCancel = new TextView(context);
        textCancel.setText("取消");
        textCancel.setTextColor(getResources().getColor(R.color.content_text));
        textCancel.setTextSize(18);
        textCancel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textCancel.setPadding(dip2px(context, 12), 0, dip2px(context, 12), 0);
        textCancel.setLayoutParams(rln);
        textCancel.setOnClickListener(this);
        buttonLayout.addView(textCancel);

        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        TextView textFinish = new TextView(context);
        textFinish.setText("完成");
        textFinish.setTextColor(getResources().getColor(R.color.main_orange));
        textFinish.setTextSize(18);
        textFinish.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        textFinish.setPadding(dip2px(context, 12), 0, dip2px(context, 12), 0);
        textFinish.setLayoutParams(rlp);
        textFinish.setOnClickListener(this);
        buttonLayout.addView(textFinish);

        // Replaces the listener set earlier, because a view keeps only one click listener. Finish
        // reports the selection first and then closes the popup.
        textFinish.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyFinish();
                dismiss();
            }
        });
        // Cancel closes without calling notifyFinish, so the listeners are not told about wheel
        // moves since the last report.
        textCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 内容
        contentLayout = new LinearLayout(context);
        contentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentLayout.setBackgroundColor(Color.WHITE);
        llContainer.addView(contentLayout);


        // With two linked columns the province wheel gets weight 1.4 against 1 for the city wheel.
        // Otherwise all wheels share the width equally. Every wheel shows 5 rows, carries its
        // column index as its tag and sends change and scroll events here.
        for (int i = 0; i < columnCount; i++) {
            if (columnCount == 2) {
                wheelViews[i] = new WheelView(context);
                LinearLayout.LayoutParams llm2;
                if (i == 0) {
                    if (linkageEnable) {
                        llm2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.4f);
                        wheelViews[i].setLayoutParams(llm2);
                    } else {
                        llm2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
                        wheelViews[i].setLayoutParams(llm2);
                    }
                    wheelViews[i].setVisibleItems(5);
                    contentLayout.addView(wheelViews[i], i);
                    wheelViews[i].setTag(i);
                    wheelViews[i].addChangingListener(this);
                    wheelViews[i].addScrollingListener(this);
                } else {
                    llm2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
                    wheelViews[i].setLayoutParams(llm2);
                    wheelViews[i].setVisibleItems(5);
                    contentLayout.addView(wheelViews[i], i);
                    wheelViews[i].setTag(i);
                    wheelViews[i].addChangingListener(this);
                    wheelViews[i].addScrollingListener(this);
                }

            } else {
                wheelViews[i] = new WheelView(context);
                LinearLayout.LayoutParams llm2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
                wheelViews[i].setLayoutParams(llm2);
                wheelViews[i].setVisibleItems(5);
                contentLayout.addView(wheelViews[i], i);
                wheelViews[i].setTag(i);
                wheelViews[i].addChangingListener(this);
                wheelViews[i].addScrollingListener(this);
            }
        }
    }

    /**
     * 填充某列的数据
     *
     * @param index 列
     * @param items 数据
     */
    private void setColumnItems(int index, List<String> items) {
        // Only 0 to columnCount - 1 is accepted.
        if (index < 0 || index > columnCount - 1) {
            throw new IllegalArgumentException("index - 参数不匹配, index不能大于" + String.valueOf(columnCount - 1) + "或不能小于0");
        }
        String[] strArray;
        if (items.size() == 0 || items == null) {
            // An empty list gives a zero-length array, so the wheel shows no rows.
            strArray = new String[0];// 数据为空，填充0长度数组
            adapterData[index] = strArray;
        } else {
            strArray = items.toArray(new String[items.size()]);// 转换成数组
            adapterData[index] = strArray;
        }
        // Starting row passed to the adapter. For columns 1 and 2 it is also the row the wheel
        // jumps to.
        int adapterPosition = 0;// 适配器滑动的位置

        if (columnCount == 1) {
            // A single column always starts on the preset province.
            adapterPosition = selectedPositions[0];
        } else if (columnCount == 2) {
            switch (index) {
                case 0:
                    adapterPosition = selectedPositions[0];
                    break;
                case 1:
                    if (linkageEnable) {
                        // The first two fills of this column, and any fill while specifiedDoubleIndex
                        // is set, restore the configured position for the configured province. Later
                        // fills, such as when column 0 changes, start at row 0. The flag is
                        // cleared here, so it applies to one fill only.
                        if ((specifiedDoubleIndex || secondColumnChangeCount < 2) && selectedIndexes[0] == selectedPositions[0]) {
                            adapterPosition = selectedPositions[1];
                            selectedIndexes[1] = adapterPosition;
                            secondColumnChangeCount++;
                            specifiedDoubleIndex = false;
                        } else {
                            adapterPosition = 0;
                        }
                    } else {
                        // Without linkage the preset city is used once when requested. After that
                        // the column keeps whatever row selectedIndexes[1] holds, even across
                        // province changes.
                        if (specifiedDoubleIndex) {
                            adapterPosition = selectedPositions[1];
                            selectedIndexes[1] = adapterPosition;
                            specifiedDoubleIndex = false;
                        } else {
                            adapterPosition = selectedIndexes[1];
                        }
                    }

                    break;
            }
        } else if (columnCount == 3) {
            switch (index) {
                case 0:
                    adapterPosition = selectedPositions[0];
                    break;
                case 1:
                    if (linkageEnable) {
                        // Same restore rule as the two-column case. The reset branch here also
                        // writes 0 into selectedIndexes[1], so the district fill that follows
                        // compares row 0 against the preset city. Example: preset province 3 and
                        // city 2. The first fill for province 3 restores row 2 and the count
                        // becomes 1. Returning to province 3 while the count is below 2 restores
                        // row 2 again. A fill for another province lands on row 0.
                        if ((specifiedDoubleIndex || secondColumnChangeCount < 2) && selectedIndexes[0] == selectedPositions[0]) {
                            adapterPosition = selectedPositions[1];
                            selectedIndexes[1] = adapterPosition;
                            secondColumnChangeCount++;
                            specifiedDoubleIndex = false;
                        } else {
                            adapterPosition = 0;
                            selectedIndexes[1] = adapterPosition;
                        }
                    } else {
                        if (specifiedDoubleIndex) {
                            adapterPosition = selectedPositions[1];
                            selectedIndexes[1] = adapterPosition;
                            specifiedDoubleIndex = false;
                        } else {
                            adapterPosition = selectedIndexes[1];
                        }
                    }
                    break;
                case 2:
                    if (linkageEnable) {
                        // The third column restores the configured position on its first three
                        // fills rather than two, for the configured province and city only. After
                        // that it resets to row 0 unless specifiedThreeIndex is set again.
                        if ((specifiedThreeIndex || thirdColumnChangeCount < 3) && selectedIndexes[0] == selectedPositions[0] && selectedIndexes[1] == selectedPositions[1]) {
                            adapterPosition = selectedPositions[2];
                            selectedIndexes[2] = adapterPosition;
                            thirdColumnChangeCount++;
                            specifiedThreeIndex = false;
                        } else {
                            adapterPosition = 0;
                            selectedIndexes[2] = adapterPosition;
                        }
                    } else {
                        // Without linkage the district works like the city: the preset row once
                        // when the flag is set, otherwise the current selectedIndexes[2].
                        if (specifiedThreeIndex) {
                            adapterPosition = selectedPositions[2];
                            selectedIndexes[2] = adapterPosition;
                            specifiedThreeIndex = false;
                        } else {
                            adapterPosition = selectedIndexes[2];
                        }
                    }
                    break;
            }
        }
        // A new adapter is made on every fill, carrying the rows, the starting row and both text
        // sizes.
        ArrayWheelAdapter adapter = new ArrayWheelAdapter<String>(context, strArray, adapterPosition, maxTextSize, minTextSize);
        wheelViews[index].setViewAdapter(adapter);// 设置适配器

        // Two columns: the province text is aligned left and the city text right, both shifted by
        // mContentTextViewOffset. Column 0 always goes back to the preset province.
        if (columnCount == 2) {
            if (linkageEnable) {
                if (index == 0) {
                    adapter.setmCustomGrity(Gravity.LEFT, mContentTextViewOffset);// 设置第一个控件的字体为左对齐
                    wheelViews[index].setCurrentItem(selectedPositions[0]);// 设置显示位置
                } else if (index == 1) {
                    adapter.setmCustomGrity(Gravity.RIGHT, mContentTextViewOffset);// 设置第二个控件的字体为右对齐
                    wheelViews[index].setCurrentItem(adapterPosition);// 设置显示位置采用记录值
                }
            } else {
                adapter.setmCustomGrity(Gravity.CENTER, 0);// 设置所有控件的字体为居中
                switch (index) {
                    case 0:
                        adapter.setmCustomGrity(Gravity.LEFT, mContentTextViewOffset);// 设置第一个控件的字体为左对齐
                        wheelViews[index].setCurrentItem(selectedPositions[0]);// 设置显示位置
                        break;
                    case 1:
                        adapter.setmCustomGrity(Gravity.RIGHT, mContentTextViewOffset);// 设置第二个控件的字体为右对齐
                        wheelViews[index].setCurrentItem(adapterPosition);// 设置显示位置
                        break;
                    default:
                        wheelViews[index].setCurrentItem(0);
                        break;
                }
            }
        } else if (columnCount == 3) {
            // Three columns are centred. Column 0 goes to the preset province, and columns 1 and 2
            // go to the row chosen above.
            adapter.setmCustomGrity(Gravity.CENTER, 0);// 设置所有控件的字体居中对齐
            if (linkageEnable) {
                if (index == 0) {
                    wheelViews[index].setCurrentItem(selectedPositions[0]);// 设置显示位置
                } else if (index == 1) {
                    wheelViews[index].setCurrentItem(adapterPosition);// 设置显示位置
                } else if (index == 2) {
                    wheelViews[index].setCurrentItem(adapterPosition);// 设置显示位置
                }
            } else {
                switch (index) {
                    case 0:
                        wheelViews[index].setCurrentItem(selectedPositions[0]);// 设置显示位置
                        break;
                    case 1:
                        wheelViews[index].setCurrentItem(adapterPosition);// 设置显示位置
                        break;
                    case 2:
                        wheelViews[index].setCurrentItem(adapterPosition);// 设置显示位置
                        break;
                    default:
                        wheelViews[index].setCurrentItem(0);
                        break;
                }
            }
        } else {
            // Single column. Only index 0 gets past the range check here.
            adapter.setmCustomGrity(Gravity.CENTER, 0);// 设置所有控件的字体居中对齐
            switch (index) {
                case 0:
                    wheelViews[index].setCurrentItem(selectedPositions[0]);// 设置显示位置
                    break;
                case 1:
                    wheelViews[index].setCurrentItem(selectedPositions[1]);// 设置显示位置
                    break;
                case 2:
                    wheelViews[index].setCurrentItem(selectedPositions[2]);// 设置显示位置
                    break;
                default:
                    wheelViews[index].setCurrentItem(0);
                    break;
            }
        }


    }

    /**
     * 展示PickerView
     */
    public void show() {
        // Throws only when every wheel slot is still empty.
        int wv_null = 0;
        for (int i = 0; i < columnCount; i++) {
            if (wheelViews[i] == null) {
                wv_null += 1;
            }
        }
        if (wv_null == columnCount) {
            throw new IllegalArgumentException("UIPickerView 无数据填充，无法显示");
        }

        // A new full-screen, focusable popup is built on every show, hosting rootLayout at the
        // bottom.
        popupWindow = new PopupWindow(rootLayout);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Any touch that reaches rootLayout, meaning one outside the button bar and the wheels,
        // closes the picker. Returning false leaves the event unconsumed.
        rootLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });

        showing = true;
        if (stateChangeListener != null) {
            stateChangeListener.OnStateChange(this, showing);
        }
    }

    // 隐藏pickerview
    public void dismiss() {
        // Does nothing unless the popup is showing, so the state listener gets one hide event for
        // each show. The popup is released here, and the next show builds a new one.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
            showing = false;
            if (stateChangeListener != null) {
                stateChangeListener.OnStateChange(this, showing);
            }
        }
    }

    /**
     * Converts dp to pixels, rounded to the nearest pixel. Example: 13 dp at density 1.5 is 19.5,
     * plus 0.5 gives 20.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Inverse of dip2px, rounded the same way.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }


    // WheelView值变化时回调
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The wheel's tag gives its column. Only a change in a higher column refills the columns
        // below it, and the changed column's centre row is always restyled afterwards.
        int currentIndex = (int) wheel.getTag();
        if (columnCount == 1) {
            selectedIndexes[0] = wheelViews[currentIndex].getCurrentItem();
            setCenterTextSize(wheelViews[currentIndex]);
        } else if (columnCount == 2) {
            if (currentIndex == 0) {
                selectedIndexes[0] = wheelViews[currentIndex].getCurrentItem();
                // For two columns the city wheel's current row is taken before the city column is
                // refilled for the new province.
                selectedIndexes[1] = wheelViews[1].getCurrentItem();
                fillColumn(1, cityItems.get(selectedIndexes[0]).children);
            } else if (currentIndex == 1) {
                selectedIndexes[1] = wheelViews[currentIndex].getCurrentItem();
            }
            setCenterTextSize(wheelViews[currentIndex]);
        } else if (columnCount == 3) {
            if (currentIndex == 0) {
                selectedIndexes[0] = wheelViews[currentIndex].getCurrentItem();
                if (linkageEnable) {
                    // With linkage, a new province resets city and district to their first rows.
                    // Without it the old indexes are kept, except that a city index beyond the
                    // new province's list goes back to the first row.
                    selectedIndexes[1] = 0;
                    selectedIndexes[2] = 0;
                } else if (selectedIndexes[1] >= cityItems.get(selectedIndexes[0]).children.size()) {
                    selectedIndexes[1] = 0;
                }
                // The city column is refilled first because setColumnItems may rewrite
                // selectedIndexes[1], for example to restore the preset city. Only then is the
                // district list looked up for that city.
                fillColumn(1, cityItems.get(selectedIndexes[0]).children);
                fillColumn(2, cityItems.get(selectedIndexes[0]).children.get(selectedIndexes[1]).children);
            } else if (currentIndex == 1) {
                selectedIndexes[1] = wheelViews[currentIndex].getCurrentItem();
                if (linkageEnable) {
                    // With linkage a new city sends the district back to its first row. Without it
                    // the district row is kept.
                    selectedIndexes[2] = 0;
                }
                fillColumn(2, cityItems.get(selectedIndexes[0]).children.get(selectedIndexes[1]).children);
            } else if (currentIndex == 2) {
                // A district change only records the row, because no column depends on it.
                selectedIndexes[2] = wheelViews[currentIndex].getCurrentItem();
            }
            setCenterTextSize(wheelViews[currentIndex]);
        }
    }

    /**
     * 改变对应 TextView 的样式
     *
     * @param columnIndex 列
     * @param centerText  中间文字
     * @param adapter     适配器
     */
    private void updateTextStyles(int columnIndex, String centerText, ArrayWheelAdapter adapter) {
        // Matches rows by text, so every row whose text equals the centre text gets the white,
        // bold, large style. All other rows get gray, normal, small text.
        ArrayList<View> arrayList = adapter.getTestViews();
        int size = arrayList.size();
        String currentText;
        for (int i = 0; i < size; i++) {
            TextView itemText = (TextView) arrayList.get(i);
            currentText = itemText.getText().toString();
            if (centerText.equals(currentText)) {
                itemText.setTextColor(context.getResources().getColor(R.color.white));
                itemText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, maxTextSize);
                itemText.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            } else {
                itemText.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                itemText.setTextColor(context.getResources().getColor(R.color.gray));
                itemText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, minTextSize);
            }
        }
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Once a scroll stops, the styles are redone so the settled centre row is highlighted.
        setCenterTextSize(wheel);
    }

    /**
     * 设置中间按钮的文字大小和颜色
     *
     * @param wheel WheelView
     */
    private void setCenterTextSize(WheelView wheel) {
        // The centre text is the adapter's text at the wheel's current row.
        int currentIndex = (int) wheel.getTag();
        ArrayWheelAdapter viewAdapter = (ArrayWheelAdapter) wheel.getViewAdapter();
        String centerText = (String) viewAdapter.getItemText(wheel.getCurrentItem());// 中间Text值
        updateTextStyles(currentIndex, centerText, viewAdapter);
    }


    /**
     * 监听是否显示被选中文字区域
     *
     * @param isShow 是否显示
     */
    public void setShowSelectedTextView(boolean isShow) {

    }

    /**
     * 监听确定选择按钮
     *
     * @param listener OnWheelFinishListener
     */
    public void setOnWheelFinshClickedListener(OnWheelFinishListener listener) {
        this.wheelFinishListener = listener;
    }

    /**
     * 设置样式
     *
     * @param style 样式
     */
    public void setPickerView(Style style) {
        // Rebuilds with the list passed earlier. It does nothing if there is no list or the list
        // is empty.
        if (cityItems != null && cityItems.size() > 0) {
            setPickerView(cityItems, style);
        }
    }

    /**
     * 设置样式
     *
     * @param style              样式
     * @param provinceCamelChars province_cn
     */
    public void setPickerView(List<CarCodeCityItem> provinceCamelChars, Style style) {
        // Order matters. The list is stored and the names are resolved to positions, then the
        // columns are built, which clears selectedIndexes. The preset rows are copied in and the
        // columns are filled from top to bottom so each lower list follows the rows above it.
        // notifyFinish then reports the starting selection, so set the listeners before calling
        // this if they should get that report.
        this.cityItems = provinceCamelChars;
        initSelectedIndexes();// 设置选中值后初始化选中项的索引

        if (style == Style.SINGLE) {// 单一视图
            columnCount = 1;
            setPickerViewColumns(1);// 设置单一视图
            selectedIndexes[0] = selectedPositions[0];// 初始为配置值

            fillColumn(0, provinceCamelChars);// 填充省列表数据
            notifyFinish();
        } else if (style == Style.DOUBLE) {// 双联动
            columnCount = 2;
            setPickerViewColumns(2);// 设置双联动视图
            selectedIndexes[0] = selectedPositions[0];
            selectedIndexes[1] = selectedPositions[1];

            fillColumn(0, provinceCamelChars);// 填充省列表数据
            fillColumn(1, provinceCamelChars.get(selectedIndexes[0]).children);// 填充市列表数据
            notifyFinish();
        } else if (style == Style.THREE) {// 三联动
            columnCount = 3;
            setPickerViewColumns(3);// 设置三联动视图
            selectedIndexes[0] = selectedPositions[0];
            selectedIndexes[1] = selectedPositions[1];
            selectedIndexes[2] = selectedPositions[2];

            fillColumn(0, provinceCamelChars);// 填充省列表数据
            fillColumn(1, provinceCamelChars.get(selectedIndexes[0]).children);// 填充市列表数据
            fillColumn(2, provinceCamelChars.get(selectedIndexes[0]).children.get(selectedIndexes[1]).children);// 填充区列表数据
            notifyFinish();
        }
    }

    /**
     * 向某列填充数据
     *
     * @param column          列
     * @param CarCodeCityItem 数据
     */
    private void fillColumn(int column, List<CarCodeCityItem> CarCodeCityItem) {
        // Takes each item's text in list order, so wheel rows line up with the item indexes used
        // elsewhere.
        List<String> item = new ArrayList<>();
        for (int i = 0; i < CarCodeCityItem.size(); i++) {
            item.add(CarCodeCityItem.get(i).text);
        }
        setColumnItems(column, item);// 填充列数据
    }

    /**
     * 监听器回调
     */
    private void notifyFinish() {
        // Walks down the levels while each level has items. selectListener fires only when every
        // level of the style has a chosen item. wheelFinishListener always fires. Example with
        // three columns and a city that has no districts: it gets the province, the city and "",
        // and selectListener is not called.
        String province_cn = "";
        String city_cn = "";
        String district_cn = "";
        if (columnCount == 1) {
            if (cityItems.size() > 0) {
                province_cn = cityItems.get(selectedIndexes[0]).text;
                if (selectListener != null) {
                    selectListener.OnFinshCallBack(cityItems.get(selectedIndexes[0]), null, null);
                }
            }
            if (wheelFinishListener != null) {
                wheelFinishListener.onWheelFinshClicked(province_cn, null, null);
            }
        } else if (columnCount == 2) {
            if (cityItems.size() > 0) {
                province_cn = cityItems.get(selectedIndexes[0]).text;
                if (cityItems.get(selectedIndexes[0]).children.size() > 0) {
                    city_cn = cityItems.get(selectedIndexes[0]).children.get(selectedIndexes[1]).text;
                    if (selectListener != null) {
                        selectListener.OnFinshCallBack(cityItems.get(selectedIndexes[0]), cityItems.get(selectedIndexes[0]).children.get(selectedIndexes[1]), null);
                    }
                }
            }
            if (wheelFinishListener != null) {
                wheelFinishListener.onWheelFinshClicked("" + province_cn, "" + city_cn, null);
            }
        } else if (columnCount == 3) {
            if (cityItems.size() > 0) {
                province_cn = cityItems.get(selectedIndexes[0]).text;
                if (cityItems.get(selectedIndexes[0]).children.size() > 0) {
                    city_cn = cityItems.get(selectedIndexes[0]).children.get(selectedIndexes[1]).text;
                    if (cityItems.get(selectedIndexes[0]).children.get(selectedIndexes[1]).children.size() > 0) {
                        district_cn = cityItems.get(selectedIndexes[0]).children.get(selectedIndexes[1]).children.get(selectedIndexes[2]).text;
                        if (selectListener != null) {
                            selectListener.OnFinshCallBack(cityItems.get(selectedIndexes[0]), cityItems.get(selectedIndexes[0]).children.get(selectedIndexes[1]), cityItems.get(selectedIndexes[0]).children.get(selectedIndexes[1]).children.get(selectedIndexes[2]));
                        }
                    }
                }
            }
            if (wheelFinishListener != null) {
                wheelFinishListener.onWheelFinshClicked("" + province_cn, "" + city_cn, "" + district_cn);
            }
        }
    }

    public void setOnWheelFinshSelectListener(OnFinishSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * 设置监听状态改变
     *
     * @param stateChangeListener 状态改变
     */
    public void setOnStateChangeListener(OnStateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    @Override
    public void onClick(View view) {
    }
}
