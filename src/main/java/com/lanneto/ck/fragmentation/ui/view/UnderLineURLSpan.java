package com.lanneto.ck.fragmentation.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;

import com.lanneto.ck.callback.BackForwardListener;
import com.lanneto.ck.fragmentation.activity.MainFragmentActivity;
import com.lanneto.ck.fragmentation.event.FragmentHolder;
import com.lanneto.ck.fragmentation.ui.fragment.RelevantAgreementFragment;
import com.hwangjr.rxbus.RxBus;

/**
 * 查看相关协议下划线
 **/
public class UnderLineURLSpan extends URLSpan implements BackForwardListener {
    /**
     * Opens the agreement page in-app when the underlined text is tapped, instead of URLSpan's
     * default URL handling.
     */
    private Fragment fragment;
    private Context context;
    private FragmentActivity activity;
    private int type ;
    /**
     * type is passed unchanged to RelevantAgreementFragment.setType; url is handed only to
     * URLSpan.
     */
    public UnderLineURLSpan(FragmentActivity activity, Context context, int type, String url , Fragment fragment){
        super(url);
        this.type = type;
        this.activity = activity;
        this.fragment = fragment;
        this.context = context;
    }
    @Override
    public void onClick(View widget) {
        // Only a MainFragmentActivity host gets the back listener and interception. The listener
        // is registered before the fragment is posted, so back presses are routed here once the
        // page shows.
        if((Activity)context instanceof MainFragmentActivity) {
            ((MainFragmentActivity) context).setBackListener(this);
            ((MainFragmentActivity) context).setInterception(true);
        }
        showRelevantAgreement();
    }
    /**
     * Starts cls from context with up to two string extras. Extras are added only when a key is
     * non-empty.
     */
    public void skip(String key, String value, String key2, String value2, Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        if (!TextUtils.isEmpty(key)) {
            intent.putExtra(key, value);
            intent.putExtra(key2, value2);
        }
        if (!TextUtils.isEmpty(key2)) {
            intent.putExtra(key2, value2);
        }
        context.startActivity(intent);
    }
    /**
     * The fragment is delivered through RxBus, so it only appears if a subscriber for
     * FragmentHolder is registered.
     */
    private void showRelevantAgreement() {
        RelevantAgreementFragment relevantAgreementFragment = new RelevantAgreementFragment();
        relevantAgreementFragment.setType(type);
        RxBus.get().post(new FragmentHolder(relevantAgreementFragment));
    }
    @Override
    public void onBackForward() {

    }
}
