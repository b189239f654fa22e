/*
 * Shows one of the current user's service orders at the awaiting-evaluation stage. The order
 * passed in the intent as "info" fills the header, service and customer fields. A network call for
 * that order number adds the service time, the payment time and the proof image address that the
 * proof screen receives. The step bar marks every step but the last as reached, with three steps
 * when the order type is 1 and four otherwise. The int extra "id" decides where leaving goes: 0
 * just closes the screen, and any other value reopens the service list with index 3 and clears the
 * activities above it.
 */
package com.zalravan.law.app.mine.order.detail;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.mine.order.MyServerActivity;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.model.OrderDetailInfo;
import com.zalravan.law.model.OrderInfo;
import com.zalravan.law.utils.ButtonUtils;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.StringUtils;
import com.zalravan.law.utils.animation.AnimationUtils;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.utils.image.ImageUtil;
import com.zalravan.law.widget.CircleImageView;
import com.zalravan.law.widget.step.StepBean;
import com.zalravan.law.widget.step.StepView;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务详情-待评价
 */

public class ServerDetailEvalActivity extends BaseActivity {

    /**
     * The view fields below are filled by the matching binding class from the id in each
     * annotation, and they stay null until that binding has run.
     */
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
    @BindView(R.id.ll_demand)
    LinearLayout llDemand;
    @BindView(R.id.voucher_rl)
    RelativeLayout voucherRl;
    @BindView(R.id.line)
    View line;
    /**
     * Read from the intent in initView. showStep, initData and getOrderInfo all dereference it, so
     * a missing "info" extra fails in those methods.
     */
    private OrderInfo info;
    private User user;
    /**
     * Defaults to 3 when the extra is absent, which sends both back paths down the branch that
     * reopens the service list.
     */
    private int id;
    /**
     * Holds the proof image address from the detail response. It stays null until that request
     * succeeds, and the voucher row passes whatever it holds at click time.
     */
    private String imageUrl;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_server_detail_eval;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBar(this, "我的服务", false, null);
        info = (OrderInfo) getIntent().getSerializableExtra("info");
        // With no "id" extra this yields 3, not 0.
        id = getIntent().getIntExtra("id", 3);
        Log.e("111", "initView: " + id);

        // Supplies the account and user type sent by getOrderInfo; the session id there is read
        // from SpUtil again.
        user = SpUtil.getUser();
        showStep();
        getOrderInfo();
    }

    @Override
    protected void initData() {

        // Service ids 1 and 2 hide the demand block, the region and phone line, the proof row and
        // its divider. Any other id shows all four.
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
        // Passes the four-line limit that the collapse branch of the click handler restores.
        StringUtils.showOrHideContent(serverNeeds, btn, 4, getString(R.string.expand));
        priceOld.setText(String.format("¥%s", StringUtils.getPrice(info.getPrice())));
        ImageUtil.getImage(this, info.getImageUrl(), userIcon);
        userName.setText(info.getNickName());
        // Region and phone go on two lines of one view, which is hidden for service ids 1 and 2.
        userMsg.setText(String.format("地区：%s    \n手机：%s", info.getAreacode(), info.getUserPhone()));


    }

    @Override
    protected void addListener() {
        btn.setOnClickListener(v -> {
            // Expanding replaces the line cap with a height cap equal to the screen height in
            // pixels, e.g. 1920 on a 1080x1920 display. Collapsing switches back to a four-line
            // cap, and isAll tracks which mode is active.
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
        findViewById(R.id.iv_bar_back).setOnClickListener(v -> {
            // Uses the same two paths as onBackPressed, so both ways out end in the same place for
            // a given id.
            if (id == 0) {
                finish();
                AnimationUtils.endActivityAnim(this);
            } else {
                Intent intent = new Intent(getActivity(), MyServerActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, an existing service list in the task is brought
                // forward and the activities above it are removed; "index" 3 is passed along with
                // it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("index", 3);
                startActivity(intent);
                finish();
                AnimationUtils.endActivityAnim(this);
            }
        });

        voucherRl.setOnClickListener(v -> {
            // The proof screen opens only when ButtonUtils.isFastClick returns true.
            if (ButtonUtils.isFastClick()) {
                Intent intent = new Intent(ServerDetailEvalActivity.this, ProofActivity.class);
                intent.putExtra("image", imageUrl);
                startActivity(intent);
            }

        });
    }

    /**
     * In each StepBean, status 1 marks a reached step and -1 an unreached one. On this screen only
     * the final "已完成" step is unreached.
     */
    private void showStep() {
        List<StepBean> stepBeanList = new ArrayList<>();
        StepBean stepBeanOne = null;
        StepBean stepBeanTwo = null;
        StepBean stepBeanThree = null;
        StepBean stepBeanFour = null;
        // Order type 1 has no "待定标" stage, so it gets three steps. Every other type gets four.
        if (info.getOrderType() == 1) {

            stepBeanOne = new StepBean("待服务", 1, R.mipmap.ic_step_one_ok);
            stepBeanTwo = new StepBean("待评价", 1, R.mipmap.ic_step_two_ok);
            stepBeanThree = new StepBean("已完成", -1, R.mipmap.ic_step_three_not);
            stepBeanList.add(stepBeanOne);
            stepBeanList.add(stepBeanTwo);
            stepBeanList.add(stepBeanThree);
        } else {
            stepBeanOne = new StepBean("待定标", 1, R.mipmap.ic_step_one_ok);
            stepBeanTwo = new StepBean("待服务", 1, R.mipmap.ic_step_two_ok);
            stepBeanThree = new StepBean("待评价", 1, R.mipmap.ic_step_three_ok);
            stepBeanFour = new StepBean("已完成", -1, R.mipmap.ic_step_four_not);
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
        // Fetches the detail with the stored account, session id and user type. Code 200 fills
        // both times and the proof address. Codes 502 and 301 open a one-button dialog that is
        // given the code. Any other code shows the server message as a toast, and a failed request
        // shows a fixed toast.
        ApiFactory.doGetOrderDetails(user.getUserAccount(), SpUtil.getUser().getSid(), user.getUserType(), info.getOrderNo()).subscribe(
                orderDetailInfoBaseBean -> {
                    if (orderDetailInfoBaseBean.getCode() == 200) {
                        OrderDetailInfo detailInfo = orderDetailInfoBaseBean.getData();
                        imageUrl = detailInfo.getServiceSign();
                        serverOrderTime.setText(detailInfo.getServiceTime());
                        payOrderTime.setText(detailInfo.getPayTime());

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
     * Back is handled like the toolbar back button: id 0 closes the screen, and any other id
     * reopens the service list at index 3.
     */
    @Override
    public void onBackPressed() {
        if (id == 0) {
            finish();
            AnimationUtils.endActivityAnim(this);
        } else {
            Intent intent = new Intent(getActivity(), MyServerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index", 3);
            startActivity(intent);
            finish();
            AnimationUtils.endActivityAnim(this);
        }

    }

    /**
     * 是否全部显示
     */
    boolean isAll = false;


}
