/*
 * Lets the user pick a city from the data passed in the "city_data" extra and returns it with
 * result code 201. getIntentInfo reads the data, and initView styles the "please select" row as
 * current when the incoming "cityId" is null, empty or "0". setData fills the adapter and hides
 * the list when it is empty. Tapping a city returns its code and name, while the select row
 * returns "0" and an empty name, which the next visit again treats as no selection.
 */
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
import com.lanneto.ck.adapter.CityCodeAdapter;
import com.lanneto.ck.base.BaseListActivity;
import com.lanneto.ck.module.bean.CityCode;
import com.lanneto.ck.module.bean.CityCodeResponseVo;

import java.util.List;

public class SelectCityActivity extends BaseListActivity {

    private String cityId;
    private LinearLayout selectCityLayout;
    private TextView selectText;
    private ImageView dividerView;
    private String cityName;

    CityCodeResponseVo cityData;
    List<CityCode> cities;
    private CityCodeAdapter cityAdapter;

    @Override
    protected void setListener() {
        selectCityLayout.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos,
                                    long id) {
                // pos indexes cities directly, so it relies on the adapter showing that same list
                // in order.
                CityCode cityCode = cities.get(pos);
                Intent intent = new Intent();
                intent.putExtra("cityId", cityCode.getCode());
                cityName = cityCode.getCity_name();
                intent.putExtra("cityName", cityName);
                // Result code 201 lets the caller tell a city result apart from the bank (203) and
                // province (202) results.
                setResult(201, intent);
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        dividerView = getViewById(R.id.iv_divider);
        selectCityLayout = getViewById(R.id.ll_select_city);
        selectText = getViewById(R.id.tv_select);
        addPullView();

        // getExtras() is not null-checked, so callers must always pass extras.
        cityId = getIntent().getExtras().getString("cityId");

        // "0" counts as unselected because the select row itself returns "0". For example, a
        // cityId of "0" shows the orange, 17dip select row.
        if (cityId == null || "".equals(cityId) || "0".equals(cityId)) {
            selectCityLayout.setBackgroundResource(R.drawable.list3_1);
            selectText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            selectText.setTextColor(context.getResources().getColor(R.color.color_orange));
        } else {
            selectCityLayout.setBackgroundResource(R.drawable.transparent);
            selectText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            selectText.setTextColor(context.getResources().getColor(R.color.content_text));
        }
    }

    @Override
    protected void setData() {
        // Attached before the null check, so a missing city_data leaves an empty list on screen.
        cityAdapter = new CityCodeAdapter(context, cityId);
        listView.setAdapter(cityAdapter);
        if (cityData == null) {
            return;
        }

        cities = cityData.getCityCodes();

        if (cities.size() == 0) {
            dividerView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            pullToListview.setVisibility(View.GONE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            pullToListview.setVisibility(View.VISIBLE);
            cityAdapter.setDatas(cities);
        }

        // Overrides the divider set above. One city shows the list but hides the divider, and two
        // or more cities keep it visible.
        if (cities.size() == 0 || cities.size() == 1) {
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
            case R.id.ll_select_city:
                Intent intent = new Intent();
                // Returns "0" rather than "", so the value matches the unselected check in
                // initView.
                intent.putExtra("cityId", "0");
                intent.putExtra("cityName", "");
                setResult(201, intent);
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                break;
        }
    }

    @Override
    protected int getContentViewByID() {
        return R.layout.select_city_activity;
    }

    @Override
    protected void getIntentInfo() {
        // Read before super.getIntentInfo(). setData returns early when this extra is absent.
        cityData = (CityCodeResponseVo) getIntent().getSerializableExtra("city_data");
        super.getIntentInfo();
    }
}
