/*
 * Lists accessory items fetched from the server and lets the user tick them, keeping a running
 * price total in a list footer, then returns the selection to the calling screen. Loading posts to
 * the parts URL on start and on pull-down, and setRefreshDatas parses the reply into
 * carPartsListOutputVo. resetData then restores earlier ticks from the order carried in the
 * carOrderVO extra. Selection lives in each CarPartsVo's is_default_select flag ("1" ticked, "0"
 * not), and the running total lives in carPartsListOutputVo's totlePrice. Row clicks adjust that
 * total step by step, while tv_ok recomputes it from the flags and sends the chosen items back
 * with result code 1211.
 */
package com.lanneto.ck.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.adapter.common.CommonAdapter;
import com.lanneto.ck.adapter.common.ViewHolder;
import com.lanneto.ck.base.BaseListActivity;
import com.lanneto.ck.module.bean.CarOrderOutVO;
import com.lanneto.ck.module.bean.CarPartsListOutputVo;
import com.lanneto.ck.module.bean.CarPartsVo;
import com.lanneto.ck.module.bean.OrderCarPartsInputVo;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.TextUtils2;
import com.lanneto.ck.view.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CarJingPinListActivity extends BaseListActivity {
    private ImageView iv_left;
    private TextView tv_mid;
    private TextView tv_total_money;
    private TextView tv_ok;
    LinearLayout ll_empty;

    CarPartsListOutputVo carPartsListOutputVo;
    /**
     * Backing list given to the adapter when it is built; tv_ok and the fallback branches of
     * resetData read selection flags from this list.
     */
    private List<CarPartsVo> list = new ArrayList<CarPartsVo>();
    private CarOrderOutVO mCarOrderOutVO;
    private PullToRefreshView.HeaderRefreshListener headerRefreshListener = new PullToRefreshView.HeaderRefreshListener() {

        @Override
        public void onHeaderRefresh(PullToRefreshView view) {
            loadPartList("0");
        }
    };

    /**
     * The adapter is created as a raw CommonAdapter, so convert receives an Object and casts it to
     * CarPartsVo before binding.
     */
    CommonAdapter<CarPartsVo> carPartsAdapter = new CommonAdapter(
            this, R.layout.car_jingpin_list_item, list) {

        @Override
        protected void convert(ViewHolder viewHolder, Object item, int position) {
            bindItem(viewHolder, (CarPartsVo) item, position);
        }

        protected void bindItem(final ViewHolder holder, final CarPartsVo item, int position) {
            holder.setText(R.id.tv_car_title, item.getName());
            holder.setText(R.id.tv_car_sub_title, item.getRemark());
            holder.setText(R.id.tv_total_money, CarJingPinListActivity.this.getString(R.string.renminbi) + TextUtils2.format2Point(item.getPrice()));
            holder.setImageUrl(R.id.image_car, item.getPicture_url());
            // The checkbox state is re-derived from the item flag on every bind, so a recycled row
            // shows its own item's selection and not the one left by a previous item.
            if ("1".equalsIgnoreCase(item.getIs_default_select())) {
                holder.setChecked(R.id.cb_jp_status, true);
            } else {
                holder.setChecked(R.id.cb_jp_status, false);
            }
            // A click anywhere on the row toggles the checkbox and also writes the item flag, so a
            // later rebind or the tv_ok handler sees the same choice.
            holder.setOnClickListener(R.id.ll_list, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cb_jp_status = (CheckBox) holder.getView(R.id.cb_jp_status);
                    cb_jp_status.toggle();
                    float totalPrice = 0;
                    if (cb_jp_status.isChecked()) {
                        item.setIs_default_select("1");
                        // The total is adjusted by this item's price rather than recomputed: with
                        // a total of 100 and a 30.5 item ticked it becomes 130.5, and unticking it
                        // returns 100.0. This relies on carPartsListOutputVo already holding the
                        // current total set by resetData, and Float.parseFloat throws on a price
                        // string that is not a number.
                        totalPrice = carPartsListOutputVo.getTotlePrice() + Float.parseFloat(item.getPrice());
                    } else {
                        item.setIs_default_select("0");
                        totalPrice = carPartsListOutputVo.getTotlePrice() - Float.parseFloat(item.getPrice());
                    }
                    // The new total is shown through format2Point and then stored back, so the
                    // next click starts from it.
                    tv_total_money.setText(TextUtils2.format2Point("" + totalPrice));
                    carPartsListOutputVo.setTotlePrice(totalPrice);
                }
            });

        }

    };

    @Override
    protected int getContentViewByID() {
        return R.layout.car_jingpin_list_activity;
    }

    @Override
    protected void setListener() {
        iv_left.setOnClickListener(this);
        // Pull-down repeats the same loadPartList("0") request that setData makes.
        pullToListview.setOnRefreshListener(headerRefreshListener, "精品之选");
        tv_ok.setOnClickListener(this);
    }

    @Override
    protected void setData() {
        tv_mid.setText("精品之选");
        // The footer total starts at 0.0 until the first response runs resetData.
        tv_total_money.setText("0.0");
        listView.setAdapter(carPartsAdapter);
        loadPartList("0");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        addPullView();
        tv_mid = getViewById(R.id.tv_mid);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        ll_empty = getViewById(R.id.ll_empty);
        tv_ok = getViewById(R.id.tv_ok);
        // The footer holding tv_total_money is inflated on its own and added to the list, so the
        // total scrolls along with the items.
        LinearLayout ll_footer = (LinearLayout) context.getLayoutInflater().inflate(R.layout.car_jingpin_list_item_footer, null);
        tv_total_money = (TextView) ll_footer.findViewById(R.id.tv_total_money);
        listView.addFooterView(ll_footer);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (clickId) {
            case R.id.iv_left:
                back();
                break;
            case R.id.tv_ok:
                // Recomputes the sum from scratch over the is_default_select flags instead of
                // reusing the running total, so the returned price covers exactly the returned
                // items; two ticked items at 20 and 35.5 give setCarPartTotalPirce(55.5).
                float totlePrice = 0;
                List<CarPartsVo> mSelectCarParts = new ArrayList<CarPartsVo>();
                for (CarPartsVo vo : list) {
                    if (vo.getIs_default_select().equals("1")) {
                        mSelectCarParts.add(vo);
                        totlePrice += Float.parseFloat(vo.getPrice());
                    }
                }
                OrderCarPartsInputVo orderCarPartsInputVo = new OrderCarPartsInputVo();
                orderCarPartsInputVo.setCarPartTotalPirce(totlePrice);
                orderCarPartsInputVo.setList(mSelectCarParts);
                Intent intent = new Intent(context, MyOrderDetailActivity.class);
                intent.putExtra("OrderCarPartsInputVo", orderCarPartsInputVo);
                // setResult does not route by the component set on the intent; the caller receives
                // result code 1211 together with the OrderCarPartsInputVo extra.
                setResult(1211, intent);
                back();
                break;
        }
    }

    @Override
    protected void back() {
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("精品之选");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("精品之选");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        // The previous order, which may be absent; resetData uses its parts_info JSON to restore
        // earlier selections.
        mCarOrderOutVO = (CarOrderOutVO) getIntent().getSerializableExtra("carOrderVO");
    }

    @Override
    protected void startLoadMore() {
        super.startLoadMore();
    }

    @Override
    protected void setLoadMoreDatas(String object) {
        super.setLoadMoreDatas(object);
    }

    @Override
    protected void setRefreshDatas(String object) {
        super.setRefreshDatas(object);
        pullToListview.saveUpadateTime(context);
        // Each response replaces carPartsListOutputVo, which also carries the running total and
        // the car id used by resetData.
        carPartsListOutputVo = JsonUtils.json2ObjectNoAES(object, CarPartsListOutputVo.class);
        List<CarPartsVo> datas = carPartsListOutputVo.getList();
        // An empty or missing list only shows the empty view, and the adapter contents and total
        // are left as they were.
        if (datas == null || datas.size() == 0) {
            ll_empty.setVisibility(View.VISIBLE);
        } else {
            ll_empty.setVisibility(View.GONE);
            carPartsAdapter.setdata(datas);
            resetData(datas);
        }
    }

    /**
     * Rebuilds selection state after a load and writes the total into both the footer and
     * carPartsListOutputVo. When a prior order carries parts_info, each new item is first cleared
     * to "0" and then set to "1" if its id matches any history item, and the matched prices are
     * summed. Items A priced 10 and B priced 25, with history [B], give a total of 25.
     */
    private void resetData(List<CarPartsVo> datas) {
        float totlePrice = 0;
        if (mCarOrderOutVO != null && mCarOrderOutVO.getParts_info() != null) {
            List<CarPartsVo> mSelectCarParts = new ArrayList<CarPartsVo>();
            OrderCarPartsInputVo carPartsInputVo = JsonUtils.json2ObjectNoAES(mCarOrderOutVO.getParts_info(), OrderCarPartsInputVo.class);
            List<CarPartsVo> historyParts = carPartsInputVo.getList();
            for (CarPartsVo vo : datas) {
                vo.setIs_default_select("0");//初始数据都给个未选中的状态
                for (CarPartsVo history : historyParts) {
                    if (vo.getId().equals(history.getId())) {
                        vo.setIs_default_select("1");
                        mSelectCarParts.add(vo);
                        totlePrice += Float.parseFloat(vo.getPrice());
                        break;
                    }
                }
            }
            // When no id matched, the selection falls back to the flags already in list, and the
            // order's parts_info is rewritten from them.
            if (mSelectCarParts.size() == 0) {
                for (CarPartsVo vo : list) {
                    if (vo.getIs_default_select().equals("1")) {
                        mSelectCarParts.add(vo);
                        totlePrice += Float.parseFloat(vo.getPrice());
                    }
                }
                mCarOrderOutVO.setParts_info(JsonUtils.objectToJsonArray(mSelectCarParts));
                mCarOrderOutVO.setCar_id(mCarOrderOutVO.getCar_id());
            } else {
                // When ids matched, the order's parts_info and car id are refreshed from this
                // response, and the adapter is notified because the flags changed after setdata.
                mCarOrderOutVO.setParts_info(JsonUtils.objectToJsonArray(mSelectCarParts));
                mCarOrderOutVO.setCar_id(carPartsListOutputVo.getCar_id());
                carPartsAdapter.notifyDataSetChanged();
            }
        } else {
            //需要自己重新构建一个CarOrderOutVO
            mCarOrderOutVO = new CarOrderOutVO();
            // Without a prior order, a new CarOrderOutVO is built from the flags in list and the
            // response's car id, so mCarOrderOutVO is non-null after any load that reaches this
            // method.
            List<CarPartsVo> mSelectCarParts = new ArrayList<CarPartsVo>();
            for (CarPartsVo vo : list) {
                if (vo.getIs_default_select().equals("1")) {
                    mSelectCarParts.add(vo);
                    totlePrice += Float.parseFloat(vo.getPrice());
                }
            }
            mCarOrderOutVO.setParts_info(JsonUtils.objectToJsonArray(mSelectCarParts));
            mCarOrderOutVO.setCar_id(carPartsListOutputVo.getCar_id());
        }
        tv_total_money.setText(TextUtils2.format2Point("" + totlePrice));
        carPartsListOutputVo.setTotlePrice(totlePrice);
    }

    /**
     * Enters the loading state and posts to CAR_PARTS_LIST_URL with the refresh callback rather
     * than a load-more one.
     */
    protected void loadPartList(String page_indx) {
        super.startLoading();
        RequestHelper.getInstance().startPostRequest(
                AppConstants.CAR_PARTS_LIST_URL,
                JsonUtils.objectToJsonNoAES("TAG"), refreshCallBackNoAes,
                context);
    }

}
