/*
 * Loads three insurance plan tiers for one car and one company and shows each tier in its own tab.
 * getIntentInfo takes both ids from the "insurance" extra, and startLoading posts them.
 * planCallback parses the reply into taxation, notice, a fresh InsuranceInfo and three item lists,
 * all stored in fields. It then messages handler, which calls initFragments to read those fields
 * and build three fragments. Before the fragments receive their lists, applyTypeSelection marks
 * the items the caller had already chosen, in the tier that matches the caller's type.
 */
package com.lanneto.ck.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.fragment.InsuranceDZZXFragment;
import com.lanneto.ck.module.bean.CarInsuranceItemVo;
import com.lanneto.ck.module.bean.CarInsurancePlanOutputVo;
import com.lanneto.ck.module.bean.InsuranceInfo;
import com.lanneto.ck.module.bean.InsuranceInfoOutPut;
import com.lanneto.ck.module.bean.InsuranceTypeOutput;
import com.lanneto.ck.module.carmodule.CarInsuranceInVo;
import com.lanneto.ck.tablayout.SlidingTabLayout;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/***
 * 保险套餐页面
 */
public class CarInsuranceControlActivity extends BaseActivity {

    /**
     * Tax value from the plan response, passed to every fragment through setCcs.
     */
    private String taxation;
    private String notice;
    /**
     * Built from the plan response, not from the intent, and shared by all three fragments.
     */
    private InsuranceInfo insuranceInfo;
    /**
     * The caller's current selection. Its type chooses the tier to mark, and its item list chooses
     * which items are checked.
     */
    private InsuranceInfoOutPut insuranceInfoOutput;

    private String carId;
    private String insuranceCompanyId;

    /**
     * Each list is set by planCallback. initFragments is reached only after all three are
     * non-null.
     */
    private List<CarInsuranceItemVo> dzzxList;
    private List<CarInsuranceItemVo> pzyxList;
    private List<CarInsuranceItemVo> gxzzList;

    // checked ids
    private List<String> checkedIds = new ArrayList<String>();

    SlidingTabLayout tabLayout;
    private NoScrollViewPager viewPager = null;
    /**
     * Index order must match the order in which initFragments adds the fragments.
     */
    private final String[] tabTitles = new String[]{"大众智选", "品质优选", "个性主张"};

    @Override
    protected int getContentViewByID() {
        return R.layout.car_insurance_tc_activity;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        insuranceInfoOutput = (InsuranceInfoOutPut) getIntent().getSerializableExtra("insurance");
        // Both ids are trimmed later in startLoading, so each must be non-null when read here.
        carId = insuranceInfoOutput.getCarId();
        insuranceCompanyId = insuranceInfoOutput.getInsurance_company_id();
    }

    @Override
    protected void setData() {
        startLoading();
    }

    @Override
    public void startLoading() {
        CarInsuranceInVo carInsuranceInVo = new CarInsuranceInVo();
        carInsuranceInVo.setCar_id(carId.trim());
        carInsuranceInVo.setInsurance_company_id(insuranceCompanyId.trim());
        RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.CAR_INSURANCE_PLAN_URL, JsonUtils.objectToJsonNoAES(carInsuranceInVo), planCallback, context);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tabLayout = getViewById(R.id.tl_8);
        TextView tv_title = getViewById(R.id.tv_mid);
        tv_title.setText("车险套餐");
        viewPager = getViewById(R.id.viewpager);

