/*
 * Runs a car booking screen. setData sets up a non-pullable list and calls startLoading, which
 * posts the user id to the booking index endpoint. setRefreshDatas parses the reply into
 * bookingInfo and fills the web view, term count, invite code, banner and list. The buy and invite
 * buttons act only once bookingInfo exists, and returning from the order screen reloads the data.
 */
package com.lanneto.ck.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.adapter.BookingCarAdapter;
import com.lanneto.ck.base.BaseListActivity;
import com.lanneto.ck.helper.WeChatShareHelper;
import com.lanneto.ck.module.bean.BookingCarIndexOutputVo;
import com.lanneto.ck.module.bean.BookingCarInfoVo;
import com.lanneto.ck.module.bean.BookingCarOrderInputVo;
import com.lanneto.ck.module.bean.ShareContent;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.view.smartimageview.SmartImageView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

/***
 * 优惠购车
 */
public class FavorableBuyActivity extends BaseListActivity {
    private TextView invitedCodeView;
    private TextView termCountView;
    private WebView webView;
    private SmartImageView bannerView;
    private BookingCarAdapter bookingAdapter;
    /**
     * Null until an index reply is parsed, and both button branches in onClick check for that
     * first.
     */
    BookingCarIndexOutputVo bookingInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setListener() {
        getViewById(R.id.tv_buy_car).setOnClickListener(this);
        getViewById(R.id.tv_invite).setOnClickListener(this);
        // itemClickListener is set by a field initializer, so it already exists when setListener
        // runs.
        listView.setOnItemClickListener(itemClickListener );
    }

    @Override
    protected void setData() {
        addPullView();

        // Both pull gestures are off, so in this class only setData and onActivityResult trigger a
        // load.
        pullToListview.setLoadMoreAble(false);
        pullToListview.setRefreshAble(false);
        tv_mid.setText(getString(R.string.youhuigouche));

        bookingAdapter = new BookingCarAdapter(context);

        listView.setAdapter(bookingAdapter);

        startLoading();
    }

    @Override
    protected void startLoading() {
        BookingCarOrderInputVo vo = new BookingCarOrderInputVo();
        vo.setUserId(UserDao.getInstance(context).getUserId());
        RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.CAR_BOOKING_INDEX_URL,
                JsonUtils.objectToJsonNoAES(vo), refreshCallBackNoAes, context);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        bannerView = getViewById(R.id.stv_activity);
        invitedCodeView = getViewById(R.id.tv_invited_code);
        webView = getViewById(R.id.wv);
        termCountView = getViewById(R.id.tv_term_count);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (clickId) {
            case R.id.tv_buy_car:
                if (bookingInfo!=null) {
                    // The flag is compared as a string with the literal first, so a null flag goes
                    // to the toast with the server's canBookingReason.
                    if("true".equals(bookingInfo.getCanBookingFlag()))
                    {
                        // onActivityResult checks request code 200 to reload after the order
                        // screen closes.
                        startActivityForResult(new Intent(context , OrderCarActivity.class), 200);
                    }
                    else
                    {
                        ToastUtils.setCustomBlackToastLongInCenter(context, bookingInfo.getCanBookingReason());
                    }
                }
                break;
            case R.id.tv_invite:
                if (bookingInfo == null) {
                    break;
                }
                // The title and link come from the server's shareInfo; only the logo is local.
                ShareContent content = new ShareContent();
                content.setTitle(bookingInfo.getShareInfo().getTitle());
                content.setLink(bookingInfo.getShareInfo().getShareUri());
                content.setLogoId(R.drawable.share_car);
                WeChatShareHelper.shareCycle(context, content, null);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the share SDK before the reload check, so results of shares
        // started here reach it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Reloads whenever the order screen returns, whatever resultCode it set.
        if (requestCode == 200)
        {
            startLoading();
        }
    }

    @Override
    protected void setRefreshDatas(String json) {
        super.setRefreshDatas(json);
        bookingInfo = JsonUtils.json2ObjectNoAES(json, BookingCarIndexOutputVo.class);
        webView.loadUrl(bookingInfo.getWebViewUrl());
        // Builds the label as "*" + count + "期"; a count of 12 shows "*12期".
        termCountView.setText("*" + bookingInfo.getFqqs() +"期");
        invitedCodeView.setText(bookingInfo.getInviteCode());
        bannerView.setImageUrl(bookingInfo.getBannerUri());
        List<BookingCarInfoVo> data = bookingInfo.getBookingCarInfoList();
        bookingAdapter.setDatas(data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page name comes from the same string resource as the title, and onPause ends the same
        // name.
        MobclickAgent.onPageStart(getString(R.string.youhuigouche));
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.youhuigouche));
        MobclickAgent.onPause(this);
    }
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // Finds the tapped row by position in the adapter and opens HtmlNewActivity titled
            // "车辆详情" on that car's detail_uri.
            BookingCarInfoVo bookingCarInfoVo = bookingAdapter.getData(position);
            skip("title", "车辆详情", "url", bookingCarInfoVo.getDetail_uri(), HtmlNewActivity.class,false);
        }
    };
    @Override
    protected int getContentViewByID() {
        return R.layout.favorable_buy_activity;
    }
}
