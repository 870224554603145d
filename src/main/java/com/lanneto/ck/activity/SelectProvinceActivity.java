package com.lanneto.ck.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.adapter.ProvinceListAdapter;
import com.lanneto.ck.base.BaseListActivity;
import com.lanneto.ck.module.bean.CityCode;
import com.lanneto.ck.module.bean.CityCodeResponseVo;

import java.util.List;

/**
 * Lets the user pick a province from the data passed in the "province_data" extra and returns it
 * with result code 202. getIntentInfo reads the data, and initView styles the "please select" row
 * as current when "provinceId" is null, empty or "0". setData fills the adapter and treats a null
 * or empty list alike by hiding it. Tapping a province returns its code and province_name, while
 * the select row returns "0" and an empty name.
 */
public class SelectProvinceActivity extends BaseListActivity {
    private String provinceId;
    private LinearLayout selectProvinceLayout;
    private TextView selectText;
    private ImageView dividerView;
    private String provinceName;

    CityCodeResponseVo provinceData;
    List<CityCode> provinces;
    private ProvinceListAdapter provinceAdapter;

    @Override
    protected void setListener() {
        selectProvinceLayout.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                // Provinces arrive as CityCode objects, so the name comes from getProvince_name
                // rather than getCity_name.
                CityCode provinceCode = provinces.get(pos);
                Intent intent = new Intent();
                intent.putExtra("provinceId", provinceCode.getCode());
                provinceName = provinceCode.getProvince_name();
                intent.putExtra("provinceName", provinceName);
                // Result code 202 marks this as a province choice, distinct from 201 for a city
                // and 203 for a bank.
                setResult(202, intent);
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        dividerView = getViewById(R.id.iv_divider);
        selectProvinceLayout = getViewById(R.id.ll_select_province);
        selectText = getViewById(R.id.tv_select);
        addPullView();

        // getExtras() is not null-checked, so callers must always pass extras.
        provinceId = getIntent().getExtras().getString("provinceId");

        // "0" means unselected because the select row returns "0". For example, "0" gives the
        // orange, 17dip row with the list3_1 background.
        if (provinceId == null || "".equals(provinceId) || "0".equals(provinceId)) {
            selectProvinceLayout.setBackgroundResource(R.drawable.list3_1);
            selectText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            selectText.setTextColor(context.getResources().getColor(R.color.color_orange));
        } else {
            selectProvinceLayout.setBackgroundResource(R.drawable.transparent);
            selectText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            selectText.setTextColor(context.getResources().getColor(R.color.content_text));
        }
    }

    @Override
    protected void setData() {
        // Attached before the null check, so a missing province_data leaves an empty list on
        // screen.
        provinceAdapter = new ProvinceListAdapter(context, provinceId);
        listView.setAdapter(provinceAdapter);
        if (provinceData == null) {
            return;
        }
        provinces = provinceData.getCityCodes();

        // A null list from getCityCodes is handled like an empty one, hiding the divider, the list
        // and the pull view.
        if (provinces == null || provinces.size() == 0) {
            dividerView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            pullToListview.setVisibility(View.GONE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            pullToListview.setVisibility(View.VISIBLE);
            provinceAdapter.setDatas(provinces);
        }

        // Overrides the divider set above. One province shows the list but hides the divider, and
        // two or more provinces keep it visible.
        if (provinces == null || provinces.size() == 0 || provinces.size() == 1) {
            dividerView.setVisibility(View.GONE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
        }
        // Load-more is off because the whole list comes from the intent extra.
        pullToListview.setLoadMoreAble(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 请选择
            case R.id.ll_select_province:
                Intent intent = new Intent();
                // Returns "0" rather than "", so the value matches the unselected check in
                // initView.
                intent.putExtra("provinceId", "0");
                intent.putExtra("provinceName", "");
                setResult(202, intent);
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                break;
        }
    }

    @Override
    protected int getContentViewByID() {
        return R.layout.select_province_activity;
    }

    @Override
    protected void getIntentInfo() {
        // Read before super.getIntentInfo(). setData returns early when this extra is absent.
        provinceData = (CityCodeResponseVo) getIntent().getSerializableExtra("province_data");
        super.getIntentInfo();
    }
}
