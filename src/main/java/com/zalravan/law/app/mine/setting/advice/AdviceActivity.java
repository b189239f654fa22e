/*
 * Sends feedback text and an optional contact to the server through ApiFactory.feekback.
 * Submitting checks the input and the network first, disables the button while the request is out,
 * and closes the page only when the server answers with code 200.
 */
package com.zalravan.law.app.mine.setting.advice;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.helper.ActionBarHelper;

/**
 * 意见反馈：填写意见和联系方式后提交
 */
public class AdviceActivity extends BaseActivity {
    private EditText etContent;
    private EditText etContact;
    private Button btnSubmit;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_advice;
    }

    @Override
    protected void initView(Bundle inState) {
        ActionBarHelper.setupBar(this, getString(R.string.advice), false, null);
        etContent = findViewById(R.id.et_content);
        etContact = findViewById(R.id.et_contact);
        btnSubmit = findViewById(R.id.btn_submit);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void addListener() {
        btnSubmit.setOnClickListener(v -> submit());
    }

    private void submit() {
        String content = etContent.getText().toString().trim();
        // The text was trimmed above, so whitespace-only feedback counts as empty; the contact
        // field is never checked.
        if (TextUtils.isEmpty(content)) {
            showShortToast("请输入您的意见");
            return;
        }
        if (!NetWorkUtil.isNetConnected(this)) {
            showShortToast(R.string.net_work_err);
            return;
        }
        // Disabled so a second tap cannot send the same feedback twice while the first is pending;
        // both callbacks turn it back on.
        btnSubmit.setEnabled(false);
        ApiFactory.feekback(content, etContact.getText().toString().trim())
                .subscribe(bean -> {
                    btnSubmit.setEnabled(true);
                    // The server's message is shown for every reply, and a non-200 reply keeps the
                    // page open so the user can try again.
                    showShortToast(bean.getMsg());
                    if (bean.getCode() == 200) {
                        finish();
                    }
                }, throwable -> {
                    btnSubmit.setEnabled(true);
                    showUnknowErr(throwable);
                });
    }
}
