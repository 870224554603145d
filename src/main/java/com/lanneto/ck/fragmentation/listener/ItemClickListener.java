/*
 * Callback for a tapped RecyclerView item, given its position, view and holder.
 */
package com.lanneto.ck.fragmentation.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface ItemClickListener {
    void onItemClick(int position, View view, RecyclerView.ViewHolder holder);
}
