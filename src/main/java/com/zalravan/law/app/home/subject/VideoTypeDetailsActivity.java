package com.zalravan.law.app.home.subject;

import android.os.Bundle;

import com.zalravan.law.R;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.model.eventbus.SubjectBannerEvent;
import com.zalravan.law.utils.RxBus;
import com.zalravan.law.utils.helper.ActionBarHelper;

/**
 * One subject class of videos: the class name as title over the paged list of its lectures. An
 * empty or failed first page shows this screen's error view. Extras: className, classCode.
 */
public class VideoTypeDetailsActivity extends BaseActivity implements VideoTypeDetailsListFragment.CallBackListener {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_free_cons;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        String classCode = getIntent().getStringExtra("classCode");
        ActionBarHelper.setupBar(this, getIntent().getStringExtra("className"), false, null);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, VideoTypeDetailsListFragment.newInstance(classCode, 1, 2, classCode))
                .commit();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void addListener() {
    }

    @Override
    public void callback(int error) {
        showErr(error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the home subject banner open a screen again.
        RxBus.getIntanceBus().post(new SubjectBannerEvent(true, true));
    }
}
