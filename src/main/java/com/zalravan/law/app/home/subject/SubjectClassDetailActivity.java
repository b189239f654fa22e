package com.zalravan.law.app.home.subject;

import android.os.Bundle;

import com.zalravan.law.R;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.model.eventbus.SubjectBannerEvent;
import com.zalravan.law.utils.RxBus;
import com.zalravan.law.utils.helper.ActionBarHelper;

/**
 * One subject class of articles: the class name as title over the paged list of its content.
 * Extras: className, classCode.
 */
public class SubjectClassDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_free_cons;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBar(this, getIntent().getStringExtra("className"), false, null);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, SubjectClassDetailListFragment.newInstance(0, getIntent().getStringExtra("classCode")))
                .commit();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void addListener() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the home subject banner open a screen again.
        RxBus.getIntanceBus().post(new SubjectBannerEvent(true, true));
    }
}
