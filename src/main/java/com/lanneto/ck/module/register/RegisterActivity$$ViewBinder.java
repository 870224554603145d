/*
 * Connects a RegisterActivity to its layout and click handlers. bind looks up each view by
 * resource id, casts it into the activity's matching field, and attaches a click listener that
 * calls the right activity method. unbind clears the same twelve fields. Because findRequiredView
 * throws when an id is not found, bind can only succeed once the register layout is in place. Any
 * view added to the activity must be handled in both methods, or a field will either stay null or
 * keep holding a view after unbind.
 */
package com.lanneto.ck.module.register;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanneto.ck.R;

/**
 * The generic bound lets this binder fill the fields of RegisterActivity and of any subclass of
 * it.
 */
public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder hides where views are looked up, and source is the root searched. Each lookup's
   * description string is only used in the error raised when that id is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener below is attached to the view found
    // just before it.
    View view;
    view = finder.findRequiredView(source, R.id.et_user_mobile, "field 'et_user_mobile'");
    target.et_user_mobile = finder.castView(view, R.id.et_user_mobile, "field 'et_user_mobile'");
    view = finder.findRequiredView(source, R.id.et_login_pwd, "field 'et_login_pwd'");
    target.et_login_pwd = finder.castView(view, R.id.et_login_pwd, "field 'et_login_pwd'");
    view = finder.findRequiredView(source, R.id.et_sms_code, "field 'et_sms_code'");
    target.et_sms_code = finder.castView(view, R.id.et_sms_code, "field 'et_sms_code'");
    // This description names both the field and the method, because the same view is stored and
    // also given the click handler.
    view = finder.findRequiredView(source, R.id.tv_sms_code, "field 'tv_sms_code' and method 'onSmsCodeClick'");
    target.tv_sms_code = finder.castView(view, R.id.tv_sms_code, "field 'tv_sms_code'");
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one has
    // been handled, so a quick double tap does not make two SMS code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSmsCodeClick();
      }
    });
    // The invite-code label and its icon at 50 both call onShowInviteCodeClick, so tapping either
    // one reveals the invite-code input.
    view = finder.findRequiredView(source, R.id.tv_click_invite_code, "field 'tv_click_invite_code' and method 'onShowInviteCodeClick'");
    target.tv_click_invite_code = finder.castView(view, R.id.tv_click_invite_code, "field 'tv_click_invite_code'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShowInviteCodeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_click_invite_code, "field 'iv_click_invite_code' and method 'onShowInviteCodeClick'");
    target.iv_click_invite_code = finder.castView(view, R.id.iv_click_invite_code, "field 'iv_click_invite_code'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShowInviteCodeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.et_invite_code, "field 'et_invite_code'");
    target.et_invite_code = finder.castView(view, R.id.et_invite_code, "field 'et_invite_code'");
    view = finder.findRequiredView(source, R.id.iv_invite_code_line, "field 'iv_invite_code_line'");
    target.iv_invite_code_line = finder.castView(view, R.id.iv_invite_code_line, "field 'iv_invite_code_line'");
    // This view submits the form, and registration starts in onJoinLannetoClick.
    view = finder.findRequiredView(source, R.id.tv_join_lanneto, "field 'tv_join_lanneto' and method 'onJoinLannetoClick'");
    target.tv_join_lanneto = finder.castView(view, R.id.tv_join_lanneto, "field 'tv_join_lanneto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onJoinLannetoClick();
      }
    });
    // tv_agree and tv_protocol at 75 share onProtocolDetailClick, so both open the agreement page.
    view = finder.findRequiredView(source, R.id.tv_agree, "field 'tv_agree' and method 'onProtocolDetailClick'");
    target.tv_agree = finder.castView(view, R.id.tv_agree, "field 'tv_agree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onProtocolDetailClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_protocol, "field 'tv_protocol' and method 'onProtocolDetailClick'");
    target.tv_protocol = finder.castView(view, R.id.tv_protocol, "field 'tv_protocol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onProtocolDetailClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onBackClick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  /**
   * Only the activity's references are cleared. The click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.et_user_mobile = null;
    target.et_login_pwd = null;
    target.et_sms_code = null;
    target.tv_sms_code = null;
    target.tv_click_invite_code = null;
    target.iv_click_invite_code = null;
    target.et_invite_code = null;
    target.iv_invite_code_line = null;
    target.tv_join_lanneto = null;
    target.tv_agree = null;
    target.tv_protocol = null;
    target.iv_back = null;
  }
}
