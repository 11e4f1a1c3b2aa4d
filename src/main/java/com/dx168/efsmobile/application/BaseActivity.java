package com.dx168.efsmobile.application;

import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.dx168.efsmobile.R;

import java.util.List;

/**
 * Base of the app's activities: sets the layout's common toolbar as the action bar, colours the
 * common status bar view, and hands back presses and key events to the fragment shown on top.
 */
public class BaseActivity extends ActionBarActivity {

    private View statusBar;
    private TextView toolbarTitle;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initToolBar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initToolBar();
    }

    private void initToolBar() {
        statusBar = findViewById(R.id.common_status_bar);
        View view = findViewById(R.id.common_toolbar);
        if (view instanceof Toolbar) {
            Toolbar toolbar = (Toolbar) view;
            setSupportActionBar(toolbar);
            // A layout with its own title view shows the title there instead of in the action bar.
            View title = toolbar.findViewById(R.id.common_toolbar_title);
            if (title instanceof TextView) {
                toolbarTitle = (TextView) title;
                toolbarTitle.setText(getTitle());
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            onInitToolBar(toolbar);
        }
    }

    /**
     * Called once the common toolbar is the action bar; its navigation button acts as back.
     */
    protected void onInitToolBar(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setStatusBarColor(int color) {
        if (statusBar != null) {
            statusBar.setBackgroundColor(color);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }

    /**
     * The visible BaseFragment added last, or null.
     */
    private BaseFragment getCurrentFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null) {
            return null;
        }
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof BaseFragment && fragment.isAdded() && !fragment.isHidden()) {
                return (BaseFragment) fragment;
            }
        }
        return null;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        BaseFragment fragment = getCurrentFragment();
        if (fragment != null && fragment.handleDispatchKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        BaseFragment fragment = getCurrentFragment();
        if (fragment != null && fragment.handleBack()) {
            return;
        }
        super.onBackPressed();
    }
}
