/*
 * RecyclerView adapter that lists years, one TextView per row. Each row holder registers itself
 * for click and long click, and forwards the row's current adapter position to the optional
 * listener. A null list means no rows, so binding never runs.
 */
package com.lanneto.ck.adapter.selectable;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.module.bean.RepaymentYearDialogVo;

import java.util.List;

/**
 * 可选年份列表：每行显示一个年份，点击和长按交给OnRecyclerViewListener。
 * 数据为null时列表为空。
 */
public class SelectableAdapter extends RecyclerView.Adapter<SelectableAdapter.YearHolder> {

    public interface OnRecyclerViewListener {
        void onItemClick(int position);

        boolean onItemLongClick(int position);
    }

    /**
     * May be null. getItemCount then returns 0, so onBindViewHolder is never called.
     */
    private final List<RepaymentYearDialogVo> years;
    private OnRecyclerViewListener onRecyclerViewListener;

    public SelectableAdapter(List<RepaymentYearDialogVo> years) {
        this.years = years;
    }

    /**
     * Holders read this field when the click happens, so a listener set later also applies to rows
     * already on screen.
     */
    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    @Override
    public YearHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selectable, parent, false);
        return new YearHolder(view);
    }

    @Override
    public void onBindViewHolder(YearHolder holder, int position) {
        // Shows payment_year as given, with no formatting.
        holder.yearText.setText(years.get(position).getPayment_year());
    }

    @Override
    public int getItemCount() {
        return years == null ? 0 : years.size();
    }

    /**
     * An inner (non-static) class, so it can read the adapter's onRecyclerViewListener field.
     */
    class YearHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private final TextView yearText;

        YearHolder(View itemView) {
            super(itemView);
            yearText = (TextView) itemView.findViewById(R.id.tv_title);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onRecyclerViewListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the item was removed
                // before layout caught up. That value is passed through unchanged.
                onRecyclerViewListener.onItemClick(getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // With no listener this returns false, so the long press is not consumed.
            return onRecyclerViewListener != null && onRecyclerViewListener.onItemLongClick(getAdapterPosition());
        }
    }
}
