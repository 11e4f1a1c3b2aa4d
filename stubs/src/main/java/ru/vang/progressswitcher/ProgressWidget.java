// Stand-in for ProgressSwitcher's ProgressWidget (not served by any registry): only what this app calls.
// A FrameLayout that shows one of its children at a time. Children are picked by android:tag:
// "progress", "empty" and "error"; every other child is content. It starts showing the content.
package ru.vang.progressswitcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ProgressWidget extends FrameLayout {
    private static final int CONTENT = 0, PROGRESS = 1, EMPTY = 2, ERROR = 3;
    private int mState = CONTENT;

    public ProgressWidget(Context context) {
        super(context);
    }

    public ProgressWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private static int roleOf(View child) {
        Object tag = child.getTag();
        if ("progress".equals(tag)) return PROGRESS;
        if ("empty".equals(tag)) return EMPTY;
        if ("error".equals(tag)) return ERROR;
        return CONTENT;
    }

    private View firstOf(int role) {
        for (int i = 0; i < getChildCount(); i++) {
            if (roleOf(getChildAt(i)) == role) return getChildAt(i);
        }
        return null;
    }

    private void show(int state) {
        mState = state;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(roleOf(child) == state ? VISIBLE : GONE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        show(mState);
    }

    public void showContent() {
        show(CONTENT);
    }

    public void showProgress() {
        show(PROGRESS);
    }

    public void showEmpty() {
        show(EMPTY);
    }

    public void showError() {
        show(ERROR);
    }

    public boolean isContentDisplayed() {
        return mState == CONTENT;
    }

    public boolean isEmptyViewDisplayed() {
        return mState == EMPTY;
    }

    /** Sets the text of the TextView with id textViewId inside the empty view. */
    public void setEmptyText(CharSequence text, int textViewId) {
        View empty = firstOf(EMPTY);
        View view = empty != null ? empty.findViewById(textViewId) : null;
        if (view instanceof TextView) ((TextView) view).setText(text);
    }

    public void setEmptyText(int textResId, int textViewId) {
        setEmptyText(getContext().getText(textResId), textViewId);
    }

    public void setOnEmptyViewClickListener(View.OnClickListener listener) {
        View empty = firstOf(EMPTY);
        if (empty != null) empty.setOnClickListener(listener);
    }

    /** Sets the listener on the view with id viewId inside the empty view. */
    public void setOnEmptyViewClickListener(View.OnClickListener listener, int viewId) {
        View empty = firstOf(EMPTY);
        View view = empty != null ? empty.findViewById(viewId) : null;
        if (view != null) view.setOnClickListener(listener);
    }
}
