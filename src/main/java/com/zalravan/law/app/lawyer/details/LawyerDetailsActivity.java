/*
 * Shows a lawyer's profile page: basic facts, an about section, rating tags, a comment preview and
 * the service list, under a tab bar that both jumps to and follows the three sections. initView
 * reads the intent extras and wires two indicators to one shared title adapter. initData starts
 * the detail, comment and follow-status requests, and showView fills the views from the detail
 * response. addListener links scrolling, taps and navigation. Section offsets live in the H_
 * fields and are recomputed by onWindowFocusChanged, tab highlighting goes through the handler,
 * and the heart button toggles the follow state held in attentionStatus.
 */
package com.zalravan.law.app.lawyer.details;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.lawyer.details.comm.CommentActivity;
import com.zalravan.law.app.lawyer.details.comm.CommentAdapter;
import com.zalravan.law.app.lawyer.details.server.DrawnUpDocActivity;
import com.zalravan.law.app.lawyer.details.server.ServerAdapter;
import com.zalravan.law.app.login.Login.LoginActivity;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.model.CommentInfo;
import com.zalravan.law.model.LawyerInfo;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.StringUtils;
import com.zalravan.law.utils.ToastUtil;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.utils.image.ImageUtil;
import com.zalravan.law.widget.CustomScrollView;
import com.zalravan.law.widget.NoScrollListview;
import com.zalravan.law.widget.TagContainerLayout;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

