/*
 * Builds a bottom-anchored popup picker of one to three linked scroll wheels over a tree of
 * WheelCategory nodes, where each column lists the names of the children of the item selected in
 * the column to its left. A caller supplies data through setPickerView, or through the city and
 * date helpers that build the tree first. That call resolves preset names into starting indexes,
 * builds the popup layout and wheels, fills each column and reports the initial selection; show()
 * and dismiss() then open and close the popup. While the popup is open, onChanged refills the
 * columns to the right of a moved wheel, and the finish button reports the selected names and
 * nodes to the registered listeners. Two index arrays are shared throughout: selectedIndex holds
 * the preset starting rows, and selectedIndexes holds the live selection that notifyFinished
 * reads.
 */
package com.lanneto.ck.widget.wheelview;

import android.content.Context;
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
import com.lanneto.ck.widget.wheelview.Model.City;
import com.lanneto.ck.widget.wheelview.Model.District;
import com.lanneto.ck.widget.wheelview.Model.Province;
import com.lanneto.ck.widget.wheelview.adapter.ArrayWheelAdapter;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 级联选择器,仿照IOS设计风格的滚轮联动组件
 *
 * @description: 可对每列的文字对齐方式进行设置
 */


public class LinkagePickView extends LinearLayout implements View.OnClickListener,
        OnWheelChangedListener, OnWheelScrollListener {

    /**
     * Used to build every child view, to read colours and display density, and to open the asset
     * file.
     */
    private Context context;
    /**
     * Set true by show() and false by dismiss(). Each change is also reported to stateListener
     * when one is registered.
     */
    public boolean showing;

    /**
     * Number of wheel columns that setPickerView builds; SINGLE, DOUBLE and THREE map to a
     * columnCount of 1, 2 and 3.
     */
    public enum Style {
        SINGLE, // 一列
        DOUBLE, // 两列
        THREE // 三列
    }

    /**
     * Created anew on each show() and set to null by dismiss(), so null means the picker is not on
     * screen.
     */
    private PopupWindow popupWindow; // 弹窗

    /**
     * One wheel per column, indexed from 0 on the left. Each wheel's tag holds that index, so the
     * shared listener callbacks can tell which column moved.
     */
    private WheelView[] wheelViews; // 滚轮
    /**
     * Each slot holds the String[] of names shown in that column; setWheelData casts it back to
     * String[] when it builds the adapter.
     */
    private Object[] wheelValues; // 滚轮值列表
    /**
     * Live selected row per column, with length columnCount. onChanged and setWheelData update it,
     * and notifyFinished reads it to report the choice.
     */
    private int[] selectedIndexes; // 选中项id的数组
    /**
     * Full-screen root of the popup. Its tinted background covers the screen above the panel, and
     * a touch that reaches it dismisses the picker.
     */
    private RelativeLayout popupRoot; // 弹窗主体布局

    private View anchorView = null;

    /**
     * Stays -1 until setPickerView picks a style. setWheelData, onChanged and notifyFinished
     * branch on this value.
     */
    private int columnCount = -1; // 滚轮的列数
    /**
     * Upper bound that setPickerViewColumns checks before it builds any wheel.
     */
    private int maxColumns = 3;
    /**
     * Horizontal row under the title bar that holds the wheels. Each wheel gets zero width and a
     * layout weight, so the columns share the full width.
     */
    private LinearLayout wheelContainer; // 滚轮总容器
    /**
     * Root of the data tree. Each node's name is shown in its column, and its items list feeds the
     * next column to the right.
     */
    private List<? extends WheelCategory> items; // 选择器数据
    /**
     * Preset starting rows for up to three columns. initSelectedIndexes fills it from
     * selectedCenterText, and setPickerView copies it into selectedIndexes once the wheels exist.
     */
    private int[] selectedIndex = {0, 0, 0};
    /**
     * A preset name that is empty, or that matches no node, leaves the matching start index
     * unchanged.
     */
    private String[] selectedCenterText = new String[3];// 展开时显示选中的位置，如北京/北京/东城区

    /**
     * Counts how many times column 1 was filled from its preset row while linkage is on. From the
     * second count onward, column 1 starts at row 0 unless doubleIndexSpecified is set again.
     */
    private int linkageCount = 0;
    /**
     * Same role as linkageCount, but for column 2, with a threshold of three fills, checked
     * against threeIndexSpecified.
     */
    private int threeLinkageCount = 0;

    /**
     * One-shot request that the next fill of column 2 use the preset row selectedIndex[2];
     * setWheelData clears it once it has been used.
     */
    private boolean threeIndexSpecified;
    /**
     * Per-column text offsets passed to the adapter together with gravityTypes; setWheelData reads
     * both only for three columns with linkage off.
     */
    private int[] gravityOffsets = {0, 0, 0};
    private int[] gravityTypes = {Gravity.CENTER,
            Gravity.CENTER, Gravity.CENTER};


    private boolean[] flags = {false, false, false};

    /**
     * Receives the selected names as strings from notifyFinished.
     */
    private OnDatePickedListener wheelFinishListener;
    /**
     * One-shot request that the next fill of column 1 use the preset row selectedIndex[1];
     * setWheelData clears it once it has been used.
     */
    private boolean doubleIndexSpecified = false;
    /**
     * Also decides whether right-hand rows are reset or kept when a left wheel moves, and sets the
     * left wheel's width in two-column mode.
     */
    private boolean linkageEnabled = true; // 默认滚轮之间需要联动

    /**
     * Offset passed to the adapter together with a left or right gravity when the picker has two
     * columns.
     */
    private int contentTextOffset = 0;
    /**
     * Both sizes are in dip. Each new ArrayWheelAdapter receives them, and updateTextStyles
     * applies maxTextSize to the centred row and minTextSize to every other row.
     */
    private int maxTextSize = 24;
    private int minTextSize = 16;
    /**
     * selectListener receives the selected WheelCategory nodes, while stateListener is told each
     * time the popup opens or closes.
     */
    private OnWheelFinishSelectListener selectListener = null;
    private OnWheelFinishClickedListener stateListener = null;

    public LinkagePickView(Context context) {
        this(context, null, 0);
    }

    /**
     * Same as the single-argument constructor, except that it also stores the given anchor view.
     */
    public LinkagePickView(Context context, View anchor) {
        this(context, null, 0);
        this.anchorView = anchor;
    }

    public LinkagePickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The view itself is only an empty horizontal LinearLayout that fills its parent.
     * setPickerView builds the picker UI separately into popupRoot rather than adding it to this
     * view.
     */
    public LinkagePickView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setOrientation(LinearLayout.HORIZONTAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    public boolean isLinkagEnable() {
        return linkageEnabled;
    }

    public boolean isSetSpecifiedThreeIndex() {
        return threeIndexSpecified;
    }

    /**
     * Read on the next fill of column 2, so set it before setPickerView or before the wheel change
     * whose refill should use the preset.
     */
    public void setSetSpecifiedThreeIndex(boolean threeIndexSpecified) {
        this.threeIndexSpecified = threeIndexSpecified;
    }

    /**
     * 设置滚轮之间是否需要联动
     *
     * @param linkable
     */
    public void setLinkageAbale(boolean linkable) {
        // Read when the wheels are built and on every fill and change, so it must be set before
        // setPickerView to shape the layout.
        this.linkageEnabled = linkable;
    }

    /**
     * 获得选择文字控件的间距
     */
    public int getmContentTextViewOffset() {
        return contentTextOffset;
    }

    /**
     * 设置选择文字控件的间距
     */
    public void setmContentTextViewOffset(int mContentTextViewOffset) {
        // Only applied when there are two columns, where setWheelData pairs it with a left or
        // right gravity.
        this.contentTextOffset = mContentTextViewOffset;
    }

    /**
     * 获得滚轮中选中文字的大小
     *
     * @return charSize
     */
    public int getMaxTextSize() {
        return maxTextSize;
    }

    /**
     * 设置滚轮中选中文字的大小
     *
     * @params charSize
     */
    public void setMaxTextSize(int maxTextSize) {
        // Read by setWheelData when it creates each adapter, and by updateTextStyles every time
        // the centred row is restyled.
        this.maxTextSize = maxTextSize;
    }

    /**
     * 获得滚轮中未选中文字的大小
     *
     * @return charSize
     */
    public int getMinTextSize() {
        return minTextSize;
    }

    /**
     * 设置滚轮中未选中文字的大小
     *
     * @params charSize
     */
    public void setMinTextSize(int minTextSize) {
        this.minTextSize = minTextSize;
    }

    public List<? extends WheelCategory> getmItems() {
        return items;
    }

    public void setmItems(List<? extends WheelCategory> mItems) {
        // Replaces the data without rebuilding any wheel; setPickerView(Style) builds the picker
        // from whatever this holds.
        this.items = mItems;
    }

    public boolean isSetSpecifiedDoubleindex() {
        return doubleIndexSpecified;
    }

    /**
     * Takes effect on the next fill of column 1, and setWheelData clears it after that fill.
     */
    public void setSpecifiedDoubleindex(boolean isSpecifiedDoubleindex) {
        this.doubleIndexSpecified = isSpecifiedDoubleindex;
    }

    /**
     * 设置展开时显示选中的位置，如北京/北京/东城区。必须在设置选择器(setPickerView)之前调用，否则不会生效
     * 单滚轮只需设置arg1即可
     * 双滚轮只需设置arg1，arg2即可
     * 三滚轮只需设置arg1，arg2，arg3即可
     *
     * @param arg1
     * @param arg2
     * @param arg3
     */
    public void setSelectedCenterText(String arg1, String arg2, String arg3) {
        // Only stores the names. initSelectedIndexes reads them inside setPickerView, which is why
        // this call has to come first.
        selectedCenterText[0] = arg1;
        selectedCenterText[1] = arg2;
        selectedCenterText[2] = arg3;
    }

    public void setSelectedCenterText(String arg1, String arg2) {
        setSelectedCenterText(arg1, arg2, "");

    }

    public void setSelectedCenterText(String arg1) {
        setSelectedCenterText(arg1, "", "");
    }

    public void setShowSelectedTextView(boolean isShowSelectedTextView) {
        // 暂不生效

    }

    /**
     * 根据selectedCenterText设置滚轮联动
     */
    private void initSelectedIndexes() {
        // Needs items to be non-null. At each level it scans the names in order and keeps the
        // first match. For example, with top-level names [A, B, C] and selectedCenterText[0] equal
        // to "B", selectedIndex[0] becomes 1, and B's children are searched next for the second
        // name.
        if (items.size() > 0) {
            if (!TextUtils2.isEmpty(selectedCenterText[0])) { // 滚轮1需要联动
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).name.equals(selectedCenterText[0])) {
                        selectedIndex[0] = i;
                        break;
                    }
                }
                // The child lookup uses the index just found, or the earlier index if no name
                // matched. A null child list counts as empty and stops the descent.
                List<? extends WheelCategory> cities = items.get(selectedIndex[0]).items;
                int size = cities != null ? cities.size() : 0;
                if (size > 0) { // 滚轮2需要联动
                    if (!TextUtils2.isEmpty(selectedCenterText[1])) {

                        for (int j = 0; j < cities.size(); j++) {

                            // Compares each city name under the chosen top-level node with the
                            // second preset name.
                            if (items.get(selectedIndex[0]).items.get(j).name.equals(selectedCenterText[1])) {
                                selectedIndex[1] = j;
                                break;
                            }
                        }

                        // District list under the chosen city. A null list counts as empty and
                        // leaves selectedIndex[2] as it was.
                        List<WheelCategory> districts = items.get(selectedIndex[0]).items.get(selectedIndex[1]).items;
                        int districtSizes = districts != null ? districts.size() : 0;

                        if (districtSizes > 0) { // 滚轮3需要联动
                            if (!TextUtils2.isEmpty(selectedCenterText[0])) {
                                // name.equals(null) is false, so a third preset that was never set
                                // matches nothing and keeps the previous index.
                                for (int c = 0; c < districts.size(); c++) {
                                    if (items.get(selectedIndex[0]).items.get(selectedIndex[1]).items.get(c).name.equals(selectedCenterText[2])) {
                                        selectedIndex[2] = c;
                                        break;
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * 设置滚轮列数
     *
     * @param columns
     */
    private void setPickerViewColumns(int columns) {

        // Accepts only 1 to maxColumns. It then allocates fresh per-column arrays, so any earlier
        // live selection in selectedIndexes is lost; setPickerView copies the presets in only
        // after this call.
        if (columns <= 0) {
            throw new IllegalArgumentException("columns - 参数不匹配, columns不能小于1");
        }

        if (columns > maxColumns) {
            throw new IllegalArgumentException("columns - 参数不匹配, columns不能大于" + 3);
        }


        columnCount = columns;

        wheelViews = new WheelView[columnCount];
        wheelValues = new Object[columnCount];
        selectedIndexes = new int[columnCount];

        // A new popupRoot is built on each call, so calling setPickerView again replaces the whole
        // popup layout and every wheel.
        popupRoot = new RelativeLayout(context); // 设置弹窗的Style
        popupRoot.setLayoutParams(new ViewGroup.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        popupRoot.setBackgroundResource(R.color.transparent1);


        // Vertical panel aligned to the bottom of popupRoot, holding the title bar above the wheel
        // row.
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        content.setLayoutParams(contentParams);

        popupRoot.addView(content);

        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                dip2px(this.context, 40f));
        RelativeLayout topbar = new RelativeLayout(context);// 最上面标题
        topbar.setLayoutParams(titleParams);
        topbar.setBackgroundColor(0xffffffff);
        // Because the title bar is clickable, it consumes touches on it, so they do not reach
        // popupRoot's touch listener, which would dismiss the popup.
        topbar.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // 拦截事件
            }
        });
        content.addView(topbar);

        RelativeLayout.LayoutParams titleLeftParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleLeftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        TextView title_left = new TextView(context);
        title_left.setText("取消");
        title_left.setTextColor(getResources().getColor(R.color.content_text));
        title_left.setTextSize(18);
        title_left.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        title_left.setPadding(dip2px(context, 12f), 0, dip2px(context, 12f), 0);
        title_left.setLayoutParams(titleLeftParams);
        // This registration is replaced further down, because a view keeps only one click
        // listener.
        title_left.setOnClickListener(this);
        topbar.addView(title_left);

        RelativeLayout.LayoutParams titleRightParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleRightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        TextView title_right = new TextView(context);
        title_right.setText("完成");
        title_right.setTextColor(getResources().getColor(R.color.main_orange));
        title_right.setTextSize(18);
        title_right.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        title_right.setPadding(dip2px(context, 12f), 0, dip2px(context, 12f), 0);
        title_right.setLayoutParams(titleRightParams);
        title_right.setOnClickListener(this);
        topbar.addView(title_right);

        // Replaces the listener set above. The finish button first reports the selection and then
        // closes, while the cancel button below only closes.
        title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reports the current selectedIndexes to both listeners before the popup goes
                // away.
                notifyFinished();
                dismiss();
            }
        });

        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();
            }
        });

        wheelContainer = new LinearLayout(context);// 滚轮容器
        wheelContainer.setLayoutParams(new ViewGroup.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        wheelContainer.setBackgroundColor(0xffffffff);
        content.addView(wheelContainer);
        // With two columns and linkage on, the left wheel gets weight 1.4 against 1.0, so it takes
        // 1.4/2.4, about 58% of the width; in every other case the columns share the width
        // equally. Each wheel shows five rows and reports changes and scroll ends to this class.
        for (int i = 0; i < columnCount; i++) {
            if (columnCount == 2) {
                wheelViews[i] = new WheelView(context);
                if (i == 0) {
                    LayoutParams wheel_Params = null;
                    if (this.linkageEnabled) {
                        wheel_Params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.4f);
                    } else {
                        wheel_Params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
                    }
                    wheelViews[i].setLayoutParams(wheel_Params);
                } else {
                    LayoutParams wheel_Params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
                    wheelViews[i].setLayoutParams(wheel_Params);
                }
                wheelViews[i].setVisibleItems(5);
                wheelContainer.addView(wheelViews[i], i);
                // onChanged and setCenterTextSize read this tag back as an Integer to find the
                // column.
                wheelViews[i].setTag(i);
                wheelViews[i].addChangingListener(this);
                wheelViews[i].addScrollingListener(this);
            } else {
                wheelViews[i] = new WheelView(context);

                LayoutParams wheel_Params = new LayoutParams(0,
                        LayoutParams.MATCH_PARENT, 1.0f);
                wheelViews[i].setLayoutParams(wheel_Params);
                wheelViews[i].setVisibleItems(5);
                wheelContainer.addView(wheelViews[i], i);
                wheelViews[i].setTag(i);
                wheelViews[i].addChangingListener(this);
                wheelViews[i].addScrollingListener(this);
            }

        }

    }

    /**
     * 设置滚轮数据
     *
     * @param index
     * @param data
     */
    private void setWheelData(int index, List<String> data) {
        // Checks the column index and stores the names. It then chooses the starting row from the
        // column count, the linkage setting and the one-shot flags, builds a new adapter, and
        // moves the wheel to that row.
        if (index < 0 || index > columnCount - 1) {
            throw new IllegalArgumentException("index - 参数不匹配, index不能大于"
                    + (columnCount - 1) + "或不能小于0");
        }

        int currentItem = 0;
        // A null or empty list becomes an empty String[], so the adapter still receives an array.
        if (data == null || data.size() == 0) {
            data = new ArrayList<String>();
            wheelValues[index] = data.toArray(new String[0]);
        } else {
            wheelValues[index] = data.toArray(new String[data.size()]);
        }

        // A single column always starts at its preset row.
        if (columnCount == 1) {
            currentItem = selectedIndex[0];
        } else if (columnCount == 2) {
            switch (index) {
                case 0:
                    currentItem = selectedIndex[0];
                    break;
                case 1:
                    // With linkage on, the first two fills of column 1 use the preset
                    // selectedIndex[1], and later fills start at row 0. Example: setPickerView
                    // fills it once, so the count becomes 1; the first move of column 0 refills it
                    // with the preset, so the count becomes 2; the next move starts it at row 0.
                    if (linkageEnabled) {
                        if (!doubleIndexSpecified && linkageCount >= 2) {
                            // 定位到第一项
                            currentItem = 0;
                        } else {
                            currentItem = selectedIndex[1];
                            selectedIndexes[1] = currentItem;
                            linkageCount++;
                            doubleIndexSpecified = false;
                        }
                    } else {
                        // With linkage off, column 1 keeps its live row selectedIndexes[1] across
                        // refills, unless doubleIndexSpecified asks once for the preset row.
                        if (doubleIndexSpecified) {
                            currentItem = selectedIndex[1];
                            selectedIndexes[1] = currentItem;
                            doubleIndexSpecified = false;
                        } else {
                            currentItem = selectedIndexes[1];
                        }
                    }
                    break;
                default:
                    currentItem = 0;
                    break;
            }
        } else if (columnCount == 3) {
            switch (index) {
                case 0:
                    currentItem = selectedIndex[0];
                    break;
                case 1:
                    // Same counting as for two columns, but the row-0 case also writes 0 into
                    // selectedIndexes[1], so the live selection matches the wheel.
                    if (linkageEnabled) {
                        if (!doubleIndexSpecified && linkageCount >= 2) {
                            // 定位到第一项
                            currentItem = 0;
                            selectedIndexes[1] = currentItem;
                        } else {
                            currentItem = selectedIndex[1];
                            selectedIndexes[1] = currentItem;
                            linkageCount++;
                            doubleIndexSpecified = false;
                        }
                    } else {
                        if (doubleIndexSpecified) {
                            currentItem = selectedIndex[1];
                            selectedIndexes[1] = currentItem;
                            doubleIndexSpecified = false;
                        } else {
                            currentItem = selectedIndexes[1];
                        }
                    }
                    break;
                case 2:
                    // Column 2 uses threeLinkageCount with a threshold of 3. The initial fill, a
                    // move of column 0 and a move of column 1 each add one, so the first three
                    // fills use the preset selectedIndex[2].
                    if (linkageEnabled) {
                        if (!threeIndexSpecified && threeLinkageCount >= 3) {
                            // 定位到第一项
                            currentItem = 0;
                            selectedIndexes[2] = currentItem;
                        } else {
                            currentItem = selectedIndex[2];
                            selectedIndexes[2] = currentItem;
                            threeLinkageCount++;
                            threeIndexSpecified = false;
                        }
                    } else {
                        if (threeIndexSpecified) {
                            currentItem = selectedIndex[2];
                            selectedIndexes[2] = currentItem;
                            threeIndexSpecified = false;
                        } else {
                            currentItem = selectedIndexes[2];
                        }
                    }
                    break;
                default:
                    currentItem = 0;
                    break;
            }
        }


        // Each fill builds a new adapter, carrying the names, the starting row and both text
        // sizes.
        ArrayWheelAdapter wheelAdapter = new ArrayWheelAdapter<String>(
                context, (String[]) wheelValues[index], currentItem, maxTextSize, minTextSize);
        wheelViews[index].setViewAdapter(wheelAdapter);

        // With two columns, the left column is aligned left and the right column aligned right,
        // both shifted by contentTextOffset. With linkage off, the CENTER gravity set first is
        // then overridden for columns 0 and 1.
        if (columnCount == 2) {
            if (linkageEnabled) {
                if (index == 0) {
                    wheelAdapter.setmCustomGrity(Gravity.LEFT | Gravity.CENTER_HORIZONTAL, contentTextOffset);
                    wheelViews[index].setCurrentItem(selectedIndex[0]);
                } else if (index == 1) {
                    wheelAdapter.setmCustomGrity(Gravity.RIGHT | Gravity.CENTER_HORIZONTAL, contentTextOffset);
                    wheelViews[index].setCurrentItem(currentItem);
                }
            } else {
                wheelAdapter.setmCustomGrity(Gravity.CENTER, 0);
                switch (index) {
                    case 0:
                        wheelAdapter.setmCustomGrity(Gravity.LEFT | Gravity.CENTER_HORIZONTAL, contentTextOffset);
                        wheelViews[index].setCurrentItem(selectedIndex[0]);
                        break;
                    case 1:
                        wheelAdapter.setmCustomGrity(Gravity.RIGHT | Gravity.CENTER_HORIZONTAL, contentTextOffset);
                        wheelViews[index].setCurrentItem(currentItem);
                        break;
                    default:
                        wheelViews[index].setCurrentItem(0);
                        break;
                }
            }
        } else if (columnCount == 3) {
            // With three columns and linkage on, every column is centred. With linkage off, each
            // column takes its entry from gravityTypes and gravityOffsets, the arrays that
            // setGravityTypes and setGravityOffset fill.
            wheelAdapter.setmCustomGrity(Gravity.CENTER, 0);
            if (linkageEnabled) {
                if (index == 0) {
                    wheelViews[index].setCurrentItem(selectedIndex[0]);
                } else if (index == 1) {
                    wheelViews[index].setCurrentItem(currentItem);
                } else if (index == 2) {
                    wheelViews[index].setCurrentItem(currentItem);
                }
            } else {
                switch (index) {
                    case 0:
                        wheelAdapter.setmCustomGrity(gravityTypes[0], gravityOffsets[0]);
                        wheelViews[index].setCurrentItem(selectedIndex[0]);
                        break;
                    case 1:
                        wheelAdapter.setmCustomGrity(gravityTypes[1], gravityOffsets[1]);
                        wheelViews[index].setCurrentItem(currentItem);
                        break;
                    case 2:
                        wheelAdapter.setmCustomGrity(gravityTypes[2], gravityOffsets[2]);
                        wheelViews[index].setCurrentItem(currentItem);
                        break;
                    default:
                        wheelViews[index].setCurrentItem(0);
                        break;
                }
            }
        } else {
            // A single column is centred and moved to its preset row.
            wheelAdapter.setmCustomGrity(Gravity.CENTER, 0);
            switch (index) {
                case 0:
                    wheelViews[index].setCurrentItem(selectedIndex[0]);
                    break;
                case 1:
                    wheelViews[index].setCurrentItem(selectedIndex[1]);
                    break;
                case 2:
                    wheelViews[index].setCurrentItem(selectedIndex[2]);
                    break;
                default:
                    wheelViews[index].setCurrentItem(0);
                    break;
            }
        }

    }

    /**
     * 显示选择器
     */
    public void show() {
        // Call after setPickerView, which creates popupRoot and the wheels. The loop counts
        // columns that have no wheel, and if every column lacks one it throws instead of opening.
        int gone = 0;
        for (int i = 0; i < columnCount; i++) {
            if (wheelViews[i] == null) {
                gone += 1;
            }
        }

        if (gone == columnCount) {
            throw new IllegalArgumentException("UIPickerView 无数据填充，无法显示");
        }

        // A new PopupWindow is created on every call; dismiss() is what drops the reference to the
        // previous one.
        popupWindow = new PopupWindow(popupRoot); // 初始化并设置

        popupWindow.setWidth(LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true); // 设置PopupWindow可获得焦点

        popupWindow.setOutsideTouchable(false); // 设置PopupWindow外部区域不可触摸
        // The window fills the screen, and the panel still sits at the bottom because the content
        // layout is aligned to popupRoot's bottom edge.
        popupWindow.showAtLocation(popupRoot, Gravity.BOTTOM, 0, 0); // 设置PopupWindow的显示为底部
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);// 设置PopupWindow的显示模式
        // A touch that reaches popupRoot itself, the tinted area above the panel, closes the
        // picker. Returning false leaves the event unconsumed.
        popupRoot.setOnTouchListener(new View.OnTouchListener() { // 设置弹窗主体布局的触摸监听事件

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });
        // The state listener is notified only after the popup is on screen.
        showing = true;
        if (stateListener != null)
            stateListener.onStateChange(this, showing);

    }

    /**
     * 消失选择器
     */
    public void dismiss() {
        // The guard makes a second call, or a call before show(), do nothing and send no extra
        // state notification.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
            showing = false;
            if (stateListener != null)
                stateListener.onStateChange(this, showing);
        }
    }

    /**
     * Both title buttons first register this method, but their own listeners then replace it, so
     * it receives no clicks from them.
     */
    @Override
    public void onClick(View v) {
    }


    /**
     * 根据分辨率将dip转成 px
     */
    public static int dip2px(Context context, float dpValue) {
        // Multiplies by the display density and adds 0.5 before truncating, which rounds positive
        // values to the nearest pixel. For example, 12dp at density 2.625 gives 31.5 + 0.5 = 32.0,
        // so 32px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据分辨率将px转成 dip
     */
    public static int px2dip(Context context, float pxValue) {
        // Inverse of dip2px with the same rounding. For example, 100px at density 3.0 gives 33.33
        // + 0.5, which truncates to 33.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {

        // The tag set in setPickerViewColumns maps the wheel to its column index.
        Integer index = (Integer) wheel.getTag();

        if (columnCount == 1) {
            // The row is read from the wheel itself rather than from newValue.
            int i = wheelViews[index].getCurrentItem();
            selectedIndexes[0] = i;
            setCenterTextSize(wheelViews[index]);
        } else if (columnCount == 2) {
            // Moving column 0 records the new parent row and refills column 1 with that parent's
            // children.
            if (index == 0) {
                int i = wheelViews[index].getCurrentItem();
                selectedIndexes[0] = i;
                selectedIndexes[1] = wheelViews[1].getCurrentItem();
                setWheelItems(1, items.get(selectedIndexes[0]).items);
            } else if (index == 1) {
                int subIndex = wheelViews[index].getCurrentItem();
                selectedIndexes[1] = subIndex;
            }
            setCenterTextSize(wheelViews[index]);
        } else if (columnCount == 3) {
            if (index == 0) {
                int i = wheelViews[index].getCurrentItem();
                selectedIndexes[0] = i;


                // The child indexes are reset before the child lists are rebuilt, so the lookups
                // below use index 0 under the newly selected parent. With linkage off, the old
                // child indexes are kept, clamped to the last item of the new lists.
                if (linkageEnabled) {
                    selectedIndexes[1] = 0;
                    selectedIndexes[2] = 0;
                } else {
                    // Example: with city row 5 selected and a new parent holding 3 cities,
                    // selectedIndexes[1] becomes 2.
                    int citySize = items.get(selectedIndexes[0]).items.size();
                    selectedIndexes[1] = Math.min(selectedIndexes[1], citySize - 1);
                    int districtSize = items.get(selectedIndexes[0]).items.get(selectedIndexes[1]).items.size();
                    selectedIndexes[2] = Math.min(selectedIndexes[2], districtSize - 1);
                }

                // Refills both right-hand columns. The district list is taken under the city row
                // just set, and setWheelData then picks each column's starting row.
                setWheelItems(1, items.get(selectedIndexes[0]).items);
                setWheelItems(2, items.get(selectedIndexes[0]).items.get(selectedIndexes[1]).items);
            } else if (index == 1) {
                // Moving column 1 records the city row, resets or clamps the district row, and
                // then refills column 2 under the new city.
                int subIndex = wheelViews[index].getCurrentItem();
                selectedIndexes[1] = subIndex;

                if (linkageEnabled) {
                    selectedIndexes[2] = 0;
                } else {
                    int size = items.get(selectedIndexes[0]).items.get(selectedIndexes[1]).items.size();
                    // Same clamp as Math.min. For example, district row 7 with a new list of 4
                    // districts becomes row 3.
                    selectedIndexes[2] = selectedIndexes[2] <= (size - 1) ? selectedIndexes[2] : (size - 1);
                }

                setWheelItems(2, items.get(selectedIndexes[0]).items.get(selectedIndexes[1]).items); // 自动设置滚轮3数据

            } else if (index == 2) {
                // Column 2 has no column to its right, so only its live row is recorded.
                int subIndex = wheelViews[index].getCurrentItem();
                selectedIndexes[2] = subIndex;
            }
            // Restyles the moved wheel so its centred row is highlighted.
            setCenterTextSize(wheelViews[index]);
        }

    }

    /**
     * 选中项文字加粗放大，其余项恢复为普通样式
     */
    private void updateTextStyles(int changed, String newValue, ArrayWheelAdapter adapter) {
        // Compares the text of each view the adapter returns from getTestViews with the centred
        // row's text. Matching views become bold white at maxTextSize, and all others become
        // normal gray at minTextSize. Because matching is by text, several rows in one column with
        // the same name are all highlighted.
        ArrayList<View> views = adapter.getTestViews();
        for (int i = 0, size = views.size(); i < size; i++) {
            TextView textView = (TextView) views.get(i);

            String text = textView.getText().toString();
            if (newValue.equals(text)) {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, maxTextSize);
                textView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            } else {
                textView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                textView.setTextColor(context.getResources().getColor(R.color.gray));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                        minTextSize);
            }
        }
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Restyles once scrolling stops, so the row that ends up centred is the one highlighted.
        setCenterTextSize(wheel);
    }


    private void setCenterTextSize(WheelView mWheel) {
        // Looks up the centred row's text through the wheel's adapter and passes it to
        // updateTextStyles.
        int index = (Integer) mWheel.getTag();
        ArrayWheelAdapter adapter = (ArrayWheelAdapter) mWheel
                .getViewAdapter();
        int currentItem = mWheel.getCurrentItem();
        String currentText = (String) adapter.getItemText(currentItem);
        updateTextStyles(index, currentText, adapter);

    }

    public void setOnWheelFinshClickedListener(OnDatePickedListener wheelFinishListener) {
        this.wheelFinishListener = wheelFinishListener;
    }


    /**
     * 城市选择
     */
    public void setCityPickerView() {
        // Builds the three-level tree from the asset file and sets up a three-column picker from
        // it.
        setPickerView(initCitys(), Style.THREE);
    }

    /**
     * 时间选择
     */
    public void setDatePickView(int years, int yeare) {
        // Year, month and day columns get left, centred and right gravity with offsets 40, 0 and
        // 40. The date tree is then built and set up as a three-column picker.
        setGravityTypes(Gravity.LEFT | Gravity.CENTER_HORIZONTAL,
                Gravity.CENTER,
                Gravity.RIGHT | Gravity.CENTER_HORIZONTAL);
        setGravityOffset(40, 0, 40);
        List<WheelCategory> dateItems = buildDateItems(years, yeare);
        setPickerView(dateItems, Style.THREE);
    }

    private List<WheelCategory> buildDateItems(
            int yearStart, int yearEnd) {
        // Builds one node per year; each year has twelve month nodes, and each month has as many
        // day nodes as calDays returns.
        List<WheelCategory> years = new ArrayList<WheelCategory>();
        // A start year outside 1980 to the current year is replaced by 1980. For example, 1975
        // becomes 1980. If the end year is before the start year, the result is an empty list.
        if (yearStart < 1980 || yearStart > Calendar.getInstance().get(Calendar.YEAR)) {
            yearStart = 1980;
        }
        // A leap start year with an end year one later gives 2 year nodes, 24 month nodes and 366
        // + 365 = 731 day nodes.
        for (int a = yearStart; a <= yearEnd; a++) {
            WheelCategory wcY = new WheelCategory();
            wcY.name = (a + "年");

            List<WheelCategory> months = new ArrayList<WheelCategory>();

            for (int b = 1; b <= 12; b++) {
                WheelCategory wcM = new WheelCategory();
                // Months and days are zero-padded to two digits before the suffix, so month 3
                // becomes "03月" and day 9 becomes "09日".
                if (b < 10) {
                    wcM.name = ("0" + b + "月");
                } else {
                    wcM.name = (b + "月");
                }
                // Year and month are passed as strings, and calDays parses them back into numbers.
                int dayCount = calDays(a + "", b + "");

                // 根据年和月计算日期返回，生成日期
                List<WheelCategory> days = new ArrayList<WheelCategory>();
                for (int c = 1; c <= dayCount; c++) {
                    WheelCategory wcD = new WheelCategory();
                    if (c < 10) {
                        wcD.name = ("0" + c + "日");
                    } else {
                        wcD.name = (c + "日");
                    }
                    days.add(wcD);
                }
                wcM.items = days;
                months.add(wcM);
            }
            wcY.items = (months);
            years.add(wcY);
        }
        return years;
    }

    /**
     * Per-column offsets, which setWheelData reads only for three columns with linkage off.
     */
    public void setGravityOffset(int index0, int index1, int index2) {
        gravityOffsets[0] = index0;
        gravityOffsets[1] = index1;
        gravityOffsets[2] = index2;

    }

    public void setGravityTypes(int index0, int index1, int index2) {
        gravityTypes[0] = index0;
        gravityTypes[1] = index1;
        gravityTypes[2] = index2;
    }

    /**
     * 二级联动 ( 省+市/省+类型 )
     */
    public void setDoubleCityPickView() {
        // Uses the same three-level tree as the city picker but shows only the first two levels;
        // the district nodes are still built.
        setPickerView(initCitys(), Style.DOUBLE);
    }


    /**
     * 设置选择器
     */
    public void setPickerView(Style pickerStyle) {
        // Does nothing when items is null or empty, so setmItems has to be called first.
        if (items != null && items.size() > 0)
            setPickerView(items, pickerStyle);
    }

    /**
     * 设置选择器
     */
    public void setPickerView(List<? extends WheelCategory> pickerData,
                              Style pickerStyle) {
        // Stores the data, resolves the preset names, and builds a popup for the chosen style. It
        // then copies the presets into the live selection, fills the columns from left to right,
        // and reports the initial selection through notifyFinished, so listeners fire once before
        // any wheel is touched. Each column after the first is filled from the children of the
        // preset parent, so those child lists must be non-null.
        this.items = pickerData;
        initSelectedIndexes();

        if (pickerStyle == Style.SINGLE) {
            columnCount = 1;
            setPickerViewColumns(1);
            // The copy must follow setPickerViewColumns, because that call allocates a fresh
            // selectedIndexes array.
            selectedIndexes[0] = selectedIndex[0];
            setWheelItems(0, pickerData);
            notifyFinished();

        } else if (pickerStyle == Style.DOUBLE) {
            columnCount = 2;
            setPickerViewColumns(2);
            selectedIndexes[0] = selectedIndex[0];
            selectedIndexes[1] = selectedIndex[1];
            setWheelItems(0, pickerData);
            setWheelItems(1, pickerData.get(selectedIndexes[0]).items);
            notifyFinished();
        } else if (pickerStyle == Style.THREE) {
            columnCount = 3;
            setPickerViewColumns(3);
            selectedIndexes[0] = selectedIndex[0];
            selectedIndexes[1] = selectedIndex[1];
            selectedIndexes[2] = selectedIndex[2];
            setWheelItems(0, pickerData);
            setWheelItems(1, pickerData.get(selectedIndexes[0]).items);
            setWheelItems(2, pickerData.get(selectedIndexes[0]).items.get(selectedIndexes[1]).items);
            notifyFinished();
        }
    }

    /**
     * 设置滚轮具体数据
     *
     * @param wheelNum 设置哪一个滚轮，从0开始
     * @see #setPickerViewColumns
     */
    private void setWheelItems(int wheelNum, List<? extends WheelCategory> wheelData) {

        // Collects the node names in list order, duplicates included, and hands them to
        // setWheelData.
        List<String> wheelItems = new ArrayList<String>();

        for (int i = 0; i < wheelData.size(); i++) {
            wheelItems.add(wheelData.get(i).name);
        }
        setWheelData(wheelNum, wheelItems);
    }

    /**
     * 回调监听
     */
    private void notifyFinished() {
        // Walks the live selection down the tree for as long as each level's list is non-empty.
        // The string listener gets "" for levels it did not reach, and null for columns the style
        // lacks. The node listener is called only when every shown level is non-empty. Example:
        // three columns with an empty district list give (province, city, "") and no node
        // callback.
        String tempProvince = "";
        String tempCity = "";
        String tempArea = "";
        if (columnCount == 1) {
            if (items.size() > 0) {
                tempProvince = items.get(selectedIndexes[0]).name;
                if (selectListener != null)
                    selectListener.OnFinshCallBack(items.get(selectedIndexes[0]), null, null);
            }
            // In single-column mode the string listener gets null for city and area.
            if (wheelFinishListener != null)
                wheelFinishListener.onWheelFinshClicked(tempProvince, null, null);
        } else if (columnCount == 2) {
            if (items.size() > 0) {
                tempProvince = items.get(selectedIndexes[0]).name;
                if (items.get(selectedIndexes[0]).items.size() > 0) {
                    tempCity = items.get(selectedIndexes[0]).items.get(selectedIndexes[1]).name;
                    if (selectListener != null)
                        selectListener.OnFinshCallBack(items.get(selectedIndexes[0]), items.get(selectedIndexes[0]).items.get(selectedIndexes[1]), null);
                }
            }
            if (wheelFinishListener != null)
                wheelFinishListener.onWheelFinshClicked(tempProvince + "", tempCity + "", null);
        } else if (columnCount == 3) {
            if (items.size() > 0) {
                tempProvince = items.get(selectedIndexes[0]).name;
                if (items.get(selectedIndexes[0]).items.size() > 0) {
                    tempCity = items.get(selectedIndexes[0]).items.get(selectedIndexes[1]).name;
                    if (items.get(selectedIndexes[0]).items.get(selectedIndexes[1]).items.size() > 0) {
                        tempArea = items.get(selectedIndexes[0]).items.get(selectedIndexes[1]).items.get(selectedIndexes[2]).name;
                        if (selectListener != null) {
                            selectListener.OnFinshCallBack(items.get(selectedIndexes[0]), items.get(selectedIndexes[0]).items.get(selectedIndexes[1]), items.get(selectedIndexes[0]).items.get(selectedIndexes[1]).items.get(selectedIndexes[2]));
                        }
                    }
                }
            }
            if (wheelFinishListener != null)
                wheelFinishListener.onWheelFinshClicked(tempProvince + "", tempCity + "", tempArea + "");
        }
    }

    /**
     * 完成监听
     */
    public interface OnDatePickedListener {
        /**
         * @param province 省 或 日期或类型
         * @param city     城市 或 类型
         * @param area     区县
         */
        void onWheelFinshClicked(String province, String city, String area);
    }

    public void setOnWheelFinshSelectListener(
            OnWheelFinishSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * 设置状态切换监听
     */
    public void setOnStateChangeListener(OnWheelFinishClickedListener stateListener) {
        this.stateListener = stateListener;
    }


    /**
     * Receives the selected nodes; the later arguments are null for single- and two-column
     * pickers.
     */
    public interface OnWheelFinishSelectListener {

        void OnFinshCallBack(WheelCategory Province, WheelCategory City, WheelCategory District);

    }

    /**
     * 状态切换监听
     */
    public interface OnWheelFinishClickedListener {
        /**
         * Receives this view and whether the popup is now showing.
         */
        void onStateChange(View seletorView, boolean isShown);
    }


    /**
     * Converts the Province, City and District models into a three-level WheelCategory tree,
     * keeping their order and copying only each model's name.
     */
    public List<WheelCategory> initCitys() {

        List<Province> mCityData = readAllCityData();

        List<WheelCategory> citys = new ArrayList<WheelCategory>();

        for (int i = 0; i < mCityData.size(); i++) {
            Province province = mCityData.get(i);

            WheelCategory proviceData = new WheelCategory();
            proviceData.name = (province.getName());

            List<WheelCategory> childCity = new ArrayList<WheelCategory>();

            List<City> cityList = province.getCityList();

            for (int city_i = 0; city_i < cityList.size(); city_i++) {
                City city = cityList.get(city_i);

                WheelCategory cityData = new WheelCategory();
                cityData.name = (city.getName());

                List<WheelCategory> childCounty = new ArrayList<WheelCategory>();

                List<District> districtList = city.getDistrictList();
                for (int childCountyIndex = 0; childCountyIndex < districtList.size(); childCountyIndex++) {
                    District county = districtList.get(childCountyIndex);
                    WheelCategory countyData = new WheelCategory();
                    countyData.name = (county.getName());

                    childCounty.add(countyData);

                }
                cityData.items = (childCounty);
                childCity.add(cityData);
            }
            proviceData.items = (childCity);
            citys.add(proviceData);
        }
        return citys;
    }

    /**
     * Builds the same three-level tree as initCitys, district level included.
     */
    public List<WheelCategory> initTwoCitys() {
        List<Province> mCityData = readAllCityData();

        List<WheelCategory> citys = new ArrayList<WheelCategory>();

        for (int i = 0; i < mCityData.size(); i++) {
            Province province = mCityData.get(i);

            WheelCategory proviceData = new WheelCategory();
            proviceData.name = (province.getName());

            List<WheelCategory> childCity = new ArrayList<WheelCategory>();

            List<City> cityList = province.getCityList();

            for (int city_i = 0; city_i < cityList.size(); city_i++) {
                City city = cityList.get(city_i);

                WheelCategory cityData = new WheelCategory();
                cityData.name = (city.getName());

                List<WheelCategory> childCounty = new ArrayList<WheelCategory>();

                List<District> districtList = city.getDistrictList();
                for (int childCountyIndex = 0; childCountyIndex < districtList.size(); childCountyIndex++) {
                    District county = districtList.get(childCountyIndex);
                    WheelCategory countyData = new WheelCategory();
                    countyData.name = (county.getName());

                    childCounty.add(countyData);

                }
                cityData.items = (childCounty);
                childCity.add(cityData);
            }
            proviceData.items = (childCity);
            citys.add(proviceData);
        }
        return citys;
    }

    /**
     * @return json数据转化为 mData
     */
    public List<Province> readAllCityData() {
        // Parses the asset text as JSON. Under "cities" it reads objects keyed "0" upward for the
        // loop's fixed count. Within each object, every key is a province name whose value holds
        // objects keyed "0", "1" and so on, and each of those maps city names to arrays of
        // district names. On a JSONException, parsing stops and the provinces gathered so far are
        // returned.
        List<Province> lists = new ArrayList<Province>();
        String newTime = readDataFromAssetsFile(context, "threeStageArea.json");
        // The raw text, each key and name array, and the final list are all printed to standard
        // output.
        System.out.println("-------------------------------------");
        System.out.println(newTime);
        JSONArray array = null;
        JSONArray array1 = null;
        try {
            // A failed read returns "", which makes this constructor throw JSONException, so the
            // result is an empty list.
            JSONObject Object = new JSONObject(newTime);
            Object = Object.getJSONObject("cities");
            for (int i = 0; i < 34; i++) {
                JSONObject jObject = Object.getJSONObject(String.valueOf(i));
                Iterator < String > iterator = jObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    System.out.println("---------------------iterator----------------");
                    System.out.println(key);
                    Province province = new Province();
                    province.setName(key);
                    List<City> cityList = new ArrayList<City>();
                    JSONObject jObject1 = jObject.getJSONObject(key);
                    array = jObject1.names();
                    System.out.println("---------------------array1----------------");
                    System.out.println(array);
                    // The number of names in the province object is used as the count of numeric
                    // keys read from it, so those keys must run consecutively from "0"; a missing
                    // key throws and ends parsing.
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject jsonObject2 = jObject1.getJSONObject(String.valueOf(j));
                        array1 = jsonObject2.names();
                        // Every key of a numbered object is a city name, and its array lists that
                        // city's districts in order.
                        for (int k = 0; k < array1.length(); k++) {
                            String countyName = (String) array1.get(k);
                            City city = new City();
                            city.setName(countyName);
                            JSONArray jArray = jsonObject2.getJSONArray(countyName);
                            List<District> districtList = new ArrayList<District>();
                            for (int l = 0; l < jArray.length(); l++) {
                                District district = new District();
                                district.setName(jArray.getString(l));
                                // Every district gets the same zipcode string.
                                district.setZipcode("0000");
                                districtList.add(district);
                            }
                            city.setDistrictList(districtList);
                            cityList.add(city);
                        }
                    }
                    province.setCityList(cityList);
                    lists.add(province);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("--------------------lists-----------------");
        System.out.println(lists.toString());
        return lists;
    }

    /**
     * @param context
     * @param Json_FileName
     * @return 读取文本json数据，读取失败时返回空字符串
     */
    public String readDataFromAssetsFile(Context context, String Json_FileName) {
        // Joins lines with no separator, because readLine strips line endings; for JSON, which
        // treats newlines as whitespace, this does not change the parsed data. Any exception makes
        // the method return "".
        String newTime = "";
        BufferedReader bufReader = null;
        try {
            InputStreamReader inputReader = new InputStreamReader(context
                    .getResources().getAssets().open(Json_FileName));
            bufReader = new BufferedReader(inputReader);
            String line = "";
            while ((line = bufReader.readLine()) != null)
                newTime += line;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (bufReader != null) {
                try {
                    // Closing the BufferedReader also closes the wrapped reader and asset stream.
                    bufReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return newTime;
    }

    /**
     * @param year
     * @param month 根据年份和月份，计算天数
     */
    public int calDays(String year, String month) {

        // Both arguments must be numeric strings, or parseInt throws NumberFormatException.
        int y = Integer.parseInt(year);

        // Gregorian rule: a year divisible by 4 but not by 100, or divisible by 400, is a leap
        // year. For example, 1900 gives February 28 days and 2000 gives 29.
        boolean isLeapYear = ((y % 4 == 0) && (y % 100 != 0)) || (y % 400 == 0);
        int day = 0;
        for (int i = 1; i <= 12; i++) {
            switch (Integer.parseInt(month)) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    day = 31;
                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                    day = 30;
                    break;
                case 2:
                    if (isLeapYear) {
                        day = 29;
                    } else {
                        day = 28;
                    }
                    break;

            }

        }
        // A month outside 1 to 12 matches no case, so the result stays 0.
        return day;
    }

}
