/*
 * Wraps one scrolling child, an AdapterView or a ScrollView, between a pull-down header and a
 * pull-up footer. Both gestures move only the header's topMargin. At -headerHeight the header is
 * hidden; it reaches 0 when fully pulled down, and -(headerHeight+footerHeight) shifts everything
 * up to reveal the footer. onInterceptTouchEvent uses canPull to claim a gesture and set pullMode,
 * onTouchEvent moves the margin and on release starts a refresh or load-more, and each stays
 * pinned until setRefreshComplete or setLoadMoreComplete. The header is added in the constructor
 * and the footer in onFinishInflate, so the child order is header, content, footer. Last-update
 * times are stored through LastUpdateDao under the key given to setOnRefreshListener.
 */
package com.lanneto.ck.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.user.LastUpdateDao;
import com.lanneto.ck.utils.DateUtils;

/**
 * 上拉加载更多或下拉刷新的控件 用法：在xml中将需要滑动的控件包起来
 * 注意只能包含一个类型的adapterview
 */
public class PullToRefreshView extends LinearLayout {
	/**
	 * Values for headerState and footerState. Both fields start at 0, which matches none of them,
	 * so the first pass past a threshold still counts as "not released".
	 */
	private static final int STATE_PULL = 0x0002;
	private static final int STATE_RELEASE = 0x0003;
	private static final int STATE_REFRESHING = 0x0004;
	/**
	 * pullMode starts at 0, the same as MODE_FOOTER, until canPull picks a mode.
	 */
	private static final int MODE_FOOTER = 0x0000;
	private static final int MODE_HEADER = 0x0001;

	private boolean refreshAble = true;
	private boolean loadMoreAble = true;
	private boolean hasNext = true;
	private Context context;

	private int headerState;
	private int footerState;

	private int pullMode;
	/**
	 * Minimum raw vertical travel in pixels before an AdapterView gesture is claimed; the
	 * ScrollView branch has no threshold.
	 */
	private final int pullThreshold = 15;
	private int headerHeight;
	private int footerHeight;
	/**
	 * Raw screen Y, so moving the content does not shift the reference. It is set on down in
	 * onInterceptTouchEvent and updated only by onTouchEvent moves.
	 */
	private int lastTouchY;

	private ImageView headerArrow;
	private TextView headerTipText, headerTimeText;
	private ProgressBar headerProgressBar;
	private HeaderRefreshListener headerListener;

	private ImageView footerArrow;
	private TextView footerTipText;
	private ProgressBar footerProgressBar;
	private LayoutInflater inflater;
	private View headerView;
	private View footerView;

	/**
	 * findScrollable can set both fields; canPull checks the AdapterView first.
	 */
	private AdapterView<?> adapterView;
	private ScrollView scrollView;
	private RefreshStateListener refreshStateListener;

	/**
	 * 向上 向下动画
	 */
	private RotateAnimation reverseFlipAnimation;
	private RotateAnimation flipAnimation;
	/**
	 * 上次刷新时间的key
	 */
	private String lastUpdateKey;
	/**
	 * 底部加载回调的接口
	 */
	private FooterRefreshListener footerListener;

	/**
	 * stopRefresh is called on every footer move while hasNext is true, and continueRefresh on
	 * every finger up or cancel in either mode.
	 */
	public interface RefreshStateListener {
		void stopRefresh();

		void continueRefresh();
	}

	/**
	 * 当底部
	 * 进入底部加载数据回调的接口
	 * 
	 * @param refreshStateListener
	 */
	public void setLoadeMoreListe(RefreshStateListener refreshStateListener) {
		this.refreshStateListener = refreshStateListener;
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToRefreshView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		// Turns the arrow from 0 to -180 degrees around its centre over 250 ms and keeps the end
		// pose; reverseFlipAnimation turns it back.
		flipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipAnimation.setInterpolator(new LinearInterpolator());
		flipAnimation.setDuration(250);
		flipAnimation.setFillAfter(true);

		reverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseFlipAnimation.setInterpolator(new LinearInterpolator());
		reverseFlipAnimation.setDuration(250);
		reverseFlipAnimation.setFillAfter(true);

		inflater = LayoutInflater.from(getContext());
		// The header is inflated in the constructor, so it becomes child 0, ahead of the children
		// inflated from XML.
		initHeaderView();
	}

