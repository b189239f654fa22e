/*
 * Hosts FourFragment in the container under a free-consultation title bar. It also listens for the
 * "mainrefresh" broadcast and closes itself when the stored user has the lawyer role. The receiver
 * is registered in initView and unregistered in onDestroy, so it lives exactly as long as the
 * activity.
 */
package com.zalravan.law.app.online.four;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.zalravan.law.R;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.helper.ActionBarHelper;

/**
 * 免费咨询
 */
public class FreeConsActivity extends BaseActivity {
    /**
     * Created and registered in initView; onDestroy unregisters this same instance.
     */
    protected DataReceiver dataReceiver;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_free_cons;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBar(this, getString(R.string.free_question), false, null);
        dataReceiver = new DataReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("mainrefresh");
        // Must be balanced by the unregisterReceiver call in onDestroy, or the receiver would
        // outlive the activity.
        registerReceiver(dataReceiver, filter);
    }

    @Override
    protected void initData() {
        FourFragment fragment = new FourFragment();
        // replace leaves the new FourFragment as the only fragment in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    protected void addListener() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(dataReceiver);
    }


    private class DataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 律师角色登录后关闭免费咨询页面
            if ("mainrefresh".equals(intent.getAction())) {
                User user = SpUtil.getUser();
                // Only the lawyer role closes the page; for any other role id the page stays open
                // after the refresh broadcast.
                if (GlobalConstant.LAWYER_ROLE_ID == user.getRoleId()) {
                    FreeConsActivity.this.finish();
                }
            }
        }
    }

}
