/*
 * Lists credit card repayment records with customer name, card number, face amount, status and
 * creation time. getView inflates life_credit_record_item only when no view is offered for
 * recycling. It caches the five text views in a tagged holder. setItem copies the texts as given
 * and parses the status string into a code for setStatusText, which picks the label and color.
 */
package com.lanneto.ck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseDataAdapter;
import com.lanneto.ck.module.bean.PayCardInfo;

public class PayCardInfoAdapter extends BaseDataAdapter<PayCardInfo> {

    Context context;
    private final LayoutInflater inflater;

    public PayCardInfoAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CreditRecordViewHolder holder;
        View view;
        if (convertView == null) {

            view = inflater.inflate(R.layout.life_credit_record_item, null);
            holder = new CreditRecordViewHolder();

            holder.nameText = (TextView) view.findViewById(R.id.tv_left_name);
            holder.cardNoText = (TextView) view.findViewById(R.id.tv_left_cardNo);
            holder.moneyText = (TextView) view.findViewById(R.id.tv_left_money);
            holder.statusText = (TextView) view.findViewById(R.id.tv_left_status);
            holder.dateText = (TextView) view.findViewById(R.id.tv_left_date);

            view.setTag(holder);

        } else {

            view = convertView;

            holder = (CreditRecordViewHolder) view.getTag();

        }
        holder.setItem(view, position);
        return view;
    }

    private class CreditRecordViewHolder {

        private TextView nameText;
        private TextView cardNoText;
        private TextView moneyText;
        private TextView statusText;
        private TextView dateText;

        public void setItem(View itemView, int position) {
            // The record at position is used without a null check.
            PayCardInfo item = getData(position);
            nameText.setText(item.getStrCustomerName());
            cardNoText.setText(item.getStrCreditCardNo());
            moneyText.setText(item.getStrFacePrice());
            // A null or non-numeric status string throws here. A code outside 1 to 4 keeps the
            // recycled row's old label; e.g. a row last bound to code 3 keeps the finished label
            // and orange color.
            setStatusText(statusText, Integer.parseInt(item.getStrStatus()));
            dateText.setText(item.getStrCreateTime());
        }
    }

    /**
     * Shows the text and color for status codes 1 to 4; other codes leave the view unchanged.
     */
    private void setStatusText(TextView mStatusText, int status) {

        // Codes map to: 1 returning in title_color, 2 failed in content_text, 3 finished in
        // orange, 4 bidding in content_text.
        switch (status) {
            case 1:
                mStatusText.setText(context.getString(R.string.creditcard_returning));
                mStatusText.setTextColor(context.getResources().getColor(R.color.title_color));
                break;
            case 2:
                mStatusText.setText(context.getString(R.string.creditcard_failed));
                mStatusText.setTextColor(context.getResources().getColor(R.color.content_text));

                break;
            case 3:
                mStatusText.setText(context.getString(R.string.creditcard_finished));
                mStatusText.setTextColor(context.getResources().getColor(R.color.color_orange));
                break;
            case 4:
                mStatusText.setText(context.getString(R.string.creditcard_bidding));
                mStatusText.setTextColor(context.getResources().getColor(R.color.content_text));
                break;
        }
    }
}
