/*
 * Renders coin trade records, one row per GoldCoinTradeVo held by the base adapter. getView
 * inflates the row layout only when no recycled view is given, caches its four text views in a
 * holder stored as the view tag, and reads that holder back when a row is reused. The holder's
 * setItem then fills the row for the given position, and it picks the amount colour from the
 * record's type code.
 */
package com.lanneto.ck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.base.BaseDataAdapter;
import com.lanneto.ck.module.bean.GoldCoinTradeVo;

public class CoinRecordAdapter extends BaseDataAdapter<GoldCoinTradeVo> {

    private final LayoutInflater inflater;
    private final BaseActivity activity;

    public CoinRecordAdapter(BaseActivity activity) {
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity=activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CoinRecordHolder holder;
        // A null convertView means there is no recycled row, so a new row and holder are built;
        // otherwise the holder saved by setTag is taken back, which relies on every recycled row
        // having come from this method.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.coin_record_his_item, null);
            holder = new CoinRecordHolder();
            holder.numText=(TextView) convertView.findViewById(R.id.tv_num);
            holder.timeText=(TextView) convertView.findViewById(R.id.tv_time);
            holder.monthText=(TextView) convertView.findViewById(R.id.tv_month);
            holder.descText=(TextView) convertView.findViewById(R.id.tv_desc);
            convertView.setTag(holder);
        } else {
            holder = (CoinRecordHolder) convertView.getTag();
        }
        holder.setItem(convertView, position);
        return convertView;
    }

    private class CoinRecordHolder {

        private TextView numText;
        private TextView timeText;
        private TextView monthText;
        private TextView descText;

        public void setItem(View convertView, int position) {
            GoldCoinTradeVo tradeVo=getData(position);
            numText.setText(tradeVo.getOp_num());
            descText.setText(tradeVo.getDepict());
            // op_time must hold a date and a time separated by a space, with the date split on "-"
            // and the time on ":". A value shaped like yyyy-MM-dd HH:mm:ss shows HH:mm in the time
            // view and MM月dd in the month view. A value with fewer parts throws
            // ArrayIndexOutOfBoundsException.
            String time=tradeVo.getOp_time();
            String[] split=time.split(" ");
            String[] split1 = split[1].split(":");
            timeText.setText(split1[0]+":"+split1[1]);
            String[] split2 = split[0].split("-");
            monthText.setText(split2[1]+"月"+split2[2]);
            String op_type_code = tradeVo.getOp_type_code();
            // Comparing from the literal lets a null type code fall through to the default text
            // colour instead of throwing; both branches set a colour, so a recycled row never
            // keeps the previous one.
            if ("1".equals(op_type_code)) {
                numText.setTextColor(activity.getResources().getColor(R.color.main_orange));
            }else{
                numText.setTextColor(activity.getResources().getColor(R.color.content_text));
            }
        }
    }

}
