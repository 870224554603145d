/*
 * Lets the user pick a bank from the data passed in the "bank_data" extra and returns the choice
 * with result code 203. getIntentInfo reads that data, and initView styles the "please select" row
 * as current when no "branchId" came in. setData fills the adapter and hides the list when it is
 * empty. Tapping a bank returns its code and name, while tapping the select row returns empty
 * strings for both and so clears the choice.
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
import com.lanneto.ck.adapter.BankInfoAdapter;
import com.lanneto.ck.base.BaseListActivity;
import com.lanneto.ck.module.bean.AccountCenterResponseVo;
import com.lanneto.ck.module.bean.BankInfoVo;

import java.util.List;

public class SelectBankActivity extends BaseListActivity {


    private String branchId;
    private LinearLayout selectBankLayout;
    private TextView selectText;
    private ImageView dividerView;

    AccountCenterResponseVo bankData;
    List<BankInfoVo> bankInfos;
    private BankInfoAdapter bankAdapter;

    @Override
    protected void setListener() {
        selectBankLayout.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                BankInfoVo bankInfo = bankInfos.get(pos);
                Intent intent = new Intent();
                intent.putExtra("branchId", bankInfo.getBankCode());
                intent.putExtra("bankName", bankInfo.getBankName());
                // Result code 203 marks this as a bank choice. pos indexes bankInfos directly, so
                // the adapter must hold the same list in the same order.
                setResult(203, intent);
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        dividerView = getViewById(R.id.iv_divider);
        selectBankLayout = getViewById(R.id.ll_select_bank);
        selectText = getViewById(R.id.tv_select);
        addPullView();

        // getExtras() is not null-checked, so callers must pass extras. A null or empty branchId
        // styles the select row as current: list3_1 background, 17dip, orange.
        branchId = getIntent().getExtras().getString("branchId");
        if (branchId == null || "".equals(branchId)) {
            selectBankLayout.setBackgroundResource(R.drawable.list3_1);
            selectText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            selectText.setTextColor(context.getResources().getColor(R.color.color_orange));
        } else {
            selectBankLayout.setBackgroundResource(R.drawable.transparent);
            selectText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            selectText.setTextColor(context.getResources().getColor(R.color.content_text));
        }
    }

    @Override
    protected void setData() {
        // The adapter is built with branchId and attached before the null check, so a missing
        // bank_data leaves an empty list on screen.
        bankAdapter = new BankInfoAdapter(context, branchId);
        listView.setAdapter(bankAdapter);
        if (bankData == null) {
            return;
        }

        bankInfos = bankData.getBankInfos();

        if (bankInfos.size() == 0) {
            dividerView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            pullToListview.setVisibility(View.GONE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            pullToListview.setVisibility(View.VISIBLE);
            bankAdapter.setDatas(bankInfos);
        }

        // This second pass settles the divider. For example, with one bank the block above shows
        // it and this line hides it again, while two or more banks keep it visible.
        if (bankInfos.size() == 0 || bankInfos.size() == 1) {
            dividerView.setVisibility(View.GONE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
        }
        // Load-more is off because the whole list arrives in the intent extra.
        pullToListview.setLoadMoreAble(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 请选择
            case R.id.ll_select_bank:
                Intent intent = new Intent();
                intent.putExtra("branchId", "");
                intent.putExtra("bankName", "");
                setResult(203, intent);
                // Unlike the item path, this uses back() instead of finish() with the slide
                // animation.
                back();
                break;
        }
    }


    @Override
    protected int getContentViewByID() {
        return R.layout.select_bank_activity;
    }

    @Override
    protected void getIntentInfo() {
        // Read before super.getIntentInfo(). setData returns early when this extra is absent.
        bankData = (AccountCenterResponseVo) getIntent().getSerializableExtra("bank_data");
        super.getIntentInfo();
    }
}
