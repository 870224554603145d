/*
 * Shows a RecyclerView list of images, one special_item per entry, loading each picture from
 * getSpecial_src. The adapter owns its own ArrayList: setDatas replaces its contents and addDatas
 * appends to it, and both call notifyDataSetChanged so every row is rebound. An optional
 * OnItemClickListener registered with setOnItemClickLitener is attached to rows as they are bound.
 */
package com.lanneto.ck.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanneto.ck.R;
import com.lanneto.ck.module.bean.SpecialVo;
import com.lanneto.ck.view.smartimageview.SmartImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 特卖adapter
 *
 */

public class SpecialAdapter extends RecyclerView.Adapter<SpecialAdapter.SpecialViewHolder> {
	
	/**
	 * Never reassigned, so it is never null. Callers' lists are copied in with addAll, so later
	 * additions or removals in a caller's list do not reach the adapter. getDatas, however,
	 * returns this live list.
	 */
	private List<SpecialVo> datas = new ArrayList<SpecialVo>();
	private SpecialAdapter.OnItemClickListener listener;
	private LayoutInflater inflater;
	
	public void setOnItemClickLitener(OnItemClickListener listener)
    {
      this.listener = listener;
    }
	
	public SpecialAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}
	
	public List<SpecialVo> getDatas() {
		return datas;
	}

	public void setDatas(List<SpecialVo> datas) {
		this.datas.clear();
		this.datas.addAll(datas);
		notifyDataSetChanged();
	}
	
	public void addDatas(List<SpecialVo> datas) {
		this.datas.addAll(datas);
		notifyDataSetChanged();
	}
	
	@Override
	public int getItemCount() {
		return datas.size();
	}
	
	@Override
	public SpecialViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// Inflating with the parent and false gives the row the RecyclerView's layout params
		// without attaching it; RecyclerView attaches the row itself.
		View view = inflater.inflate(R.layout.special_item, viewGroup, false);
		SpecialViewHolder holder = new SpecialViewHolder(view);
		holder.image = (SmartImageView) view.findViewById(R.id.image);
		return holder;
	}

	@Override
	public void onBindViewHolder(final SpecialViewHolder holder, final int position) {
		SpecialVo vo = datas.get(position);
		holder.image.setImageUrl(vo.getSpecial_src());
		// The listener is attached only when one is set at bind time, so setOnItemClickLitener
		// should be called before rows bind. The position passed on a click is the one captured at
		// this bind.
		if(listener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
              @Override
              public void onClick(View v)
              {
                listener.onItemClick(holder.itemView,position);
              }
            });
          }
		
	}
	
	 public static interface OnItemClickListener
	  {
	    void onItemClick(View view, int position);
	  }

	public static class SpecialViewHolder extends RecyclerView.ViewHolder {
		private SmartImageView image;
		
		public SpecialViewHolder(View view) {
			super(view);
		}
	}
}
