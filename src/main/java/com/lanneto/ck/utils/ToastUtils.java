/*
 * Shows short messages as system toasts, as centred toasts with inflated custom layouts, or, when
 * useDialogToast is true, as Dialog windows styled like toasts. The custom long and image toasts
 * reuse static Toast fields; each call removes the pending hideToastRunnable from handler and
 * posts a new one, and that runnable cancels and nulls all three shared toasts so the next call
 * rebuilds them. The exit tip, as toast or dialog, keeps one instance and compares against
 * lastMessage and lastShowTime to decide between re-showing and swapping text. Dialogs are closed
 * by runnables posted on dialogHandler.
 */
package com.lanneto.ck.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanneto.ck.R;

/**
 * 自定义Toast
 *
 */
public class ToastUtils {
    // 为了实现Toast的统一管理
    protected static Toast longToast; // 长时间显示的Toast

    /**
     * Keeps its custom view between calls so later exit tips only swap the text; hideToastRunnable
     * can still null it.
     */
    protected static Toast exitToast; // 用来显示返回提示。

    protected static Toast imageToast; // 带图标的Toast

    /**
     * When true, the custom-toast methods show Dialog windows instead of Toasts; nothing in this
     * class changes it.
     */
    protected static boolean useDialogToast = false;

    // 记录上次toast显示的内容
    private static String lastMessage;

    /**
     * lastShowTime, currentTime and lastMessage are shared by both the exit toast and the exit
     * dialog paths.
     */
    private static long lastShowTime;

    private static long currentTime;

    // 长时间显示
    private static final int DISMISS_DELAY_LONG = 2500;

    // 短时间显示
    private static final int DISMISS_DELAY_SHORT = 1000;

    // 带图标toast的图标：1 成功，2 失败
    public static final int IMAGE_SUCCESS = 1;
    public static final int IMAGE_ERROR = 2;

    /**
     * 短时间显示系统toast
     */
    public static void showShortToast(Context context, int messageId) {
        // The string resource id is resolved through the context before the toast is made.
        makeToast(context, context.getString(messageId), Toast.LENGTH_SHORT);
    }

    public static void showShortToast(Context context, String message) {
        makeToast(context, message, Toast.LENGTH_SHORT);
    }

    private static void makeToast(Context context, String mMessage, int DurationSeconds) {
        Toast.makeText(context, mMessage, DurationSeconds).show();
    }

    /**
     * Takes the message first and the context second, the reverse of showShortToast.
     */
    public static void showToast(String msg, Context mContext) {
        showShortToast(mContext, msg);
    }

