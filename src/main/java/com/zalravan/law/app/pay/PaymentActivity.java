/*
 * Receives the order and lawyer details as intent extras, shows them, and refreshes the amount
 * from dogetPayDetail. Paying runs two calls in sequence, dogetPayUrlInfo and then doNotify, and
 * passes the outcome to showResult. showResult opens PayResultActivity with the same details and
 * closes this page.
 */
package com.zalravan.law.app.pay;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.utils.image.ImageUtil;

/**
 * 支付订单：显示订单和应付金额，选择支付方式后向服务端取支付信息，再查询支付结果，打开支付结果页。
 * 支付由第三方支付服务完成，客户端只以服务端 doNotify 的答复为准：200 为已支付，其他为支付失败。
 */
public class PaymentActivity extends BaseActivity {
    /** 支付方式 */
    private static final int PAY_WECHAT = 1;
    private static final int PAY_ALIPAY = 2;

    private TextView tvPrice;
    private RadioGroup payGroup;
    private Button btnPay;

    private String orderCode;
    private String title;
    private String serveId;
    private String lawyerAccount;
    private String lawyerName;
    private String lawyerIcon;
    /**
     * Starts as the "strPrice" extra and is replaced by the server's figure when dogetPayDetail
     * answers 200; pay() sends whichever value is held at the moment of the tap.
     */
    private String amount;
    /**
     * Chooses which pay detail is requested and which result code showResult sends.
     */
    private int type;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_payment;
    }

    @Override
    protected void initView(Bundle inState) {
        ActionBarHelper.setupBar(this, "支付订单", false, null);
        Intent intent = getIntent();
        orderCode = intent.getStringExtra("orderCode");
        title = intent.getStringExtra("title");
        serveId = intent.getStringExtra("serveId");
        lawyerAccount = intent.getStringExtra("lawyerAccount");
        lawyerName = intent.getStringExtra("lawyerName");
        lawyerIcon = intent.getStringExtra("lawyerIcon");
        amount = intent.getStringExtra("strPrice");
        // 0：律师咨询（付款后马上咨询），其他为委托办理
        type = intent.getIntExtra("type", 0);

        tvPrice = findViewById(R.id.tv_price);
        payGroup = findViewById(R.id.rg_pay_type);
        btnPay = findViewById(R.id.btn_pay);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_order_no)).setText(orderCode);
        ((TextView) findViewById(R.id.tv_lawyer)).setText(lawyerName);
        ImageUtil.getImage(this, intent.getStringExtra("serIcon"), (ImageView) findViewById(R.id.iv_icon));
        tvPrice.setText(amount);
    }

    @Override
    protected void initData() {
        User user = SpUtil.getUser();
        // The server's figure replaces the price from the intent. Codes 502 and 301 go to
        // DialogUtils.singleBtnDialog, and other codes only show a message.
        ApiFactory.dogetPayDetail(type, orderCode, user.getUserAccount(), user.getSid())
                .subscribe(bean -> {
                    if (bean.getCode() == 200) {
                        amount = bean.getData();
                        tvPrice.setText(amount);
                    } else if (bean.getCode() == 502 || bean.getCode() == 301) {
                        DialogUtils.singleBtnDialog(this, bean.getMsg(), getString(R.string.confirm), bean.getCode());
                    } else {
                        showShortToast(bean.getMsg());
                    }
                }, this::showUnknowErr);
    }

    @Override
    protected void addListener() {
        btnPay.setOnClickListener(v -> pay());
    }

    private void pay() {
        if (!NetWorkUtil.isNetConnected(this)) {
            showShortToast(R.string.net_work_err);
            return;
        }
        // Only the Alipay button gives PAY_ALIPAY; the WeChat button, or no checked button (-1),
        // gives PAY_WECHAT.
        int payType = payGroup.getCheckedRadioButtonId() == R.id.rb_alipay ? PAY_ALIPAY : PAY_WECHAT;
        User user = SpUtil.getUser();
        // On success the button stays disabled because the page closes; only the error path turns
        // it back on.
        btnPay.setEnabled(false);
        showLoadingdialog();
        ApiFactory.dogetPayUrlInfo(orderCode, user.getUserAccount(), user.getSid(), title, payType, amount)
                .flatMap(bean -> {
                    if (bean.getCode() != 200) {
                        // Throwing inside flatMap skips doNotify and sends the server's message to
                        // the error handler below.
                        throw new IllegalStateException(bean.getMsg());
                    }
                    return ApiFactory.doNotify(orderCode, user.getUserAccount(), user.getSid(), payType);
                })
                .subscribe(bean -> {
                    dismissLoadingDialog();
                    // Every doNotify reply reaches the result page: code 200 counts as paid, and
                    // any other code as failed.
                    showResult(bean.getCode() == 200);
                }, throwable -> {
                    dismissLoadingDialog();
                    btnPay.setEnabled(true);
                    // Shows either the server message thrown above or the network error's own
                    // message.
                    showShortToast(throwable.getMessage());
                });
    }

    /**
     * 打开支付结果页，并关闭下单页
     */
    private void showResult(boolean paid) {
        // The broadcast is limited to this app's package, so only the app's own receivers get it.
        sendBroadcast(new Intent("finsh").setPackage(getPackageName()));
        Intent intent = new Intent(this, PayResultActivity.class);
        // Result codes: paid with type 0 gives 1, paid with any other type gives 0, and unpaid
        // gives 2.
        intent.putExtra("result", paid ? (type == 0 ? 1 : 0) : 2);
        intent.putExtra("title", title);
        intent.putExtra("serveId", serveId);
        intent.putExtra("lawyerAccount", lawyerAccount);
        intent.putExtra("lawyerName", lawyerName);
        intent.putExtra("lawyerIcon", lawyerIcon);
        intent.putExtra("orderCode", orderCode);
        startActivity(intent);
        finish();
    }
}