@Deprecated
public class LawyerDetailsActivity extends BaseActivity {

    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.icon_bg)
    ImageView iconBg;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.tag)
    TextView tag;
    @BindView(R.id.haoping)
    TextView haoping;
    @BindView(R.id.fuwushu)
    TextView fuwushu;
    @BindView(R.id.zhiye)
    TextView zhiye;
    @BindView(R.id.auxin)
    TextView auxin;
    @BindView(R.id.local)
    TextView local;
    @BindView(R.id.lvsuo)
    TextView lvsuo;
    @BindView(R.id.comment_tag)
    GridView commentTag;
    @BindView(R.id.intro)
    TextView intro;
    @BindView(R.id.server_nodata)
    ImageView serverNodata;
    @BindView(R.id.more)
    TextView more;
    @BindView(R.id.server_listview)
    NoScrollListview serverListview;
    @BindView(R.id.commontrl)
    RelativeLayout commontrl;
    @BindView(R.id.comment_listview)
    NoScrollListview commentListview;
    @BindView(R.id.comment_nodata)
    ImageView commentNodata;

    @BindView(R.id.serverrl)
    RelativeLayout serverrl;
    @BindView(R.id.introrl)
    RelativeLayout introrl;
    @BindView(R.id.intro_zhiye)
    TextView introZhiye;
    @BindView(R.id.intro_local)
    TextView introLocal;
    @BindView(R.id.intro_lvsuo)
    TextView introLvsuo;
    @BindView(R.id.intro_shanchang)
    TextView introShanchang;
    @BindView(R.id.intro_jianjie)
    TextView introJianjie;
    @BindView(R.id.tablayout_holder)
    MagicIndicator tablayoutHolder;

    @BindView(R.id.tablayout_real)
    MagicIndicator tablayoutReal;
    private CustomScrollView scrollView;

    private LinearLayout container;
    private ViewTreeObserver.OnGlobalLayoutListener listener;

    private String lawyerAccount;//律师账号
    private String title;//标题 律师姓名
    private String imageUrl;//律师头像
    /**
     * Tab titles in order: profile, comments, services. Each index matches the case numbers in the
     * title click handler and in the scroll callback.
     */
    private List<String> mDataList;//标题
    private String[] arrTabTitles;//标题
    private List<LawyerInfo.ServersBean> serversBeanList;
    /**
     * Index of the tab last highlighted. It is compared before posting, so a highlight message is
     * sent only when the section actually changes.
     */
    private int lastPos = 0;
    /**
     * Set true on a finger-down in the scroll view and false on a tab tap, so a smooth scroll
     * started by a tap does not reselect tabs on its way.
     */
    private boolean isScroll;//滑动状态

    @BindView(R.id.ib_call_phone)
    ImageButton mIBCallPhone;

    @BindView(R.id.tag_field)
    TagContainerLayout tagFieldContainer;

    private LawyerInfo info;

    /**
     * 0 means not followed and any other value means followed; the heart icon mirrors it.
     */
    private int attentionStatus = 0;

    /**
     * One adapter serves both the holder bar in the layout and the floating real bar, so both show
     * the same titles, colors and indicator line.
     */
    private CommonNavigatorAdapter mCommonNavigatorAdapter = new CommonNavigatorAdapter() {
        @Override
        public int getCount() {
            return mDataList == null ? 0 : mDataList.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
            simplePagerTitleView.setNormalColor(getResources().getColor(R.color.black));
            simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_F73801));
            simplePagerTitleView.setText(mDataList.get(index));
            // Scroll-driven selection is muted first and the offsets are refreshed. The view then
            // glides to the section, and the tab is highlighted at once instead of waiting for
            // scroll events.
            simplePagerTitleView.setOnClickListener(v -> {
                isScroll = false;
                LawyerDetailsActivity.this.onWindowFocusChanged(true);
                switch (index) {
                    case 0:
                        scrollView.smoothScrollTo(0, H_intro);
                        break;
                    case 1:
                        scrollView.smoothScrollTo(0, H_commentListview);
                        break;
                    case 2:
                        scrollView.smoothScrollTo(0, H_serverListview);
                }
                // Highlighting is posted through the handler, so it runs as a separate main-thread
                // message after the scroll has been started.
                hander.sendEmptyMessage(index);
                lastPos = index;
            });
            simplePagerTitleView.setTextSize(16);
            return simplePagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            indicator.setYOffset(UIUtil.dip2px(context, 3));
            indicator.setLineHeight(3);
            indicator.setColors(getResources().getColor(R.color.color_F73801));
            return indicator;
        }
    };

    /**
     * Takes a tab index in msg.what, marks it selected on the floating bar and rebuilds the titles
     * so their colors update.
     */
    private Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            tablayoutReal.onPageSelected(msg.what);
            mCommonNavigatorAdapter.notifyDataSetChanged();
        }
    };


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_lawyer_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        scrollView = (CustomScrollView) findViewById(R.id.scrollView);
        container = (LinearLayout) findViewById(R.id.container);
        // The caller must pass these extras. lawyerAccount keys every request below, and imageUrl,
        // not the detail response, drives the avatar.
        lawyerAccount = getIntent().getStringExtra("userAccount");
        title = getIntent().getStringExtra("lawyerName");
        imageUrl = getIntent().getStringExtra("imageUrl");
        ActionBarHelper.setupBarWithRightImage(this, title, R.mipmap.love, view -> doAttentionLawyer(), false, null);
        //初始化tablayout
        arrTabTitles = new String[]{getString(R.string.your_personal_profile), getString(R.string.user_comments), getString(R.string.services_provided)};
        mDataList = Arrays.asList(arrTabTitles);
        // Each indicator gets its own navigator over the shared adapter. The holder reserves space
        // in the layout while the real bar is positioned over it.
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        CommonNavigator commonNavigator2 = new CommonNavigator(getContext());

        commonNavigator.setAdjustMode(true);
        commonNavigator2.setAdjustMode(true);
        commonNavigator.setAdapter(mCommonNavigatorAdapter);
        commonNavigator2.setAdapter(mCommonNavigatorAdapter);
        tablayoutHolder.setNavigator(commonNavigator);
        tablayoutReal.setNavigator(commonNavigator2);

    }

    @Override
    protected void initData() {
        // Without a network an error state is shown and no request is sent, including the comment
        // and follow-status calls.
        if (!NetWorkUtil.isNetConnected(this)) {
            showErr(1);
            return;
        }
        showLoadingdialog();
        ApiFactory.doGetLawyerDetai(lawyerAccount).subscribe(listBaseBean -> {
            dismissLoadingDialog();
            // Code 200 fills the page, 301 shows error state 5, and any other code or a failure
            // shows error state 2. The loading dialog is closed in every case.
            if (listBaseBean.getCode() == 200) {
                showView(listBaseBean.getData());
            } else if (listBaseBean.getCode() == 301) {
                showErr(5);
            } else {
                showErr(2);
            }
        }, throwable -> {
            dismissLoadingDialog();
            showErr(2);
        });
        //评论
        ApiFactory.doGetCommentList(1, GlobalConstant.PAGESIZE, lawyerAccount)
                .subscribe(listBaseBean -> {
                    // A non-200 code leaves both the placeholder and the more link as the layout
                    // set them.
                    if (listBaseBean.getCode() == 200) {
                        if (listBaseBean.getData().size() == 0) {
                            commentNodata.setVisibility(View.VISIBLE);
                            more.setVisibility(View.GONE);
                        } else {
                            more.setVisibility(View.VISIBLE);
                            int size = listBaseBean.getData().size();
                            List<CommentInfo> list;
                            list = listBaseBean.getData();
                            // Only the first two comments are previewed; for example, five
                            // returned shows items 0 and 1. The more link opens the full list.
                            if (size > 2) {
                                list = list.subList(0, 2);
                            }
                            CommentAdapter commentAdapter = new CommentAdapter(this, list);
                            commentListview.setAdapter(commentAdapter);

                        }

                    }
                }, throwable -> {
                    commentNodata.setVisibility(View.VISIBLE);
                    more.setVisibility(View.GONE);
                });

        //查询是否已经关注
        if (SpUtil.isLogin()) {
            ApiFactory.doGetAttentionStatus(SpUtil.getUser().getUserAccount(), lawyerAccount)
                    .subscribe(result -> {
                        if (result.getCode() == 200) {
                            attentionStatus = result.getData().getAttentionStatus();
                            if (attentionStatus == 0) {
                                ((ImageView) findViewById(R.id.iv_bar_right)).setImageResource(R.mipmap.love);
                            } else {
                                ((ImageView) findViewById(R.id.iv_bar_right)).setImageResource(R.mipmap.love2);
                            }
                        }
                    }, throwable -> ((ImageView) findViewById(R.id.iv_bar_right)).setImageResource(R.mipmap.love));
        } else {
            ((ImageView) findViewById(R.id.iv_bar_right)).setImageResource(R.mipmap.love);
        }
    }

    private void showView(LawyerInfo info) {
        scrollView.setVisibility(View.VISIBLE);
        this.info = info;
        //基本信息
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageUtil.getImage(this, imageUrl, icon, R.mipmap.ic_photo_square);
            ImageUtil.getBlurImage(this, imageUrl, iconBg);
        }
        name.setText(info.getLawyerName());
        if (info.getRealType() == 0) {
            tag.setText(getString(R.string.practing_lawyer));
        } else {
            tag.setText(getString(R.string.legal_adviser));
        }
        haoping.setText(StringUtils.getDoubleRounding(info.getScore()));
        fuwushu.setText(StringUtils.num2w(info.getDoneService()));

        zhiye.setText(getString(R.string.work) + "：" + info.getPYear() + getString(R.string.year));
        introZhiye.setText(getString(R.string.work) + "：" + info.getPYear() + getString(R.string.year));
        auxin.setText(StringUtils.num2w(info.getCaringIndex()));
        local.setText(info.getArea());
        introLocal.setText(info.getArea());
        lvsuo.setText(info.getLawfirm());
        introLvsuo.setText(info.getLawfirm());

        // Field names arrive as one ';'-separated string. It is shown whole in the about section
        // and split into one tag per part, e.g. a;b gives tag a at position 0 and tag b at
        // position 1.
        if (!TextUtils.isEmpty(info.getFieldName())) {
            introShanchang.setText(info.getFieldName());
            String[] str = info.getFieldName().split(";");
            for (int i = 0; i < str.length; i++) {
                tagFieldContainer.addTag(str[i], i);
            }
        }
        intro.setText(info.getLawyerDescribe());

        //评价标签
        serversBeanList = info.getServers();
        LawyerInfo.LabelsBean labelsBean = info.getLabels();
        // Counts above 999 are capped for display: 1500 becomes 999+ while 999 stays 999.
        String s1 = labelsBean.getLabel_1() > 999 ? "999+" : String.valueOf(labelsBean.getLabel_1());
        String s2 = labelsBean.getLabel_2() > 999 ? "999+" : String.valueOf(labelsBean.getLabel_2());
        String s3 = labelsBean.getLabel_3() > 999 ? "999+" : String.valueOf(labelsBean.getLabel_3());
        String s4 = labelsBean.getLabel_4() > 999 ? "999+" : String.valueOf(labelsBean.getLabel_4());
        String s5 = labelsBean.getLabel_5() > 999 ? "999+" : String.valueOf(labelsBean.getLabel_5());
        String s6 = labelsBean.getLabel_6() > 999 ? "999+" : String.valueOf(labelsBean.getLabel_6());
        // Each caption is paired with its counter by name, so this order sets both the grid order
        // and which count each caption shows. Label 3 is second, label 2 third, label 5 fourth and
        // label 4 fifth.
        String[] field = new String[]{
                getString(R.string.super_on_time) + "(" + s1 + ")",
                getString(R.string.very_professional) + "(" + s3 + ")",
                getString(R.string.have_the_patience) + "(" + s2 + ")",
                getString(R.string.service_quality) + "(" + s5 + ")",
                getString(R.string.analyze_the_deep) + "(" + s4 + ")",
                getString(R.string.serious_and_responsible) + "(" + s6 + ")"
        };
        DetailFiledAdapter detailfiledadapter = new DetailFiledAdapter(this, field);

        // The comment-tag layout is chosen so these cells keep their own styling rather than the
        // white field look.
        detailfiledadapter.setComment(true);
        commentTag.setAdapter(detailfiledadapter);
        // An empty service list shows the placeholder and attaches no adapter, so no item taps can
        // reach the click handler that indexes serversBeanList.
        if (serversBeanList.size() == 0) {
            serverNodata.setVisibility(View.VISIBLE);
        } else {
            serverNodata.setVisibility(View.GONE);
            ServerAdapter serverAdapter = new ServerAdapter(this, serversBeanList);
            serverListview.setAdapter(serverAdapter);
        }
        // The call button shows only when the phone number is non-empty and workStatus is 1. Every
        // other status hides it.
        if (TextUtils.isEmpty(info.getLawyerPhone())) {
            mIBCallPhone.setVisibility(View.GONE);
        } else {
            if (info.getWorkStatus() == 1) {
                //显示电话图标
                mIBCallPhone.setVisibility(View.VISIBLE);
            } else {
                mIBCallPhone.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void addListener() {
        // Only finger-down is watched, to mark that the user is driving the scroll. Returning
        // false lets the scroll view still handle the touch.
        scrollView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                isScroll = true;
            }
            return false;
        });
        scrollView.setCallbacks((l, t, oldl, oldt) -> {
            // The floating bar takes the larger of the holder's top and the scroll offset. With
            // the holder at 600, an offset of 200 keeps it at 600, and an offset of 900 moves it
            // to 900, so past the holder it tracks the offset.
            int h = Math.max(t, tablayoutHolder.getTop());

            tablayoutReal.setTranslationY(h);
            if (isScroll) {
                onWindowFocusChanged(true);
                // The offset picks the section after the offsets are refreshed. With
                // H_commentListview 1200 and H_serverListview 2000, t 500 selects 0, t 1500
                // selects 1 and t 2400 selects 2.
                if (t < H_commentListview) {
                    if (lastPos != 0) {
                        hander.sendEmptyMessage(0);
                        lastPos = 0;
                    }
                } else if ((t < H_serverListview && t >= H_commentListview)) {
                    if (lastPos != 1) {
                        hander.sendEmptyMessage(1);
                        lastPos = 1;
                    }
                } else if (t >= H_serverListview) {
                    if (lastPos != 2) {
                        hander.sendEmptyMessage(2);
                        lastPos = 2;
                    }
                }

            }

        });

        // Runs on the first layout pass, when the holder's top is known, to place and reveal the
        // floating bar. It then unregisters, so later layouts do not reset the bar's position.
        listener = () -> {
            tablayoutReal.setTranslationY(tablayoutHolder.getTop());
            tablayoutReal.setVisibility(View.VISIBLE);
            container.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        };
        container.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        more.setOnClickListener(v -> {
            Intent intent = new Intent(this, CommentActivity.class);
            intent.putExtra("lawyerAccount", lawyerAccount);
            startActivity(intent);

        });
        //点击列表页
        serverListview.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, DrawnUpDocActivity.class);
            intent.putExtra("lawyerAccount", lawyerAccount);
            intent.putExtra("title", serversBeanList.get(position).getServeType());
            intent.putExtra("serveId", serversBeanList.get(position).getServerId());
            intent.putExtra("strPrice", serversBeanList.get(position).getServeFee());
            intent.putExtra("strUnit", serversBeanList.get(position).getUnit());
            intent.putExtra("lawyerName", info.getLawyerName());
            intent.putExtra("realType", info.getRealType());
            intent.putExtra("lawyerIcon", info.getImageUrl());
            intent.putExtra("serIcon", serversBeanList.get(position).getServiceIcon());
            intent.putExtra("serviceTitle", serversBeanList.get(position).getServeTitle());
            // Services with id 1 or 2 open as type 0, and only when their lightFlag is 1;
            // otherwise the tap does nothing. All other services always open as type 1.
            if (serversBeanList.get(position).getServerId().equals("1") || serversBeanList.get(position).getServerId().equals("2")) {
                intent.putExtra("type", 0);
                if (serversBeanList.get(position).getLightFlag() == 1)
                    startActivity(intent);
            } else {
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        //拨打电话
        mIBCallPhone.setOnClickListener((e) -> {
            callPhone2(info.getLawyerPhone());
        });
    }

    //调用系统打电话的功能
    public void callPhone(String phoneNum) {
        // ACTION_CALL places the call directly and needs the call permission to be granted.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    public void callPhone2(String phoneNum) {
        // ACTION_DIAL only prefills the dialer, so it needs no call permission.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    private void doAttentionLawyer() {
        User user = SpUtil.getUser();
        // Without a stored user the login screen opens and no request is made.
        if (user == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        // The requested state is the opposite of the current one: 1 to follow when attentionStatus
        // is 0, and 0 to unfollow otherwise.
        ApiFactory.doAttentionLawyer(
                user.getUserAccount(), user.getSid(),
                lawyerAccount,
                attentionStatus == 0 ? 1 : 0)
                .subscribe(result -> {
                    // Local state and the heart icon flip only after a 200. Codes 502 and 301 show
                    // a one-button dialog carrying the code, and other codes and failures show a
                    // toast.
                    if (result.getCode() == 200) {
                        ToastUtil.show(result.getMsg());
                        if (attentionStatus == 0) {
                            attentionStatus = 1;
                            ((ImageView) findViewById(R.id.iv_bar_right)).setImageResource(R.mipmap.love2);
                        } else {
                            attentionStatus = 0;
                            ((ImageView) findViewById(R.id.iv_bar_right)).setImageResource(R.mipmap.love);
                        }
                    } else if (result.getCode() == 502 || result.getCode() == 301) {
                        DialogUtils.singleBtnDialog(this, result.getMsg(), getString(R.string.confirm), result.getCode());
                    } else {
                        showShortToast(result.getMsg());
                    }
                }, e -> showShortToast(getString(R.string.net_work_err_toast)));
    }

    /**
     * Scroll offsets where the profile, service and comment sections start. They stay zero until
     * onWindowFocusChanged measures them.
     */
    int H_intro = 0;
    int H_serverListview = 0;
    int H_commentListview = 0;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each offset is the section's top in its parent plus the holder's top, e.g. section top
        // 900 and holder top 600 give 1500. It is also called directly before tab jumps and scroll
        // checks, so the values follow layout changes such as loaded lists.
        H_intro = introrl.getTop() + tablayoutHolder.getTop();
        H_serverListview = serverrl.getTop() + tablayoutHolder.getTop();
        H_commentListview = commontrl.getTop() + tablayoutHolder.getTop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
