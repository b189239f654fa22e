/*
 * Shows the detail screen of a finished order, combining the OrderInfo passed in the intent with
 * evaluation, payment and label data fetched from the server. initView must read the "info" extra
 * and the stored user first, because showStep, getOrderInfo and showOrderType all dereference
 * them. The detail request fills views later through showFinish, and for order type 2 a separate
 * tender-list request fills the bidding panel through showBid, with no ordering between the two
 * responses. The listeners toggle the demand text between four lines and full height, open the
 * full bid list, or open ProofActivity with the image taken from the detail response.
 */
package com.zalravan.law.app.mine.order.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.zalravan.law.widget.RatingBar;
import com.zalravan.law.widget.step.StepBean;
import com.zalravan.law.widget.step.StepView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderDetailFinishActivity extends BaseActivity {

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
    @BindView(R.id.pay_order_time)
    TextView payOrderTime;
    @BindView(R.id.server_order_time)
    TextView serverOrderTime;
    @BindView(R.id.comment_time)
    TextView commentTime;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.tv_comments)
    TextView tvComments;

    @BindView(R.id.lawyer_details)
    LinearLayout lawyerDetails;
    @BindView(R.id.tv_bid_number)
    TextView tvBidNumber;
    @BindView(R.id.biddinglist)
    NoScrollListview biddinglist;
    @BindView(R.id.more)
    TextView more;
    @BindView(R.id.biddingmsg)
    LinearLayout biddingmsg;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.user_login_msg)
    LinearLayout userLoginMsg;
    @BindView(R.id.voucher_rl)
    RelativeLayout voucherRl;
    @BindView(R.id.ll_demand)
    LinearLayout llDemand;
    /**
     * True while the demand text is expanded; it starts collapsed and only the btn listener flips
     * it.
     */
    boolean isAll = false;

    /**
     * Created only in the order-type-2 branch of showOrderType, which is also the only path that
     * leads to showBid.
     */
    private BidAdapter bidAdapter;
    /**
     * Order read from the "info" extra; most static text and the order number for both requests
     * come from it.
     */
    private OrderInfo info;
    /**
     * Service sign from the detail response; it stays null until getOrderInfo succeeds, so a
     * voucher click before then sends a null "image" extra.
     */
    private String imageUrl;
    /**
     * Stored user whose account and type are sent with the detail request.
     */
    private User user;
    /**
     * 订单标签列表
     */
    @BindView(R.id.recycler_labels)
    RecyclerView mRecyclerLabels;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_detail_finish;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBar(this, getString(R.string.myorder_detail), false, null);
        info = (OrderInfo) getIntent().getSerializableExtra("info");
        user = SpUtil.getUser();
        // Labels are laid out three per row, so for example five labels fill two rows.
        mRecyclerLabels.setLayoutManager(new GridLayoutManager(this, 3));
        // The steps depend only on info, so they are drawn before any response arrives.
        showStep();
     
        // The result of this request arrives later in showFinish, independently of the tender
        // request that showOrderType starts.
        getOrderInfo();
        showOrderType();
    }

    @Override
    protected void initData() {
        // Service ids 1 and 2 hide the contact, voucher and demand sections, and every other id
        // shows them; both branches set visibility explicitly, so the result does not depend on
        // the layout defaults.
        if (info.getServiceId() == 1 || info.getServiceId() == 2) {
            userLoginMsg.setVisibility(View.GONE);
            voucherRl.setVisibility(View.GONE);
            llDemand.setVisibility(View.GONE);
        } else {
            userLoginMsg.setVisibility(View.VISIBLE);
            voucherRl.setVisibility(View.VISIBLE);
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
        StringUtils.showOrHideContent(serverNeeds, btn, 4, getString(R.string.expand));
        // Both prices start at the list price; showFinish replaces priceReal with the paid amount
        // when the response carries one.
        priceOld.setText(String.format("¥%s", StringUtils.getPrice(info.getPrice())));
        priceReal.setText(String.format("¥%s", StringUtils.getPrice(info.getPrice())));
        lawyerName.setText(info.getNickName());
        ImageUtil.getImage(this, info.getImageUrl(), lawyerIcon);
        // Real types other than 0 and 1 leave lawyerType with whatever text the layout gives it.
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
        ratingBar.setClickable(false);
        btn.setOnClickListener(v -> {
            if (!isAll) {
                // Expanding removes the line limit by capping height at the screen height in
                // pixels; collapsing restores the same limit of four lines passed to
                // showOrHideContent in initData.
                serverNeeds.setMaxHeight(getResources().getDisplayMetrics().heightPixels);
                btn.setText(getString(R.string.collapse));
                isAll = true;
            } else {
                serverNeeds.setMaxLines(4);
                btn.setText(getString(R.string.expand));
                isAll = false;
            }
        });
        more.setOnClickListener(v -> {
            // Both boolean extras are sent as false, and orderNo tells BidActivity which order's
            // bids to list.
            if (ButtonUtils.isFastClick()) {
                Intent intent = new Intent(getActivity(), BidActivity.class);
                intent.putExtra("unbid", false);
                intent.putExtra("not", false);
                intent.putExtra("orderNo", info.getOrderNo());
                startActivity(intent);
            }
        });
        voucherRl.setOnClickListener(v -> {
            if (ButtonUtils.isFastClick()) {
                Intent intent = new Intent(this, ProofActivity.class);
                intent.putExtra("image", imageUrl);
                startActivity(intent);
            }
        });
    }


    private void showStep() {
        List<StepBean> list = new ArrayList<>();
        // Type 1 orders get four steps and any other type gets five, with an extra second step for
        // bid selection; every step is given status 1 and its _ok icon.
        if (info.getOrderType() == 1) {
            StepBean bean = new StepBean("待付款", 1, R.mipmap.ic_step_one_ok);
            StepBean bean1 = new StepBean("待服务", 1, R.mipmap.ic_step_two_ok);
            StepBean bean2 = new StepBean("待评价", 1, R.mipmap.ic_step_three_ok);
            StepBean bean3 = new StepBean("已完成", 1, R.mipmap.ic_step_four_ok);
            list.add(bean);
            list.add(bean1);
            list.add(bean2);
            list.add(bean3);
        } else {
            StepBean bean = new StepBean("待付款", 1, R.mipmap.ic_step_one_ok);
            StepBean bean1 = new StepBean("待定标", 1, R.mipmap.ic_step_two_ok);
            StepBean bean2 = new StepBean("待服务", 1, R.mipmap.ic_step_three_ok);
            StepBean bean3 = new StepBean("待评价", 1, R.mipmap.ic_step_four_ok);
            StepBean bean4 = new StepBean("已完成", 1, R.mipmap.ic_step_five_ok);
            list.add(bean);
            list.add(bean1);
            list.add(bean2);
            list.add(bean3);
            list.add(bean4);
        }

        stepView.setStepViewTexts(list);
    }

    private void showOrderType() {
        // Any type other than 2 returns without touching the bidding views, leaving them at their
        // layout visibility.
        if (info.getOrderType() == 2) {
            lawyerDetails.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            biddingmsg.setVisibility(View.VISIBLE);
            // The adapter starts without data, and showBid fills it when the tender list arrives.
            bidAdapter = new BidAdapter(this, null);
            biddinglist.setAdapter(bidAdapter);
            // On failure only a toast is shown; the bidding panel stays visible with an empty
            // list.
            ApiFactory.doGetTenderList(info.getOrderNo()).subscribe(listBaseBean -> showBid(listBaseBean.getData()), throwable -> {
                showShortToast("获取竞标列表失败");
            });
        }
    }

    private void showBid(List<BidInfo.DataBean> data) {
        // Position 0 is selected before any data is set, so the single bid shown later is the
        // selected one.
        bidAdapter.setSelectedPosition(0, true);
        // Only the first bid is listed while the count shows the total; for example, three bids
        // give one row and "3人", and the rest are reached through more. With no bids, more is
        // hidden and the count keeps its layout text.
        if (data.size() >= 1) {
            bidAdapter.updateRes(data.subList(0, 1));
            tvBidNumber.setText(MessageFormat.format("{0}人", data.size()));
        } else {
            more.setVisibility(View.GONE);
        }
    }

    private void getOrderInfo() {
        // Account and type come from the user read in initView, while the sid is read again from
        // SpUtil at call time.
        ApiFactory.doGetOrderDetails(user.getUserAccount(), SpUtil.getUser().getSid(), user.getUserType(), info.getOrderNo()).subscribe(orderDetailInfoBaseBean -> {
            // Code 200 fills the evaluation views; 502 and 301 open a single-button dialog that is
            // also given the code; any other code only shows the server message as a toast.
            if (orderDetailInfoBaseBean.getCode() == 200) {
                OrderDetailInfo data = orderDetailInfoBaseBean.getData();
                // Saved here so the voucher click can pass it to ProofActivity.
                imageUrl = data.getServiceSign();
                showFinish(data);
            } else if (orderDetailInfoBaseBean.getCode() == 502 || orderDetailInfoBaseBean.getCode() == 301) {
                DialogUtils.singleBtnDialog(getActivity(), orderDetailInfoBaseBean.getMsg(), getString(R.string.confirm), orderDetailInfoBaseBean.getCode());
            } else {
                showShortToast(orderDetailInfoBaseBean.getMsg());
            }

        }, throwable -> {
            showShortToast("获取订单详情失败");
        });
    }

    private void showFinish(OrderDetailInfo info) {
        // Each optional field overwrites its view only when present, so a score of 0 or a null
        // text leaves the layout's default in place.
        if (info.getScores() != 0) {
            ratingBar.setStar(info.getScores());
        }
        if (info.getContent() != null) {
            tvComments.setText(info.getContent());
        }
        if (info.getServiceTime() != null) {
            serverOrderTime.setText(info.getServiceTime());
        }
        if (info.getFinishTime() != null) {
            commentTime.setText(info.getFinishTime());
        }
        // An empty or null coupon is shown as ¥0.00.
        priceYouhui.setText(String.format("¥%s", TextUtils.isEmpty(info.getCoupon()) ? "0.00" : info.getCoupon()));
        // Overrides the list price set in initData with the amount actually paid.
        if (!TextUtils.isEmpty(info.getPayPrice())) {
            priceReal.setText(String.format("¥%s", info.getPayPrice()));
        }
        payOrderTime.setText(info.getPayTime());
        //加载订单标签
        String labels = info.getLabels();
        ArrayList<String> data = new ArrayList<>();
        // split drops trailing empty strings, so "a,b," gives two labels and "," gives none, which
        // hides the list; an empty or null labels string leaves the list's visibility unchanged.
        if (!TextUtils.isEmpty(labels)) {
            data.addAll(Arrays.asList(labels.split(",")));
            if (data.size() > 0) {
                mRecyclerLabels.setVisibility(View.VISIBLE);
                mRecyclerLabels.setAdapter(new LabelsAdapter(this, data));
            } else {
                mRecyclerLabels.setVisibility(View.GONE);
            }
        }
    }


}
