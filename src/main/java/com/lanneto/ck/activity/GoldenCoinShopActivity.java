/*
 * Gold-coin points shop built on a pinned-section list. The list header holds the coin balance, an
 * exchange-record link, a horizontal row of specials and an ad banner fragment, and the footer
 * holds a legal-notice link. For logged-in users, startLoading (run from setData, from
 * pull-to-refresh and from onResume after an exchange) sends two requests: the shop index and the
 * user's coin balance. setRefreshDatas caches a response in memory and renders it through
 * renderIndexJson, which fills the banner, the specials and a flat list of group headers and
 * two-item rows. setServerTrueDatas stores the balance in userGoldCoin, and each click into
 * ShopDetailActivity or the exchange records passes it as the glodCoin extra.
 */
package com.lanneto.ck.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.adapter.SpecialAdapter;
import com.lanneto.ck.base.BaseListActivity;
import com.lanneto.ck.fragment.AdFragment;
import com.lanneto.ck.module.bean.Advertisement;
import com.lanneto.ck.module.bean.IndexVo;
import com.lanneto.ck.module.bean.IntegralCommodityIndexVo;
import com.lanneto.ck.module.bean.IntegralCommodityVo;
import com.lanneto.ck.module.bean.IntegralShopVo;
import com.lanneto.ck.module.bean.SpecialVo;
import com.lanneto.ck.module.bean.UserGoldcoinInputVo;
import com.lanneto.ck.module.bean.UserGoldcoinOutputVo;
import com.lanneto.ck.module.tabshop.ExchangeRecordsListActivity;
import com.lanneto.ck.module.tabshop.IntegralShopAdapter;
import com.lanneto.ck.module.tabshop.ShopDetailActivity;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.view.HorizontalRecyclerView;
import com.lanneto.ck.view.PinnedSectionListView;
import com.lanneto.ck.view.PullToRefreshView;
import com.lanneto.ck.view.cycleviewpager.AutoScrollPoster;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 金币积分商城
 */
public class GoldenCoinShopActivity extends BaseListActivity {

    private LinearLayout emptyLayout;
    // Banner
    private AdFragment adFragment;
    TextView titleView;
    private IntegralShopAdapter integralAdapter;
    // 兑换记录
    private LinearLayout exchangeRecordLayout;
    // 金币
    private LinearLayout goldCoinLayout;
    // 列表头部
    private View headerView;

    /**
     * SpecialsRecyclerList 特惠好货
     */
    private SpecialAdapter specialAdapter;
    private HorizontalRecyclerView specialsRecycler;

    // 金币数量
    private TextView goldCoinView;
    // 兑换记录
    private TextView exchangeRecordView;
    // 列表尾部
    private View footerView;
    // 法律声明
    private TextView lawAnnounceView;
    private PinnedSectionListView listView;
    public UserGoldcoinOutputVo goldCoinOutput;

