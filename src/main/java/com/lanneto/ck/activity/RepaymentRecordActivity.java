/*
 * Shows a user's repayment summary one year at a time, with an expandable list of groups whose
 * rows load when a group is opened. On start it posts a year request with an empty date, and
 * yearPlanCallback hands the reply to showYearPlan. That method fills the shared fields
 * paymentSituationList, yearList and selectedYear, the list adapter and the yearly total. Picking
 * a year in QueryHistoryDialog sends the year request again for that year. Opening a group posts a
 * month request built from selectedYear and that group's payment time, and expands the group only
 * once its rows have arrived.
 */
package com.lanneto.ck.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.adapter.RepaymentGroupAdapter;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.module.bean.AccountRePlanHistMonOutputMsgVo;
import com.lanneto.ck.module.bean.AccountRePlanHistYearOutputMsgVo;
import com.lanneto.ck.module.bean.AccountRepaymentPlanHistInputMsgVo;
import com.lanneto.ck.module.bean.RepaymentPlanHistYResponseVo;
import com.lanneto.ck.module.bean.RepaymentYearDialogVo;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.NetworkUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.RequestHelper.ResultCallback;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.widget.DCTextView;
import com.lanneto.ck.widget.QueryHistoryDialog;
import com.lanneto.ck.widget.el.ExpandableWrapperAdapter;
import com.lanneto.ck.widget.el.FGExpandableListView;

import java.util.List;

/**
 * Listens for year picks from the history dialog through onItemClick.
 */
