/*
 * Lists HQBInterestResponseVo records, one row each, showing the interest and the creation time as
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
import com.lanneto.ck.module.bean.HQBInterestResponseVo;

public class HqbInterestAdapter extends BaseDataAdapter<HQBInterestResponseVo> {

    private final LayoutInflater inflater;

    public HqbInterestAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HqbInterestHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.huoqibao_total_prof_list_activity_item, null);
            holder = new HqbInterestHolder();
            holder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
            holder.moneyText = (TextView) convertView.findViewById(R.id.tv_money);
            convertView.setTag(holder);
        } else {
            holder = (HqbInterestHolder) convertView.getTag();
        }
        holder.setItem(convertView, position);
        return convertView;
    }

    private class HqbInterestHolder {
        private TextView moneyText;
        private TextView dateText;

        /**
         * The interest and time are shown unformatted, and no click handling is attached, so these
         * rows only display data.
         */
        public void setItem(View convertView, int position) {
            HQBInterestResponseVo tradeVo = getData(position);
            moneyText.setText(tradeVo.getInterest());
            dateText.setText(tradeVo.getCreatetime());
        }
    }

}
