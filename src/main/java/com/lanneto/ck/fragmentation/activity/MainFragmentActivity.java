/*
 * Hosts the main screen by loading MainFragment as the root of the fragment container and
 * animating fragment changes horizontally. Activity results and login success are turned into tab
 * switches on that fragment. Back presses pop the fragment stack while it is deeper than one
 * entry; at the last entry, a second press within two seconds is needed to finish. Resume and
 * pause are also reported to the analytics agent. mainFragment is set in initView, and every
 * result or login callback dereferences it.
 */
package com.lanneto.ck.fragmentation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lanneto.ck.R;
import com.lanneto.ck.callback.BackForwardListener;
import com.lanneto.ck.fragmentation.base.BaseActivity;
import com.lanneto.ck.fragmentation.ui.fragment.MainFragment;
import com.lanneto.ck.module.login.LoginActivity;
import com.lanneto.ck.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;
import me.yokeyword.fragmentation.helper.FragmentLifecycleCallbacks;

public class MainFragmentActivity extends BaseActivity {

    public interface BackListener {

        /**
         * 更新返回的级数
         */
        void back(int backLayer);

        /**
         * 提醒发送变化
         */
        void layerNotify(int value);
    }


    /**
     * Starts at 0, so the first back press at the root is always more than BACK_EXIT_INTERVAL
     * after it and only shows the exit toast.
     */
    private long lastBackPressTime = 0;
    private static final long BACK_EXIT_INTERVAL = 2000;
    /**
     * Public so other code can reach the root fragment. It is assigned in initView on both fresh
     * and restored starts.
     */
    public MainFragment mainFragment;
    private boolean interception = false;
    private BackForwardListener backListener;

    public BackForwardListener getBackListener() {
        return backListener;
    }

    public void setBackListener(BackForwardListener backListener) {
        this.backListener = backListener;
    }

    public boolean isInterception() {
        return interception;
    }

    public void setInterception(boolean interception) {
        this.interception = interception;
    }


    @Override
    protected int getContentViewByID() {
        // The layout must contain fl_container, because initView loads the root fragment into that
        // id.
        return R.layout.main_frament_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The root fragment is built and loaded only on a fresh start, so a restored activity does
        // not load a second root over the restored stack; it takes the restored root instead.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getBundleExtra("bundle");
            mainFragment = MainFragment.newInstance(extras);
            loadRootFragment(R.id.fl_container, mainFragment);
        } else {
            // The lookup uses the class name as tag, so it finds the restored root only if the
            // root was added under that tag.
            mainFragment = (MainFragment) getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        }

        // Logs the simple class name of each fragment as it becomes visible to the user. The
        // created hook only delegates to the default.
        registerFragmentLifecycleCallbacks(new FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentSupportVisible(SupportFragment fragment) {
                Log.i("MainFragmentActivity", "onFragmentSupportVisible--->" + fragment.getClass().getSimpleName());
            }

            @Override
            public void onFragmentCreated(SupportFragment fragment, Bundle savedInstanceState) {
                super.onFragmentCreated(fragment, savedInstanceState);
            }
        });
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void setListener() {
        // Registers the field listener with LoginActivity, so a later successful login switches
        // this activity's root fragment to the home tab.
        LoginActivity.setLoginListener(loginListener);
    }

    @Override
    public void onBackPressedSupport() {

        // With two or more back-stack entries, the top fragment is popped. Only at the root does
        // the double-press exit rule apply. Example: a press at t=5000 shows the toast and records
        // 5000. A press at t=6500 (1500 ms later) finishes, but one at t=7200 (2200 ms later)
        // shows the toast again and records 7200.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            this.pop();
        } else {
            if (System.currentTimeMillis() - lastBackPressTime < BACK_EXIT_INTERVAL) {
                finish();
            } else {
                lastBackPressTime = System.currentTimeMillis();
                ToastUtils.setCustomToastExitTipInCenter(this, getString(R.string.exit_affirm));
            }
        }
    }

    /**
     * Kept in a final field so the same instance is handed to LoginActivity each time setListener
     * runs. It calls startTabHome with false, unlike most result codes below.
     */
    private final LoginActivity.LoginListener loginListener = new LoginActivity.LoginListener() {

        @Override
        public void loginSuccess() {
            mainFragment.startTabHome(false);
        }
    };


    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent is ignored even when its code is recognised, as is any cancelled
        // result.
        if (data == null || resultCode == RESULT_CANCELED)
            return;

        // Each result code selects a tab on the root fragment, and the flag passed differs per
        // code. Unlisted codes do nothing. Example: resultCode 1234 with extra num "7" calls
        // setTabShopGoleCoin("7"), while num null or "0" leaves the tab as is.
        switch (resultCode) {
            case 100:
                mainFragment.startTabHome(true);
                break;
            case 200:
                mainFragment.startTabAccount(true);
                break;
            case 302:
            case 303:
                mainFragment.startTabHome(true);
                break;
            case 304:
                mainFragment.startTabHome(true);
                break;
            case 1233:
                mainFragment.startTabAccount(true);
                break;
            case 1234:
                String result = data.getStringExtra("num");
                // 未读消息为0时不刷新
                if (result != null && !result.equals("0"))
                    mainFragment.setTabShopGoleCoin(result);
                break;
            case 2000:
                mainFragment.startTabHome(true);
                break;
            case 10024:
                mainFragment.startTabMoney(true);
                break;
            case 21323:
                mainFragment.startTabHome(false);
                break;
            case 45453:
                mainFragment.startTabHome(true);
                break;
            case 101111:
                mainFragment.startTabMoney(true);
                break;
            case 102222:
                mainFragment.startTabHome(true);
                break;
            case 232243:
                mainFragment.startTabHome(false);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with the pause report below, so the analytics agent can time each visible session
        // of this activity.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