public class RepaymentRecordActivity extends BaseActivity implements QueryHistoryDialog.OnYearClickListener{
	private TextView yearMoneyView;
	private DCTextView queryHistoryButton;
	private FGExpandableListView repayRecordListView;
	private RepaymentGroupAdapter repayRecordAdapter;
	/**
	 * Groups from the latest year response; a group's position in the list view indexes this list
	 * when the month date is built.
	 */
	private List<RepaymentPlanHistYResponseVo>  paymentSituationList;
	/**
	 * Null until the first year response arrives; it then decides how showYearPlan labels the
	 * button and prefixes every month request.
	 */
	private String selectedYear;
	/**
	 * Years offered by the history dialog, replaced on each year response.
	 */
	List<RepaymentYearDialogVo> yearList;
	private TextView yearMoneyTitleView;
	private View emptyView;
	private View contentContainerView;
	/**
	 * A new dialog is built on each button click; onItemClick checks it before dismissing.
	 */
	private QueryHistoryDialog queryHistoryDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	@Override
	protected void setListener() {
		queryHistoryButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!NetworkUtils.isNetworkConnected(RepaymentRecordActivity.this)){
					ToastUtils.showShortToast(RepaymentRecordActivity.this,"网络不给力,请联网后再重试");
					return;
				}
					// The dialog gets whatever yearList the last year response gave, which is null
					// if none has arrived yet.
					queryHistoryDialog = new QueryHistoryDialog(context);
					queryHistoryDialog.setData(yearList);
					queryHistoryDialog.setOnItemClickListener(RepaymentRecordActivity.this);
					queryHistoryDialog.show();
				}
			});
		// Returning true consumes the click, so the list never toggles by itself; every expand and
		// collapse happens in this handler.
		repayRecordListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(final ExpandableListView parent, View v, final int groupPosition,
					long id) {
				// A closed group is opened only after its month rows arrive, while an open one is
				// just collapsed.
				if(!parent.isGroupExpanded(groupPosition)){
					if(!NetworkUtils.isNetworkConnected(RepaymentRecordActivity.this)){
						ToastUtils.setCustomBlackToastLongInCenter(RepaymentRecordActivity.this,"网络不给力,请联网后再重试");
						parent.collapseGroup(groupPosition);
						return true;
					}
					AccountRepaymentPlanHistInputMsgVo repaymentplanVo = new AccountRepaymentPlanHistInputMsgVo();
					repaymentplanVo.setUserId(UserDao.getInstance(context).getUserId());
					// The date joins the shown year and the group's payment time with a dash: year
					// Y and time P give "Y-P".
					repaymentplanVo.setPaymentDate(selectedYear +"-"+ paymentSituationList.get(groupPosition).getPayment_time());
					
					RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.PAYMENT_MONTH_URL, JsonUtils.objectToJson(repaymentplanVo), new ResultCallback() {
						@Override
						public void onSuccess(String result, String caller) {
							AccountRePlanHistMonOutputMsgVo  accountRePlanHistVo = JsonUtils.jsonToObject(result,AccountRePlanHistMonOutputMsgVo.class) ;	 
							// Any result code other than the string "true" leaves the group closed
							// and shows nothing.
							if("true".equals(accountRePlanHistVo.getResultcode())){
								// The rows are stored for this group before expandGroup, so the
								// adapter already has children when the list asks for them.
								repayRecordAdapter.setItemChildGroupLinkedHashMap(groupPosition, accountRePlanHistVo.getPaymentSituationList());
								parent.expandGroup(groupPosition);
							}
						}

						@Override
						public void onFailure(Exception e, String reason, String caller) {
							// A null or empty reason falls back to the generic timeout string.
							if (reason == null || reason.equals("")) {
								ToastUtils.setCustomToastLongInCenter(context, getString(R.string.net_time_out));
							} else {
								ToastUtils.setCustomToastLongInCenter(context, reason);
							}
						}
					}, context);
				}else{
					parent.collapseGroup(groupPosition);
				}	
				return true;
			}
		});
	}
	/**
	 * Posts the year request with the user id and the given date; the reply goes to
	 * yearPlanCallback, so the initial load and dialog picks share one handler.
	 */
	private void requestPlanHistory(String date) {
		AccountRepaymentPlanHistInputMsgVo repaymentplanVo = new AccountRepaymentPlanHistInputMsgVo();
		repaymentplanVo.setUserId(UserDao.getInstance(context).getUserId());
	    repaymentplanVo.setPaymentDate(date);
		RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.PAYMENT_YEAR_URL, JsonUtils.objectToJson(repaymentplanVo), yearPlanCallback, context);
	}
	@Override
	protected void setData() {
		// An empty date leaves the year to the server; because selectedYear is still null, the
		// reply's current year becomes the selected year.
		requestPlanHistory("");
	}
	TextView midTitleView;
	@Override
	protected int getContentViewByID() {
		return R.layout.repayment_record_activity;
	}
	private final ResultCallback yearPlanCallback = new ResultCallback() {
		@Override
		public void onSuccess(String result, String caller) {
			AccountRePlanHistYearOutputMsgVo accountRePlanHistVo = JsonUtils.jsonToObject(result,
					AccountRePlanHistYearOutputMsgVo.class);
		        accountRePlanHistVo.getPaymentSituationList();
			// A result code other than "true" is ignored and the screen keeps its old data.
			if ("true".equals(accountRePlanHistVo.getResultcode())) {
				showYearPlan(accountRePlanHistVo);
			}
		}

		@Override
		public void onFailure(Exception e, String reason, String caller) {
			if (reason == null || reason.equals("")) {
				ToastUtils.setCustomToastLongInCenter(context, getString(R.string.net_time_out));
			} else {
				ToastUtils.setCustomToastLongInCenter(context, reason);
			}
		}
	};
	 /**
	  * Rebuilds the screen from a year response: picks the empty view or the content, sets the
	  * button label and title, swaps in the new groups and shows the total.
	  */
	 private void showYearPlan(AccountRePlanHistYearOutputMsgVo accountRePlanHistVo) {
			synchronized (this) {
				paymentSituationList = accountRePlanHistVo.getPaymentSituationList();		
	    	    yearList = accountRePlanHistVo.getPaymentYears();
				// The content is revealed only when the empty view is currently shown; a non-empty
				// list leaves the visibility as it is otherwise.
				if(paymentSituationList!=null&&paymentSituationList.size()>0){
					if(emptyView.isShown()){
						emptyView.setVisibility(View.GONE);
						contentContainerView.setVisibility(View.VISIBLE);
					}		
				}else{
					emptyView.setVisibility(View.VISIBLE);
					contentContainerView.setVisibility(View.GONE);
				}
				// The first response labels the button as an invitation to choose a year, and
				// later ones label it with the chosen year.
				if (selectedYear==null) {
					selectedYear =accountRePlanHistVo.getCurrentYear();	
					// An empty year list hides the history button and returns early, so the
					// adapter, title and total are not set for this response.
					if(yearList!=null && yearList.size()<=0){
						queryHistoryButton.setVisibility(View.GONE);
						emptyView.setVisibility(View.VISIBLE);
						contentContainerView.setVisibility(View.GONE);
						return;
					}
					if(yearList!=null && yearList.size()>0 && yearList.contains(selectedYear) ){
						emptyView.setVisibility(View.VISIBLE);
						contentContainerView.setVisibility(View.GONE);
					}
					queryHistoryButton.setText("选择查看更多年限");
				}else{
					queryHistoryButton.setText(selectedYear);
				}
				yearMoneyTitleView.setText(selectedYear + "年定期还款共");
				// The first response creates the adapter inside an ExpandableWrapperAdapter, and
				// later responses reuse it.
				if (repayRecordAdapter == null) {
					repayRecordAdapter = 
							new RepaymentGroupAdapter(RepaymentRecordActivity.this, paymentSituationList);
					ExpandableWrapperAdapter adapter = new ExpandableWrapperAdapter(repayRecordAdapter);
					repayRecordListView.setAdapter(adapter);
				} else {
					// Every old group is collapsed using the old count before the list is swapped,
					// and the cached children are cleared, so rows loaded for one year never show
					// under another year's group.
					int count = repayRecordAdapter.getmGroupList().size();
					for (int position = 0; position < count; position++) {
						repayRecordListView.collapseGroup(position);
					}
					repayRecordAdapter.setmGroupList(paymentSituationList);
					repayRecordAdapter.clearChildGroupLinkedHashMap();
					repayRecordAdapter.notifyDataSetChanged();
				}
				yearMoneyView.setText("￥"+ accountRePlanHistVo.getTotal_amount());
		
			}
		}
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		yearMoneyTitleView  = (TextView) findViewById(R.id.tv_year_money_title);
		yearMoneyView = (TextView) findViewById(R.id.tv_year_money);
		midTitleView = getViewById(R.id.tv_mid);
		queryHistoryButton= (DCTextView) findViewById(R.id.tv_query_repay_history);		
		repayRecordListView = (FGExpandableListView) findViewById(R.id.expand_list_view_repay_record);
		// A null indicator removes the list's default group arrow.
		repayRecordListView.setGroupIndicator(null);
		TextView midTitleView = (TextView) findViewById(R.id.tv_mid);	
		emptyView = findViewById(R.id.ll_empty);
		contentContainerView= findViewById(R.id.ll_content_container);
		midTitleView.setText("还款概况");
		repayRecordListView.setChildDivider(new ColorDrawable(0xFF000000 ));
		repayRecordListView.setOnScrollFloatingGroupListener(new FGExpandableListView.OnScrollFloatingGroupListener() {
			
			@Override
			public void onScrollFloatingGroupListener(View child, int scrollY) {
				// The scale is 0 at scrollY 0 and 1 when scrollY equals minus the child's height:
				// scrollY -50 with height 100 gives 0.5, so red is 162 + 93 × 0.5 = 208.5, which
				// truncates to 208.
				final float scale = -scrollY/(float)child.getHeight();
				int toolbar_red = (int) (162 + (255 - 162) * scale);
				int toolbar_green = (int) (201 + (255 - 201) * scale);
				int toolbar_blue = (int) (85 + (255 - 85) * scale);
				Color.argb(255, toolbar_red, toolbar_green, toolbar_blue);
				int statusBar_red = (int)(255 - (255 - 0) * scale);
				int statusBar_green = (int) (255 - (255 - 0) * scale);
				int statusBar_blue = (int) (255 - (255 - 0) * scale);
				Color.argb(255, statusBar_red, statusBar_green, statusBar_blue);
			}
		});
	
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (clickId) {
		// The back arrow closes the screen; the id checked here is the inherited clickId.
		case R.id.iv_back:
			back();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	public void onItemClick(String year) {
		// The network check comes before dismissing, so without a connection the dialog stays open
		// and nothing changes.
		if(!NetworkUtils.isNetworkConnected(RepaymentRecordActivity.this)){
			ToastUtils.showShortToast(RepaymentRecordActivity.this,"网络不给力,请联网后再重试");
			return;
		}
		if(queryHistoryDialog!= null&&queryHistoryDialog.isShowing()){
			queryHistoryDialog.dismiss();
			// selectedYear is set before the reply, so showYearPlan takes its non-null branch and
			// puts this year on the button.
			selectedYear=year;
		}
		
		requestPlanHistory(year);
	}
	@Override
	public void onItemLongClick(int position) {
		
	}

}
