/*
 * Shows one entrustment order passed in through intent extras and lets a logged-in user bid on it.
 * initView copies the extras into fields, and initData writes those fields into the bound views.
 * onResume asks the server whether the current account has already bid on this order and sets the
 * pay button to match. addListener wires the button to a confirm dialog followed by the bid
 * request. The order number read from the intent is the key for both server calls, and the current
 * user is read from SpUtil each time it is needed.
 */
package com.zalravan.law.app.lawyer.entrustment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.login.Login.LoginActivity;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.model.eventbus.LawyerEvent;
import com.zalravan.law.utils.RxBus;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.StringUtils;
import com.zalravan.law.utils.TimeUtils;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.utils.image.ImageUtil;
import com.zalravan.law.widget.CircleImageView;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

public class EntrustmentDetailActivity extends BaseActivity {

    @BindView(R.id.icon)
    CircleImageView icon;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.local)
    TextView local;
    @BindView(R.id.times)
    TextView times;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.price_real)
    TextView priceReal;
    @BindView(R.id.needs)
    TextView needs;
    @BindView(R.id.paybtn)
    TextView paybtn;
    @BindView(R.id.fen)
    TextView fen;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.unit)
    TextView unit;
    @BindView(R.id.yuan)
    TextView yuan;
    @BindView(R.id.price_rl)
    RelativeLayout priceRl;
    @BindView(R.id.server)
    TextView server;
    /**
     * Order number from the intent. It identifies the order in both the bid-status check and the
     * bid request.
     */
    private String orderNo;
    private String area;
    private String image;
    private String requeirement;
    private String serviceName;
    private String nickName;
    private String strPhone;
    private String strUnit;
    private String date;
    private double fee;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_entrustment_detail;
    }

    @Override protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBar(this, getString(R.string.entrust_detail),
                false, null);
        orderNo = getIntent().getStringExtra("orderNo");
        area = getIntent().getStringExtra("area");
        image = getIntent().getStringExtra("image");
        requeirement = getIntent().getStringExtra("requeirement");
        serviceName = getIntent().getStringExtra("serviceName");
        nickName = getIntent().getStringExtra("nickName");
        strPhone = getIntent().getStringExtra("phone");
        date = getIntent().getStringExtra("date");
        strUnit = getIntent().getStringExtra("unit");
        // Defaults to 0 when the "fee" extra is absent, which then shows as a zero price in both
        // price views.
        fee = getIntent().getDoubleExtra("fee",0);

    }

    @Override protected void initData() {
        name.setText(nickName);
        // With no unit extra, both unit labels keep whatever text the layout gives them.
        if (!TextUtils.isEmpty(strUnit)) {
            fen.setText("/" + strUnit);
            unit.setText("/" + strUnit);
        }
        // Passes a default avatar resource along with the image address from the intent.
        ImageUtil.getImage(this, image, icon, R.mipmap.ic_avatar_woman);
        server.setText("服务：" + serviceName);
        // Both views show the same fee: price uses the double overload of StringUtils.getPrice,
        // while priceReal converts the fee to a String first.
        price.setText(StringUtils.getPrice(fee));
        priceReal.setText(StringUtils.getPrice(String.valueOf(fee)));
        needs.setText("需求：" + requeirement);
        local.setText("地区：" + area);
        // The date extra is trimmed by TimeUtils from a full date-time to year-month-day.
        times.setText(TimeUtils.formartYMDHHMMssToYMD(date));
        phone.setText("手机：" + StringUtils.exchangeStringPhone(strPhone));

    }

    @Override protected void onResume() {
        // Runs on every resume, so the button state is refreshed after coming back from the login
        // screen. When logged out it is skipped, and the button keeps its layout state.
        if (SpUtil.isLogin()) {
            User user = SpUtil.getUser();
            showLoadingdialog();
            ApiFactory.doInspCompete(orderNo, user.getUserAccount())
                    .subscribe(booleanBaseBean -> {
                        dismissLoadingDialog();
                        // Code 200 means the account may bid, and code 300 means it already has,
                        // so the button is disabled. Any other code only shows the server message
                        // and leaves the button untouched.
                        if (booleanBaseBean.getCode() == 200) {
                            paybtn.setEnabled(true);
                            paybtn.setText("立即竞标");
                        } else if (booleanBaseBean.getCode() == 300) {
                            paybtn.setEnabled(false);
                            paybtn.setText("已竞标");
                        } else {
                            showShortToast(booleanBaseBean.getMsg());
                        }
                    }, throwable -> {
                        showShortToast(getString(R.string.net_work_err_toast));
                        dismissLoadingDialog();
                    });
        }
        super.onResume();
    }

    @Override protected void addListener() {
        // throttleFirst drops taps within one second of an accepted one, so a quick burst of taps
        // opens only one confirm dialog.
        RxView.clicks(paybtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Logged-out users are sent to login instead of bidding; when they return,
                    // onResume re-checks the bid state.
                    if (!SpUtil.isLogin()) {
                        startActivity(new Intent(this,LoginActivity.class));
                        return;
                    }
                    DialogUtils.doubleBtnConfirm(this,
                            getString(R.string.bid_tips),
                            getString(R.string.confirm),
                            getString(R.string.cancel),
                            () -> {
                                User user = SpUtil.getUser();
                                // Sends the order number with the user's sid and account. A failed
                                // request only dismisses the loading dialog, with no message and
                                // no change to the button.
                                ApiFactory.doCompeteOrder(orderNo, user.getSid(), user.getUserAccount())
                                        .subscribe(booleanBaseBean -> {
                                            dismissLoadingDialog();
                                            // Code 200 marks the bid as placed. Codes 502 and 301
                                            // show the server message in a single-button dialog
                                            // that also receives the code. Codes 300, 311 and 312
                                            // each show the message and change the button once the
                                            // dialog is acknowledged. Any other code reports the
                                            // entrustment as taken down.
                                            if (booleanBaseBean.getCode() == 200) {
                                                paybtn.setText("已竞标");
                                            } else if (booleanBaseBean.getCode() == 502 || booleanBaseBean.getCode() == 301) {
                                                DialogUtils.singleBtnDialog(this, booleanBaseBean.getMsg(),
                                                        getString(R.string.confirm), booleanBaseBean.getCode());
                                            } else if (booleanBaseBean.getCode() == 300) {
                                                DialogUtils.singleBtnDialog(this,
                                                        "",
                                                        booleanBaseBean.getMsg(),
                                                        getString(R.string.iknow),
                                                        new Runnable() {
                                                            @Override public void run() {
                                                                paybtn.setText("已满");
                                                                // Notifies RxBus subscribers with LawyerEvent(true)
                                                                // after the button shows the order as full.
                                                                RxBus.getIntanceBus().post(new LawyerEvent(true));
                                                            }
                                                        });

                                            } else if (booleanBaseBean.getCode() == 311) {
                                                DialogUtils.singleBtnDialog(this,
                                                        "",
                                                        booleanBaseBean.getMsg(),
                                                        getString(R.string.iknow),
                                                        new Runnable() {
                                                            @Override public void run() {
                                                                paybtn.setText("已竞标");
                                                                paybtn.setEnabled(false);
                                                            }
                                                        });
                                            } else if (booleanBaseBean.getCode() == 312) {
                                                DialogUtils.singleBtnDialog(this,
                                                        "",
                                                        booleanBaseBean.getMsg(),
                                                        getString(R.string.iknow),
                                                        new Runnable() {
                                                            @Override public void run() {
                                                                paybtn.setEnabled(false);
                                                            }
                                                        });
                                            } else {
                                                 // This message is fixed text, not the server
                                                 // message: the entrustment has been taken off the
                                                 // shelf.
                                                 DialogUtils.singleBtnDialog(this,
                                                         "该委托已下架",
                                                        getString(R.string.iknow),()->{
                                                             showErr(4);
                                                             RxBus.getIntanceBus().post(new LawyerEvent(true));
                                                         });
                                            }
                                            // Runs after every response code, so the button is
                                            // disabled as soon as any reply arrives. The dialog
                                            // callbacks above run later, when the user
                                            // acknowledges them, and may change the label again.
                                            paybtn.setEnabled(false);

                                        }, throwable -> dismissLoadingDialog());
                            }, null);
                });
    }

}
