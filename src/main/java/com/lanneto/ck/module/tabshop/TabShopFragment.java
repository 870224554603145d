/*
 * Shows the points-shop tab: a pull-to-refresh list whose header holds the gold-coin balance, the
 * exchange-record links, a horizontal strip of specials and a banner AdFragment, and whose footer
 * holds a legal-notice link. startRequestServer posts two requests, the mall index and the user's
 * gold coins. The index reply is parsed in setCatchDatas, which flattens grouped commodities into
 * header and two-per-row entries for IntegralShopAdapter. The coin reply sets glodCoin, the header
 * text and the adapter's coin value. Reloads come from pull-down, a bus event and onResume, and
 * isThreadStart makes a call return early while it is set.
 */
package com.lanneto.ck.module.tabshop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.activity.HtmlNewActivity;
import com.lanneto.ck.adapter.SpecialAdapter;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.helper.BaseParameterHelper;
import com.lanneto.ck.fragment.AdFragment;
import com.lanneto.ck.fragmentation.base.BaseActivity;
import com.lanneto.ck.fragmentation.base.BaseFragment;
import com.lanneto.ck.fragmentation.ui.fragment.MainFragment;
import com.lanneto.ck.module.bean.Advertisement;
import com.lanneto.ck.module.bean.IndexVo;
import com.lanneto.ck.module.bean.IntegralCommodityIndexVo;
import com.lanneto.ck.module.bean.IntegralCommodityVo;
import com.lanneto.ck.module.bean.IntegralShopVo;
import com.lanneto.ck.module.bean.SpecialVo;
import com.lanneto.ck.module.bean.UserGoldcoinInputVo;
import com.lanneto.ck.module.bean.UserGoldcoinOutputVo;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.NetworkUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.TextStyleUtils;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.view.BetterRecyclerView;
import com.lanneto.ck.view.PullToRefreshView;
import com.lanneto.ck.view.cycleviewpager.AutoScrollPoster;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import java.util.ArrayList;
import java.util.List;

public class TabShopFragment extends BaseFragment {
	private AdFragment adFragment;
	private ListView pinnedSectionListView;
	private IntegralShopAdapter adapter;
	private MainFragment mMainFragment;
	TextView tvTitle;
	ImageView ivBack;
	private TextView tv_gold_coin;
	int tem = 0;
	/**
	 * Defers adFragment.setData until after a replacement banner fragment has been committed.
	 */
	private Handler handler = new Handler();

