/*
 * Shows the detail screen for one service order passed in through the "info" intent extra, then
 * refines it with two network calls. initView reads the order and the stored user, hides the
 * bottom bar, starts the order-detail request, builds the step bar and, for bidding orders, starts
 * the tender-list request. initData fills the static fields straight from the order object. When
 * the detail response arrives, showPrice replaces the discount, paid amount and pay time and
 * decides whether the refund bar appears. The expand toggle, the refund button and the "more" link
 * are wired in addListener.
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
import com.zalravan.law.app.mine.order.BidActivity;
import com.zalravan.law.app.mine.order.BidAdapter;
import com.zalravan.law.app.mine.order.bean.BidInfo;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.model.OrderDetailInfo;
import com.zalravan.law.model.OrderInfo;
import com.zalravan.law.utils.ButtonUtils;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.StringUtils;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.utils.image.ImageUtil;
import com.zalravan.law.widget.CircleImageView;
import com.zalravan.law.widget.NoScrollListview;
import com.zalravan.law.widget.step.StepBean;
import com.zalravan.law.widget.step.StepView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情页，服务类型
 */

public class OrderDetailServerActivity extends BaseActivity {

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
    TextView serverNeeds;// 服务需求
    @BindView(R.id.btn)
    TextView btn;// 展开<箭头>
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.price_old)
    TextView priceOld;// 下单金额
    @BindView(R.id.price_youhui)
    TextView priceYouhui;//优惠金额
    @BindView(R.id.price_real)
    TextView priceReal;// 实际支付金额
    @BindView(R.id.do_order_time)
    TextView doOrderTime;
    @BindView(R.id.pay_order_time)
    TextView payOrderTime;
    @BindView(R.id.paybtn)
    TextView paybtn;//申请退款
    @BindView(R.id.lawyer_details)
    LinearLayout lawyerDetails; //服务绑定后显示信息
    @BindView(R.id.biddinglist)
    NoScrollListview biddinglist;//竞标律师信息
    @BindView(R.id.more)
    TextView more;//更多律师
    @BindView(R.id.biddingmsg)
    LinearLayout biddingmsg;//竞标
    @BindView(R.id.tv_bid_number)
    TextView tvBidNumber;//竞标数量
    @BindView(R.id.line)
    View line;//分割线
    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar;
    @BindView(R.id.user_login_msg)
    LinearLayout userLoginMsg;
    @BindView(R.id.ll_demand)
    LinearLayout llDemand;


    /**
     * True while the demand text is expanded; only the btn click handler flips it.
     */
    boolean isAll = false;
    private User user;
    /**
     * Order from the "info" intent extra; the step bar, the bidding layout and every request key
     * off its order type and order number.
     */
    private OrderInfo info;
    /**
     * Created only for bidding orders (order type 2) in showOrderType, which is the only path that
     * leads to showBid using it.
     */
    private BidAdapter bidAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_detail_server;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBar(this, getString(R.string.myorder_detail), false, null);
        info = (OrderInfo) getIntent().getSerializableExtra("info");
        user = SpUtil.getUser();
        // Stays hidden until the detail response lets showPrice decide whether the refund bar may
        // appear.
        bottomBar.setVisibility(View.GONE);
        // The request only starts here; its 200 response later replaces the discount, paid amount
        // and pay time through showPrice.
        getOrderInfo();
        showStep();
        showOrderType();
    }

    @Override
    protected void initData() {

        // Service ids 1 and 2 hide both the user contact block and the demand block; any other id
        // shows both.
        if (info.getServiceId() == 1 || info.getServiceId() == 2) {

            userLoginMsg.setVisibility(View.GONE);
            llDemand.setVisibility(View.GONE);
        } else {
            userLoginMsg.setVisibility(View.VISIBLE);
            llDemand.setVisibility(View.VISIBLE);
        }
        orderNo.setText(String.format("订单编号：%s", info.getOrderNo()));
        ImageUtil.getImage(this, info.getServiceIcon(), icon);
        name.setText(info.getServiceName());
        serverContent.setText(info.getServiceTitle());
        phone.setText(String.format("手机：%s", info.getUserPhone()));

        address.setText(String.format("地址：%s", info.getAreacode()));
        doOrderTime.setText(info.getOrderTime());
        serverNeeds.setText(info.getOrderDemand());

        // Passes a limit of 4 lines and the expand label, the same line count the collapse branch
        // of the btn handler restores.
        StringUtils.showOrHideContent(serverNeeds, btn, 4, getString(R.string.expand));
        priceOld.setText(String.format("¥%s", StringUtils.getPrice(info.getPrice())));
        // The paid amount starts equal to the list price; showPrice replaces it when the response
        // carries a non-empty payPrice.
        priceReal.setText(String.format("¥%s", StringUtils.getPrice(info.getPrice())));
        payOrderTime.setText(info.getPayTime());

        lawyerName.setText(info.getNickName());
        ImageUtil.getImage(this, info.getImageUrl(), lawyerIcon);
        // Only real types 0 and 1 have labels; any other value leaves lawyerType with its layout
        // text.
        switch (info.getRealType()) {
            case 0:
                lawyerType.setText("执业律师");
                break;
            case 1:
                lawyerType.setText("法律顾问");
                break;
        }
    }

    @Override
    protected void addListener() {
        // Expanding sets a max height of the full screen height in pixels, which replaces the line
        // limit; collapsing sets 4 lines again.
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

        paybtn.setOnClickListener(v -> closeOrder());
        more.setOnClickListener(v -> {
            // The bid list opens only when ButtonUtils.isFastClick() returns true.
            if (ButtonUtils.isFastClick()) {
                Intent intent = new Intent(getActivity(), BidActivity.class);
                intent.putExtra("unbid", false);
                intent.putExtra("not", false);
                intent.putExtra("orderNo", info.getOrderNo());
                startActivity(intent);
            }
        });
    }

    /**
     * 订单详情
     */
    private void getOrderInfo() {
        // The account and user type come from the user cached in initView, while sid is read from
        // storage again at call time.
        ApiFactory.doGetOrderDetails(user.getUserAccount(), SpUtil.getUser().getSid(), user.getUserType(), info.getOrderNo())
                .subscribe(orderDetailInfoBaseBean -> {
                    // A 200 code shows prices, 502 and 301 open a one-button dialog that also
                    // receives the code, any other code shows the server message, and a thrown
                    // error shows a fixed toast.
                    if (orderDetailInfoBaseBean.getCode() == 200) {
                        showPrice(orderDetailInfoBaseBean.getData());

                    } else if (orderDetailInfoBaseBean.getCode() == 502 || orderDetailInfoBaseBean.getCode() == 301) {
                        DialogUtils.singleBtnDialog(getActivity(), orderDetailInfoBaseBean.getMsg(), getString(R.string.confirm), orderDetailInfoBaseBean.getCode());
                    } else {
                        showShortToast(orderDetailInfoBaseBean.getMsg());
                    }
                }, throwable -> {
                    showShortToast("获取订单详情失败");
                });

    }

    private void showPrice(OrderDetailInfo data) {
        // A null or empty coupon shows as ¥0.00; otherwise the server string is shown as it is,
        // without price formatting.
        priceYouhui.setText(String.format("¥%s", TextUtils.isEmpty(data.getCoupon()) ? "0.00" : data.getCoupon()));
        if (!TextUtils.isEmpty(data.getPayPrice())) {
            priceReal.setText(String.format("¥%s", data.getPayPrice()));
        }
        // The refund bar stays hidden when isShow is 0 or payPrice is exactly "0.00"; e.g. isShow
        // 1 with payPrice "25.00" shows it, and "0" or an empty string also show it because they
        // do not match "0.00".
        if (data.getIsShow() == 0 || "0.00".equals(data.getPayPrice())) {
            bottomBar.setVisibility(View.GONE);
        } else {
            bottomBar.setVisibility(View.VISIBLE);
        }
        payOrderTime.setText(data.getPayTime());
    }

    private void showStep() {
        //步骤条
        List<StepBean> list = new ArrayList<>();
        StepBean stepBean0;
        StepBean stepBean1;
        StepBean stepBean2;
        StepBean stepBean3;
        StepBean stepBean4;
        // The steps depend on order type, not on progress. Type 1 has four steps, with the first
        // two marked done (1) and the rest pending (-1). Type 2 adds a bid-award step, giving five
        // steps with three done. Any other type passes an empty list.
        if (info.getOrderType() == 1) {
            stepBean0 = new StepBean("待付款", 1, R.mipmap.ic_step_one_ok);
            stepBean1 = new StepBean("待服务", 1, R.mipmap.ic_step_two_ok);
            stepBean2 = new StepBean("待评价", -1, R.mipmap.ic_step_three_not);
            stepBean3 = new StepBean("已完成", -1, R.mipmap.ic_step_four_not);
            list.add(stepBean0);
            list.add(stepBean1);
            list.add(stepBean2);
            list.add(stepBean3);
        } else if (info.getOrderType() == 2) {
            stepBean0 = new StepBean("待付款", 1, R.mipmap.ic_step_one_ok);
            stepBean1 = new StepBean("待定标", 1, R.mipmap.ic_step_two_ok);
            stepBean2 = new StepBean("待服务", 1, R.mipmap.ic_step_three_ok);
            stepBean3 = new StepBean("待评价", -1, R.mipmap.ic_step_four_not);
            stepBean4 = new StepBean("已完成", -1, R.mipmap.ic_step_five_not);
            list.add(stepBean0);
            list.add(stepBean1);
            list.add(stepBean2);
            list.add(stepBean3);
            list.add(stepBean4);
        }
        stepView.setStepViewTexts(list);
    }

    private void closeOrder() {
        // Two guards run before the confirm dialog: the fast-click check, then a network check
        // that shows a toast when offline.
        if (ButtonUtils.isFastClick()) {
            if (NetWorkUtil.isNetConnected(this)) {

                // The close-order request starts only from the dialog's confirm action.
                DialogUtils.doubleBtnConfirm(this, "您确定要申请退款吗？", "确定", "取消", () ->
                        ApiFactory.doCloseOrder(user.getUserAccount(), SpUtil.getUser().getSid(), info.getOrderNo())
                                .subscribe(baseBean -> {
                                    // On 200 the screen closes after the toast; codes other than
                                    // 200, 502 and 301 get no feedback.
                                    if (baseBean.getCode() == 200) {
                                        showShortToast(baseBean.getMsg());
                                        finish();
                                    } else if (baseBean.getCode() == 502 || baseBean.getCode() == 301) {
                                        DialogUtils.singleBtnDialog(this, baseBean.getMsg(), getString(R.string.confirm), baseBean.getCode());
                                    }
                                }, throwable -> showShortToast("申请退款失败")), null);
            } else {
                showShortToast("网络连接异常");
            }
        }
    }

    private void showOrderType() {
        //竞价的订单  服务未开始绑定展示竞价人和信息
        if (info.getOrderType() == 2) {
            // For bidding orders, the bound-lawyer block and its divider are hidden and the bid
            // section is shown instead.
            line.setVisibility(View.GONE);
            lawyerDetails.setVisibility(View.GONE);
            biddingmsg.setVisibility(View.VISIBLE);
            // The adapter starts with null data and is attached before the request, so showBid can
            // fill it when the tender list arrives.
            bidAdapter = new BidAdapter(this, null);
            biddinglist.setAdapter(bidAdapter);
            ApiFactory.doGetTenderList(info.getOrderNo()).subscribe(listBaseBean -> {
                showBid(listBaseBean.getData());
            }, throwable -> showShortToast("获取竞标列表失败"));
        }
    }

    private void showBid(List<BidInfo.DataBean> data) {
        // Marks position 0 as selected before any data is set.
        bidAdapter.setSelectedPosition(0, true);
        if (data.size() >= 1) {
            // Only the first bid is listed, while the count shows all bids. For example, 3 bids
            // give one row and "3人", and "more" opens the full list. MessageFormat formats the
            // count as a number, so large counts get locale grouping, such as "1,234人".
            bidAdapter.updateRes(data.subList(0, 1));
            tvBidNumber.setText(MessageFormat.format("{0}人", data.size()));
        } else {
            // With no bids, the "more" link is hidden and the count keeps its layout text.
            more.setVisibility(View.GONE);
        }
    }
}
