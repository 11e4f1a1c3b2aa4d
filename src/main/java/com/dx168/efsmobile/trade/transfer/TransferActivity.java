/*
 * Single-fragment screen: sets the layout and title and adds the transfer fragment to
 * fl_container.
 */
package com.dx168.efsmobile.trade.transfer;

import android.os.Bundle;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseActivity;

/**
 * 银期转账, 内容是TransferFrament (转入 / 转出 / 转账记录).
 * Opened from the positions page's transfer button and the web navigator's Transfer; a tab chosen
 * beforehand goes through TransferHelper.setJumpIndex.
 */
public class TransferActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer);
        setTitle("银期转账");
        // Added only on a fresh start. After a recreate the fragment manager restores it, and
        // adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, new TransferFrament())
                    .commit();
        }
    }
}
