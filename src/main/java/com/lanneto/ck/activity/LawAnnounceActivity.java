/*
 * Displays the legal notice, a text asset bundled with the app, in a text view. setData reads the
 * whole asset into a byte array, decodes it and sets it on the view. Tapping the left title icon
 * calls back(), which finishes the screen with a zoom transition.
 */
package com.lanneto.ck.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * 法律声明
 */
public class LawAnnounceActivity extends BaseActivity {
    TextView mallLawView;
    TextView titleView;

    @Override
    protected void setListener() {

    }

    @Override
    protected void setData() {

        titleView.setText("法律声明");
        try {
            InputStream is = getAssets().open("mall_law.txt");
            int size = is.available();
            byte[] mallLaw = new byte[size];
            is.read(mallLaw);
            is.close();
            // The bytes are decoded as GB2312, so the asset must be saved in that encoding for the
            // characters to display correctly.
            String mallLawStr = new String(mallLaw,"GB2312");
            mallLawView.setText(mallLawStr);



        } catch (IOException e) {
            // A read failure is rethrown unchecked, which crashes the activity rather than showing
            // an empty notice.
            throw new RuntimeException(e);
        }

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mallLawView = getViewById(R.id.tv_mall_law);
        titleView = getViewById(R.id.tv_mid);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (clickId) {
            case R.id.iv_left:
                back();
                break;

            default:
                break;
        }
    }

    @Override
    protected void back() {
        finish();
        // The transition is applied right after finish() so that it replaces the default exit
        // animation.
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }

    @Override
    protected int getContentViewByID() {
        return R.layout.law_announce_activity;
    }
}
