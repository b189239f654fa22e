package com.zalravan.law.app.login;

import android.content.Intent;
import android.os.Bundle;

import com.zalravan.law.R;
import com.zalravan.law.app.MainActivity;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.utils.SpUtil;

/**
 * Guide shown on the first start only. Entering the app marks the guide as seen, so later starts
 * go from the welcome screen straight to MainActivity.
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void addListener() {
        findViewById(R.id.btn_guide_start).setOnClickListener(v -> {
            SpUtil.setData("not_first", true);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        });
    }
}