	public String displayUpadateTime() {
		// Times are in seconds, and 0 means none stored. Then the current time is shown and saved,
		// so later calls show that first-seen time until saveUpadateTime replaces it.
		long lastUpadate = LastUpdateDao.getInstance(context).getLastUpdate(lastUpdateKey);

		long now_time = System.currentTimeMillis() / 1000;

		String timeText = "";

		if (lastUpadate != 0) {
			timeText = getResources().getString(R.string.pull_refresh_header_refresh_update) + ":"
					+ DateUtils.converTime(context, lastUpadate);
		} else {
			timeText = getResources().getString(R.string.pull_refresh_header_refresh_update) + ":"
					+ DateUtils.converTime(context, now_time);
			LastUpdateDao.getInstance(context).saveLastUpdate(lastUpdateKey, now_time);
		}

		headerTimeText.setText(timeText);
		return timeText;
	}

	/**
	 * Writes the current time in seconds under lastUpdateKey, calling update when a nonzero value
	 * exists and save otherwise; a null context does nothing.
	 */
	public void saveUpadateTime(Context context) {
		if (context == null) {
			return;
		}
		long lastUpadate = LastUpdateDao.getInstance(context).getLastUpdate(lastUpdateKey);

		long now_time = System.currentTimeMillis() / 1000;

		if (lastUpadate != 0) {
			LastUpdateDao.getInstance(context).updateLastUpdate(lastUpdateKey, now_time);
		} else {
			LastUpdateDao.getInstance(context).saveLastUpdate(lastUpdateKey, now_time);
		}

	}

	/**
	 * A top margin of -headerHeight places the header just above the visible area. That margin is
	 * the single position value every pull adjusts.
	 */
	private void initHeaderView() {
		headerView = inflater.inflate(R.layout.refresh_header, this, false);
		if (headerView == null) {
			return;
		}

		headerTipText = (TextView) headerView.findViewById(R.id.tv_loading);
		headerArrow = (ImageView) headerView.findViewById(R.id.iv_refresh_sign);
		headerProgressBar = (ProgressBar) headerView.findViewById(R.id.pb_loading);
		if (headerProgressBar != null) {
			headerProgressBar.setVisibility(View.GONE);
		}

		headerTimeText = (TextView) headerView.findViewById(R.id.tv_last);
		headerTimeText.setVisibility(View.VISIBLE);

		measureView(headerView);

		headerHeight = headerView.getMeasuredHeight();

		LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		headerParams.topMargin = -headerHeight;

		addView(headerView, headerParams);
	}

	/**
	 * Added after the XML children, so it is the last child. It stays GONE until updateFooterState
	 * shows it.
	 */
	private void initFooterView() {
		footerView = inflater.inflate(R.layout.refresh_footer, this, false);
		if (footerView == null) {
			return;
		}
		footerArrow = (ImageView) footerView.findViewById(R.id.iv_more_sign);
		footerTipText = (TextView) footerView.findViewById(R.id.tv_moring);
		footerProgressBar = (ProgressBar) footerView.findViewById(R.id.pb_moring);
		footerProgressBar.setVisibility(View.GONE);

		measureView(footerView);

		footerHeight = footerView.getMeasuredHeight();

		LayoutParams footerParams = new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight);

		addView(footerView, footerParams);

