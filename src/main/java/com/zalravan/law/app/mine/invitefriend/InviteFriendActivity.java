/*
 * Shows the invite-friends screen: a grid of four share targets and a paged list of invited users
 * under a line of totals. When logged in, initData builds the share link and loads page 1;
 * otherwise it opens LoginActivity, and onActivityResult repeats the same steps after login.
 * Pull-to-refresh and load-more both go through getInvitationList and share the page counter,
 * which onLoadFailed rolls back on failure. The outer NestedScrollView and the inner result list
 * share isScrollToBottom, so drags reach the inner list only once the outer view has scrolled to
 * its end.
 */
package com.zalravan.law.app.mine.invitefriend;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.login.Login.LoginActivity;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.model.InviteResultInfo;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.callback.OnItemClickListener;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.utils.share.ShareUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class InviteFriendActivity extends BaseActivity {

    private final String TAG = InviteFriendActivity.class.getSimpleName();

    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.recycler_invite_way)
    RecyclerView recyclerInviteWay;
    @BindView(R.id.recycler_invite_result)
    RecyclerView recyclerInviteResult;
    @BindView(R.id.tv_invite_result)
    TextView tvInviteResult;
    @BindView(R.id.ptr_classic)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;


    /**
     * Written by the scroll listener and read by the result list's touch listener.
     */
    private boolean isScrollToBottom;

    private InviteWayAdapter mInviteWayAdapter;
    private InviteResultAdapter mInviteResultAdapter;

    /**
     * Page to request next; 1 means first load or refresh, higher values append.
     */
    private int page = 1;

    /**
     * Share link carrying the user's account and channel code; null until the user is logged in.
     */
    private String SHARE_URL;

    ShareUtil mShareUtil = new ShareUtil(this);

    @Override
    protected void doBeforeSetContentView() {
        super.doBeforeSetContentView();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_invite_friend;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // True only when scrollY equals content height minus viewport height, meaning the
                // outer view cannot scroll further down. Example: 1800 px of content in a 1200 px
                // viewport is at the bottom at scrollY 600.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    isScrollToBottom = true;
                } else {
                    isScrollToBottom = false;
                }

            }
        });
        recyclerInviteResult.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // At the bottom the outer view is told not to intercept, so the drag scrolls the
                // result list; otherwise the outer view may take it.
                if (isScrollToBottom) {
                    mScrollView.requestDisallowInterceptTouchEvent(true);
                    onWindowFocusChanged(true);

                    recyclerInviteResult.setFocusable(true);
                    recyclerInviteResult.setFocusableInTouchMode(true);
                } else {
                    mScrollView.requestDisallowInterceptTouchEvent(false);
                }
                // Returning false lets the RecyclerView still handle the event itself.
                return false;
            }
        });
        ActionBarHelper.setupBar(this, getString(R.string.invite_friend), false, null);
        recyclerInviteWay.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mInviteWayAdapter = new InviteWayAdapter(this, recyclerInviteWay, mShareUtil);
        recyclerInviteWay.setAdapter(mInviteWayAdapter);
        // Placeholder totals of 0 until the first successful response replaces them with total and
        // totalScore.
        tvInviteResult.setText(getString(R.string.invite_result1) + "0" + getString(R.string.invite_result2) + "0" + getString(R.string.invite_result3));
        recyclerInviteResult.setLayoutManager(new LinearLayoutManager(this));
        mInviteResultAdapter = new InviteResultAdapter(this, recyclerInviteResult, null);
        recyclerInviteResult.setAdapter(mInviteResultAdapter);
    }

    @Override
    protected void initData() {
        if (SpUtil.isLogin()) {
            // Built the same way again in onActivityResult after login; both places must stay in
            // step.
            SHARE_URL = "https://share.example/fzps/invitation/t/invitation_1_t.html?userAccount=" + SpUtil.getUser().getUserAccount()
                    + "&channelCode=" + GlobalConstant.CHANNEL_CODE;

            getInvitationList();    //初始化界面的数据
        } else {
            // onActivityResult checks request code 1 to resume loading after login.
            startActivityForResult(new Intent(this, LoginActivity.class), 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding the icons on each resume re-runs onBindViewHolder. This re-checks which share
        // apps are installed, for example after the user installs one and comes back.
        mInviteWayAdapter.updateRes();  //更新分享渠道的状态
    }

    /**
     * 获取邀请结果数据
     */
    private void getInvitationList() {
        // Without a network the page counter is rolled back and the refresh indicator is stopped,
        // so a later pull retries the same page.
        if (!NetWorkUtil.isNetConnected(getContext())) {
            showShortToast(getString(R.string.net_work_err_toast));
            onLoadFailed();
            return;
        }
        showLoadingdialog();
        User user = SpUtil.getUser();
        // Requests the current page with the stored user's account and sid.
        ApiFactory.doGetInvitationList(user.getUserAccount(), user.getSid(), page, GlobalConstant.PAGESIZE).subscribe(baseBean -> {
            dismissLoadingDialog();
            // Only code 200 counts as success; the totals line is updated before the rows are
            // handled.
            if (baseBean.getCode() == 200) {
                tvInviteResult.setText(getString(R.string.invite_result1) + baseBean.getTotal() + getString(R.string.invite_result2) + baseBean.getTotalScore() + getString(R.string.invite_result3));
                List<InviteResultInfo.DataBean> res = baseBean.getData();
                if (mRefresh != null) {
                    mRefresh.refreshComplete();
                }
                // Page 1 replaces the list, and a non-empty result also resizes it through
                // updateRes.
                if (page == 1) {  //刚进来的时候，或者刷新
                    if (res.size() != 0) {
                        if (res.size() == 0) {
                            mRefresh.loadAll();
                        }
                        mInviteResultAdapter.updateRes(res);
                    }
                } else {  //加载更多，只需要添加数据
                    // An empty later page tells the refresh layout that everything is loaded.
                    if (res.size() == 0) {
                        mRefresh.loadAll();
                    }
                    mInviteResultAdapter.addRes(res);
                }
            } else if (baseBean.getCode() == 502 || baseBean.getCode() == 301) {
                DialogUtils.singleBtnDialog(getActivity(), baseBean.getMsg(), getString(R.string.confirm), baseBean.getCode());
                onLoadFailed();
            } else {
                showShortToast(baseBean.getMsg());
                onLoadFailed();
            }

        }, throwable -> {
            dismissLoadingDialog();
            Log.e(TAG, "showAroundListView throwable: " + throwable.getMessage());
            showShortToast(getString(R.string.net_work_err_toast));
            onLoadFailed();
        });
    }

    /**
     * Undoes the page++ of a failed load-more so the next attempt asks for the same page; page 1
     * is never decremented. Example: loading page 3 fails, page returns to 2, and the next
     * load-more requests 3 again.
     */
    private void onLoadFailed() {
        if (page > 1) {
            page--;
        }
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
    }

    @Override
    protected void addListener() {
        mRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Incremented before the request; onLoadFailed reverts it if the request fails.
                page++;
                getInvitationList();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh always restarts from the first page, which replaces the list.
                page = 1;
                getInvitationList();
            }
        });

        mInviteWayAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                Log.e(TAG, "1111");
                // Positions 1 and 3 need SHARE_MEDIA.QQ installed, and 0 and 2 need
                // SHARE_MEDIA.WEIXIN; otherwise the click does nothing, matching the dimmed icons
                // in InviteWayAdapter.
                if (position == 1 || position == 3) {
                    if (!mShareUtil.isInstall(SHARE_MEDIA.QQ)) {
                        return;
                    }
                }
                if (position == 0 || position == 2) {
                    if (!mShareUtil.isInstall(SHARE_MEDIA.WEIXIN)) {
                        return;
                    }
                }

                Log.e(TAG, "2222");

                SHARE_MEDIA share_media = null;
                // Position order matches the icon array in InviteWayAdapter.updateRes: 0 WEIXIN, 1
                // QQ, 2 WEIXIN_CIRCLE, 3 QZONE.
                switch (position) {
                    case 0:
                        share_media = SHARE_MEDIA.WEIXIN;
                        break;
                    case 1:
                        share_media = SHARE_MEDIA.QQ;
                        break;
                    case 2:
                        share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                        break;
                    case 3:
                        share_media = SHARE_MEDIA.QZONE;
                        break;
                }
                if (mShareUtil != null) {

                    // Shares the link built at login time with the invite title and intro strings.
                    mShareUtil.shareWeb(share_media, getString(R.string.share_invite_title), getString(R.string.share_invite_intro), SHARE_URL);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mShareUtil != null) {

            // Every result is forwarded to mShareUtil, not only the login result.
            mShareUtil.onActivityResult(requestCode, resultCode, data);
        }
        // After LoginActivity returns, loading resumes only if the user actually logged in;
        // otherwise the screen keeps its placeholders.
        if (requestCode == 1) {
            if (SpUtil.isLogin()) {
                SHARE_URL = "https://share.example/fzps/invitation/t/invitation_1_t.html?userAccount=" + SpUtil.getUser().getUserAccount()
                        + "&channelCode=" + GlobalConstant.CHANNEL_CODE;

                getInvitationList();    //初始化界面的数据
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mShareUtil != null) {
            mShareUtil.release();
        }
    }
}
