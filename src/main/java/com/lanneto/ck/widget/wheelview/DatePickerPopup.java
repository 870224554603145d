/*
 * Builds a full-width popup with cancel and confirm buttons above three equally weighted wheels
 * for year, month and day, each using ArrayWheelAdapter with the given selected and unselected
 * text sizes. Years run from 1980 to the current year. A change on the year or month wheel
 * rebuilds the day labels for that month's length and keeps the day index in range. Confirm passes
 * the selected labels to the listener and dismisses; cancel only dismisses.
 */
package com.lanneto.ck.widget.wheelview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanneto.ck.widget.wheelview.adapter.ArrayWheelAdapter;

import java.util.Calendar;

/**
 * 年月日选择弹窗：年、月、日三个滚轮，点“确定”回调选中的文字（如 2015年、06月、01日）
 */
public class DatePickerPopup extends PopupWindow implements OnWheelChangedListener {
    /**
     * Year index i stands for START_YEAR + i; selectDate and updateDays both rely on this mapping.
     */
    private static final int START_YEAR = 1980;
    private Context context;
    private int maxTextSize;
    private int minTextSize;
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private String[] years;
    private String[] months = new String[12];
    private String[] days;
    private ChangeDateListener changeDateListener;

    public interface ChangeDateListener {
        void onClick(String year, String month, String day);
    }

    /**
     * @param maxTextSize 选中项字号(dip)
     * @param minTextSize 其余项字号(dip)
     */
    public DatePickerPopup(Activity activity, int maxTextSize, int minTextSize) {
        super(activity);
        this.context = activity;
        this.maxTextSize = maxTextSize;
        this.minTextSize = minTextSize;
        Calendar today = Calendar.getInstance();
        // The count is inclusive, so a current year of START_YEAR + n gives n + 1 entries.
        years = new String[today.get(Calendar.YEAR) - START_YEAR + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = (START_YEAR + i) + "年";
        }
        for (int i = 0; i < 12; i++) {
            // Month labels are zero-padded; index 0 becomes "01月".
            months[i] = twoDigits(i + 1) + "月";
        }

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        float density = activity.getResources().getDisplayMetrics().density;
        RelativeLayout topBar = new RelativeLayout(activity);
        // 40dp, rounded to the nearest pixel.
        root.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * density + 0.5f)));
        TextView cancel = addButton(topBar, "取消", 0xFF333333, RelativeLayout.ALIGN_PARENT_LEFT, density);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView ok = addButton(topBar, "确定", 0xFFFF6A00, RelativeLayout.ALIGN_PARENT_RIGHT, density);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeDateListener != null) {
                    // Labels with their 年, 月 and 日 suffixes are passed, not numbers; callers must
                    // strip the suffix to get integers.
                    changeDateListener.onClick(years[yearWheel.getCurrentItem()],
                            months[monthWheel.getCurrentItem()], days[dayWheel.getCurrentItem()]);
                }
                dismiss();
            }
        });

        LinearLayout wheels = new LinearLayout(activity);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        yearWheel = addWheel(wheels, years);
        monthWheel = addWheel(wheels, months);
        // Starts empty; selectDate calls updateDays to fill it once year and month are set.
        dayWheel = addWheel(wheels, new String[0]);
        // Only the year and month wheels are listened to, because only they change the length of
        // the month.
        yearWheel.addChangingListener(this);
        monthWheel.addChangingListener(this);
        // Calendar months are zero-based, hence +1 here and -1 in selectDate.
        selectDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a non-null background lets a tap outside or the
        // back key dismiss the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setChangeDateListener(ChangeDateListener changeDateListener) {
        this.changeDateListener = changeDateListener;
    }

    /**
     * 设置选中的年月日，如 ("2015", "1", "1")
     */
    public void setDate(String year, String month, String day) {
        // Only surrounding spaces are trimmed; labels that keep their 年/月/日 suffix throw
        // NumberFormatException.
        selectDate(Integer.parseInt(year.trim()), Integer.parseInt(month.trim()), Integer.parseInt(day.trim()));
    }

    private void selectDate(int year, int month, int day) {
        // A year outside the range is clamped to the first or last entry; month and day are not
        // clamped here.
        yearWheel.setCurrentItem(Math.max(0, Math.min(years.length - 1, year - START_YEAR)));
        monthWheel.setCurrentItem(month - 1);
        // Days are rebuilt after the year and month are set, so the day index is applied against
        // the right month length.
        updateDays();
        dayWheel.setCurrentItem(day - 1);
    }

    // 年或月变化时按当月天数重建日滚轮
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        updateDays();
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // Day 1 keeps a lenient Calendar from rolling into the next month; February with day 31
        // would otherwise become March.
        calendar.set(START_YEAR + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
        // Example: the index for year 2000 and month index 1 give February 2000, which has 29
        // days.
        days = new String[calendar.getActualMaximum(Calendar.DAY_OF_MONTH)];
        for (int i = 0; i < days.length; i++) {
            days[i] = twoDigits(i + 1) + "日";
        }
        // Keeps the selected day valid when the month gets shorter: with the 31st selected,
        // switching to April selects the 30th (index 29).
        int day = Math.min(dayWheel.getCurrentItem(), days.length - 1);
        // A new adapter is made each time because the labels and the highlighted index are fixed
        // when it is built.
        dayWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, days, day, maxTextSize, minTextSize));
        dayWheel.setCurrentItem(day);
    }

    private WheelView addWheel(LinearLayout parent, String[] items) {
        WheelView wheel = new WheelView(context);
        wheel.setVisibleItems(5);
        wheel.setViewAdapter(new ArrayWheelAdapter<String>(context, items, 0, maxTextSize, minTextSize));
        // Zero width with weight 1 gives each of the three wheels an equal share of the row.
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        return wheel;
    }

    private TextView addButton(RelativeLayout parent, String text, int color, int rule, float density) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(18);
        button.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * density + 0.5f);
        button.setPadding(padding, 0, padding, 0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(rule);
        parent.addView(button, params);
        return button;
    }

    private static String twoDigits(int value) {
        // Single digits get a leading zero; 7 becomes "07".
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
