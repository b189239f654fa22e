/*
 * Shows one image, named by the "image" intent extra, in a pinch-zoomable view and closes the
 * screen on a tap.
 */
package com.zalravan.law.app.mine.order.detail;

import android.os.Bundle;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.utils.image.ImageUtil;
import com.zalravan.law.widget.PinchImageView;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

public class ProofActivity extends BaseActivity {

    @BindView(R.id.img_plan)
    PinchImageView imgPlan;

    private String image;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_proof;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        image = getIntent().getStringExtra("image");
    }

    @Override
    protected void initData() {
        ImageUtil.getImage(this, image, imgPlan);
    }

    @Override
    protected void addListener() {
        // throttleFirst passes the first tap and drops further taps for one second, so a double
        // tap calls finish only once.
        RxView.clicks(imgPlan)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> finish());
    }
}
