/*
 * Shows group-buy campaigns in a longer list. Each row has a cover image, the car name, an MSRP
 * with a coloured unit, a bold group price, a countdown and a status badge. getView creates or
 * reuses rows through a holder kept as the view tag, and setItem binds one CarGrouponActivityVO
 * and wires both the apply button and the item layout to applyGroupon. getTimeFromInt formats the
 * remaining seconds once per bind, so the countdown changes only when the row is rebound. Status
 * "3" or "4" marks an ended campaign, greys the button and badge, and makes taps do nothing.
 */
package com.lanneto.ck.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.activity.GrouponDetailActivity;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.base.BaseDataAdapter;
import com.lanneto.ck.module.bean.CarGrouponActivityVO;
import com.lanneto.ck.utils.TextStyleUtils;
import com.lanneto.ck.view.smartimageview.SmartImageView;

public class GrouponMoreAdapter extends BaseDataAdapter<CarGrouponActivityVO> {

    private final LayoutInflater inflater;
    BaseActivity activity;

    public GrouponMoreAdapter(BaseActivity activity) {
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity=activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GrouponMoreHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.groupon_more_list_item, null);
            holder = new GrouponMoreHolder();
            holder.icon = (SmartImageView) convertView
                    .findViewById(R.id.image_car);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_vehicle_name);//名称
            holder.msrpText = (TextView) convertView.findViewById(R.id.tv_vehicle_qgj);//厂商指导价
            holder.groupPriceText = (TextView) convertView.findViewById(R.id.tv_vehicle_hs_price);//成团价
            holder.attendedText = (TextView) convertView.findViewById(R.id.tv_group_totals);//成团名额
            holder.countdownText = (TextView) convertView.findViewById(R.id.group_left_time);//距离结束时间
            holder.applyText = (TextView) convertView.findViewById(R.id.tv_apply);//报名按钮
            holder.itemLayout= (LinearLayout) convertView.findViewById(R.id.ll_list_more_item);
            convertView.setTag(holder);
        } else {
            holder = (GrouponMoreHolder) convertView.getTag();
        }
        holder.setItem(convertView, position);
        return convertView;
    }

    private class GrouponMoreHolder {
        private SmartImageView icon;
        private TextView nameText;
        private TextView msrpText;//厂商指导价
        private TextView groupPriceText;//成团价
        private TextView attendedText;//成团名额
        private TextView countdownText;//距离结束时间
        private TextView applyText;//报名按钮
        private LinearLayout itemLayout;

        public void setItem(View convertView, int position) {
            TextStyleUtils.setDeleteLine(msrpText);
            TextStyleUtils.setBold(groupPriceText);
            // Reads the list through getDatas() directly, so position must be within its bounds.
            final CarGrouponActivityVO grouponVo = getDatas().get(position);
            icon.setImageUrl(grouponVo.getCover_picture_url());
            nameText.setText(grouponVo.getCar_name());
            String str = "￥"+grouponVo.getCar_msrp()+"万";
            SpannableString ss = new SpannableString(str);
            int color=activity.getResources().getColor(R.color.content_text);
            // The span starts just after the MSRP digits and runs to the end, covering only the
            // unit. With MSRP "12.5" the text "￥12.5万" has length 6 and the span covers 5 to 6, so
            // the sign and number keep the view's own colour.
            ss.setSpan(new ForegroundColorSpan(color),grouponVo.getCar_msrp().length()+1,str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            msrpText.setText(ss);
            groupPriceText.setText(grouponVo.getGroupon_price());
            String countdown_time = grouponVo.getCountdown_time();
            // countdown_time is in milliseconds and must parse as a long, and it is cut to whole
            // seconds before formatting. For example, 90061000 becomes 90061 seconds, shown as "01
            // 天 01 : 01 : 01".
            String timeFromInt = getTimeFromInt(Long.parseLong(countdown_time) / 1000);
            countdownText.setText(timeFromInt);
            TextStyleUtils.setBold(countdownText);
            applyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyGroupon(grouponVo);
                }
            });
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    applyGroupon(grouponVo);
                }
            });

            // Each branch sets both backgrounds, so a recycled row from the other state is reset.
            if(grouponVo.getStatus().equals("3")|| grouponVo.getStatus().equals("4")){
                applyText.setBackgroundResource(R.drawable.button_bg_shixin_gray_shape);
                attendedText.setBackgroundResource(R.drawable.rectangle_right_top_right_bottom_gray);
                attendedText.setText("已结束");
            }else{
                applyText.setBackgroundResource(R.drawable.button_bg_shixin_orange_shape);
                attendedText.setBackgroundResource(R.drawable.rectangle_right_top_right_bottom);
                // The badge reads "已成团" (group formed) once attended_number reaches less_number.
                // Both values must parse as ints when present. If either is null, the badge shows
                // less_number followed by "人成团".
                if(grouponVo.getAttended_number()!=null && grouponVo.getLess_number()!=null && (Integer.parseInt(grouponVo.getAttended_number()))>=(Integer.parseInt(grouponVo.getLess_number()))){
                    attendedText.setText("已成团");
                }else{
                    attendedText.setText(grouponVo.getLess_number()+"人成团");
                }
            }
        }

        /**
         * Ended campaigns are ignored. Any other campaign opens the detail screen, with the id
         * concatenated to "" so it is passed as a String.
         */
        private void applyGroupon(CarGrouponActivityVO grouponVo){
            if(grouponVo.getStatus().equals("3")|| grouponVo.getStatus().equals("4")){
                return;
            }
            GrouponDetailActivity.startActivity(activity,grouponVo.getId()+"");
        }
    }

    /**
     * Negative input returns "-1". Otherwise days, hours, minutes and seconds are each zero-padded
     * to two digits, but days are not capped, so 100 days prints "100 天" followed by the time.
     */
    public String getTimeFromInt(long delSeconds) {
        if (delSeconds < 0) {
            return "-1";
        }
        String dateTimeStr = "";
        long days = delSeconds / (60 * 60 * 24);
        long hours = (delSeconds / (60 * 60)) % 24;
        long minutes = (delSeconds / 60) % 60;
        long seconds = delSeconds / 1 % 60;
        dateTimeStr = (days < 10 ? "0" + days : days + "") + " 天 ";
        dateTimeStr += (hours < 10 ? "0" + hours : hours + "") + " : ";
        dateTimeStr += (minutes < 10 ? "0" + minutes : minutes + "") + " : ";
        dateTimeStr += (seconds < 10 ? "0" + seconds : seconds + "") + "";
        return dateTimeStr;
    }

}
