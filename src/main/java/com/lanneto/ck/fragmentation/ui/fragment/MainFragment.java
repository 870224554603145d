/*
 * Hosts the three bottom tabs, home, shop and account, as child fragments and switches between
 * them with a BottomBar. onCreateView creates or recovers the tab fragments, initView registers
 * with RxBus and wires the bar, and setData forwards a message argument and opens the gesture lock
 * check. Selecting shop or account requires login, and a refused selection suppresses the next
 * server request through shouldRequestOnSelect. RxBus events toggle the try icon, trigger a
 * re-login with stored credentials and push fragments onto the stack. The public startTab methods
 * let other code switch tabs.
 */
package com.lanneto.ck.fragmentation.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.activity.HuoqibaoBaseActivity;
import com.lanneto.ck.activity.HuoqibaoUnloginActivity;
import com.lanneto.ck.activity.MyCarInsuranceActivity;
import com.lanneto.ck.activity.TransparentDialogActivity;
import com.lanneto.ck.activity.VerifyGestureActivity;
import com.lanneto.ck.fragmentation.base.BaseActivity;
import com.lanneto.ck.fragmentation.base.BaseFragment;
import com.lanneto.ck.fragmentation.event.FragmentHolder;
import com.lanneto.ck.fragmentation.event.IntHolder;
import com.lanneto.ck.fragmentation.ui.view.BottomBar;
import com.lanneto.ck.fragmentation.ui.view.TabItemView;
import com.lanneto.ck.helper.BaseParameterHelper;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.module.bean.UserLoginInputMsgVo;
import com.lanneto.ck.module.bean.UserLoginResponseVo;
import com.lanneto.ck.module.login.LoginActivity;
import com.lanneto.ck.module.tabfinance.TabFinanceFragment;
import com.lanneto.ck.module.tabmine.TabAccountFragment;
import com.lanneto.ck.module.tabshop.TabShopFragment;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.LockManager;
import com.lanneto.ck.utils.RequestHelper;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

public class MainFragment extends BaseFragment  {

    private static final int MAX_TABS = 10;
    private static final int DEFAULT_TAB = 0;

    private TabFinanceFragment financeFragment;
    /**
     * 商城
     */
    public static final int TAB_SHOP = 1;
    /**
     * 账户
     */
    public static final int TAB_ACCOUNT = 2;
    /**
     * 首页
     */
    public static final int TAB_HOME = 0;
    private BottomBar bottomBar;
    /**
     * Indexed by TAB_HOME, TAB_SHOP and TAB_ACCOUNT (0, 1, 2), matching the order in which
     * initView adds the BottomBar items.
     */
    private BaseFragment[] tabFragments = new BaseFragment[3];
    /**
     * Written on every onTabSelected call, including a refused one, and read by the startTab
     * methods as the tab to hide.
     */
    public int currentTab;

    /**
     * 是否要进行服务器请求
     */
    private boolean shouldRequestOnSelect=true;

    /**
     * 隐藏 小试牛刀
     */
    public static final int TYPE_HIDE_TRY = 0;
    /**
     * 显示小试牛刀
     */
    public static final int TYPE_SHOW_TRY = 1;
    /**
     * 登录后首页处理
     */
    public static final int TYPE_LOGIN = 2;
    /**
     * 小试牛刀 图标
     */
    public ImageView tryImageView;

    private BottomBar.OnTabSelectedListener tabSelectedListener = new BottomBar.OnTabSelectedListener() {
        @Override
        public void onTabSelected(int position, int prePosition) {
            currentTab = position;
            //个人中心和商城都需要登录，如果未登录则跳转到登录
            if((position == TAB_SHOP || position == TAB_ACCOUNT) && !UserDao.getInstance(_mActivity).isLogined()){
                ((BaseActivity)_mActivity).skip(LoginActivity.class,false);
                // For a logged-out user picking shop or account, the login screen opens and the
                // bar goes back to the previous tab. The flag is cleared, so the next
                // onTabSelected call skips its server request once and then rearms the flag.
                bottomBar.setCurrentItem(prePosition);
                shouldRequestOnSelect=false;
                return;
            }
            showHideFragment(tabFragments[position], tabFragments[prePosition]);
            // The picked tab is shown and the previous one hidden; the picked tab then reloads
            // with startRequestServer("1") unless the flag was cleared.
            if(shouldRequestOnSelect){
                //点击后操作
                tabFragments[position].startRequestServer("1");
            }else{
                shouldRequestOnSelect=true;
            }
        }

        @Override
        public void onTabUnselected(int position) {
        }

        @Override
        public void onTabReselected(int position) {
            // 重复点击tab时通过RxBus发送当前位置
            RxBus.get().post(new IntHolder(position));
        }
    };

