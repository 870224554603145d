/*
 * Binds repayment plan rows to a recycled item layout, using a holder kept in the row's tag. Date,
 * amount and status are copied to their text views as given. The type code is mapped to a label
 * first.
 */
package com.lanneto.ck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseDataAdapter;
import com.lanneto.ck.module.bean.RepaymentPlanResponseVo;

/**
 * 回款计划：每行显示还款日期、金额、类型和状态。日期、金额和状态按接口原样显示；
 * 类型1显示"收本息"，2显示"收利息"，其他值原样显示。
 */
public class RepaymentPlanAdapter extends BaseDataAdapter<RepaymentPlanResponseVo> {

    private final Context context;

    public RepaymentPlanAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The four text views are looked up once per inflated row and cached in the tag, so
        // recycled rows skip findViewById.
        PlanHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_repayment_plan, parent, false);
            holder = new PlanHolder();
            holder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
            holder.moneyText = (TextView) convertView.findViewById(R.id.tv_money);
            holder.typeText = (TextView) convertView.findViewById(R.id.tv_type);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        } else {
            holder = (PlanHolder) convertView.getTag();
        }
        // getData comes from BaseDataAdapter and returns the item at this position.
        RepaymentPlanResponseVo plan = getData(position);
        holder.dateText.setText(plan.getRepay_date());
        holder.moneyText.setText(plan.getRepay_money());
        String type = plan.getRepay_type();
        // "1" becomes 收本息 and "2" becomes 收利息. Any other code, for example "3", is shown
        // unchanged. A null type fails both equals checks and is passed on to setText as null.
        holder.typeText.setText("1".equals(type) ? "收本息" : "2".equals(type) ? "收利息" : type);
        holder.statusText.setText(plan.getRepay_status());
        return convertView;
    }

    private static class PlanHolder {
        private TextView dateText;
        private TextView moneyText;
        private TextView typeText;
        private TextView statusText;
    }
}
