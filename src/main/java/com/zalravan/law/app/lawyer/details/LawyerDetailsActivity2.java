/*
 * Shows one lawyer's profile page. initView reads the lawyer account, name and image URL from the
 * launching intent and builds a three-tab indicator. initData then starts separate network
 * requests for the profile details, the first page of comments and, when a user is logged in, the
 * follow status; each fills its own views when it returns. The scroll position and the tab titles
 * are kept in step through shared state: section offsets recomputed by onWindowFocusChanged,
 * lastPos for the highlighted tab, and isScroll, which separates finger drags from tab-driven
 * scrolls. The heart icon in the action bar toggles the follow state through doAttentionLawyer.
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
import com.google.android.material.appbar.AppBarLayout;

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

/**
 * Description 律师详情
 */
public class LawyerDetailsActivity2 extends BaseActivity {

    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.tag)
    TextView tag;
    @BindView(R.id.zhiye)
    TextView zhiye;
    @BindView(R.id.local)
    TextView local;
    @BindView(R.id.lvsuo)
    TextView lvsuo;
    @BindView(R.id.tag_field)
    TagContainerLayout tagFieldContainer;
    @BindView(R.id.server_listview)
    NoScrollListview serverListview;
    @BindView(R.id.comment_listview)
    NoScrollListview commentListview;
    @BindView(R.id.haoping)
    TextView haoping;
    @BindView(R.id.fuwushu)
    TextView fuwushu;
    @BindView(R.id.auxin)
    TextView auxin;
    @BindView(R.id.more)
    TextView more;
    @BindView(R.id.intro)
    TextView intro;
    @BindView(R.id.server_nodata)
    ImageView serverNodata;
    @BindView(R.id.comment_nodata)
    ImageView commentNodata;
    @BindView(R.id.tablayout)
    MagicIndicator tabLayout;
    @BindView(R.id.commontrl)
    RelativeLayout commontrl;
    @BindView(R.id.serverrl)
    RelativeLayout serverrl;
    @BindView(R.id.introrl)
    RelativeLayout introrl;
    @BindView(R.id.icon_bg)
    ImageView iconBg;
    @BindView(R.id.intro_zhiye)
    TextView introZhiye;
    @BindView(R.id.intro_lvsuo)
    TextView introLvsuo;
    @BindView(R.id.intro_local)
    TextView introLocal;
    @BindView(R.id.intro_shanchang)
    TextView introShanchang;
    @BindView(R.id.intro_jianjie)
    TextView introJianjie;
    @BindView(R.id.comment_tag)
    GridView commentTag;
    @BindView(R.id.ib_call_phone)
    ImageButton mIBCallPhone;
    @BindView(R.id.scrollView)
    CustomScrollView scrollView;

    private ViewTreeObserver.OnGlobalLayoutListener listener;
    /**
     * Set by showView once the details request succeeds and null before that; the service-item and
     * call-button handlers read it, so they depend on that request having succeeded.
     */
    private LawyerInfo info;
    /**
     * The same list is handed to ServerAdapter, so the row position from the list's click listener
     * indexes straight into it.
     */
    private List<LawyerInfo.ServersBean> serversBeanList;
    /**
     * Index of the tab last highlighted (0 profile, 1 comments, 2 services); the scroll callback
     * posts a handler message only when the section under the scroll position differs from this.
     */
    private int lastPos = 0;    //上一次切换
    /**
     * Set true on a finger ACTION_DOWN and false on a tab title click, so the smoothScrollTo
     * started by a tab click does not pick the tab again from the scroll position while it
     * animates.
     */
    private boolean isScroll; //处理虚拟高度问题
    private List<String> mDataList;
    private String[] arrTabTitles;
    private String lawyerAccount, imageUrl;
    private String title;
    /**
     * 0 means not followed and any other value means followed, as returned by the server;
     * doAttentionLawyer sends 1 when this is 0 and 0 otherwise.
     */
    private int attentionStatus = 0;    //关注的状态

    /**
     * The layout must contain every id that LawyerDetailsActivity2_ViewBinding looks up, or
     * binding fails.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_lawyer_details2;
    }

    /**
     * The caller must supply the extras "userAccount", "lawyerName" and "imageUrl"; lawyerAccount
     * keys every request made here. The tab order (profile, comments, services) matches the
     * indices 0 to 2 used by the scroll and click logic.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        lawyerAccount = getIntent().getStringExtra("userAccount");
        title = getIntent().getStringExtra("lawyerName");
        imageUrl = getIntent().getStringExtra("imageUrl");
        // The right-hand image starts with the unfollowed heart; a click on it runs
        // doAttentionLawyer.
        ActionBarHelper.setupBarWithRightImage(this, title, R.mipmap.love, view -> doAttentionLawyer(), false, null);
        arrTabTitles = new String[]{getString(R.string.your_personal_profile), getString(R.string.user_comments), getString(R.string.services_provided)};
        // Backs getCount and the title texts of the navigator adapter.
        mDataList = Arrays.asList(arrTabTitles);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the three titles across the indicator's width instead of sizing them
        // to their text.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(mCommonNavigatorAdapter);
        tabLayout.setNavigator(commonNavigator);
    }

    /**
     * With no connection, error 1 is shown and none of the requests start. Otherwise the requests
     * run independently, so comments and follow status can arrive before or without the details.
     */
    @Override
    protected void initData() {
        if (!NetWorkUtil.isNetConnected(this)) {
            showErr(1);
            return;
        }
        showLoadingdialog();
        ApiFactory.doGetLawyerDetai(lawyerAccount).subscribe(listBaseBean -> {
            dismissLoadingDialog();
            // Code 200 fills the page, 301 shows error 5, and any other code or a thrown error
            // shows error 2.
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
        // Requests page 1 with GlobalConstant.PAGESIZE items but shows at most two here; the full
        // list lives behind "more". A non-200 code leaves the comment views as they were.
        ApiFactory.doGetCommentList(1, GlobalConstant.PAGESIZE, lawyerAccount)
                .subscribe(listBaseBean -> {
                    if (listBaseBean.getCode() == 200) {
                        if (listBaseBean.getData().size() == 0) {
                            commentNodata.setVisibility(View.VISIBLE);
                            more.setVisibility(View.GONE); //没有数据的时候，隐藏查看更多
                        } else {
                            more.setVisibility(View.VISIBLE);
                            int size = listBaseBean.getData().size();   //获取集合数量
                            List<CommentInfo> data = listBaseBean.getData();
                            // Example: 5 comments become subList(0, 2), showing the first two; 1
                            // or 2 comments are shown unchanged.
                            if (size > 2) {    //大于2条，则截取0-2之间的对象
                                data = data.subList(0, 2);
                            }
                            CommentAdapter commentAdapter = new CommentAdapter(this, data);
                            commentListview.setAdapter(commentAdapter);
                        }
                    }
                }, throwable -> {
                    // A failed request is shown the same way as an empty list.
                    commentNodata.setVisibility(View.VISIBLE);
                    more.setVisibility(View.GONE);
                });
        // For a logged-in user the server's status picks the heart image; a failed request is
        // ignored and leaves the unfollowed heart set up in initView.
        if (SpUtil.isLogin()) {
            ApiFactory.doGetAttentionStatus(SpUtil.getUser().getUserAccount(), lawyerAccount).subscribe(result -> {
                if (result.getCode() == 200) {
                    attentionStatus = result.getData().getAttentionStatus();
                    if (attentionStatus == 0) {  //未关注
                        ((ImageView) findViewById(R.id.iv_bar_right)).setImageResource(R.mipmap.love);
                    } else {
                        ((ImageView) findViewById(R.id.iv_bar_right)).setImageResource(R.mipmap.love2);
                    }
                }
            }, throwable -> {
            });
        } else { //未登录 图标显示未关注
            ((ImageView) findViewById(R.id.iv_bar_right)).setImageResource(R.mipmap.love);
        }
    }

    /**
     * Fills the header and the profile section and reveals the scroll view. Work years, area and
     * law firm are written both to the header views and to their intro copies.
     */
    private void showView(LawyerInfo info) {
        scrollView.setVisibility(View.VISIBLE);
        this.info = info;
        // The avatar and its blurred background come from the intent's imageUrl, not from the
        // loaded LawyerInfo, and are skipped when that extra is empty.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageUtil.getImage(this, imageUrl, icon, R.mipmap.ic_photo_square); //默认头像
            ImageUtil.getBlurImage(this, imageUrl, iconBg);
        }
        name.setText(info.getLawyerName());
        // realType 0 gets the practising-lawyer label; any other value gets the legal-adviser
        // label.
        if (info.getRealType() == 0) { //律师
            tag.setText(getString(R.string.practing_lawyer));
        } else {    //非律师资格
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
        // The field string is semicolon-separated: "A;B" shows as one intro line and as two tags
        // with indices 0 and 1.
        if (!TextUtils.isEmpty(info.getFieldName())) {
            introShanchang.setText(info.getFieldName());
            String[] vals = info.getFieldName().split(";");
            for (int i = 0; i < vals.length; i++) {
                tagFieldContainer.addTag(vals[i], i);
            }
        }
        intro.setText(info.getLawyerDescribe());
        serversBeanList = info.getServers();
        LawyerInfo.LabelsBean labels = info.getLabels();
        //处理标签评论数量，超过999显示999+
        String strLable1 = labels.getLabel_1() > 999 ? "999+" : String.valueOf(labels.getLabel_1());
        String strLable2 = labels.getLabel_2() > 999 ? "999+" : String.valueOf(labels.getLabel_2());
        String strLable3 = labels.getLabel_3() > 999 ? "999+" : String.valueOf(labels.getLabel_3());
        String strLable4 = labels.getLabel_4() > 999 ? "999+" : String.valueOf(labels.getLabel_4());
        String strLable5 = labels.getLabel_5() > 999 ? "999+" : String.valueOf(labels.getLabel_5());
        String strLable6 = labels.getLabel_6() > 999 ? "999+" : String.valueOf(labels.getLabel_6());

        // Each title pairs a string resource with a fixed label number, in the order 1, 3, 2, 5,
        // 4, 6. Keep each pairing when reordering the grid.
        final String[] commentTitle = {getString(R.string.super_on_time) + "(" + strLable1 + ")",
                getString(R.string.very_professional) + "(" + strLable3 + ")",
                getString(R.string.have_the_patience) + "(" + strLable2 + ")",
                getString(R.string.service_quality) + "(" + strLable5 + ")",
                getString(R.string.analyze_the_deep) + "(" + strLable4 + ")",
                getString(R.string.serious_and_responsible) + "(" + strLable6 + ")"};
        DetailFiledAdapter commentAdapter = new DetailFiledAdapter(this, commentTitle);
        commentAdapter.setComment(true);
        commentTag.setAdapter(commentAdapter);

        // An empty service list shows the placeholder image instead of the list.
        if (serversBeanList.size() == 0) {
            serverNodata.setVisibility(View.VISIBLE);
        } else {
            serverNodata.setVisibility(View.GONE);
            ServerAdapter serverAdapter = new ServerAdapter(this, serversBeanList);
            serverListview.setAdapter(serverAdapter);
        }
        //拨打电话按钮
        if (!TextUtils.isEmpty(info.getLawyerPhone()) && info.getWorkStatus() == 1) {
            mIBCallPhone.setVisibility(View.VISIBLE);
        } else {
            mIBCallPhone.setVisibility(View.GONE);
        }
    }

    @Override
    protected void addListener() {
        // Returns false so the scroll view still receives and handles the touch; the listener only
        // marks that a finger scroll began.
        scrollView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //处理虚拟高度
                isScroll = true;
            }
            return false;
        });
        // The tab bar's translation is the larger of the scroll y and its own top. With a top of
        // 300, y = 100 gives 300 and y = 500 gives 500. Only during finger scrolls are the offsets
        // refreshed and the tab chosen: with H_commentListview 800 and H_serverListview 1500, y =
        // 1000 selects tab 1. The thresholds assume the comment section lies above the service
        // section.
        scrollView.setCallbacks((x, y, oldx, oldy) -> {
            int max = Math.max(y, tabLayout.getTop());
            tabLayout.setTranslationY(max);
            if (isScroll) {
                // Called directly to recompute the section offsets, because the sections can move
                // after asynchronous data fills them.
                onWindowFocusChanged(true);
                if (y < H_commentListview) {
                    if (lastPos != 0) {
                        hander.sendEmptyMessage(0);
                        lastPos = 0;
                    }
                } else if (y < H_serverListview && y >= H_commentListview) {
                    if (lastPos != 1) {
                        hander.sendEmptyMessage(1);
                        lastPos = 1;
                    }
                } else if (y >= H_serverListview) {
                    if (lastPos != 2) {
                        hander.sendEmptyMessage(2);
                        lastPos = 2;
                    }
                }
            }
        });
        //查看更多
        more.setOnClickListener(v -> {
            // Opens the full comment list for this lawyer under the extra "lawyerAccount".
            Intent intent = new Intent(this, CommentActivity.class);
            intent.putExtra("lawyerAccount", lawyerAccount);
            startActivity(intent);
        });
        //点击服务项进入服务详情页面
        serverListview.setOnItemClickListener((adapterView, view, i, l) -> {
            // Passes both service fields and lawyer fields from info to the service page.
            Intent intent = new Intent(this, DrawnUpDocActivity.class);
            intent.putExtra("lawyerAccount", lawyerAccount);
            intent.putExtra("title", serversBeanList.get(i).getServeType());   //服务标题名称
            intent.putExtra("serveId", serversBeanList.get(i).getServerId());   //服务ID
            intent.putExtra("strPrice", serversBeanList.get(i).getServeFee());     //价格
            intent.putExtra("strUnit", serversBeanList.get(i).getUnit());      //单位
            intent.putExtra("lawyerName", info.getLawyerName());  //律师名称
            intent.putExtra("realType", info.getRealType());
            intent.putExtra("lawyerIcon", info.getImageUrl());     //律师头像
            intent.putExtra("serIcon", serversBeanList.get(i).getServiceIcon());      //服务图标
            intent.putExtra("serviceTitle", serversBeanList.get(i).getServeTitle());      //服务名称
            // Services with id "1" or "2" get type 0 and open only when their lightFlag is 1;
            // every other service gets type 1 and always opens.
            if (serversBeanList.get(i).getServerId().equals("1") || serversBeanList.get(i).getServerId().equals("2")) {
                intent.putExtra("type", 0);
                if (serversBeanList.get(i).getLightFlag() == 1) {
                    startActivity(intent);
                }
            } else {
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        //拨打电话
        mIBCallPhone.setOnClickListener(v -> {
            // Uses callPhone2, which opens the dialer with the number filled in rather than
            // placing the call.
            callPhone2(info.getLawyerPhone());
        });
    }

    /**
     * ACTION_CALL starts the call at once and needs the CALL_PHONE permission to be granted.
     */
    public void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri uri = Uri.parse("tel:" + phoneNum);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * ACTION_DIAL only shows the dialer with the number entered; the user places the call, so no
     * call permission is needed.
     */
    public void callPhone2(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri uri = Uri.parse("tel:" + phoneNum);
        intent.setData(uri);
        startActivity(intent);
    }

    //关注律师请求
    private void doAttentionLawyer() {
        User user = SpUtil.getUser();
        if (user == null) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            ApiFactory.doAttentionLawyer(user.getUserAccount(), user.getSid(), lawyerAccount,
                    attentionStatus == 0 ? 1 : 0)
                    .subscribe(result -> {
                        if (result.getCode() == 200) {  //关注成功
                            ToastUtil.show(result.getMsg());    //显示关注成功信息
                            if (attentionStatus == 0) {  //未关注
                                attentionStatus = 1;
                                ((ImageView) findViewById(R.id.iv_bar_right)).setImageResource(R.mipmap.love2);
                            } else {    //已关注
                                attentionStatus = 0;
                                ((ImageView) findViewById(R.id.iv_bar_right)).setImageResource(R.mipmap.love);
                            }
                        } else if (result.getCode() == 502 || result.getCode() == 301) {
                            DialogUtils.singleBtnDialog(LawyerDetailsActivity2.this, result.getMsg(),
                                    getString(R.string.confirm), result.getCode());
                        } else {
                            showShortToast(result.getMsg());
                        }
                    }, throwable -> {
                        showShortToast(getString(R.string.net_work_err_toast));
                    });
        }
    }

    /**
     * Supplies the tab titles and the underline indicator. A title click clears isScroll,
     * refreshes the offsets, collapses the app bar, scrolls to the chosen section and then selects
     * that tab.
     */
    private CommonNavigatorAdapter mCommonNavigatorAdapter = new CommonNavigatorAdapter() {
        @Override
        public int getCount() {
            return mDataList == null ? 0 : mDataList.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            // Title colour shifts between black and the selected colour as selection changes.
            SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
            simplePagerTitleView.setNormalColor(getResources().getColor(R.color.black));
            simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_F73801));
            simplePagerTitleView.setText(mDataList.get(index));
            simplePagerTitleView.setOnClickListener(v -> {
                isScroll = false; //处理虚拟高度
                onWindowFocusChanged(true);
                appBarLayout.setExpanded(false); //处理点击标题栏，自动展开的问题
                switch (index) {
                    case 0:
                        scrollView.smoothScrollTo(0, H_intro);
                        break;
                    case 1:
                        scrollView.smoothScrollTo(0, H_commentListview);
                        break;
                    case 2:
                        scrollView.smoothScrollTo(0, H_serverListview);
                        break;
                }
                // Selection goes through the handler rather than touching the indicator directly,
                // and lastPos is updated so a later finger scroll posts only real section changes.
                hander.sendEmptyMessage(index);
                lastPos = index;
            });
            simplePagerTitleView.setTextSize(16);
            return simplePagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // Fixed-width underline 3 dp below the text; the line height of 3 is passed without dp
            // conversion, unlike the offset.
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            indicator.setYOffset(UIUtil.dip2px(context, 3));
            indicator.setLineHeight(3);
            indicator.setColors(getResources().getColor(R.color.color_F73801));
            return indicator;
        }
    };
    /**
     * msg.what carries a tab index from 0 to 2; handleMessage marks that page selected and redraws
     * the titles. Created without a Looper argument, it handles messages on the thread that
     * creates the activity.
     */
    private Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            tabLayout.onPageSelected(msg.what);
            mCommonNavigatorAdapter.notifyDataSetChanged();
        }
    };
    /**
     * Scroll offsets of the three sections: each is the section's top plus the tab bar's top. They
     * stay 0 until the first recomputation.
     */
    int H_intro = 0, H_serverListview = 0, H_commentListview = 0;

    /**
     * Runs both when the system reports a focus change and when the scroll and tab code call it
     * directly; the offsets are recomputed whatever hasFocus is.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        H_intro = introrl.getTop() + tabLayout.getTop();
        H_serverListview = serverrl.getTop() + tabLayout.getTop();
        H_commentListview = commontrl.getTop() + tabLayout.getTop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
