/*
 * Lists the packages the current user can apply to an amount and returns the chosen one to the
 * calling activity. The caller supplies package ID, type, amount and role as extras, which
 * initView reads. setData then builds the adapter and posts one request made from those values and
 * the stored user ID. The reply arrives in setRefreshDatas, which fills the list or hides it when
 * it is empty. Tapping a row or the "none" row ends the screen with result code 102 and the
 * selection in extras, while the outer area ends it with RESULT_OK and no data.
 */
package com.lanneto.ck.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.adapter.UsingPackageAdapter;
import com.lanneto.ck.base.BaseListActivity;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.module.bean.UsingListPackageResponseVo;
import com.lanneto.ck.module.bean.UsingPackageInputMsgVo;
import com.lanneto.ck.module.bean.UsingPackageResponseVo;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;

import java.util.List;

public class UsingPackageActivity extends BaseListActivity {
    private LinearLayout selectMoneyLayout;

    private UsingPackageAdapter adapter;

    private ImageView dividerView;


    private String apId;

    private String packageType;

    private String operMoney;

    private LinearLayout outSelectLayout;

    private String role;

    private TextView selectTextView;

    UsingListPackageResponseVo listResponse;

    /**
     * This is the row offset sent as rowNumId. Each request resets it to "0", and setRefreshDatas
     * turns off load-more after every reply, so the request made here always asks for the first
     * page.
     */
    public String rowNum = 0 + "";

    List<UsingPackageResponseVo> packageList;

    @Override
    protected int getContentViewByID() {
        return R.layout.using_package_activity;
    }

    @Override
    protected void setListener() {
        selectMoneyLayout.setOnClickListener(this);
        outSelectLayout.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Rows are read from packageList, the list most recently handed to the adapter in
                // setRefreshDatas.
                UsingPackageResponseVo usingPackageResponseVo = packageList.get(position);
                Intent intent = new Intent();
                intent.putExtra("AP_ID", usingPackageResponseVo.getAp_id());
                String money = usingPackageResponseVo.getAp_money();
                // Amounts are cut at the decimal point without rounding, so "50.00" becomes "50"
                // and "9.99" becomes "9". A value without a point is passed on unchanged.
                if(money.contains(".")){
                    money = money.substring(0,money.indexOf("."));
                }
                String usingMoney_a = usingPackageResponseVo.getAp_using_money();
                if(usingMoney_a.contains(".")){
                    usingMoney_a = usingMoney_a.substring(0,usingMoney_a.indexOf("."));
                }
                String last = usingPackageResponseVo.getAp_end_time();
                intent.putExtra("AP_Money", money+"");
                intent.putExtra("AP_Name", usingPackageResponseVo.getAp_type_name());
                intent.putExtra("AP_usingMoney", usingMoney_a);
                intent.putExtra("AP_lastDate", last);
                intent.putExtra("AP_money_operate", usingPackageResponseVo.getAp_money_operate());
                // Result code 102 carries the selection; the caller reads AP_ID, AP_Money,
                // AP_Name, AP_usingMoney, AP_lastDate and AP_money_operate from this Intent.
                context.setResult(102, intent);
                context.finish();
                context.overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_right_out);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch reported as outside the window closes the screen without setting a result, so
        // the caller receives the default cancelled result.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            finish();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        dividerView = getViewById(R.id.iv_divider);
        selectMoneyLayout = getViewById(R.id.ll_select_hongbao_money);
        outSelectLayout=getViewById(R.id.ll_out_select_hongbao_money);
        selectTextView =getViewById(R.id.tv_select);
        addPullView();
        Bundle bundle = getIntent().getExtras();
        apId = bundle.getString("AP_ID");
        packageType = bundle.getString("AP_TYPE");
        operMoney = bundle.getString("oper_money");
        role = bundle.getString("role");
        // An empty or "0" ID means no package is currently chosen, so the "none" row is
        // highlighted in orange at 17dip instead of plain white at 15dip. A missing extra yields
        // null, which falls through to the else branch.
        if ("".equals(apId) || "0".equals(apId)) {
            selectMoneyLayout.setBackgroundResource(R.drawable.list3_1);
            selectTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17.0f);
            selectTextView.setTextColor(context.getResources().getColor(R.color.color_orange));
        } else {
            selectMoneyLayout.setBackgroundResource(R.color.white);
            selectTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15.0f);
            selectTextView.setTextColor(context.getResources().getColor(R.color.content_text));
        }
    }

    @Override
    public void startLoading() {
        // A request is made only when the adapter exists and holds no rows, so an already filled
        // list is not reloaded. Before setData creates the adapter, this does nothing.
        if (adapter != null) {
            if (adapter.getDatas().size() == 0) {
                requestPackageList();
            }
        }

    }

    private void requestPackageList() {
        rowNum = 0 + "";
        RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.CAN_USE_PACKAGE_WX_URL,
                JsonUtils.objectToJson(buildInputMsg()), refreshCallBack, context);
    }

    @Override
    protected void setRefreshDatas(String result) {
        super.setRefreshDatas(result);
        // A reply that does not parse leaves the list and views as they were.
        listResponse = JsonUtils.jsonToObject(result, UsingListPackageResponseVo.class);
        if (listResponse != null) {
            packageList = listResponse.getData();
            // With no rows, the list views are hidden and the header text says that none is
            // available.
            if (packageList.size() != 0) {
                dividerView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                pullToListview.setVisibility(View.VISIBLE);
                adapter.setDatas(packageList);
            } else {
                selectTextView.setText(getString(R.string.no_hongbao_select));
                dividerView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                pullToListview.setVisibility(View.GONE);
            }
            // The divider is shown only when there are at least two rows, which overrides the
            // VISIBLE set above for a single-row list.
            if (packageList.size() == 0 || packageList.size() == 1) {
                dividerView.setVisibility(View.GONE);
            } else {
                dividerView.setVisibility(View.VISIBLE);
            }
            pullToListview.setLoadMoreAble(false);
        }

    }

    @Override
    protected void setData() {
        adapter =new UsingPackageAdapter(context,apId);
        listView.setAdapter(adapter);
        // The adapter is created before the first request, so setRefreshDatas always has an
        // adapter to fill.
        requestPackageList();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_select_hongbao_money:
                Intent intent = new Intent();
                // Choosing the "none" row returns an empty AP_ID and "0" for the amounts, name and
                // operate value. It uses the same result code 102 as a row tap but leaves out
                // AP_lastDate.
                intent.putExtra("AP_ID", "");
                intent.putExtra("AP_Money", "0");
                intent.putExtra("AP_Name","0");
                intent.putExtra("AP_usingMoney", "0");
                intent.putExtra("AP_money_operate", "0");
                context.setResult(102, intent);
                context.finish();
                context.overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_right_out);
                break;
            case R.id.ll_out_select_hongbao_money:
                // The outer area closes with RESULT_OK and no Intent data, unlike the 102 results
                // above.
                setResult(RESULT_OK);
                finish();
                break;
        }

    }

    /**
     * The request fields come from the extras read in initView, the stored user ID and the current
     * rowNum.
     */
    private UsingPackageInputMsgVo buildInputMsg() {
        UsingPackageInputMsgVo usingPackageInputMsgVo = new UsingPackageInputMsgVo();
        usingPackageInputMsgVo.setUserId(UserDao.getInstance(context).getUserId());
        usingPackageInputMsgVo.setOper_money(operMoney);
        usingPackageInputMsgVo.setRowNumId(rowNum);
        usingPackageInputMsgVo.setAt_type(packageType);
        usingPackageInputMsgVo.setRole(role);
        return usingPackageInputMsgVo;
    }
}
