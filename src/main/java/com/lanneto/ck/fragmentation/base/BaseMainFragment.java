/*
 * Makes back presses on a main fragment require a second press within two seconds to finish the
 * activity, with a toast after the first press. Every press is consumed.
 */
package com.lanneto.ck.fragmentation.base;

import android.view.View;

import com.lanneto.ck.R;
import com.lanneto.ck.utils.ToastUtils;

public abstract class BaseMainFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public boolean onBackPressedSupport() {
        // Starting from 0, the first press always toasts. A press within 2000 ms of the recorded
        // one finishes the activity.
        if (System.currentTimeMillis() - lastBackPressTime < EXIT_INTERVAL) {
            _mActivity.finish();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtils.setCustomBlackToastLongInCenter(_mActivity, getString(R.string.exit_affirm));
        }
        return true;
    }

    private static final long EXIT_INTERVAL = 2000;
    private long lastBackPressTime = 0;

}
