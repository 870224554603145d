package com.lanneto.ck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.lanneto.ck.fragmentation.activity.MainFragmentActivity;
import com.lanneto.ck.fragmentation.ui.fragment.MainFragment;
import com.lanneto.ck.module.login.LoginActivity;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 启动：欢迎页到主界面，首页列出后台的理财产品；未登录时商城和账户页要求登录 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startReachesMainScreenWithProducts() throws Exception {
        Activity screen = StartApp.launch();
        assertTrue(screen instanceof MainFragmentActivity);
        // Matching is exact per text view, so a rate shown as "4.2" or with a percent sign in the
        // same view would not match "4.20".
        List<String> texts = StartApp.texts(screen);
        // 产品行显示后台种子数据的利率和期限
        assertTrue(texts.toString(), texts.contains("4.20") && texts.contains("随存随取"));
        assertTrue(texts.toString(), texts.contains("9.00") && texts.contains("1个月"));
    }

    @Test
    public void homeRetryWorksAfterTheScreenIsRecreated() throws Exception {
        Activity screen = StartApp.launch();
        // 屏幕旋转等重建主界面后，点首页的重试图标重新加载产品
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class, screen.getIntent()).setup().recreate().get();
        // The home fragment is looked up by the tag its class name gives it; a different tag
        // leaves home null and the next line throws.
        MainFragment home = (MainFragment) main.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        // click asserts that performClick returned true, so the recreated icon must still have its
        // listener.
        StartApp.click(main, home.tryImageView);
        StartApp.waitFor(StartApp.never(), 1500);
        List<String> texts = StartApp.texts(main);
        assertTrue(texts.toString(), texts.contains("4.20") && texts.contains("随存随取"));
        // 重建后别的页面带结果回来（100：回首页并刷新）
        shadowOf(main).callOnActivityResult(0, 100, new Intent());
        StartApp.waitFor(StartApp.never(), 1500);
        assertTrue(StartApp.texts(main).contains("随存随取"));
    }

    @Test
    public void mallAndAccountTabsAskForLoginWhenLoggedOut() throws Exception {
        final MainFragmentActivity main = (MainFragmentActivity) StartApp.launch();
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.bottomBar);
        // Tabs 1 and 2 are tried in turn on the same main screen.
        for (int tab = 1; tab <= 2; tab++) {
            bar.getChildAt(tab).performClick();
            final Intent[] started = new Intent[1];
            StartApp.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    // getNextStartedActivity removes the intent it returns, so each pass sees only
                    // the start caused by its own tap.
                    started[0] = shadowOf(main).getNextStartedActivity();
                    return started[0] != null;
                }
            }, 2000);
            assertEquals(LoginActivity.class.getName(), started[0].getComponent().getClassName());
            // Tab 0 stays selected, so a tap that opens login does not switch the visible tab.
            assertTrue(bar.getChildAt(0).isSelected());
        }
    }
}
