package com.dx168.efsmobile.application;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dx168.efsmobile.R;

/**
 * The home popup: shows the image of the home popup message over the main screen; the back image
 * closes it.
 */
public class HomeWindowActivity extends BaseActivity {
    public static final String EXTRA_IMAGE_URL = "image_url";

    @InjectView(R.id.iv_page)
    ImageView pageImg;
    @InjectView(R.id.iv_back)
    ImageView mIvBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_window);
        ButterKnife.inject(this);
        String imageUrl = getIntent().getStringExtra(EXTRA_IMAGE_URL);
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(this).load(imageUrl).into(pageImg);
        }
    }

    @OnClick(R.id.iv_back)
    void onClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }
}