    /**
     * 自定义toast显示在布局中间，3秒后自动隐藏。
     */
    public static void setCustomToastLongInCenter(Context context, final CharSequence message) {
        if (useDialogToast) {
            showDialogToast(context, message);
        } else {
            // A fresh layout is inflated on every call and then attached to the possibly reused
            // toast.
            View layout = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.custom_toast_black_bg, null);
            TextView mTextView = (TextView) layout
                    .findViewById(R.id.tv_content);
            mTextView.setText(message);
            // Removing the pending hide first means only the latest call's 3000 ms timer runs;
            // otherwise an earlier timer could cancel this newer toast early.
            handler.removeCallbacks(hideToastRunnable);
            // The toast is rebuilt after hideToastRunnable nulls it, so gravity and duration are
            // only set on creation.
            if (longToast == null) {
                longToast = new Toast(context);
                longToast.setDuration(Toast.LENGTH_SHORT);
                longToast.setGravity(Gravity.CENTER, 0, 0);
            }
            longToast.setView(layout);
            longToast.show();
            // 3秒后，自动隐藏
            handler.postDelayed(hideToastRunnable, 3000);
        }
    }

    /***
     * 自定义toast长时间显示在布局中间。
     */
    public static void setCustomToastLongInCenter2(Context context, final CharSequence message) {
        // Builds a new Toast every call, outside the shared fields, so hideToastRunnable never
        // cancels it.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.custom_toast_black_bg, null);
        TextView text = (TextView) view.findViewById(R.id.tv_content);
        text.setText(message);
        Toast t2 = new Toast(context);
        t2.setDuration(Toast.LENGTH_LONG);
        t2.setGravity(Gravity.CENTER, 0, 0);
        t2.setView(view);
        t2.show();
    }

    public static void setCustomToastExitTipInCenter(Context context,
                                                     final CharSequence message) {
        if (useDialogToast) {
            showExitTipDialog(context, message);
        } else {
            // On first use the toast is built and shown, but lastMessage is not updated here, so
            // the next call compares against whatever it held before.
            if (exitToast == null) {
                View layoutExitTip = ((LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.custom_toast, null);
                exitToast = new Toast(context);

                TextView mTextView = (TextView) layoutExitTip
                        .findViewById(R.id.tv_content);
                mTextView.setText(message);

                exitToast.setView(layoutExitTip);
                exitToast.setGravity(Gravity.CENTER, 0, 0);
                exitToast.setDuration(Toast.LENGTH_SHORT);
                exitToast.show();
                lastShowTime = System.currentTimeMillis();
            } else {
                currentTime = System.currentTimeMillis();
                // Same text re-shows whenever at least 1 ms has passed since the last call;
                // changed text is written into the existing view and shown at once.
                if (message.equals(lastMessage)) {// 如果文字显示不相同，立即显示。
                    if (currentTime - lastShowTime > 0) {
                        exitToast.show();
                    }
                } else {
                    lastMessage = message.toString();
                    // Depends on getView() still returning the custom layout attached when the
                    // toast was created.
                    TextView mTextView = (TextView) exitToast.getView().findViewById(R.id.tv_content);
                    mTextView.setText(message);
                    exitToast.show();
                }
                // Stored in both branches, so the gap is measured from the previous call, not from
                // the last visible show.
                lastShowTime = currentTime;
            }
        }

    }

    /**
     * 自定义toast 彩色背景，显示在布局中间，1秒后隐藏
     *
     * @param iconDraw 1 成功图标，2 失败图标
     */
    public static void setCustomColorfulImageToastShortInCenter(Context context,
                                                                final CharSequence message, int iconDraw) {
        if (useDialogToast) {
            showDarkDialogToast(context, message);
        } else {
            View layoutCustomColorfulToast = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.custom_toast_colorful_image_bg, null);
            ImageView mImageView = (ImageView) layoutCustomColorfulToast
                    .findViewById(R.id.iv_status);

            // Only 1 (IMAGE_SUCCESS) and 2 (IMAGE_ERROR) set an icon; other values keep whatever
            // image the layout defines.
            switch (iconDraw) {
                case 1:
                    mImageView.setImageResource(R.drawable.icon_success);
                    break;
                case 2:
                    mImageView.setImageResource(R.drawable.icon_fail);
                    break;
            }

            TextView mTextView = (TextView) layoutCustomColorfulToast
                    .findViewById(R.id.tv_content);
            mTextView.setText(message);
            handler.removeCallbacks(hideToastRunnable);
            // On first creation the toast is shown here and then again two lines below with the
            // same view.
            if (imageToast == null) {
                imageToast = new Toast(context);
                imageToast.setView(layoutCustomColorfulToast);
                imageToast.setGravity(Gravity.CENTER, 0, 0);
                imageToast.setDuration(Toast.LENGTH_SHORT);
                imageToast.show();
            }
            imageToast.setView(layoutCustomColorfulToast);
            imageToast.show();
            // After 1000 ms hideToastRunnable cancels and clears all three shared toasts, not only
            // this one.
            handler.postDelayed(hideToastRunnable, DISMISS_DELAY_SHORT);
        }
    }

    /**
     * Made with the no-argument constructor, so it binds to the looper of the thread that loads
     * this class, and posted runnables run there.
     */
    private static Handler handler = new Handler();
    private static Runnable hideToastRunnable = new Runnable() {
        public void run() {
            // Cancels every shared toast no matter which method posted it; nulling forces the next
            // call to build a fresh Toast with its setup.
            if (longToast != null) {
                longToast.cancel();
                longToast = null;
            }

            if (exitToast != null) {
                exitToast.cancel();
                exitToast = null;
            }

            if (imageToast != null) {
                imageToast.cancel();
                imageToast = null;
            }
        }
    };

    /**
     * 长时间toast 显示黑色背景
     */
    public static void setCustomBlackToastLongInCenter(Context context, final CharSequence message) {
        // Both the black and the white variant delegate here, so they look the same.
        setCustomToastLongInCenter(context, message);
    }

    /**
     * 长时间Toast
     */
    public static void setCustomWhiteToastLongInCenter(Context context, final CharSequence message) {
        setCustomToastLongInCenter(context, message);

    }

    private static void showDialogToast(final Context context, final CharSequence message) {
        // A finishing Activity gets no dialog, so nothing is attached to a window that is closing.
        if (context instanceof Activity && (((Activity) context).isFinishing())) {
            return;
        }

        // Each call builds a new Dialog, referenced afterwards only by its delayed dismiss
        // runnable.
        final Dialog dialog = new Dialog(context, R.style.Dialog_Toast);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // 设置布局形变动画
        window.setWindowAnimations(R.style.Dialog_Toast_Tran);

        // Back and search keys are consumed, so the user cannot close the dialog; only the timer
        // does.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.custom_toast_black_bg, null, false);
        dialog.setContentView(layout);

        TextView mTextView = (TextView) layout.findViewById(R.id.tv_content);
        mTextView.setText(message);

        // The dismiss is posted before show and fires 2500 ms later on dialogHandler.
        dialogHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, DISMISS_DELAY_LONG);
        dialog.show();
    }

    private static void showExitTipDialog(final Context context, final CharSequence message) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated on every call but only used when the dialog is created; later calls
        // change the text inside the existing dialog.
        View view = inflater.inflate(R.layout.custom_toast, null, false);

        final TextView mTextView = (TextView) view
                .findViewById(R.id.tv_content);
        mTextView.setText(message);

        // The finishing check applies only on creation; a reused exitDialog is shown without it.
        if (exitDialog == null) {
            if (context instanceof Activity && (((Activity) context).isFinishing())) {
                return;
            }

            exitDialog = new Dialog(context, R.style.Dialog_Toast);
            exitDialog.setContentView(view);

            exitDialog.setCanceledOnTouchOutside(false);
            Window window = exitDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            // 设置布局形变动画
            window.setWindowAnimations(R.style.Dialog_Toast_Tran);

            exitDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });


            // The newly built dialog is shown by the final show call below, not inside this
            // branch.
            lastShowTime = System.currentTimeMillis();
        } else {
            currentTime = System.currentTimeMillis();
            // Same text re-shows here only after more than 1000 ms, unlike the > 0 check on the
            // toast path.
            if (message.equals(lastMessage)) {// 如果文字显示不相同，立即显示。
                if (currentTime - lastShowTime > 1000)
                    exitDialog.show();
            } else {
                lastMessage = message.toString();
                ((TextView) exitDialog.findViewById(R.id.tv_content)).setText(message);
                exitDialog.show();
            }
            lastShowTime = currentTime;
        }

        // Every call posts its own 1000 ms dismiss and none are removed, so the earliest pending
        // one closes the dialog.
        dialogHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                exitDialog.dismiss();
            }
        }, DISMISS_DELAY_SHORT);
        // Reached on both branches, so this also shows the dialog built on first use.
        exitDialog.show();
    }

    /**
     * Built like showDialogToast, with the same black layout, key handling and 2500 ms dismiss.
     */
    private static void showDarkDialogToast(final Context context, final CharSequence message) {
        if (context instanceof Activity && (((Activity) context).isFinishing())) {
            return;
        }
        final Dialog dialog = new Dialog(context, R.style.Dialog_Toast);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // 设置布局形变动画
        window.setWindowAnimations(R.style.Dialog_Toast_Tran);

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });


        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.custom_toast_black_bg, null, false);
        dialog.setContentView(layout);


        TextView mTextView = (TextView) layout.findViewById(R.id.tv_content);
        mTextView.setText(message);


        dialogHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, DISMISS_DELAY_LONG);
        dialog.show();
    }

    /**
     * Dismiss runnables for dialogs go here, so handler.removeCallbacks never affects them.
     */
    private static Handler dialogHandler = new Handler();
    /**
     * Created once and never set back to null, so it stays tied to the context of its first
     * creation.
     */
    private static Dialog exitDialog;
}
