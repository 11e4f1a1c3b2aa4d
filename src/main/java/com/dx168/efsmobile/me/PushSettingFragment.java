/*
 * Shows and edits two server-side push preferences, quote alerts and news, through two switches.
 * When the view is created it loads both settings in one request, sets the switches from the
 * returned flags and only then arms the change listeners through isInit. Each later toggle
 * disables both switches, sends the new value for that type and re-enables them when the request
 * completes. On failure the switch is set back to its old state, with setQuote or setInfo raised
 * first so the listener skips the change that revert causes. All pending requests share one
 * CompositeSubscription, which is cleared with the view.
 */
package com.dx168.efsmobile.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.data.PushSettingResult;
import com.nortevio.data.e.Server;
import com.nortevio.tools.BusProvider;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseFragment;
import com.dx168.efsmobile.config.ToastUtil;
import com.kyleduo.switchbutton.SwitchButton;
import com.belromex.library.provider.ApiFactory;

import java.util.ArrayList;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class PushSettingFragment extends BaseFragment {

    /**
     * Server data-type codes; the load request joins them as "11,23" and each switch request sends
     * one of them.
     */
    public static final String TYPE_QUOTE = "23";
    public static final String TYPE_INFO = "11";

    @InjectView(R.id.sb_quotePush)
    SwitchButton quoteSwitch;
    @InjectView(R.id.sb_newsPush)
    SwitchButton newsSwitch;
    @InjectView(R.id.pb_loading)
    ProgressBar loading;

    /**
     * False until the first load succeeds, so the setChecked calls made while applying the loaded
     * flags do not send requests.
     */
    private boolean isInit = false;
    /**
     * One-shot flags: set just before a reverting setChecked, consumed by the next listener call
     * on that switch so it returns without a request.
     */
    private boolean setQuote = false;
    private boolean setInfo = false;
    /**
     * clear() in onDestroyView unsubscribes pending requests but leaves the composite usable if
     * the view is created again.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pushsetting, container, false);
        // Binding must happen here, before onViewCreated runs init, which uses the switches and
        // loading bar.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending requests are dropped, views reset and the bus unregistered here, pairing with the
        // register in onViewCreated.
        subscriptions.clear();
        ButterKnife.reset(this);
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BusProvider.getInstance().register(this);
        init();
    }

    /**
     * Both switches are locked while any request is pending, so only one setting request runs at a
     * time through this UI.
     */
    private void disableSwitch() {
        quoteSwitch.setEnabled(false);
        newsSwitch.setEnabled(false);
        loading.setVisibility(View.VISIBLE);
    }

    private void enableSwitch() {
        quoteSwitch.setEnabled(true);
        newsSwitch.setEnabled(true);
        loading.setVisibility(View.GONE);
    }

    /**
     * The switches stay disabled, with the loader showing, until the load succeeds; if it fails
     * they remain disabled and only a toast is shown.
     */
    private void init() {
        disableSwitch();
        // Results are observed on the main thread because onNext changes the switches directly.
        subscriptions.add(ApiFactory.getYgJryApi().getPushSettings(Server.YG.serverId, TYPE_INFO + "," + TYPE_QUOTE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<PushSettingResult>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.getInstance().showToast("推送设置初始化失败，请退出重试！", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onNext(ArrayList<PushSettingResult> pushSettingResults) {
                        // Each entry is matched to a switch by case-insensitive type code; entries
                        // with other codes are ignored, and an empty list leaves both switches in
                        // their layout state.
                        for (PushSettingResult pushSettingResult : pushSettingResults) {
                            if (TYPE_QUOTE.equalsIgnoreCase(pushSettingResult.dataType)) {
                                // Only a flag of "1" turns the switch on; any other value,
                                // including null, turns it off.
                                if ("1".equalsIgnoreCase(pushSettingResult.flag)) {
                                    quoteSwitch.setChecked(true);
                                } else {
                                    quoteSwitch.setChecked(false);
                                }
                            } else if (TYPE_INFO.equalsIgnoreCase(pushSettingResult.dataType)) {
                                if ("1".equalsIgnoreCase(pushSettingResult.flag)) {
                                    newsSwitch.setChecked(true);
                                } else {
                                    newsSwitch.setChecked(false);
                                }
                            }
                        }
                        // Set after the loop so the setChecked calls above fired the listeners
                        // while isInit was still false and sent nothing.
                        isInit = true;
                        enableSwitch();
                    }
                }));
        // Listeners are attached after the load request is started, but they stay inactive through
        // isInit until that request has applied its results.
        quoteSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isInit) {
                    // A raised flag means this change came from loadOnError's revert, not from the
                    // user, so it is consumed and no request is sent.
                    if (setQuote) {
                        setQuote = false;
                        return;
                    }
                    disableSwitch();
                    if (isChecked) {
                        // Example: the user turns quote pushes on, so "1" is sent for type "23";
                        // if it fails, loadOnError(false) switches it back off.
                        subscriptions.add(ApiFactory.getYgJryApi().setPushSwitch(Server.YG.serverId, TYPE_QUOTE, String.valueOf(1))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<PushSettingResult>() {
                                    @Override
                                    public void onCompleted() {
                                        // The error path re-enables them after the revert.
                                        enableSwitch();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        loadOnError(false);
                                    }

                                    // The response body is not used; only completion or error
                                    // decides what happens next.
                                    @Override
                                    public void onNext(PushSettingResult pushSettingResult) {

                                    }
                                }));
                    } else {
                        subscriptions.add(ApiFactory.getYgJryApi().setPushSwitch(Server.YG.serverId, TYPE_QUOTE, String.valueOf(0))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<PushSettingResult>() {
                                    @Override
                                    public void onCompleted() {
                                        enableSwitch();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Turning off failed, so the revert passes true to switch
                                        // it back on.
                                        loadOnError(true);
                                    }

                                    @Override
                                    public void onNext(PushSettingResult pushSettingResult) {

                                    }
                                }));
                    }

                }
            }
        });
        // Same flow as the quote switch, using setInfo and loadInfoOnError for the news type "11".
        newsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isInit) {
                    if (setInfo) {
                        setInfo = false;
                        return;
                    }
                    disableSwitch();
                    if (isChecked) {
                        // Sends "1" for type "11"; on failure loadInfoOnError(false) switches it
                        // back off.
                        subscriptions.add(ApiFactory.getYgJryApi().setPushSwitch(Server.YG.serverId, TYPE_INFO, String.valueOf(1))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<PushSettingResult>() {
                                    @Override
                                    public void onCompleted() {
                                        enableSwitch();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        loadInfoOnError(false);
                                    }

                                    @Override
                                    public void onNext(PushSettingResult pushSettingResult) {

                                    }
                                }));
                    } else {
                        subscriptions.add(ApiFactory.getYgJryApi().setPushSwitch(Server.YG.serverId, TYPE_INFO, String.valueOf(0))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<PushSettingResult>() {
                                    @Override
                                    public void onCompleted() {
                                        enableSwitch();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Turning news off failed, so the revert passes true to
                                        // switch it back on.
                                        loadInfoOnError(true);
                                    }

                                    @Override
                                    public void onNext(PushSettingResult pushSettingResult) {
                                    }
                                }));
                    }
                }
            }
        });
    }

    /**
     * isChecked is the state to restore, the opposite of the value whose request failed.
     */
    private void loadOnError(boolean isChecked) {
        if (this != null) {
            // Raised before setChecked because setChecked calls the quote listener synchronously,
            // which must see the flag and skip sending the reverted value.
            setQuote = true;
            quoteSwitch.setChecked(isChecked);
        }
        enableSwitch();
        // Shown after the switches are re-enabled so the user can try the change again.
        ToastUtil.getInstance().showToast("推送设置失败");
    }

    // Reverts the news switch without triggering another request
    private void loadInfoOnError(boolean isChecked) {
        // Must be raised before setChecked, which calls the news listener straight away.
        setInfo = true;
        newsSwitch.setChecked(isChecked);
        enableSwitch();
        ToastUtil.getInstance().showToast("推送设置失败");
    }
}
