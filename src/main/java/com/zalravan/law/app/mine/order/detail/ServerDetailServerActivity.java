/*
 * Shows one order to the user who serves it, using the OrderInfo passed in the "info" extra.
 * initView reads that order and the stored user, draws the step bar, chooses which bottom controls
 * to show from the order type and service id, and starts the order-detail request that fills in
 * the payment time. initData fills the text and images from the same OrderInfo. addListener wires
 * two buttons that both open ServiceFinishActivity with that order, a button that declines the
 * order after confirmation, and the expand/collapse control for the demand text. The shared fields
 * info, user and isAll carry state between these steps.
 */
package com.zalravan.law.app.mine.order.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.mine.order.ServiceFinishActivity;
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
import com.zalravan.law.widget.step.StepBean;
import com.zalravan.law.widget.step.StepView;

import java.util.ArrayList;
import java.util.List;

public class ServerDetailServerActivity extends BaseActivity {

    @BindView(R.id.step_view)
    StepView stepView;
    @BindView(R.id.order_no)
    TextView orderNo;
    @BindView(R.id.user_icon)
    CircleImageView userIcon;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_msg)
    TextView userMsg;
    @BindView(R.id.icon)
    CircleImageView icon;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.server_content)
    TextView serverContent;
    @BindView(R.id.server_needs)
    TextView serverNeeds;
    @BindView(R.id.btn)
    TextView btn;
    /**
     * Order shown on this screen, read from the "info" extra; getOrderInfo later overwrites its
     * pay time, and the finish buttons pass this same object on.
     */
    private OrderInfo info;
    @BindView(R.id.price_old)
    TextView priceOld;
    @BindView(R.id.pay_order_time)
    TextView payOrderTime;
    @BindView(R.id.finish_server_btn)
    TextView finishServerBtn;
    @BindView(R.id.close_order)
    TextView closeOrder;
    @BindView(R.id.okbtn)
    TextView okbtn;
    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar;
    @BindView(R.id.finish_server_ll)
    LinearLayout finishServerLl;
    @BindView(R.id.ll_demand)
    LinearLayout llDemand;
    @BindView(R.id.line)
    View line;
    private User user;
    /**
     * True while the demand text is expanded; the btn listener flips it on each tap.
     */
    boolean isAll = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_server_detail_server;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBar(this, "我的服务", false, null);
        // Every later step dereferences info, so the caller must always put an OrderInfo under
        // "info".
        info = (OrderInfo) getIntent().getSerializableExtra("info");
        user = SpUtil.getUser();
        // showOrderType and showStep only read info, so they can run before getOrderInfo's
        // asynchronous reply arrives.
        showOrderType();
        showStep();
        getOrderInfo();
    }

    @Override
    protected void initData() {
        // initData reads info, so it relies on initView having set it first; service ids 1 and 2
        // hide the demand block, the contact line and the divider, the same ids for which
        // showOrderType hides the bottom bar on type 1 orders.
        if(info.getServiceId()==1||info.getServiceId()==2){
            llDemand.setVisibility(View.GONE);
            userMsg.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }else{
            llDemand.setVisibility(View.VISIBLE);
            userMsg.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
        orderNo.setText(String.format("订单编号：%s", info.getOrderNo()));
        ImageUtil.getImage(this, info.getServiceIcon(), icon);
        name.setText(info.getServiceName());
        serverContent.setText(info.getServiceTitle());
        serverNeeds.setText(info.getOrderDemand());
        //对需求内容进行展开和收起的控制
        StringUtils.showOrHideContent(serverNeeds, btn, 4, getString(R.string.expand));
        priceOld.setText(String.format("¥%s", StringUtils.getPrice(info.getPrice())));
        //服务人信息
        ImageUtil.getImage(this, info.getImageUrl(), userIcon);
        userName.setText(info.getNickName());
        // Area and phone go on two lines, and the phone is shown as received, with no masking.
        userMsg.setText(String.format("地区：%s    \n手机：%s", info.getAreacode(), info.getUserPhone()));
    }

    @Override
    protected void addListener() {
        //点击完成服务
        finishServerBtn.setOnClickListener(view -> {
            // The intent is started only when ButtonUtils.isFastClick returns true, which keeps
            // quick repeat taps from opening several screens.
            if (ButtonUtils.isFastClick()) {
                Intent intent = new Intent(this, ServiceFinishActivity.class);
                // If getOrderInfo has already replied, this info carries the bid time or pay time
                // it set.
                intent.putExtra("info", info);
                startActivity(intent);
            }
        });
        closeOrder.setOnClickListener(view -> closeOrder());
        // Does the same as finishServerBtn, so the two places that start finishing the service
        // behave alike.
        okbtn.setOnClickListener(view-> {
            if (ButtonUtils.isFastClick()) {
                Intent intent = new Intent(this, ServiceFinishActivity.class);
                intent.putExtra("info", info);
                startActivity(intent);
            }
        });
        //点击展开或收起
        btn.setOnClickListener(view -> {
            if (!isAll) {
                // Capping the height at the screen height instead of a line count lets the full
                // demand text show; tapping again goes back to four lines.
                serverNeeds.setMaxHeight(getResources().getDisplayMetrics().heightPixels);
                btn.setText(getString(R.string.collapse));
                isAll = true;
            } else {
                serverNeeds.setMaxLines(4);
                btn.setText(getString(R.string.expand));
                isAll = false;
            }
        });
    }

    private void showStep() {
        List<StepBean> list = new ArrayList<>();
        //根据订单类型显示步骤条
        if (info.getOrderType() == 1) {
            StepBean stepBean1 = new StepBean("待服务", 1, R.mipmap.ic_step_one_ok);
            StepBean stepBean2 = new StepBean("待评价", -1, R.mipmap.ic_step_two_not);
            StepBean stepBean3 = new StepBean("已完成", -1, R.mipmap.ic_step_three_not);
            list.add(stepBean1);
            list.add(stepBean2);
            list.add(stepBean3);
        } else {
            StepBean stepBean1 = new StepBean("待定标", 1, R.mipmap.ic_step_one_ok);
            StepBean stepBean2 = new StepBean("待服务", 1, R.mipmap.ic_step_two_ok);
            StepBean stepBean3 = new StepBean("待评价", -1, R.mipmap.ic_step_three_not);
            StepBean stepBean4 = new StepBean("已完成", -1, R.mipmap.ic_step_four_not);
            list.add(stepBean1);
            list.add(stepBean2);
            list.add(stepBean3);
            list.add(stepBean4);
        }
        stepView.setStepViewTexts(list);

    }

    private void showOrderType() {
        // Order type 1 shows the bottom bar, except for service ids 1 and 2, and hides the finish
        // row. Type 2 shows only the finish row. Any other type leaves both as the layout sets
        // them.
        switch (info.getOrderType()) {
            case 1:
                if(info.getServiceId()==1||info.getServiceId()==2){
                    //服务类型1和2不显示底部按钮
                    bottomBar.setVisibility(View.GONE);
                    finishServerLl.setVisibility(View.GONE);
                }else{
                    bottomBar.setVisibility(View.VISIBLE);
                    finishServerLl.setVisibility(View.GONE);
                }

                break;
            case 2:
                bottomBar.setVisibility(View.GONE);
                finishServerLl.setVisibility(View.VISIBLE);
                break;
        }
    }
    /**
     * 拒绝订单
     */
    private void closeOrder() {
        // The checks run in a fixed order: the click guard, then the network check, and only then
        // the confirmation dialog. The request is sent only when the user confirms.
        if (ButtonUtils.isFastClick()) {
            if (NetWorkUtil.isNetConnected(this)) {
                DialogUtils.doubleBtnConfirm(this, "您确定要拒绝该订单吗？", "确定", "取消",
                        () -> ApiFactory.doCloseOrder(user.getUserAccount(), SpUtil.getUser().getSid(), info.getOrderNo())
                                .subscribe(baseBean -> {
                                    // Code 200 shows the server's message and closes this screen.
                                    // Codes 502 and 301 show a one-button dialog that receives the
                                    // code. Any other code shows nothing.
                                    if (baseBean.getCode() == 200) {
                                        showShortToast(baseBean.getMsg());
                                        finish();
                                    } else if (baseBean.getCode() == 502 || baseBean.getCode() == 301) {
                                        DialogUtils.singleBtnDialog(this, baseBean.getMsg(), getString(R.string.confirm), baseBean.getCode());
                                    }
                                }, throwable -> {
                                    showShortToast("拒绝订单失败");
                                }), null);
            } else {
                showShortToast("网络连接异常");
            }
        }
    }

    /**
     * 获取订单详情
     */
    private void getOrderInfo() {
        // Asynchronous: it is started from initView and its reply can land after initData has
        // filled the other views.
        ApiFactory.doGetOrderDetails(user.getUserAccount(), SpUtil.getUser().getSid(), user.getUserType(), info.getOrderNo())
                .subscribe(orderDetailInfoBaseBean -> {
                    if (orderDetailInfoBaseBean.getCode() == 200) {
                        OrderDetailInfo data = orderDetailInfoBaseBean.getData();
                        payOrderTime.setText(data.getPayTime());
                        // The bid time takes precedence. For example, if bidTime is set, info gets
                        // bidTime even though payOrderTime above shows payTime; if bidTime is
                        // null, both use payTime.
                        if (data.getBidTime() != null) {
                            info.setPayTime(data.getBidTime());
                        } else {
                            info.setPayTime(data.getPayTime());
                        }
                    } else if (orderDetailInfoBaseBean.getCode() == 502 || orderDetailInfoBaseBean.getCode() == 301) {
                        DialogUtils.singleBtnDialog(getActivity(), orderDetailInfoBaseBean.getMsg(),
                                getString(R.string.confirm), orderDetailInfoBaseBean.getCode());
                    } else {
                        showShortToast(orderDetailInfoBaseBean.getMsg());
                    }
                }, throwable -> {
                    showShortToast("获取订单详情失败");
                });
    }
}
