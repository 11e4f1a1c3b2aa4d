/*
 * Builder gathers title, content, button and window options, instantiates the requested subclass
 * through its no-argument constructor and copies every value into that instance's private fields.
 * onCreateDialog then builds a plain Dialog, and init inflates the shared layout, fills in the
 * title, the content and the buttons, sets the layout as the dialog's content and only then hands
 * the content view to the subclass's initView. The three static _lambda$init$ methods turn a
 * button click into a call to the stored listener, or a dismiss when there is none. The options
 * exist only in the fields that create fills.
 */
package com.dx168.efsmobile.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dx168.efsmobile.R;

/**
 * Base of the app's prompt dialogs: a title, a content area (a text, or a layout handed to
 * initView), and either two buttons (left/right) or one button. Built with Builder and shown
 * like any DialogFragment. A button without a listener just closes the dialog.
 */
public abstract class FuturesBaseDialog extends DialogFragment {

    /**
     * Receives the Android Dialog rather than this fragment, so a handler can close it; once a
     * listener is set, the dialog stays open unless the listener dismisses it.
     */
    public interface OnClickListener {
        void onClick(Dialog dialog, View view);
    }

    private String title;
    private boolean showTitle = true;
    private CharSequence content;
    /**
     * -1 means unset: init then leaves the gravity that the layout gives the content text.
     */
    private int contentGravity = -1;
    /**
     * 0 means no custom layout; any other value is inflated in place of the content text.
     */
    private int contentViewId;
    private String leftText;
    private String rightText;
    private String singleText;
    private OnClickListener leftListener;
    private OnClickListener rightListener;
    private OnClickListener singleListener;
    private boolean canceledOnTouchOutside = true;
    /**
     * Window animation style resource; 0 keeps the theme's animations.
     */
    private int animations;

