/*
 * Lists the financing companies for one car and lets the user confirm its default plan.
 * startActivity passes the car id and store; getIntentInfo reads them and setData gives them to
 * the adapter before startLoading requests the reckon data. setRefreshDatas attaches the plan to
 * its company and fills the list, or shows the empty layout. Confirm derives a default first
 * payment and cycle and opens OrderAffirmActivity. back() notifies the static refreshCallbacks
 * list.
 */
package com.lanneto.ck.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.adapter.FinanceSolutionAdapter;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.base.BaseListActivity;
import com.lanneto.ck.callback.RefreshListener;
import com.lanneto.ck.helper.FinancialPlanHelper;
import com.lanneto.ck.module.bean.CarFinancialCompanyVo;
import com.lanneto.ck.module.bean.CarFinancialPlanCycleVo;
import com.lanneto.ck.module.bean.CarFinancialPlanFirstPayOutputVo;
import com.lanneto.ck.module.bean.CarFinancialPlanVO;
import com.lanneto.ck.module.bean.CarListInputVo;
import com.lanneto.ck.module.bean.CarNewInfo4ReckonOutputVo;
import com.lanneto.ck.module.bean.CarOrderVO;
import com.lanneto.ck.module.bean.CarStoreVo;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.module.bean.MonthPayVo;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Describe: 金融方案页面 
 * 
 */
public class FinanceSolutionActivity extends BaseListActivity {
    /**
     * Static, so listeners added by any caller are shared by all instances and outlive each
     * activity. Duplicates are kept, so a listener added twice is called twice.
     */
    public static List<RefreshListener> refreshCallbacks = new ArrayList<RefreshListener>();

    public static void addRefreshCar(RefreshListener refresh) {
        refreshCallbacks.add(refresh);
    }

    /**
     * Calls refreshData on each listener in the order they were added. It runs from back(),
     * including after a false server result.
     */
    public void notifyAllCar() {
        for (RefreshListener refresh : refreshCallbacks) {
            refresh.refreshData();
        }
    }

	private String carId;
    CarNewInfo4ReckonOutputVo reckonInfo;
    private FinanceSolutionAdapter companyAdapter;
    private TextView tipView;
    CarStoreVo storeInfo;
    LinearLayout emptyLayout;

	@Override
	protected void setListener() {
	    confirmView.setOnClickListener(this);
	}

	@Override
	protected void setData() {
		// Both pull gestures are off, so startLoading here is the only load, and startRefresh
		// below is empty.
		pullToListview.setRefreshAble(false);
		pullToListview.setLoadMoreAble(false);
		tv_mid.setText(getString(R.string.finance_scheme));

		// carId and storeInfo must already be set by getIntentInfo, because the adapter receives
		// them when it is built.
		companyAdapter = new FinanceSolutionAdapter(context, carId, storeInfo);
		listView.setAdapter(companyAdapter);
		startLoading();
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
        emptyLayout = this.getViewById(R.id.ll_empty);
        tipView = this.getViewById(R.id.tv_tip);
        // confirmView is bound here and used in setListener, so initView must run before
        // setListener.
        confirmView = this.getViewById(R.id.tv_ok);
		addPullView();
	}