	public static TabShopFragment newInstance(String title) {
		TabShopFragment fragment = new TabShopFragment();
		Bundle args = new Bundle();
		args.putString("title", title);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.tab_integral_shop_fragment,
				container, false);
		// Set ahead of super.onCreateView. requestServerUpdate depends on bus delivery for this
		// fragment.
		rxBusEnable = true;
		super.onCreateView(inflater, container, savedInstanceState);
		return fragmentView;
	}
	/**
	 * The parsed index reply. Together with coinResult, it marks whether a first full load has
	 * finished.
	 */
	IndexVo result;
	public UserGoldcoinOutputVo coinResult;
	@Override
	public void startRequestServer(String... params) {
		super.startRequestServer(params);
		// While a load is marked as running, further calls return without sending anything.
		if (isThreadStart) {
			return;
		}
		isThreadStart = true;
		// Reset to the same "-1" marker the server uses for an unknown balance. Screens opened
		// before the coin reply arrives therefore receive "-1".
		glodCoin = "-1";
		UserGoldcoinInputVo input = new UserGoldcoinInputVo();
		BaseParameterHelper.baseParameter(_mActivity, input);
		String userId = UserDao.getInstance(_mActivity).getUserId();
		input.setUserId(userId);
		// The index request shows a progress dialog until both replies have been received once.
		// Later refreshes run without the dialog.
		if(coinResult==null||result==null){
			RequestHelper.getInstance().startPostRequestWithDialog(
					AppConstants.MALL_QUERY_INDEX_URL,
					JsonUtils.objectToJsonNoAES(input), requestListCallBackNoAes,
					_mActivity);
		}else{
			RequestHelper.getInstance().startPostRequest(
					AppConstants.MALL_QUERY_INDEX_URL,
					JsonUtils.objectToJsonNoAES(input), requestListCallBackNoAes,
					_mActivity);
		}
		// The coin request is sent on every call, whichever branch the index request took.
		RequestHelper.getInstance().startPostRequest(
				AppConstants.MALL_USER_GOLDCOIN_URL,
				JsonUtils.objectToJsonNoAES(input), requestCallBackNoAes,_mActivity);
	}

	@Override
	public void setListener(View v) {
		tv_law_announce.setOnClickListener(lawClickListener);
		specialListAdapter.setOnItemClickLitener(specialItemClickListener);
		pullToListview.setOnRefreshListener(headerRefreshListener, IndexVo.class.getSimpleName());
		tv_exchange_record.setOnClickListener(exchangeRecordListener);
		ll_exchange_record.setOnClickListener(exchangeRecordListener);
		ll_gold_coin.setOnClickListener(goldCoinListener);
	}


	private View.OnClickListener goldCoinListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Without a network the coin-record screen is not opened, and a toast is shown
			// instead.
			if (!(NetworkUtils.isNetworkConnected(_mActivity))) {
				ToastUtils.setCustomBlackToastLongInCenter(_mActivity, "网络不给力,请联网后再重试");
				return;
			}
			
			Intent intent = new Intent();
			intent.setClass(_mActivity, GoldenCoinRecordActivity.class);
			_mActivity.startActivityForResult(intent, 10032);
			_mActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
	};

	private View.OnClickListener exchangeRecordListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			((BaseActivity) _mActivity).skip("glodCoin", glodCoin, ExchangeRecordsListActivity.class, false);
		}
	};

	private View.OnClickListener lawClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			toHtml(AppConstants.AGREEMENT_URL, _mActivity.getString(R.string.law_announce_title));
		}
	};

	public void setTv_gold_coinText(String gold_coin) {
		tv_gold_coin.setText(gold_coin);
	}

	private AutoScrollPoster.OnItemViewClickListener<Advertisement> onBannerClickListener = new AutoScrollPoster.OnItemViewClickListener<Advertisement>() {
		@Override
		public void onItemViewClick(View view, Advertisement advertisement, int position) {
			String url = advertisement.getBanner_url();
			String url_check = advertisement.getUrl_check();
			// An empty URL ignores the click.
			if ("".equals(url)) return;
			if ("1".equals(url_check)) {
				 toHtml( url, advertisement.getTitle_name() );
			} else {
				String[] sourceStrArray = null;
				if (url.contains("detailId=")) {
					sourceStrArray = url.split("detailId=");
				}
				Intent intent = new Intent(_mActivity, ShopDetailActivity.class);
				intent.putExtra("id", sourceStrArray != null ? sourceStrArray[1] : "");
				intent.putExtra("glodCoin", glodCoin);
				intent.putExtra("from", 0);
				_mActivity.startActivityForResult(intent, 200);
				_mActivity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
			}
		}
	};

	public void toHtml( String url, String title ) {
		Intent intent = new Intent( _mActivity , HtmlNewActivity.class );
		intent.putExtra( "title" , title );
		intent.putExtra( "url" , url );
		// Records this class's name as the "from" extra for HtmlNewActivity.
		intent.putExtra( "from" , TabShopFragment.class.getName() );
		((BaseActivity) _mActivity).skip( intent , false );
	}

	private PullToRefreshView.HeaderRefreshListener headerRefreshListener = new PullToRefreshView.HeaderRefreshListener() {
		@Override
		public void onHeaderRefresh(PullToRefreshView view) {
			// Re-runs both requests. If a load is already running, the isThreadStart guard drops
			// this call.
			startRequestServer();
		}
	};

	/**
	 * Used only to delay banner indicator updates. It is separate from handler.
	 */
	private android.os.Handler mHandler = new Handler();
	/**
	 * Routes the same way as banner clicks. Web links go through skip with title and url extras
	 * instead of toHtml, so no "from" extra is sent.
	 */
	private SpecialAdapter.OnItemClickListener specialItemClickListener = new SpecialAdapter.OnItemClickListener() {
		@Override
		public void onItemClick(View view, int position) {
			String url = ((SpecialVo) specialListAdapter.getDatas().get(position)).getSpecial_url();
			String url_check = ((SpecialVo) specialListAdapter.getDatas().get(position)).getUrl_check();
			if ("".equals(url)) return;
			if ("1".equals(url_check)) {
				SpecialVo specialVo = (SpecialVo) specialListAdapter.getDatas().get(position);
				((BaseActivity) _mActivity).skip("title", specialVo.getTitle_name(), "url", url, HtmlNewActivity.class, false);
			} else {
				String[] sourceStrArray = null;
				if (url.contains("detailId=")) {
					sourceStrArray = url.split("detailId=");
				}
				Intent intent = new Intent(_mActivity, ShopDetailActivity.class);
				intent.putExtra("id", sourceStrArray != null ? sourceStrArray[1] : "");
				intent.putExtra("glodCoin", glodCoin);
				intent.putExtra("from", 0);
				_mActivity.startActivityForResult(intent, 200);
				_mActivity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
			}
		}
	};

	@Override
	protected void setData(View parent) {
		iv_left.setVisibility(View.INVISIBLE);
		TextStyleUtils.setUnderLine(tv_law_announce);
		tvTitle.setText(_mActivity.getString(R.string.shop_title_string));
		// Only pull-down refresh is used; the bottom load-more is switched off.
		pullToListview.setLoadMoreAble(false);
		adapter = new IntegralShopAdapter(_mActivity);
		pinnedSectionListView.setAdapter(adapter);
		specialListAdapter = new SpecialAdapter(_mActivity);
		mRecyclerView.setAdapter(specialListAdapter);
		// Attaches the first banner fragment before any data has arrived.
		iniAd();
	}
	
	@Override
	public void onResponFailure(Exception error, String content, String url) {
		// Once both replies have been received, later failures are swallowed, so a background
		// refresh keeps the data already shown.
		if(coinResult==null||result==null){
			super.onResponFailure(error, content, url);
		}
	}

	@Override
	public void initView(View v) {
		tvTitle = getViewById(v, R.id.tv_mid);
		ivBack = getViewById(v, R.id.iv_left);
		pullToListview = getViewById(v,
				R.id.pull_to_listview_integral);
		pinnedSectionListView = getViewById(v, R.id.listview);
		headerView = _mActivity.getLayoutInflater().inflate(
				R.layout.tab_integral_shop_header, null);
		tv_exchange_record = (TextView) headerView
				.findViewById(R.id.tv_exchange_record);
		tv_gold_coin = (TextView) headerView.findViewById(R.id.tv_gold_coin);
		ll_gold_coin = (LinearLayout) headerView
				.findViewById(R.id.ll_gold_coin);
		ll_exchange_record = (LinearLayout) headerView
				.findViewById(R.id.ll_exchange_record);
		mRecyclerView = (BetterRecyclerView) headerView.findViewById(R.id.hr_spe);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mRecyclerView.setLayoutManager(linearLayoutManager);
		// Switches off the change cross-fade, so refreshed specials redraw at once.
		mRecyclerView.getItemAnimator().setChangeDuration(0);
		pinnedSectionListView.addHeaderView(headerView);
		
		footerView = _mActivity.getLayoutInflater().inflate(
				R.layout.tab_integral_shop_footer, null);
		tv_law_announce = ((TextView) footerView
				.findViewById(R.id.tv_law_announce));
		pinnedSectionListView.addFooterView(footerView);
		// Found in the fragment root rather than the list header, so it stays visible when the
		// list has no rows.
		ll_empty = getViewById(v, R.id.ll_empty);
	}

	private View headerView, footerView;
	private TextView tv_exchange_record;
	private LinearLayout ll_gold_coin;
	private LinearLayout ll_exchange_record;
	private BetterRecyclerView mRecyclerView;
	private SpecialAdapter specialListAdapter;
	private TextView tv_law_announce;
	private LinearLayout ll_empty;

	@Override
	protected void setServerTrueListDatas(String result) {
		// Stores the refresh time for the pull view before parsing the reply.
		pullToListview.saveUpadateTime(_mActivity);
		setCatchDatas(result);
	}
	@Override
	protected void setServerTrueDatas(String result) {
		super.setServerTrueDatas(result);
		coinResult = (UserGoldcoinOutputVo) JsonUtils.json2ObjectNoAES(result,
				UserGoldcoinOutputVo.class);
		glodCoin = coinResult.getUserGold();
		// "-1" from the server means the balance is unavailable: the header shows "--" and a toast
		// appears. Any other value is shown as given.
		if ("-1".equals(glodCoin)) {
			tv_gold_coin.setText("--");
			ToastUtils.setCustomBlackToastLongInCenter(_mActivity, _mActivity.getString(R.string.load_coin_failed));
		} else {
			tv_gold_coin.setText(glodCoin);
		}
		// Passes the balance to the list adapter for its product rows.
		adapter.setGlodCoin(glodCoin);
	}

	/**
	 * Holds "-1" until a coin reply arrives; startRequestServer resets it to "-1".
	 */
	private String glodCoin = "-1";

	@SuppressWarnings("unchecked")
	protected void setCatchDatas(String result) {
		this.result = (IndexVo) JsonUtils.json2ObjectNoAES(result,
				IndexVo.class);
		List<IntegralCommodityIndexVo> integralCommodityVoList = this.result
				.getIntegralCommodityIndexVoList();
		if (integralCommodityVoList == null
				|| integralCommodityVoList.size() == 0) {
			ll_empty.setVisibility(View.VISIBLE);
			return;
		} else {
			ll_empty.setVisibility(View.GONE);
		}
		final List<Advertisement> listAdvance = this.result.getBannerVoList();

		// The banner is rebuilt only when the banner count differs from the fragment's child
		// count. In that case the indicator index returns to 0, iniAd creates a new fragment, and
		// setData is posted to run after the current message, which gives the committed
		// replacement time to attach. When the counts match, the existing fragment is reused and
		// the focused indicator is kept.
		int childCount = adFragment.getChildCount();
		if (childCount != listAdvance.size()) {
			oldPosition = 0;
			adFragment.clearData();
			FragmentManager fm = getFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.remove(adFragment);
			iniAd();
			handler.post(new Runnable() {
				@Override
				public void run() {
					adFragment.setData(listAdvance, oldPosition);
				}
			});
		} else {
			adFragment.setData(listAdvance, oldPosition);
		}

		specialListAdapter.setDatas(this.result.getSpecialVoList());
		List<IntegralShopVo> refectDatas = refectDatas(this.result);
		adapter.setDatas(refectDatas);
	}

	/**
	 * Each call replaces the contents of R.id.ll_adva with a new AdFragment, overwrites adFragment
	 * and wires up the click and page listeners.
	 */
	private void iniAd() {
		adFragment = new AdFragment();
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.ll_adva, adFragment).commit();
		adFragment.setOnItemViewClickListener(onBannerClickListener);
		adFragment.setOnPageChangeListener(bannerPageChangeListener);
	}


	/**
	 * Each group becomes one type-1 header entry, carrying its name and showType, followed by
	 * type-0 rows of up to two commodities. For example, group A with 3 items and group B with 2
	 * items give [A header, (a1,a2), (a3), B header, (b1,b2)]. A group with no items adds only its
	 * header.
	 */
	private List<IntegralShopVo> refectDatas(IndexVo result) {
		List<IntegralShopVo> list = new ArrayList<IntegralShopVo>();
		List<IntegralCommodityIndexVo> integralCommodityIndexVoList = result
				.getIntegralCommodityIndexVoList();
		int type;
		for (IntegralCommodityIndexVo indexVo : integralCommodityIndexVoList) {
			List<IntegralCommodityVo> integralCommodITYvos = indexVo
					.getIntegralCommodityVoList();
			type = 1;
			IntegralShopVo vo = new IntegralShopVo();
			vo.setType(type);
			vo.setGroup_name((indexVo.getName()));
			vo.setShowType((indexVo.getShowType()));
			
			int size = integralCommodITYvos.size();
			list.add(vo);
			List<IntegralShopVo> integralShopVos = new ArrayList<IntegralShopVo>();

			// Pair the commodities two per row; an odd last one stays alone
			if (size % 2 == 0) {
				// The loop step and the extra i++ advance two per pass, so size 4 reads the pairs
				// (0,1) and (2,3).
				for (int i = 0; i < size; i++) {
					IntegralShopVo integralShopVo = new IntegralShopVo();
					type = 0;
					integralShopVo.setType(type);
					integralShopVo.setFirstVo(integralCommodITYvos.get(i));
					integralShopVo.setSecondVo(integralCommodITYvos.get(i + 1));
					i++;
					integralShopVos.add(integralShopVo);
				}
				list.addAll(integralShopVos);
				continue;
			} else if (size % 2 == 1) {

				for (int i = 0; i < size; i++) {
					IntegralShopVo integralShopVo = new IntegralShopVo();
					type = 0;
					integralShopVo.setType(type);
					integralShopVo.setFirstVo(integralCommodITYvos.get(i));
					int j = i + 1;
					// For size 3, the second pass has i=2 and j=3, which is past the last index,
					// so that row keeps only a3.
					if (j <= size - 1) {
						integralShopVo.setSecondVo(integralCommodITYvos.get(j));
					}
					integralShopVos.add(integralShopVo);
					i++;
				}
				list.addAll(integralShopVos);
				continue;
			}
		}
		return list;
	}

	/**
	 * Index of the indicator currently drawn as focused.
	 */
	int oldPosition;

	private ViewPager.OnPageChangeListener bannerPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(final int position) {
			// Runs after 300 ms. The modulo maps the pager position onto the indicator count;
			// position 7 with 3 indicators gives 1. The old dot is unfocused before the new one is
			// focused.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					int size = adFragment.getAllIndicator().size();
					// With no indicators there is nothing to redraw.
					if (size == 0)
						return;
					int newPosition = position % size;
					((ImageView) adFragment.getAllIndicator().get(oldPosition))
							.setImageResource(R.drawable.indicator_normal);
					((ImageView) adFragment.getAllIndicator().get(newPosition))
							.setImageResource(R.drawable.indicator_focused);
					oldPosition = newPosition;
				}
			}, 300);
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Analytics page start, paired with onPageEnd in onPause.
		com.umeng.analytics.MobclickAgent.onPageStart(getString(R.string.shop_title_string)); 
		// When the application's exchanged flag is set, the page reloads once and clears the flag,
		// so a later resume does not reload again.
		if (((AppApplication) _mActivity.getApplication()).getExchaned()) {
			startRequestServer();
			((AppApplication) _mActivity.getApplication()).setExchaned(false);
		}
		
		if(mMainFragment == null) {
			// Cached on the first resume. The cast requires the parent to be a MainFragment.
			mMainFragment = (MainFragment) getParentFragment();
		}
		
		/**
		 * 切换到此界面需要加载网络请求
		 */
		if (mMainFragment.currentTab == 1 && coinResult != null && !isThreadStart && UserDao.getInstance(_mActivity).isLogined()) {
			// Runs only when tab 1 is current, a coin reply has already arrived, no load is
			// running and the user is logged in. The very first load is therefore not started
			// here.
			startRequestServer();
		}
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd(getString(R.string.shop_title_string)); 
	}
	
	@Subscribe(tags = {@Tag("update_shoplotterydetail")})
	public void requestServerUpdate(Boolean success) {
		// Only a true payload triggers a reload; false is ignored.
		if (success) {
			startRequestServer("");
		}
	}

}