    /**
     * Fills the content area. contentView is the layout given to setContentView, or the content
     * text view when none was given.
     */
    protected abstract void initView(View contentView);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.trade_dialog);
        // Must come before init, because init calls setContentView and Android refuses window
        // features requested after content is set; the layout draws its own title.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        init(dialog);
        // Cancelable is not set here: create already passed it to the fragment, which applies it
        // to the dialog it shows.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        // With 0 the theme's animations stay; the null check covers a dialog that has no window.
        if (animations != 0 && window != null) {
            window.setWindowAnimations(animations);
        }
        return dialog;
    }

    private void init(Dialog dialog) {
        // Inflated without a parent, since the dialog window becomes its parent through
        // setContentView.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_futures_base, null, false);
        TextView titleView = (TextView) rootView.findViewById(R.id.tv_dialog_title);
        // showTitle is true unless hideTitle was the last title call; a shown title with a null
        // title text appears as an empty bar.
        if (showTitle) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        TextView contentTextView = (TextView) rootView.findViewById(R.id.tv_dialog_content);
        FrameLayout contentContainer = (FrameLayout) rootView.findViewById(R.id.fl_dialog_content);
        View contentView;
        if (contentViewId != 0) {
            // The given layout takes the place of the content text.
            contentTextView.setVisibility(View.GONE);
            // Inflated against the container so its layout params are resolved, then added by hand
            // because attachToRoot is false.
            contentView = LayoutInflater.from(getActivity()).inflate(contentViewId, contentContainer, false);
            contentContainer.addView(contentView);
        } else {
            contentTextView.setText(content);
            if (contentGravity != -1) {
                contentTextView.setGravity(contentGravity);
            }
            // In this case initView gets the message text view itself, so a subclass can restyle
            // the plain message.
            contentView = contentTextView;
        }

        View doubleButtons = rootView.findViewById(R.id.ll_dialog_buttons);
        TextView leftButton = (TextView) rootView.findViewById(R.id.tv_dialog_left);
        TextView rightButton = (TextView) rootView.findViewById(R.id.tv_dialog_right);
        TextView singleButton = (TextView) rootView.findViewById(R.id.tv_dialog_single);
        // A non-empty single text wins over the pair: setSingleButton together with setLeftButton
        // hides the whole left/right row.
        if (!TextUtils.isEmpty(singleText)) {
            doubleButtons.setVisibility(View.GONE);
            singleButton.setVisibility(View.VISIBLE);
            singleButton.setText(singleText);
        } else {
            // With neither left nor right text both buttons are hidden while the row itself stays
            // visible.
            doubleButtons.setVisibility(View.VISIBLE);
            singleButton.setVisibility(View.GONE);
            leftButton.setText(leftText);
            rightButton.setText(rightText);
            // Only one of the pair given: that one fills the row.
            leftButton.setVisibility(TextUtils.isEmpty(leftText) ? View.GONE : View.VISIBLE);
            rightButton.setVisibility(TextUtils.isEmpty(rightText) ? View.GONE : View.VISIBLE);
        }
        // Click handlers go on all three buttons, shown or not; a hidden button simply never
        // receives a click.
        leftButton.setOnClickListener(FuturesBaseDialog$$Lambda$1.lambdaFactory$(this, dialog));
        rightButton.setOnClickListener(FuturesBaseDialog$$Lambda$2.lambdaFactory$(this, dialog));
        singleButton.setOnClickListener(FuturesBaseDialog$$Lambda$3.lambdaFactory$(this, dialog));

        // The root is attached to the dialog before initView runs, so the subclass works on views
        // already inside the dialog.
        dialog.setContentView(rootView);
        initView(contentView);
    }

    /**
     * Reads leftListener at click time, i.e. the value create copied in; with none, the click only
     * dismisses the dialog.
     */
    static void _lambda$init$0(FuturesBaseDialog baseDialog, Dialog dialog, View view) {
        if (baseDialog.leftListener != null) {
            baseDialog.leftListener.onClick(dialog, view);
        } else {
            dialog.dismiss();
        }
    }

    /**
     * Same rule with rightListener: call it, or dismiss when it is null.
     */
    static void _lambda$init$1(FuturesBaseDialog baseDialog, Dialog dialog, View view) {
        if (baseDialog.rightListener != null) {
            baseDialog.rightListener.onClick(dialog, view);
        } else {
            dialog.dismiss();
        }
    }

    /**
     * Same rule with singleListener: call it, or dismiss when it is null.
     */
    static void _lambda$init$2(FuturesBaseDialog baseDialog, Dialog dialog, View view) {
        if (baseDialog.singleListener != null) {
            baseDialog.singleListener.onClick(dialog, view);
        } else {
            dialog.dismiss();
        }
    }

    /**
     * Holds every option until create; each setter returns this for chaining, calls may come in
     * any order, and a later call replaces an earlier one.
     */
    public static class Builder {
        /**
         * Only used to resolve the string resource in setSingleButton(int, …).
         */
        private Context context;
        private String title;
        private boolean showTitle = true;
        private CharSequence content;
        private int contentGravity = -1;
        private int contentViewId;
        private String leftText;
        private String rightText;
        private String singleText;
        private OnClickListener leftListener;
        private OnClickListener rightListener;
        private OnClickListener singleListener;
        /**
         * Handed to DialogFragment.setCancelable in create, rather than to a dialog that does not
         * exist yet.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private int animations;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            // Calling setTitle after hideTitle shows the title again, because the later call wins.
            this.showTitle = true;
            return this;
        }

        public Builder hideTitle() {
            this.showTitle = false;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        /**
         * Gravity of the content text, e.g. Gravity.LEFT; centred when not set.
         */
        public Builder setContentGravity(int gravity) {
            this.contentGravity = gravity;
            return this;
        }

        /**
         * A layout shown instead of the content text; it is passed to initView.
         */
        public Builder setContentView(int layoutId) {
            this.contentViewId = layoutId;
            return this;
        }

        public Builder setLeftButton(String text, OnClickListener listener) {
            // A null or empty text hides this button; a null listener makes it close the dialog
            // only.
            this.leftText = text;
            this.leftListener = listener;
            return this;
        }

        public Builder setRightButton(String text, OnClickListener listener) {
            this.rightText = text;
            this.rightListener = listener;
            return this;
        }

        /**
         * One full-width button in place of the left/right pair.
         */
        public Builder setSingleButton(String text, OnClickListener listener) {
            this.singleText = text;
            this.singleListener = listener;
            return this;
        }

        public Builder setSingleButton(int textId, OnClickListener listener) {
            // Resolved at once with the builder's context, so the text is fixed when the builder
            // is set up.
            return setSingleButton(context.getString(textId), listener);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setAnimations(int animations) {
            this.animations = animations;
            return this;
        }

        public MessageDialog create() {
            // Same as create(MessageDialog.class).
            return create(MessageDialog.class);
        }

        /**
         * Builds a dialog of the given subclass, which needs a public no-argument constructor.
         */
        public <T extends FuturesBaseDialog> T create(Class<T> dialogClass) {
            T dialog;
            try {
                // newInstance calls the public no-argument constructor; any failure, including a
                // constructor that throws, becomes an IllegalArgumentException naming the class.
                dialog = dialogClass.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("cannot create " + dialogClass.getName(), e);
            }
            // Written through the base type because private fields cannot be reached through the
            // type variable T, though this nested class may touch them on FuturesBaseDialog.
            FuturesBaseDialog base = dialog;
            base.title = title;
            base.showTitle = showTitle;
            base.content = content;
            base.contentGravity = contentGravity;
            base.contentViewId = contentViewId;
            base.leftText = leftText;
            base.rightText = rightText;
            base.singleText = singleText;
            base.leftListener = leftListener;
            base.rightListener = rightListener;
            base.singleListener = singleListener;
            base.canceledOnTouchOutside = canceledOnTouchOutside;
            base.animations = animations;
            // Set on the fragment, which passes it on to the dialog when it is shown.
            base.setCancelable(cancelable);
            return dialog;
        }
    }
}
