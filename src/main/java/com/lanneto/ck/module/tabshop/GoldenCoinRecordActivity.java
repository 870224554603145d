/*
 * Shows the signed-in user's gold-coin trade history as a paged list, with a year/month filter.
 * setData seeds the month label and the selection fields from the calendar, then calls
 * startLoading with an empty cursor and an empty month. Each reply goes through
 * requestCallBackNoAes into setServerTrueDatas or setServerFailtureDatas, which build or extend
 * the list adapter and toggle the empty view. Footer load-more reuses mCurrentLastId and
 * mSelectedYM as the cursor and the filter. Picking a month in the wheel clears the adapter and
 * reloads that month from its first page, while mSelectedYear and mSelectedMonth keep the
 * 年/月-suffixed text used to preselect the wheel.
 */
package com.lanneto.ck.module.tabshop;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanneto.ck.R;
import com.lanneto.ck.activity.HtmlNewActivity;
import com.lanneto.ck.adapter.base.CommonAdapter;
import com.lanneto.ck.adapter.base.ViewHolder;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.module.bean.GoldCoinTradeInVo;
import com.lanneto.ck.module.bean.GoldCoinTradeOutVo;
import com.lanneto.ck.module.bean.GoldCoinTradeVo;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.NetworkUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.view.PullToRefreshView;
import com.lanneto.ck.widget.wheelview.DatePickerPopup;
import com.lanneto.ck.widget.wheelview.LinkagePickView;
import com.lanneto.ck.widget.wheelview.WheelCategory;
import com.hwangjr.rxbus.RxBus;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements the LinkagePickView listeners, so every wheel dialog opened here reports its pick
 * back through onWheelFinshClicked on this activity.
 */
public class GoldenCoinRecordActivity extends BaseActivity implements LinkagePickView.OnWheelFinishClickedListener, LinkagePickView.OnDatePickedListener {

    private PullToRefreshView mPullToRefreshView;
    private ListView mRecordListView;
    private TextView monthTextView;
    private TextView mCoinNumView;
    private View mEmpytView;
    private CommonAdapter mCommonAdapter;
    /**
     * Taken from last_id of each non-empty page and sent as goldMinId on footer load-more; it
     * stays null until the first non-empty page arrives.
     */
    private String mCurrentLastId;//下一页开始id
    private List<WheelCategory> cates;//年月的数据
    private LinkagePickView ymPickView;//年月
    /**
     * Sent as the trade-time filter on load-more; it stays null until a non-empty page or a wheel
     * pick sets it.
     */
    private String mSelectedYM;//年月2016-01
    private String mSelectedYear;//2015年
    private String mSelectedMonth;//02月
    private TextView mCoinID;
    private String glodCoin;


    /**
     * Runs after the request started in startLoading finishes. The reply is first parsed only as
     * MessageResultVo to check resultcode, and every early return calls setLoadMoreComplete so the
     * footer stops its loading state.
     */
    RequestHelper.ResultCallback requestCallBackNoAes = new RequestHelper.ResultCallback() {

        @Override
        public void onSuccess(String result, String tag) {
            if (result == null) {
                mPullToRefreshView.setLoadMoreComplete();
                return;
            }
            MessageResultVo messageResultVo = JsonUtils.json2ObjectNoAES(result, MessageResultVo.class);
            if (messageResultVo == null) {
                mPullToRefreshView.setLoadMoreComplete();
                return;
            }
            if (messageResultVo.getResultcode() == null) {
                mPullToRefreshView.setLoadMoreComplete();
                return;
            }
            if (messageResultVo.getResultcode().equals("true")) {
                setServerTrueDatas(result);
            } else {
                mPullToRefreshView.setLoadMoreComplete();
                // A non-"true" code with an empty reason only resets the footer, so the current
                // list stays as it is and no toast is shown.
                if (messageResultVo.getReason() != null && !messageResultVo.getReason().equals("")) {
                    setServerFailtureDatas(messageResultVo.getReason());
                }

            }
        }

        // A null or empty msg here ends in the generic timeout toast inside
        // setServerFailtureDatas.
        @Override
        public void onFailure(Exception error, String msg, String tag) {
            mPullToRefreshView.setLoadMoreComplete();
            setServerFailtureDatas(msg);
        }
    };

