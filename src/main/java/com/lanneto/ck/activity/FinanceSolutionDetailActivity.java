/*
 * Shows one financing company's loan plan for a car and lets the user choose a down payment and
 * then a repayment term before confirming an order. startLoading posts the car id and company id
 * to the plan endpoint, and setServerTrueDatas parses the reply into planOutput, which fillPlan
 * then renders. The two grids share the selection state in selectedFirstPay and selectedMonthPay.
 * Every pick updates the grids, the term and monthly header, and the solution summary, and the
 * confirm button forwards both selections with the plan and store. Leaving through back() first
 * calls every registered RefreshListener.
 */
package com.lanneto.ck.activity;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.adapter.CycleAdapter;
import com.lanneto.ck.adapter.FirstPayAdapter;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.callback.RefreshListener;
import com.lanneto.ck.helper.CarOrderViewBinder;
import com.lanneto.ck.helper.FinancialPlanHelper;
import com.lanneto.ck.module.bean.CarFinancialCompanyVo;
import com.lanneto.ck.module.bean.CarFinancialPlanCycleVo;
import com.lanneto.ck.module.bean.CarFinancialPlanFirstPayOutputVo;
import com.lanneto.ck.module.bean.CarFinancialPlanInputVo;
import com.lanneto.ck.module.bean.CarFinancialPlanOutputVo;
import com.lanneto.ck.module.bean.CarListInputVo;
import com.lanneto.ck.module.bean.CarStoreVo;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.module.bean.MonthPayVo;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.TextStyleUtils;
import com.lanneto.ck.utils.TextUtils2;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.view.ScollGridView;
import com.lanneto.ck.widget.pulltoview.PullToRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 金融方案详情
 */
public class FinanceSolutionDetailActivity extends BaseActivity {
    /**
     * Static, so registrations made through addRefreshCar are kept across all instances of this
     * activity; notifyAllCar calls them in the order they were added.
     */
    public static List<RefreshListener> refreshListeners = new ArrayList<RefreshListener>();

    /**
     * These views are bound in initView, and setData, setListener and the render methods
     * dereference them directly, so initView has to run before any of those.
     */
    TextView tvFirstPercentTip;
    TextView tvFirstPercent;
    TextView tvPledgeTip;
    TextView tvPledge;
    ScollGridView sgFirstPay;
    TextView tvCycle;
    TextView tvMonthly;
    ScollGridView sgCycle;
    TextView tvNotice;
    TextView tvServiceMoney;

    TextView tvOk;
    TextView tvFirstPaySolutionDetail;
    TextView tvMonthPaySolutionDetail;
    TextView tvDepositSolutionDetail;
    TextView tvServiceMoneyTip;
    TextView tvTermSolutionDetail;
    TextView tvFinalMoneySolutionDetail;
    TextView tvFinalMoneySolutionDetailAlt;

    private FirstPayAdapter firstPayAdapter;
    private CycleAdapter cycleAdapter;
    /**
     * Stays null until a successful response is parsed; onClick checks for null, but fillPlan and
     * refreshSolution assume it is set.
     */
    private CarFinancialPlanOutputVo planOutput;
    /**
     * The current down-payment choice. fillPlan sets it from the helper's default and the first
     * grid's click handler replaces it; it is forwarded on confirm.
     */
    private CarFinancialPlanFirstPayOutputVo selectedFirstPay;
    /**
     * The current term choice, which always belongs to the month_pays of selectedFirstPay once a
     * plan is shown; it is forwarded on confirm.
     */
    private MonthPayVo selectedMonthPay;


    /**
     * Read from the intent. When it is null no request is sent and the title is left unchanged, so
     * the screen stays empty.
     */
    private CarFinancialCompanyVo companyVo;
    /**
     * Only passed through to OrderAffirmActivity; nothing on this screen reads its fields.
     */
    private CarStoreVo storeVo;

    public static void addRefreshCar(RefreshListener refreshListener) {
        refreshListeners.add(refreshListener);
    }

