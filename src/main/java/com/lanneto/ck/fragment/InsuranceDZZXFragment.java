/*
 * Lets the user choose car insurance items from a list and shows the premium total with the
 * taxation amount added. On confirm, it hands the chosen plan back. The data comes in through
 * setdatas, setCcs, setNotice and setInsuranceInfo before the view is built, because initView
 * reads insuranceItems, notice and taxation, and buildOutput reads insuranceInfo. Each row's two
 * checkboxes write "1" or "0" into the item's insuranceChecked and bjmpChecked fields, and every
 * change recomputes the total through CarInsuranceCalculator. The OK button turns the items into
 * an InsuranceInfoOutPut, saves it to a file, broadcasts it and closes this screen and the company
 * list screen.
 */
package com.lanneto.ck.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.activity.CarInsuranceCompanyListActivity;
import com.lanneto.ck.adapter.base.CommonAdapter;
import com.lanneto.ck.adapter.base.ViewHolder;
import com.lanneto.ck.base.BaseFragment;
import com.lanneto.ck.callback.BackForwardListener;
import com.lanneto.ck.fragmentation.activity.MainFragmentActivity;
import com.lanneto.ck.module.bean.CarInsuranceItemVo;
import com.lanneto.ck.module.bean.CarInsureItemPriceVo;
import com.lanneto.ck.module.bean.InsuranceInfo;
import com.lanneto.ck.module.bean.InsuranceInfoOutPut;
import com.lanneto.ck.module.bean.InsuranceTypeOutput;
import com.lanneto.ck.utils.ActivityStack;
import com.lanneto.ck.utils.CarInsuranceCalculator;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.ObjectFileUtils;
import com.lanneto.ck.utils.TextUtils2;

import java.util.ArrayList;
import java.util.List;

public class InsuranceDZZXFragment extends BaseFragment implements BackForwardListener {




    private ListView listView;

    private TextView okButton;
    private TextView totalMoneyView;
    /**
     * The list itself is shared with the adapter, CarInsuranceCalculator and buildOutput. Checkbox
     * clicks change these item objects in place, so all three see the same choices.
     */
    private List<CarInsuranceItemVo> insuranceItems;
    /**
     * Both values come from setters. taxation must be null or a string that Double.parseDouble
     * accepts, because the total adds it as a number.
     */
    private String taxation, notice;

    private InsuranceInfo insuranceInfo;
    private InsuranceInfo cachedInsuranceInfo;
    public final String tag = "InsuranceDZZXFragment";

