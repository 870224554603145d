/*
 * Holds the down-payment options of a financing plan and keeps the selection in each item's
 * is_default string. The three setDefault overloads do different jobs. One selects a single item
 * by identity over the adapter's list, one makes sure a given list has at least one selected item,
 * and one sets every item in a list to the same value. getView shows a currency sign plus the
 * amount and styles the row by the flag.
 */
package com.lanneto.ck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseDataAdapter;
import com.lanneto.ck.module.bean.CarFinancialPlanFirstPayOutputVo;
import com.lanneto.ck.utils.TextUtils2;

import java.util.List;

/**
 * 金融方案的首付选项。is_default为"true"的那一项是选中项，显示为选中样式。
 * 比例为"0"的选项首付显示为￥0(金额是保证金)，其余显示首付金额。
 */
public class FirstPayAdapter extends BaseDataAdapter<CarFinancialPlanFirstPayOutputVo> {

    private final Context context;

    public FirstPayAdapter(Context context) {
        this.context = context;
    }

    /** 只让firstPay选中，其余取消(按对象比较) */
    public void setDefault(CarFinancialPlanFirstPayOutputVo firstPay) {
        for (CarFinancialPlanFirstPayOutputVo vo : getDatas()) {
            // This is an identity check: every item that is not the same object as firstPay
            // becomes "false", and a null firstPay clears them all.
            vo.setIs_default(vo == firstPay ? "true" : "false");
        }
    }

    /** 保证有一项选中：没有is_default为"true"的项时选中第一项 */
    public void setDefault(List<CarFinancialPlanFirstPayOutputVo> firstPays) {
        // An existing selection is left untouched, even if several items are "true"; only a list
        // with none gets its first item selected, and an empty list is left as it is.
        for (CarFinancialPlanFirstPayOutputVo vo : firstPays) {
            if ("true".equals(vo.getIs_default())) {
                return;
            }
        }
        if (firstPays.size() > 0) {
            firstPays.get(0).setIs_default("true");
        }
    }

    /** 把每一项的is_default都设为isDefault */
    public void setDefault(List<CarFinancialPlanFirstPayOutputVo> firstPays, String isDefault) {
        // Passing "false" clears every selection, so a caller that wants one item selected must
        // call another overload afterwards.
        for (CarFinancialPlanFirstPayOutputVo vo : firstPays) {
            vo.setIs_default(isDefault);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.trade_type_item, null);
        }
        CarFinancialPlanFirstPayOutputVo vo = getData(position);
        TextView moneyText = (TextView) convertView.findViewById(R.id.tv_name);
        // A ratio of "0" shows 0 whatever the money field holds; any other ratio shows money
        // through TextUtils2.formatDot with 0 as its second argument.
        moneyText.setText(context.getString(R.string.renminbi)
                + ("0".equals(vo.getRatio()) ? "0" : TextUtils2.formatDot(vo.getMoney(), 0)));
        // Both branches set the background and the colour, so recycled rows never keep a previous
        // style.
        if ("true".equals(vo.getIs_default())) {
            convertView.setBackgroundResource(R.drawable.trade_type2);
            moneyText.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            convertView.setBackgroundResource(R.drawable.trade_type);
            moneyText.setTextColor(context.getResources().getColor(R.color.content_text));
        }
        return convertView;
    }
}
