/*
 * Shows an order that is still waiting for payment and lets the user pay for it or cancel it.
 * initView reads the OrderInfo passed in the launching Intent under "info" and the stored user,
 * then starts the detail request and builds the progress steps. initData fills the views from that
 * same OrderInfo, so info must be set before it runs. The detail request only supplies the coupon
 * amount. Pay forwards the order fields to PaymentActivity as extras; cancel asks for
 * confirmation, calls the cancel API and closes the screen on success.
 */
package com.zalravan.law.app.mine.order.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.pay.PaymentActivity;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.model.OrderDetailInfo;
import com.zalravan.law.model.OrderInfo;
import com.zalravan.law.utils.ButtonUtils;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.StringUtils;
import com.zalravan.law.utils.ToastUtil;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.utils.image.ImageUtil;
import com.zalravan.law.widget.CircleImageView;
import com.zalravan.law.widget.step.StepBean;
import com.zalravan.law.widget.step.StepView;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailPayActivity extends BaseActivity {
    @BindView(R.id.step_view)
    StepView stepView;
    @BindView(R.id.order_no)
    TextView orderNo;
    @BindView(R.id.icon)
    CircleImageView icon;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.server_content)
    TextView serverContent;
    @BindView(R.id.lawyer_icon)
    CircleImageView lawyerIcon;
    @BindView(R.id.lawyer_name)
    TextView lawyerName;
    @BindView(R.id.lawyer_type)
    TextView lawyerType;
    @BindView(R.id.server_needs)
    TextView serverNeeds;
    @BindView(R.id.btn)
    TextView btn;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.price_old)
    TextView priceOld;
    @BindView(R.id.price_youhui)
    TextView priceYouhui;
    @BindView(R.id.price_real)
    TextView priceReal;
    @BindView(R.id.do_order_time)
    TextView doOrderTime;
    @BindView(R.id.paybtn)
    TextView paybtn;
    @BindView(R.id.lawyer_details)
    LinearLayout lawyerDetails;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.user_login_msg)
    LinearLayout userLoginMsg;
    @BindView(R.id.ll_demand)
    LinearLayout llDemand;
    @BindView(R.id.close_order)
    TextView closeOrder;
    /**
     * Order passed in by the caller, and every view, request and extra on this screen comes from
     * it; a missing "info" extra leaves it null, so the first access throws.
     */
    private OrderInfo info;
    /**
     * Stored user, read once in initView; it supplies the account and user type sent with both API
     * calls.
     */
    private User user;
    /**
     * Set only when the detail request returns code 200, and stays null otherwise.
     */
    private OrderDetailInfo detailInfo;

    /**
     * Order matters here: info and user must be read before getOrderInfo and showStep, since both
     * use them.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBar(this, getString(R.string.myorder_detail), false, null);
        info = (OrderInfo) getIntent().getSerializableExtra("info");
        user = SpUtil.getUser();
        getOrderInfo();
        showStep();
    }

    @Override
    protected void initData() {
        // The lawyer row is filled only for order type 1; any other type hides it together with
        // the divider.
        if (info.getOrderType() == 1) {
            lawyerName.setText(info.getNickName());
            ImageUtil.getImage(this, info.getImageUrl(), lawyerIcon);
            // realType 0 and 1 each pick one of two fixed labels; any other value leaves the label
            // as the layout set it.
            switch (info.getRealType()) {
                case 0: {
                    lawyerType.setText("执业律师");
                    break;
                }
                case 1: {
                    lawyerType.setText("法律顾问");
                    break;
                }
            }
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
            lawyerDetails.setVisibility(View.GONE);
        }
        // Services 1 and 2 hide the contact and demand sections and the divider. This runs after
        // the type check, so for these services the divider stays hidden even when order type 1
        // had just shown it.
        if (info.getServiceId() == 1 || info.getServiceId() == 2) {
            userLoginMsg.setVisibility(View.GONE);
            llDemand.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            userLoginMsg.setVisibility(View.VISIBLE);
            llDemand.setVisibility(View.VISIBLE);
        }
        // Each label is built by appending a full-width colon to the string resource and using the
        // result as a format pattern, e.g. order number 123 gives "<label>：123".
        orderNo.setText(String.format(getString(R.string.order_no) + "：%s", info.getOrderNo()));
        ImageUtil.getImage(this, info.getServiceIcon(), icon);
        name.setText(info.getServiceName());
        serverContent.setText(info.getServiceTitle());
        phone.setText(String.format(getString(R.string.phone) + "：%s", info.getUserPhone()));
        address.setText(String.format(getString(R.string.address) + "：%s", info.getAreacode()));
        doOrderTime.setText(info.getOrderTime());
        serverNeeds.setText(info.getOrderDemand());
        // Runs after setText so the helper works on the demand text; it passes 4 as the line limit
        // and the expand label for the button.
        StringUtils.showOrHideContent(serverNeeds, btn, 4, getString(R.string.expand));
        // The original and paid prices both show the same formatted order price; showPrice fills
        // the discount row later.
        priceOld.setText(String.format("¥%s", StringUtils.getPrice(info.getPrice())));
        priceReal.setText(String.format("¥%s", StringUtils.getPrice(info.getPrice())));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_detail_pay;
    }

    @Override
    protected void addListener() {
        // Toggles the demand text: expanding uses the screen height as the max height, collapsing
        // goes back to four lines, and isAll records which state is showing.
        btn.setOnClickListener(v -> {
            if (!isAll) {
                serverNeeds.setMaxHeight(getResources().getDisplayMetrics().heightPixels);
                btn.setText(getString(R.string.collapse));
                isAll = true;
            } else {
                serverNeeds.setMaxLines(4);
                btn.setText(getString(R.string.expand));
                isAll = false;
            }
        });
        paybtn.setOnClickListener(v -> {
            pay();
        });
        closeOrder.setOnClickListener(v -> {
            cancelOrder();
        });
    }

    /**
     * Starts payment only when ButtonUtils.isFastClick() returns true and the network is
     * connected; without a connection it shows the network error toast instead.
     */
    private void pay() {
        if (ButtonUtils.isFastClick()) {
            if (NetWorkUtil.isNetConnected(this)) {
                Intent intent = new Intent(this, PaymentActivity.class);
                intent.putExtra("orderCode", info.getOrderNo());
                intent.putExtra("title", info.getServiceName());
                intent.putExtra("serIcon", info.getServiceIcon());
                // Services 1 and 2 are always sent as type 0, which matches initData hiding their
                // extra sections; other services pass the order type through.
                if (info.getServiceId() == 1 || info.getServiceId() == 2) {
                    intent.putExtra("type", 0);
                } else {
                    intent.putExtra("type", info.getOrderType());
                }
                intent.putExtra("realType", info.getRealType());
                intent.putExtra("lawyerAccount", info.getLawyer());
                intent.putExtra("lawyerName", info.getNickName());
                intent.putExtra("lawyerIcon", info.getImageUrl());
                // The price is sent as the already formatted string, and the service id is turned
                // into a string by concatenation, e.g. 3 becomes "3".
                intent.putExtra("strPrice", StringUtils.getPrice(info.getPrice()));
                intent.putExtra("serveId", info.getServiceId() + "");
                intent.putExtra("address", info.getAreacode());
                intent.putExtra("phone", info.getUserPhone());
                intent.putExtra("xuqiu", info.getOrderDemand());
                startActivity(intent);
            } else {
                showShortToast(R.string.net_work_err);
            }
        }
    }

    /**
     * True while the demand text is expanded; it starts collapsed and only the expand button flips
     * it.
     */
    boolean isAll = false;

    /**
     * Fetches the order detail by order number. On 200 it keeps the data and shows the coupon; on
     * 502 or 301 it shows a one-button dialog carrying the code; on any other code it toasts the
     * server message; on a request error it shows a fixed failure toast.
     */
    private void getOrderInfo() {
        ApiFactory.doGetOrderDetails(user.getUserAccount(), SpUtil.getUser().getSid(), user.getUserType(), info.getOrderNo())
                .subscribe(orderDetailInfoBaseBean -> {
                    if (orderDetailInfoBaseBean.getCode() == 200) {
                        detailInfo = orderDetailInfoBaseBean.getData();
                        showPrice(detailInfo);
                    } else if (orderDetailInfoBaseBean.getCode() == 502 || orderDetailInfoBaseBean.getCode() == 301) {
                        DialogUtils.singleBtnDialog(getActivity(), orderDetailInfoBaseBean.getMsg(),
                                getString(R.string.confirm), orderDetailInfoBaseBean.getCode());
                    } else {
                        showShortToast(orderDetailInfoBaseBean.getMsg());
                    }
                }, throwable -> showShortToast("获取订单详情失败"));
    }

    /**
     * Shows the coupon amount as the discount and falls back to "0.00" when it is null or empty,
     * e.g. coupon "5.00" shows "¥5.00".
     */
    private void showPrice(OrderDetailInfo data) {
        priceYouhui.setText(String.format("¥%s", TextUtils.isEmpty(data.getCoupon()) ? "0.00" : data.getCoupon()));
    }

    /**
     * Builds the progress bar. Only the payment step has state 1 and an ok icon; every later step
     * has state -1 and a not icon. Type 1 orders get four steps; other orders get five, with a bid
     * step after payment.
     */
    private void showStep() {
        List<StepBean> list = new ArrayList<>();
        if (info.getOrderType() == 1) {
            StepBean stepBean4 = new StepBean(getString(R.string.waiting_for_payment), 1, R.mipmap.ic_step_one_ok);
            StepBean stepBean3 = new StepBean(getString(R.string.waiting_for_service), -1, R.mipmap.ic_step_two_not);
            StepBean stepBean2 = new StepBean(getString(R.string.waiting_for_comment), -1, R.mipmap.ic_step_three_not);
            StepBean stepBean1 = new StepBean(getString(R.string.order_complete), -1, R.mipmap.ic_step_four_not);
            list.add(stepBean4);
            list.add(stepBean3);
            list.add(stepBean2);
            list.add(stepBean1);
        } else {
            StepBean stepBean4 = new StepBean(getString(R.string.waiting_for_payment), 1, R.mipmap.ic_step_one_ok);
            StepBean stepBean3 = new StepBean(getString(R.string.waiting_for_bid), -1, R.mipmap.ic_step_two_not);
            StepBean stepBean2 = new StepBean(getString(R.string.waiting_for_service), -1, R.mipmap.ic_step_three_not);
            StepBean stepBean1 = new StepBean(getString(R.string.waiting_for_comment), -1, R.mipmap.ic_step_four_not);
            StepBean stepBean0 = new StepBean(getString(R.string.order_complete), -1, R.mipmap.ic_step_five_not);
            list.add(stepBean4);
            list.add(stepBean3);
            list.add(stepBean2);
            list.add(stepBean1);
            list.add(stepBean0);
        }
        stepView.setStepViewTexts(list);
    }

    /**
     * Asks for confirmation first. The cancel request is sent only from the confirm callback; the
     * second button's callback is null.
     */
    private void cancelOrder() {
        DialogUtils.doubleBtnConfirm(this, getString(R.string.Are_you_sure_you_want_to_cancel_the_order), getString(R.string.confirm), getString(R.string.cancel),
                () -> {
                    ApiFactory.doOffOrders(user.getUserAccount(), SpUtil.getUser().getSid(), info.getOrderNo())
                            .subscribe(baseBean -> {
                                // On success it toasts the server message and finishes the screen.
                                // Codes 502 and 301 get the same one-button dialog as the detail
                                // request, other codes a toast, and request errors the network
                                // error toast.
                                if (baseBean.getCode() == 200) {
                                    ToastUtil.show(baseBean.getMsg());
                                    finish();
                                } else if (baseBean.getCode() == 502 || baseBean.getCode() == 301) {
                                    DialogUtils.singleBtnDialog(this, baseBean.getMsg(),
                                            getString(R.string.confirm), baseBean.getCode());
                                } else {
                                    showShortToast(baseBean.getMsg());
                                }
                            }, throwable -> showShortToast(R.string.net_work_err));
                }, null);

    }
}
