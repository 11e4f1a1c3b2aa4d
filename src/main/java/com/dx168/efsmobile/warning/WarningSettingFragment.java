/*
 * Lets the user list, add, edit, delete and switch on or off price alerts for one quote, keyed by
 * an encoded device id. Each change is applied to the list adapter first, after a snapshot is
 * taken, and then sent to the server. Every failure handler shows a toast, and all of them except
 * the initial fetch restore the snapshot. Row buttons and switches reach the fragment as bus
 * events, while the add row uses direct click listeners. onResume starts live quotes and loads the
 * alerts, onPause and onStop cancel them, and onCreate and onDestroy register and unregister with
 * the bus.
 */
package com.dx168.efsmobile.warning;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.nortevio.data.WarningSetting;
import com.nortevio.quotation.Category;
import com.nortevio.quotation.MessageProxy;
import com.nortevio.quotation.Qiankun;
import com.nortevio.tools.BigDecimalUtil;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.TelephoneUtil;
import com.nortevio.tools.UserHelper;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseActivity;
import com.dx168.efsmobile.application.BaseFragment;
import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.efsmobile.quote.QuoteDetail;
import com.dx168.efsmobile.quote.QuoteUtil;
import com.dx168.efsmobile.utils.ViewHolder;
import com.dx168.efsmobile.widgets.PreLoginWindow;
import com.dx168.efsmobile.widgets.QuoteToolbar;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.prisalio.gbs.quote.model.Quote;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.squareup.otto.Subscribe;
import com.belromex.library.provider.ApiFactory;

import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observer;
import rx.Subscription;
import rx.android.observables.AndroidObservable;

@NBSInstrumented
public class WarningSettingFragment extends BaseFragment implements View.OnClickListener, MessageProxy.OnQuoteListener {
    private static final String TAG = "WarningSettingFragment";

    /**
     * Returned by checkPriceTarget when a price passes every check; every other result is a string
     * resource id that doubles as the message to show.
     */
    private static final int CODE_SUCCESS = -1;
    /**
     * Filled from the fragment arguments by FragmentArgs.inject in onCreate. category.id is the
     * permission key in onResume and the subscribed market, while quoteDetail.sid names the
     * instrument in the save and fetch requests.
     */
    @Arg
    Category category;
    @Arg
    QuoteDetail quoteDetail;

    /**
     * Holds the alert rows; duplicateSnapshot and revertFromSnapshot on it give each server call a
     * state to roll back to.
     */
    private WarningSettingAdapter settingAdapter;
    /**
     * Shows the live quote; getDetailData().getLsPri() on it supplies the current price for checks
     * and requests.
     */
    private WarningQuoteAdapter quotationAdapter;

    private PreLoginWindow preLoginWindow;
    /**
     * Only the fetch call is kept here, so onStop can cancel it; the save, update, delete and
     * switch calls are not stored.
     */
    private Subscription subscription;
    /**
     * Read once in onCreate and sent as the owner key with the save, update and fetch requests.
     */
    private String deviceId;

    @InjectView(R.id.rl_add_setting)
    RelativeLayout addSetting;
    @InjectView(R.id.et_price_editor)
    EditText priceEditor;
    @InjectView(R.id.btn_add_confirm)
    Button addConfirm;
    @InjectViews({R.id.btn_add_confirm, R.id.btn_add_cancel, R.id.btn_add_delete})
    List<Button> buttons;
    @InjectView(R.id.common_toolbar)
    QuoteToolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentArgs.inject(this);

        BusProvider.getInstance().register(this);

        deviceId = TelephoneUtil.getEncodedDeviceId(getActivity());
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        Log.d(TAG, "===deviceId: " + deviceId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_warning_setting, container, false);
        // Views must be injected before the adapters and listeners below touch priceEditor,
        // buttons or toolbar.
        ButterKnife.inject(this, rootView);

        // The quote adapter draws into the quotation container, starting from a Quote converted
        // from the passed detail.
        quotationAdapter = new WarningQuoteAdapter(getActivity(), rootView.findViewById(R.id.quotation_container), QuoteUtil.convertToQuote(quoteDetail));
        settingAdapter = new WarningSettingAdapter(getActivity(), category);

        ListView listView = (ListView) rootView.findViewById(R.id.lv_settings);
        listView.setAdapter(settingAdapter);

