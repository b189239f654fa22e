/*
 * Shows one of the current user's completed service orders. Static fields come from the intent's
 * "info" order, and a detail request by order number adds the times, proof address, star score,
 * review text, finish time and a comma-separated label list. The labels appear in a three-column
 * grid. Every step in the bar is marked reached, with three steps for order type 1 and four
 * otherwise.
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
import com.zalravan.law.widget.RatingBar;
import com.zalravan.law.widget.step.StepBean;
import com.zalravan.law.widget.step.StepView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 服务详情-已完成
 */

public class ServerDetailFinishActivity extends BaseActivity {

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
    @BindView(R.id.price_old)
    TextView priceOld;
    @BindView(R.id.pay_order_time)
    TextView payOrderTime;
    @BindView(R.id.server_order_time)
    TextView serverOrderTime;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.server_comment)
    TextView serverComment;
    @BindView(R.id.tv_comments)
    TextView tvComments;
    @BindView(R.id.comment_time)
    TextView commentTime;
    /**
     * Laid out as a three-column grid in initView, so five labels fill one row of three and one
     * row of two.
     */
    @BindView(R.id.recycler_labels)
    RecyclerView mRecyclerLabels;
    @BindView(R.id.ll_demand)
    LinearLayout llDemand;
    @BindView(R.id.voucher_rl)
    RelativeLayout voucherRl;
    @BindView(R.id.line)
    View line;
    /**
     * Read in initView and dereferenced by showStep, initData and getOrderInfo, so the "info"
     * extra is required.
     */
    private OrderInfo info;
    private User user;
    /**
     * Proof image address from the detail response. It is null until that request succeeds.
     */
    private String imageUrl;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_server_detail_finish;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        ActionBarHelper.setupBar(this, "我的服务", false, null);
        info = (OrderInfo) getIntent().getSerializableExtra("info");
        user = SpUtil.getUser();
        mRecyclerLabels.setLayoutManager(new GridLayoutManager(this, 3));
        showStep();
        getOrderInfo();
    }

    @Override
    protected void initData() {
        // Service ids 1 and 2 hide the demand block, the region and phone line, the proof row and
        // its divider. Other ids show them.
        if (info.getServiceId() == 1 || info.getServiceId() == 2) {
            llDemand.setVisibility(View.GONE);
            userMsg.setVisibility(View.GONE);
            voucherRl.setVisibility(View.GONE);
            line.setVisibility(View.GONE);

        } else {
            llDemand.setVisibility(View.VISIBLE);
            userMsg.setVisibility(View.VISIBLE);
            voucherRl.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);

        }
        orderNo.setText(String.format("订单编号：%s", info.getOrderNo()));
        ImageUtil.getImage(this, info.getServiceIcon(), icon);
        name.setText(info.getServiceName());
        serverContent.setText(info.getServiceTitle());
        serverNeeds.setText(info.getOrderDemand());
        // The four-line limit here must match the one restored by the collapse branch in
        // addListener.
        StringUtils.showOrHideContent(serverNeeds, btn, 4, getString(R.string.expand));
        priceOld.setText(String.format("¥%s", StringUtils.getPrice(info.getPrice())));
        ImageUtil.getImage(this, info.getImageUrl(), userIcon);
        userName.setText(info.getNickName());
        userMsg.setText(String.format("地区：%s    \n手机：%s", info.getAreacode(), info.getUserPhone()));


    }

    @Override
    protected void addListener() {
        btn.setOnClickListener(v -> {
            // Expanding caps the text at the screen height in pixels instead of four lines.
            // Collapsing restores the four-line cap and the expand label.
            if (!isAll) {//显示全部
                int height = (int) getResources().getDisplayMetrics().heightPixels;
                serverNeeds.setMaxHeight(height);
                btn.setText(getString(R.string.collapse));
                isAll = true;
            } else {
                serverNeeds.setMaxLines(4);
                btn.setText(getString(R.string.expand));
                isAll = false;
            }


        });
        voucherRl.setOnClickListener(v -> {
            // The proof screen opens only when ButtonUtils.isFastClick returns true, and it
            // receives the current imageUrl, which may still be null.
            if (ButtonUtils.isFastClick()) {
                Intent intent = new Intent(ServerDetailFinishActivity.this, ProofActivity.class);
                intent.putExtra("image", imageUrl);
                startActivity(intent);
            }
        });
    }

    /**
     * Unlike the evaluation screen, every StepBean here has status 1 and an "ok" icon, including
     * "已完成".
     */
    private void showStep() {
        List<StepBean> stepBeanList = new ArrayList<>();
        StepBean stepBeanOne = null;
        StepBean stepBeanTwo = null;
        StepBean stepBeanThree = null;
        StepBean stepBeanFour = null;
        if (info.getOrderType() == 1) {

            stepBeanOne = new StepBean("待服务", 1, R.mipmap.ic_step_one_ok);
            stepBeanTwo = new StepBean("待评价", 1, R.mipmap.ic_step_two_ok);
            stepBeanThree = new StepBean("已完成", 1, R.mipmap.ic_step_three_ok);
            stepBeanList.add(stepBeanOne);
            stepBeanList.add(stepBeanTwo);
            stepBeanList.add(stepBeanThree);
        } else {
            stepBeanOne = new StepBean("待定标", 1, R.mipmap.ic_step_one_ok);
            stepBeanTwo = new StepBean("待服务", 1, R.mipmap.ic_step_two_ok);
            stepBeanThree = new StepBean("待评价", 1, R.mipmap.ic_step_three_ok);
            stepBeanFour = new StepBean("已完成", 1, R.mipmap.ic_step_four_ok);
            stepBeanList.add(stepBeanOne);
            stepBeanList.add(stepBeanTwo);
            stepBeanList.add(stepBeanThree);
            stepBeanList.add(stepBeanFour);
        }
        stepView.setStepViewTexts(stepBeanList);
    }

    /**
     * 获取详情数据
     */
    private void getOrderInfo() {
        // On code 200 the response also fills the rating, review text, finish time and labels.
        // Codes 502 and 301 open a one-button dialog, other codes show the server message, and a
        // failed request shows a fixed toast.
        ApiFactory.doGetOrderDetails(user.getUserAccount(), SpUtil.getUser().getSid(), user.getUserType(), info.getOrderNo()).subscribe(
                orderDetailInfoBaseBean -> {
                    if (orderDetailInfoBaseBean.getCode() == 200) {
                        OrderDetailInfo detailInfo = orderDetailInfoBaseBean.getData();
                        imageUrl = detailInfo.getServiceSign();
                        serverOrderTime.setText(detailInfo.getServiceTime());
                        ratingBar.setClickable(false);
                        ratingBar.setStar(detailInfo.getScores());
                        tvComments.setText(detailInfo.getContent());
                        payOrderTime.setText(detailInfo.getPayTime());
                        // The comment time label shows the order's finish time from the detail.
                        commentTime.setText(detailInfo.getFinishTime());
                        showLabelsView(detailInfo);
                    } else if (orderDetailInfoBaseBean.getCode() == 502 || orderDetailInfoBaseBean.getCode() == 301) {
                        DialogUtils.singleBtnDialog(getActivity(), orderDetailInfoBaseBean.getMsg(), getString(R.string.confirm), orderDetailInfoBaseBean.getCode());
                    } else {
                        showShortToast(orderDetailInfoBaseBean.getMsg());
                    }
                },
                throwable -> showShortToast("获取订单详情失败")
        );
    }

    /**
     * Builds the label grid from the detail's label string. When the string is null or empty,
     * nothing is changed and the grid keeps its layout visibility.
     */
    private void showLabelsView(OrderDetailInfo detailInfo) {
        String labels = detailInfo.getLabels();
        ArrayList<String> labelsData = new ArrayList<>();
        if (!TextUtils.isEmpty(labels)) {
            // String.split drops trailing empty strings. "a,b,c" gives three labels, "a,,b" gives
            // three including an empty one, and "," gives none, which takes the GONE branch below.
            labelsData.addAll(Arrays.asList(labels.split(",")));
            if (labelsData.size() > 0) {
                mRecyclerLabels.setVisibility(View.VISIBLE);
                LabelsAdapter adapter = new LabelsAdapter(this, labelsData);
                mRecyclerLabels.setAdapter(adapter);
            } else {
                mRecyclerLabels.setVisibility(View.GONE);

            }
        }
    }

    /**
     * 是否全部显示
     */
    boolean isAll = false;

}
