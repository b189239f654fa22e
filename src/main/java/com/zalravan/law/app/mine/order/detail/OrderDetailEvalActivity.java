/*
 * Shows an order that is waiting for the user's evaluation and lets the user submit a rating and
 * comment for it. initView reads the OrderInfo extra "info" and the stored user. It then starts
 * the order-detail request, builds the step bar, and for order type 2 requests the bid list.
 * initData fills the rows from OrderInfo, and the detail response later overwrites some of them
 * with server values. The comment dialog collects a star rating, label codes and text and posts
 * them; a success response closes the dialog and the activity.
 */
package com.zalravan.law.app.mine.order.detail;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.zalravan.law.widget.RatingBar;
import com.zalravan.law.widget.step.StepBean;
import com.zalravan.law.widget.step.StepView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单评价详情
 */
public class OrderDetailEvalActivity extends BaseActivity {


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
    @BindView(R.id.comment_btn)
    TextView commentBtn;
    @BindView(R.id.lawyer_details)
    LinearLayout lawyerDetails;
    @BindView(R.id.step_view)
    StepView stepView;
    /**
     * The order handed in by the caller; every request and launched screen here is keyed by its
     * order number, and initData reads all static rows from it.
     */
    private OrderInfo info;
    private User user;

    /**
     * Tracks whether the demand text is expanded; only btn's click listener flips it.
     */
    boolean isAll = false;
    @BindView(R.id.user_login_msg)
    LinearLayout userLoginMsg;
    @BindView(R.id.tv_bid_number)
    TextView tvBidNumber;
    @BindView(R.id.biddinglist)
    NoScrollListview biddinglist;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.more)
    TextView more;
    @BindView(R.id.biddingmsg)
    LinearLayout biddingmsg;
    @BindView(R.id.ll_demand)
    LinearLayout llDemand;
    @BindView(R.id.tv_server_time)
    TextView tvServerTime;
    @BindView(R.id.voucher_rl)
    RelativeLayout voucherRl;
    /**
     * Created only for order type 2 in showOrderType, and showBid depends on that.
     */
    private BidAdapter bidAdapter;
    /**
     * The proof image address from the detail response (serviceSign); it stays null until a 200
     * response arrives, so tapping the voucher row earlier passes a null "image" extra.
     */
    private String imageUrl;

    @Override
    protected void initView(Bundle bundle) {
        ActionBarHelper.setupBar(this, getString(R.string.myorder_detail),
                false, null);
        // If the "info" extra is missing, info is null and the calls below fail with a
        // NullPointerException.
        info = (OrderInfo) getIntent().getSerializableExtra("info");
        user = SpUtil.getUser();
        // The request is asynchronous; when it answers, it overwrites priceReal and payOrderTime,
        // which initData first fills from OrderInfo.
        getOrderInfo();
        showStep();
        showOrderType();
    }

    @Override
    protected void initData() {
        // Service ids 1 and 2 hide the user contact, demand and voucher rows; every other id shows
        // all three.
        if (info.getServiceId() == 1 || info.getServiceId() == 2) {
            userLoginMsg.setVisibility(View.GONE);
            llDemand.setVisibility(View.GONE);
            voucherRl.setVisibility(View.GONE);
        } else {
            userLoginMsg.setVisibility(View.VISIBLE);
            llDemand.setVisibility(View.VISIBLE);
            voucherRl.setVisibility(View.VISIBLE);
        }
        // The localized label is concatenated with "：%s", so only the value after the full-width
        // colon comes from the format argument.
        orderNo.setText(String.format(getString(R.string.order_no) + "：%s", info.getOrderNo()));
        ImageUtil.getImage(this, info.getServiceIcon(), icon);
        name.setText(info.getServiceName());
        serverContent.setText(info.getServiceTitle());
        phone.setText(String.format(getString(R.string.phone) + "：%s", info.getUserPhone()));
        address.setText(String.format(getString(R.string.address) + "：%s", info.getAreacode()));
        doOrderTime.setText(info.getOrderTime());
        serverNeeds.setText(info.getOrderDemand());

        // Uses the same four-line limit that btn's collapse branch restores, so the first state
        // matches the collapsed state.
        StringUtils.showOrHideContent(serverNeeds, btn, 4, getString(R.string.expand));

        // Both old and real price start as the list price; showPrice later replaces the real price
        // only when the server returns a non-empty paid price.
        priceOld.setText(String.format("¥%s", StringUtils.getPrice(info.getPrice())));
        priceReal.setText(String.format("¥%s", StringUtils.getPrice(info.getPrice())));
        payOrderTime.setText(info.getPayTime());

        lawyerName.setText(info.getNickName());
        ImageUtil.getImage(this, info.getImageUrl(), lawyerIcon);
        // realType 0 and 1 pick the two lawyer type labels; any other value leaves lawyerType as
        // the layout set it.
        switch (info.getRealType()) {
            case 0:
                lawyerType.setText(getString(R.string.practing_lawyer));
                break;
            case 1:
                lawyerType.setText(getString(R.string.legal_adviser));
                break;
            default:
                break;
        }
    }

    @Override
    protected void addListener() {
        // Expanding sets the maximum height to the screen height in pixels, which replaces the
        // line limit; collapsing restores four lines. isAll keeps the button label in step with
        // the current state.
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
        commentBtn.setOnClickListener(v -> showCommentDialog());
        more.setOnClickListener(v -> {
            // Each launch here runs only when ButtonUtils.isFastClick returns true, which gates
            // repeated taps.
            if (ButtonUtils.isFastClick()) {
                Intent intent = new Intent(getActivity(), BidActivity.class);
                // The bid screen is opened with "unbid" and "not" both false and the order number,
                // so it lists the bids for this order.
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

    /**
     * Code 200 stores the proof image address and fills prices. Codes 502 and 301 show a
     * one-button dialog that receives the code. Other codes toast the server message, and
     * transport errors toast a generic detail-failure text.
     */
    private void getOrderInfo() {
        ApiFactory.doGetOrderDetails(user.getUserAccount(), SpUtil.getUser().getSid(), user.getUserType(),
                info.getOrderNo()).subscribe(baseBean -> {
                    if (baseBean.getCode() == 200) {
                        OrderDetailInfo detailInfo = baseBean.getData();
                        imageUrl = detailInfo.getServiceSign();
                        showPrice(detailInfo);
                    } else if (baseBean.getCode() == 502 || baseBean.getCode() == 301) {
                        DialogUtils.singleBtnDialog(getActivity(), baseBean.getMsg(), getString(R.string.confirm), baseBean.getCode());
                    } else {
                        showShortToast(baseBean.getMsg());
                    }
                }
                , throwable -> showShortToast(getString(R.string.get_order_detail_failure)));
    }

    private void showPrice(OrderDetailInfo detailInfo) {
        // An empty or null coupon shows as "¥0.00"; for example a coupon of "5.00" shows "¥5.00".
        priceYouhui.setText(String.format("¥%s", TextUtils.isEmpty(detailInfo.getCoupon()) ? "0.00" : detailInfo.getCoupon()));
        // An empty paid price keeps the list price set in initData instead of blanking the row.
        if (!TextUtils.isEmpty(detailInfo.getPayPrice())) {
            priceReal.setText(String.format("¥%s", detailInfo.getPayPrice()));
        }
        tvServerTime.setText(detailInfo.getServiceTime());
        payOrderTime.setText(detailInfo.getPayTime());
    }

    private void showStep() {
        List<StepBean> list = new ArrayList<>();
        // Order type 1 gets four steps (payment, service, comment, complete); every other type
        // gets five, with a bidding step after payment. In both lists every step except the last
        // has state 1 and an "ok" icon; the last has state -1 and a "not" icon.
        if (info.getOrderType() == 1) {
            StepBean stepBean0 = new StepBean(getString(R.string.waiting_for_payment), 1, R.mipmap.ic_step_one_ok);
            StepBean stepBean1 = new StepBean(getString(R.string.waiting_for_service), 1, R.mipmap.ic_step_two_ok);
            StepBean stepBean2 = new StepBean(getString(R.string.waiting_for_comment), 1, R.mipmap.ic_step_three_ok);
            StepBean stepBean3 = new StepBean(getString(R.string.order_complete), -1, R.mipmap.ic_step_four_not);

            list.add(stepBean0);
            list.add(stepBean1);
            list.add(stepBean2);
            list.add(stepBean3);
        } else {
            StepBean stepBea0 = new StepBean(getString(R.string.waiting_for_payment), 1, R.mipmap.ic_step_one_ok);
            StepBean stepBean1 = new StepBean(getString(R.string.waiting_for_bid), 1, R.mipmap.ic_step_two_ok);
            StepBean stepBean2 = new StepBean(getString(R.string.waiting_for_service), 1, R.mipmap.ic_step_three_ok);
            StepBean stepBean3 = new StepBean(getString(R.string.waiting_for_comment), 1, R.mipmap.ic_step_four_ok);
            StepBean stepBean4 = new StepBean(getString(R.string.order_complete), -1, R.mipmap.ic_step_five_not);

            list.add(stepBea0);
            list.add(stepBean1);
            list.add(stepBean2);
            list.add(stepBean3);
            list.add(stepBean4);
        }

        stepView.setStepViewTexts(list);

    }


    private void showOrderType() {
        // Only type 2 swaps the lawyer card for the bidding section, and only then is bidAdapter
        // created and the tender list fetched.
        if (info.getOrderType() == 2) {
            line.setVisibility(View.GONE);
            lawyerDetails.setVisibility(View.GONE);
            biddingmsg.setVisibility(View.VISIBLE);
            // Starts with no rows; showBid fills the list once the tender response arrives.
            bidAdapter = new BidAdapter(this, null);
            biddinglist.setAdapter(bidAdapter);
            // The response code is not checked, so the returned data goes straight to showBid.
            ApiFactory.doGetTenderList(info.getOrderNo()).subscribe(listBaseBean -> {
                        showBid(listBaseBean.getData());
                    }
                    , throwable -> showShortToast(getString(R.string.get_order_detail_failure))
            );
        }
    }

    private void showBid(List<BidInfo.DataBean> list) {
        // Selects the first row, which is the only row shown.
        bidAdapter.setSelectedPosition(0, true);
        // Only the first bid is listed, while the count shows the full total; for example three
        // bids give one row and "3" followed by the people label. With no bids the "more" link is
        // hidden and the list stays empty.
        if (list.size() >= 1) {
            bidAdapter.updateRes(list.subList(0, 1));
            tvBidNumber.setText(MessageFormat.format("{0}" + getString(R.string.people), list.size()));
        } else {
            more.setVisibility(View.GONE);
        }

    }

    private void showCommentDialog() {
        // Back does not cancel the dialog, but touching outside does, because
        // setCanceledOnTouchOutside is set after show.
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER_HORIZONTAL);
        // The views below are looked up in the dialog's window, so this content view must be set
        // before any findViewById call.
        window.setContentView(R.layout.comment_dialog_layout);

        final TextView button = (TextView) window.findViewById(R.id.button);
        CheckBox cb_time = (CheckBox) window.findViewById(R.id.cb_time);
        CheckBox cb_professional = (CheckBox) window.findViewById(R.id.cb_professional);
        CheckBox cb_patience = (CheckBox) window.findViewById(R.id.cb_patience);
        CheckBox cb_analyze_deep = (CheckBox) window.findViewById(R.id.cb_analyze_deep);
        CheckBox cb_serious_responsible = (CheckBox) window.findViewById(R.id.cb_serious_responsible);
        CheckBox cb_service_quality = (CheckBox) window.findViewById(R.id.cb_service_quality);
        final RatingBar ratingBar = (RatingBar) window.findViewById(R.id.ratingBar);
        final EditText editText = (EditText) window.findViewById(R.id.edittext);

        // Collects label codes in the order the boxes are checked. Each box adds its code when
        // checked and removes it when unchecked; remove(Object) takes out the first matching
        // string. The codes do not follow the box order: time 1, patience 2, professional 3,
        // analysis 4, quality 5, responsibility 6.
        List<String> labels = new ArrayList<>();
        cb_time.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    labels.add("1");
                } else {
                    labels.remove("1");
                }
            }
        });
        cb_professional.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    labels.add("3");
                } else {
                    labels.remove("3");
                }
            }
        });
        cb_patience.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    labels.add("2");
                } else {
                    labels.remove("2");
                }
            }
        });
        cb_analyze_deep.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    labels.add("4");
                } else {
                    labels.remove("4");
                }
            }
        });
        cb_serious_responsible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    labels.add("6");
                } else {
                    labels.remove("6");
                }
            }
        });
        cb_service_quality.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    labels.add("5");
                } else {
                    labels.remove("5");
                }
            }
        });

        button.setOnClickListener(v -> {
            // Reads the stored user again on each tap instead of the field captured in initView.
            User user = SpUtil.getUser();
            if (ButtonUtils.isFastClick()) {
                StringBuilder labelsString = new StringBuilder();
                // Joins the codes with commas and no trailing comma; for example ["3","1"] becomes
                // "3,1", and no checked boxes give an empty string.
                for (int i = 0; i < labels.size(); i++) {
                    if (i == labels.size() - 1) {
                        labelsString.append(labels.get(i));
                    } else {
                        labelsString.append(labels.get(i)).append(",");
                    }
                }
                String evalue = editText.getText().toString().trim();
                // Text that is blank after trimming only prompts for input, and nothing is sent.
                if (evalue == null || evalue.length() == 0) {
                    showShortToast(getString(R.string.please_enter_comments));
                } else if (evalue.length() == 0) {
                    showShortToast(getString(R.string.please_enter_comments));
                } else {
                    // Posts the star count from the custom RatingBar together with the trimmed
                    // text and the joined label codes.
                    ApiFactory.doAddOrderEval(user.getUserAccount(), SpUtil.getUser().getSid(), info.getOrderNo(),
                            ratingBar.getStarNum(), evalue, labelsString.toString()).subscribe(
                            baseBean -> {
                                // On 200 the dialog closes and the activity finishes. Codes 502
                                // and 301 open a dialog and leave the comment dialog open. Other
                                // codes close the dialog but keep the activity. A transport error
                                // only toasts, so the user can retry.
                                if (baseBean.getCode() == 200) {
                                    showShortToast(baseBean.getMsg());
                                    dialog.dismiss();
                                    finish();
                                } else if (baseBean.getCode() == 502 || baseBean.getCode() == 301) {
                                    DialogUtils.singleBtnDialog(this, baseBean.getMsg(), getString(R.string.confirm), baseBean.getCode());
                                } else {
                                    showShortToast(baseBean.getMsg());
                                    dialog.dismiss();
                                }
                            }, throwable -> showShortToast(getString(R.string.Order_evaluation_failed)));
                }
            }
        });

    }

    @Override
    protected int getLayoutResId() {
        // Supplies the layout whose ids the @BindView fields above must match.
        return R.layout.activity_order_detail_eval;
    }
}
