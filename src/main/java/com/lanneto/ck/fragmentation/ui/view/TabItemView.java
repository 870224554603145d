package com.lanneto.ck.fragmentation.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneto.ck.R;

/**
 * Bottom tab with an icon above a title and an unread badge over them. Starts unselected, gray and
 * with no badge.
 */
public class TabItemView extends FrameLayout {
    private Context context;
    private ImageView icon;
    private TextView title;
    private TextView badge;
    /**
     * Stays -1 until setTabPosition is called.
     */
    private int tabPosition = -1;

    public TabItemView(Context context, AttributeSet attrs, int defStyleAttr, @DrawableRes int res, CharSequence text) {
        super(context, attrs, defStyleAttr);
        initView(context, res, text);
    }

    /**
     * Chains to the four-argument constructor with null attrs and then to the five-argument one
     * with defStyleAttr 0. All paths build the views in initView.
     */
    public TabItemView(Context context, @DrawableRes int res, CharSequence text) {
        this(context, null, res, text);
    }

    public TabItemView(Context context, AttributeSet attrs, @DrawableRes int res, CharSequence text) {
        this(context, attrs, 0, res, text);
    }

    private void initView(Context context, @DrawableRes int res, CharSequence text) {
        this.context = context;
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        LayoutParams linearLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        linearLayoutParams.gravity = Gravity.CENTER;
        linearLayout.setLayoutParams(linearLayoutParams);

        icon = new ImageView(context);
        LinearLayout.LayoutParams imageViewLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        icon.setImageResource(res);
        icon.setLayoutParams(imageViewLayoutParams);
        // The gray tint here must match the unselected branch of setSelected, so a new tab looks
        // the same as a deselected one.
        icon.setColorFilter(ContextCompat.getColor(context, R.color.tab_gray));
        // This is a 2dp top gap over the icon, truncated to whole pixels. At density 2.0 it is
        // 4px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        icon.setPadding(0, padding, 0, 0);
        linearLayout.addView(icon);

        title = new TextView(context);
        title.setText(text);
        LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        title.setTextSize(13);
        title.setTextColor(ContextCompat.getColor(context, R.color.tab_gray));
        title.setLayoutParams(textViewLayoutParams);
        linearLayout.addView(title);

        addView(linearLayout);

        // The badge is 20dp high with 5dp side padding. Its minimum width equals its height, so
        // one digit gives a square-sized bubble.
        int height = dpToPx(context, 20);
        int width = dpToPx(context, 5);
        badge = new TextView(context);
        badge.setBackgroundResource(R.drawable.bg_msg_bubble);
        badge.setMinWidth(height);
        badge.setTextColor(Color.WHITE);
        badge.setPadding(width, 0, width, 0);
        badge.setGravity(Gravity.CENTER);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        // Centered in the frame, then pushed right by leftMargin and up by bottomMargin so it sits
        // at the icon's upper right.
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.leftMargin = dpToPx(context, 17);
        layoutParams.bottomMargin = dpToPx(context, 14);
        badge.setLayoutParams(layoutParams);
        badge.setVisibility(View.GONE);
        addView(badge);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            icon.setColorFilter(ContextCompat.getColor(context, R.color.main_orange));
            title.setTextColor(ContextCompat.getColor(context, R.color.main_orange));
        } else {
            icon.setColorFilter(ContextCompat.getColor(context, R.color.tab_gray));
            title.setTextColor(ContextCompat.getColor(context, R.color.tab_gray));
        }
    }

    /**
     * Position 0 selects itself, so the first tab starts highlighted. Other positions never clear
     * the selection.
     */
    public void setTabPosition(int position) {
        tabPosition = position;

        if (position == 0) {
            setSelected(true);
        }
    }

    public int getTabPosition() {
        return tabPosition;
    }

    /**
     * Zero or negative hides the badge and stores "0". Values over 99 show "99+", so 150 displays
     * as "99+".
     */
    public void setUnreadCount(int count) {
        if (count <= 0) {
            badge.setText(String.valueOf(0));
            badge.setVisibility(GONE);
        } else {
            badge.setVisibility(VISIBLE);
            if (count > 99) {
                badge.setText("99+");
            } else {
                badge.setText(String.valueOf(count));
            }
        }
    }
    /**
     * Reads the count back from the badge text. "99+" maps to 99, so any count over 99 comes back
     * as 99. Empty or non-numeric text gives 0.
     */
    public int getUnreadCount() {
        if(TextUtils.isEmpty(badge.getText())){
            return 0;
        }else{
            if(badge.getText().toString().equals("99+")){
                return 99;
            }else{
                int num = 0;
                try{
                    num = Integer.valueOf(badge.getText().toString());
                }catch (Exception e){
                }
                return num;
            }
        }
    }

    /**
     * The result is truncated, not rounded. 17dp at density 1.5 is 25.5px and becomes 25.
     */
    private int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context
                .getResources().getDisplayMetrics());
    }
}