    @Override
    protected int getContentViewByID() {
        return R.layout.coin_history_activity_layout;
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        glodCoin = getIntent().getStringExtra("glodCoin");
    }

    @Override
    protected void setListener() {
        getViewById(R.id.iv_left).setOnClickListener(this);
        getViewById(R.id.tv_change_rule).setOnClickListener(this);
        getViewById(R.id.tv_change_month).setOnClickListener(this);

        mPullToRefreshView.setRefreshAble(false);//这里去除了下拉刷新
        mPullToRefreshView.setOnLoadMoreListener(new PullToRefreshView.FooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Asks for the page after mCurrentLastId within the current month filter;
                // setServerTrueDatas appends the rows because the adapter already holds data.
                startLoading(mCurrentLastId, mSelectedYM);
            }
        });
        mCoinID.setOnClickListener(this);
    }

    @Override
    protected void setData() {
        tv_mid.setText("金币记录");
        mCoinNumView.setText("--");

        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12.
        int currentMonth = (calendar.get(Calendar.MONTH) + 1);


        String finalMonth;
        // Zero-padding keeps mSelectedMonth equal to a wheel name such as "03月", so preselection
        // in showYMTimeLinkage finds it; month 3 gives the label ending "-03".
        if (currentMonth < 10) {
            finalMonth = "0" + currentMonth;
            //初始时间
            mSelectedMonth = finalMonth + "月";
            monthTextView.setText(currentYear + "-" + finalMonth);
        } else {
            //初始时间
            mSelectedMonth = currentMonth + "月";
            monthTextView.setText(currentYear + "-" + currentMonth);
        }

        //初始时间
        mSelectedYear = currentYear + "年";

        // First request has no cursor and no month; setServerTrueDatas then replaces the
        // calendar-based label with the month of the first returned record.
        startLoading("", "");

        // Hidden until a reply decides between rows and the empty view.
        mEmpytView.setVisibility(View.GONE);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mPullToRefreshView = getViewById(R.id.pull_to_listview_integral);
        mRecordListView = getViewById(R.id.listview);
        monthTextView = getViewById(R.id.tv_month);
        mCoinNumView = getViewById(R.id.tv_coin_total);
        mCoinID = getViewById(R.id.tv_my_coin);

        mEmpytView = getViewById(R.id.empty_view);

    }

    /**
     * 带默认值年月日级联
     */
    private void showYMDTimeLinkage2() {
        // Three-column year/month/day wheel covering 1980 to 2017, centred on fixed texts; its
        // pick arrives in onWheelFinshClicked.
        LinkagePickView pv = new LinkagePickView(this);
        pv.setLinkageAbale(false);//联动
        pv.setMaxTextSize(18);
        pv.setMinTextSize(15);
        pv.setSpecifiedDoubleindex(true);
        pv.setSetSpecifiedThreeIndex(true);
        pv.setSelectedCenterText("2016年", "12月", "01日");
        pv.setDatePickView(1980, 2017);
        pv.setOnWheelFinshClickedListener(this);
        pv.show();
    }

    /**
     * 弹出自定义的PopupWindow年月日级联
     */
    private void showYMDTimeLinkage() {

        // Filled by the popup callback below: index 0 holds the picked date with its suffixes, and
        // index 1 holds it with year and month suffixes removed.
        String[] time = new String[10];


        DatePickerPopup popup = new DatePickerPopup(this, 20, 16);
        popup.setDate("2015", "1", "1");

        popup.showAtLocation(monthTextView, Gravity.BOTTOM, 0, 0);
        popup.setChangeDateListener(new DatePickerPopup.ChangeDateListener() {
            @Override
            public void onClick(String year, String month, String day) {

                Toast.makeText(GoldenCoinRecordActivity.this, year + "-" + month + "-" + day, Toast.LENGTH_LONG).show();

                // substring drops only the last character, so the year and month must each end in
                // a one-character unit; an empty string would throw
                // StringIndexOutOfBoundsException.
                String yearRelal = year.substring(0, year.length() - 1);//2015
                String monthReal = month.substring(0, month.length() - 1);//06

                time[0] = year + "-" + month + "-" + day;
                time[1] = yearRelal + "-" + monthReal + "-" + day;


            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_change_rule:
                // Opens the coin-rule web page in HtmlNewActivity, passing the URL and title as
                // extras.
                skip("url", AppConstants.GOLD_DETAIL_URL, "title", context.getString(R.string.exchange_coin_title), HtmlNewActivity.class, false);
                break;
            case R.id.tv_change_month:
                showYMTimeLinkage();
                break;
        }
    }

    /**
     * 城市级联选择器
     */
    private void showCityLinkage() {
        // Province/city/district wheel preset to fixed names; its result also goes to
        // onWheelFinshClicked.
        LinkagePickView pv = new LinkagePickView(this);
        pv.setMaxTextSize(17);
        pv.setMinTextSize(15);
        pv.setSpecifiedDoubleindex(true);
        pv.setSetSpecifiedThreeIndex(true);
        pv.setSelectedCenterText("北京市", "北京市", "朝阳区");
        pv.setCityPickerView();//设置市级联 或 省市区级联
        pv.setOnWheelFinshClickedListener(this);
        pv.show();
    }

    /**
     * 年月级联
     */
    private void showYMTimeLinkage() {
        // Rebuilt on every open so the year list follows the current year.
        initCates();


        ymPickView = new LinkagePickView(this);
        ymPickView.setSpecifiedDoubleindex(true);
        // The wheel names must match mSelectedYear and mSelectedMonth exactly, for example "03月"
        // and not "3月", or nothing is preselected.
        if (monthTextView.getText() != null && !monthTextView.getText().toString().equals("")) {
            ymPickView.setSelectedCenterText(mSelectedYear, mSelectedMonth);
        }
        ymPickView.setShowSelectedTextView(true);//显示选中 Text
        ymPickView.setLinkageAbale(false);//联动
        ymPickView.setmContentTextViewOffset(50);
        // DOUBLE style shows the years in the first column and the items of the selected year in
        // the second.
        ymPickView.setPickerView(cates, LinkagePickView.Style.DOUBLE);
        ymPickView.setOnWheelFinshClickedListener(this);
        ymPickView.show();
    }


    /**
     * Holds the last parsed page; setServerTrueDatas uses this.result because its parameter has
     * the same name.
     */
    GoldCoinTradeOutVo result;


    @Override
    protected void setServerTrueDatas(String result) {
        // The full body is parsed a second time, now as GoldCoinTradeOutVo, to get the rows, the
        // balance and the paging fields.
        this.result = JsonUtils.json2ObjectNoAES(result, GoldCoinTradeOutVo.class);
        if (this.result != null && this.result.getResultcode().equals("true")) {
            mCoinNumView.setText(this.result.getUserGold());
            if (mEmpytView.isShown()) {
                mEmpytView.setVisibility(View.GONE);
            }
            // Paging stops only on the exact string "false"; any other value, null included,
            // leaves load-more enabled.
            if ("false".equals(this.result.getHas_next())) {
                mPullToRefreshView.setIsHasNext(false);
                mPullToRefreshView.setLoadMoreComplete();
            } else {
                mPullToRefreshView.setIsHasNext(true);
                mPullToRefreshView.setLoadMoreComplete();
            }

            // An adapter that is missing or empty marks a first page, either the initial load or
            // the reload after onWheelFinshClicked cleared it, so a new adapter is built;
            // otherwise rows are appended.
            CommonAdapter adapter = ((CommonAdapter) mRecordListView.getAdapter());
            if (adapter == null || adapter.getCount() < 1) {
                if (this.result.getData().size() > 0) {
                    mCurrentLastId = this.result.getLast_id();
                    // The month of the first record becomes the active filter. A date part
                    // "Y-07-…" sets the label and mSelectedYM to "Y-07", mSelectedYear to "Y年" and
                    // mSelectedMonth to "07月".
                    String dataTime = ((GoldCoinTradeVo) this.result.getData().get(0)).getOp_time();
                    String[] split = dataTime.split(" ")[0].split("-");
                    mSelectedYM = split[0] + "-" + split[1];
                    monthTextView.setText(mSelectedYM);
                    mSelectedYear = split[0] + "年";
                    mSelectedMonth = split[1] + "月";
                    // Each row expects op_time as a date, a space, then a time. A time part
                    // "08:30:45" shows as "08:30", and the date part shows as month, 月, day.
                    mCommonAdapter = new CommonAdapter<GoldCoinTradeVo>(this, R.layout.coin_record_his_item, this.result.getData()) {

                        @Override
                        protected void convert(ViewHolder holder, GoldCoinTradeVo item, int position) {
                            holder.setText(R.id.tv_num, item.getOp_num());
                            holder.setText(R.id.tv_desc, item.getDepict());

                            String[] split = item.getOp_time().split(" ");
                            String[] split1 = split[1].split(":");

                            holder.setText(R.id.tv_time, split1[0] + ":" + split1[1]);

                            String[] split2 = split[0].split("-");

                            holder.setText(R.id.tv_month, split2[1] + "月" + split2[2]);

                            // op_type_code "1" colours the amount orange; every other code uses
                            // the normal text colour.
                            if ("1".equals(item.getOp_type_code())) {
                                holder.setTextColorRes(R.id.tv_num, R.color.main_orange);
                            } else {
                                holder.setTextColorRes(R.id.tv_num, R.color.content_text);
                            }
                        }
                    };
                    mRecordListView.setAdapter(mCommonAdapter);
                } else {
                    // An empty first page still installs an adapter, so a later load can append to
                    // it; mCurrentLastId and the label are left unchanged.
                    mCommonAdapter = new CommonAdapter<GoldCoinTradeVo>(this, R.layout.coin_record_his_item, this.result.getData()) {

                        @Override
                        protected void convert(ViewHolder holder, GoldCoinTradeVo item, int position) {
                            holder.setText(R.id.tv_num, item.getOp_num());
                            holder.setText(R.id.tv_desc, item.getDepict());

                            String[] split = item.getOp_time().split(" ");
                            String[] split1 = split[1].split(":");

                            holder.setText(R.id.tv_time, split1[0] + ":" + split1[1]);

                            String[] split2 = split[0].split("-");

                            holder.setText(R.id.tv_month, split2[1] + "月" + split2[2]);

                            if ("1".equals(item.getOp_type_code())) {
                                holder.setTextColorRes(R.id.tv_num, R.color.main_orange);
                            } else {
                                holder.setTextColorRes(R.id.tv_num, R.color.content_text);
                            }

                        }
                    };
                    mRecordListView.setAdapter(mCommonAdapter);

                    mEmpytView.setVisibility(View.VISIBLE);
                }
            } else {
                // Adds the new rows to the existing adapter and moves the cursor to this page's
                // last_id.
                if (this.result.getData().size() > 0) {
                    mCurrentLastId = this.result.getLast_id();
                    adapter.addData(this.result.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty follow-up page keeps the rows already shown; the empty view appears
                    // only if the list has no rows.
                    if (adapter.getCount() < 1) {
                        mEmpytView.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // A null reason leads to the generic timeout toast.
            setServerFailtureDatas(this.result != null ? this.result.getReason() : null);
        }
        super.setServerTrueDatas(result);
    }

    @Override
    protected void setServerFalseDatas(MessageResultVo messageResultVo) {
        super.setServerFalseDatas(messageResultVo);
    }

    @Override
    protected void setServerFailtureDatas(String msg) {

        // Any failure replaces the adapter with an empty one, which drops rows already loaded,
        // then shows the empty view.
        CommonAdapter emptyAdapter = new CommonAdapter<GoldCoinTradeVo>(this, R.layout.coin_record_his_item, new ArrayList<GoldCoinTradeVo>()) {

            @Override
            protected void convert(ViewHolder holder, GoldCoinTradeVo item, int position) {
                holder.setText(R.id.tv_num, item.getOp_num());
                holder.setText(R.id.tv_desc, item.getDepict());

                String[] split = item.getOp_time().split(" ");
                String[] split1 = split[1].split(":");

                holder.setText(R.id.tv_time, split1[0] + ":" + split1[1]);

                String[] split2 = split[0].split("-");

                holder.setText(R.id.tv_month, split2[1] + "月" + split2[2]);

                if ("1".equals(item.getOp_type_code())) {
                    holder.setTextColorRes(R.id.tv_num, R.color.main_orange);
                } else {
                    holder.setTextColorRes(R.id.tv_num, R.color.content_text);
                }
            }
        };
        mRecordListView.setAdapter(emptyAdapter);

        mEmpytView.setVisibility(View.VISIBLE);
        // A missing message falls back to the net_time_out string; otherwise the server or network
        // message is shown as it is.
        if (msg == null || msg.equals("")) {
            ToastUtils.setCustomToastLongInCenter(context, getString(R.string.net_time_out));
        } else if (msg != null && !msg.equals("")) {
            ToastUtils.setCustomBlackToastLongInCenter(GoldenCoinRecordActivity.this, msg);
        }
    }

    @Override
    protected void back() {
        super.back();
        // Posts true under the "update_shoplotterydetail" tag so that RxBus subscribers to that
        // tag can refresh when the user leaves.
        RxBus.get().post("update_shoplotterydetail", true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so analytics measures the time this screen is
        // visible.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onStateChange(View v, boolean checked) {


    }

    /**
     * Builds the two-level year/month wheel: years 2015年 to the current year (at least 2021年), each with 01月 to 12月. The names
     * keep their 年/月 suffixes because onWheelFinshClicked splits on them, and
     * mSelectedYear/mSelectedMonth must match them for preselection. Years outside this list
     * cannot be picked.
     */
    public void initCates() {

        List<WheelCategory> cates = new ArrayList<WheelCategory>();
        // The year list never ends before 2021: while the current year is earlier, the list holds
        // the 7 years 2015 to 2021.
        int lastYear = Math.max(2021, Calendar.getInstance().get(Calendar.YEAR));
        String[] years = new String[lastYear - 2015 + 1];//年
        for (int y = 0; y < years.length; y++) {
            years[y] = (2015 + y) + "年";
        }
        String[] month0 = {"01月", "02月", "03月", "04月", "05月", "06月", "07月", "08月", "09月", "10月", "11月", "12月"};
        String[] month1 = {"01月", "02月", "03月", "04月", "05月", "06月", "07月", "08月", "09月", "10月", "11月", "12月"};
        String[] month2 = {"01月", "02月", "03月", "04月", "05月", "06月", "07月", "08月", "09月", "10月", "11月", "12月"};
        String[] month3 = {"01月", "02月", "03月", "04月", "05月", "06月", "07月", "08月", "09月", "10月", "11月", "12月"};
        String[] month4 = {"01月", "02月", "03月", "04月", "05月", "06月", "07月", "08月", "09月", "10月", "11月", "12月"};
        String[] month5 = {"01月", "02月", "03月", "04月", "05月", "06月", "07月", "08月", "09月", "10月", "11月", "12月"};
        String[] month6 = {"01月", "02月", "03月", "04月", "05月", "06月", "07月", "08月", "09月", "10月", "11月", "12月"};
        // Indexes 0 to 5 use month0 to month5 and every later year uses month6; all seven arrays
        // hold the same 12 names, so each year gets the same months.
        for (int i = 0; i < years.length; i++) {
            WheelCategory yaerCate = new WheelCategory();

            yaerCate.name = years[i];

            //加入月份列
            WheelCategory monthCate = null;
            List<WheelCategory> tempCates = new ArrayList<WheelCategory>();
            if (i == 0) {
                for (int j = 0; j < month0.length; j++) {
                    monthCate = new WheelCategory();
                    monthCate.name = month0[j];
                    tempCates.add(monthCate);
                }
            } else if (i == 1) {
                for (int j = 0; j < month1.length; j++) {
                    monthCate = new WheelCategory();
                    monthCate.name = month1[j];
                    tempCates.add(monthCate);
                }
            } else if (i == 2) {
                for (int j = 0; j < month2.length; j++) {
                    monthCate = new WheelCategory();
                    monthCate.name = month2[j];
                    tempCates.add(monthCate);
                }
            } else if (i == 3) {
                for (int j = 0; j < month3.length; j++) {
                    monthCate = new WheelCategory();
                    monthCate.name = month3[j];
                    tempCates.add(monthCate);
                }
            } else if (i == 4) {
                for (int j = 0; j < month4.length; j++) {
                    monthCate = new WheelCategory();
                    monthCate.name = month4[j];
                    tempCates.add(monthCate);
                }
            } else if (i == 5) {
                for (int j = 0; j < month5.length; j++) {
                    monthCate = new WheelCategory();
                    monthCate.name = month5[j];
                    tempCates.add(monthCate);
                }
            } else {
                for (int j = 0; j < month6.length; j++) {
                    monthCate = new WheelCategory();
                    monthCate.name = month6[j];
                    tempCates.add(monthCate);
                }
            }
            // These month entries become the second wheel column for this year.
            yaerCate.items = tempCates;


            //第1级联
            cates.add(yaerCate);
        }

        // Stored in the field that showYMTimeLinkage passes to setPickerView.
        this.cates = cates;
    }

    /**
     * Posts the history query and sends the reply to requestCallBackNoAes; when the user is not
     * logged in it returns before any request, so no callback runs. minId is the paging cursor and
     * time is the "yyyy-MM" filter, and an empty string for either asks for the first page without
     * a month filter.
     */
    public void startLoading(String minId, String time) {

        if (!UserDao.getInstance(context).isLoginIn()) {
            return;
        }

        GoldCoinTradeInVo vo = new GoldCoinTradeInVo();
        vo.setUserId(UserDao.getInstance(context).getUserId());
        vo.setGoldMinId(minId);
        vo.setTradeTime(time);

        // The body is serialised with JsonUtils.objectToJsonNoAES, matching the json2ObjectNoAES
        // parsing in the callback, and the request is posted with a dialog.
        RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.GOLD_COIN_HISTORY_URL, JsonUtils.objectToJsonNoAES(vo), requestCallBackNoAes, context);
    }


    /**
     * Clears the current rows so setServerTrueDatas sees an empty adapter and treats the reply as
     * a first page. The picks arrive as wheel names, so "Y年" and "03月" become mSelectedYM "Y-03".
     */
    @Override
    public void onWheelFinshClicked(String timeYearYears, String timeMonth, String timeDays) {

        CommonAdapter adapter = (CommonAdapter) mRecordListView.getAdapter();
        if (adapter != null) {
            adapter.clearData();
            adapter.notifyDataSetChanged();
        }

        mSelectedYear = timeYearYears;
        mSelectedMonth = timeMonth;

        mSelectedYM = timeYearYears.split("年")[0] + "-" + timeMonth.split("月")[0];

        monthTextView.setText(mSelectedYM);

        // When offline no request is sent; the list is already cleared, so only the empty view and
        // a toast are shown.
        if (!NetworkUtils.isNetworkConnected(this)) {
            //如果网络不可用
            ToastUtils.setCustomBlackToastLongInCenter(this, "网络不给力,请联网后再重试");
            mEmpytView.setVisibility(View.VISIBLE);
        } else {
            // An empty cursor starts the chosen month from its first page.
            startLoading("", mSelectedYM);
        }
    }

}
