/*
 * Lists the agreement documents for one plan type in a RecyclerView and opens the tapped one in
 * HtmlNewActivity. setType must be called before lazy init, because setData reads agreementType
 * once to decide the second entry. The first entry is always the platform member covenant, and a
 * type other than 0 or 1 leaves it as the only entry. The back arrow and the host's back key both
 * run back(), which pops the back stack.
 */
package com.lanneto.ck.fragmentation.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.activity.HtmlNewActivity;
import com.lanneto.ck.adapter.AgreementAdapter;
import com.lanneto.ck.adapter.AgreementAdapter.OnRecyclerViewListener;
import com.lanneto.ck.callback.BackForwardListener;
import com.lanneto.ck.fragmentation.activity.MainFragmentActivity;
import com.lanneto.ck.fragmentation.base.BaseFragment;
import com.lanneto.ck.module.bean.ProtocalBeanInfo;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 相关协议
 */
public class RelevantAgreementFragment extends BaseFragment implements OnRecyclerViewListener, BackForwardListener{
	public final static int TYPE_PERSONAL_ACCIDENT = 0;
	/**
	 * The two supported values are 0 and 1; setData adds only the covenant entry for any other
	 * value.
	 */
	public final static int TYPE_VEHICLE_LOSS = TYPE_PERSONAL_ACCIDENT + 1;

	private TextView titleView;
	private RecyclerView agreementList;
	/**
	 * Defaults to 0, so without a setType call the personal-accident agreement is listed.
	 */
	private int agreementType;
	
	public void setType(int type){
		agreementType = type;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.mutual_relevant_agreement_fragment, container, false);
		super.onCreateView(inflater, container, savedInstanceState);
		return fragmentView;
	}
	
	@Override
	public void onLazyInitView(@Nullable Bundle savedInstanceState) {
		super.onLazyInitView(savedInstanceState);
		setData(fragmentView);
		setListener(fragmentView);
	}
	
	@Override
	public void initView(View fragmentView) {
		agreementList = getViewById(fragmentView, R.id.recycle_view_xieyi);
		titleView = getViewById(fragmentView, R.id.tv_mid);
	}
	
	@Override
	public void setListener(View fragmentView) {
		getViewById(fragmentView, R.id.iv_left).setOnClickListener(this);
		if(getActivity() instanceof MainFragmentActivity){
			((MainFragmentActivity) getActivity()).setBackListener(this);
			((MainFragmentActivity) getActivity()).setInterception(true);
		}
	}

	/**
	 * Built in setData, and onItemClick indexes it by adapter position, so it holds one or two
	 * entries.
	 */
	List<ProtocalBeanInfo> protocols;
	@Override
	protected void setData(View fragmentView) {
		titleView.setText("相关协议");
		// list协议
		LinearLayoutManager llm = new LinearLayoutManager(agreementList.getContext());
		agreementList.setLayoutManager(llm);
		protocols = new ArrayList<ProtocalBeanInfo>();
		ProtocalBeanInfo protocal = new ProtocalBeanInfo();
		ProtocalBeanInfo calProtocal = new ProtocalBeanInfo();
		protocal.title = "微互助平台会员公约";
		protocal.url = AppConstants.HELP_PLAN_WEI_AGREEMENT_URL;
		protocols.add(protocal);
		// For example, type 1 skips this branch and adds the motor-vehicle-loss agreement instead,
		// giving two rows.
		if (agreementType == TYPE_PERSONAL_ACCIDENT) {
			calProtocal.title = "个人交通意外互助计划";
			calProtocal.url = AppConstants.HELP_PLAN_PERSON_AGREEMENT_URL;
			protocols.add(calProtocal);
		} else if(agreementType == TYPE_VEHICLE_LOSS){
			calProtocal.title = "个人机动车失联互助计划";
			calProtocal.url = AppConstants.HELP_PLAN_CAR_AGREEMENT_URL;
			protocols.add(calProtocal);
		}
		// The adapter receives the same list that onItemClick reads, so the row positions match
		// the list indices.
		AgreementAdapter aad = new AgreementAdapter(protocols);
		aad.setOnRecyclerViewListener(this);
		agreementList.setAdapter(aad);
	}

	public void back() {
		getBaseActivity().getSupportFragmentManager().popBackStack();
		if(getActivity() instanceof MainFragmentActivity){
			((MainFragmentActivity) getActivity()).setInterception(true);
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (clickId) {
		case R.id.iv_left:
			back();
			break;
		default:
			break;
		}
	}
	@Override
	public void onItemClick(int position) {
		// Passes the entry's title and url as key/value extras to HtmlNewActivity.
		getBaseActivity().skip("title", protocols.get(position).title, "url", protocols.get(position).url, HtmlNewActivity.class, false);
	}
	@Override
	public boolean onItemLongClick(int position) {
		// Returns false after the toast, leaving the long press unconsumed.
		ToastUtils.showShortToast(_mActivity, "条目长点击了");
		return false;
	}
	/*
	 * 监听返回键 实现接口自带的方法
	 */
	@Override
	public void onBackForward() {
		// Routed here only when setListener found a MainFragmentActivity host.
		back();
	}
}