    private View.OnClickListener exchangeCoinClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            skip("url", AppConstants.GOLD_DETAIL_URL,
                    "title", context.getString(R.string.exchange_coin_title),
                    HtmlNewActivity.class, false);
        }
    };
    private View.OnClickListener exchangeRecordsClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Passes the current balance string, which startLoading resets to "-1" and which stays
            // so until the coin response arrives.
            skip("glodCoin", userGoldCoin,
                    ExchangeRecordsListActivity.class, false);
        }
    };
    private View.OnClickListener lawAnnounceClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            skip("url", AppConstants.AGREEMENT_URL,
                    "title", context.getString(R.string.law_announce_title),
                    HtmlNewActivity.class, false);
        }
    };
    private AutoScrollPoster.OnItemViewClickListener posterItemClickListener = new AutoScrollPoster.OnItemViewClickListener() {

        @Override
        public void onItemViewClick(View view, Object advertisement, int position) {
            Advertisement ad = (Advertisement) advertisement;
            String bannerUrl = ad.getBanner_url();
            String urlCheck = ad.getUrl_check();
            // 跳转
            if (!"".equals(bannerUrl)) {
                /**
                 * 判断url链接类型：
                 * 1、跳转新页面加载内嵌html
                 * 2、跳转到本地页面
                 */
                if ("1".equals(urlCheck)) {// 跳转新页面加载内嵌html
                    // A url_check of "1" opens the link in HtmlNewActivity; any other value, null
                    // included, goes to the native detail page.
                    skip("title", ad.getTitle_name(), "url",
                            bannerUrl, HtmlNewActivity.class, false);
                } else {// 跳转本地
                    // The product id is the text after "detailId=": "a?detailId=42" splits into
                    // ["a?", "42"], so the id is "42". A link without that marker sends an empty
                    // id.
                    String[] specialUrls = null;
                    if (bannerUrl.contains("detailId=")) {
                        specialUrls = bannerUrl.split("detailId=");
                    }
                    Intent intent = new Intent(context, ShopDetailActivity.class);
                    intent.putExtra("id", specialUrls != null ? specialUrls[1] : "");
                    intent.putExtra("glodCoin", userGoldCoin);
                    intent.putExtra("from", 0);
                    // Request code 200 and the zoom animations are the same as in the specials
                    // row's launch of this page.
                    startActivityForResult(intent, 200);
                    overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                }
            }
        }
    };
    private PullToRefreshView.HeaderRefreshListener refreshListener = new PullToRefreshView.HeaderRefreshListener() {

        @Override
        public void onHeaderRefresh(PullToRefreshView view) {
            // Pull-to-refresh reruns the full load, so the balance is "-1" again until the coin
            // response comes back.
            startLoading();
        }
    };
    //运行在UI线程的handler，用来更新UI操作，把runnable发送到消息队列中
    private Handler handler = new Handler();
    /**
     * Index of the indicator dot that is currently focused; buildIntegralItems keeps it when the
     * banner count is unchanged and resets it to 0 otherwise.
     */
    int currentBannerIndex;
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(final int position) {
            // The dot update runs 300 ms later and reads currentBannerIndex at that time, so each
            // page change moves the focus from whichever dot was last focused.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int size = adFragment.getAllIndicator().size();
                    if (size == 0) {
                        return;
                    }
                    // Pager positions can run past the number of dots, so they are folded by
                    // modulo: with 3 dots, position 7 focuses dot 1. The size check above avoids a
                    // modulo by zero when there are no dots.
                    int newPosition = position % size;
                    ImageView previous = (ImageView) adFragment.getAllIndicator().get(currentBannerIndex);
                    previous.setImageResource(R.drawable.indicator_normal);
                    ImageView current = (ImageView) adFragment.getAllIndicator().get(newPosition);
                    current.setImageResource(R.drawable.indicator_focused);

                    currentBannerIndex = newPosition;

                }
            }, 300);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    private SpecialAdapter.OnItemClickListener specialItemClickListener = new SpecialAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(View view, int position) {
            // Same routing as the banner: a url_check of "1" opens HtmlNewActivity, and otherwise
            // the id after "detailId=" opens ShopDetailActivity.
            String specialUrl = ((SpecialVo) specialAdapter.getDatas().get(position)).getSpecial_url();
            String urlCheck = ((SpecialVo) specialAdapter.getDatas().get(position)).getUrl_check();
            // 跳转
            if (!"".equals(specialUrl)) {
                /**
                 * 判断url链接类型：
                 * 1、跳转新页面加载内嵌html
                 * 2、跳转到本地页面
                 */
                if ("1".equals(urlCheck)) {// 跳转新页面加载内嵌html
                    skip("title", ((SpecialVo) specialAdapter.getDatas().get(position)).getTitle_name(), "url",
                            specialUrl, HtmlNewActivity.class, false);
                } else {// 跳转本地
                    String[] specialUrls = null;
                    if (specialUrl.contains("detailId=")) {
                        specialUrls = specialUrl.split("detailId=");
                    }
                    Intent intent = new Intent(context, ShopDetailActivity.class);
                    intent.putExtra("id", specialUrls != null ? specialUrls[1] : "");
                    intent.putExtra("glodCoin", userGoldCoin);
                    intent.putExtra("from", 0);
                    startActivityForResult(intent, 200);
                    overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);

                }
            }
        }
    };
    /**
     * 首页大Json
     */
    public IndexVo indexVo;
    // 用户金币
    private String userGoldCoin = "-1";

    @Override
    protected int getContentViewByID() {
        return R.layout.tab_integral_shop_fragment;
    }

    @Override
    protected void setListener() {
        lawAnnounceView.setOnClickListener(lawAnnounceClickListener);
        adFragment.setOnItemViewClickListener(posterItemClickListener);
        adFragment.setOnPageChangeListener(pageChangeListener);
        specialAdapter.setOnItemClickLitener(specialItemClickListener);
        pullToListview.setOnRefreshListener(refreshListener, IndexVo.class.getSimpleName());
        exchangeRecordView.setOnClickListener(exchangeRecordsClickListener);
        // Both the text and the row around it open the exchange records.
        exchangeRecordLayout.setOnClickListener(exchangeRecordsClickListener);
        goldCoinLayout.setOnClickListener(exchangeCoinClickListener);

    }

    @Override
    protected void setData() {
        titleView.setText(context.getString(R.string.shop_title_string));
        // Loading more is turned off, so the list shows only what the index response returns.
        pullToListview.setLoadMoreAble(false);
        integralAdapter = new IntegralShopAdapter(context);
        listView.setAdapter(integralAdapter);
        listView.setShadowVisible(false);
        specialAdapter = new SpecialAdapter(context);
        specialsRecycler.setAdapter(specialAdapter);

        startLoading();//网络请求积分商城首页数据
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleView = getViewById(R.id.tv_mid);
        pullToListview = getViewById(R.id.pull_to_listview_integral);
        listView = getViewById(R.id.listview);

        headerView = context.getLayoutInflater().inflate(
                R.layout.tab_integral_shop_header, null);
        // 兑换记录
        exchangeRecordView = (TextView) headerView.findViewById(R.id.tv_exchange_record);
        // 金币数量
        goldCoinView = (TextView) headerView.findViewById(R.id.tv_gold_coin);
        // 金币
        goldCoinLayout = (LinearLayout) headerView.findViewById(R.id.ll_gold_coin);
        // 兑换记录
        exchangeRecordLayout = (LinearLayout) headerView.findViewById(R.id.ll_exchange_record);

        // 特惠好货
        specialsRecycler = (HorizontalRecyclerView) headerView.findViewById(R.id.hr_spe);
        // The horizontal LinearLayoutManager lays out the specials as one scrolling row inside the
        // list header.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        specialsRecycler.setLayoutManager(layoutManager);
        listView.addHeaderView(headerView);
        // 广告栏的容器在列表头部里，头部随列表布局挂到窗口上之后才放入广告碎片；碎片的视图建好时交给它已到的首页数据
        adFragment = new AdFragment();
        headerView.post(new Runnable() {
            @Override
            public void run() {
                addFragment(R.id.ll_adva, adFragment, null);
                // Runs the add now rather than on a later pass, so the fragment is attached before
                // it is handed any index data below.
                getSupportFragmentManager().executePendingTransactions();
                // indexVo is already set if an index response, such as cached JSON rendered by
                // startLoading, arrived before this post ran; buildIntegralItems skipped the
                // banner in that case because the fragment had no view yet.
                if (indexVo != null) {
                    adFragment.setData(indexVo.getBannerVoList(), currentBannerIndex, false);
                }
            }
        });
        footerView = context.getLayoutInflater().inflate(
                R.layout.tab_integral_shop_footer, null);
        lawAnnounceView = (TextView) footerView.findViewById(R.id.tv_law_announce);
        listView.addFooterView(footerView);

        emptyLayout = getViewById(R.id.ll_empty);
    }

    @Override
    public void startLoading() {

        // Logged-out users get no request, and the list keeps whatever it showed before.
        if (!UserDao.getInstance(context).isLoginIn()) {
            return;
        }
        // Reset so that clicks made before the new balance arrives pass "-1" rather than an old
        // balance.
        userGoldCoin = "-1";
        UserGoldcoinInputVo userGoldcoinInputVo = new UserGoldcoinInputVo();
        String userId = UserDao.getInstance(context).getUserId();
        userGoldcoinInputVo.setUserId(userId);

        String cache = getMemoryCache(IntegralShopVo.simpleName);
        // With a cached index the page renders at once and refreshes without a dialog; without a
        // cache the dialog version of the request is used.
        if (cache != null) {
            renderIndexJson(cache);
            RequestHelper.getInstance().startPostRequest(AppConstants.MALL_QUERY_INDEX_URL,
                    JsonUtils.objectToJsonNoAES(userGoldcoinInputVo), refreshCallBackNoAes,
                    context);
        } else {
            RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.MALL_QUERY_INDEX_URL,
                    JsonUtils.objectToJsonNoAES(userGoldcoinInputVo), refreshCallBackNoAes,
                    context);
        }
        //获取用户金币
        RequestHelper.getInstance().startPostRequest(AppConstants.MALL_USER_GOLDCOIN_URL,
                JsonUtils.objectToJsonNoAES(userGoldcoinInputVo), requestCallBackNoAes,
                context);

    }

    /**
     * 再请求到json后
     */
    @Override
    protected void setRefreshDatas(String response) {
        // Stores the response under the same key that startLoading reads, so the next load renders
        // it before the network answers.
        pullToListview.saveUpadateTime(context);
        setMemoryCache(IntegralShopVo.simpleName, response);
        renderIndexJson(response);
    }

    @Override
    protected void setServerTrueDatas(String response) {
        super.setServerTrueDatas(response);
        goldCoinOutput = JsonUtils.json2ObjectNoAES(response,
                UserGoldcoinOutputVo.class);

        // A balance of "-1" from the server shows "--" and a toast, and any other value is shown
        // as it is; in both cases the adapter gets the raw string.
        userGoldCoin = goldCoinOutput.getUserGold();
        if ("-1".equals(userGoldCoin)) {
            goldCoinView.setText("--");
            ToastUtils.setCustomBlackToastLongInCenter(context,
                    context.getString(R.string.load_coin_failed));
        } else {
            goldCoinView.setText(userGoldCoin);
        }
        integralAdapter.setGlodCoin(userGoldCoin);


    }

    protected void renderIndexJson(String response) {
        // The parsed IndexVo is kept in a field so the banner fragment can pick it up once it is
        // attached.
        indexVo = JsonUtils.json2ObjectNoAES(response, IndexVo.class);
        List<IntegralCommodityIndexVo> commodityVos = indexVo.getIntegralCommodityIndexVoList();
        // 显示/隐藏 列表空状态
        if (commodityVos != null && commodityVos.size() != 0) {
            emptyLayout.setVisibility(View.GONE);
            List<IntegralShopVo> datas = buildIntegralItems(indexVo);
            integralAdapter.setDatas(datas);
        } else {
            // For a null or empty commodity list only the empty view changes; the banner, the
            // specials and the list adapter keep their earlier data, because they are set only in
            // buildIntegralItems.
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Besides building the rows, this updates the banner fragment and the specials adapter from
     * the same IndexVo.
     */
    private List<IntegralShopVo> buildIntegralItems(IndexVo indexVo) {
        List<Advertisement> advertisements = indexVo.getBannerVoList();
        // Banner
        if (adFragment.getView() == null) {
            // 碎片的视图还没建好：放入碎片的那一步（initView）再交给它
        } else if (adFragment.getChildCount() == advertisements.size()) {
            // The banner count is unchanged, so the focused dot is kept.
            adFragment.setData(advertisements, currentBannerIndex, false);//屏幕划分的viewpager
        } else {
            // The count changed, so the focus resets to dot 0 to keep currentBannerIndex within
            // the new dots.
            currentBannerIndex = 0;
            adFragment.setData(advertisements, currentBannerIndex, false);
        }
        // 特惠好货
        specialAdapter.setDatas(indexVo.getSpecialVoList());

        List<IntegralShopVo> datas = new ArrayList<IntegralShopVo>();
        // Flattens each group into a type-1 header followed by type-0 rows of two commodities.
        // With 5 commodities the rows are (0,1), (2,3) and (4) with no second item; with 4 they
        // are (0,1) and (2,3); a group with none gives only its header.
        for (IntegralCommodityIndexVo integralCommodityIndexVo : indexVo.getIntegralCommodityIndexVoList()) {
            List<IntegralCommodityVo> commodityVos = integralCommodityIndexVo.getIntegralCommodityVoList();

            IntegralShopVo headItem = new IntegralShopVo();
            headItem.setType(1);
            headItem.setGroup_name(integralCommodityIndexVo.getName());
            headItem.setShowType(integralCommodityIndexVo.getShowType());

            int commodityCount = commodityVos.size();

            datas.add(headItem);
            List<IntegralShopVo> items = new ArrayList<IntegralShopVo>();
            int mod = commodityCount % 2;
            if (mod == 0) {// 偶数 将2个一组
                for (int i = 0; i < commodityCount; i += 2) {
                    IntegralShopVo categoryItem = new IntegralShopVo();
                    categoryItem.setType(0);
                    categoryItem.setFirstVo(commodityVos.get(i));
                    categoryItem.setSecondVo(commodityVos.get(i + 1));
                    items.add(categoryItem);
                }
            } else if (mod == 1) {// 奇数 将2个一组
                for (int i = 0; i < commodityCount; i += 2) {
                    IntegralShopVo categoryItem = new IntegralShopVo();
                    categoryItem.setType(0);
                    categoryItem.setFirstVo(commodityVos.get(i));
                    // Only the last row of an odd-sized group lacks a second item.
                    if (i + 1 <= commodityCount - 1) {
                        categoryItem.setSecondVo(commodityVos.get(i + 1));
                    }
                    items.add(categoryItem);
                }
            }
            datas.addAll(items);
        }
        return datas;
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onPageStart(getString(R.string.shop_title_string));
        MobclickAgent.onResume(this);
        // The application-wide flag reloads the page once and is then cleared, so later resumes do
        // not reload.
        if (AppApplication.getInstance().getExchaned()) {
            startLoading();
            AppApplication.getInstance().setExchaned(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.shop_title_string));
        MobclickAgent.onPause(this);
    }

}
