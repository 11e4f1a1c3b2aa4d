/*
 * Shows a start-up ad image for about three seconds while the skip label counts down, then opens
 * MainActivity and closes itself. onCreate loads the image passed in EXTRA_IMAGE_URL and posts
 * countDown on the main-thread handler, and each run reposts itself one second later until the
 * count reaches zero. Both that end and a tap on the skip label go through jump(), and the jumped
 * flag limits it to one MainActivity launch.
 */
package com.dx168.efsmobile.application;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dx168.efsmobile.R;

/**
 * The start-up ad: shows the splash image for a few seconds with a skip button, then opens the
 * main screen.
 */
public class SplashActiveActivity extends BaseActivity {
    public static final String EXTRA_IMAGE_URL = "image_url";
    private static final int SHOW_SECONDS = 3;

    @InjectView(R.id.iv_page)
    ImageView pageImg;
    @InjectView(R.id.tv_jump)
    TextView jumpView;

    private Handler handler = new Handler();
    private int secondsLeft = SHOW_SECONDS;
    private boolean jumped = false;

    /**
     * With SHOW_SECONDS at 3 the label reads 3, 2 and 1 a second apart. The fourth run, three
     * seconds after the first, finds 0 and calls jump().
     */
    private Runnable countDown = new Runnable() {
        @Override
        public void run() {
            if (secondsLeft <= 0) {
                jump();
                return;
            }
            jumpView.setText("跳过 " + secondsLeft);
            secondsLeft--;
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_active);
        ButterKnife.inject(this);
        String imageUrl = getIntent().getStringExtra(EXTRA_IMAGE_URL);
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(this).load(imageUrl).into(pageImg);
        }
        handler.post(countDown);
    }

    /**
     * Skip tapped or time up: the main screen, once.
     */
    @OnClick(R.id.tv_jump)
    void jump() {
        if (jumped) {
            return;
        }
        jumped = true;
        handler.removeCallbacks(countDown);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(countDown);
        ButterKnife.reset(this);
    }
}
