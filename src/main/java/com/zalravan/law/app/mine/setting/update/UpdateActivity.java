/*
 * Shows the installed versionName and asks the update service for the latest release. On a 200
 * reply it stores that release with SpUtil, shows its version and notes, and reveals the update
 * button; any other code clears the stored release. Tapping the button hands the release's file
 * name to the system as a URI to view.
 */
package com.zalravan.law.app.mine.setting.update;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.model.UpdateInfo;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.helper.ActionBarHelper;

/**
 * 检查更新：向更新服务查询最新版本。有新版本时显示版本和更新说明，点击更新用浏览器下载安装包；否则提示已是最新版本。
 */
public class UpdateActivity extends BaseActivity {
    private TextView tvNewVersion;
    private TextView tvInfo;
    private Button btnUpdate;
    private UpdateInfo.DataBean mUpdateInfo;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_update;
    }

    @Override
    protected void initView(Bundle inState) {
        ActionBarHelper.setupBar(this, "检查更新", false, null);
        tvNewVersion = findViewById(R.id.tv_new_version);
        tvInfo = findViewById(R.id.tv_update_info);
        btnUpdate = findViewById(R.id.btn_update);
        String version = "";
        try {
            // If the lookup fails, the trace is printed and the label shows no version after it.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_version)).setText("当前版本 " + version);
    }

    @Override
    protected void initData() {
        if (!NetWorkUtil.isNetConnected(this)) {
            showNetErr();
            return;
        }
        showLoadingdialog();
        ApiFactory.doGetUpdateMessage()
                .subscribe(response -> {
                    dismissLoadingDialog();
                    if (response.getCode() == 200) {
                        mUpdateInfo = response.getData();
                        // Stored with SpUtil; a non-200 reply overwrites it with null, so the
                        // stored value always follows the latest reply.
                        SpUtil.setUpdateInfo(mUpdateInfo);
                        tvNewVersion.setText("最新版本 " + mUpdateInfo.getMaxVersion());
                        tvInfo.setText(mUpdateInfo.getUploadInfo());
                        btnUpdate.setVisibility(View.VISIBLE);
                    } else {
                        SpUtil.setUpdateInfo(null);
                        tvNewVersion.setText("已是最新版本");
                    }
                }, this::showUnknowErr);
    }

    @Override
    protected void addListener() {
        // initData sets mUpdateInfo before it makes the button visible. The file name is parsed as
        // a URI and opened with ACTION_VIEW, so some installed app must be able to view it.
        btnUpdate.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mUpdateInfo.getFileName()))));
    }
}
