/*
 * Income summary screen that shows the stored user's month and total income and opens the record,
 * detail and question screens from three throttled controls. The action bar's right-hand item
 * leads to the income account screen, or to IdentifyActivity when no pay account is stored. All
 * values come from the user object in SpUtil and are read once in initData, so they are not
 * refreshed when the screen returns.
 */
package com.zalravan.law.app.mine.income;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.StringUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

public class IncomeActivity extends BaseActivity {


    @BindView(R.id.btn_income_record)
    Button mRecord;
    @BindView(R.id.btn_income_detail)
    Button mDetail;
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.tv_month_income)
    TextView tvMonthIncome;
    @BindView(R.id.tv_total_income)
    TextView tvTotalIncome;

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBarWithRightString(this, getString(R.string.month_income), getString(R.string.income_account), new ActionBarHelper.RightOnClickListener() {
            @Override
            public void onRightClick(View view) {
                // An empty or null pay account, as judged by TextUtils.isEmpty, sends the user to
                // IdentifyActivity instead of the account screen.
                if (TextUtils.isEmpty(SpUtil.getUser().getPayAccount())) {
                    startActivity(new Intent(getContext(), IdentifyActivity.class));
                } else {
                    startActivity(new Intent(getContext(), IncomeAccountActivity.class));
                }
            }
        });
    }

    @Override
    protected void initData() {
        User user = SpUtil.getUser();
        // The two amounts use different StringUtils formatters: getPrice1 for the month and
        // double2w for the total.
        tvMonthIncome.setText(StringUtils.getPrice1(user.getMonthIncome()));
        tvTotalIncome.setText(StringUtils.double2w(user.getTotalIncome()));
    }

    @Override
    protected void addListener() {
        // Each click stream keeps only the first tap per second.
        RxView.clicks(mRecord).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            startActivity(new Intent(getActivity(), IncomeRecordActivity.class));
        });
        RxView.clicks(mDetail).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            startActivity(new Intent(getActivity(), IncomeDetailActivity.class));
        });
        RxView.clicks(tvQuestion).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            startActivity(new Intent(getActivity(), QuestionActivity.class));
        });
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_income;
    }
}
