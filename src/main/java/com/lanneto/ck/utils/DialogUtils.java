/*
 * Builds the app's modal dialogs: each builder inflates a layout, fills title, message and button
 * labels from a DialogMsg or plain arguments, wires clicks to a listener interface declared at the
 * end of the class, and returns the Dialog without showing it. Every builder first returns null
 * when the context is a finishing Activity, so callers must null-check the result before calling
 * show(). Most builders block the back and search keys and outside touches, so only the layout's
 * own controls close them. Three instance builders reached through getInstance() record their
 * message view on the shared singleton. showCZDialg reads the login state to choose between a
 * success callback and a full-screen recharge prompt.
 */
package com.lanneto.ck.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.activity.FirstRechargeActivity;
import com.lanneto.ck.activity.FirstRechargeNewActivity;
import com.lanneto.ck.activity.RechargeActivity;
import com.lanneto.ck.module.bean.DialogMsg;
import com.lanneto.ck.module.bean.UserLoginResponseVo;
import com.lanneto.ck.module.custody_xw.BankDepositLogic;
import com.lanneto.ck.view.smartimageview.SmartImageView;

public class DialogUtils {
    /**
     * Created eagerly when the class loads. The private constructor leaves getInstance() as the
     * only way to reach the instance builders, so contentTextView is a single field shared by
     * every caller in the process.
     */
    private static DialogUtils instance = new DialogUtils();
    /**
     * Null until the first recording builder runs. Any reader must null-check it, because the
     * detach listener registered in keepContentView clears it when the recorded view leaves its
     * window, for example after dismiss().
     */
    public TextView contentTextView;
    private ImageVerifyListener listener;

    private DialogUtils() {
    }

    /**
     * Returns the eager singleton. The static builders, such as showDialogTwo2, showSmsDialog and
     * showCZDialg, need no instance and never touch contentTextView.
     */
    public static DialogUtils getInstance() {
        return instance;
    }

