/*
 * Builds the screen where the user picks which car insurance risks to quote, then posts the chosen
 * set and shows the price that comes back. setData parses the JSON extra into outputVo and binds
 * each risk after the first to a list row through an anonymous CommonAdapter. The rows write
 * choices straight into the shared beans: the isChecked flag, the chosen value and the bjmpRisk
 * value. The fields riskChecked, risk100001Checked, mainRiskName and fjRiskKeys carry the rules
 * that link rows to each other. When tv_ok is tapped, buildQuote and fillQuoteRisks read those
 * same beans back into a CarInsuranceQuote that is posted to the server.
 */
package com.lanneto.ck.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.adapter.base.CommonAdapter;
import com.lanneto.ck.adapter.base.ViewHolder;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.module.carinsurance.CarInsuraceBjmpRisk;
import com.lanneto.ck.module.carinsurance.CarInsuraceChooseBean;
import com.lanneto.ck.module.carinsurance.CarInsuranceChooseOutputVo;
import com.lanneto.ck.module.carinsurance.CarInsuranceQuote;
import com.lanneto.ck.module.carinsurance.CarInsuranceTouBao;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.view.SwitchView;
import com.lanneto.ck.widget.wheelview.LinkagePickView;
import com.lanneto.ck.widget.wheelview.WheelCategory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 已选投保险种
 */