    public static MainFragment newInstance(Bundle args) {
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.main_fragment, container,false);

        // A fresh start creates the three tabs and loads them with DEFAULT_TAB (home) visible.
        // After a restore the fragment manager already holds them, so they are looked up by class
        // instead of being created twice.
        if(savedInstanceState == null){
            // The home tab receives this fragment's own arguments.
            financeFragment = TabFinanceFragment.newInstance(getArguments());
            tabFragments[0] = financeFragment;
            tabFragments[1] = TabShopFragment.newInstance("");
            tabFragments[2] = TabAccountFragment.newInstance("");
            loadMultipleRootFragment(R.id.fl_tab_container, DEFAULT_TAB, tabFragments[0], tabFragments[1], tabFragments[2]);
        }else{
            tabFragments[0] = findChildFragment(TabFinanceFragment.class);
            financeFragment = (TabFinanceFragment) tabFragments[0];
            tabFragments[1] = findChildFragment(TabShopFragment.class);
            tabFragments[2] = findChildFragment(TabAccountFragment.class);
        }
        // The superclass call comes after fragmentView and tabFragments are set, and the view
        // returned is fragmentView.
        super.onCreateView(inflater, container, savedInstanceState);
        return fragmentView;
    }

    @Override
    public void initView(View v) {
        // Matched by unregister in onDestroyView; setDatasByType and startBrother receive events
        // only between the two calls.
        RxBus.get().register(this);
        tryImageView = getViewById(v,R.id.iv_data_try);
        tryImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                financeFragment.startReTryServer();
            }
        });
        bottomBar = (BottomBar) v.findViewById(R.id.bottomBar);
        bottomBar
                .addItem(new TabItemView(_mActivity,R.drawable.tab_economy, "首页"))
                .addItem(new TabItemView(_mActivity,R.drawable.tab_shop, "商城"))
                .addItem(new TabItemView(_mActivity,R.drawable.tab_me, "我的"));

        // The bar starts on home, and the listener is attached after setCurrentItem, so this
        // initial selection does not go through the login check.
        currentTab = 0;
        bottomBar.setCurrentItem(currentTab);
        bottomBar.setOnTabSelectedListener(tabSelectedListener);
    }

    @Override
    public void setListener(View v) {
    }


    @Subscribe(tags = {@Tag("setDatasByType")})
    public void setDatasByType(Integer valueType){
        // Tag "setDatasByType": 0 hides the try icon, 1 shows it and 2 logs in again with stored
        // credentials; other values do nothing.
        switch (valueType){
            case TYPE_HIDE_TRY:
                tryImageView.setVisibility(View.GONE);
                break;
            case TYPE_SHOW_TRY:
                tryImageView.setVisibility(View.VISIBLE);
                break;
	        case TYPE_LOGIN:
		        startRequestLogin();
            break;
        }
    }

    /**
     * 可以在这里完成具体的 数据填充 和 行为处理
     */
    @Override
    protected void setData(View v) {
        Bundle args = getArguments();
        if (args != null) {
            // A "msg" argument is forwarded with its notificationId to TransparentDialogActivity;
            // notificationId defaults to 0 when absent.
            String msg = args.getString("msg");
            int notificationId = args.getInt("notificationId");
            if(msg != null){
                ((BaseActivity)_mActivity).skip("msg",msg,"notificationId",notificationId,TransparentDialogActivity.class,false);

            }

        }

        //判断 是否开启手势密码的 界面
        if (UserDao.getInstance(_mActivity).isLoginIn() && LockManager.getInstance(_mActivity).isHasPwd()) {//已登录后
            // Runs only when the user is logged in and has a gesture password, and the inner
            // isHasPwd test repeats the outer one. VerifyGestureActivity starts in a new task with
            // fromType "other".
            Intent lockAct = new Intent(_mActivity,VerifyGestureActivity.class);
            if (LockManager.getInstance(_mActivity).isHasPwd()) {//已经开启了手势密码了
                lockAct.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                lockAct.putExtra("fromType", "other");
                startActivity(lockAct);
            }
        }

    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
    }


    @Subscribe
    public void startBrother(FragmentHolder holder) {
        // Any FragmentHolder posted on RxBus is started from this fragment, so it opens in
        // MainFragment's own container, above the tab host.
        start(holder.fragment);
    }

	@Override
	public void onDestroyView() {
		RxBus.get().unregister(this);
		super.onDestroyView();
	}

	@Override
    public void onResponFailure(Exception e, String result, String message) {

    }


    /**
     * Sends the stored user id as nk_mobile together with the stored password; nothing is sent
     * when the stored id is null or empty.
     */
    public void startRequestLogin(){
        UserLoginInputMsgVo vo = new UserLoginInputMsgVo();
        String userName = UserDao.getInstance(_mActivity).getUserId();
        vo.setNk_mobile(userName);
        vo.setPassword(UserDao.getInstance(_mActivity).getUserPwd());
        vo = (UserLoginInputMsgVo) BaseParameterHelper.baseParameter(_mActivity, vo);
        if (userName != null && !userName.equals("")) {
            RequestHelper.getInstance().startPostRequest(AppConstants.USER_LOGIN_URL, JsonUtils.objectToJson(vo), requestCallBack, _mActivity);
        }
    }

    @Override
    protected void setServerTrueDatas(String result) {
        // The login response is saved on AppApplication and announced on RxBus under
        // "login_success" with the value true.
        UserLoginResponseVo data = JsonUtils.jsonToObject(result,UserLoginResponseVo.class);
        ((AppApplication) _mActivity.getApplication()).setLoginInfo(data);
        //登录成功，发送通知
        RxBus.get().post("login_success",true);
    }

    /**
     * 数据获取失败后执行
     * @param messageVo
     */
    protected void setServerFalseDatas(MessageResultVo messageVo){
        super.setServerFalseDatas(messageVo);
        // After the base handling, a rejected login also logs the user out locally.
        UserDao.getInstance(_mActivity).loginOut(_mActivity);
    }

    /**
     * 点击首页
     * @param shouldRequset 是否要去请求服务器
     */
    public void startTabHome(boolean shouldRequset){
        // Home and the money tab are the same tab, TAB_HOME, so this method only delegates.
        startTabMoney(shouldRequset);
    }

    /**
     * 点击搞钱layout
     * @param shouldRequset 是否要去请求服务器
     */
    public void startTabMoney(boolean shouldRequset){
        // Each startTab method optionally reloads the target tab, moves the bar, then shows the
        // target and hides the tab in currentTab; it does not write currentTab itself.
        if(shouldRequset){
            tabFragments[TAB_HOME].startRequestServer();
        }
        bottomBar.setCurrentItem(0);
        showHideFragment(tabFragments[TAB_HOME],tabFragments[currentTab]);
    }

    /**
     * 点击商城layout
     * @param shouldRequset 是否要去请求服务器
     */
    public void startTabShop(boolean shouldRequset){
        if(shouldRequset){
            tabFragments[TAB_SHOP].startRequestServer();
        }
        bottomBar.setCurrentItem(1);
        showHideFragment(tabFragments[TAB_SHOP],tabFragments[currentTab]);
    }

    /**
     * 点击账户layout
     * @param shouldRequset 是否要去请求服务器
     */
    public void startTabAccount(boolean shouldRequset){
        if(shouldRequset){
            tabFragments[TAB_ACCOUNT].startRequestServer();
        }
        bottomBar.setCurrentItem(2);
        showHideFragment(tabFragments[TAB_ACCOUNT],tabFragments[currentTab]);
    }

    /**
     * 跳转到活期
     */
    public void startToHuoQiBao(){
        if(!UserDao.getInstance(_mActivity).isLoginIn()){
            ((BaseActivity)_mActivity).skip(HuoqibaoUnloginActivity.class,false);
        }else{
            ((BaseActivity)_mActivity).skip(HuoqibaoBaseActivity.class,false);
        }
    }

    /**
     * 设置商城金币显示
     * @param coin
     */
    public void setTabShopGoleCoin(String coin) {
        // The cast holds because onCreateView puts a TabShopFragment at TAB_SHOP in both the fresh
        // and the restored path.
        TabShopFragment tabShopFragment = (TabShopFragment) tabFragments[TAB_SHOP];
        tabShopFragment.setTv_gold_coinText(coin);
    }

    public void startTabAccountInsurance(){
        ((BaseActivity)_mActivity).skip(MyCarInsuranceActivity.class,false);
    }
}