    public InsuranceDZZXFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.car_insurance_dzzx_fragment, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return fragmentView;
    }

    @Override
    public void initView(View view) {
        listView = getViewById(view, R.id.is_listview);
        // The footer is inflated with no parent and added below the rows, so it scrolls with the
        // list. It holds the total, the tax and the notice views.
        LinearLayout fmFoot = (LinearLayout) context.getLayoutInflater().inflate(R.layout.car_insurance_dzzx_fm_foot, null);
        totalMoneyView = (TextView) fmFoot.findViewById(R.id.tv_total_money);
        TextView carTax = (TextView) fmFoot.findViewById(R.id.car_ship_tax);
        listView.addFooterView(fmFoot);


        TextView tvCareHint = (TextView) fmFoot.findViewById(R.id.tv_care_hint);
        // Prefixes the notice heading with an asterisk in the main_orange color.
        tvCareHint.setText(Html.fromHtml("<font color=" + getResources().getColor(R.color.main_orange) + ">*</font>注意事项"));
        TextView tvCareHintContent = (TextView) fmFoot.findViewById(R.id.tv_care_hint_content);
        // With no notice set, the layout's own text stays.
        if (notice != null)
            tvCareHintContent.setText(notice);

        okButton = getViewById(view, R.id.tv_ok);
        // taxation is shown as passed in (0 when absent), not formatted like the total.
        carTax.setText(context.getString(R.string.fuhao_renminbi_title, taxation != null ? taxation : "0"));
        // The adapter gets insuranceItems itself, so the row clicks and updateTotalMoney work on
        // the same objects.
        CommonAdapter<CarInsuranceItemVo> commonAdapter = new CommonAdapter<CarInsuranceItemVo>(getActivity(), R.layout.car_insurance_dzzx_item, insuranceItems) {
            @Override
            protected void convert(ViewHolder holder, CarInsuranceItemVo carInsuranceItemVo, int position) {
                bindItem(holder, carInsuranceItemVo, position);
            }

            protected void bindItem(final ViewHolder holder, final CarInsuranceItemVo item, final int position) {
                holder.setText(R.id.tv_insurance_name, item.getName());
                // Forced items ("1") get both checkboxes hidden. buildOutput still includes them
                // whatever their checked flags say.
                if (item.getIs_force().equalsIgnoreCase("1")) {
                    holder.setInVisible(R.id.ck_status);
                    holder.setInVisible(R.id.ck_bjmp_status);
                } else {
                    holder.setVisible(R.id.ck_status, true);
                    holder.setVisible(R.id.ck_bjmp_status, true);
                }
                // The no-deductible row only appears when the item's flag is "1".
                if (item.getNo_deductible_flag().equals("1")) {
                    holder.setVisible(R.id.ll_bjmp_layout, true);
                } else {
                    holder.setVisible(R.id.ll_bjmp_layout, false);
                }
                // The amount and both prices all come from the first entry of the item's json
                // list, cast to CarInsureItemPriceVo. Each item therefore needs at least one
                // entry.
                holder.setText(R.id.tv_insurance_erdu, TextUtils2.format2Point(((CarInsureItemPriceVo) item.getJson().get(0)).getInsuerAmount()));
                holder.setText(R.id.tv_money1, InsuranceDZZXFragment.this.context.getString(R.string.fuhao_renminbi_title, TextUtils2.format2Point(((CarInsureItemPriceVo) item.getJson().get(0)).getInsuerPrice())));
                holder.setText(R.id.tv_bjmp_money, InsuranceDZZXFragment.this.context.getString(R.string.fuhao_renminbi_title, TextUtils2.format2Point(((CarInsureItemPriceVo) item.getJson().get(0)).getNo_deductible_Price())));
                holder.setText(R.id.tv_child_baoxian_title, item.getNo_deductible());
                // The no-deductible box shows as ticked only when the item itself is ticked. An
                // unticked item shows both boxes clear, whatever bjmpChecked holds.
                if (item.getInsuranceChecked().equalsIgnoreCase("1")) {
                    holder.setChecked(R.id.ck_status, true);
                    if (item.getBjmpChecked().equals("1")) {
                        holder.setChecked(R.id.ck_bjmp_status, true);
                    } else {
                        holder.setChecked(R.id.ck_bjmp_status, false);
                    }
                } else {
                    holder.setChecked(R.id.ck_status, false);
                    holder.setChecked(R.id.ck_bjmp_status, false);
                }
                holder.setOnClickListener(R.id.ck_status, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click has already toggled the box, so isChecked is the new state.
                        // Ticking the item ticks its no-deductible option as well and sets both
                        // flags to "1". Unticking clears both to "0".
                        if (((CheckBox) holder.getView(R.id.ck_status)).isChecked()) {
                            ((CheckBox) holder.getView(R.id.ck_bjmp_status)).setChecked(true);

                            item.setInsuranceChecked("1");
                            item.setBjmpChecked("1");
                            updateTotalMoney();

                        } else {
                            ((CheckBox) holder.getView(R.id.ck_bjmp_status)).setChecked(false);
                            item.setBjmpChecked("0");
                            item.setInsuranceChecked("0");
                            updateTotalMoney();
                        }
                    }
                });
                holder.setOnClickListener(R.id.ck_bjmp_status, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // With the item ticked, the no-deductible flag just follows its box. On an
                        // unticked item, the click ticks the item too. For example, ticking
                        // no-deductible on a row with both flags "0" leaves both at "1" and raises
                        // the total.
                        if (((CheckBox) holder.getView(R.id.ck_status)).isChecked()) {
                            if (((CheckBox) holder.getView(R.id.ck_bjmp_status)).isChecked()) {
                                item.setBjmpChecked("1");
                                updateTotalMoney();
                            } else {
                                item.setBjmpChecked("0");
                                updateTotalMoney();
                            }
                        } else {
                            ((CheckBox) holder.getView(R.id.ck_status)).setChecked(true);
                            item.setInsuranceChecked("1");
                            item.setBjmpChecked("1");
                            updateTotalMoney();
                        }
                    }
                });
            }


        };
        listView.setAdapter(commonAdapter);
    }

    private void updateTotalMoney() {
        // taxation is parsed on each call, and null counts as 0. For example, a calculator sum of
        // 1200.5 and taxation "300" give 1500.5, which format2Point turns into the displayed text.
        double taxation1 = 0;
        if (taxation != null) {
            taxation1 = Double.parseDouble(taxation);
        }
        double totalMoney = CarInsuranceCalculator.calcuTotalMoney(insuranceItems) + taxation1;
        totalMoneyView.setText(TextUtils2.format2Point(totalMoney));
    }

    @Override
    public void setListener(View view) {
        okButton.setOnClickListener(this);
    }

    @Override
    protected void setData(View view) {
        // Sets the first total shown, computed the same way as updateTotalMoney. It needs
        // totalMoneyView from initView.
        double taxation1 = 0;
        if (taxation != null) {
            taxation1 = Double.parseDouble(taxation);
        }
        double totalMoney = CarInsuranceCalculator.calcuTotalMoney(insuranceItems) + taxation1;
        totalMoneyView.setText(TextUtils2.format2Point(totalMoney));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Switches on clickId, which is read after super.onClick(v) has handled the view.
        switch (clickId) {
            case R.id.tv_ok:
                InsuranceInfoOutPut output = new InsuranceInfoOutPut();
                // The output is built before the activity finishes, because buildOutput reads the
                // total from totalMoneyView.
                this.buildOutput(output);

                // The same output object is saved to a file under a fixed key and sent as the
                // selectedInsurance extra of an ACTION_CAR_INSURANCE_SAVE_PLAN broadcast.
                ObjectFileUtils.writeObject(context, output, "CAR_INSURANCE_LOCAL_RECORD_TAG");
                Intent intent = new Intent();
                intent.setAction("ACTION_CAR_INSURANCE_SAVE_PLAN");
                intent.putExtra("selectedInsurance", output);
                context.sendBroadcast(intent);

                // Closes this activity with a slide animation and also closes any
                // CarInsuranceCompanyListActivity held in ActivityStack.
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                ActivityStack.finishSingleActivityByClass(CarInsuranceCompanyListActivity.class);
                break;
        }
    }

    private void buildOutput(InsuranceInfoOutPut output) {
        output.setCarId(insuranceInfo.getCarId());
        output.setInsurance_company_id(insuranceInfo.getInsurance_company_id());
        output.setInsurance_company_name(insuranceInfo.getInsurance_company_name());

        // 获取保险方案类型
        String type = insuranceItems.get(0).getType();
        // The first item's type stands for the whole plan, so insuranceItems must not be empty
        // here.
        output.setType(type);

        // Types "1", "2" and "3" get a display name. Any other type leaves type_name unset.
        if ("1".equals(type)) {
            output.setType_name("大众智选");
        } else if ("2".equals(type)) {
            output.setType_name("品质优选");
        } else if ("3".equals(type)) {
            output.setType_name("个性主张");
        }

        // The premium is the text of the total view, so it includes the tax and the format2Point
        // formatting rather than a raw number.
        output.setPremiumPrice(totalMoneyView.getText().toString());
        output.setTaxation(taxation);

        // 设置保险项
        List<InsuranceTypeOutput> itemList = new ArrayList<InsuranceTypeOutput>();

        int size = insuranceItems.size();
        for (int i = 0; i < size; i++) {
            CarInsuranceItemVo item = insuranceItems.get(i);
            String insurance_type_is_force = item.getIs_force();
            String insurance_type_checked = item.getInsuranceChecked();

            // An item goes into the output if it is forced or ticked. For example, with one forced
            // item, one ticked item and one unticked item, itemList gets two entries. Each entry
            // carries its bjmpChecked value as no_deductible_select.
            if ("1".equals(insurance_type_is_force) || "1".equals(insurance_type_checked)) {
                InsuranceTypeOutput insuranceTypeOutput = new InsuranceTypeOutput();
                insuranceTypeOutput.setId(item.getId());
                insuranceTypeOutput.setIs_default_select(item.getIs_default_select());
                insuranceTypeOutput.setIs_force(insurance_type_is_force);
                insuranceTypeOutput.setIs_glass(item.getIs_glass());
                // Only the first price entry is serialized, and it uses objectToJsonNoAES instead
                // of objectToJson.
                insuranceTypeOutput.setJson(JsonUtils.objectToJsonNoAES(item.getJson().get(0)));
                insuranceTypeOutput.setName(item.getName());
                insuranceTypeOutput.setNo_deductible_flag(item.getNo_deductible_flag());
                insuranceTypeOutput.setNo_deductible_select(item.getBjmpChecked());
                itemList.add(insuranceTypeOutput);
            }
        }

        output.setItemList(itemList);
    }

    @Override
    public void back() {
        // Pops this fragment off the back stack. When the host is MainFragmentActivity, it also
        // calls setInterception(false).
        context.getSupportFragmentManager().popBackStack();
        if (getActivity() instanceof MainFragmentActivity) {
            ((MainFragmentActivity) getActivity()).setInterception(false);
        }
    }

    @Override
    public void onBackForward() {
        // The BackForwardListener callback takes the same route as back().
        back();
    }

    public void setdatas(List<CarInsuranceItemVo> dzzxItemVos) {
        // Keeps the caller's list object, not a copy, so the checkbox clicks change the caller's
        // items as well.
        this.insuranceItems = dzzxItemVos;
    }

    public void setCcs(String ccs) {
        // The ccs value becomes taxation. It is shown in the footer and added to every total.
        this.taxation = ccs;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setInsuranceInfo(InsuranceInfo insuranceInfo) {
        this.insuranceInfo = insuranceInfo;
    }


}
