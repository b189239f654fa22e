/*
 * Shows the detail page of a closed order. It reads the OrderInfo passed in the launching Intent
 * and fills the fixed fields from it. It then asks the server for the order details and uses the
 * reply to build the progress step bar, the bottom action button, the price block, and either a
 * lawyer card or a bidder list. The reply writes isBid and payTime back into the shared info
 * object before any display method runs, because showStep, showLawyer and showBidView read those
 * values from info rather than from the reply. Buttons open the refund details or the full bidder
 * list, or send a delete or refund request after a confirmation dialog.
 */
package com.zalravan.law.app.mine.order.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.mine.order.BidActivity;
import com.zalravan.law.app.mine.order.BidAdapter;
import com.zalravan.law.app.mine.order.RefundActivity;
import com.zalravan.law.app.mine.order.bean.BidInfo;
import com.zalravan.law.app.mine.order.bean.RefundInfo;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.common.GlobalConstant;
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
 * describe:已关闭订单详情
 */
public class OrderDetailCloseActivity extends BaseActivity {

    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.stepview_layout)
    LinearLayout stepview_layout;
    @BindView(R.id.order_no)
    TextView orderNo;
    @BindView(R.id.operation)
    TextView operation;
    @BindView(R.id.pay_order_time)
    TextView payOrderTime;
    @BindView(R.id.do_order_time)
    TextView doOrderTime;
    @BindView(R.id.user_login_msg)
    LinearLayout userLoginMsg;
    @BindView(R.id.line)
    LinearLayout line;
    @BindView(R.id.more)
    TextView more;
    @BindView(R.id.icon)
    CircleImageView icon;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.server_content)
    TextView serverContent;
    @BindView(R.id.nobinddata)
    TextView nobinddata;
    @BindView(R.id.lawyer_type)
    TextView lawyerType;
    @BindView(R.id.lawyer_name)
    TextView lawyerName;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.ll_demand)
    LinearLayout llDemand;
    @BindView(R.id.server_needs)
    TextView serverNeeds;
    @BindView(R.id.btn)
    TextView btn;
    @BindView(R.id.price_old)
    TextView priceOld;
    @BindView(R.id.price_youhui)
    TextView priceYouhui;
    @BindView(R.id.price_real)
    TextView priceReal;
    /**
     * Filled from the server reply's finishTime in showPrice, not from the Intent data.
     */
    @BindView(R.id.tv_close_time)
    TextView tvCloseTime;

    @BindView(R.id.close_order)
    TextView closeOrder;
    @BindView(R.id.refund)
    TextView refund;


    /**
     * Logged-in user read once in initView; its account and type go into every request, while the
     * session id is read again from SpUtil on each call.
     */
    private User user;
    /**
     * Order passed in under the "info" extra; getOrderInfo later overwrites its isBid and payTime
     * with server values, so later readers see the fresher data.
     */
    private OrderInfo info;
    @BindView(R.id.payState)
    TextView payState;
    @BindView(R.id.price_real_rl)
    RelativeLayout priceRealRl;
    @BindView(R.id.paytime_rl)
    RelativeLayout paytimeRl;
    @BindView(R.id.bidding_layout)
    LinearLayout biddingLayout;
    @BindView(R.id.lawyer_icon)
    CircleImageView lawyerIcon;
    /**
     * Starts with no rows and is filled only by showBidView once the tender list arrives.
     */
    private BidAdapter bidAdapter;
    @BindView(R.id.biddinglist)
    NoScrollListview biddinglist;
    /**
     * Latest tender list from the server; only a slice of it is shown on this page, but its full
     * size is what the bidder count displays.
     */
    private List<BidInfo.DataBean> bidList;
    @BindView(R.id.lawyer_details)
    LinearLayout lawyerDetails;
    @BindView(R.id.biddingmsg)
    LinearLayout biddingmsg;
    @BindView(R.id.tv_bid_number)
    TextView tvBidNumber;
    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.tip)
    TextView tip;
    /**
     * Tracks whether the demand text is expanded, so the toggle button knows which way to switch
     * next.
     */
    boolean isAll = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBar(this, getString(R.string.myorder_detail), false, null);
        // Every later method dereferences info, so the launching Intent must carry a Serializable
        // OrderInfo under "info".
        info = (OrderInfo) getIntent().getSerializableExtra("info");
        user = SpUtil.getUser();
        // Runs before the network request because it needs only the refund status already present
        // in the Intent data.
        showOrHideDetail();
        getOrderInfo();
    }

    @Override
    protected void initData() {
        //服务类型为1或2时不显示咨询信息
        if (info.getServiceId() == 1 || info.getServiceId() == 2) {
            userLoginMsg.setVisibility(View.GONE);
            llDemand.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            userLoginMsg.setVisibility(View.VISIBLE);
            llDemand.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
        //赋值
        orderNo.setText(String.format("订单编号：%s", info.getOrderNo()));
        ImageUtil.getImage(this, info.getServiceIcon(), icon);
        name.setText(info.getServiceName());//内容
        serverContent.setText(info.getServiceTitle());//服务内容
        phone.setText(String.format("手机：%s", info.getUserPhone()));
        address.setText(String.format("地址：%s", info.getAreacode()));
        doOrderTime.setText(info.getOrderTime());
        serverNeeds.setText(info.getOrderDemand());//服务描述
        // Passes the demand text, the expand button, a limit of 4 lines and the expand label to
        // the helper that decides whether the button is needed.
        StringUtils.showOrHideContent(serverNeeds,btn,4,getString(R.string.expand));
        // Both the original and paid price come from info.getPrice(), so they match until
        // showPrice runs. showPrice then sets priceReal from the server's pay price when present.
        priceOld.setText(String.format("¥%s", StringUtils.getPrice(info.getPrice())));//订单价格
        priceReal.setText(String.format("¥%s", StringUtils.getPrice(info.getPrice())));//支付价格
        operation.setText(info.getOperator());
        // The adapter starts with a null source and gets its rows later through updateRes in
        // showBidView.
        bidAdapter = new BidAdapter(this, null);
        biddinglist.setAdapter(bidAdapter);
    }

    @Override
    protected void addListener() {
        /**
         * 展开全部
         */
        btn.setOnClickListener(v -> {
            // Expanding sets the max height to the full screen height, which in practice lifts the
            // line cap; collapsing restores the 4-line cap that matches the initial limit.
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

        refund.setOnClickListener(view -> {
            // ButtonUtils.isFastClick gates the request, so repeated taps in quick succession do
            // not start several refund lookups.
            if (ButtonUtils.isFastClick()){
                getRefundInfo();
            }
        });


        more.setOnClickListener(v -> {//更多报名
            if (ButtonUtils.isFastClick()) {
                // Both branches open BidActivity with "not" false and the order number; only
                // "unbid" differs, false when a bidder has already been chosen (isBid 1) and true
                // otherwise.
                if (info.getIsBid()==1){
                    Intent intent=new Intent(getActivity(), BidActivity.class);
                    intent.putExtra("unbid",false);
                    intent.putExtra("not",false);
                    intent.putExtra("orderNo",info.getOrderNo());
                    startActivity(intent);
                }else {
                    Intent intent=new Intent(getActivity(), BidActivity.class);
                    intent.putExtra("unbid",true);
                    intent.putExtra("not",false);
                    intent.putExtra("orderNo",info.getOrderNo());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Loads the refund record for this order; on code 200 its DataBean is handed to RefundActivity
     * as "info", other codes are ignored, and only a transport error shows a toast.
     */
    private void getRefundInfo() {
        ApiFactory.doRefundInfo(user.getUserAccount(),SpUtil.getUser().getSid(),info.getOrderNo())
                .subscribe(refundInfo -> {
            if (refundInfo.getCode()==200){
                RefundInfo.DataBean data = refundInfo.getData();
                Intent intent = new Intent(this, RefundActivity.class);
                intent.putExtra("info",data);
                startActivity(intent);
            }
        },throwable -> {
            showShortToast("获取退款详情失败");
        });
     }

    /**
     * The single server read for this page. The isBid and payTime values from the reply are copied
     * into info first, because the step bar and bidder list read them from info. Codes 502 and 301
     * open a one-button dialog that receives the code, and any other non-200 code just shows the
     * server message.
     */
    private void getOrderInfo() {
        ApiFactory.doGetOrderDetails(user.getUserAccount(), SpUtil.getUser().getSid(), user.getUserType(), info.getOrderNo())
                .subscribe(orderDetailInfoBaseBean -> {
                    if (orderDetailInfoBaseBean.getCode() == 200) {
                        OrderDetailInfo data = orderDetailInfoBaseBean.getData();
                        info.setIsBid(data.getIsBid());
                        info.setPayTime(data.getPayTime());

                        showStep();//显示下方步骤条
                        showBottom(data);//展示底部按钮操作
                        showPrice(data);//显示金额相关
                        showLawyer();//显示律师

                    } else if (orderDetailInfoBaseBean.getCode() == 502||orderDetailInfoBaseBean.getCode()==301){
                        DialogUtils.singleBtnDialog(getActivity(), orderDetailInfoBaseBean.getMsg(),  getString(R.string.confirm),orderDetailInfoBaseBean.getCode());
                    }else{
                        showShortToast(orderDetailInfoBaseBean.getMsg());
                    }
                }, throwable -> {
                    showShortToast("获取订单详情失败");
                });
    }

    /**
     * Picks the bottom button. Example: refundStatus 0, isShow 1 and payPrice "12.50" gives a
     * "申请退款" button wired to closeOrder, while payPrice "0.00" or empty hides the bar. With isShow
     * 0, a user whose role is USER_ROLE_ID and who has a payTime gets no bar; every other case
     * gets "删除订单". Any refund status other than 0 always hides the bar.
     */
    private void showBottom(OrderDetailInfo data) {
        if (info.getRefundStatus()== 0) {//表示从未申请过退款
            if (data.getIsShow() == 0) {
                if (SpUtil.getUser().getRoleId() == GlobalConstant.USER_ROLE_ID) {
                    if (!TextUtils.isEmpty(data.getPayTime())) {//关闭的是付款过的，不显示操作
                        bottomBar.setVisibility(View.GONE);
                    } else {
                        bottomBar.setVisibility(View.VISIBLE);
                        closeOrder.setText("删除订单");
                        closeOrder.setOnClickListener(view -> {
                            delOrder();
                        });
                    }
                } else {
                    bottomBar.setVisibility(View.VISIBLE);
                    closeOrder.setText("删除订单");
                    closeOrder.setOnClickListener(view -> {
                        delOrder();
                    });
                }
            } else {
                if (!TextUtils.isEmpty(data.getPayPrice())&&!"0.00".equals(data.getPayPrice())) {
                    bottomBar.setVisibility(View.VISIBLE);
                    closeOrder.setText("申请退款");
                    closeOrder.setOnClickListener(view -> {
                        closeOrder();
                    });
                } else {
                    bottomBar.setVisibility(View.GONE);
                }
            }
        } else {
           bottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * A missing coupon is shown as ¥0.00, and the paid price keeps the value set in initData when
     * the server sends no payPrice.
     */
    private void showPrice(OrderDetailInfo data) {
        //显示相关金额信息
        priceYouhui.setText(String.format("¥%s", TextUtils.isEmpty(data.getCoupon()) ? "0.00" : data.getCoupon()));//优惠券
        if (!TextUtils.isEmpty(data.getPayPrice())) {
            priceReal.setText(String.format("¥%s", data.getPayPrice()));//支付价格
        }
        tvCloseTime.setText(data.getFinishTime());
        operation.setText(data.getOperator());
        payOrderTime.setText(data.getPayTime());//支付时间
    }

    /**
     * Builds the step bar from the order type and payment state. Type 1 gives 3 steps when paid
     * and 2 when not. Other types give 2 steps when unpaid, 3 when paid but no bid is chosen
     * (isBid 0), and 4 when a bid is chosen. Example: a paid bidding order with isBid 1 gives 待付款,
     * 待定标, 待服务, 已关闭. Every step is created with status 1.
     */
    private void showStep() {
        List<StepBean> stepsBeanList = new ArrayList<>();//步骤条
        Log.e("111", "showStep: "+info.getIsBid());
        if (info.getOrderType() == 1) {
            if (!TextUtils.isEmpty(info.getPayTime())){
                StepBean stepBean0 = new StepBean("待付款",1,R.mipmap.ic_step_one_ok);
                StepBean stepBean1 = new StepBean("待服务", 1, R.mipmap.ic_step_two_ok);
                StepBean stepBean2 = new StepBean("已关闭", 1, R.mipmap.ic_step_three_ok);
                stepsBeanList.add(stepBean0);
                stepsBeanList.add(stepBean1);
                stepsBeanList.add(stepBean2);
            }else {
                StepBean stepBean0 = new StepBean("待付款", 1, R.mipmap.ic_step_one_ok);
                StepBean stepBean2 = new StepBean("已关闭", 1, R.mipmap.ic_step_two_ok);
                stepsBeanList.add(stepBean0);//步骤一
                stepsBeanList.add(stepBean2);
                // An unpaid order has no payment time to show, and the amount label changes to
                // read as the amount due instead of the amount paid.
                paytimeRl.setVisibility(View.GONE);//如果未付款则隐藏付款时间
                payState.setText("应付金额：");
            }

        } else {//定标
            // An empty or null payTime counts as unpaid here and in the first branch, the same
            // as in showBottom.
            if (TextUtils.isEmpty(info.getPayTime())) {
                //待付款
                StepBean stepBean0 = new StepBean("待付款", 1, R.mipmap.ic_step_one_ok);
                StepBean stepBean2 = new StepBean("已关闭", 1, R.mipmap.ic_step_two_ok);
                stepsBeanList.add(stepBean0);//步骤一
                stepsBeanList.add(stepBean2);
                paytimeRl.setVisibility(View.GONE);//如果未付款则隐藏付款时间
                payState.setText("应付金额：");

            } else {
                if (info.getIsBid()==0){//待定标
                    StepBean stepBean0 = new StepBean("待付款", 1, R.mipmap.ic_step_one_ok);
                    StepBean stepBean1 = new StepBean("待定标", 1, R.mipmap.ic_step_two_ok);
                    StepBean stepBean2 = new StepBean("已关闭", 1, R.mipmap.ic_step_three_ok);
                    stepsBeanList.add(stepBean0);//步骤一
                    stepsBeanList.add(stepBean1);
                    stepsBeanList.add(stepBean2);

                }else {//已定标
                    StepBean stepBean0 = new StepBean("待付款", 1, R.mipmap.ic_step_one_ok);
                    StepBean stepBean1 = new StepBean("待定标", 1, R.mipmap.ic_step_two_ok);
                    StepBean stepBean2 = new StepBean("待服务", 1, R.mipmap.ic_step_three_ok);
                    StepBean stepBean3 = new StepBean("已关闭", 1, R.mipmap.ic_step_four_ok);
                    stepsBeanList.add(stepBean0);//步骤一
                    stepsBeanList.add(stepBean1);
                    stepsBeanList.add(stepBean2);
                    stepsBeanList.add(stepBean3);
                }

            }
        }


        LayoutInflater inflater = LayoutInflater.from(this);
        // The step view is inflated without a parent and inserted at index 0, so it sits above
        // whatever stepview_layout already holds.
        StepView stepView = (StepView) inflater.inflate(R.layout.step_item, null);
        stepview_layout.addView(stepView, 0);

        stepView.setStepViewTexts(stepsBeanList);

    }

    private void showOrHideDetail() {
        // Refund status 0 hides both the tip and the refund-detail link; statuses 1 to 3 show
        // both. Any other value leaves their visibility as the layout set it.
        switch (info.getRefundStatus()) {
            case 0:
                tip.setVisibility(View.GONE);
                refund.setVisibility(View.GONE);
                break;

            case 1:
            case 2:
            case 3:
                refund.setVisibility(View.VISIBLE);
                tip.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Order type 1 shows a single lawyer card; every other type hides it and shows the bidder
     * section, which is filled by a separate request in showBidView.
     */
    private void showLawyer() {
        if (info.getOrderType() == 1) {
            lawyerDetails.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
            biddingmsg.setVisibility(View.GONE);
            lawyerName.setText(info.getNickName());//姓名
            ImageUtil.getImage(this, info.getImageUrl(), lawyerIcon);//头像
            // Only real types 0 and 1 set a label; any other value leaves lawyerType with its
            // layout text.
            switch (info.getRealType()) {//律师类型（1为法律顾问,0为执业律师）
                case 0:
                    lawyerType.setText("执业律师");
                    break;
                case 1:
                    lawyerType.setText("法律顾问");
                    break;
            }
        } else {
            lawyerDetails.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            biddingmsg.setVisibility(View.VISIBLE);
            showBidView();
        }
    }

    /**
     * Fetches the tender list and decides how much of it to show. When a bid is chosen, position 0
     * is marked selected and only the first entry is listed, while the count still shows the whole
     * list. For example, 5 bids show "5人" with one row and a "more" link. When no bid is chosen
     * and the order is unpaid, the whole section is hidden.
     */
    private void showBidView() {
        ApiFactory.doGetTenderList(info.getOrderNo()).subscribe(listBaseBean -> {
            bidList = listBaseBean.getData();
            if (info.getIsBid() == 1) {//如果已选标
                bidAdapter.setSelectedPosition(0, true);
                if (bidList.size() >= 1) {//有数据
                        bidAdapter.updateRes(bidList.subList(0, 1));
                   tvBidNumber.setText(MessageFormat.format("{0}人", bidList.size()));
                    more.setVisibility(View.VISIBLE);//显示更多（报名）
                } else {
                    more.setVisibility(View.GONE);
                }
            } else {//未选标
                if (TextUtils.isEmpty(info.getPayTime())) {//并且未付款
                    biddingmsg.setVisibility(View.GONE);//隐藏报名
                } else {//已付款
                    tvBidNumber.setText(MessageFormat.format("{0}人", bidList.size()));
                    // Paid but not yet chosen: 3 or more bids list the first three, none shows the
                    // empty-state text and hides the list, and 1 or 2 bids are listed in full.
                    // Example: 2 bids gives "2人" with both rows and the "more" link.
                    if (bidList.size() >= 3) {//三条及以上只显示前三条
                        bidAdapter.updateRes(bidList.subList(0, 3));
                        nobinddata.setVisibility(View.GONE);
                        more.setVisibility(View.VISIBLE);//显示更多（报名）
                    } else if (bidList.size() == 0) {
                        biddingLayout.setVisibility(View.GONE);
                        more.setVisibility(View.GONE);
                        nobinddata.setVisibility(View.VISIBLE);
                    } else {//小于3条按照全部显示
                        bidAdapter.updateRes(bidList);
                        biddingLayout.setVisibility(View.VISIBLE);
                        more.setVisibility(View.VISIBLE);
                        nobinddata.setVisibility(View.GONE);
                    }
                }
            }
        }, throwable -> {
            showShortToast("获取报名列表失败");
        });
    }

    /**
     * Sends the close-order request behind the "申请退款" button, but only after a fast-click check, a
     * connectivity check and a confirmation. Code 200 shows the server message and closes this
     * page. Codes 502 and 301 get the one-button dialog, and other codes show the message.
     */
    private void closeOrder() {//申请退款
        if (ButtonUtils.isFastClick()) {
            if (NetWorkUtil.isNetConnected(this)) {
                DialogUtils.doubleBtnConfirm(this, "您确定要申请退款吗？", "确定", "取消", () -> {
                    ApiFactory.doCloseOrder(user.getUserAccount(), SpUtil.getUser().getSid(), info.getOrderNo()).subscribe(baseBean -> {
                        if (baseBean.getCode()==200){
                            showShortToast(baseBean.getMsg());
                            finish();
                        }else if (baseBean.getCode()==502||baseBean.getCode()==301) {
                            DialogUtils.singleBtnDialog(this, baseBean.getMsg(), getString(R.string.confirm), baseBean.getCode());
                        }else {
                            showShortToast(baseBean.getMsg());
                        }

                    }, throwable -> {
                        showShortToast("申请退款失败");
                    });
                }, null);

            } else {
                showShortToast("网络连接异常");
            }
        }
    }

    /**
     * Asks for confirmation, then deletes the order. Code 200 shows the message and closes the
     * page, and 502 or 301 opens the one-button dialog. Any other code produces no message, and
     * only a transport error shows a toast.
     */
    private void delOrder() {//删除订单
        DialogUtils.doubleBtnConfirm(this, "您确定要删除该订单吗？", "确定", "取消", () -> {
            ApiFactory.doDelOrder(user.getUserAccount(), SpUtil.getUser().getSid(), info.getOrderNo()).subscribe(baseBean -> {
                if (baseBean.getCode() == 200) {
                    showShortToast(baseBean.getMsg());
                    finish();
                } else if (baseBean.getCode() == 502 || baseBean.getCode() == 301){
                    DialogUtils.singleBtnDialog(this, baseBean.getMsg(), getString(R.string.confirm), baseBean.getCode());
                }
            }, throwable -> {
                showShortToast("删除订单失败");
            });
        }, null);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_detail_close;
    }

    /**
     * Chains the order-detail request into the tender-list request with flatMap, so the list is
     * fetched only after the detail call emits. It then logs the list data and defines no error
     * handler.
     */
    private void test(){
        ApiFactory.doGetOrderDetails(user.getUserAccount(), SpUtil.getUser().getSid(), user.getUserType(), info.getOrderNo())
                .flatMap(orderDetailInfoBaseBean -> ApiFactory.doGetTenderList(info.getOrderNo())).subscribe(listBaseBean -> {
                    Log.e("111", "test: "+listBaseBean.getData().toString() );
        });


    }
}
