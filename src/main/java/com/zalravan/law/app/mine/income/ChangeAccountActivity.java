/*
 * Screen where the user enters a new payout account, which must be a mobile number or an email
 * address. The entry is checked locally and then sent to the server. On success the new account is
 * saved into the stored user, RESULT_OK is set, and the app returns to IncomeAccountActivity with
 * CLEAR_TOP. The back arrow asks for confirmation before it leaves.
 */
package com.zalravan.law.app.mine.income;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.StringUtils;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.widget.ClearEditText;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import java.util.concurrent.TimeUnit;

public class ChangeAccountActivity extends BaseActivity {


    @BindView(R.id.et_change_account)
    ClearEditText etChangeAccount;
    @BindView(R.id.btn_change_account)
    Button btnChangeAccount;

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBar(this, getString(R.string.change_income_account), false, null);
    }

    @Override
    protected void addListener() {

        //返回时弹出确认框
        findViewById(R.id.iv_bar_back).setOnClickListener(v -> showDialog());

        // throttleFirst lets only one submit go through per second.
        RxView.clicks(btnChangeAccount)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> changePayAccount());

        // The button is enabled only while the field is non-empty. Spaces count here but are
        // trimmed before the format check, so a field of only spaces enables the button and then
        // fails validation.
        RxTextView.textChanges(etChangeAccount).subscribe(charSequence -> {
            if (charSequence.length() == 0) {
                btnChangeAccount.setEnabled(false);
                btnChangeAccount.setBackground(getResources().getDrawable(R.drawable.shape_btn_no_enable));
            } else {
                btnChangeAccount.setEnabled(true);
                btnChangeAccount.setBackground(getResources().getDrawable(R.drawable.shape_btn_login));
            }
        });
    }

    @Override
    protected void initData() {

    }

    public void showDialog() {
        // On confirm, CLEAR_TOP returns to an IncomeAccountActivity already in the stack and
        // removes the activities above it. No result is set on this path.
        DialogUtils.doubleBtnConfirm(getActivity(), "点击'返回'将中断修改收款账户，确定返回？", getString(R.string.confirm), getString(R.string.cancel), () -> {
            Intent i = new Intent(ChangeAccountActivity.this, IncomeAccountActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }, null);
    }

    private void changePayAccount() {
        User user = SpUtil.getUser();
        String newPayAccount = etChangeAccount.getText().toString().trim();

        // Input that is neither a mobile number nor an email address, by the StringUtils checks,
        // never reaches the server.
        if (StringUtils.isMobile(newPayAccount) || StringUtils.isEmail(newPayAccount)) {
            ApiFactory.doUpdateUserInfo(user.getUserAccount(), SpUtil.getUser().getSid(), null, newPayAccount
            ).subscribe(bindBaseInfoBaseBean -> {
                if (bindBaseInfoBaseBean.getCode() == 200) {
                    showShortToast(bindBaseInfoBaseBean.getMsg());
                    // The user object read before the request is updated and written back, so the
                    // stored payout account matches the server.
                    user.setPayAccount(newPayAccount);
                    SpUtil.setUser(user);
                    // The result is set before finish, so IdentifyActivity, which started this
                    // screen for a result, sees RESULT_OK and finishes too.
                    setResult(RESULT_OK);
                    Intent i = new Intent(ChangeAccountActivity.this, IncomeAccountActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                } else if (bindBaseInfoBaseBean.getCode() == 502 || bindBaseInfoBaseBean.getCode() == 301) {
                    // The "enterOrder" flag is stored as true before the dialog is shown for code
                    // 502 or 301.
                    SpUtil.setData("enterOrder", true);
                    //弹出异地登陆框/账号被禁用之类
                    DialogUtils.singleBtnDialog(this, bindBaseInfoBaseBean.getMsg(), "确定", bindBaseInfoBaseBean.getCode());
                } else {
                    //处理出错
                    showShortToast(bindBaseInfoBaseBean.getMsg());
                }
            }, throwable -> {
                // Any request error shows the generic network toast, and the screen stays open.
                showShortToast(getString(R.string.net_work_err_toast));
            });

        } else {
            showShortToast("格式不正确，请重新输入");
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_change_account;
    }
}
