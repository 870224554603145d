/*
 * A dialog with a title bar and close icon above a ListView of RepaymentPlanInfo entries.
 * Chainable setters store look-and-feel values. onCreateView builds the views, and setUiBeforShow
 * applies those values, builds a default adapter when none was given, scrolls to the last repaid
 * entry and installs the click forwarding and the slide-in animation. Values changed after
 * setUiBeforShow runs do not reach the views.
 */
package com.lanneto.ck.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.ColorInt;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.adapter.base.CommonAdapter;
import com.lanneto.ck.adapter.base.ViewHolder;
import com.lanneto.ck.module.bean.RepaymentPlanInfo;
import com.lanneto.ck.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class RepaymentHistoryDialog extends com.flyco.dialog.d.a.a_2<RepaymentHistoryDialog> {

    private float cornerRadius = 5f;

    private int titleBgColor = Color.parseColor("");
    private String title = "";
    private int titleTextColor = Color.parseColor("");
    private float titleTextSize = 16.5f;


    private int dividerColor = 0xffcccccc;

    private float dividerHeight = 0.8f;

    private int itemPressColor = Color.parseColor("");
    private int itemTextColor = Color.parseColor("");
    private float itemTextSize = 15f;

    /**
     * Only the list constructor fills this. With a caller adapter it stays empty, so the scroll
     * index stays 0.
     */
    private List<RepaymentPlanInfo> repaymentPlans = new ArrayList<>();

    private ListView listView;
    /**
     * When null at setUiBeforShow, a CommonAdapter over repaymentPlans is created and kept, so a
     * repeat call reuses it.
     */
    private BaseAdapter adapter;
    private com.flyco.dialog.b.b onOperItemClickListener;
    private int itemPaddingLeft;
    private int itemPaddingTop;
    private int itemPaddingRight;
    private int itemPaddingBottom;

    private boolean isTitleShow = true;
    private TextView titleView;
    private int lvBgColor = Color.parseColor("");

    private LayoutAnimationController layoutAnimationController;

    public RepaymentHistoryDialog(Context context, BaseAdapter adapter) {
        super(context);
        this.adapter = adapter;
        initAnimation();
    }

    public RepaymentHistoryDialog(Context context, List<RepaymentPlanInfo> repayments) {
        super(context);
        // Copies the entries, so later changes to the caller's list do not reach this dialog.
        this.repaymentPlans.addAll(repayments);
        initAnimation();
    }


    public void setOnOperItemClickL(com.flyco.dialog.b.b onOperItemClickListener) {
        this.onOperItemClickListener = onOperItemClickListener;
    }

    //弹出界面动画
    private void initAnimation() {
        widthScale(0.75f);

        // Each item starts two of its own widths to the right and slides to its resting place.
        TranslateAnimation mShowAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 2f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 0f);
        mShowAnim.setInterpolator(new DecelerateInterpolator());
        mShowAnim.setDuration(550);

        // The 0.12 delay is a fraction of the 550 ms duration, so each row starts about 66 ms
        // after the one before it.
        layoutAnimationController = new LayoutAnimationController(mShowAnim, 0.12f);//item进入动画
        layoutAnimationController.setInterpolator(new DecelerateInterpolator());
    }

    @Override
    public View onCreateView() {
        LinearLayout rootLayout = new LinearLayout(d_3);
        rootLayout.setOrientation(LinearLayout.VERTICAL);//listView与title的根布局
        // The title layout is added first, so it sits above the list in the vertical root.
        View titleLayout = View.inflate(d_3, R.layout.dialog_car_order_his, null);
        titleView = ViewUtils.find(titleLayout, R.id.title);
        View iv_close = ViewUtils.find(titleLayout, R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rootLayout.addView(titleLayout);

        // 获取屏幕高度
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // The display height becomes the wrapper's minimum height below, so the list area is at
        // least as tall as the screen.
        int height = wm.getDefaultDisplay().getHeight();

        listView = new ListView(d_3);
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams
                .MATCH_PARENT);

        listView.setLayoutParams(listParams);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setFadingEdgeLength(0);
        listView.setVerticalScrollBarEnabled(false);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        listView.setDividerHeight(0);

        LinearLayout ll = new LinearLayout(d_3);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ll.setLayoutParams(lp);
        ll.setMinimumHeight(height);
        // Repeats the orientation already set on rootLayout when it was created.
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        ll.addView(listView);
        rootLayout.addView(ll);
        return rootLayout;
    }

    @Override
    public void setUiBeforShow() {

        // The title's array puts the radius in its first four entries and zeros after, and the
        // list's array does the reverse. With the title hidden, the list gets one radius for all.
        titleView.setBackgroundDrawable(com.flyco.dialog.c.a_2.cornerDrawable(titleBgColor, new float[]{a(cornerRadius), a(cornerRadius), a(cornerRadius), a(cornerRadius), 0, 0, 0, 0}));
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        titleView.setTextColor(titleTextColor);
        if (isTitleShow) {
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        listView.setDividerHeight(0);
        if (isTitleShow) {
            listView.setBackgroundDrawable(com.flyco.dialog.c.a_2.cornerDrawable(lvBgColor, new float[]{0, 0, 0, 0, a(cornerRadius), a(cornerRadius), a(cornerRadius), a(cornerRadius)}));
        } else {
            listView.setBackgroundDrawable(com.flyco.dialog.c.a_2.cornerDrawable(lvBgColor, a(cornerRadius)));
        }
        if (this.adapter == null) {
            // Used only when the caller gave no adapter; rows are bound from repaymentPlans.
            this.adapter = new CommonAdapter<RepaymentPlanInfo>(this.d_3, R.layout.car_order_item_repay_his, this.repaymentPlans) {
                @Override
                protected void convert(ViewHolder holder, RepaymentPlanInfo item, int position) {
                    bindRepayment(holder, item, position);
                }

                protected void bindRepayment(ViewHolder holder, RepaymentPlanInfo item, int position) {
                    // An is_repayed of exactly "1" picks the car_order_repay_yihuan string and
                    // color_333333. Any other value, null included, picks car_order_repay_yinghuan
                    // and main_orange.
                    if ("1".equals(item.getIs_repayed())) {
                        holder.setTextColorRes(R.id.tv_repay_money,R.color.color_333333);
                        holder.setText(R.id.tv_repay_money, RepaymentHistoryDialog.this.getContext().getString(R.string.car_order_repay_yihuan, item.getAmount()));
                    } else {
                        holder.setTextColorRes(R.id.tv_repay_money,R.color.main_orange);
                        holder.setText(R.id.tv_repay_money, RepaymentHistoryDialog.this.getContext().getString(R.string.car_order_repay_yinghuan, item.getAmount()));
                    }
                    holder.setText(R.id.tv_repay_month, item.getRepayment_date());
                }
            };
        }
        // Finds the last repaid entry. For statuses "1", "1", "0", "0" index ends at 1; with none
        // repaid it stays 0.
        int index = 0;
        int size = this.repaymentPlans.size();
        for (int i = 0; i < size; i++) {
            if ("1".equals(repaymentPlans.get(i).getIs_repayed())) {
                index = i;
            }
        }
        listView.setAdapter(adapter);
        // Scrolls the list so the last repaid entry is at the top.
        listView.setSelection(index);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (RepaymentHistoryDialog.this.onOperItemClickListener != null) {
                    // Forwards the parent, view, position and id to the listener given to
                    // setOnOperItemClickL, if one is set.
                    RepaymentHistoryDialog.this.onOperItemClickListener.onOperItemClick(parent, view, position, id);
                }
            }
        });
        // Set last, once the adapter is in place, so the rows animate as they are laid out.
        listView.setLayoutAnimation(layoutAnimationController);
    }

    /**
     * Each setter returns this so calls can be chained. The stored value is read in
     * setUiBeforShow.
     */
    public RepaymentHistoryDialog titleBgColor(@ColorInt int color) {
        this.titleBgColor = color;
        return this;
    }

    public RepaymentHistoryDialog title(String title) {
        this.title = title;
        return this;
    }

    public RepaymentHistoryDialog titleTextSize_SP(float titleTextSize) {
        this.titleTextSize = titleTextSize;
        return this;
    }

    public RepaymentHistoryDialog titleTextColor(@ColorInt int titleTextColor) {
        this.titleTextColor = titleTextColor;
        return this;
    }

    public RepaymentHistoryDialog isTitleShow(boolean isTitleShow) {
        this.isTitleShow = isTitleShow;
        return this;
    }

    public RepaymentHistoryDialog lvBgColor(@ColorInt int lvBgColor) {
        this.lvBgColor = lvBgColor;
        return this;
    }

    public RepaymentHistoryDialog cornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    public RepaymentHistoryDialog dividerColor(@ColorInt int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    public RepaymentHistoryDialog dividerHeight(float dividerHeight) {
        this.dividerHeight = dividerHeight;
        return this;
    }

    public RepaymentHistoryDialog itemPressColor(@ColorInt int itemPressColor) {
        this.itemPressColor = itemPressColor;
        return this;
    }

    public RepaymentHistoryDialog itemTextColor(@ColorInt int itemTextColor) {
        this.itemTextColor = itemTextColor;
        return this;
    }

    public RepaymentHistoryDialog itemTextSize(float itemTextSize) {
        this.itemTextSize = itemTextSize;
        return this;
    }

    public RepaymentHistoryDialog setItemExtraPadding(int itemPaddingLeft, int itemPaddingTop, int itemPaddingRight, int itemPaddingBottom) {
        this.itemPaddingLeft = a(itemPaddingLeft);
        this.itemPaddingTop = a(itemPaddingTop);
        this.itemPaddingRight = a(itemPaddingRight);
        this.itemPaddingBottom = a(itemPaddingBottom);
        return this;
    }

    /**
     * Replaces the controller built in initAnimation. null leaves the list without a layout
     * animation.
     */
    public RepaymentHistoryDialog layoutAnimation(LayoutAnimationController animation) {
        this.layoutAnimationController = animation;
        return this;
    }
}
