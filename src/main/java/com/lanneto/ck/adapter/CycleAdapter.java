/*
 * Holds the term options of a financing plan and marks the selected one by writing "true" or
 * "false" into each item's is_default. getView styles each row from that flag, so the choice lives
 * in the data objects rather than in the adapter. The two setCycleDefaultCheck overloads select
 * either by object identity over the adapter's list or by matching term over a given list.
 * getCycleDefaultCheck reads the selection back.
 */
package com.lanneto.ck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseDataAdapter;
import com.lanneto.ck.module.bean.MonthPayVo;

import java.util.List;

/**
 * 金融方案的期限选项。is_default为"true"的那一项是选中项，显示为选中样式。
 */
public class CycleAdapter extends BaseDataAdapter<MonthPayVo> {

    private final Context context;

    public CycleAdapter(Context context) {
        this.context = context;
    }

    /** 只让cycle选中，其余取消(按对象比较) */
    public void setCycleDefaultCheck(MonthPayVo cycle) {
        for (MonthPayVo vo : getDatas()) {
            // Compares references, so an equal but separate object selects nothing and every item
            // ends up "false".
            vo.setIs_default(vo == cycle ? "true" : "false");
        }
    }

    /**
     * 换首付后沿用原来的期限：monthPays里期限和cycle相同的那一项选中；
     * 没有相同期限(或cycle为null)时选中第一项。
     */
    public void setCycleDefaultCheck(MonthPayVo cycle, List<MonthPayVo> monthPays) {
        MonthPayVo checked = null;
        for (MonthPayVo vo : monthPays) {
            // Terms are compared with equals; e.g. a cycle with term "24" selects the first item
            // whose term is "24", and items with a null term are skipped.
            if (cycle != null && vo.getTerm() != null && vo.getTerm().equals(cycle.getTerm())) {
                checked = vo;
                break;
            }
        }
        // With an empty list, checked stays null and nothing is marked.
        if (checked == null && monthPays.size() > 0) {
            checked = monthPays.get(0);
        }
        // Only the chosen object is set to "true", which clears any earlier selection in the list.
        for (MonthPayVo vo : monthPays) {
            vo.setIs_default(vo == checked ? "true" : "false");
        }
    }

    /** 返回第一个is_default为"true"的期限，没有时返回null */
    public MonthPayVo getCycleDefaultCheck(List<MonthPayVo> monthPays) {
        for (MonthPayVo vo : monthPays) {
            if ("true".equals(vo.getIs_default())) {
                return vo;
            }
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Both styling branches below set the background and the colour, so a recycled row
            // never keeps another row's selection style.
            convertView = LayoutInflater.from(context).inflate(R.layout.trade_type_item, null);
        }
        MonthPayVo vo = getData(position);
        TextView termText = (TextView) convertView.findViewById(R.id.tv_name);
        termText.setText(vo.getTerm());
        if ("true".equals(vo.getIs_default())) {
            convertView.setBackgroundResource(R.drawable.trade_type2);
            termText.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            convertView.setBackgroundResource(R.drawable.trade_type);
            termText.setTextColor(context.getResources().getColor(R.color.content_text));
        }
        return convertView;
    }
}