    @Override
    public void startLoading() {
        CarListInputVo vo = new CarListInputVo();
        vo.setCar_id(carId);
        RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.CAR_NEW_INFO_RECKON_URL, JsonUtils.objectToJsonNoAES(vo),
                refreshCallBackNoAes, context);
    }

    @Override
    protected void setServerFalseDatas(MessageResultVo resultVo) {
        // back() runs before super, so listeners are notified before the base class handles the
        // false result.
        back();
        super.setServerFalseDatas(resultVo);
    }

    @Override
    protected void setServerFailtureDatas(String json) {
        // Finishes with the reverse slide without going through back(), so listeners are not
        // notified after a failed request.
        this.finish();
        this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    protected void setRefreshDatas(String json) {
        super.setRefreshDatas(json);
        reckonInfo = JsonUtils.json2ObjectNoAES(json, CarNewInfo4ReckonOutputVo.class);
        List<CarFinancialCompanyVo> companyList = reckonInfo.getCarFinancialCompanyList();
        CarFinancialPlanVO planVo = reckonInfo.getCarFinancialPlanVO();
        // A non-empty company list shows the tip and the list, with the plan attached. An empty
        // list hides both and shows emptyLayout.
        if (companyList.size() > 0) {
            tipView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            bindPlanToCompany(reckonInfo.getCarFinancialPlanVO(), companyList);
            pullToListview.setVisibility(View.VISIBLE);
            companyAdapter.setDatas(companyList);
        } else {
            tipView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            pullToListview.setVisibility(View.GONE);
        }
    }

    @Override
    protected void startRefresh() {
    }

    @Override
	protected void back() {
        notifyAllCar();
		super.back();
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
        switch (clickId) {
            case R.id.tv_ok:
                // Acts only after a load with resultcode "true". Otherwise a non-empty reason is
                // toasted, and before any data arrives a tap does nothing.
                if (reckonInfo != null && "true".equals(reckonInfo.getResultcode())) {
                    // The first-payment info is a JSON array, and a default entry is picked from
                    // it. That entry's month_pays and the cycle list then give the default monthly
                    // payment.
                    CarFinancialPlanFirstPayOutputVo payOutputVo = FinancialPlanHelper.getDefaultFirstPay(JsonUtils.json2ObjectArray(reckonInfo.getCarFinancialPlanVO().getFirst_payment_info(), CarFinancialPlanFirstPayOutputVo.class));
                    List<MonthPayVo> listMonths = payOutputVo.getMonth_pays();
                    MonthPayVo monthPay = FinancialPlanHelper.getDefaultCycle(JsonUtils.json2ObjectArray(reckonInfo.getCarFinancialPlanVO().getCycle_info(), CarFinancialPlanCycleVo.class), listMonths);
                    OrderAffirmActivity.startActivity(context, payOutputVo, monthPay, reckonInfo.getCarFinancialPlanVO(), storeInfo);
                } else if (reckonInfo != null && !"".equals(reckonInfo.getReason())){
                    ToastUtils.setCustomToastLongInCenter(context, reckonInfo.getReason());
                }
            default:
                break;
        }
        
    }
    private TextView confirmView;
    /**
     * Attaches the plan to the first company whose id equals the plan's financial_company, then
     * stops. With companies A and B and a plan for B, only B gets it; with no match, none does.
     */
    private void bindPlanToCompany(CarFinancialPlanVO financialPlan, List<CarFinancialCompanyVo> companyList) {
        for (CarFinancialCompanyVo company : companyList) {
            if (company.getId().equals(financialPlan.getFinancial_company())) {
                company.setCarFinancialPlanVO(financialPlan);
                break;
            }
        }
    }
    /**
     * Returns the first company whose id equals the order's financial_company_id, or null when
     * none matches.
     */
    private CarFinancialCompanyVo findCompanyByOrder(CarOrderVO carOrder) {
        for (CarFinancialCompanyVo company : reckonInfo.getCarFinancialCompanyList()) {
            if (carOrder.getFinancial_company_id().equals(company.getId())) {
                return company;
            }
        }
        return null;
    }
	@Override
	protected void startLoadMore() {
		super.startLoadMore();
		
	}

	@Override
	protected void setLoadMoreDatas(String json) {
		super.setLoadMoreDatas(json);
		
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(getString(R.string.finance_scheme));
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(getString(R.string.finance_scheme));
	}
	
	
	@Override
	protected void getIntentInfo() {
		super.getIntentInfo();
		carId = getIntent().getStringExtra("car_id");
		storeInfo = (CarStoreVo)getIntent().getSerializableExtra("mCurrentCarStore");
	}

	public static void startActivity(BaseActivity context, String carId, CarStoreVo store){
		// Passes the two extras that getIntentInfo reads, then plays the forward slide.
		context.skip("car_id", carId, "mCurrentCarStore", store, FinanceSolutionActivity.class,false);
		context.overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_left_out);
	}


	@Override
	protected int getContentViewByID() {
		return R.layout.finance_solution_activity;
	}

}
