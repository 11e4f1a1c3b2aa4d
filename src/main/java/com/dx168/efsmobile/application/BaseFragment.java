package com.dx168.efsmobile.application;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Base of the app's fragments. The hosting BaseActivity hands back presses and key events to the
 * current fragment first.
 */
public class BaseFragment extends Fragment {

    /**
     * Whether this fragment is the page shown in its parent's ViewPager.
     */
    protected boolean isVPFragmentShow = true;

    /**
     * Returns true when the back press was handled here.
     */
    public boolean handleBack() {
        return false;
    }

    /**
     * Returns true when the key event was consumed here.
     */
    public boolean handleDispatchKeyEvent(KeyEvent event) {
        return false;
    }

    public void setIsVPFragmentShow(boolean isVPFragmentShow) {
        this.isVPFragmentShow = isVPFragmentShow;
    }

    public void hideSoftKeyboard() {
        if (getActivity() == null) {
            return;
        }
        View focus = getActivity().getCurrentFocus();
        if (focus == null) {
            focus = getView();
        }
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
