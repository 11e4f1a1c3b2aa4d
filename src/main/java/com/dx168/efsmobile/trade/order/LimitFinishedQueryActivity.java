/*
 * Hosts the triggered-order list under the shared toolbar layout. onCreate inflates
 * activity_order_query, binds the toolbar views, sets the title and hides the right-hand action
 * area, then adds the list fragment only on a fresh start. onDestroy releases the bindings.
 */
package com.dx168.efsmobile.trade.order;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseActivity;

/**
 * 已触发条件单: the triggered conditional orders (LimitFinishedQueryFragment) in rl_fragment_content,
 * opened from OrderQueryActivity's toolbar action.
 */
public class LimitFinishedQueryActivity extends BaseActivity {
    @InjectView(R.id.common_status_bar)
    View commonStatusBar;
    @InjectView(R.id.common_toolbar_title)
    TextView commonToolbarTitle;
    @InjectView(R.id.common_toolbar_right_text_action)
    TextView commonToolbarRightTextAction;
    @InjectView(R.id.common_toolbar_right_image_action)
    ImageView commonToolbarRightImageAction;
    @InjectView(R.id.common_toolbar_right_action_container)
    LinearLayout commonToolbarRightActionContainer;
    @InjectView(R.id.common_toolbar)
    Toolbar commonToolbar;
    @InjectView(R.id.rl_fragment_content)
    RelativeLayout rlFragmentContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same layout as OrderQueryActivity; this page only hides the toolbar action that the
        // other page shows as 已触发.
        setContentView(R.layout.activity_order_query);
        ButterKnife.inject(this);
        setTitle("已触发条件单");
        commonToolbarRightActionContainer.setVisibility(View.GONE);
        // After a recreate the fragment manager restores the existing fragment, so replacing again
        // would build a second instance and drop its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.rl_fragment_content, new LimitFinishedQueryFragment())
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the injected view fields so they stop holding the destroyed views.
        ButterKnife.reset(this);
    }
}
