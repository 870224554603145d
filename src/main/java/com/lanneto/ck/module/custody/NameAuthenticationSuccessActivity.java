/*
 * Shows a screen titled with the real_authentication_success string and four text fields bound
 * from its layout. Each field is set to the placeholder "--" in setData, so no account data is
 * loaded here. Tapping the left title icon leaves through back().
 */
package com.lanneto.ck.module.custody;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.lanneto.ck.R;
import com.lanneto.ck.fragmentation.base.BaseActivity;
import com.lanneto.ck.view.LimitEditText;

public class NameAuthenticationSuccessActivity extends BaseActivity {

    @Bind(R.id.tv_real_name)
    LimitEditText tv_real_name;
    @Bind(R.id.tv_sfzh)
    EditText tv_sfzh;
    @Bind(R.id.tv_bank_no)
    EditText tv_bank_no;
    @Bind(R.id.tv_bank)
    EditText tv_bank;

    @Override
    protected int getContentViewByID() {
        return R.layout.name_authentication_success_activity;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void setData() {
        // The four values are fixed placeholders. Nothing in this class reads intent extras or
        // account data.
        tv_mid.setText(getString(R.string.real_authentication_success));
        //实名认证信息
        tv_real_name.setText("--");
        tv_sfzh.setText("--");
        tv_bank_no.setText("--");
        tv_bank.setText("--");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                back();
                break;
        }
    }

}
