/*
 * Lists HQBDealDetailResponseVo records, one row each, showing the amount and the creation time as
 * the raw strings of each record. getView inflates a row only when no recycled view is given,
 * caches its two text views in a holder set as the view tag, and takes that holder back from the
 * tag on reuse. The holder's setItem then binds the record at the given position.
 */
package com.lanneto.ck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseDataAdapter;
import com.lanneto.ck.module.bean.HQBDealDetailResponseVo;

public class HqbDealDetailAdapter extends BaseDataAdapter<HQBDealDetailResponseVo> {

    private final LayoutInflater inflater;

    public HqbDealDetailAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HqbDealDetailHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.huoqibao_in_out_list_item, null);
            holder = new HqbDealDetailHolder();
            holder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
            holder.moneyText = (TextView) convertView.findViewById(R.id.tv_money);
            convertView.setTag(holder);
        } else {
            holder = (HqbDealDetailHolder) convertView.getTag();
        }
        holder.setItem(convertView, position);
        return convertView;
    }

    private class HqbDealDetailHolder {
        private TextView moneyText;
        private TextView dateText;

        /**
         * The amount and time are shown unformatted, and no click handling is attached, so these
         * rows only display data.
         */
        public void setItem(View convertView, int position) {
            HQBDealDetailResponseVo tradeVo = getData(position);
            moneyText.setText(tradeVo.getAmount());
            dateText.setText(tradeVo.getCreatetime());
        }
    }

}
