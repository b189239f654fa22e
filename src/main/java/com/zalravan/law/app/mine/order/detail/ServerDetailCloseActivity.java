/*
 * Shows a closed service order: the "info" intent extra fills the header, buyer and demand fields,
 * and the buyer block is hidden for service ids 1 and 2. Unlike the waiting-for-bid screen, the
 * progress bar and bid list are built only after the order detail request succeeds. That
 * response's isBid is copied into info first, then showBidView and showStep pick their layout from
 * orderType and isBid. The close-order button asks for confirmation, deletes the order and
 * finishes the screen on success.
 */
package com.zalravan.law.app.mine.order.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.StringUtils;
import com.zalravan.law.utils.ToastUtil;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.utils.image.ImageUtil;
import com.zalravan.law.widget.CircleImageView;
import com.zalravan.law.widget.NoScrollListview;
import com.zalravan.law.widget.step.StepBean;
import com.zalravan.law.widget.step.StepView;

import java.util.ArrayList;
import java.util.List;

/**
 * 已关闭服务
 */
public class ServerDetailCloseActivity extends BaseActivity {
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
    @BindView(R.id.biddinglist)
    NoScrollListview biddinglist;
    @BindView(R.id.more)
    TextView more;
    @BindView(R.id.biddingmsg)
    LinearLayout biddingmsg;
    @BindView(R.id.price_old)
    TextView priceOld;
    @BindView(R.id.pay_order_time)
    TextView payOrderTime;
    @BindView(R.id.operation)
    TextView operation;
    @BindView(R.id.stepview_layout)
    LinearLayout stepview_layout;
    @BindView(R.id.tv_close_time)
    TextView tvCloseTime;
    @BindView(R.id.ll_demand)
    LinearLayout llDemand;
    @BindView(R.id.close_order)
    TextView closeOrder;
    @BindView(R.id.line)
    View line;
    /**
     * Order from the intent; its isBid is overwritten from the detail response before the step bar
     * and bid list read it.
     */
    private OrderInfo info;
    private User user;
    private BidAdapter bidAdapter;
    /**
     * Full bid list from the last successful tender request, though at most three rows are shown.
     */
    private List<BidInfo.DataBean> bidList;

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBar(this, "我的服务", false, null);
        info = (OrderInfo) getIntent().getSerializableExtra("info");
        user = SpUtil.getUser();
        // Only the detail request starts here; the step bar and bid list wait for its success so
        // they use the server's isBid rather than the value passed in.
        getOrderInfo();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_server_detail_close;
    }

    @Override
    protected void initData() {
        // Service ids 1 and 2 hide the demand block, the buyer info line and the divider; every
        // other id shows them.
        if(info.getServiceId() == 1 || info.getServiceId() == 2){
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
        StringUtils.showOrHideContent(serverNeeds, btn, 4, getString(R.string.expand));//4--->展开说明
        priceOld.setText(String.format("¥%s", StringUtils.getPrice(info.getPrice())));
        payOrderTime.setText(info.getPayTime());

        ImageUtil.getImage(this, info.getImageUrl(), userIcon);
        userName.setText(info.getNickName());
        // userMsg is filled only when both the area code and the phone are present; otherwise it
        // keeps its layout text. Phone masking is left to StringUtils.exchangeStringPhone.
        if( info.getAreacode()!=null && info.getUserPhone() != null ){
            userMsg.setText(String.format("地区：%s    \n手机：%s",
                    info.getAreacode(),
                    StringUtils.exchangeStringPhone(info.getUserPhone())));
        }
    }

    boolean isAll = false;

    @Override
    protected void addListener() {
        btn.setOnClickListener(v -> {//展开、收起说明操作
            if (!isAll) {//说明收起状态-点击展开
                // The screen height in pixels replaces the four-line cap until the next click
                // restores it.
                serverNeeds.setMaxHeight(this.getResources().getDisplayMetrics().heightPixels);//展开
                btn.setText(getString(R.string.collapse));
                isAll = true;
            } else {
                serverNeeds.setMaxLines(4);//隐藏
                btn.setText(getString(R.string.expand));
                isAll = false;
            }
        });
        more.setOnClickListener(v -> {
            if (ButtonUtils.isFastClick()) {//防快速点击
                Intent intent = new Intent(getActivity(), BidActivity.class);
                // "unbid" true is sent in addition to the "not" and "orderNo" extras that the
                // waiting-for-bid screen also passes.
                intent.putExtra("unbid",true);
                intent.putExtra("not", false);
                intent.putExtra("orderNo", info.getOrderNo());
                startActivity(intent);
            }
        });
        // This button deletes the order; the confirmation dialog in delOrder stands between the
        // tap and the request.
        closeOrder.setOnClickListener(v -> {
            delOrder();
        });

    }

    //定标过程
    private void showStep() {
        List<StepBean> stepsBeanList = new ArrayList<>();
        // orderType 1 gives two steps, waiting-for-service then closed. Any other type depends on
        // isBid: 0 gives waiting-for-bid then closed, and any other value puts waiting-for-service
        // between them for three steps. Every step gets state 1 and an ok icon.
        if (info.getOrderType() == 1) {
            StepBean stepBean0 = new StepBean("待服务", 1, R.mipmap.ic_step_one_ok);
            StepBean stepBean1 = new StepBean("已关闭", 1, R.mipmap.ic_step_two_ok);
            stepsBeanList.add(stepBean0);
            stepsBeanList.add(stepBean1);
        } else {//自由竞标类型-需要考虑是否竞标
            if (info.getIsBid() == 0) {//没有产生定标
                StepBean stepBean0 = new StepBean("待定标", 1, R.mipmap.ic_step_one_ok);
                StepBean stepBean1 = new StepBean("已关闭", 1, R.mipmap.ic_step_two_ok);
                stepsBeanList.add(stepBean0);
                stepsBeanList.add(stepBean1);
            } else {//已经定标
                StepBean stepBean0 = new StepBean("待定标", 1, R.mipmap.ic_step_one_ok);
                StepBean stepBean1 = new StepBean("待服务", 1, R.mipmap.ic_step_two_ok);
                StepBean stepBean2 = new StepBean("已关闭", 1, R.mipmap.ic_step_three_ok);
                stepsBeanList.add(stepBean0);
                stepsBeanList.add(stepBean1);
                stepsBeanList.add(stepBean2);

            }
        }
        // The StepView is inflated from its own layout with no parent and inserted at index 0, so
        // it sits above the other children of stepview_layout; each call adds one more.
        StepView stepView = (StepView) LayoutInflater.from(this).inflate(R.layout.step_item, null);
        stepview_layout.addView(stepView, 0);
        stepView.setStepViewTexts(stepsBeanList);
    }

    //竞标信息
    private void showBidView() {
        // Bids are requested only for orderType 2 with isBid 0. A request error, a bid already
        // chosen, or any other order type hides the whole bid section.
        if (info.getOrderType() == 2) {//类型为自由竞标
            if (info.getIsBid() == 0) {//未竞标
                bidAdapter = new BidAdapter(this, null);
                biddinglist.setAdapter(bidAdapter);
                ApiFactory.doGetTenderList(info.getOrderNo())
                        .subscribe(listBaseBean -> showBid(bidList = listBaseBean.getData()),
                                throwable -> biddingmsg.setVisibility(View.GONE));
            } else {//出现定标信息-隐藏竞标栏
                biddingmsg.setVisibility(View.GONE);
            }
        } else {//类型为指定竞标-无竞标信息
            biddingmsg.setVisibility(View.GONE);
        }


    }

    /**
     * Visibility follows the count: three or more bids show the section with the first three rows,
     * one or two show all of them, and zero hides the section. For example, two bids show both
     * rows with the section visible.
     */
    private void showBid(List<BidInfo.DataBean> data) {
        if (data.size() >= 3) {
            biddingmsg.setVisibility(View.VISIBLE);
            bidAdapter.updateRes(data.subList(0, 3));
        } else {
            bidAdapter.updateRes(data);
            if (data.size() == 0) {//无竞标信息-则隐藏竞标栏
                biddingmsg.setVisibility(View.GONE);
            } else {
                biddingmsg.setVisibility(View.VISIBLE);
            }
        }
    }

    private void getOrderInfo() {
        ApiFactory.doGetOrderDetails(user.getUserAccount(), SpUtil.getUser().getSid(), user.getUserType(), info.getOrderNo())
                .subscribe(orderDetailInfoBaseBean -> {
                    if (orderDetailInfoBaseBean.getCode() == 200) {
                        OrderDetailInfo detailInfo = orderDetailInfoBaseBean.getData();
                        // On 200 the close time, pay time and operator come from the detail
                        // response.
                        tvCloseTime.setText(detailInfo.getFinishTime());
                        payOrderTime.setText(detailInfo.getPayTime());
                        operation.setText(detailInfo.getOperator());
                        // isBid is copied before the two builders below, because both branch on
                        // it.
                        info.setIsBid(detailInfo.getIsBid());
                        showBidView();
                        showStep();
                    } else if (orderDetailInfoBaseBean.getCode() == 502 || orderDetailInfoBaseBean.getCode() == 301) {
                        DialogUtils.singleBtnDialog(getActivity(), orderDetailInfoBaseBean.getMsg(), getString(R.string.confirm), orderDetailInfoBaseBean.getCode());
                    } else {
                        showShortToast(orderDetailInfoBaseBean.getMsg());
                    }
                }, throwable -> showShortToast("获取订单详情失败"));

    }

    private void delOrder() {
        // Nothing is sent until the user confirms. On 200 the server message is shown and the
        // activity finishes; 502 or 301 opens a one-button dialog with the code, and other codes
        // or request errors show a toast.
        DialogUtils.doubleBtnConfirm(this, "您确定要删除该订单吗？", "确定", "取消",
                () -> ApiFactory.doDelOrder(user.getUserAccount(), SpUtil.getUser().getSid(), info.getOrderNo())
                        .subscribe(baseBean -> {
                            if (baseBean.getCode() == 200) {
                                ToastUtil.show(baseBean.getMsg());
                                finish();
                            } else if (baseBean.getCode() == 502 || baseBean.getCode() == 301) {
                                DialogUtils.singleBtnDialog(this, baseBean.getMsg(), "确定", baseBean.getCode());
                            } else {
                                showShortToast(baseBean.getMsg());
                            }
                        }, throwable -> showShortToast("删除订单失败")), null);
    }
}
