/*
 * Shows why a lawyer's identity verification failed and sends the user back into the right step of
 * the verification flow. On load it fetches the lawyer's detail for the cached user account and
 * writes the server's fail reason into the reason label. The next button reads the cached user's
 * identification status. Status 2 wipes the locally stored photo names and URLs and restarts at
 * Lawyer1Activity, while status 4 goes to Lawyer4Activity. In both cases this page then finishes,
 * so back navigation skips it.
 */
package com.zalravan.law.app.mine.lawyer;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

/**
 *    desc   : 认证失败页
 */
public class Lawyer7Activity extends BaseActivity {
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.btn_credentials_next)
    Button btnCredentialsNext;

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBar(this, getResources().getString(R.string.lawyer_identification), false, null);
    }

    @Override
    protected void initData() {
        getReason();
    }

    @Override
    protected void addListener() {
        // throttleFirst passes only the first tap in each one-second window, so a double tap does
        // not start two activities.
        RxView.clicks(btnCredentialsNext).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    Intent intent = new Intent();
                    switch (SpUtil.getUser().getIdentificationStatus()) {
                        case 2:
                            // Clearing the saved self, ID-card and license image keys makes the
                            // restarted flow begin with no previously uploaded images.
                            SpUtil.setData("selfImgName", null);
                            SpUtil.setData("selfImgUrl", null);
                            SpUtil.setData("id1Name", null);
                            SpUtil.setData("id1Url", null);
                            SpUtil.setData("id2Name", null);
                            SpUtil.setData("id2Url", null);
                            SpUtil.setData("licenseImgName", null);
                            SpUtil.setData("licenseImgUrl", null);
                            intent.setComponent(new ComponentName(Lawyer7Activity.this, Lawyer1Activity.class));
                            intent.putExtra("identificationStatus", 2);
                            intent.putExtra("firstfailure",true);
                            break;
                        case 4:
                            intent.setComponent(new ComponentName(Lawyer7Activity.this, Lawyer4Activity.class));
                            intent.putExtra("identificationStatus", 4);
                            break;
                    }
                    startActivity(intent);
                    finish();
                });
    }

    private void getReason() {
        // On success the label reads the localized failure prefix, a colon and the server's
        // failReason. A failed request only shows a network-error toast and leaves the label as it
        // was.
        ApiFactory.doGetlawerDetail(SpUtil.getUser().getUserAccount(), 0)
                .subscribe(getlawyerDetailResponse -> tvReason.setText(String.format(getString(R.string.the_reason_for_failure) + "：%s", getlawyerDetailResponse.getData().getFailReason())),
                        throwable -> showShortToast(getString(R.string.net_work_err_toast)));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_lawyer7;
    }


}
