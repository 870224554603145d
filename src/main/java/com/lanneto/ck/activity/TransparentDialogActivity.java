/*
 * Shows a message passed in the launching Intent under "msg" as a one-button dialog over a
 * full-screen, untitled window, and finishes when either dialog button is pressed. When the Intent
 * also carries a "notificationId", the positive button first clears that notification through
 * JPushInterface. With no "msg" extra, no dialog is built and the activity stays open.
 */
package com.lanneto.ck.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.module.bean.DialogMsg;
import com.lanneto.ck.utils.DialogUtils;

/**
 * 类描述：透明dialogActivity，通过Intent传递消息内容。只是一个简单的dialog类，
 *        用于显示消息内容
 */
public class TransparentDialogActivity extends Activity {
    private final Context context = this;
    public TextView textView;


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this call comes
        // ahead of the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        AppApplication.getInstance().addActivity(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.transparent_dialog_activity);
        Intent intent = getIntent();
        final int notificationId;
        String msg = intent.getStringExtra("msg");
        // -1 is the default when the extra is absent, and it marks that there is no notification
        // to clear.
        notificationId = intent.getIntExtra("notificationId",-1);//通知栏的消息
        if (msg !=null) {
            DialogMsg dialogMsg = new DialogMsg();
            dialogMsg.setMsgContent(msg);
            Dialog dialog = DialogUtils.getInstance().showDialogOne(context, dialogMsg, new DialogUtils.ConfirmClickListener<String>() {
                @Override
                public void doPositiveClick(String result) {
                    if (notificationId != -1){
                        //清除通知栏的消息
                        JPushInterface.clearNotificationById(context,notificationId);
                    }
                    finish();
                }

                @Override
                public void doNegativeClick(String result) {
                    finish();
                }
            });
            // When showDialogOne gives back no dialog, nothing is shown and the screen simply
            // stays up.
            if (dialog != null) {
                dialog.show();
            }
        }
    }
}