		footerView.setVisibility(View.GONE);
	}

	/**
	 * The footer must be added before findScrollable, which skips the last child as the footer.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		initFooterView();

		findScrollable();
	}

	/**
	 * 设置是否允许刷新
	 * 
	 * @param refreshAble
	 */
	public void setRefreshAble(boolean refreshAble) {
		this.refreshAble = refreshAble;
	}

	public boolean getRefreshAble() {
		return refreshAble;
	}

	/**
	 * 设置是否允许加载更多
	 * 
	 * @param loadMoreAble
	 */
	public void setLoadMoreAble(boolean loadMoreAble) {
		this.loadMoreAble = loadMoreAble;
	}

	/**
	 * 设置是否还有更多数据
	 * 
	 * @param hasNext
	 */
	public void setIsHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}

	public boolean getLoadMoreAble() {
		return loadMoreAble;
	}

	/**
	 * 找到内部有滚动的view
	 */
	private void findScrollable() {
		// Header, content and footer make at least three children; with fewer, it returns without
		// finding anything. The loop excludes the last child, and the first match of each type is
		// replaced by any later one.
		int childCount = getChildCount();
		if (childCount < 3) {
			return;
		}

		for (int i = 0; i < childCount - 1; i++) {
			final View child = getChildAt(i);
			if (child instanceof AdapterView<?>) {
				adapterView = (AdapterView<?>) child;
			}
			if (child instanceof ScrollView) {
				scrollView = (ScrollView) child;
			}
		}

		if (adapterView == null && scrollView == null) {
			throw new IllegalArgumentException("must contain a AdapterView or ScrollView in this layout!");
		}
	}

	/**
	 * 计算view 的height和width
	 * 
	 * @param child
	 */
	private void measureView(View child) {
		// Measures a view before layout so its height is known. The parent spec of 0 is
		// UNSPECIFIED, so the width is unconstrained, and the height is exact only when the layout
		// gives a positive fixed height.
		if (child == null) {
			return;
		}

		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
		int lpHeight = params.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * 一旦有向下的动作，即刻拦截，防止子控件对触摸事件的拦截，包括ListView
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// lastTouchY is not updated on move here, so each delta is total travel since the down
		// point. Returning true takes the rest of the gesture from the child.
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaY = y - lastTouchY;
			if (canPull(deltaY)) {
				return true;
			}
			break;
		}
		return false;
	}

	/**
	 * After interception, each move applies only the distance since the previous move. A release
	 * then either commits the pull or snaps the header back to -headerHeight.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaY = y - lastTouchY;
			if (pullMode == MODE_HEADER) {
				updateHeaderState(deltaY);
			} else if (pullMode == MODE_FOOTER) {
				updateFooterState(deltaY);
			}
			lastTouchY = y;
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// pull_header 没有从边界返回2个状态，而是直接刷新或者直接回去
			// pull_footer 从边界返回2个状态，要么刷新要么继续
			if (refreshStateListener != null) {
				refreshStateListener.continueRefresh();
			}

			int topMargin = getHeaderTopMargin();

			if (pullMode == MODE_HEADER) {
				// A margin of 0 or more means the header is fully pulled into view.
				if (topMargin >= 0) {
					headerRefreshing();
				} else {
					setHeaderTopMargin(-headerHeight);
				}
			} else if (pullMode == MODE_FOOTER) {
				// 这个可能由刷新转化成LoadMore。没有LoadMore直接关闭loading没有更多信息；有其他数据执行LoadMore
				if (Math.abs(topMargin) >= headerHeight + footerHeight) {
					// 有更多的数据回调
					if (hasNext) {
						startLoadMore();
					} else {
						// When hasNext is false, releasing past the threshold resets and hides the
						// footer instead of loading.
						setLoadMoreComplete();
					}
				} else {
					setHeaderTopMargin(-headerHeight);
				}
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Every gesture is refused while a header or footer refresh is running.
	 */
	private boolean canPull(int deltaY) {
		// 如果已经在刷新中，直接返回
		if (headerState == STATE_REFRESHING || footerState == STATE_REFRESHING) {
			return false;
		}
		// 2. 处理AdapterView类型,LisstView ,GridView
		if (adapterView != null) {
			if (deltaY > pullThreshold) {
				// 可以刷新
				if (!refreshAble) {
					return false;
				}
				View child = adapterView.getChildAt(0);
				if (child == null) {
					return false;
				}

				// The first row must be at the top, either exactly at 0 or within 8 px of the top
				// padding: padding 10 with top 4 gives |4-10| = 6, which passes. An empty adapter
				// has no child 0 and never pulls.
				if (adapterView.getFirstVisiblePosition() == 0 && child.getTop() == 0) {
					pullMode = MODE_HEADER;
					return true;
				}

				int top = child.getTop();
				int padding = adapterView.getPaddingTop();
				if ((adapterView.getFirstVisiblePosition() == 0 && Math.abs(top - padding) <= 8)) {
					pullMode = MODE_HEADER;
					return true;
				}

			} else if (deltaY < -pullThreshold) {
				if (!loadMoreAble) {
					return false;
				}
				// 2. 如果不能再向下滑动，上拉（注意这里处理如果只有一个条目的情况）
				View child = adapterView.getChildAt(adapterView.getChildCount() - 1);
				if (child == null) {
					return false;
				}

				// The last row must be the adapter's final item, with its bottom inside this
				// view's height.
				if (child.getBottom() <= getHeight() && adapterView.getLastVisiblePosition() == adapterView.getCount() - 1) {
					pullMode = MODE_FOOTER;
					return true;
				}
			}
		}

		// 3. 处理ScrollView类型
		if (scrollView != null) {
			View child = scrollView.getChildAt(0);
			// This branch does not consult refreshAble or loadMoreAble. Its bottom test assumes
			// the ScrollView has a child.
			if (deltaY > 0 && scrollView.getScrollY() == 0) {// 如果下拉，并且ScrollY=0，显示HeaderView
				pullMode = MODE_HEADER;
				return true;
			} else if (deltaY < 0 && child.getMeasuredHeight() <= getHeight() + scrollView.getScrollY()) {// 如果上拉，并且滚动到底部，显示FooterView
				pullMode = MODE_FOOTER;
				return true;
			}
		}
		return false;
	}

	/**
	 * 更新header状态，已经scrollBy部分
	 * 
	 * @param deltaY
	 */
	private void updateHeaderState(int deltaY) {
		// The last-update text is refreshed on every header move.
		displayUpadateTime();

		int headerTopMargin = updateHeaderMargin(deltaY);
		// The arrow flips only on the transition into release, and flips back only when it leaves
		// release while still partly visible, so repeated moves do not restart the animation.
		if (headerTopMargin >= 0 && headerState != STATE_RELEASE) {
			// 开始松开刷新
			headerArrow.clearAnimation();
			headerArrow.startAnimation(flipAnimation);
			headerState = STATE_RELEASE;
			headerTipText.setText(getResources().getString(R.string.pull_refresh_header_release_refresh));
		} else if (headerTopMargin < 0 && headerTopMargin > -headerHeight && headerState == STATE_RELEASE) {
			headerArrow.clearAnimation();
			headerArrow.startAnimation(reverseFlipAnimation);
			headerState = STATE_PULL;
			headerTipText.setText(getResources().getString(R.string.pull_refresh_header_pull_fresh));
		}
	}

	/**
	 * 设置header刷新
	 */
	public void headerRefreshing() {
		// Pins the header fully open at margin 0 and swaps the arrow for the progress bar. The
		// arrow image is cleared here and restored by setRefreshComplete.
		headerState = STATE_REFRESHING;
		setHeaderTopMargin(0);
		headerArrow.setVisibility(View.GONE);
		headerArrow.clearAnimation();
		headerArrow.setImageDrawable(null);
		headerProgressBar.setVisibility(View.VISIBLE);
		headerTipText.setText(getResources().getString(R.string.pull_refresh_header_refreshing));
		// 如果底部正常显示，先隐藏。防止2个点击调用2次数据
		footerView.setVisibility(View.GONE);
		if (headerListener != null) {
			headerListener.onHeaderRefresh(this);
		}
	}

	/**
	 * 更新footer状态，已经scrollBy
	 * 
	 * @param deltaY
	 */
	private void updateFooterState(int deltaY) {
		// Negative deltas push the header margin below -headerHeight, revealing the footer. The
		// release threshold matches the one in onTouchEvent.
		footerView.setVisibility(View.VISIBLE);
		int footerTopMargin = updateHeaderMargin(deltaY);

		if (hasNext) {// 是否有更多数据,如果有才显示
			footerArrow.setVisibility(View.VISIBLE);
			footerTipText.setText(getResources().getString(R.string.pull_refresh_footer_pull_more));
			if (refreshStateListener != null) {
				refreshStateListener.stopRefresh();
			}
			if (Math.abs(footerTopMargin) >= headerHeight + footerHeight && footerState != STATE_RELEASE) {
				// 如果下拉距离大于底部view距离并且当前状态不为释放状态
				footerArrow.clearAnimation();
				footerArrow.startAnimation(flipAnimation);
				footerState = STATE_RELEASE;
				footerTipText.setText(getResources().getString(R.string.pull_refresh_footer_release_more));
			} else if (Math.abs(footerTopMargin) < headerHeight + footerHeight && footerState == STATE_RELEASE) {
				// 如果下拉距离小于底部view距离
				footerArrow.clearAnimation();
				footerArrow.startAnimation(reverseFlipAnimation);
				footerState = STATE_PULL;
			}
		} else {// 隐藏底部箭头图标和加载进度
			// 预留好增加无更多信息
			footerArrow.setVisibility(View.GONE);
			footerProgressBar.setVisibility(View.GONE);
			footerTipText.setText(getResources().getString(R.string.pull_refresh_footer_pull_no_more));
		}
	}

	/**
	 * 滑动控件逻辑处理(上下滚动刷对应的判断)
	 * 
	 * @param deltaY
	 * @return
	 */
	private int updateHeaderMargin(int deltaY) {
		// Movement is damped to 30% and truncated toward zero: margin -60 with delta 20 gives -54.
		LayoutParams headerLayoutParams = (LayoutParams) headerView.getLayoutParams();
		// 如果是刷新状态，并且 和 touch 开始滚动状态不一致。停止往反方向开始滚动
		float topMargin = headerLayoutParams.topMargin + 0.3f * deltaY;
		// 头部刷新状态 指滚动头部刷新一致。footer加载状态指滚动footer加载也一致。
		if (deltaY > 0 && pullMode == MODE_FOOTER && Math.abs(headerLayoutParams.topMargin) <= headerHeight) {
			// In footer mode, a downward move stops once the margin is back within headerHeight of
			// zero, so a footer drag cannot pull the header into view.
			return headerLayoutParams.topMargin;
		}
		// In header mode, an upward move stops once the header is fully hidden again.
		if (deltaY < 0 && pullMode == MODE_HEADER && Math.abs(headerLayoutParams.topMargin) >= headerHeight) {
			return headerLayoutParams.topMargin;
		}
		headerLayoutParams.topMargin = (int) topMargin;
		// 下拉高度最多为控件高度的一半
		int maxTopMargin = getHeight() / 2;
		// The downward pull is capped at half this view's height.
		if (headerLayoutParams.topMargin > maxTopMargin) {
			headerLayoutParams.topMargin = maxTopMargin;
		}
		headerView.setLayoutParams(headerLayoutParams);
		invalidate();
		return headerLayoutParams.topMargin;
	}

	/**
	 * 开始加载更多
	 */
	private void startLoadMore() {
		// Pins the margin at -(headerHeight+footerHeight), the same value the release threshold
		// uses, so the footer stays fully shown while loading.
		footerTipText.setText(getResources().getString(R.string.pull_refresh_footer_moring));
		footerState = STATE_REFRESHING;
		int top = -(headerHeight + footerHeight);
		setHeaderTopMargin(top);
		footerArrow.setVisibility(View.GONE);
		footerArrow.clearAnimation();
		footerArrow.setImageDrawable(null);
		footerProgressBar.setVisibility(View.VISIBLE);
		if (footerListener != null) {
			footerListener.onFooterRefresh(this);
		}
	}

	/**
	 * 滑动控件滚动距离
	 * 
	 * @param topMargin
	 *            高度
	 */
	private void setHeaderTopMargin(int topMargin) {
		// Used to pin or reset positions, with no damping or clamping.
		LayoutParams headerLayoutParams = (LayoutParams) headerView.getLayoutParams();
		headerLayoutParams.topMargin = topMargin;
		headerView.setLayoutParams(headerLayoutParams);
		invalidate();
	}

	/**
	 * 刷新完成
	 */
	public boolean setRefreshComplete() {

		// Always returns true.
		setHeaderTopMargin(-headerHeight);
		headerArrow.setVisibility(View.VISIBLE);
		headerArrow.setImageResource(R.drawable.pulltorefresh_arrow);
		headerProgressBar.setVisibility(View.GONE);
		headerTipText.setText(getResources().getString(R.string.pull_refresh_header_pull_fresh));
		headerState = STATE_PULL;

		return true;
	}

	/**
	 * The argument is ignored.
	 */
	public void onHeaderRefreshComplete(Character character) {
		setRefreshComplete();
	}

	/**
	 * 清除footer滑动结果
	 */
	public boolean setLoadMoreComplete() {

		// Returns the margin to -headerHeight, hides the footer again, and always returns true.
		setHeaderTopMargin(-headerHeight);
		footerArrow.setVisibility(View.VISIBLE);
		footerArrow.setImageResource(R.drawable.pulltorefresh_arrow_up);
		footerProgressBar.setVisibility(View.GONE);
		footerTipText.setText(getResources().getString(R.string.pull_refresh_footer_pull_more));
		footerState = STATE_PULL;
		footerView.setVisibility(View.GONE);
		return true;
	}

	/**
	 * 返回相对顶部高度
	 * 
	 * @return
	 */
	private int getHeaderTopMargin() {
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		return params.topMargin;
	}

	/**
	 * 头部的滑动监听
	 * 
	 * 
	 */
	public interface HeaderRefreshListener {
		public void onHeaderRefresh(PullToRefreshView view);
	}

	/**
	 * 底部滑动的监听
	 * 
	 * 
	 */
	public interface FooterRefreshListener {
		public void onFooterRefresh(PullToRefreshView view);
	}

	/**
	 * The key also scopes the stored update time. displayUpadateTime reads it on every header
	 * move, so it should be set before the user pulls.
	 */
	public void setOnRefreshListener(HeaderRefreshListener listener, String key) {
		headerListener = listener;
		lastUpdateKey = key;
	}

	public void setOnLoadMoreListener(FooterRefreshListener listener) {
		footerListener = listener;
	}
}
