/*
 * Shows a static page whose only changing text is the app's own versionName, read from the package
 * manager while the view is set up. Nothing is loaded afterwards and no listeners are added.
 */
package com.zalravan.law.app.mine.setting.aboutus;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.zalravan.law.R;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.utils.helper.ActionBarHelper;

/**
 * 关于我们：应用名称和当前版本
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView(Bundle inState) {
        ActionBarHelper.setupBar(this, "关于我们", false, null);
        ((TextView) findViewById(R.id.tv_version)).setText("版本 " + getVersionName());
    }

    /**
     * If the package lookup fails, an empty string is returned and the label reads "版本 " with
     * nothing after it.
     */
    private String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void addListener() {
    }
}
