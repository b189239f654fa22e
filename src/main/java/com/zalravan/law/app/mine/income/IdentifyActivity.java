/*
 * Identity check before a payout account change: a code is texted to the saved phone number and
 * then checked with the server. The send button requests the code and starts the button's
 * countdown on success. The next button checks the code and, if it is valid, starts
 * ChangeAccountActivity for a result. When that screen returns RESULT_OK this one finishes as
 * well.
 */
package com.zalravan.law.app.mine.income;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.widget.ClearEditText;
import com.zalravan.law.widget.CountDownButton;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import java.util.concurrent.TimeUnit;

public class IdentifyActivity extends BaseActivity {
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_verify_code)
    ClearEditText etVerifyCode;
    @BindView(R.id.btn_verify_code)
    CountDownButton btnVerifyCode;
    @BindView(R.id.btn_change_next_button)
    Button btnChangeNextButton;

    /**
     * Request code used to recognise the result from ChangeAccountActivity.
     */
    private final int REQUEST_CODE_FINISH = 200;

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBar(this, "身份验证", false, null);
    }

    /**
     * Shows the saved phone number masked. The first run of 11 digits keeps its first three and
     * last three digits, so "13812345678" is shown as "138*****678". A shorter number is shown
     * unchanged.
     */
    @Override
    protected void initData() {
        //用手机号验证
        tvPhone.setText(SpUtil.getUser().getUserPhone().replaceAll("(\\d{3})\\d{5}(\\d{3})", "$1*****$2"));
    }

    @Override
    protected void addListener() {
        // The next button is enabled only while some code has been typed.
        RxTextView.afterTextChangeEvents(etVerifyCode).subscribe(textViewAfterTextChangeEvent -> {
            if (textViewAfterTextChangeEvent.editable().length() > 0) {
                btnChangeNextButton.setEnabled(true);
                btnChangeNextButton.setBackground(getResources().getDrawable(R.drawable.shape_btn_login));
            } else {
                btnChangeNextButton.setEnabled(false);
                btnChangeNextButton.setBackground(getResources().getDrawable(R.drawable.shape_btn_no_enable));
            }
        });

        RxView.clicks(btnVerifyCode).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            // Connectivity is checked here and again inside getVerifyCodeForType.
            if (NetWorkUtil.isNetConnected(getContext())) {

                //向用户手机发送验证码
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Type "0" selects the phone channel, and no picture code is sent.
                        getVerifyCodeForType("0", SpUtil.getUser().getUserPhone(), "");
                    }
                });
            } else {
                showShortToast(getString(R.string.net_work_err_toast));
            }
        });

        RxView.clicks(btnChangeNextButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> verifyCodeForPhoneOrEmail(SpUtil.getUser().getUserPhone()));
    }

    /**
     * type: 0是手机
     * data是手机号或邮箱
     */
    private void getVerifyCodeForType(String type, String data, String picCode) {
        if (!NetWorkUtil.isNetConnected(getContext())) {
            showShortToast(getString(R.string.net_work_err_toast));
            return;
        }
        showLoadingdialog();
        ApiFactory.userSendMsg(type, data, picCode).subscribe(stringBaseBean -> {
            dismissLoadingDialog();
            // The countdown starts only on code 200, so a failed send leaves the button ready to
            // tap again.
            if (stringBaseBean.getCode() == 200) {
                //网络请求成功
                btnVerifyCode.start();
                showShortToast("验证码发送成功");
            } else {
                //处理出错
                showShortToast(stringBaseBean.getMsg());
            }
        }, throwable -> {
            dismissLoadingDialog();
            showShortToast(getString(R.string.net_work_err_toast));
        });
    }

    /**
     * 验证验证码是否正确
     *
     * @param data 手机号或邮箱
     */
    private void verifyCodeForPhoneOrEmail(String data) {
        if (!NetWorkUtil.isNetConnected(getContext())) {
            showShortToast(getString(R.string.net_work_err_toast));
            return;
        }
        // The typed code is trimmed before it is sent. The check passes only when the response
        // code is 200 and the returned flag is true.
        ApiFactory.userValidateCode(data, etVerifyCode.getText().toString().trim()).subscribe(booleanBaseBean -> {
            if (booleanBaseBean.getCode() == 200 && booleanBaseBean.getData()) {
                //跳转到 修改账户页面
                startActivityForResult(new Intent(this, ChangeAccountActivity.class), REQUEST_CODE_FINISH);
            } else {
                showShortToast(booleanBaseBean.getMsg());
            }
        }, throwable -> {
            showShortToast(getString(R.string.net_work_err_toast));
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to this request code finishes the screen. Any other result
        // leaves the user here.
        if (requestCode == REQUEST_CODE_FINISH) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_identify;
    }
}
