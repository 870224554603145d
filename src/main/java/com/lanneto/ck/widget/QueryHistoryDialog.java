/*
 * A dialog showing a vertical RecyclerView of RepaymentYearDialogVo rows through
 * SelectableAdapter, with this dialog as the adapter's listener. A click is turned into the item's
 * payment year for OnYearClickListener, and a long click passes the position through. setData must
 * come before onCreateView, because the adapter is built from the list held at that moment.
 * SyLinearLayoutManager sizes the list from its measured children and adds 2px per item.
 */
package com.lanneto.ck.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lanneto.ck.R;
import com.lanneto.ck.adapter.selectable.SelectableAdapter;
import com.lanneto.ck.module.bean.RepaymentYearDialogVo;
import com.lanneto.ck.utils.ViewUtils;
import com.lanneto.ck.widget.recycleview_widget.DividerItemDecoration;

import java.util.List;

public class QueryHistoryDialog extends com.flyco.dialog.d.a.d implements SelectableAdapter.OnRecyclerViewListener {
    private Context context;
    private List<RepaymentYearDialogVo> data;
    private OnYearClickListener onYearClickListener;
    private RecyclerView recyclerView;

    /**
     * The list is read when the adapter is built and on every click, so replacing it after
     * creation leaves the adapter on the old list while clicks index the new one.
     */
    public void setData(List<RepaymentYearDialogVo> data) {
        this.data = data;
    }

    public interface OnYearClickListener {
        void onItemClick(String payment_year);

        void onItemLongClick(int position);
    }

    public void setOnItemClickListener(OnYearClickListener listener) {
        this.onYearClickListener = listener;
    }

    public QueryHistoryDialog(Context context, View animateView) {
        super(context, animateView);
        this.context = context;
    }

    public QueryHistoryDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void setUiBeforShow() {

    }

    @Override
    public View onCreateView() {
        View view = View.inflate(context, R.layout.dialog_query_history, null);
        recyclerView = ViewUtils.find(view, R.id.rv_query_year);
        DividerItemDecoration decoration = new DividerItemDecoration(context, 1);
        recyclerView.addItemDecoration(decoration);
        // The custom manager makes the list height follow its items, not the dialog's own height.
        LinearLayoutManager manager = new SyLinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        SelectableAdapter adapter = new SelectableAdapter(data);
        adapter.setOnRecyclerViewListener(this);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onItemClick(int position) {
        // The position comes from the adapter built over data, so it indexes the same list unless
        // setData replaced it afterwards.
        if (onYearClickListener != null) onYearClickListener.onItemClick(data.get(position).getPayment_year());
    }

    @Override
    public boolean onItemLongClick(int position) {
        if (onYearClickListener != null) onYearClickListener.onItemLongClick(position);
        // Returns false whether or not a listener is set.
        return false;
    }

    public class SyLinearLayoutManager extends LinearLayoutManager {

        public SyLinearLayoutManager(Context context) {
            super(context);
        }

        public SyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        /**
         * 0 and 1 match LinearLayoutManager's HORIZONTAL and VERTICAL values, which getOrientation
         * returns.
         */
        private static final int HORIZONTAL_FLAG = 0;
        private static final int VERTICAL_FLAG = 1;
        private final int[] childSize = new int[2];
        private boolean measured;
        private static final int DEFAULT_SIZE = 100;
        private int defaultSize = DEFAULT_SIZE;

        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            final int widthMode = View.MeasureSpec.getMode(widthSpec);
            final int heightMode = View.MeasureSpec.getMode(heightSpec);
            final int widthSize = View.MeasureSpec.getSize(widthSpec);
            final int heightSize = View.MeasureSpec.getSize(heightSpec);
            int width = 0;
            int height = 0;
            int count = getItemCount();
            for (int index = 0; index < count; index++) {
                try {
                    measureChild(recycler, index, widthSpec, View.MeasureSpec.makeMeasureSpec(index, View.MeasureSpec.UNSPECIFIED), tempSize);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                if (getOrientation() == HORIZONTAL_FLAG) {
                    width += tempSize[0];
                    if (index == 0) {
                        height = tempSize[1];
                    }
                } else {
                    height += tempSize[1];
                    if (index == 0) {
                        width = tempSize[0];
                    }
                }
            }
            int size = getItemCount();
            // every item adds 2px to the measured height
            setMeasuredDimension(widthSpec, (heightMode == View.MeasureSpec.EXACTLY ? heightSize : height) + size * 2);


        }

        /**
         * Shared by every measureChild call in onMeasure and overwritten on each one, so only the
         * current item's size is read.
         */
        private int[] tempSize = new int[2];

        private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
            View view = recycler.getViewForPosition(position);
            if (view != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                // The child's height spec takes vertical padding and its own layout height into
                // account, and margins are added to the stored size.
                view.measure(widthSpec, ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height));
                measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                // The measured view goes back to the recycler so layout can reuse it and no extra
                // views stay alive.
                recycler.recycleView(view);
            }
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            super.onLayoutChildren(recycler, state);
        }


    }
}
