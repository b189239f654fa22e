/*
 * Placeholder screen that shows only an action bar titled with the intent's "title" extra over the
 * building layout; it loads no data and registers no listeners.
 */
package com.zalravan.law.app;

import android.os.Bundle;

import com.zalravan.law.R;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.utils.helper.ActionBarHelper;

public class BuildingActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("title");
        ActionBarHelper.setupBar(this, title, false, null);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void addListener() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_building;
    }
}