    /**
     * Stores tv as the current message view and registers one attach listener on it; each builder
     * inflates a fresh layout, so listeners do not pile up on one view. On detach the field is
     * cleared only if it still points at this view. Trace: build A, build B, dismiss A leaves
     * contentTextView on B's view. On attach a view claims the field only when it is empty, so it
     * never steals the field from a newer dialog.
     */
    private void keepContentView(TextView tv) {
        contentTextView = tv;
        tv.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (contentTextView == null) {
                    contentTextView = (TextView) v;
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (contentTextView == v) {
                    contentTextView = null;
                }
            }
        });
    }

    /**
     * 选择对话框
     *
     * @param clickListener 点击接口
     * @return dialog
     */
    public Dialog showDialogTwo(final Context context, final DialogMsg msg,
                                final ConfirmClickListener<String> clickListener) {
        // Showing a window for an Activity that is finishing can fail, so the builder returns null
        // instead. A non-Activity context, such as the application, passes this check unchanged.
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return null;
        }
        // Only a null title gets the default string. An empty title is kept and later hides the
        // title row, so callers pass "" to suppress the heading.
        String title = msg.getTitle();
        if (null == title) {
            title = context.getString(R.string.dialog_title);
        }
        String content = msg.getContent();
        Spanned contentSpanned = msg.getContentSpanned();


        // Button labels follow the same rule: null picks the default ok or cancel string, so both
        // buttons end up visible here. An empty string keeps the layout's own label, because
        // setText is skipped when the length is 0.
        String leftBtn = msg.getLeftBtn();
        if (null == leftBtn) {
            leftBtn = context.getString(R.string.dialog_ok);
        }
        String rightBtn = msg.getRightBtn();
        if (null == rightBtn) {
            rightBtn = context.getString(R.string.dialog_cancel);
        }
        final Dialog dialog = new Dialog(context, R.style.Dialog_Alarm);
        dialog.setCanceledOnTouchOutside(false);
        // Outside touches do not cancel the dialog. The key listener consumes BACK and SEARCH for
        // both key-down and key-up, so the dialog closes only through its buttons or a caller's
        // dismiss().
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent; the filled view becomes the dialog content only at
        // setContentView near the end of the method.
        View layout = inflater.inflate(R.layout.dialog_view_xw, null, false);
        if (null != title) {
            TextView tv = (TextView) layout.findViewById(R.id.title_text_view);
            TextView tvLine = (TextView) layout.findViewById(R.id.tv_title_line);
            // An empty title hides both the title text and its divider view tv_title_line. Any
            // other title shows both and sets the text.
            if (title.equals("")) {
                tv.setVisibility(View.GONE);
                tvLine.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.VISIBLE);
                tvLine.setVisibility(View.VISIBLE);
                tv.setText(title);
            }
        }
        // The view is filled when either a plain string or a Spanned is given. A non-empty plain
        // string wins over the Spanned. An empty string with a null Spanned hides the view.
        if (null != content || null != contentSpanned) {
            TextView tv = (TextView) layout.findViewById(R.id.content_text_view);
            // The last content view built by this method, showDialogAuthentication or
            // showDialogOne is kept on the shared singleton. Callers can change its text after the
            // dialog is created. Each new dialog overwrites it, so it only refers to the most
            // recent one. It is cleared when that view leaves its window.
            keepContentView(tv);
            // When content and contentSpanned are both null, the enclosing block is skipped. The
            // view then keeps its layout visibility, and contentTextView still points at whatever
            // the previous recording dialog left there.
            if (TextUtils.isEmpty(content) && null == contentSpanned) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(content)) {
                    tv.setText(content);
                } else if (null != contentSpanned) {
                    tv.setText(contentSpanned);
                }
            }


        }
        if (leftBtn != null) {
            TextView btn = (TextView) layout.findViewById(R.id.dialog_ok);
            btn.setVisibility(View.VISIBLE);
            if (leftBtn.length() > 0) {
                btn.setText(leftBtn);
            }
            // The left label drives the dialog_ok view and reports doPositiveClick. dismiss() runs
            // before the callback, so the callback can open another dialog without this one still
            // on screen. The value passed is always "".
            btn.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    dialog.dismiss();
                    if (clickListener != null) {
                        clickListener.doPositiveClick("");
                    }
                }
            });
        } else {
            View view = layout.findViewById(R.id.dialog_ok);
            view.setVisibility(View.GONE);
        }
        if (null != rightBtn) {
            TextView btn = (TextView) layout.findViewById(R.id.dialog_cancel);
            btn.setVisibility(View.VISIBLE);
            if (rightBtn.length() > 0) {
                btn.setText(rightBtn);
            }
            // The right label drives dialog_cancel and reports doNegativeClick. A caller that
            // swaps the two texts must also swap how it handles the two callbacks.
            btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    if (clickListener != null) {
                        clickListener.doNegativeClick("");
                    }
                }
            });
        } else {
            View view = layout.findViewById(R.id.dialog_cancel);
            view.setVisibility(View.GONE);
        }

        // The dialog is returned unshown; the caller decides when to call show() and must first
        // handle a null return.
        dialog.setContentView(layout);
        return dialog;
    }

    /**
     * 实名认证对话框
     *
     * @param clickListener 点击接口
     * @return dialog
     */
    public Dialog showDialogAuthentication(final Context context, final DialogMsg msg,
                                           final ConfirmClickListener<String> clickListener) {
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return null;
        }
        // Only content and the left label are read from msg. The title is not read, and the cancel
        // control is an image, so no right label is read either.
        String content = msg.getContent();
        String leftBtn = msg.getLeftBtn();
        if (null == leftBtn) {
            leftBtn = context.getString(R.string.dialog_ok);
        }

        final Dialog dialog = new Dialog(context, R.style.Dialog_Alarm);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_authentication_view,
                null, false);
        // A null content skips this block, so the message view keeps its layout text and is not
        // recorded. "" hides the view but still records it in contentTextView.
        if (null != content) {
            TextView tv = (TextView) layout.findViewById(R.id.content_text_view);
            keepContentView(tv);
            if (content.equals("")) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.VISIBLE);
                tv.setText(content);
            }
        }
        if (leftBtn != null) {
            TextView btn = (TextView) layout.findViewById(R.id.dialog_ok);
            btn.setVisibility(View.VISIBLE);
            if (leftBtn.length() > 0) {
                btn.setText(leftBtn);
            }
            btn.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    dialog.dismiss();
                    if (clickListener != null) {
                        clickListener.doPositiveClick("");
                    }
                }
            });
        } else {
            View view = layout.findViewById(R.id.dialog_ok);
            view.setVisibility(View.GONE);
        }

        // The close image is always wired, with no visibility handling, and reports
        // doNegativeClick with "" after dismissing.
        ImageView btn = (ImageView) layout.findViewById(R.id.dialog_cancel);
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                if (clickListener != null) {
                    clickListener.doNegativeClick("");
                }
            }
        });


        dialog.setContentView(layout);
        return dialog;
    }

    /**
     * 选择对话框
     *
     * @param clickListener 点击接口
     * @return dialog
     */
    public static Dialog showDialogTwo2(final Context context, final DialogMsg msg,
                                        final ConfirmClickListener<String> clickListener) {
        // Same flow as showDialogTwo but static, with plain-string content only, no title divider
        // and the dialog_view2 layout. It does not record its message view, so contentTextView is
        // left untouched.
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return null;
        }
        String title = msg.getTitle();
        if (null == title) {
            title = context.getString(R.string.dialog_title);
        }
        String content = msg.getContent();


        String leftBtn = msg.getLeftBtn();
        if (null == leftBtn) {
            leftBtn = context.getString(R.string.dialog_ok);
        }
        String rightBtn = msg.getRightBtn();
        if (null == rightBtn) {
            rightBtn = context.getString(R.string.dialog_cancel);
        }
        final Dialog dialog = new Dialog(context, R.style.Dialog_Alarm);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_view2, null, false);
        if (null != title) {
            TextView tv = (TextView) layout.findViewById(R.id.title_text_view);
            // An empty title hides the title view. Because a null title was already replaced by
            // the default string, this block always runs.
            if (title.equals("")) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.VISIBLE);
                tv.setText(title);
            }
        }
        // Null content leaves content_text_view as laid out, and "" hides it. Unlike
        // showDialogTwo, a Spanned in msg is ignored here.
        if (null != content) {
            TextView tv = (TextView) layout.findViewById(R.id.content_text_view);
            if (content.equals("")) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.VISIBLE);
                tv.setText(content);
            }
        }
        if (leftBtn != null) {
            TextView btn = (TextView) layout.findViewById(R.id.dialog_ok);
            btn.setVisibility(View.VISIBLE);
            if (leftBtn.length() > 0) {
                btn.setText(leftBtn);
            }
            btn.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    dialog.dismiss();
                    if (clickListener != null) {
                        clickListener.doPositiveClick("");
                    }
                }
            });
        } else {
            View view = layout.findViewById(R.id.dialog_ok);
            view.setVisibility(View.GONE);
        }
        if (null != rightBtn) {
            TextView btn = (TextView) layout.findViewById(R.id.dialog_cancel);
            btn.setVisibility(View.VISIBLE);
            if (rightBtn.length() > 0) {
                btn.setText(rightBtn);
            }
            btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    if (clickListener != null) {
                        clickListener.doNegativeClick("");
                    }
                }
            });
        } else {
            View view = layout.findViewById(R.id.dialog_cancel);
            view.setVisibility(View.GONE);
        }

        dialog.setContentView(layout);
        return dialog;
    }

    /**
     * 注册成功对话框
     *
     * @param clickListener 点击接口
     * @return dialog
     */
    public Dialog showDialogRegist(final Context context, final DialogMsg msg,
                                   final ConfirmClickListener<String> clickListener, int image) {
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return null;
        }
        String content = msg.getContent();
        // The sides are reversed relative to showDialogTwo. Left defaults to the cancel label and
        // maps to the dialog_cancel view with doNegativeClick. Right defaults to the ok label and
        // maps to dialog_ok with doPositiveClick.
        String leftBtn = msg.getLeftBtn();
        if (null == leftBtn) {
            leftBtn = context.getString(R.string.dialog_cancel);
        }
        String rightBtn = msg.getRightBtn();
        if (null == rightBtn) {
            rightBtn = context.getString(R.string.dialog_ok);
        }
        final Dialog dialog = new Dialog(context, R.style.Dialog_Alarm);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_regist_success, null, false);
        // image is a drawable resource id supplied by the caller. The icon view gets no visibility
        // handling, so it shows whatever this id and the layout give.
        ImageView iv = (ImageView) layout.findViewById(R.id.iv_icon);
        iv.setImageResource(image);

        // The message goes into tv_content rather than content_text_view, and this builder does
        // not record it in contentTextView.
        if (null != content) {
            TextView tv = (TextView) layout.findViewById(R.id.tv_content);
            if (content.equals("")) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.VISIBLE);
                tv.setText(content);
            }
        }
        if (leftBtn != null) {
            TextView btn = (TextView) layout.findViewById(R.id.dialog_cancel);
            btn.setVisibility(View.VISIBLE);
            if (leftBtn.length() > 0) {
                btn.setText(leftBtn);
            }
            btn.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    dialog.dismiss();
                    if (clickListener != null) {
                        clickListener.doNegativeClick("");
                    }
                }
            });
        } else {
            View view = layout.findViewById(R.id.dialog_cancel);
            view.setVisibility(View.GONE);
        }
        if (null != rightBtn) {
            TextView btn = (TextView) layout.findViewById(R.id.dialog_ok);
            btn.setVisibility(View.VISIBLE);
            if (rightBtn.length() > 0) {
                btn.setText(rightBtn);
            }
            btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    if (clickListener != null) {
                        clickListener.doPositiveClick("");
                    }
                }
            });
        } else {
            View view = layout.findViewById(R.id.dialog_ok);
            view.setVisibility(View.GONE);
        }

        dialog.setContentView(layout);
        return dialog;
    }

    /**
     * 手机充值对话框
     *
     * @param clickListener 点击接口
     * @return dialog
     */
    public Dialog showDialogMobileRechagre(final Context context, final DialogMsg msg,
                                           final ConfirmClickListener<String> clickListener, int image) {
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return null;
        }
        String content = msg.getContent();
        // The second line comes from getContentTip() and goes into tv_content_tip. Like the first
        // line, "" hides it and null leaves it as laid out.
        String content2 = msg.getContentTip();
        String leftBtn = msg.getLeftBtn();
        if (null == leftBtn) {
            leftBtn = context.getString(R.string.dialog_cancel);
        }
        String rightBtn = msg.getRightBtn();
        if (null == rightBtn) {
            rightBtn = context.getString(R.string.dialog_ok);
        }
        final Dialog dialog = new Dialog(context, R.style.Dialog_Alarm);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_mobile_recharge, null, false);
        ImageView iv = (ImageView) layout.findViewById(R.id.iv_icon);
        iv.setImageResource(image);

        if (null != content) {
            TextView tv = (TextView) layout.findViewById(R.id.tv_content);
            if (content.equals("")) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.VISIBLE);
                tv.setText(content);
            }
        }
        if (null != content2) {
            TextView tv = (TextView) layout.findViewById(R.id.tv_content_tip);
            if (content2.equals("")) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.VISIBLE);
                tv.setText(content2);
            }
        }
        // Only the right label reaches a view. It sets dialog_ok, which reports doPositiveClick
        // and is the one control wired to close this dialog.
        if (null != rightBtn) {
            TextView btn = (TextView) layout.findViewById(R.id.dialog_ok);
            btn.setVisibility(View.VISIBLE);
            if (rightBtn.length() > 0) {
                btn.setText(rightBtn);
            }
            btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    if (clickListener != null) {
                        clickListener.doPositiveClick("");
                    }
                }
            });
        } else {
            View view = layout.findViewById(R.id.dialog_ok);
            view.setVisibility(View.GONE);
        }
        dialog.setContentView(layout);
        return dialog;
    }

    /**
     * 设置支付密码对话框
     *
     * @param clickListener 点击接口
     * @return dialog
     */
    public Dialog showDialogSetPay(final Context context, final DialogMsg msg,
                                   final ConfirmClickListener<String> clickListener, int image) {
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return null;
        }
        String content = msg.getContent();
        // Like showDialogMobileRechagre, the tip text comes from getContentTip() and fills
        // tv_content_tip under the same null and "" rules.
        String content2 = msg.getContentTip();
        String leftBtn = msg.getLeftBtn();
        if (null == leftBtn) {
            leftBtn = context.getString(R.string.dialog_cancel);
        }
        String rightBtn = msg.getRightBtn();
        if (null == rightBtn) {
            rightBtn = context.getString(R.string.dialog_ok);
        }
        final Dialog dialog = new Dialog(context, R.style.Dialog_Alarm);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_set_pay, null, false);
        ImageView iv = (ImageView) layout.findViewById(R.id.iv_icon);
        iv.setImageResource(image);

        if (null != content) {
            TextView tv = (TextView) layout.findViewById(R.id.tv_content);
            if (content.equals("")) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.VISIBLE);
                tv.setText(content);
            }
        }
        if (null != content2) {
            TextView tv = (TextView) layout.findViewById(R.id.tv_content_tip);
            if (content2.equals("")) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.VISIBLE);
                tv.setText(content2);
            }
        }
        // Button mapping matches showDialogRegist: the left label sits on dialog_cancel with
        // doNegativeClick, and the right label sits on dialog_ok with doPositiveClick.
        if (leftBtn != null) {
            TextView btn = (TextView) layout.findViewById(R.id.dialog_cancel);
            btn.setVisibility(View.VISIBLE);
            if (leftBtn.length() > 0) {
                btn.setText(leftBtn);
            }
            btn.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    dialog.dismiss();
                    if (clickListener != null) {
                        clickListener.doNegativeClick("");
                    }
                }
            });
        } else {
            View view = layout.findViewById(R.id.dialog_ok);
            view.setVisibility(View.GONE);
        }
        if (null != rightBtn) {
            TextView btn = (TextView) layout.findViewById(R.id.dialog_ok);
            btn.setVisibility(View.VISIBLE);
            if (rightBtn.length() > 0) {
                btn.setText(rightBtn);
            }
            btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    if (clickListener != null) {
                        clickListener.doPositiveClick("");
                    }
                }
            });
        } else {
            View view = layout.findViewById(R.id.dialog_ok);
            view.setVisibility(View.GONE);
        }
        dialog.setContentView(layout);
        return dialog;
    }

    /**
     * 购买对话框
     *
     * @param clickListener 点击接口
     * @return dialog
     */
    public Dialog showDialogBuy(final Context context, final DialogMsg msg,
                                final ConfirmClickListener<String> clickListener, int image) {
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return null;
        }
        String content = msg.getContent();
        String content2 = msg.getContentTip();
        String leftBtn = msg.getLeftBtn();
        if (null == leftBtn) {
            leftBtn = context.getString(R.string.dialog_cancel);
        }
        String rightBtn = msg.getRightBtn();
        if (null == rightBtn) {
            rightBtn = context.getString(R.string.dialog_ok);
        }
        final Dialog dialog = new Dialog(context, R.style.Dialog_Alarm);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_buy, null, false);
        ImageView iv = (ImageView) layout.findViewById(R.id.iv_icon);
        iv.setImageResource(image);

        if (null != content) {
            TextView tv = (TextView) layout.findViewById(R.id.tv_content);
            if (content.equals("")) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.VISIBLE);
                tv.setText(content);
            }
        }
        if (null != content2) {
            TextView tv = (TextView) layout.findViewById(R.id.tv_content_tip);
            if (content2.equals("")) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.VISIBLE);
                tv.setText(content2);
            }
        }
        // Single-button variant: the right label, defaulting to the ok string, goes on dialog_ok
        // and reports doPositiveClick. The method wires no other control.
        if (null != rightBtn) {
            TextView btn = (TextView) layout.findViewById(R.id.dialog_ok);
            btn.setVisibility(View.VISIBLE);
            if (rightBtn.length() > 0) {
                btn.setText(rightBtn);
            }
            btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    if (clickListener != null) {
                        clickListener.doPositiveClick("");
                    }
                }
            });
        } else {
            View view = layout.findViewById(R.id.dialog_ok);
            view.setVisibility(View.GONE);
        }
        dialog.setContentView(layout);
        return dialog;
    }

    /**
     * 活期宝转出对话框
     *
     * @param clickListener 点击接口
     * @return dialog
     */
    public Dialog showDialogHuoqibaoOut(final Context context, final DialogMsg msg,
                                        final ConfirmClickListener<String> clickListener, int image) {
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return null;
        }
        String content = msg.getContent();
        // The second text line comes from getContent2(), not getContentTip(), and lands in
        // tv_content2.
        String content2 = msg.getContent2();
        String leftBtn = msg.getLeftBtn();
        if (null == leftBtn) {
            leftBtn = context.getString(R.string.dialog_ok);
        }
        final Dialog dialog = new Dialog(context, R.style.Dialog_Alarm);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_huoqibao_out, null, false);
        ImageView iv = (ImageView) layout.findViewById(R.id.iv_icon);
        iv.setImageResource(image);

        if (null != content) {
            TextView tv = (TextView) layout.findViewById(R.id.tv_content);
            if (content.equals("")) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.VISIBLE);
                tv.setText(content);
            }
        }
        if (null != content2) {
            TextView tv = (TextView) layout.findViewById(R.id.tv_content2);
            if (content2.equals("")) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.VISIBLE);
                tv.setText(content2);
            }
        }

        // The only wired button is dialog_ok. Its label comes from leftBtn, defaulting to the ok
        // string, and it reports doPositiveClick.
        if (leftBtn != null) {
            TextView btn = (TextView) layout.findViewById(R.id.dialog_ok);
            btn.setVisibility(View.VISIBLE);
            if (leftBtn.length() > 0) {
                btn.setText(leftBtn);
            }
            btn.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    dialog.dismiss();
                    if (clickListener != null) {
                        clickListener.doPositiveClick("");
                    }
                }
            });
        } else {
            View view = layout.findViewById(R.id.dialog_ok);
            view.setVisibility(View.GONE);
        }
        dialog.setContentView(layout);
        return dialog;
    }

    /**
     * 带图标的单按钮对话框
     *
     * @param clickListener 点击接口
     * @return dialog
     */
    public Dialog showDialogPackage(final Context context, final DialogMsg msg,
                                    final ConfirmClickListener<String> clickListener, int image) {
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return null;
        }
        String content = msg.getContent();
        // Same single-button handling as showDialogHuoqibaoOut, but with one message line and the
        // dialog_package layout.
        String leftBtn = msg.getLeftBtn();
        if (null == leftBtn) {
            leftBtn = context.getString(R.string.dialog_ok);
        }
        final Dialog dialog = new Dialog(context, R.style.Dialog_Alarm);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_package, null, false);
        ImageView iv = (ImageView) layout.findViewById(R.id.iv_icon);
        iv.setImageResource(image);

        if (null != content) {
            TextView tv = (TextView) layout.findViewById(R.id.tv_content);
            if (content.equals("")) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.VISIBLE);
                tv.setText(content);
            }
        }
        if (leftBtn != null) {
            TextView btn = (TextView) layout.findViewById(R.id.dialog_ok);
            btn.setVisibility(View.VISIBLE);
            if (leftBtn.length() > 0) {
                btn.setText(leftBtn);
            }
            btn.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    dialog.dismiss();
                    if (clickListener != null) {
                        clickListener.doPositiveClick("");
                    }
                }
            });
        } else {
            View view = layout.findViewById(R.id.dialog_ok);
            view.setVisibility(View.GONE);
        }
        dialog.setContentView(layout);
        return dialog;
    }

    /**
     * 双内容、左右按钮对话框
     *
     * @param clickListener 点击接口
     * @return dialog
     */
    public Dialog showDialogRock(final Context context, final DialogMsg msg,
                                 final ConfirmClickListener<String> clickListener) {
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return null;
        }
        String content = msg.getContent();
        String content2 = msg.getContent2();
        String leftBtn = msg.getLeftBtn();
        if (null == leftBtn) {
            leftBtn = context.getString(R.string.dialog_ok);
        }
        String rightBtn = msg.getRightBtn();
        if (null == rightBtn) {
            rightBtn = context.getString(R.string.dialog_cancel);
        }
        final Dialog dialog = new Dialog(context, R.style.Dialog_Alarm);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_rock, null, false);

        // Unlike most builders, a null content hides tv_content explicitly instead of leaving the
        // layout's default. Null and "" therefore both give a hidden line.
        if (null != content) {
            TextView tv = (TextView) layout.findViewById(R.id.tv_content);
            if (content.equals("")) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.VISIBLE);
                tv.setText(content);
            }
        } else {
            View view = layout.findViewById(R.id.tv_content);
            view.setVisibility(View.GONE);
        }
        // tv_content2 follows the same rule: null or "" hides it, and any other text shows it.
        if (null != content2) {
            TextView tv = (TextView) layout.findViewById(R.id.tv_content2);
            if (content2.equals("")) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.VISIBLE);
                tv.setText(content2);
            }
        } else {
            View view = layout.findViewById(R.id.tv_content2);
            view.setVisibility(View.GONE);
        }
        // This layout uses the dialog_left and dialog_right ids. Left reports doPositiveClick with
        // the ok default, and right reports doNegativeClick with the cancel default.
        if (leftBtn != null) {
            TextView btn = (TextView) layout.findViewById(R.id.dialog_left);
            btn.setVisibility(View.VISIBLE);
            if (leftBtn.length() > 0) {
                btn.setText(leftBtn);
            }
            btn.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    dialog.dismiss();
                    if (clickListener != null) {
                        clickListener.doPositiveClick("");
                    }
                }
            });
        } else {
            View view = layout.findViewById(R.id.dialog_left);
            view.setVisibility(View.GONE);
        }
        if (null != rightBtn) {
            TextView btn = (TextView) layout.findViewById(R.id.dialog_right);
            btn.setVisibility(View.VISIBLE);
            if (rightBtn.length() > 0) {
                btn.setText(rightBtn);
            }
            btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    if (clickListener != null) {
                        clickListener.doNegativeClick("");
                    }
                }
            });
        } else {
            View view = layout.findViewById(R.id.dialog_right);
            view.setVisibility(View.GONE);
        }

        dialog.setContentView(layout);
        return dialog;
    }

    /**
     * 提示对话框
     *
     * @param clickListener 点击接口
     * @return dialog
     */
    public Dialog showDialogOne(final Context context, final DialogMsg msg,
                                final ConfirmClickListener<String> clickListener) {
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return null;
        }

        String title = msg.getTitle();
        if (null == title) {
            title = context.getString(R.string.dialog_title);
        }
        String content = msg.getContent();

        String leftBtn = msg.getLeftBtn();
        if (null == leftBtn) {
            leftBtn = context.getString(R.string.dialog_ok);
        }


        final Dialog dialog = new Dialog(context, R.style.Dialog_Alarm);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_view_one, null, false);
        if (null != title) {
            TextView tv = (TextView) layout.findViewById(R.id.title_text_view);
            if (title.equals("")) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.VISIBLE);
                tv.setText(title);
            }
        }
        if (null != content) {
            TextView tv = (TextView) layout.findViewById(R.id.content_text_view);
            if (content.contains("http") || content.contains("https")) {
                tv.setAutoLinkMask(Linkify.WEB_URLS);
            }
            // The view is recorded even when content is "" and hidden, the same as in
            // showDialogAuthentication.
            keepContentView(tv);
            if (content.equals("")) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.VISIBLE);
                tv.setText(content);
            }
        }
        // The cancel view is hidden before and after the ok button is wired, so only dialog_ok
        // remains visible. It reports doPositiveClick.
        View okDialog = layout.findViewById(R.id.dialog_cancel);
        okDialog.setVisibility(View.GONE);
        if (leftBtn != null) {
            TextView btn = (TextView) layout.findViewById(R.id.dialog_ok);
            btn.setVisibility(View.VISIBLE);
            if (leftBtn.length() > 0) {
                btn.setText(leftBtn);
            }
            btn.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    dialog.dismiss();
                    if (clickListener != null) {
                        clickListener.doPositiveClick("");
                    }
                }
            });
        } else {
            View view = layout.findViewById(R.id.dialog_ok);
            view.setVisibility(View.GONE);
        }
        okDialog = layout.findViewById(R.id.dialog_cancel);
        okDialog.setVisibility(View.GONE);
        dialog.setContentView(layout);
        return dialog;
    }

    /**
     * 用户编辑对话框
     *
     * @param clickListener 确定，取消回调
     * @return dialog
     */
    public Dialog showDialogTwoWithEdit(final Context context, final DialogMsg msg,
                                        final ConfirmClickListener<String> clickListener) {
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return null;
        }
        String title = msg.getTitle();
        if (null == title) {
            title = context.getString(R.string.dialog_title);
        }
        String leftBtn = msg.getLeftBtn();
        if (null == leftBtn) {
            leftBtn = context.getString(R.string.dialog_ok);
        }
        String rightBtn = msg.getRightBtn();
        if (null == rightBtn) {
            rightBtn = context.getString(R.string.dialog_cancel);
        }
        final Dialog dialog = new Dialog(context, R.style.Dialog_Alarm);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_view_edit, null, false);
        // editText is final so the ok-button listener can read the field's text at click time
        // rather than at build time.
        final EditText editText = (EditText) layout.findViewById(R.id.et_content);
        if (null != title) {
            TextView tv = (TextView) layout.findViewById(R.id.title_text_view);
            // The title is forced to left gravity here. The other builders keep the gravity from
            // their layouts.
            tv.setGravity(Gravity.LEFT);
            if (title.equals("")) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.VISIBLE);
                tv.setText(title);
            }
        }

        if (leftBtn != null) {
            TextView btn = (TextView) layout.findViewById(R.id.dialog_ok);
            btn.setVisibility(View.VISIBLE);
            if (leftBtn.length() > 0) {
                btn.setText(leftBtn);
            }
            btn.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    dialog.dismiss();
                    if (clickListener != null) {
                        // Passes the raw, untrimmed field text, which may be "". The cancel button
                        // below always passes "".
                        clickListener.doPositiveClick(editText.getText().toString());
                    }
                }
            });
        } else {
            View view = layout.findViewById(R.id.dialog_ok);
            view.setVisibility(View.GONE);
        }
        if (null != rightBtn) {
            TextView btn = (TextView) layout.findViewById(R.id.dialog_cancel);
            btn.setVisibility(View.VISIBLE);
            if (rightBtn.length() > 0) {
                btn.setText(rightBtn);
            }
            btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    if (clickListener != null) {
                        clickListener.doNegativeClick("");
                    }
                }
            });
        } else {
            View view = layout.findViewById(R.id.dialog_cancel);
            view.setVisibility(View.GONE);
        }

        dialog.setContentView(layout);
        return dialog;
    }

    /**
     * 帮助计划提示对话框
     *
     * @param clickListener 点击接口
     * @return dialog
     */
    public Dialog showHelpPlanDialog(final Context context, final String msg,
                                     final ConfirmClickListener<String> clickListener) {
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return null;
        }
        final Dialog dialog = new Dialog(context, R.style.Dialog_Alarm);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_help_plan_sucess, null, false);
        // msg is a plain String. Null leaves tv_content as laid out; any other value is set,
        // including "". Text containing "http" gets web-URL autolinking applied before setText.
        if (null != msg) {
            TextView tv = (TextView) layout.findViewById(R.id.tv_content);
            if (msg.contains("http") || msg.contains("https")) {
                tv.setAutoLinkMask(Linkify.WEB_URLS);
            }
            tv.setText(msg);
        }
        // bt_close is the only wired control and reports doPositiveClick, so this dialog never
        // calls doNegativeClick.
        Button btn = (Button) layout.findViewById(R.id.bt_close);
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                if (clickListener != null) {
                    clickListener.doPositiveClick("");
                }
            }
        });
        dialog.setContentView(layout);
        return dialog;

    }

    public static Dialog showImageVerfiedDialog(final Context context, final ImageVerifyListener listener) {
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return null;
        }
        final Dialog dialog = new Dialog(context, R.style.StaticPassWordPayDialog);
        // Outside touches cancel this dialog, and no key listener is set, so back also closes it.
        // Neither way of closing notifies the listener.
        dialog.setCanceledOnTouchOutside(true);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_image_verified, null);
        final EditText edtImageVerified = (EditText) layout.findViewById(R.id.et_content);
        TextView tvVerified = (TextView) layout.findViewById(R.id.tv_verified);
        final SmartImageView smartImageView = (SmartImageView) layout.findViewById(R.id.sm_image);
        smartImageView.setIsCatchImage(false);
        smartImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRefreshImage(smartImageView);
                }
            }
        });
        tvVerified.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Submitting does not dismiss the dialog. The listener receives the untrimmed
                    // field text and must close the dialog itself when the code is accepted.
                    listener.onVerified(edtImageVerified.getText().toString());
                }
            }
        });
        dialog.setContentView(layout);
        // performClick runs the image listener once during building. onRefreshImage is therefore
        // asked for the first picture before the caller shows the dialog; with a null listener
        // nothing loads.
        smartImageView.performClick();
        return dialog;
    }


    /**
     * 单按钮提示对话框，铺满屏幕
     */
    public static Dialog showOneButtonTintDialog(final Context context, String title, String textYes, final PositiveClickListener listener) {
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return null;
        }
        final Dialog dialog = new Dialog(context, R.style.StaticPassWordPayDialog);
        dialog.setCanceledOnTouchOutside(false);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_one_text_one_text, null);
        ImageView iv_close = (ImageView) layout.findViewById(R.id.iv_close);
        final TextView textYesView = (TextView) layout.findViewById(R.id.tv_setting);
        final TextView textTitle = (TextView) layout.findViewById(R.id.tv_title_text);

        // Title and action text are set exactly as given, with no defaults, unlike the DialogMsg
        // builders.
        textTitle.setText(title);
        textYesView.setText(textYes);
        textYesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first, then the dialog is dismissed only if it is showing. The
                // callback therefore also runs when the button is somehow tapped on a dialog that
                // is no longer on screen.
                if (listener != null) {
                    listener.doPositiveClick();
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        // The close icon only dismisses; the listener is not notified.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(layout);
        // The cast requires an Activity context; any other Context throws ClassCastException here.
        // Height and width are copied from the default display, so the dialog window matches the
        // screen size in pixels.
        Activity activity = (Activity) context;
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.height = display.getHeight();
        params.width = display.getWidth();
        dialog.getWindow().setAttributes(params);
        return dialog;
    }


    /**
     * No-argument callback fired by showOneButtonTintDialog's action text before that dialog is
     * dismissed.
     */
    public interface PositiveClickListener<T> {
         void doPositiveClick();
    }


    /**
     * The result of showOneButtonTintDialog is shown when it is not null.
     */
    public static void showYEZeroCZDialg(Context context) {
        // Called with a no-op listener, so the action text only closes the prompt. The context
        // must be an Activity, as required by showOneButtonTintDialog.
        Dialog dialog = showOneButtonTintDialog(context, "可用余额为￥0,是否充值？", "立即充值", new PositiveClickListener() {

            @Override
            public void doPositiveClick() {
            }
        });
        if (dialog != null) {
            dialog.show();
        }
    }


    /**
     * Single-value callback; none of the builders in this class accept it.
     */
    public interface ValueClickListener<T> {
        void doPositiveClick(T valueBack);
    }

    public static void showZFMIDialg(final Context context) {
    }

    /**
     * 余额不足时提示充值，余额足够则回调成功
     */
    public static void showCZDialg(final Context context, double mNeed, final SuccessListener listener) {
        // Reads the logged-in user from AppApplication. A login with recharge info must exist,
        // because the user, the amount and getRechargeAtcInfo() are used without null checks.
        final UserLoginResponseVo userInfo = AppApplication.getInstance().getLoginInfo();
        String availableAmount = userInfo.getAvaliableAmount();
        final String type = userInfo.getRechargeAtcInfo().getBank_atc_status();
        double mLeft = 0;
        // An empty amount counts as zero. Any other text goes through Double.parseDouble, so
        // "12.5" gives 12.5, while non-numeric text throws NumberFormatException out of this
        // method.
        if (availableAmount.equals("")) {
            mLeft = 0;
        } else {
            mLeft = Double.parseDouble(availableAmount);
        }
        final String typeCompanyPay = userInfo.getRechargeAtcInfo().getTypeCompanyPay();

        String title = "";
        String textYes = "";
        // RechargeActivity unless the payment type below picks a first-recharge screen; every
        // path carries the login info.
        Intent intent = new Intent(context, RechargeActivity.class);
        // For AUTH_UN or AUTH_PR the balance and mNeed are never compared: the prompt always says
        // the balance is short. LIANLIAN opens FirstRechargeActivity. JinYunTong, XianFeng and
        // YiLian open FirstRechargeNewActivity with the value in comPayType. Any other value keeps
        // RechargeActivity.
        if (type.equals(BankDepositLogic.AUTH_UN) || type.equals(BankDepositLogic.AUTH_PR)) {
            title = "余额不足";
            textYes = "去充值";
            if ("LIANLIAN".equals(typeCompanyPay)) {
                intent = new Intent(context, FirstRechargeActivity.class);
            } else if ("JinYunTong".equals(typeCompanyPay)) {
                intent = new Intent(context, FirstRechargeNewActivity.class);
                intent.putExtra("comPayType", typeCompanyPay);
            }else if ("XianFeng".equals(typeCompanyPay)) {
                intent = new Intent(context, FirstRechargeNewActivity.class);
                intent.putExtra("comPayType", typeCompanyPay);
            }else if ("YiLian".equals(typeCompanyPay)) {
                intent = new Intent(context, FirstRechargeNewActivity.class);
                intent.putExtra("comPayType", typeCompanyPay);
            }
        } else {
            // Worked cases with mNeed 100: a balance of 0 or 0.005 is below 0.01 and gets the
            // zero-balance prompt; 50 gets the insufficient prompt; 100 or 150 calls onSuccess and
            // returns with no dialog. Only this branch reaches the success callback.
            if (mLeft < 0.01) {
                title = "可用余额为￥0,是否充值？";
                textYes = "立即充值";
            } else if (mLeft < mNeed) {
                title = "余额不足";
                textYes = "去充值";
            } else {
                listener.onSuccess();
                return;
            }
        }
        // Added after the branches, so whichever intent was chosen carries the user object.
        // comPayType is present only on the FirstRechargeNewActivity intents.
        intent.putExtra("userLoginResponseVo", userInfo);
        // Copied to a final local so the anonymous listener below can capture it.
        final Intent finalIntent = intent;
        Dialog dialog = showOneButtonTintDialog(context, title, textYes, new PositiveClickListener() {

            @Override
            public void doPositiveClick() {
                // The context is cast to Activity when the button is tapped. The request code -1
                // is negative, so Android delivers no onActivityResult for this launch.
                if (null != context) {
                    ((Activity) context).startActivityForResult(finalIntent, -1);
                }
            }
        });
        if (dialog != null) {
            dialog.show();
        }
    }


    /**
     * Called only by showCZDialg, when the account is outside the two auth states checked there
     * and the parsed balance is at least mNeed.
     */
    public interface SuccessListener {
        void onSuccess();
    }


    //-----------------------------------------------------短信验证码
    public static Dialog showSmsDialog(final Context context, Spanned msg, final SmsDialogListener<String, TextView> smsListener) {
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return null;
        }
        // Uses the StaticPassWordPayDialog style and blocks back and search. Outside-touch
        // cancelling is left at the dialog's default.
        final Dialog dialog = new Dialog(context, R.style.StaticPassWordPayDialog);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates the same dialog_view_edit layout as showDialogTwoWithEdit but reads its
        // tv_content, tv_send_code and tv_update views.
        View layout = inflater.inflate(R.layout.dialog_view_edit, null);
        final TextView tvPhone = (TextView) layout.findViewById(R.id.tv_content);
        final EditText edtYzm = (EditText) layout.findViewById(R.id.et_content);
        final TextView sendCodeView = (TextView) layout.findViewById(R.id.tv_send_code);
        final TextView updateView = (TextView) layout.findViewById(R.id.tv_update);

        // msg is a Spanned, so styled phone text keeps its spans in tv_content.
        tvPhone.setText(msg);
        sendCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != smsListener) {
                    // Hands over the trimmed field text and the send view at the moment of the
                    // tap. The shown code does not change the send view itself.
                    smsListener.getSmsCode(edtYzm.getText().toString().trim(), sendCodeView);
                }
            }
        });
        updateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String yzmNum = edtYzm.getText().toString().trim();
                // Whitespace-only input trims to "" and only shows a toast. A code such as " 1234
                // " reaches vdrifiSms as "1234". Neither path dismisses the dialog.
                if (yzmNum.equals("")) {
                    ToastUtils.setCustomBlackToastLongInCenter(context, "请输入短信验证码");
                    return;
                }
                smsListener.vdrifiSms(yzmNum);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Fires on every dismissal, whether the caller closes the dialog or it is
                // cancelled, and always passes "".
                smsListener.dialogDismiss("");
            }
        });
        dialog.setContentView(layout);
        // Runs once during building, before show() and after setContentView, so the listener gets
        // the send view already placed in the dialog's content.
        smsListener.getIniCode(sendCodeView);
        return dialog;

    }

    //短信验证码对话框回调(T 文本类型，V 发送验证码的view)
    public interface SmsDialogListener<T, V> {
        /**
         * Called once per showSmsDialog build, with the send-code view.
         */
        void getIniCode(V sendMsgView);

        /**
         * flag receives the trimmed input text at the moment the send view is tapped.
         */
        void getSmsCode(T flag, V sendMsgView);

        /**
         * Receives a non-empty trimmed code from the submit view.
         */
        void vdrifiSms(T smsCode);

        /**
         * showSmsDialog always passes "" here.
         */
        void dialogDismiss(T flag);
    }

    /**
     * Both methods receive "" from every builder except showDialogTwoWithEdit, whose positive call
     * passes the field text. Each call comes after the dialog has been dismissed.
     */
    public interface ConfirmClickListener<T> {
         void doPositiveClick(T valueBack);

        void doNegativeClick(T valueBack);
    }

    //图形验证码验证
    public interface ImageVerifyListener<T> {
        /**
         * Receives the image view to load a new picture into. It is called on every tap of that
         * view and once while the dialog is being built.
         */
        void onRefreshImage(SmartImageView smartImage);

        /**
         * Receives the untrimmed text of the input field when the verify view is tapped.
         */
        void onVerified(String verifyValue);

    }
}
