/*
 * Shows the finance product list inside a parent TabFinanceFragment and reports its state to the
 * rest of the screen through RxBus posts. On lazy init it either seeds the list from the app-start
 * data in its arguments or posts type 1, then asks the parent to show its cover about a second
 * later. FinancePresenter, injected in setData, hands data back through getFinanceSuccess,
 * setTotalAmount and emptyVisibly, which fill the adapter and post advert and empty-state events.
 * Row clicks open a purchase screen, call startToHuoQiBao on the grandparent MainFragment, or open
 * the record page for the footer row.
 */
package com.lanneto.ck.module.tabfinance.finance;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnItemClick;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.activity.FinanceBuyActivity;
import com.lanneto.ck.activity.HtmlNewActivity;
import com.lanneto.ck.adapter.FinanceProductAdapter;
import com.lanneto.ck.fragmentation.base.BaseActivity;
import com.lanneto.ck.fragmentation.base.BaseFragment;
import com.lanneto.ck.fragmentation.ui.fragment.MainFragment;
import com.lanneto.ck.module.bean.Advertisement;
import com.lanneto.ck.module.bean.AppStartResponseVo;
import com.lanneto.ck.module.bean.ProductEntryMobileResponseVo;
import com.lanneto.ck.module.bean.ProductEntryResponseVo;
import com.lanneto.ck.module.bean.UserLoginResponseVo;
import com.lanneto.ck.module.custody_xw.BankDepositLogic;
import com.lanneto.ck.module.tabfinance.TabFinanceFragment;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.DialogUtils;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.utils.XUtilsHelper;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FinanceFragment extends BaseFragment implements IFinanceView {
    public static FinanceFragment newInstance(Bundle bundle) {
        FinanceFragment financeFragment = new FinanceFragment();
        financeFragment.setArguments(bundle);
        return financeFragment;
    }

    /**
     * Filled by FinanceFragment$$ViewBinder, which also routes this list's item clicks to
     * onItemClick.
     */
    @Bind(R.id.listview_finace)
    ListView listview_finace;
    private TextView tv_total_person_amount;//共有多少个人投资
    /**
     * Set by the FinanceComponent injection in setData and null before that runs.
     */
    @Inject
    public FinancePresenter mFinancePresenter;
    /**
     * Created in setData. onItemClick and getFinanceSuccess both rely on it being set.
     */
    FinanceProductAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.finace_fragment, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return fragmentView;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Cast without a check, so this fragment must be hosted by a TabFinanceFragment, whose
        // handler and showCover are used below.
        TabFinanceFragment tabFinanceFragment = (TabFinanceFragment) getParentFragment();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // When the "appStart" argument is present, it supplies the products and banners, and
            // no request is made on this path.
            final AppStartResponseVo appStartResponseVo = (AppStartResponseVo) bundle.getSerializable("appStart");
            if (appStartResponseVo != null) {

                // Type 2 is posted only when the application's enabled flag is set. The start data
                // is applied either way.
                if (((AppApplication) _mActivity.getApplication()).enabled) {
                    RxBus.get().post("setDatasByType",2);
                }


                setFinanceFromStart(appStartResponseVo);
            } else {
                // A missing "appStart" object and missing arguments both post type 1.
                RxBus.get().post("setDatasByType",1);
            }
        } else {
            RxBus.get().post("setDatasByType",1);
        }
        // Runs on the parent's handler about 1000 ms later, whichever branch above was taken.
        tabFinanceFragment.handler.postDelayed(
                new Runnable() {
                    public void run() {
                        //执行的代码
                        tabFinanceFragment.showCover();
                    }
                }, 1000);

    }

    @Override
    public void setListener(View view) {

    }

    /**
     * A position equal to the adapter's size is the footer row added in initView. For example,
     * with 3 products, rows 0–2 are products and row 3 is the footer.
     */
    @OnItemClick(R.id.listview_finace)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //如果点击的是"理财记录"，跳转html页面，否则跳转相应的理财页面
        if (position == adapter.getDatas().size()) {
            // result is set by either setServerTrueDatas overload. The page opens only when the
            // record URL is non-empty.
            ProductEntryMobileResponseVo result = mFinancePresenter.result;
            if (result.getLendRecordLastURL() != null && !result.getLendRecordLastURL().equals("")) {
                ((BaseActivity) _mActivity).skip("url",result.getLendRecordLastURL(), "title","投资记录", HtmlNewActivity.class, false);
            }

        } else {
            // Product type "0" opens FinanceBuyActivity, "1" calls startToHuoQiBao on the
            // grandparent MainFragment, and any other type does nothing.
            ProductEntryResponseVo productEntryResponseVo = (ProductEntryResponseVo) adapter.getDatas().get(position);
            if (productEntryResponseVo.getProductType().equals("0")) {
                FinanceBuyActivity.startFinaceBuyActivity(_mActivity, productEntryResponseVo);
            } else if (productEntryResponseVo.getProductType().equals("1")) {
                ((MainFragment) getParentFragment().getParentFragment()).startToHuoQiBao();
            }
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        //判断是否有网
        if (!XUtilsHelper.getInstance().isHasNet(_mActivity)) {
            // Without a network, a toast is shown and the method returns early. With a network,
            // nothing more happens after the base handler.
            ToastUtils.setCustomBlackToastLongInCenter(_mActivity, getString(R.string.no_net));
            return;
        }

    }


    @Override
    public void setData(View view) {
        // Paired with unregister in onDestroyView, so the @Subscribe methods receive events only
        // between the two calls.
        RxBus.get().register(this);
        // Builds a subcomponent from the app component with this fragment as the IFinanceView,
        // which fills mFinancePresenter.
        AppApplication.getInstance().getAppComponent().plus(new FinanceModule(this)).inject(this);
        adapter = new FinanceProductAdapter(_mActivity);
        listview_finace.setAdapter(adapter);
    }

    /**
     * Delegates to the presenter, which ignores the call while its isThreadStart flag is set.
     */
    public void getFinanceInfo() {
        mFinancePresenter.getFinanceInfo(_mActivity);
    }

    @Override
    public void initView(View view) {
        // Inflated with a null parent and added as the list footer. It holds the TextView that
        // setTotalAmount writes the investor count into.
        LinearLayout finaceFooterView = (LinearLayout) ((_mActivity.getLayoutInflater()).inflate(R.layout.finace_footer, null));
        tv_total_person_amount = (TextView) finaceFooterView.findViewById(R.id.tv_total_person_amount);
        listview_finace.addFooterView(finaceFooterView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name for analytics.
        MobclickAgent.onPageStart("理财");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("理财");
    }


    @Override
    public void onDestroyView() {
        RxBus.get().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void getFinanceSuccess(ProductEntryMobileResponseVo productEntryMobileResponseVo) {
        // Type 0 is posted before the adapter receives the product list.
        RxBus.get().post("setDatasByType",0);

        adapter.setDatas(productEntryMobileResponseVo.getProductList());

        //广告部分
        ArrayList<Advertisement> activities = productEntryMobileResponseVo.getBanners() == null ? null : productEntryMobileResponseVo.getBanners().getActivities();
        // A null banners object or activity list becomes an empty list, so setAdvertData always
        // carries a non-null list.
        if (activities == null) {
            activities = new ArrayList<>();
        }
        RxBus.get().post("setAdvertData", activities);
        isThreadStart = false;

    }

    public void setFinanceFromStart(AppStartResponseVo appStartResponseVo) {
        List<ProductEntryResponseVo> productList = appStartResponseVo.getProductList();

        // A missing product list posts type 1 and stops, so banners alone are never applied in
        // that case.
        if (productList == null) {
            RxBus.get().post("setDatasByType",1);
            return;
        }
        // The empty state is shown only when both the product list and the banner activities are
        // empty or missing. For example, 0 products with 2 banner activities gives
        // emptyVisibly(false).
        emptyVisibly(!((productList != null && productList.size() != 0 ) || (appStartResponseVo.getBanners() != null && appStartResponseVo.getBanners().getActivities() != null && appStartResponseVo.getBanners().getActivities().size() != 0 ))) ;


        // Repacks the start data into the same response shape the server request produces, so the
        // presenter and getFinanceSuccess treat both sources alike.
        ProductEntryMobileResponseVo productEntryMobileResponseVo = new ProductEntryMobileResponseVo();
        productEntryMobileResponseVo.setProductList(productList);
        productEntryMobileResponseVo.setBanners(appStartResponseVo.getBanners());
        productEntryMobileResponseVo.setLendRecordLastURL(appStartResponseVo.getLendRecordLastURL());
        productEntryMobileResponseVo.setInvestment_num(appStartResponseVo.getInvestment_num());
        mFinancePresenter.setServerTrueDatas(productEntryMobileResponseVo);
    }

    @Override
    public void setTotalAmount(String investmentNum) {
        // Needs initView to have run, because the footer TextView is looked up there.
        tv_total_person_amount.setText(investmentNum);
    }

    @Override
    public void emptyVisibly(boolean isShow) {
        // Does not change any view itself; it only posts the flag under the "setEmpeyState" tag.
        RxBus.get().post("setEmpeyState", isShow);
    }

    //授权成功后的处理逻辑
    @Subscribe(tags = {@Tag("fromAuthentication")})
    public void fromAuthentication(Boolean success) {
        // Only a true flag shows the toast; false is ignored.
        if (success) {
            ToastUtils.setCustomBlackToastLongInCenter(getContext(),"实名认证成功,请刷新");
        }
    }
    /**
     * Runs on every "login_success" event. The dialog needs a logged-in user whose bank status is
     * AUTH_UN or AUTH_PR, and a list with more than one child view.
     */
    @Subscribe(tags = {@Tag("login_success")})
    public void showAuthenDialog(Boolean success) {
        if (success) {
            final UserLoginResponseVo loginInfo = ((AppApplication) _mActivity.getApplication()).getLoginInfo();
            if (loginInfo != null) {
                final String status = loginInfo.getRechargeAtcInfo().getBank_atc_status();
                if (UserDao.getInstance(_mActivity).isLoginIn() && (status.equals(BankDepositLogic.AUTH_UN) || BankDepositLogic.AUTH_PR.equals(status)) && listview_finace.getChildCount() > 1) {
                    // The positive button starts authentication with the status captured when the
                    // dialog was built. The negative button does nothing.
                    BankDepositLogic.showHomeAuthenticationDialogTip(getContext(), new DialogUtils.ConfirmClickListener() {
                        @Override
                        public void doPositiveClick(Object o) {
                            BankDepositLogic.startAuthenticationUser(_mActivity, status);
                        }
                        @Override
                        public void doNegativeClick(Object o) {

                        }
                    });
                }
            }

        }

    }
}
