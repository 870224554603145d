/*
 * Shows a single-choice list of vehicle models, each row holding a text and a radio button.
 * getView inflates the row once and keeps its views in a VehicleModelsHolder stored as the view
 * tag. setItem picks the row's frame from its place in the list and checks the radio button of the
 * selected row. A tap on a row stores its index through selectIndex and redraws the list, and
 * getSelectedIndex reports the choice to callers.
 */
package com.lanneto.ck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.base.BaseDataAdapter;
import com.lanneto.ck.module.bean.VehicleModels;
import com.lanneto.ck.utils.TextStyleUtils;

/**
 * 车型列表
 *
 */

public class VehicleModelsAdapter extends BaseDataAdapter<VehicleModels> {

    private final LayoutInflater inflater;
    private final BaseActivity activity;
    /**
     * -1 means nothing is chosen yet; getSelectedIndex returns -1 until the first tap.
     */
    private int selectedIndex = -1;

    public VehicleModelsAdapter(BaseActivity activity) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        VehicleModelsHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.car_insurance_car_type_seleted_item, null);
            holder = new VehicleModelsHolder();
            holder.vehicleInfoView = (TextView) convertView.findViewById(R.id.dp_product_name);
            holder.radioButton = (RadioButton) convertView.findViewById(R.id.rb);
            holder.topLine = convertView.findViewById(R.id.v_line);
            holder.topSpacer = convertView.findViewById(R.id.v_top_height);
            holder.bottomSpacer = convertView.findViewById(R.id.v_bottom_height);
            convertView.setTag(holder);
        } else {
            holder = (VehicleModelsHolder) convertView.getTag();
        }
        holder.setItem(convertView, position);
        return convertView;
    }

    private class VehicleModelsHolder {
        private TextView vehicleInfoView;
        private  RadioButton radioButton;
        private View topLine;
        private View topSpacer;
        private View bottomSpacer;

        public void setItem(View v, final int position) {
            VehicleModels model = getData(position);
            vehicleInfoView.setText(model.getVehicleInfo());
            // The frame depends on the row's place. With 3 rows, row 0 gets the top drawable with
            // the line and the top spacer, row 1 the plain drawable with only the line, and row 2
            // the bottom drawable with the bottom spacer. A single row first takes the top style
            // and is then switched to the all-round drawable with no line or spacers.
            if (position == 0) {
                v.setBackgroundResource(R.drawable.rectangle_selector_top);
                topLine.setVisibility(View.VISIBLE);
                topSpacer.setVisibility(View.VISIBLE);
                bottomSpacer.setVisibility(View.GONE);
                if(getCount() == 1){
                    v.setBackgroundResource(R.drawable.rectangle_selector_all);
                    topLine.setVisibility(View.GONE);
                    topSpacer.setVisibility(View.GONE);
                    bottomSpacer.setVisibility(View.GONE);
                }
            } else if (position == getCount()-1) {
                v.setBackgroundResource(R.drawable.rectangle_selector_bottom);
                topLine.setVisibility(View.GONE);
                topSpacer.setVisibility(View.GONE);
                bottomSpacer.setVisibility(View.VISIBLE);
            } else {
                v.setBackgroundResource(R.drawable.rectangle_selector_no);
                topLine.setVisibility(View.VISIBLE);
                topSpacer.setVisibility(View.GONE);
                bottomSpacer.setVisibility(View.GONE);
            }

            // The radio button ignores touches, so taps reach the row's listener and the selection
            // changes only through selectIndex.
            radioButton.setClickable(false);
            if (selectedIndex == position) {
                radioButton.setChecked(true);
                //加粗
                TextStyleUtils.setBold(vehicleInfoView);
            } else {
                radioButton.setChecked(false);
                //取消加粗
                TextStyleUtils.resetNormal(vehicleInfoView);
            }

            // The listener is rebuilt on each bind, so a reused row reports its current position.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectIndex(position);
                }
            });
        }
    }

    /**
     * Storing the index and then calling notifyDataSetChanged rebinds every row, which unchecks
     * the previous choice, so at most one radio button is checked.
     */
    private void selectIndex(int selectPosition) {
        selectedIndex = selectPosition;
        notifyDataSetChanged();
    }

    public int getSelectedIndex(){
        return selectedIndex;
    }
}