        tabLayout.setOnlyTab(false);
        viewPager.setNoScroll(false);
    }

    /**
     * @param dzzxList pzyxList gxzzList  大众智选,品质优选,个性主张
     */
    private void initFragments(List<CarInsuranceItemVo> dzzxList, List<CarInsuranceItemVo> pzyxList, List<CarInsuranceItemVo> gxzzList) {
        // One fragment class serves all three tiers; only the data, title and shared values
        // differ.
        InsuranceDZZXFragment dzzxfragment = new InsuranceDZZXFragment();
        InsuranceDZZXFragment pzyxFragment = new InsuranceDZZXFragment();
        InsuranceDZZXFragment gxzzFragment = new InsuranceDZZXFragment();

        // mark the items checked in the current plan
        applyTypeSelection();

        // applyTypeSelection has just changed checked flags inside these list objects, so each
        // fragment receives the already-marked items.
        dzzxfragment.setdatas(dzzxList);
        pzyxFragment.setdatas(pzyxList);
        gxzzFragment.setdatas(gxzzList);
        dzzxfragment.setInsuranceInfo(insuranceInfo);
        pzyxFragment.setInsuranceInfo(insuranceInfo);
        gxzzFragment.setInsuranceInfo(insuranceInfo);
        dzzxfragment.setCcs(taxation);
        pzyxFragment.setCcs(taxation);
        gxzzFragment.setCcs(taxation);

        // When the response carries no notice, setNotice is not called on any fragment.
        if(notice != null) {
            dzzxfragment.setNotice(notice);
            pzyxFragment.setNotice(notice);
            gxzzFragment.setNotice(notice);
        }

        dzzxfragment.setTitle("大众智选");
        pzyxFragment.setTitle("品质优选");
        gxzzFragment.setTitle("个性主张");

        ArrayList<android.support.v4.app.Fragment> fragments = new ArrayList<>();
        fragments.add(dzzxfragment);
        fragments.add(pzyxFragment);
        fragments.add(gxzzFragment);

        // Titles and fragments are paired by index.
        tabLayout.setViewPager(viewPager, tabTitles, this, fragments);
    }

    /**
     * Type "1", "2" and "3" select the first, second and third tier. Any other value, a null type,
     * or a null insuranceInfoOutput leaves every list unmarked, because "1".equalsIgnoreCase(null)
     * is false.
     */
    private void applyTypeSelection() {
        if (insuranceInfoOutput != null) {
            String type = insuranceInfoOutput.getType();
            //1: 大众智选, 2: 品质优选, 3: 个性主张
            if ("1".equalsIgnoreCase(type)) {
                markCheckedItems(insuranceInfoOutput, dzzxList);
            }else if("2".equalsIgnoreCase(type)){
                markCheckedItems(insuranceInfoOutput, pzyxList);
            }else if("3".equalsIgnoreCase(type)){
                markCheckedItems(insuranceInfoOutput, gxzzList);
            }
        }
    }

    /**
     * The message's what value is not read. Any message rebuilds the tabs from the current fields.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // The tab build runs through the handler's message queue instead of inside the network
            // callback.
            initFragments(dzzxList, pzyxList, gxzzList);
        }
    };


    final protected RequestHelper.ResultCallback planCallback = new RequestHelper.ResultCallback() {
        @Override
        public void onSuccess(String response, String responseStr) {
            // A null response, an unparsable body, a null result code or a missing plan each
            // return without building tabs.
            if (response == null) {
                return;
            }
            // 开始解析数据
            CarInsurancePlanOutputVo vo = JsonUtils.json2ObjectNoAES(response, CarInsurancePlanOutputVo.class);
            if (vo == null) {
                return;
            }

            if (vo.getResultcode() == null) {
                return;
            }
            // Success is the literal string "true" in the result code.
            if (vo.getResultcode().equals("true")) {
                if (vo.getCarInsurancePlanVo() != null) {
                    taxation = vo.getCarInsurancePlanVo().getTaxation();
                    notice = vo.getCarInsurancePlanVo().getNotice();
                    insuranceInfo = new InsuranceInfo();
                    insuranceInfo.setCarId(vo.getCarInsurancePlanVo().getCar_id());
                    insuranceInfo.setInsurance_company_id(vo.getCarInsurancePlanVo().getInsurance_company_id());
                    insuranceInfo.setInsurance_company_name(vo.getCarInsurancePlanVo().getInsurance_company_name());

                    String dzzx_info = vo.getCarInsurancePlanVo().getDzzx_info();
                    String pzyx_info = vo.getCarInsurancePlanVo().getPzyx_info();
                    String gxzz_info = vo.getCarInsurancePlanVo().getGxzz_info();
                    // Each tier arrives as a JSON string that JsonUtils.jsonCarInsuranceItemVO
                    // turns into a list. If any list comes back null, the method returns before
                    // the handler is messaged.
                    dzzxList = JsonUtils.jsonCarInsuranceItemVO(vo.getCarInsurancePlanVo().getDzzx_info());
                    pzyxList = JsonUtils.jsonCarInsuranceItemVO(vo.getCarInsurancePlanVo().getPzyx_info());
                    gxzzList = JsonUtils.jsonCarInsuranceItemVO(vo.getCarInsurancePlanVo().getGxzz_info());
                    if (dzzxList == null || pzyxList == null || gxzzList == null) {
                        return;
                    }
                    // Hands off to the handler, which then runs initFragments.
                    handler.sendEmptyMessage(-1);
                }
            } else {
                if (vo.getReason() == null || vo.getReason().equals("")) {
                    return;
                }
            }
        }

        @Override
        public void onFailure(Exception e, String responseStr, String response) {
            // Failure text goes to the base class's setServerFailtureDatas.
            setServerFailtureDatas(responseStr);
        }
    };

    @Override
    protected void back() {
        // Closes with the reverse of the slide animation used when the screen was opened.
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    /**
     * For each non-forced item in selectedItemList, every item in list with the same id and the
     * same company id, and that is itself not forced, takes over the insurance-checked flag, the
     * no-deductible flag and the default-select flag. The nested loops compare every pair, so 3
     * selected items against 10 items make 30 checks.
     */
    private void syncItemStates(List<CarInsuranceItemVo> selectedItemList, List<CarInsuranceItemVo> list){
        int checked_listSize = selectedItemList.size();
        int listSize = list.size();
        for(int index = 0; index < checked_listSize; index++){
            CarInsuranceItemVo carInsuranceItemVo_checked = selectedItemList.get(index);
            String is_force_checked = carInsuranceItemVo_checked.getIs_force();
            // is_force "1" marks a forced insurance, which is never copied from either side.
            if(is_force_checked.equals("1")){//过滤强制险
                continue;
            }

            for(int outIndexI = 0; outIndexI < listSize; outIndexI++){
                CarInsuranceItemVo carInsuranceItemVo_All = list.get(outIndexI);

                //两个都不能是强制险
                if( carInsuranceItemVo_checked.getId().equals(carInsuranceItemVo_All.getId()) &&
                        carInsuranceItemVo_checked.getInsure_company_id().equals(carInsuranceItemVo_All.getInsure_company_id()) &&
                        !carInsuranceItemVo_All.getIs_force().equals("1")){
                    carInsuranceItemVo_All.setInsuranceChecked(carInsuranceItemVo_checked.getInsuranceChecked());
                    carInsuranceItemVo_All.setBjmpChecked(carInsuranceItemVo_checked.getBjmpChecked());

                    // The comparison only skips a redundant set; either way the item ends with the
                    // selected item's value.
                    if(!carInsuranceItemVo_All.getIs_default_select().equalsIgnoreCase(carInsuranceItemVo_checked.getIs_default_select())){
                        carInsuranceItemVo_All.setIs_default_select(carInsuranceItemVo_checked.getIs_default_select());
                    }
                }
            }
        }
    }

    /**
     * Only items whose insure_company_id equals the caller's company id are touched. Each such
     * item is compared with every entry in the caller's item list: a matching id on an item with
     * is_force "0" sets it checked, copies the entry's no-deductible choice and records the id. A
     * non-matching entry sets the item unchecked unless its id is already recorded.
     */
    private void markCheckedItems(InsuranceInfoOutPut positionSelcted, List<CarInsuranceItemVo> itemList){
        // Cleared first, so only ids recorded during this call protect an item from being
        // unchecked.
        checkedIds.clear();
        String insuranceId = positionSelcted.getCarId();
        String companyId = positionSelcted.getInsurance_company_id();
        List<InsuranceTypeOutput> list = positionSelcted.getItemList();
        int listSize = list.size();
        int itemSize = itemList.size();
        for (int index = 0; index < itemSize; index++) {
            CarInsuranceItemVo carInsuranceItemVo = itemList.get(index);

            String id = carInsuranceItemVo.getId();
            String carItemName = carInsuranceItemVo.getInsure_company_id();
            for (int outIndex = 0; outIndex < listSize; outIndex++) {
                InsuranceTypeOutput vo = list.get(outIndex);
                String itemId = vo.getId();
                //1.找companyId是否相等
                //如果当前companyId 相等,那么找ID是否相等
                if (carItemName.equals(companyId)) {
                    //1.1找id是否相等
                    if (id.equals(itemId)) {
                        // A forced item is never recorded in checkedIds. If the caller's list has
                        // any other entry, a non-matching pass will set that forced item to "0".
                        if (carInsuranceItemVo.getIs_force().equals("0")) {
                            carInsuranceItemVo.setInsuranceChecked("1");//set checkbox true
                            carInsuranceItemVo.setBjmpChecked(vo.getNo_deductible_select());
                            checkedIds.add(id);
                        }
                    } else {
                        //1.2 false :set default value
                        if (!checkedIds.contains(id)) {
                            carInsuranceItemVo.setInsuranceChecked("0");
                        }

                    }
                }
            }
        }
    }
}
