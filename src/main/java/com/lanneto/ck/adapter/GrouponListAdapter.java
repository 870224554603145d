/*
 * Shows group-buy campaigns as rows with a cover image, the car name, a struck-through reference
 * price, the group price and an apply button. getView creates or reuses rows through a holder kept
 * in the view tag, and setItem binds one CarGrouponActivityVO per position. The button and the
 * whole row both route taps to applyGroupon, which checks the network and then the campaign status
 * before opening the detail screen by campaign id. Status "3" or "4" marks an ended campaign: its
 * button turns grey and taps do nothing.
 */
package com.lanneto.ck.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.activity.GrouponDetailActivity;
import com.lanneto.ck.base.BaseDataAdapter;
import com.lanneto.ck.module.bean.CarGrouponActivityVO;
import com.lanneto.ck.utils.TextStyleUtils;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.utils.XUtilsHelper;
import com.lanneto.ck.view.smartimageview.SmartImageView;

public class GrouponListAdapter extends BaseDataAdapter<CarGrouponActivityVO> {

    private final LayoutInflater inflater;
    private final Activity activity;

    public GrouponListAdapter(Activity activity) {
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity=activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GrouponListHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.tab_buy_group_list_item, null);
            holder = new GrouponListHolder();
            holder.icon = (SmartImageView) convertView
                    .findViewById(R.id.iv_logo);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.averagePriceText = (TextView) convertView.findViewById(R.id.tv_average_price);
            holder.peanutPriceText = (TextView) convertView.findViewById(R.id.tv_peanut_price);
            holder.applyText = (TextView) convertView.findViewById(R.id.tv_apply);
            convertView.setTag(holder);
        } else {
            holder = (GrouponListHolder) convertView.getTag();
        }
        holder.setItem(convertView, position);
        return convertView;
    }

    private class GrouponListHolder {
        private SmartImageView icon;
        private TextView nameText;
        private TextView averagePriceText;
        private TextView peanutPriceText;
        private TextView applyText;

        public void setItem(View convertView, int position) {
            // Bold and strike-through styles are reapplied on every bind rather than once at
            // creation.
            TextStyleUtils.setBold(peanutPriceText);
            final CarGrouponActivityVO grouponVo = getData(position);
            TextStyleUtils.setDeleteLine(averagePriceText);
            icon.setImageUrl(grouponVo.getCover_picture_url());
            nameText.setText(grouponVo.getCar_name());
            // The MSRP string is placed between the two resource strings as it comes, without
            // number formatting.
            averagePriceText.setText(activity.getResources().getString(R.string.yangjiaofu_tag)+grouponVo.getCar_msrp()+activity.getResources().getString(R.string.wan));
            peanutPriceText.setText(grouponVo.getGroupon_price());
            // The last row gets the bottom selector background and every other row the plain one;
            // setting it in both branches clears a stale background from a recycled row.
            if(position==getCount()-1){
                convertView.setBackgroundResource(R.drawable.rectangle_selector_bottom);
            }else{
                convertView.setBackgroundResource(R.drawable.bg_gv);
            }
            // getStatus must not be null. Ended campaigns show a grey "已结束" (ended) button, and
            // all others show an orange "立即报名" (sign up now).
            if(grouponVo.getStatus().equals("3") || grouponVo.getStatus().equals("4")){
                applyText.setBackgroundResource(R.drawable.button_bg_shixin_gray_shape);
                applyText.setText("已结束");
            }else{
                applyText.setBackgroundResource(R.drawable.button_bg_shixin_orange_shape);
                applyText.setText("立即报名");
            }
            applyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyGroupon(grouponVo);
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    applyGroupon(grouponVo);
                }
            });
        }

        private void applyGroupon(CarGrouponActivityVO grouponVo){
            // The network check comes first, so with no connection the toast appears even when the
            // campaign has ended.
            boolean isNet = XUtilsHelper.getInstance().isHasNet(activity);
            if (!isNet) {
                ToastUtils.setCustomWhiteToastLongInCenter(activity, activity.getString(R.string.no_net));
                return;
            }
            // The status is checked again here because both the row and the button call this
            // method, and neither listener filters ended campaigns.
            if(grouponVo.getStatus().equals("3")|| grouponVo.getStatus().equals("4")){
                return;
            }
            GrouponDetailActivity.startActivity(activity,grouponVo.getId());
        }
    }

}
