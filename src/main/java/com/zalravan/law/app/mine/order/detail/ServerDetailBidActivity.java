/*
 * Shows a service order that is still waiting for a bid to be chosen. The order passed in the
 * "info" intent extra fills the header, buyer and demand fields. Two network calls then add the
 * live bid list and the pay time from the order details. A fixed four-step progress bar marks only
 * the first step as reached. The demand text can be expanded and collapsed through btn, and "more"
 * opens BidActivity for the same order number. The info field is read by every later step, so it
 * has to be set before the views are filled or any request is sent.
 */
package com.zalravan.law.app.mine.order.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
 * 待定标服务
 */
public class ServerDetailBidActivity extends BaseActivity {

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
    @BindView(R.id.biddinglist)
    NoScrollListview biddinglist;
    @BindView(R.id.more)
    TextView more;
    @BindView(R.id.price_old)
    TextView priceOld;
    @BindView(R.id.pay_order_time)
    TextView payOrderTime;
    /**
     * Order passed in by the caller; its order number keys both requests and the BidActivity
     * launch.
     */
    private OrderInfo info;
    /**
     * Logged-in user read from SpUtil; supplies the account and user type for the order detail
     * request.
     */
    private User user;
    private BidAdapter bidAdapter;
    /**
     * Full bid list from the last successful request, kept even though at most three rows are
     * shown.
     */
    private List<BidInfo.DataBean> bidList;

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBar(this, "我的服务", false, null);
        user = SpUtil.getUser();
        info = (OrderInfo) getIntent().getSerializableExtra("info");
        // The step bar and bid list are set up here; the pay time that initData takes from info is
        // overwritten once the detail request succeeds.
        showStep();
        showBidView();
        getOrderInfo();

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_server_detail_bid;
    }

    @Override
    protected void initData() {
        orderNo.setText(String.format("订单编号：%s", info.getOrderNo()));
        ImageUtil.getImage(this, info.getServiceIcon(), icon);
        name.setText(info.getServiceName());
        serverContent.setText(info.getServiceTitle());
        serverNeeds.setText(info.getOrderDemand());
        // The 4 passed here matches the setMaxLines(4) used on collapse, so both states clamp the
        // demand text to the same line count.
        StringUtils.showOrHideContent(serverNeeds, btn, 4, getString(R.string.expand));//4--->展开说明
        priceOld.setText(String.format("¥%s", StringUtils.getPrice(info.getPrice())));

        payOrderTime.setText(info.getPayTime());
        ImageUtil.getImage(this, info.getImageUrl(), userIcon);
        userName.setText(info.getNickName());
        // Masks the phone by keeping the first and last three digits of an 11-digit run, so
        // 13812345678 becomes 138*****678; a number with no such run is shown unchanged.
        userMsg.setText(String.format("地区：%s    \n手机：%s",
                info.getAreacode(),
                info.getUserPhone().replaceAll("(\\d{3})\\d{5}(\\d{3})","$1*****$2")));

    }

    /**
     * Tracks whether the demand text is expanded; it starts collapsed and flips on every btn
     * click.
     */
    boolean isAll = false;

    @Override
    protected void addListener() {
        btn.setOnClickListener(v -> {//展开、收起说明操作
            if (!isAll) {//说明收起状态-点击展开
                // A pixel cap equal to the screen height replaces the four-line cap, so any text
                // that fits on screen is shown in full.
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
            // The bid list screen opens only when ButtonUtils.isFastClick() returns true, which
            // guards against repeated taps.
            if (ButtonUtils.isFastClick()) {//防快速点击
                Intent intent=new Intent(getActivity(),BidActivity.class);
                intent.putExtra("not",false);
                intent.putExtra("orderNo",info.getOrderNo());
                startActivity(intent);
            }
        });

    }

    //定标过程
    private void showStep() {
        // Four fixed stages: only the first gets state 1 and an ok icon, while the rest get -1 and
        // not-reached icons, because this screen always sits at the waiting-for-bid stage.
        List<StepBean> stepsBeanList = new ArrayList<>();
        StepBean stepBean0 = new StepBean("待定标", 1, R.mipmap.ic_step_one_ok);
        StepBean stepBean1 = new StepBean("待服务", -1, R.mipmap.ic_step_two_not);
        StepBean stepBean2 = new StepBean("待评价", -1, R.mipmap.ic_step_three_not);
        StepBean stepBean3 = new StepBean("已完成", -1, R.mipmap.ic_step_four_not);
        stepsBeanList.add(stepBean0);
        stepsBeanList.add(stepBean1);
        stepsBeanList.add(stepBean2);
        stepsBeanList.add(stepBean3);
        stepView.setStepViewTexts(stepsBeanList);
    }

    //竞标信息
    private void showBidView() {
        // The adapter starts with no data; rows arrive when the tender list request succeeds, and
        // a failure leaves the list empty and shows a toast.
        bidAdapter = new BidAdapter(this, null);
        biddinglist.setAdapter(bidAdapter);
        ApiFactory.doGetTenderList(info.getOrderNo())
                .subscribe(listBaseBean -> showBid(bidList=listBaseBean.getData()),
                        throwable -> showShortToast("获取竞标信息失败"));
    }

    /**
     * With three or more bids only the first three are shown through subList, so five bids show
     * rows 0 to 2, and "more" keeps its current visibility. With one or two bids all are shown and
     * "more" is made visible; with none it is hidden.
     */
    private void showBid(List<BidInfo.DataBean> data) {
        if (data.size() >= 3) {
            bidAdapter.updateRes(data.subList(0, 3));
        } else {
            bidAdapter.updateRes(data);
            if (data.size() == 0) {//状态为待定标且无竞标信息-则隐藏查看更多
                more.setVisibility(View.GONE);
            } else {
                more.setVisibility(View.VISIBLE);
            }
        }
    }

    private void getOrderInfo() {
        // The session id is read from SpUtil again rather than from the cached user. Code 200
        // updates the pay time from the detail, 502 or 301 opens a one-button dialog carrying the
        // code, and any other code shows the server message as a toast.
        ApiFactory.doGetOrderDetails(user.getUserAccount(), SpUtil.getUser().getSid(), user.getUserType(), info.getOrderNo())
                .subscribe(orderDetailInfoBaseBean -> {
                    if (orderDetailInfoBaseBean.getCode() == 200) {
                        OrderDetailInfo detailInfo = orderDetailInfoBaseBean.getData();
                        payOrderTime.setText(detailInfo.getPayTime());
                    } else if (orderDetailInfoBaseBean.getCode() == 502 || orderDetailInfoBaseBean.getCode() == 301) {
                        DialogUtils.singleBtnDialog(getActivity(), orderDetailInfoBaseBean.getMsg(), getString(R.string.confirm), orderDetailInfoBaseBean.getCode());
                    }else {
                        showShortToast(orderDetailInfoBaseBean.getMsg());
                    }
                }, throwable -> showShortToast("获取订单详情失败"));

    }

}