public class CarInsuranceChooseActivity extends BaseActivity implements
        LinkagePickView.OnWheelFinishClickedListener {

    /**
     * Raw JSON passed in under the "iniData" extra. It is parsed into outputVo in setData.
     */
    String initData;
    // 初始化页面用的数据，商业险种和拨测险种
    List<CarInsuraceChooseBean> subRiskList;
    private ListView listView;

    /**
     * Switch for the risk_force entry, which is the first element of the risk list. It is never
     * shown as a list row. fillQuoteRisks reads its state when the risk_force key comes up.
     */
    private SwitchView forceSwitch;
    /**
     * Parsed screen data. Its riskList beans are the same objects the adapter edits, so buildQuote
     * sees every change the user made.
     */
    private CarInsuranceChooseOutputVo outputVo;
    /**
     * Holds "1" when the risk_100000 row is checked and "0" when it is not. It stays null until
     * that row is bound or clicked. Risks listed in fjRiskKeys and unchecking risk_100001 are both
     * gated on it.
     */
    private String riskChecked;
    /**
     * Tracks whether the risk_100001 row is checked. It decides whether checking risk_100000 also
     * has to mark risk_100001.
     */
    private boolean risk100001Checked;

    /**
     * Default label used in the "select first" toast. Binding the risk_100000 row replaces it with
     * that bean's name.
     */
    private String mainRiskName = "机动车损失险";
    // 需要选择投保商业险后，才能选择的险种的集合
    private List<String> fjRiskKeys = new ArrayList<String>();

    /**
     * Both callers and getIntentInfo must use the same "iniData" key, or initData arrives null and
     * parsing in setData has nothing to read.
     */
    public static void startActivity(BaseActivity activity, String initData) {
        activity.skip("iniData", initData, CarInsuranceChooseActivity.class, false);
        activity.overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_left_out);
    }

    /**
     * Must run before setData, which parses initData.
     */
    @Override
    protected void getIntentInfo() {
        initData = getIntent().getStringExtra("iniData");
    }

    /**
     * Only the back arrow and the OK text get click handling. Both go to onClick, which sends
     * tv_ok to submitQuote.
     */
    @Override
    protected void setListener() {
        getViewById(R.id.iv_left).setOnClickListener(this);
        getViewById(R.id.tv_ok).setOnClickListener(this);
    }

    /**
     * Relies on initView having bound listView and forceSwitch already, because both are used
     * here.
     */
    @Override
    protected void setData() {
        tv_mid.setText("险种选择");

        // 得到险种数据
        outputVo = JsonUtils.json2ObjectNoAES(initData,
                CarInsuranceChooseOutputVo.class);

        // Index 0 is always treated as the risk_force entry, and the rows start at index 1. An
        // empty or missing list leaves the screen without rows.
        List<CarInsuraceChooseBean> risks = outputVo.getRiskList();
        if (risks == null || risks.size() < 1)
            return;
        // 设置交强险部分
        CarInsuraceChooseBean cc = risks.get(0);
        List<CarInsuranceTouBao> touBaoList = cc.getData();
        // 交强险不属于必有险种,先判断是否有交强险,如果有,判断是否勾选
        if (touBaoList != null && touBaoList.size() > 1) {
            // The switch is only preset when the force entry offers more than one option. With
            // zero or one option it keeps its layout default.
            if ("1".equals(cc.getValue()))
                forceSwitch.setOpened(true);
            else
                forceSwitch.setOpened(false);
        }

        // 获取商业险种和拨测险数据
        subRiskList = risks.subList(1, risks.size());
        // subList is a view backed by risks. Marking an entry in subRiskList therefore changes the
        // same bean that buildQuote later reads from outputVo.getRiskList().
        listView.setAdapter(new CommonAdapter<CarInsuraceChooseBean>(this,
                R.layout.car_insrance_choose_item, subRiskList) {

            @Override
            protected void convert(ViewHolder holder,
                    CarInsuraceChooseBean t, int position) {
                bindRow(holder, t, position);
            }

            // Called on every bind, including recycled rows and rebinds after
            // notifyDataSetInvalidated. Each visual state must be set on both branches, or a
            // reused row keeps the look of the row it last showed.
            protected void bindRow(final ViewHolder holder,
                    final CarInsuraceChooseBean bean, int position) {

                // Tapping the name acts like tapping the checkbox. performClick runs the cb_check
                // listener below, so all the checkbox rules apply.
                holder.setOnClickListener(R.id.tv_name, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.getView(R.id.cb_check).performClick();
                    }
                });

                // The risk_100000 row supplies the toast name and the comma-separated fjRisks
                // keys. For example, "a,b" gives the two keys a and b. The list is filled only
                // while it is empty, so later rebinds do not add duplicates.
                if ("risk_100000".equals(bean.getKey())) {
                    mainRiskName = bean.getName();
                    String fj = bean.getFjRisks();
                    if (fj != null && fjRiskKeys.size() < 1) {
                        fjRiskKeys.clear();
                        String[] fjs = fj.split(",");
                        Collections.addAll(fjRiskKeys, fjs);
                    }
                }

                // The bjmp switch appears only when the bjmpRisk offers at least two options. Its
                // initial state comes from the server value, where "1" means opened. setInVisible
                // is used to hide it rather than remove it.
                final CarInsuraceBjmpRisk bjmpRisk = bean.getBjmpRisk();
                // 设置不计免赔
                if (bean.getBjmpRisk() != null
                        && bean.getBjmpRisk().getData().size() >= 2) {
                    // 数据默认加载
                    if (bjmpRisk.getValue().equals("1"))
                        ((SwitchView) holder.getView(R.id.switch_button))
                                .setOpened(true);
                    else
                        ((SwitchView) holder.getView(R.id.switch_button))
                                .setOpened(false);
                    holder.setVisible(R.id.switch_button, true);
                } else {
                    holder.setInVisible(R.id.switch_button);
                }

                holder.setText(R.id.tv_name, bean.getName());

                // 给险种默认选中,就是控制CheckBox的勾选
                if (bean.getValue() != null && !bean.getValue().equals("")) {
                    // A non-empty value marks the row checked only on its first bind, while
                    // isChecked is still null. After that, the user's own isChecked is kept.
                    // riskChecked starts as "1" only when risk_100000 has more than one option.
                    if (bean.isChecked == null) {
                        bean.isChecked = "1";
                        if (("risk_100000".equals(bean.getKey())
                                && bean.getValue() != null
                                && bean.getData() != null && bean.getData()
                                .size() > 1)) {
                            riskChecked = "1";
                        }
                    }
                } else {
                    // An empty or null value forces the row unchecked on every bind. This
                    // overrides any earlier user choice for that row.
                    bean.isChecked = "0";
                    if (("risk_100000".equals(bean.getKey())
                            && bean.getValue() != null
                            && bean.getData() != null && bean.getData()
                            .size() > 1)) {
                        riskChecked = "0";
                    }
                }

                // For a checked row, the label shown is the option whose valueOption equals the
                // bean's value. If nothing matches, the label from the last bind stays.
                if ("1".equals(bean.isChecked)) {
                    bean.isChecked = "1";
                    ((CheckBox) holder.getView(R.id.cb_check)).setChecked(true);
                    List<CarInsuranceTouBao> data = bean.getData();
                    int idx = data.size();
                    for (int j = 0; j < idx; j++) {
                        // 给投保选项的文本做选中处理
                        if (bean.getValue().equals(data.get(j).getValueOption())) {
                            holder.setText(R.id.tv_insured_money, data.get(j)
                                    .getShowOption());
                            break;
                        }
                    }

                    // Rebinding keeps risk100001Checked in step with the model. This matters after
                    // the risk_100000 handler marks risk_100001 and redraws the list.
                    if ("risk_100001".equals(bean.getKey())) {
                        risk100001Checked = true;
                    }
                    Drawable nav_up = getResources().getDrawable(
                            R.drawable.icon_triangle_highlight);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
                            nav_up.getMinimumHeight());
                    ((TextView) holder.getView(R.id.tv_insured_money))
                            .setCompoundDrawables(null, null, nav_up, null);

                } else {
                    // An unchecked row with empty amount text shows the option at index 1 as its
                    // default label. Unlike a user check, this does not change bean.value.
                    String text = ((TextView) holder
                            .getView(R.id.tv_insured_money)).getText()
                            .toString();
                    if (text == null || text.equals("")) {
                        holder.setText(R.id.tv_insured_money, bean.getData()
                                .get(1).getShowOption());
                    }
                    Drawable nav_up = getResources().getDrawable(
                            R.drawable.icon_triangle_normal);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
                            nav_up.getMinimumHeight());
                    ((TextView) holder.getView(R.id.tv_insured_money))
                            .setCompoundDrawables(null, null, nav_up, null);
                    bean.isChecked = "0";
                    ((CheckBox) holder.getView(R.id.cb_check)).setChecked(false);
                    if ("risk_100001".equals(bean.getKey())) {
                        risk100001Checked = false;
                    }
                }
                // 根据选项数量控制保额显示,只有一个选项时保持不变
                int size2 = bean.getData().size();
                // Amount visibility depends on the number of options. More than two shows the
                // label. Exactly one leaves it as it was. Zero or two hide it, because a
                // two-option risk is just on or off and fillQuoteRisks picks index 1 or 0 by
                // itself.
                if (size2 > 2) {
                    holder.setVisible(R.id.tv_insured_money, true);
                } else if (size2 == 1) {

                } else {
                    holder.setVisible(R.id.tv_insured_money, false);
                }

                // Returning true swallows the touch. This keeps the bjmp switch from toggling
                // while the row's checkbox is unchecked.
                holder.setOnTouchListener(R.id.switch_button,
                        new View.OnTouchListener() {

                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return !((CheckBox) holder
                                        .getView(R.id.cb_check)).isChecked();
                            }
                        });
                // 计免赔Switch监听
                holder.setOnClickListener(R.id.switch_button,
                        new View.OnClickListener() {

                            // Copies the switch state into bjmpRisk as "1" or "0", but only for a
                            // checked row. An unchecked row's switch is forced closed, and the
                            // stored value is left as is.
                            @Override
                            public void onClick(View v) {

                                // 判断险种是否选中
                                if (!((CheckBox) holder.getView(R.id.cb_check))
                                        .isChecked()) {
                                    ((SwitchView) holder
                                            .getView(R.id.switch_button))
                                            .setOpened(false);
                                } else {
                                    if (((SwitchView) holder
                                            .getView(R.id.switch_button))
                                            .isOpened()) {
                                        if (bean.getBjmpRisk() != null)
                                            bean.getBjmpRisk().setValue("1");
                                    } else {
                                        if (bean.getBjmpRisk() != null)
                                            bean.getBjmpRisk().setValue("0");
                                    }
                                }
                            }
                        });

                // 保额点击监听
                holder.setOnClickListener(R.id.tv_insured_money,
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                // The amount picker opens only for a checked row. Unchecked rows
                                // also have tv_insured_money made non-clickable.
                                if (((CheckBox) holder.getView(R.id.cb_check))
                                        .isChecked()) {
                                    showInsuredPicker((TextView) v, bean);
                                }
                            }
                        });

                // 选择商业险CheckBox
                holder.setOnClickListener(R.id.cb_check, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The CheckBox has already toggled itself when onClick runs, so ischeck is
                        // the new state, not the old one.
                        boolean ischeck = ((CheckBox) holder
                                .getView(R.id.cb_check)).isChecked();

                        if (ischeck) {
                            // = = = = = = = = = = = = = 勾选状态 = = = = = = = = = = =

                            // 判断勾选了哪一个小险
                            if ("risk_100001".equals(bean.getKey())) {
                                // The risk_100001 flag is set before the rest of the checked
                                // branch runs.
                                risk100001Checked = true;
                            } else if ("risk_100000".equals(bean.getKey())) {
                                // Checking risk_100000 sets riskChecked first. Risks in fjRiskKeys
                                // checked later in this same branch then pass the gate below.
                                riskChecked = "1";
                                // If risk_100001 is not yet checked, its bean is marked checked as
                                // well. The row only shows this after the redraw further down.
                                if (!risk100001Checked) {
                                    int size = subRiskList.size();
                                    for (int i = 0; i < size; i++) {
                                        String key = subRiskList.get(i).getKey();
                                        if ("risk_100001".equals(key)) {
                                            subRiskList.get(i).isChecked = "1";
                                            break;
                                        }
                                    }
                                }
                            }

                            // The row is provisionally marked checked. The fjRiskKeys gate below
                            // can still undo this.
                            bean.isChecked = "1";

                            // A fresh check always starts with bjmp off. This matches the switch
                            // being closed further down.
                            if (bean.getBjmpRisk() != null)
                                bean.getBjmpRisk().setValue("0");

                            // Re-enables the amount label, which the uncheck branch disables.
                            holder.getView(R.id.tv_insured_money).setClickable(
                                    true);

                            // Until risk_100000 is checked, any row whose key is in fjRiskKeys is
                            // rejected. The toast names mainRiskName, and the box and isChecked
                            // are reset to "0" before returning.
                            if (!"1".equals(riskChecked)
                                    && fjRiskKeys != null) {
                                if (fjRiskKeys.contains(bean.getKey())) {
                                    ToastUtils.setCustomBlackToastLongInCenter(
                                            context, "请先选择"
                                                    + (mainRiskName + "~"));
                                    holder.setChecked(R.id.cb_check, false);
                                    bean.isChecked = "0";
                                    return;
                                }

                                // Every newly checked row resets its value to the option at index
                                // 1 and shows that option's label. A row with one option or none
                                // gets an empty value, and fillQuoteRisks later replaces that with
                                // option 0.
                                Drawable nav_up = getResources().getDrawable(
                                        R.drawable.icon_triangle_highlight);
                                nav_up.setBounds(0, 0,
                                        nav_up.getMinimumWidth(),
                                        nav_up.getMinimumHeight());
                                ((TextView) holder
                                        .getView(R.id.tv_insured_money))
                                        .setCompoundDrawables(null, null,
                                                nav_up, null);
                                // 设置默认值,默认值为界面传来的默认值
                                if (bean.getData() != null
                                        && bean.getData().size() > 1) {
                                    holder.setText(R.id.tv_insured_money, bean
                                            .getData().get(1).getShowOption());
                                    bean.setValue(bean.getData().get(1)
                                            .getValueOption());
                                } else {
                                    holder.setText(R.id.tv_insured_money, "");
                                    bean.setValue("");
                                }
                            } else {

                                // Reached when risk_100000 is already checked, or when fjRiskKeys
                                // is null. It applies the same index-1 default as the branch
                                // above, without the fjRiskKeys check.
                                Drawable nav_up = getResources().getDrawable(
                                        R.drawable.icon_triangle_highlight);
                                nav_up.setBounds(0, 0,
                                        nav_up.getMinimumWidth(),
                                        nav_up.getMinimumHeight());
                                ((TextView) holder
                                        .getView(R.id.tv_insured_money))
                                        .setCompoundDrawables(null, null,
                                                nav_up, null);

                                if (bean.getData() != null
                                        && bean.getData().size() > 1) {
                                    holder.setText(R.id.tv_insured_money, bean
                                            .getData().get(1).getShowOption());
                                    bean.setValue(bean.getData().get(1)
                                            .getValueOption());
                                } else {
                                    holder.setText(R.id.tv_insured_money, "");
                                    bean.setValue("");
                                }
                            }

                            // 设置计免赔
                            ((SwitchView) holder.getView(R.id.switch_button))
                                    .setOpened(false);

                            // Checking risk_100000 while risk_100001 is unchecked marks every
                            // risk_100001 entry. The whole list is then invalidated so that row
                            // redraws checked, and its bind sets risk100001Checked to true.
                            if (!risk100001Checked
                                    && "risk_100000".equals(bean.getKey())) {
                                int size = subRiskList.size();
                                for (int i = 0; i < size; i++) {
                                    String bkey = subRiskList.get(i).getKey();
                                    if ("risk_100001".equals(bkey)) {
                                        subRiskList.get(i).isChecked = "1";
                                    }
                                }
                                notifyDataSetInvalidated();

                            }

                        } else {
                            // = = = = = = = = = = = = = 取消勾选状态 = = = = = = = = = =

                            if ("risk_100001".equals(bean.getKey())) {
                                // While risk_100000 is checked, risk_100001 cannot be unchecked. A
                                // toast explains this, and the box and isChecked are restored
                                // before returning.
                                if ("1".equals(riskChecked)) {
                                    ToastUtils
                                            .setCustomBlackToastLongInCenter(
                                                    CarInsuranceChooseActivity.this,
                                                    "购买机动车损失险,需同时购买第三者责任险");
                                    ((CheckBox) holder.getView(R.id.cb_check))
                                            .setChecked(true);
                                    bean.isChecked = "1";
                                    return;
                                } else {
                                    // The flag is cleared only once the uncheck of risk_100001 is
                                    // allowed.
                                    risk100001Checked = false;
                                }
                            }

                            ((SwitchView) holder.getView(R.id.switch_button))
                                    .setOpened(false);
                            // 设置不计免赔
                            if (bean.getBjmpRisk() != null) {
                                // Unchecking clears bjmp to "0". fillQuoteRisks would otherwise
                                // still send a stale "1" for this risk.
                                bean.getBjmpRisk().setValue("0");
                            }


                            TextView tv = (TextView) holder
                                    .getView(R.id.tv_insured_money);
                            Drawable nav_up = getResources().getDrawable(
                                    R.drawable.icon_triangle_normal);
                            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
                                    nav_up.getMinimumHeight());
                            tv.setCompoundDrawables(null, null, nav_up, null);

                            // Disables the amount label. Its click listener also checks the box,
                            // so the picker cannot open for an unchecked row.
                            holder.getView(R.id.tv_insured_money).setClickable(
                                    false);

                            bean.isChecked = "0";

                            // Unchecking risk_100000 clears riskChecked. It then unchecks every
                            // risk in fjRiskKeys and clears their bjmp values. The invalidate
                            // redraws those rows unchecked.
                            if ("risk_100000".equals(bean.getKey())) {

                                riskChecked = "0";
                                int size = subRiskList.size();
                                for (int i = 0; i < size; i++) {
                                    String bkey = subRiskList.get(i).getKey();
                                    // 需要选择商业险,才能选择的险种
                                    if (fjRiskKeys != null
                                            && fjRiskKeys.contains(bkey)) {
                                        subRiskList.get(i).isChecked = "0";
                                        if (subRiskList.get(i).getBjmpRisk() != null)
                                            subRiskList.get(i).getBjmpRisk().setValue("0");
                                    }
                                }
                                notifyDataSetInvalidated();
                            }

                        }

                    }
                });
            }
        });
    }

    /**
     * Returns null, after showing a toast, when no entry in riskList is checked. Only that count
     * matters here. Checked entries in bktbList are still written to the quote but do not count.
     */
    private CarInsuranceQuote buildQuote(CarInsuranceChooseOutputVo outputVo) {
        List<CarInsuraceChooseBean> bktbList = outputVo.getBktbList();
        CarInsuranceQuote quote = new CarInsuranceQuote();
        quote.setUserId(UserDao.getInstance(context).getUserId());
        quote.setStrSessionId(outputVo.getStrSessionId());
        // This first value is only a default. The risk_force case in fillQuoteRisks overwrites it
        // with the switch state.
        quote.setRisk_force(outputVo.getRiskList().get(0).getValue());
        int num = 0;
        num = fillQuoteRisks(num, quote, outputVo.getRiskList());
        // The same quote object is filled by both lists. If a key appears in both, the bktbList
        // entry is written last and its value is the one kept.
        fillQuoteRisks(0, quote, bktbList);
        if (num == 0) {
            ToastUtils.setCustomBlackToastLongInCenter(CarInsuranceChooseActivity.this,
                    "至少选择一条商业险种～");
            return null;
        }

        return quote;

    }

    /**
     * 描述：填充选择得到的险种信息
     * 
     * @return 返回选择的险种的数量
     */
    private int fillQuoteRisks(int num, CarInsuranceQuote quote,
            List<CarInsuraceChooseBean> riskList) {

        // Every bean must have a non-empty getData(), because index 0 is read for unchecked rows
        // and as a fallback. Keys not named in the switch are skipped.
        int size = riskList.size();

        for (int i = 0; i < size; i++) {

            String type = riskList.get(i).getKey();
            String value = "";
            // 判断主险CheckBox是否选中

            if ("1".equals(riskList.get(i).isChecked)) {
                // A checked risk with exactly two options always sends the second option's
                // valueOption. Any other checked risk sends the value chosen by default or in the
                // picker.
                if (riskList.get(i).getData().size() == 2) {
                    value = riskList.get(i).getData().get(1).getValueOption();
                } else {
                    value = riskList.get(i).getValue();
                }
                num++;
            } else {
                // An unchecked risk always sends its first option's valueOption, whatever value
                // the bean still holds.
                value = riskList.get(i).getData().get(0).getValueOption();
            }

            CarInsuraceBjmpRisk bjmpRisk = riskList.get(i).getBjmpRisk();
            String bjValue = "";
            // A blank bjmpRisk value falls back to the first bjmp option. A bean with no bjmpRisk
            // sends an empty string.
            if (bjmpRisk != null) {
                bjValue = bjmpRisk.getValue();
                if (bjValue == null || "".equals(bjValue)) {

                    List<CarInsuranceTouBao> bjData = bjmpRisk.getData();
                    int bjNum = bjData.size();

                    bjValue = bjData.get(0).getValueOption();
                }
            }

            // A checked row whose value ended up blank, for example one with a single option,
            // falls back to option 0.
            if (value == null || "".equals(value)) {
                value = riskList.get(i).getData().get(0).getValueOption();
            }

            // Each key writes its value to one quote setter. Most keys also write their bjmp value
            // to a paired risk_2000xx setter.
            switch (type) {
            case "risk_force":
                // The force value comes from the on-screen switch, not from the bean, and is "1"
                // or "0".
                if (forceSwitch.isOpened())
                    quote.setRisk_force("1");
                else
                    quote.setRisk_force("0");
                break;
            case "risk_100000":
                quote.setRisk_100000(value);
                quote.setRisk_200003(bjValue);
                break;
            case "risk_100001":
                quote.setRisk_100001(value);
                quote.setRisk_200004(bjValue);
                break;
            case "risk_100002":
                quote.setRisk_100002(value);
                quote.setRisk_200001(bjValue);
                break;
            case "risk_100003":
                quote.setRisk_100003(value);
                quote.setRisk_200005(bjValue);
                break;
            case "risk_100004":
                quote.setRisk_100004(value);
                quote.setRisk_200006(bjValue);
                break;
            case "risk_100006":
                quote.setRisk_100006(value);
                quote.setRisk_200008(bjValue);
                break;
            // risk_100007 has no bjmp setter, so its bjValue is dropped.
            case "risk_100007":
                quote.setRisk_100007(value);
                break;
            case "risk_100008":
                quote.setRisk_100008(value);
                quote.setRisk_200002(bjValue);
                break;
            case "risk_100009":
                quote.setRisk_100009(value);
                quote.setRisk_200009(bjValue);
                break;
            }

        }

        return num;

    }

    // 保额选项
    private void showInsuredPicker(TextView textView, CarInsuraceChooseBean bean) {
        // Centers the wheel on the label's current text and offers the bean's options in
        // single-column style. On finish, the chosen option's name is shown in textView and its id
        // is stored in bean.value.
        LinkagePickView pickView = new LinkagePickView(this);
        pickView.setSelectedCenterText(textView.getText().toString());
        pickView.setPickerView(initSingleDatas(bean.getData()),
                LinkagePickView.Style.SINGLE);
        pickView.setShowSelectedTextView(true);
        pickView.setOnStateChangeListener(this);
        pickView.setOnWheelFinshSelectListener(new OnWheelFinishSelectListener(
                textView, bean));
        pickView.show();
    }

    /**
     * Turns options into wheel items with name set to showOption and id set to valueOption. Any
     * option whose showOption equals the literal 不投保 is left out, so it cannot be picked here.
     */
    public List<WheelCategory> initSingleDatas(List<CarInsuranceTouBao> list) {

        List<WheelCategory> resultList = new ArrayList<WheelCategory>();
        int size = list.size();
        for (int i = 0; i < size; i++) {

            WheelCategory model = new WheelCategory();

            if (!list.get(i).getShowOption().equals("不投保")) {
                model.name = list.get(i).getShowOption();
                model.id = list.get(i).getValueOption();
                resultList.add(model);
            }
        }

        return resultList;
    }

    /**
     * Holds the row's label and bean so the picker's result lands on the row that opened it.
     */
    class OnWheelFinishSelectListener implements
            LinkagePickView.OnWheelFinishSelectListener {

        private TextView textView;
        private CarInsuraceChooseBean bean;

        OnWheelFinishSelectListener(TextView textView, CarInsuraceChooseBean bean) {
            this.textView = textView;
            this.bean = bean;
        }

        @Override
        public void OnFinshCallBack(WheelCategory p, WheelCategory c,
                WheelCategory d) {
            // Only the first wheel's item is read. The c and d arguments are ignored.
            textView.setText(p.name);
            bean.setValue(p.id);
        }

    }

    /**
     * Required by OnWheelFinishClickedListener. Picker state changes need no handling on this
     * screen.
     */
    @Override
    public void onStateChange(View view, boolean selected) {
    }

    /**
     * Binds the views that setData and fillQuoteRisks use, including the forceSwitch read when the
     * quote is built.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        listView = getViewById(R.id.listview);
        tv_mid = getViewById(R.id.tv_mid);
        forceSwitch = getViewById(R.id.switch_jq);
    }

    /**
     * Supplies the layout for the base activity to inflate.
     */
    @Override
    protected int getContentViewByID() {
        return R.layout.car_insrance_choose;
    }

    /**
     * Reports the page resume and pause to the analytics agent. These calls must stay paired with
     * onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Calls the base back handling, then always closes this screen.
     */
    @Override
    protected void back() {
        super.back();
        this.finish();
    }

    /**
     * The base handler runs first. Only tv_ok is handled here.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.tv_ok:
            submitQuote();
            break;
        default:
            break;
        }
    }

    /**
     * Nothing is sent if outputVo was never parsed or if buildQuote rejected the selection.
     */
    private void submitQuote() {
        CarInsuranceQuote quote = null;
        if (outputVo != null) {
            quote = buildQuote(outputVo);
        }

        // The quote is serialized with objectToJsonNoAES and posted with a progress dialog. The
        // result goes to requestCallBackNoAes2.
        if (quote != null)
            RequestHelper.getInstance().startPostRequestWithDialog(
                    AppConstants.UPDATE_QUOTE_URL,
                    JsonUtils.objectToJsonNoAES(quote), requestCallBackNoAes2,
                    context);
    }

    /**
     * The raw server response is passed as-is to CarInsurancePriceDetailActivity for display.
     */
    @Override
    protected void setServerTrueDatas2(String responseData) {
        super.setServerTrueDatas2(responseData);
        CarInsurancePriceDetailActivity.startActivity(context, responseData);
    }
}
