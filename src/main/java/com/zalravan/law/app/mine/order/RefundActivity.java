/*
 * Shows the refund progress of one order, read from the serializable "info" intent extra. initData
 * sets the order number text, then showStep builds the progress bar and showDetail fills the
 * account, amount, apply time and the rows that depend on status. Both methods branch on the same
 * auditStatu value, so the step list and the visible detail rows match each other.
 */
package com.zalravan.law.app.mine.order;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.app.mine.order.bean.RefundInfo;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.widget.step.StepBean;
import com.zalravan.law.widget.step.StepView;

import java.util.ArrayList;
import java.util.List;

public class RefundActivity extends BaseActivity {
    @BindView(R.id.step_view)
    StepView step_view;
    @BindView(R.id.tv_payAccount)
    TextView tvPayAccount;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_cancel_time)
    TextView tvCancelTime;
    @BindView(R.id.do_order_time)
    TextView doOrderTime;
    @BindView(R.id.pay_order_time)
    TextView payOrderTime;
    @BindView(R.id.order_no)
    TextView orderNo;
    @BindView(R.id.rl_check_time)
    RelativeLayout rlCheckTime;
    @BindView(R.id.rl_refund_time)
    RelativeLayout rlRefundTime;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.ll_reason)
    LinearLayout llReason;
    /**
     * Refund record taken from the launching intent; initData dereferences it at once, so it has
     * to be present.
     */
    private RefundInfo.DataBean info;

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBar(this, "退款详情", false, null);
    }

    @Override
    protected void initData() {
        // The extra is cast straight to RefundInfo.DataBean, so the caller has to put that type
        // under the key "info".
        info = (RefundInfo.DataBean) getIntent().getSerializableExtra("info");
        orderNo.setText(String.format("订单编号：%s", info.getOrderNo()));
        showStep(info);
        showDetail(info);
    }

    @Override
    protected void addListener() {
    }

    /**
     * Builds the StepBean list for step_view from auditStatu, where state 1 marks a reached step
     * and -1 an unreached one. Example: status 0 gives four steps with states 1, 1, -1, -1, and
     * status 1 gives four reached steps.
     */
    private void showStep(RefundInfo.DataBean data) {
        List<StepBean> list = new ArrayList<>();
        if (data.getAuditStatu() == 0) {
            StepBean stepBean1 = new StepBean("申请退款", 1, R.mipmap.ic_step_one_ok);
            StepBean stepBean2 = new StepBean("退款审核中", 1, R.mipmap.ic_step_two_ok);
            StepBean stepBean3 = new StepBean("审核通过", -1, R.mipmap.ic_step_three_not);
            StepBean stepBean4 = new StepBean("退款到账", -1, R.mipmap.ic_step_four_not);
            list.add(stepBean1);
            list.add(stepBean2);
            list.add(stepBean3);
            list.add(stepBean4);
        } else if (data.getAuditStatu() == 1) {
            StepBean stepBean1 = new StepBean("申请退款", 1, R.mipmap.ic_step_one_ok);
            StepBean stepBean2 = new StepBean("退款审核中", 1, R.mipmap.ic_step_two_ok);
            StepBean stepBean3 = new StepBean("审核通过", 1, R.mipmap.ic_step_three_ok);
            StepBean stepBean4 = new StepBean("退款到账", 1, R.mipmap.ic_step_four_ok);
            list.add(stepBean1);
            list.add(stepBean2);
            list.add(stepBean3);
            list.add(stepBean4);
        } else {
            StepBean stepBean1 = new StepBean("申请退款", 1, R.mipmap.ic_step_one_ok);
            StepBean stepBean2 = new StepBean("退款审核中", 1, R.mipmap.ic_step_two_ok);
            StepBean stepBean3 = new StepBean("审核未通过", 1, R.mipmap.ic_step_three_ok);
            list.add(stepBean1);
            list.add(stepBean2);
            list.add(stepBean3);
        }

        step_view.setStepViewTexts(list);
    }

    /**
     * Fills the fields shared by all statuses, then reveals rows according to auditStatu. Rows are
     * only ever made VISIBLE here and never hidden, so their starting visibility comes from the
     * layout.
     */
    private void showDetail(RefundInfo.DataBean data) {
        tvPayAccount.setText(data.getPayAccount());
        // %s uses the value's string form, so the amount appears after the currency sign with no
        // rounding or decimal padding.
        tvMoney.setText(String.format("¥%s", data.getPayPrice()));
        tvCancelTime.setText(data.getApplyTime());
        switch (data.getAuditStatu()) {
            // Status 0 reveals no extra rows.
            case 0:
                break;
            case 1:
                rlCheckTime.setVisibility(View.VISIBLE);
                rlRefundTime.setVisibility(View.VISIBLE);
                // Both the review time and the refund time views show testTime in this case.
                doOrderTime.setText(data.getTestTime());
                payOrderTime.setText(data.getTestTime());
                break;
            // Status 2 reveals the review time and the reason text from describe; the refund time
            // row keeps its layout visibility.
            case 2:
                rlCheckTime.setVisibility(View.VISIBLE);
                llReason.setVisibility(View.VISIBLE);
                doOrderTime.setText(data.getTestTime());
                tvReason.setText(data.getDescribe());
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_refund;
    }
}
