/*
 * Binds the views of the TradeLoginFragment layout to that fragment's fields and routes their
 * events to its handler methods. inject looks up each view by id through the finder, casts it to
 * the field's type and stores it on the target. It then attaches either a text watcher or a
 * debouncing click listener that calls the matching method on the target. The description string
 * passed with each lookup names the field and method that depend on that view. reset nulls the
 * same fields once the fragment's view is torn down.
 */
package com.dx168.efsmobile.trade.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dx168.efsmobile.R;

// Generated code from Butter Knife. Do not modify!
public class TradeLoginFragment$$ViewInjector {
  /**
   * source is the object the finder searches for each id. target must already exist, because every
   * anonymous listener captures it and calls back into it for as long as the view keeps that
   * listener.
   */
  public static void inject(final ButterKnife.Finder finder, final com.dx168.efsmobile.trade.login.TradeLoginFragment target, Object source) {
    View view;
    // The same local view is reused for every lookup and overwritten before each cast. The cast
    // type must therefore match the widget declared in the layout, or inject throws a
    // ClassCastException.
    view = finder.findRequiredView(source, R.id.et_account_user, "field 'mEtAccountUser' and method 'onAccountTextChange'");
    target.mEtAccountUser = (EditText) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      // Only onTextChanged forwards, passing the current text. The handler runs on every edit,
      // including programmatic setText calls such as the clear buttons and the account prefill.
      @Override public void onTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
      ) {
        target.onAccountTextChange(p0);
      }

      // The before and after callbacks are empty because the target methods take only the new
      // CharSequence.
      @Override public void beforeTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
      ) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.et_account_pwd, "field 'mEtAccountPwd' and method 'onPasswordTextChange'");
    target.mEtAccountPwd = (EditText) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
      ) {
        target.onPasswordTextChange(p0);
      }

      @Override public void beforeTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
      ) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'loading'");
    target.loading = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'confirmBtn' and method 'onConfirmClick'");
    target.confirmBtn = (Button) view;
    // DebouncingOnClickListener ignores clicks that follow one another in quick succession, so a
    // fast double tap triggers onConfirmClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onConfirmClick();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_clear_user, "field 'mIvClearUser' and method 'onClearPhoneNumberClick'");
    target.mIvClearUser = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClearPhoneNumberClick();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_clear_pwd, "field 'mIvClearPwd' and method 'onClearPwdClick'");
    target.mIvClearPwd = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClearPwdClick();
        }
      });
    // Bound as a field only, with no listener; the fragment toggles this container's visibility
    // itself.
    view = finder.findRequiredView(source, R.id.ll_bill, "field 'billContainer'");
    target.billContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_bill_confirm, "field 'billConfirmBtn' and method 'confirmBill'");
    target.billConfirmBtn = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.confirmBill();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_bill_quit, "field 'billQuitBtn' and method 'quitBill'");
    target.billQuitBtn = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.quitBill();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_bill, "field 'billText'");
    target.billText = (TextView) view;
    // Field only: the fragment hides this arrow when the company is fixed.
    view = finder.findRequiredView(source, R.id.btn_choose_company, "field 'mBtnChooseCompany'");
    target.mBtnChooseCompany = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_account_company, "field 'mTvAccountCompany' and method 'onCompantChange'");
    target.mTvAccountCompany = (TextView) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
      ) {
        target.onCompantChange(p0);
      }

      @Override public void beforeTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
      ) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.tv_switch_server, "field 'mTvSwitchServer' and method 'switchServer'");
    target.mTvSwitchServer = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.switchServer();
        }
      });
    // Clicks on the whole company row open the picker; the fragment turns this off with
    // setClickable(false) when the company is fixed.
    view = finder.findRequiredView(source, R.id.rl_account_company, "field 'rlAccountCompany' and method 'onChooseCompanyClick'");
    target.rlAccountCompany = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onChooseCompanyClick();
        }
      });
    // Bound only for its click, with no field. This view and tv_contact therefore have nothing for
    // reset to clear.
    view = finder.findRequiredView(source, R.id.tv_register, "method 'onRegisterClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onRegisterClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_contact, "method 'call'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.call();
        }
      });
  }

  /**
   * Nulls each of the fourteen injected fields so the fragment holds no views after its view is
   * destroyed.
   */
  public static void reset(com.dx168.efsmobile.trade.login.TradeLoginFragment target) {
    target.mEtAccountUser = null;
    target.mEtAccountPwd = null;
    target.loading = null;
    target.confirmBtn = null;
    target.mIvClearUser = null;
    target.mIvClearPwd = null;
    target.billContainer = null;
    target.billConfirmBtn = null;
    target.billQuitBtn = null;
    target.billText = null;
    target.mBtnChooseCompany = null;
    target.mTvAccountCompany = null;
    target.mTvSwitchServer = null;
    target.rlAccountCompany = null;
  }
}
