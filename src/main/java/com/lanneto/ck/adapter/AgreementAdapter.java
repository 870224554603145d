/*
 * Backs a RecyclerView of agreement titles taken from a list supplied at construction. Each holder
 * registers itself as the click and long-click handler for its row. It forwards the row's current
 * adapter position to the optional OnRecyclerViewListener. The adapter keeps the caller's list
 * reference, so later changes to that list show once the adapter is notified.
 */
package com.lanneto.ck.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.module.bean.ProtocalBeanInfo;

import java.util.List;

/**
 * 相关协议列表：每行显示协议标题，点击和长按交给OnRecyclerViewListener。
 */
public class AgreementAdapter extends RecyclerView.Adapter<AgreementAdapter.AgreementHolder> {

    /**
     * Positions come from getAdapterPosition, which can be RecyclerView.NO_POSITION (-1) while the
     * layout is changing.
     */
    public interface OnRecyclerViewListener {
        void onItemClick(int position);

        boolean onItemLongClick(int position);
    }

    private final List<ProtocalBeanInfo> agreements;
    private OnRecyclerViewListener onRecyclerViewListener;

    public AgreementAdapter(List<ProtocalBeanInfo> agreements) {
        this.agreements = agreements;
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    @Override
    public AgreementHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_agreement, parent, false);
        return new AgreementHolder(view);
    }

    @Override
    public void onBindViewHolder(AgreementHolder holder, int position) {
        // Only the title is bound, and each rebinding of a recycled holder overwrites it.
        holder.titleText.setText(agreements.get(position).title);
    }

    @Override
    public int getItemCount() {
        return agreements.size();
    }

    class AgreementHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private final TextView titleText;

        AgreementHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            // Listeners are set once per holder rather than on every bind; the position is read at
            // click time, so a recycled row reports the item it currently shows.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onRecyclerViewListener != null) {
                onRecyclerViewListener.onItemClick(getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Returns false when no listener is set, so the long press is left unconsumed.
            return onRecyclerViewListener != null && onRecyclerViewListener.onItemLongClick(getAdapterPosition());
        }
    }
}
