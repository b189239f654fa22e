/*
 * Shows one order's details and the bids on it, and lets the user pick a bidder or ask for a
 * refund. initView reads the "info" OrderInfo extra and the saved user, starts the detail request
 * and draws the step bar. initData fills the static fields from that OrderInfo and attaches an
 * empty bid adapter. On a 200 detail response the activity stores orderData, fetches the tender
 * list and shows the prices; showBid then sets which controls are visible from the bid count and
 * the paid price. Picking a bid calls doBid, and refunds go through doCloseOrder. A BidActivity
 * result reorders the list so the chosen bid comes first.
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

import java.util.ArrayList;
import java.util.List;

public class OrderDetailBidActivity extends BaseActivity {

    @BindView(R.id.step_view)
    StepView stepView;
    @BindView(R.id.order_no)
    TextView orderNo;
    @BindView(R.id.refund)
    TextView refund;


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
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.biddinglist)
    NoScrollListview biddinglist;
    @BindView(R.id.more)
    TextView more;


    /**
     * Latest full bid list, replaced by the tender response and by the BidActivity result; the
     * adapter may show only part of it.
     */
    private List<BidInfo.DataBean> bidList;
    @BindView(R.id.price_old)
    TextView priceOld;
    @BindView(R.id.price_youhui)
    TextView priceYouhui;
    @BindView(R.id.price_real)
    TextView priceReal;
    @BindView(R.id.do_order_time)
    TextView doOrderTime;
    @BindView(R.id.pay_order_time)
    TextView payOrderTime;
    @BindView(R.id.close_order)
    TextView closeOrder;
    @BindView(R.id.okbtn)
    TextView okbtn;
    @BindView(R.id.bidding_layout)
    LinearLayout bidding_layout;
    @BindView(R.id.nobinddata)
    TextView nobinddata;
    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar;
    @BindView(R.id.paybtn)
    TextView paybtn;
    @BindView(R.id.tv_tips)
    TextView tvTips;

    private BidAdapter bidAdapter;
    /**
     * Order from the "info" extra; every request and most fields use its order number, so the
     * activity cannot work without this extra.
     */
    private OrderInfo info;
    private User user;

    /**
     * Set only when the detail request returns 200; showBid reads its pay price to decide the
     * close and bottom-bar visibility.
     */
    private OrderDetailInfo orderData;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_detail_bid;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBar(this, getString(R.string.myorder_detail), false, null);
        info = (OrderInfo) getIntent().getSerializableExtra("info");
        user = SpUtil.getUser();

        // The request is asynchronous, so bids and prices appear later in its callback.
        getOrderInfo();

        showStep();
    }


    @Override
    protected void initData() {
        // The adapter starts without data; showBid later fills it through updateRes.
        bidAdapter = new BidAdapter(this, null);
        biddinglist.setAdapter(bidAdapter);
        //设置订单基本信息
        orderNo.setText(String.format(getString(R.string.order_no) + "：%s", info.getOrderNo()));
        ImageUtil.getImage(this, info.getServiceIcon(), icon);
        name.setText(info.getServiceName());
        serverContent.setText(info.getServiceTitle());
        phone.setText(String.format(getString(R.string.phone) + "：%s", info.getUserPhone()));
        address.setText(String.format(getString(R.string.address) + "：%s", info.getAreacode()));
        doOrderTime.setText(info.getOrderTime());
        serverNeeds.setText(info.getOrderDemand());
        // The 4 here matches the line count that the collapse branch of btn restores in
        // addListener.
        StringUtils.showOrHideContent(serverNeeds, btn, 4, getString(R.string.expand));
        priceOld.setText(String.format("¥%s", StringUtils.getPrice(info.getPrice())));
        // Both prices start from the order price; showPrice later replaces the real price when the
        // detail carries a pay price.
        priceReal.setText(String.format("¥%s", StringUtils.getPrice(info.getPrice())));
    }

    @Override
    protected void addListener() {
        // isAll tracks the expanded state. Expanding lifts the height cap to the screen height,
        // and collapsing goes back to 4 lines.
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

        // A tap makes the touched row the adapter's selection, which selectBid and the "more"
        // button later read.
        biddinglist.setOnItemClickListener((parent, view, position, id) -> {
            bidAdapter.setSelectedPosition(position, false);
            bidAdapter.notifyDataSetChanged();
        });

        // Opens the full bid list with request code 1 and the current selection; the pick comes
        // back in onActivityResult.
        more.setOnClickListener(v -> {
            if (ButtonUtils.isFastClick()) {
                Intent intent = new Intent(getActivity(), BidActivity.class);
                intent.putExtra("orderNo", info.getOrderNo());
                intent.putExtra("bidded", bidAdapter.getSelectBid());
                startActivityForResult(intent, 1);
            }
        });

        okbtn.setOnClickListener(v -> {
            selectBid();
        });

        closeOrder.setOnClickListener(v -> {
            closeOrder();
        });

        // The pay button shares the refund flow; showBid shows it only when there are no bids and
        // a price has been paid.
        paybtn.setOnClickListener(v -> {
            closeOrder();
        });
    }

    boolean isAll = false;

    private void getOrderInfo() {
        ApiFactory.doGetOrderDetails(user.getUserAccount(),
                SpUtil.getUser().getSid(), user.getUserType(), info.getOrderNo())
                .subscribe(orderDetailInfoBaseBean -> {
                    // 200 loads bids and prices; 502 or 301 shows a one-button dialog that is
                    // given the code; any other code only toasts the server message.
                    if (orderDetailInfoBaseBean.getCode() == 200) {
                        OrderDetailBidActivity.this.orderData = orderDetailInfoBaseBean.getData();
                        // orderData is assigned on the line above, before this call, because the
                        // tender callback's showBid reads it.
                        showBidView();
                        showPrice(orderData);
                    } else if (orderDetailInfoBaseBean.getCode() == 502 || orderDetailInfoBaseBean.getCode() == 301) {
                        DialogUtils.singleBtnDialog(getActivity(), orderDetailInfoBaseBean.getMsg(), getString(R.string.confirm), orderDetailInfoBaseBean.getCode());
                    } else {
                        showShortToast(orderDetailInfoBaseBean.getMsg());
                    }
                }, throwable -> showShortToast(getString(R.string.get_order_detail_failure)));
    }

    /**
     * 显示价格信息来自于orderData
     */
    private void showPrice(OrderDetailInfo data) {
        payOrderTime.setText(data.getPayTime());
        // An empty pay price keeps the order price set in initData; for example, "88.00" shows
        // "¥88.00".
        if (!TextUtils.isEmpty(data.getPayPrice())) {
            this.priceReal.setText(String.format("¥%s", data.getPayPrice()));
        }
        // An empty coupon is shown as "¥0.00" rather than a bare "¥".
        this.priceYouhui.setText(String.format("¥%s", TextUtils.isEmpty(data.getCoupon()) ? "0.00" : data.getCoupon()));
    }

    private void showBidView() {
        // The response data replaces bidList whatever the response code, then showBid redraws.
        ApiFactory.doGetTenderList(info.getOrderNo()).subscribe(listBaseBean -> {
            bidList = listBaseBean.getData();
            showBid(bidList);
        }, throwable -> showShortToast(R.string.net_work_err));
    }

    private void showBid(List<BidInfo.DataBean> data) {
        // Only the first three bids go to the adapter; for example, with 5 bids, indexes 0 to 2
        // are shown. This branch changes only nobinddata, bidding_layout and closeOrder, so okbtn,
        // more, tvTips, paybtn and bottomBar keep their earlier state.
        if (data.size() >= 3) {
            bidAdapter.updateRes(data.subList(0, 3));
            nobinddata.setVisibility(View.GONE);
            bidding_layout.setVisibility(View.VISIBLE);
            // Close shows only when a non-empty pay price other than "0.00" exists: "" or "0.00"
            // hides it, and "199.00" shows it.
            if (TextUtils.isEmpty(orderData.getPayPrice()) || "0.00".equals(orderData.getPayPrice())) {
                closeOrder.setVisibility(View.GONE);
            } else {
                closeOrder.setVisibility(View.VISIBLE);
            }
        } else {
            bidAdapter.updateRes(data);
            // With no bids, the list, confirm and more controls hide. An unpaid order hides the
            // whole bottom bar; a paid one shows the tip and the pay button instead.
            if (data.size() == 0) {
                nobinddata.setVisibility(View.VISIBLE);
                bidding_layout.setVisibility(View.GONE);
                okbtn.setVisibility(View.GONE);
                closeOrder.setVisibility(View.GONE);
                if (TextUtils.isEmpty(orderData.getPayPrice()) || "0.00".equals(orderData.getPayPrice())) {
                    bottomBar.setVisibility(View.GONE);
                } else {
                    tvTips.setVisibility(View.VISIBLE);
                    paybtn.setVisibility(View.VISIBLE);
                    bottomBar.setVisibility(View.VISIBLE);
                }
                more.setVisibility(View.GONE);
            } else {
                // One or two bids: the list, confirm and more are shown, and the no-bid tip and
                // pay button are hidden.
                nobinddata.setVisibility(View.GONE);
                bidding_layout.setVisibility(View.VISIBLE);
                okbtn.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(orderData.getPayPrice()) || "0.00".equals(orderData.getPayPrice())) {
                    closeOrder.setVisibility(View.GONE);
                } else {
                    closeOrder.setVisibility(View.VISIBLE);
                }
                tvTips.setVisibility(View.GONE);
                paybtn.setVisibility(View.GONE);
                more.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A fixed five-step bar: the first two steps have state 1 with "ok" icons and the last three
     * have -1 with "not" icons, whatever the order data says.
     */
    private void showStep() {
        List<StepBean> stepBeanList = new ArrayList<>();
        StepBean stepBean0 = new StepBean(getString(R.string.waiting_for_payment), 1, R.mipmap.ic_step_one_ok);
        StepBean stepBean1 = new StepBean(getString(R.string.waiting_for_bid), 1, R.mipmap.ic_step_two_ok);
        StepBean stepBean2 = new StepBean(getString(R.string.waiting_for_service), -1, R.mipmap.ic_step_three_not);
        StepBean stepBean3 = new StepBean(getString(R.string.waiting_for_comment), -1, R.mipmap.ic_step_four_not);
        StepBean stepBean4 = new StepBean(getString(R.string.order_complete), -1, R.mipmap.ic_step_five_not);
        stepBeanList.add(stepBean0);
        stepBeanList.add(stepBean1);
        stepBeanList.add(stepBean2);
        stepBeanList.add(stepBean3);
        stepBeanList.add(stepBean4);
        stepView.setStepViewTexts(stepBeanList);
    }

    /**
     * Runs only on a click that passes the fast-click check, with a network connection and a
     * selected bid. The chosen bidder's account and the order number go to doBid.
     */
    private void selectBid() {
        if (ButtonUtils.isFastClick()) {
            if (NetWorkUtil.isNetConnected(this)) {
                BidInfo.DataBean select = bidAdapter.getSelectBid();
                if (select != null) {
                    ApiFactory.doBid(user.getUserAccount(),
                            SpUtil.getUser().getSid(), select.getUserAccount(), info.getOrderNo())
                            .subscribe(baseBean -> {
                                if (baseBean.getCode() == 200) {
                                    showShortToast(baseBean.getMsg());
                                    finish();
                                } else if (baseBean.getCode() == 502 || baseBean.getCode() == 301) {
                                    DialogUtils.singleBtnDialog(this, baseBean.getMsg(), getString(R.string.confirm), baseBean.getCode());
                                } else if (baseBean.getCode() == 303) {
                                    showShortToast(getString(R.string.this_lawyer_available_please_select_a_new_lawyer));
                                    showBidView();
                                }
                            }, throwable -> showShortToast(getString(R.string.bid_failure)));
                } else {
                    showShortToast(getString(R.string.please_choose_lawyer));
                }
            } else {
                showShortToast(R.string.net_work_err);
            }
        }
    }

    /**
     * Asks for confirmation first; the refund request is sent only from the confirm callback, and
     * cancel passes null.
     */
    private void closeOrder() {
        if (ButtonUtils.isFastClick()) {
            if (NetWorkUtil.isNetConnected(this)) {
                DialogUtils.doubleBtnConfirm(this, getString(R.string.are_you_sure_you_want_to_apply_for_a_refund), getString(R.string.confirm), getString(R.string.cancel), () -> {
                    ApiFactory.doCloseOrder(user.getUserAccount(),
                            SpUtil.getUser().getSid(), info.getOrderNo())
                            .subscribe(baseBean -> {
                                if (baseBean.getCode() == 200) {
                                    showShortToast(baseBean.getMsg());
                                    finish();
                                } else if (baseBean.getCode() == 502 || baseBean.getCode() == 301) {
                                    DialogUtils.singleBtnDialog(this, baseBean.getMsg(), getString(R.string.confirm), baseBean.getCode());
                                } else {
                                    showShortToast(baseBean.getMsg());
                                }
                            }, throwable -> showShortToast(R.string.failed_to_apply_for_refund));

                }, null);
            } else {
                showShortToast(R.string.abnormal_network_connection);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 comes from the "more" button; result code 2 carries "position" and the
        // full list under "data".
        if (requestCode == 1 && resultCode == 2) {
            int index = data.getIntExtra("position", -1);
            bidList = (List<BidInfo.DataBean>) data.getSerializableExtra("data");
            // The chosen bid moves to the front and the rest keep their order: [A,B,C,D] with
            // position 2 becomes [C,A,B,D], and showBid then displays C, A, B.
            BidInfo.DataBean dataBean = bidList.get(index);
            List<BidInfo.DataBean> list = new ArrayList<>();
            List<BidInfo.DataBean> list1 = new ArrayList<>(bidList);
            list1.remove(dataBean);
            list.add(dataBean);
            list.addAll(list1);
            // Selecting index 0 keeps the moved bid highlighted, since it now sits first.
            bidAdapter.setSelectedPosition(0, false);
            showBid(list);
        }
    }

}
