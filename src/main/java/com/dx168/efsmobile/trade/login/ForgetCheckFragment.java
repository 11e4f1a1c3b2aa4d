/*
 * First step of the forgotten-password flow: the user enters an identification number, which is
 * shown grouped in a separate text view and checked locally before the user center API looks it
 * up. onCreateView inflates and binds the views, and onViewCreated wires up the formatting watcher
 * and the keyboard's Go action. onClick validates the input, hides the keyboard, shows the
 * progress bar and requests the record for the number. A successful lookup that has a phone number
 * goes to the hosting ForgetPasswdActivity to open the reset-password step; every other outcome
 * ends in a toast.
 */
package com.dx168.efsmobile.trade.login;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.nortevio.data.yg.IDNum;
import com.nortevio.tools.NetworkUtil;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseFragment;
import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.efsmobile.trade.util.RegularUtil;
import com.belromex.library.provider.ApiFactory;

import org.aspectj.lang.JoinPoint;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class ForgetCheckFragment extends BaseFragment {
    private static final String TAG = "ForgetCheckFragment";
    @InjectView(R.id.iv_clear)
    ImageView clearImage;
    @InjectView(R.id.identification_edit_text)
    EditText identificationEditText;

    @InjectView(R.id.next_step_text_view)
    TextView nextStepTextView;
    @InjectView(R.id.pb_loading)
    ProgressBar pbLoading;

    @InjectView(R.id.text)
    TextView text;
    @InjectView(R.id.text_empty)
    TextView textEmpty;

    private Context context;
    /**
     * True whenever the field has any text. It only drives the clear icon and the button
     * background; onClick does not check it.
     */
    private boolean identificationValid = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null join point is passed on a direct call; the body does not use it.
        return onCreateViewAround(this, inflater, container, savedInstanceState, null);
    }

    // Body of onCreateView; also invoked through the woven around-closure.
    static final View onCreateViewAround(ForgetCheckFragment fragment, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, JoinPoint point) {

        // Inflated with a null root, so the root element's layout attributes are not resolved
        // against container.
        View view = inflater.inflate(R.layout.fragment_trade_forget_check, null, false);
        ButterKnife.inject(fragment, view);

        // Cached so that toasts, system services and the later cast to ForgetPasswdActivity all
        // use the hosting activity.
        fragment.context = fragment.getActivity();

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();
    }

    private void initView() {
        // This watcher only updates the grouped display. The injected text-change handler
        // separately updates the clear icon and the button.
        identificationEditText.addTextChangedListener(textWatcher);

        identificationEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The keyboard's Go action submits the same way as tapping next step. Other
                // actions return false and get default handling.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    onClick();
                    handled = true;
                }
                return handled;
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views. The request callbacks check pbLoading for null because they
        // can arrive after this point.
        ButterKnife.reset(this);
    }

    @OnClick(R.id.next_step_text_view)
    public void onClick() {
        // Spaces are removed anywhere in the input, not only at the ends, before validation and
        // the request.
        String identification = identificationEditText.getText().toString().trim().replace(" ","");

        // Checks run in the order empty, format, network. Each failure shows a toast and returns
        // before any request is made.
        if (TextUtils.isEmpty(identification)) {
            ToastUtil.getInstance().showToast(context.getString(R.string.identification_is_empty));
            return;
        }

        if (!RegularUtil.checkIdentification(identification)) {
            ToastUtil.getInstance().showToast(context.getString(R.string.invalid_identifcation_code));
            return;
        }
        if (!NetworkUtil.isNetworkConnected(context)) {
            ToastUtil.getInstance().showToast(context.getString(R.string.network_unconnect));
            return;
        }

        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(identificationEditText.getWindowToken(), 0);

        pbLoading.setVisibility(View.VISIBLE);

        // observeOn delivers the callbacks on the main thread so they can update views and show
        // toasts.
        ApiFactory.getUserCenterApi()
                .getIDNum(identification)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IDNum>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.getInstance().showToast(e.getMessage());
                        if (pbLoading != null) {
                            pbLoading.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onNext(IDNum result) {
                        if (pbLoading != null) {
                            pbLoading.setVisibility(View.GONE);
                        }
                        if (context != null) {
                            // A failed result shows the server message, and a success with an
                            // empty phone shows a user-not-found text. Only a success with a phone
                            // moves on to the reset step.
                            if (!result.isSuccess()) {
                                ToastUtil.getInstance().showToast(result.msg);
                            } else {
                                if (TextUtils.isEmpty(result.phone)){
                                    ToastUtil.getInstance().showToast("用户信息不存在");
                                }else {
                                    ((ForgetPasswdActivity) context).pushResetPasswordFragment(result);
                                }
                            }
                        }
                    }
                });
    }

    @OnTextChanged(R.id.identification_edit_text)
    public void onIdentificationTextChange(CharSequence text) {
        // Any non-empty text, even a single space, counts as valid here.
        if (!TextUtils.isEmpty(text.toString())) {
            this.identificationValid = true;
        } else {
            this.identificationValid = false;
        }
        updateNextStep(this.identificationValid);
    }

    @OnClick(R.id.iv_clear)
    public void onClearImageClick() {
        // Setting empty text fires both watchers: the clear icon is hidden, the button gets the
        // disabled background, and the grouped display is emptied.
        identificationEditText.setText("");
    }

    /**
     * True gives a visible clear icon and a blue button; false gives an invisible icon and the
     * disabled background. The button stays clickable either way.
     */
    private void updateNextStep(boolean isTextChange) {
        if (isTextChange) {
            clearImage.setVisibility(View.VISIBLE);
            nextStepTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_button_blue));
        } else {
            clearImage.setVisibility(View.INVISIBLE);
            nextStepTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_button_disable));
        }
    }

    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Groups the text as 6 characters, then the next 8, then the rest. Example:
            // "1234567890" (10 characters) becomes "123456 7890"; 18 characters become 6, a space,
            // 8, a space, then 4.
            if (s.length() >= 7 && s.length() < 15){
                String temp = s.toString().substring(0, 6)+ " " + s.toString().substring(6, s.toString().length());
                // textEmpty receives one space for each separator inserted into text.
                textEmpty.setText(" ");
                text.setText(temp);
            }else if (s.length() >= 15) {
                String temp = s.toString().substring(0, 6) + " " + s.toString().substring(6, 14) + " "
                        + s.toString().substring(14, s.toString().length());
                textEmpty.setText("  ");
                text.setText(temp);
            }else {
                // Below 7 characters, nothing is inserted and the raw text is shown.
                textEmpty.setText("");
                text.setText(s);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
