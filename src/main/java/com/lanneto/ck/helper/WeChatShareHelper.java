/*
 * Shares a link to WeChat Moments through the Umeng ShareAction. When the content names a callback
 * URL, a completed share is reported by posting the content to that URL. The caller's activity and
 * ShareCallback are parked in static fields just before that post, and shareResultListener clears
 * them after either outcome, so only one reported share can be outstanding at a time.
 */
package com.lanneto.ck.helper;

import android.app.Activity;
import android.graphics.BitmapFactory;

import com.lanneto.ck.R;
import com.lanneto.ck.module.bean.GoldCoinResponseVo;
import com.lanneto.ck.module.bean.ShareContent;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppInfoHelper;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.LogUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.view.LoadingDialog;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class WeChatShareHelper {


    private static final RequestHelper.ResultCallback shareResultListener = new RequestHelper.ResultCallback() {

        @Override
        public void onSuccess(String result, String tag) {
            // With no pending share there is no one to report to.
            if (shareActivity == null) {
                return;
            }
            GoldCoinResponseVo r = JsonUtils.jsonToObject(result, GoldCoinResponseVo.class);
            if (r != null) {
                // A positive op_num reports "firstShare" and any other value reports an empty
                // type. A null parse reports nothing, but the pending state is still cleared
                // below.
                if (r.getOp_num() > 0) {
                    if (shareCallback != null) {
                        shareCallback.success("firstShare");
                    }
                } else if (shareCallback != null) {
                    shareCallback.success("");
                }
                ToastUtils.setCustomBlackToastLongInCenter(shareActivity, r.getReason());

            }
            shareCallback = null;
            shareActivity = null;
        }

        @Override
        public void onFailure(Exception error, String result, String tag) {
            if (shareActivity == null) {
                return;
            }
            if (result != null && !result.equals("")) {
                ToastUtils.setCustomToastLongInCenter(shareActivity, result);
            } else {
                ToastUtils.setCustomBlackToastLongInCenter(shareActivity, shareActivity.getString(R.string.net_time_out));
            }
            shareCallback = null;
            shareActivity = null;
        }
    };

    private static ShareCallback shareCallback;
    private static Activity shareActivity;

    public static void shareCycle(final Activity activity, final ShareContent content, final ShareCallback callback) {
        // Sharing stops unless the com.tencent.mm package is installed.
        if (!AppInfoHelper.getInstance().isAppInstall(activity, "com.tencent.mm")) {
            ToastUtils.setCustomToastLongInCenter(activity, "您尚未安装微信,请安装微信客户端");
            return;
        }
        content.setUserId(UserDao.getInstance(activity).getUserId());
        // Content without a logo gets the default share_logo drawable.
        if (content.getLogoId() == null) {
            content.setLogoId(R.drawable.share_logo);
        }
        LogUtils.iHttp("分享回调==>" + JsonUtils.objectToJsonNoAES(content));
        final String url = content.getLink();
        final String title = content.getTitle();
        final String callBackUrl = content.getCallBackUrl();
        final UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                // The static fields are filled only here, right before the post, so the reply can
                // reach this caller.
                if (content.getCallBackUrl() != null) {
                    shareCallback = callback;
                    shareActivity = activity;
                    RequestHelper.getInstance().startPostRequestWithDialog(callBackUrl, JsonUtils.objectToJson(content), shareResultListener, activity);
                }else {
                    ToastUtils.setCustomToastLongInCenter(activity,activity.getString(R.string.share_success));
                }

            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                ToastUtils.setCustomToastLongInCenter(activity,activity.getString(R.string.share_failed));
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                ToastUtils.setCustomToastLongInCenter(activity,activity.getString(R.string.share_cancel));
            }
        };

        // Static SDK Config settings stay in force for every later share in the process.
        Config.IsToastTip = false;
        com.umeng.socialize.utils.g.b = false;
        Config.dialog = new LoadingDialog(activity);
        // The share image is decoded from the logo resource.
        UMImage image = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), content.getLogoId()));
        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener).withMedia(image).withText("占位符").withTargetUrl(url).withTitle(title).share();
    }

    /**
     * success receives "firstShare" or an empty string from shareResultListener.
     */
    public interface ShareCallback {

        void success(String type);

        void fail(String message);
    }
}
