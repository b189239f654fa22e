/*
 * Shows an order from the user's side after the bidding has been decided, with a two-step bar
 * whose steps are both marked done. initView reads the OrderInfo from the "info" extra and the
 * stored user, draws the steps, starts loading the tender list into a list that shows at most
 * three entries, and requests the order details for the payment time. initData fills the order
 * text, the price and a contact line with a masked phone. The "more" link opens BidActivity for
 * the full list of bids on this order.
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

public class ServerDetailUnBidActivity extends BaseActivity {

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
    /**
     * Created with no data in showBidView and filled by showBid once the tender list arrives.
     */
    private BidAdapter bidAdapter;
    private OrderInfo info;
    @BindView(R.id.price_old)
    TextView priceOld;
    @BindView(R.id.pay_order_time)
    TextView payOrderTime;
    private User user;
    /**
     * True while the demand text is expanded; the btn listener flips it on each tap.
     */
    boolean isAll = false;
    /**
     * Holds the full tender list from the last reply; showBid may show only part of it.
     */
    private List<BidInfo.DataBean> bidList;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_server_detail_un_bid;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBar(this, "我的服务", false, null);
        user = SpUtil.getUser();
        // Every later step dereferences info, so the caller must always put an OrderInfo under
        // "info".
        info = (OrderInfo) getIntent().getSerializableExtra("info");
        // Both network calls below are asynchronous, so their views fill in after initData has
        // run.
        showStep();
        showBidView();
        getOrderInfo();
    }

    @Override
    protected void initData() {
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
        // Replaces the five digits after the first three of any run of eleven digits. For example,
        // 12345678901 becomes 123*****901. A phone with fewer than eleven digits in a row is shown
        // unchanged.
        String phone = info.getUserPhone().replaceAll("(\\d{3})\\d{5}(\\d{3})", "$1*****$2");
        userMsg.setText(String.format("地区：%s    \n手机：%s", info.getAreacode(), phone));
    }

    @Override
    protected void addListener() {
        //点击展开或收起
        btn.setOnClickListener(view -> {
            if (!isAll) {
                // Capping the height at the screen height instead of a line count lets the full
                // demand text show; collapsing goes back to the four lines set through
                // showOrHideContent.
                serverNeeds.setMaxHeight(getResources().getDisplayMetrics().heightPixels);
                btn.setText(getString(R.string.collapse));
                isAll = true;
            } else {
                serverNeeds.setMaxLines(4);
                btn.setText(getString(R.string.expand));
                isAll = false;
            }
        });
        more.setOnClickListener(view -> {
            if (ButtonUtils.isFastClick()) {
                Intent intent = new Intent(getActivity(), BidActivity.class);
                // Both flags are sent as false together with the order number, so BidActivity
                // loads the bids for this order.
                intent.putExtra("unbid", false);
                intent.putExtra("not", false);
                intent.putExtra("orderNo", info.getOrderNo());
                startActivity(intent);
            }
        });
    }

    private void showStep() {
        List<StepBean> list = new ArrayList<>();
        StepBean stepBean1 = new StepBean("待定标", 1, R.mipmap.ic_step_one_ok);
        StepBean stepBean2 = new StepBean("未中标", 1, R.mipmap.ic_step_two_ok);
        list.add(stepBean1);
        list.add(stepBean2);
        stepView.setStepViewTexts(list);
    }

    private void showBidView() {
        // The adapter is attached empty first, so the list exists before the tender request
        // replies.
        bidAdapter = new BidAdapter(this, null);
        biddinglist.setAdapter(bidAdapter);
        ApiFactory.doGetTenderList(info.getOrderNo())
                .subscribe(listBaseBean -> {
                    // The response code is not checked here; whatever getData returns goes
                    // straight to showBid.
                    bidList = listBaseBean.getData();
                    showBid(bidList);
                }, throwable -> {
                    showShortToast("获取投标列表失败");
                });
    }

    private void showBid(List<BidInfo.DataBean> bidInfos) {
        bidAdapter.setSelectedPosition(0,true);
        //最多显示前三条投标
        if (bidInfos.size() >= 3) {
            bidAdapter.updateRes(bidInfos.subList(0, 3));
        } else {
            bidAdapter.updateRes(bidInfos);
            if (bidInfos.size() == 0) {
                more.setVisibility(View.GONE);
            } else {
                more.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 获取订单详情
     */
    private void getOrderInfo() {
        // Code 200 only sets the pay time text; unlike the serving screen, this one writes nothing
        // back into info.
        ApiFactory.doGetOrderDetails(user.getUserAccount(), SpUtil.getUser().getSid(), user.getUserType(), info.getOrderNo())
                .subscribe(orderDetailInfoBaseBean -> {
                    if (orderDetailInfoBaseBean.getCode() == 200) {
                        OrderDetailInfo data = orderDetailInfoBaseBean.getData();
                        payOrderTime.setText(data.getPayTime());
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
