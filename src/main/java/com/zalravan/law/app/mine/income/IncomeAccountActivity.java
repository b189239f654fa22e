/*
 * Shows the stored user's pay account and offers a button that opens IdentifyActivity. The click
 * subscription is set up in addListener, and the account text is filled in onResume.
 */
package com.zalravan.law.app.mine.income;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.widget.AutoFit.AutoFitTextView;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

public class IncomeAccountActivity extends BaseActivity {


    @BindView(R.id.tv_telephone)
    AutoFitTextView tvTelephone;
    @BindView(R.id.btn_change_account)
    Button btnChangeAccount;

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBar(this, getString(R.string.income_account), false, null);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void addListener() {
        // throttleFirst lets the first tap through and drops further taps for one second, so a
        // double tap opens one screen.
        RxView.clicks(btnChangeAccount).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            startActivity(new Intent(getActivity(), IdentifyActivity.class));
        });
    }


    @Override
    protected void onResume() {
        // Read in onResume rather than initData, so the text is refreshed from SpUtil each time
        // the screen returns to the front.
        super.onResume();
        tvTelephone.setText(SpUtil.getUser().getPayAccount());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_income_account;
    }
}