    /**
     * Called from back(), so listeners refresh before the activity closes; a listener that throws
     * stops the rest from running.
     */
    public void notifyAllCar() {
        for (RefreshListener refreshListener : refreshListeners) {
            refreshListener.refreshData();
        }
    }

    @Override
    protected void setListener() {

        // A down-payment pick replaces the term list too, because each down payment carries its
        // own month_pays.
        sgFirstPay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's list directly, so the grid must be showing
                // exactly getDatas().
                selectedFirstPay = firstPayAdapter.getDatas().get(position);
                firstPayAdapter.setDefault(selectedFirstPay);
                firstPayAdapter.notifyDataSetChanged();

                List<MonthPayVo> monthPays = selectedFirstPay.getMonth_pays();
                cycleAdapter.setDatas(monthPays);
                // The old term is given to the adapter before being replaced so it can reconcile
                // the check against the new list. selectedMonthPay is then read back from the
                // adapter, so it matches what the grid shows as checked.
                cycleAdapter.setCycleDefaultCheck(selectedMonthPay, monthPays);
                selectedMonthPay = cycleAdapter.getCycleDefaultCheck(monthPays);
                cycleAdapter.notifyDataSetChanged();

                showFirstPay(selectedFirstPay);

                //设置月供
                setMothPayTitle(cycleAdapter.getCycleDefaultCheck(monthPays));
                // Must come after both selections are updated, since refreshSolution builds the
                // summary from selectedFirstPay and selectedMonthPay.
                refreshSolution();
            }
        });


        // A term pick keeps the current down payment and only swaps selectedMonthPay within the
        // same month_pays list.
        sgCycle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MonthPayVo data = cycleAdapter.getData(position);

                selectedMonthPay = data;
                cycleAdapter.setCycleDefaultCheck(selectedMonthPay);
                cycleAdapter.notifyDataSetChanged();

                //设置月供
                setMothPayTitle(data);
                refreshSolution();
            }
        });
        getViewById(R.id.tv_ok).setOnClickListener(this);
        tvOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (clickId == R.id.tv_ok) {
            // 跳转金融方案ok界面
            if (planOutput != null && "true".equals(planOutput.getResultcode())) {
                // Proceeds only when the server resultcode is the string "true". Otherwise a
                // non-empty reason is shown as a centred toast, and while planOutput is still null
                // the tap does nothing.
                OrderAffirmActivity.startActivity(context, selectedFirstPay, selectedMonthPay, planOutput.getCarFinancialPlanVo(), storeVo);
            } else if (planOutput != null && !"".equals(planOutput.getReason())) {
                ToastUtils.setCustomToastLongInCenter(context, planOutput.getReason());
            }
        }
    }

    @Override
    protected void setData() {
        // The final-money detail view is made visible up front, before any plan data arrives.
        tvFinalMoneySolutionDetail.setVisibility(View.VISIBLE);
        firstPayAdapter = new FirstPayAdapter(context);
        sgFirstPay.setAdapter(firstPayAdapter);
        cycleAdapter = new CycleAdapter(context);
        sgCycle.setAdapter(cycleAdapter);
        sgFirstPay.setFocusable(false);
        sgCycle.setFocusable(false);

        if (companyVo != null) {
            // Shows the company name from the intent as the title until fillPlan overwrites it
            // with company_name from the response.
            tv_mid.setText(companyVo.getName());
        }
        PullToRefreshLayout viewById = getViewById(R.id.scoll_refresh_view);
        // Both pull directions are disabled, so the layout never triggers a reload; data loads
        // only through startLoading.
        viewById.setPullDownEnable(false);
        viewById.setPullUpEnable(false);

        startLoading();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvFirstPercentTip = getViewById(R.id.tv_first_percent_tip);
        tvFirstPercent = getViewById(R.id.tv_first_percent);
        tvPledgeTip = getViewById(R.id.tv_pledge_tip);
        tvPledge = getViewById(R.id.tv_pledge);
        sgFirstPay = getViewById(R.id.sg_first_pay);
        tvCycle = getViewById(R.id.tv_cycle);
        tvMonthly = getViewById(R.id.tv_monthly);
        sgCycle = getViewById(R.id.sg_cycle);
        tvNotice = getViewById(R.id.tv_notice);
        tvServiceMoney = getViewById(R.id.tv_service_money);
        TextStyleUtils.setDeleteLine(tvServiceMoney);
        tvServiceMoneyTip = getViewById(R.id.tv_service_money_tip);
        tvOk = getViewById(R.id.tv_ok);
        tvFirstPaySolutionDetail = getViewById(R.id.tv_first_pay_solution_detail);
        tvTermSolutionDetail = getViewById(R.id.tv_term_solution_detail);
        tvMonthPaySolutionDetail = getViewById(R.id.tv_month_pay_solution_detail);
        tvDepositSolutionDetail = getViewById(R.id.tv_deposit_solution_detail);
        tvFinalMoneySolutionDetail = getViewById(R.id.tv_final_money_solution_detail);
        tvFinalMoneySolutionDetailAlt = getViewById(R.id.tv_final_money_solution_detail_0);
    }

    @Override
    public void startLoading() {
        // Both ids come from companyVo, so the request depends entirely on the intent extra.
        if (companyVo != null) {
            CarListInputVo vo = new CarListInputVo();
            vo.setCar_id(companyVo.getCar_id());
            vo.setCompany_id(companyVo.getId());

            // The body is serialised with the NoAES variant, matching json2ObjectNoAES in
            // setServerTrueDatas and the requestCallBackNoAes callback.
            RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.FINANCIAL_PLAN_URL,
                    JsonUtils.objectToJsonNoAES(vo),
                    requestCallBackNoAes, context);
        }


    }

    @Override
    protected void setServerTrueDatas(String result) {
        super.setServerTrueDatas(result);
        // fillPlan dereferences getCarFinancialPlanVo() without a null check, so a parsed reply
        // without that object would fail there.
        planOutput = JsonUtils.json2ObjectNoAES(result, CarFinancialPlanOutputVo.class);
        fillPlan();
    }

    @Override
    protected void setServerFalseDatas(MessageResultVo resultVo) {
        // back() runs first, so refresh listeners are notified before the base class handles the
        // error message.
        back();
        super.setServerFalseDatas(resultVo);
    }

    @Override
    protected void setServerFailtureDatas(String error) {
        // A transport failure finishes directly instead of calling back(), so refresh listeners
        // are not notified on this path. The slide animation is the reverse of the one used in
        // startActivity.
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    protected void back() {
        // Notifies listeners before the base back runs, so they refresh even though this screen is
        // closing.
        notifyAllCar();
        super.back();
    }

    /**
     * Both option lists arrive as JSON strings inside the plan and are parsed here:
     * first_payment_info gives the down payments and cycle_info gives the term candidates.
     */
    private void fillPlan() {
        tv_mid.setText(planOutput.getCarFinancialPlanVo().getCompany_name());
        List<CarFinancialPlanFirstPayOutputVo> firstPays = JsonUtils.json2ObjectArray(planOutput.getCarFinancialPlanVo().getFirst_payment_info(),
                CarFinancialPlanFirstPayOutputVo.class);

        // Default flags are applied to the list before it is handed to the adapter.
        firstPayAdapter.setDefault(firstPays);
        firstPayAdapter.setDatas(firstPays);

        // The helper's choice is dereferenced on the next line, so it must return an element for
        // the parsed list.
        selectedFirstPay = FinancialPlanHelper.getDefaultFirstPay(firstPays);

        List<MonthPayVo> monthPays = selectedFirstPay.getMonth_pays();

        List<CarFinancialPlanCycleVo> cycles = JsonUtils.json2ObjectArray(planOutput.getCarFinancialPlanVo().getCycle_info(),
                CarFinancialPlanCycleVo.class);
        // The default term is matched between the cycle_info entries and the chosen down payment's
        // month_pays, and the term grid then shows that month_pays list.
        selectedMonthPay = FinancialPlanHelper.getDefaultCycle(cycles, monthPays);
        cycleAdapter.setDatas(monthPays);

        // Rendering order matters: the down payment first, then the header from the adapter's
        // checked term, then the summary that reads both selections.
        showFirstPay(selectedFirstPay);

        //设置月供
        setMothPayTitle(cycleAdapter.getCycleDefaultCheck(selectedFirstPay.getMonth_pays()));
        refreshSolution();

        tvNotice.setText(planOutput.getCarFinancialPlanVo().getNotice_info());
        // The service charge is shown with zero decimal places after the currency string resource.
        tvServiceMoney.setText(getString(R.string.renminbi) + TextUtils2.formatDot(planOutput.getCarFinancialPlanVo().getService_charge(), 0));
        String service_charge_reduction = planOutput.getCarFinancialPlanVo().getService_charge_reduction();
        // Only the exact string "1" counts as a reduction, showing the tip and keeping the
        // strikethrough added in initView. Null or any other value clears the strike and hides the
        // tip.
        if (service_charge_reduction != null && service_charge_reduction.equals("1")) {
            tvServiceMoneyTip.setVisibility(View.VISIBLE);
            TextStyleUtils.setDeleteLine(tvServiceMoney);
        } else {
            TextStyleUtils.resetNormal(tvServiceMoney);
            tvServiceMoneyTip.setVisibility(View.GONE);
        }
    }

    private Pair<CarFinancialPlanFirstPayOutputVo, MonthPayVo> matchDefaultPair(List<CarFinancialPlanFirstPayOutputVo> firstPays, CarFinancialPlanInputVo defaultVo) {
        String defaultServiceCharge = defaultVo.getService_charge();
        String defaultIsFixed = defaultVo.getIs_fixed();
        String defaultRatio = defaultVo.getRatio();
        String defaultMoney = defaultVo.getMoney();
        String defaultRate = defaultVo.getRate();
        String defaultTerm = defaultVo.getTerm();
        String defaultMonthPay = defaultVo.getMonth_pay();

        boolean sameServiceCharge = defaultServiceCharge.equals(defaultServiceCharge);
        Pair<CarFinancialPlanFirstPayOutputVo, MonthPayVo> bestPair = null;
        if (!sameServiceCharge) {
            return null;
        }

        for (CarFinancialPlanFirstPayOutputVo firstPayVo : firstPays) {
            String isFixed = firstPayVo.getIs_fixed();
            String ratio = firstPayVo.getRatio();
            String money = firstPayVo.getMoney();
            String rate = firstPayVo.getRate();
            if (defaultIsFixed == null
                    || isFixed == null
                    || !defaultIsFixed.equals(isFixed)

                    || defaultRatio == null
                    || ratio == null
                    || !defaultRatio.equals(ratio)

                    || defaultMoney == null
                    || money == null
                    || !defaultMoney.equals(money)

                    || defaultRate == null
                    || rate == null
                    || !defaultRate.equals(rate)) {
                continue;
            }

            List<MonthPayVo> monthPays = firstPayVo.getMonth_pays();
            for (MonthPayVo monthPayVo : monthPays) {
                String term = monthPayVo.getTerm();
                String monthPay = monthPayVo.getMonth_pay();

                if (defaultTerm == null
                        || term == null
                        || !defaultTerm.equals(term)

                        || defaultMonthPay == null
                        || monthPay == null
                        || !defaultMonthPay.equals(monthPay)) {
                    monthPayVo.setIs_default("false");
                    continue;
                }

                monthPayVo.setIs_default("true");
                firstPayAdapter.setDefault(firstPays, "false");
                firstPayVo.setIs_default("true");
                // 默认的第一首付
                bestPair = new Pair<CarFinancialPlanFirstPayOutputVo, MonthPayVo>(firstPayVo, monthPayVo);
            }
            // only the first matching down payment is considered
            return bestPair;
        }
        return null;
    }

    /**
     * Marks the given option as default but does not clear the flag on the others. For any ratio
     * other than "0", the money field is shown as the down payment and the pledge views are
     * hidden.
     */
    private void showFirstPay(CarFinancialPlanFirstPayOutputVo planFirstPayOutputVo) {
        planFirstPayOutputVo.setIs_default("true");
        if (planFirstPayOutputVo.getIs_fixed() != null && planFirstPayOutputVo.getIs_fixed().equals("true")) {
            // getRatio() must be non-null here. With ratio "0" and money "5000", the down payment
            // reads as the currency string plus "0", and the pledge row appears showing 5000
            // formatted with no decimals.
            if (planFirstPayOutputVo.getRatio().equals("0")) {
                tvPledgeTip.setVisibility(View.VISIBLE);
                tvPledge.setVisibility(View.VISIBLE);
                tvFirstPercentTip.setText("首付");
                tvFirstPercent.setText(getString(R.string.renminbi) + "0");
                tvPledge.setText(context.getResources().getString(R.string.renminbi) + TextUtils2.formatDot(planFirstPayOutputVo.getMoney(), 0));
            } else {
                tvPledgeTip.setVisibility(View.GONE);
                tvPledge.setVisibility(View.GONE);
                tvFirstPercentTip.setText("首付");
                tvFirstPercent.setText(context.getResources().getString(R.string.renminbi) + TextUtils2.formatDot(planFirstPayOutputVo.getMoney(), 0));
            }
        } else {

            if (planFirstPayOutputVo.getRatio().equals("0")) {
                tvPledgeTip.setVisibility(View.VISIBLE);
                tvPledge.setVisibility(View.VISIBLE);
                tvFirstPercentTip.setText("首付");
                tvFirstPercent.setText(getString(R.string.renminbi) + "0");
                tvPledge.setText(context.getResources().getString(R.string.renminbi) + TextUtils2.formatDot(planFirstPayOutputVo.getMoney(), 0));
            } else {
                tvPledgeTip.setVisibility(View.GONE);
                tvPledge.setVisibility(View.GONE);
                tvFirstPercentTip.setText("首付");
                tvFirstPercent.setText(context.getResources().getString(R.string.renminbi) + TextUtils2.formatDot(planFirstPayOutputVo.getMoney(), 0));
            }
        }
    }

    /**
     * 设置月供显示
     */
    public void setMothPayTitle(MonthPayVo cycle) {
        // Sets the flag on the passed term so later default lookups see it. The monthly amount
        // gets no currency prefix, unlike the down-payment views.
        cycle.setIs_default("true");
        tvCycle.setText(cycle.getTerm());
        tvMonthly.setText(TextUtils2.formatDot(cycle.getMonth_pay(), 0));

    }

    /**
     * 刷新方案
     */
    private void refreshSolution() {
        // Converts the plan plus both selections into an input object and lets CarOrderViewBinder
        // fill every summary view, including the service-charge pair; the two trailing views are
        // passed as null.
        CarOrderViewBinder.setFinancialSolution(context,
                CarOrderViewBinder.finacialOutput2Input(planOutput.getCarFinancialPlanVo(), selectedFirstPay, selectedMonthPay),
                tvFirstPaySolutionDetail,
                tvTermSolutionDetail,
                tvMonthPaySolutionDetail,
                tvDepositSolutionDetail,
                tvFinalMoneySolutionDetail,
                tvFinalMoneySolutionDetailAlt,
                tvServiceMoney,
                tvServiceMoneyTip,
                null,
                null
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session and page tracking; the page name comes from the same string resource in
        // onPause, so start and end are paired.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(getString(R.string.finance_scheme_detail));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(context.getString(R.string.finance_scheme_detail));
    }

    public static void startActivity(BaseActivity context,
                                     CarFinancialCompanyVo companyVo,
                                     CarStoreVo storeVo) {
        // These extra keys must match the ones read in getIntentInfo, or the new screen receives
        // null and loads nothing.
        context.skip("CarFinancialCompanyVo", companyVo,
                "carStoreVo", storeVo,
                FinanceSolutionDetailActivity.class, false);
        context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        // The cast relies on the extra having been stored as this serialisable type by
        // startActivity.
        companyVo = (CarFinancialCompanyVo) getIntent().getSerializableExtra("CarFinancialCompanyVo");
        storeVo = (CarStoreVo) getIntent().getSerializableExtra("carStoreVo");
    }

    @Override
    protected int getContentViewByID() {
        return R.layout.finance_solution_detail_activity;
    }
}