        setButtonListener();
        initTitle();
        return rootView;
    }

    /**
     * The toolbar's back arrow goes through the same handleBack as the hardware back key. The
     * status bar is tinted blue, and the cast requires the host activity to be a BaseActivity.
     */
    private void initTitle() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
        ((BaseActivity) getActivity()).setStatusBarColor(getActivity().getResources().getColor(R.color.dx_blue_color));
    }

    /**
     * Routes the three add-row buttons to onClick below rather than giving each its own listener.
     */
    private void setButtonListener() {
        for (Button button : buttons) {
            button.setOnClickListener(this);
        }
    }

    /**
     * Confirm parses the typed price, builds a new setting with the current last price, and checks
     * it. A passing price is added and saved at once, and a price far from the market asks for
     * confirmation first. A price already in the list closes the add row and switches that
     * existing alert on, and any other failure only shows its message. Cancel and delete both just
     * close the add row.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_confirm: {
                double priceTarget;
                try {
                    // Empty or non-numeric input throws here and leaves the add row open, with an
                    // error toast.
                    priceTarget = Double.parseDouble(priceEditor.getText().toString());
                } catch (NumberFormatException e) {
                    showToast(getString(R.string.warning_error_illegal));
                    break;
                }

                // Read at the moment of confirming, so the new setting's priceNow is the price at
                // the time the alert was made.
                double priceNow = quotationAdapter.getDetailData().getLsPri();
                final WarningSetting warningSetting = new WarningSetting(priceTarget, deviceId, priceNow, quoteDetail.sid);

                int errorMsg = checkPriceTarget(priceTarget, priceNow);
                if (errorMsg != CODE_SUCCESS) {
                    if (errorMsg == R.string.warning_error_confirm) {
                        showDialog(getString(errorMsg), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                hideEditorAndSaveWarningSetting(warningSetting);
                            }
                        });
                    } else if (errorMsg == R.string.warning_error_exist) {
                        hideAddView();
                        openWarningSettingByPriceTarget(priceTarget);
                        break;
                    } else {
                        showToast(getString(errorMsg));
                    }
                } else {
                    hideEditorAndSaveWarningSetting(warningSetting);
                }

                break;
            }
            case R.id.btn_add_cancel:
                hideAddView();
                break;
            case R.id.btn_add_delete:
                hideAddView();
                break;
        }
    }

    /**
     * Used by cancel, delete, the existing-price path and successful adds; it hides the keyboard
     * as well.
     */
    private void hideAddView() {
        addSetting.setVisibility(View.GONE);
        hideSoftKeyboard();
    }

    /**
     * The snapshot comes before add so that a failed save's revertFromSnapshot removes the row
     * just added.
     */
    private void hideEditorAndSaveWarningSetting(WarningSetting warningSetting) {
        settingAdapter.duplicateSnapshot();
        settingAdapter.add(warningSetting);
        hideAddView();
        saveWaringSetting(warningSetting);
    }

    /**
     * Row buttons post this event with their list position in the tag. The row view sits two
     * parents above the button, and the row's own price editor is found there. A null item only
     * hides the keyboard.
     */
    @Subscribe
    public void onUpdateWarningButtonClick(UpdateWarningButtonClickedEvent event) {
        final Button button = event.button;
        final int position = (Integer) button.getTag();
        final WarningSetting warningSetting = settingAdapter.getItem(position);

        if (warningSetting == null) {
            hideSoftKeyboard();
        } else {
            // Depends on the button being exactly two levels below the row root; a change to the
            // row layout's nesting changes what this finds.
            View parent = (View) button.getParent().getParent();
            final EditText priceTargetEditor = (EditText) ViewHolder.get(parent, R.id.et_price_editor);
            switch (button.getId()) {
                case R.id.btn_update_confirm: {
                    double updatedPrice;
                    try {
                        updatedPrice = new Double(priceTargetEditor.getText().toString());
                    } catch (NumberFormatException e) {
                        showToast(getString(R.string.warning_error_illegal));
                        break;
                    }

                    // An unchanged price skips every check and request, and the editor is simply
                    // closed below.
                    if (updatedPrice != warningSetting.getPriceTarget()) {
                        int errorMsg = checkPriceTarget(updatedPrice, quotationAdapter.getDetailData().getLsPri());
                        final double finalUpdatedPrice = updatedPrice;
                        if (errorMsg != CODE_SUCCESS) {
                            if (errorMsg == R.string.warning_error_confirm) {
                                showDialog(getString(errorMsg), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        hideEditorAndUpdateWarningSetting(warningSetting, finalUpdatedPrice);
                                    }
                                });
                            } else if (errorMsg == R.string.warning_error_exist) {
                                // This covers moving a row to a price another alert already has.
                                // The row is removed locally and on the server, and only once the
                                // delete succeeds is the other alert switched on; a failed delete
                                // restores the row.
                                hideSoftKeyboard();

                                settingAdapter.duplicateSnapshot();
                                settingAdapter.remove(position);
                                deleteWarningSetting(warningSetting, new Observer<Void>() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Log.d(TAG, "deleteWarningSetting error: " + e.getMessage());
                                        String msg = getString(R.string.system_eror);
                                        if (e instanceof HttpException) {
                                            msg = getString(R.string.system_eror);
                                        } else {
                                            msg = getString(R.string.request_time_out);
                                        }
                                        showToast(msg);
                                        settingAdapter.revertFromSnapshot();
                                    }

                                    @Override
                                    public void onNext(Void aVoid) {
                                        openWarningSettingByPriceTarget(finalUpdatedPrice);
                                    }
                                });
                            } else {
                                showToast(getString(errorMsg));
                            }
                        } else {
                            hideEditorAndUpdateWarningSetting(warningSetting, updatedPrice);
                        }
                    }
                    // Runs on every outcome of confirm, so the row leaves edit mode even while the
                    // far-price dialog is still waiting or after a rejected price.
                    hideEditor(warningSetting);
                    break;
                }
                case R.id.btn_update_cancel:
                    hideEditor(warningSetting);
                    break;
                // The row is removed from the list before the request; the snapshot taken just
                // before lets onError put it back.
                case R.id.btn_update_delete: {
                    warningSetting.setEditing(false);
                    settingAdapter.duplicateSnapshot();
                    settingAdapter.remove(position);

                    deleteWarningSetting(warningSetting, new Observer<Void>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "delete warningSetting error: " + e.getMessage());
                            String msg = getString(R.string.system_eror);
                            if (e instanceof HttpException) {
                                msg = getString(R.string.system_eror);
                            } else {
                                msg = getString(R.string.request_time_out);
                            }
                            showToast(msg);
                            settingAdapter.revertFromSnapshot();
                        }

                        @Override
                        public void onNext(Void saveWarningSettingCallback) {
                            Log.d(TAG, "delete warningSetting success");
                            showToast(getString(R.string.delete_success));
                        }
                    });

                    hideSoftKeyboard();
                    break;
                }
            }
        }
    }

    /**
     * Only leaves edit mode and redraws; the stored target price is unchanged.
     */
    private void hideEditor(WarningSetting warningSetting) {
        hideSoftKeyboard();
        warningSetting.setEditing(false);
        settingAdapter.notifyDataSetChanged();
    }

    /**
     * Looks up the alert by exact target price and, only if it is closed, opens it locally before
     * telling the server; an alert that is already open or not found is left alone. The snapshot
     * lets the switch call's error handler undo the open.
     */
    private void openWarningSettingByPriceTarget(double priceTarget) {
        WarningSetting warningSetting = settingAdapter.getItemByPriceTarget(priceTarget);
        if ((warningSetting != null) && !warningSetting.isOpen()) {
            settingAdapter.duplicateSnapshot();

            warningSetting.setOpen(true);
            settingAdapter.refresh();

            double priceNow = quotationAdapter.getDetailData().getLsPri();
            switchStatusOfWarningSetting(Long.valueOf(warningSetting.getId()), warningSetting.isOpen(), priceNow);
        }
    }

    /**
     * The snapshot is taken before the new price is written, so revertFromSnapshot in a failed
     * update can roll the price back.
     */
    private void hideEditorAndUpdateWarningSetting(WarningSetting warningSetting, double updatedPrice) {
        hideSoftKeyboard();
        warningSetting.setEditing(false);

        settingAdapter.duplicateSnapshot();
        warningSetting.setPriceTarget(updatedPrice);
        settingAdapter.notifyDataSetChanged();

        updateWarningSetting(warningSetting);
    }

    /**
     * The positive button runs the caller's action, and the negative one only closes the dialog.
     */
    private void showDialog(String msg, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(msg);
        builder.setTitle("提示");

        builder.setPositiveButton("确认", onClickListener);

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Checks run in a fixed order and the first hit wins: non-positive, already used by an alert,
     * then more than 500 away from the current price. For example, with the price at 3000, a
     * target of 0 gives the illegal message, 3600 (difference 600) asks for confirmation, and 3400
     * passes. Because the duplicate check comes first, a far price that already exists goes to the
     * existing alert rather than to the dialog.
     */
    private int checkPriceTarget(double updatedPrice, double priceNow) {
        int checkCode;
        if (updatedPrice <= 0) {
            checkCode = R.string.warning_error_illegal;
        } else if (warningSettingExists(updatedPrice)) {
            checkCode = R.string.warning_error_exist;
        } else if (Math.abs(BigDecimalUtil.sub(updatedPrice, priceNow)) > 500) {
            checkCode = R.string.warning_error_confirm;
        } else {
            checkCode = CODE_SUCCESS;
        }
        return checkCode;
    }

    /**
     * Uses exact double equality, so 3400 and 3400.0 match but 3400.01 does not. While editing,
     * the row's own current price also counts, though onUpdateWarningButtonClick never checks an
     * unchanged price.
     */
    private boolean warningSettingExists(double updatedPrice) {
        boolean exists = false;
        for (WarningSetting warningSetting : settingAdapter.getData()) {
            if (warningSetting.getPriceTarget() == updatedPrice) {
                exists = true;
                break;
            }
        }
        return exists;
    }

    /**
     * Anyone may create a first alert, but once the list has at least one, a logged-out user gets
     * the pre-login window instead. Otherwise the editor is prefilled with the last price,
     * formatted to the quote's decimal digits. The add row is then shown and any open row editor
     * is closed.
     */
    @OnClick(R.id.rl_show_add_view)
    public void showAddView() {
        boolean isLogin = UserHelper.getInstance(getActivity()).isLogin();
        if (!isLogin && needLogin()) {
            initPreLoginWindow();
            preLoginWindow.showAtLocation(getView());
        } else {
            Quote quote = quotationAdapter.getDetailData();
            priceEditor.setText(BigDecimalUtil.format(quote.getLsPri(), quote.getDecimalDigits()));

            addSetting.setVisibility(View.VISIBLE);
            settingAdapter.hideEditor();
        }
    }

    private boolean needLogin() {
        return settingAdapter.getCount() >= 1;
    }

    /**
     * Created on the first call and reused on later taps.
     */
    private void initPreLoginWindow() {
        if (preLoginWindow == null) {
            preLoginWindow = new PreLoginWindow(getActivity(), R.drawable.pre_login_bg_warning);
            preLoginWindow.setTrack("warning", "");
        }
    }

    /**
     * Sends the new alert's current price, target and open flag for this instrument. On success
     * the server's returned setting is passed to settingAdapter.update. On failure the added row
     * is taken away by reverting the snapshot; HTTP errors show the system-error text and all
     * other errors the timeout text, the same mapping the fetch, update and delete handlers use.
     */
    private void saveWaringSetting(final WarningSetting warningSetting) {
        double priceNow = warningSetting.getPriceNow();
        double priceTarget = warningSetting.getPriceTarget();
        boolean isOpen = warningSetting.isOpen;

        AndroidObservable.bindFragment(this, ApiFactory.getJryApi().saveWarningSetting(deviceId, quoteDetail.sid, priceNow, priceTarget, isOpen)).subscribe(new Observer<WarningSetting>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "save warningSetting error: " + e.getMessage());
                String msg = getString(R.string.system_eror);
                if (e instanceof HttpException) {
                    msg = getString(R.string.system_eror);
                } else {
                    msg = getString(R.string.request_time_out);
                }
                showToast(msg);
                settingAdapter.revertFromSnapshot();
            }

            @Override
            public void onNext(WarningSetting saveWarningSettingCallback) {
                Log.d(TAG, "save warningSetting success: " + new Gson().toJson(saveWarningSettingCallback));
                showToast(getString(R.string.save_success));

                settingAdapter.update(saveWarningSettingCallback);
            }
        });
    }

    /**
     * Without permission for this category nothing is refreshed, subscribed or fetched. The fetch
     * repeats on each resume, and its result replaces the adapter's data.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (QuoteUtil.checkHasPermission(getActivity(), category.id)) {
            quotationAdapter.refresh();
            List<Category> categoryList = Lists.newArrayList(category);
            MessageProxy.getInstance().subscribe(categoryList, this);

            fetchWarningSettings();
        }
    }

    /**
     * Loads every alert for this device and instrument. The stored subscription lets onStop cancel
     * a fetch that is still in flight. A failure only shows a toast and keeps whatever list was
     * already shown.
     */
    private void fetchWarningSettings() {
        subscription = AndroidObservable.bindFragment(this, ApiFactory.getJryApi().getWarningSettingsOfSid(deviceId, quoteDetail.sid)).
                subscribe(new Observer<ArrayList<WarningSetting>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "fetchWarningSettings error: " + e.getMessage());
                        String msg = getString(R.string.system_eror);
                        if (e instanceof HttpException) {
                            msg = getString(R.string.system_eror);
                        } else {
                            msg = getString(R.string.request_time_out);
                        }
                        showToast(msg);
                    }

                    @Override
                    public void onNext(ArrayList<WarningSetting> warningSettings) {
                        Log.d(TAG, "getWarningSettingsOfSid success: " + new Gson().toJson(warningSettings));
                        settingAdapter.setData(warningSettings);
                    }
                });
    }

    /**
     * Stops live quotes while paused; onResume subscribes again.
     */
    @Override
    public void onPause() {
        super.onPause();
        MessageProxy.getInstance().unsubscribe();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Back is always consumed and passed to handleBack; any other key returns false.
     */
    @Override
    public boolean handleDispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return false;
    }

    @Override
    public void onNewQuote(com.nortevio.quotation.Quote quote) {
        if (!quote.getSid().equals(category.id)) {

        }
    }

    @Override
    public void onQiankun(Qiankun qiankun) {
    }

    /**
     * Sends the edited target together with the last price at the moment of sending, not the
     * priceNow stored on the setting. A failure reverts the snapshot taken in
     * hideEditorAndUpdateWarningSetting.
     */
    private void updateWarningSetting(final WarningSetting warningSetting) {
        Log.d(TAG, "===updateWarningSetting===");
        Double priceNow = quotationAdapter.getDetailData().getLsPri();
        AndroidObservable.bindFragment(this, ApiFactory.getJryApi().updateWarningSetting(deviceId, warningSetting.getId(), priceNow, warningSetting.getPriceTarget()))
                .subscribe(new Observer<WarningSetting>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "update warningSetting error: " + e.getMessage());
                        String msg = getString(R.string.system_eror);
                        if (e instanceof HttpException) {
                            msg = getString(R.string.system_eror);
                        } else {
                            msg = getString(R.string.request_time_out);
                        }
                        showToast(msg);
                        settingAdapter.revertFromSnapshot();
                    }

                    @Override
                    public void onNext(WarningSetting saveWarningSettingCallback) {
                        Log.d(TAG, "update warningSetting success: " + new Gson().toJson(saveWarningSettingCallback));
                        showToast(getString(R.string.update_success));
                    }
                });
    }

    /**
     * The caller owns the result handling. Both callers snapshot and remove the row before
     * calling, and their observers revert on error.
     */
    private void deleteWarningSetting(WarningSetting warningSetting, Observer observable) {
        Long id = warningSetting.getId();
        AndroidObservable.bindFragment(this, ApiFactory.getJryApi().deleteWarningSettingById(id)).subscribe(observable);
    }

    /**
     * Row switches post this event; the current last price is sent along with the new open state.
     */
    @Subscribe
    public void switchStatusOfWarningSetting(SwitchWarningSettingStatusEvent event) {
        Log.d(TAG, "===switchStatusOfWarningSetting0==");
        Long id = event.id;
        boolean isOpen = event.isOpen;
        double priceNow = quotationAdapter.getDetailData().getLsPri();
        switchStatusOfWarningSetting(id, isOpen, priceNow);
    }

    private void switchStatusOfWarningSetting(Long id, boolean isOpen, double priceNow) {
        Log.d(TAG, "===switchStatusOfWarningSetting1==");
        AndroidObservable.bindFragment(this, ApiFactory.getJryApi().switchStatusOfWarningSetting(id, isOpen, priceNow))
                .subscribe(new Observer<WarningSetting>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "switchStatusOfWarningSetting error ", e);
                        // Errors without an HTTP status are treated as 500, so only a real 406
                        // response gives the not-exist message.
                        int code = 500;
                        if (e instanceof HttpException) {
                            code = ((HttpException) e).code();
                        }

                        if (code == 406) { // 406 表示该提醒已不存在
                            showToast(getString(R.string.update_failed_not_exist));
                        } else {
                            showToast(getString(R.string.update_failed));
                        }
                        settingAdapter.revertFromSnapshot();
                    }

                    @Override
                    public void onNext(WarningSetting warningSetting) {
                        Log.d(TAG, "switchStatusOfWarningSetting success: " + new Gson().toJson(warningSetting));
                    }
                });
    }

    /**
     * Closes the add row without hiding the keyboard, unlike hideAddView.
     */
    @Subscribe
    public void hideWarningSettingAdd(HideWarningSettingAddEvent event) {
        addSetting.setVisibility(View.GONE);
    }

    private void showToast(String msg) {
        ToastUtil.getInstance().showToast(msg);
    }

}
