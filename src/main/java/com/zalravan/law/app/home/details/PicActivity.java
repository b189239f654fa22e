/*
 * Shows one image, taken from the "img" extra, in a pinch-zoomable view loaded through ImageUtil,
 * and closes as if back were pressed when that image is tapped.
 */
package com.zalravan.law.app.home.details;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.utils.image.ImageUtil;
import com.zalravan.law.widget.PinchImageView;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

public class PicActivity extends BaseActivity {
    private String img;

    @BindView(R.id.img_plan)
    PinchImageView imgPlan;
    @BindView(R.id.fl_title_cartoon)
    FrameLayout flTitleCartoon;
    @BindView(R.id.imageview)
    ImageView imageview;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pic;
    }

    /**
     * Empty on purpose; the image is loaded in initView, so there is nothing more to load.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        img = getIntent().getStringExtra("img");
        ImageUtil.getImage(this,img,imgPlan);
    }

    @Override
    protected void addListener() {
        // throttleFirst keeps only the first tap in each one-second window, so a quick double tap
        // calls onBackPressed once.
        RxView.clicks(imgPlan).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    onBackPressed();
                });
    }
}
