/*
 * Shows the signed-in user's point total, today's sign-in state, a scrolling notice and a paged
 * list of point records, plus a dialog that explains the point rules. Every resume runs initData,
 * which starts three separate requests: the score summary, page one of the records and the rule
 * set. The page field is shared by pull-to-refresh, load-more and the list request. The list
 * request reads page when its response arrives, to decide whether to replace or append rows. The
 * sign button sends a sign-in and then reloads everything, so the total and the list match the
 * server.
 */
package com.zalravan.law.app.mine.point;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.home.pointmall.PointMallActivity;
import com.zalravan.law.app.mine.invitefriend.InviteFriendActivity;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.model.PointInfo;
import com.zalravan.law.model.ScoreRule;
import com.zalravan.law.model.UserScoreInfo;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.dialog.PointRuleDialog;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.widget.MarqueeText;
import com.jakewharton.rxbinding2.view.RxView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class MyPointActivity extends BaseActivity {

    @BindView(R.id.notice)
    MarqueeText notice;

    @BindView(R.id.noticelayout)
    RelativeLayout noticeLayout;

    @BindView(R.id.point)
    TextView point;

    @BindView(R.id.sign)
    Button sign;

    @BindView(R.id.signtv)
    TextView signtv;

    @BindView(R.id.point_mall)
    ImageView pointMall;

    @BindView(R.id.point_recyler)
    RecyclerView pointRecyler;

    @BindView(R.id.error_unknow)
    TextView error_unknow;


    @BindView(R.id.ptr_classic)
    PtrClassicFrameLayout mRefresh;

    /**
     * Last score summary response, kept so the sign click can check whether today's sign-in is
     * still open; it stays null until the first response arrives.
     */
    private UserScoreInfo mUserScoreInfo;

    /**
     * Rows of the most recent list response; the adapter copies them, so clearing this list leaves
     * the shown rows in place.
     */
    private List<PointInfo> list;

    private PointListAdapter adapter;

    /**
     * One-based page number of the record list; resume and refresh reset it to 1, and load-more
     * raises it.
     */
    private int page = 1;

    /**
     * Point rule set passed to the rule dialog; it stays null until the rule request succeeds.
     */
    private ScoreRule scoreRule;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The right-hand action bar text opens the rule dialog, whose listener leads to the
        // invite-friend screen; the dialog is kept in the dialog field.
        ActionBarHelper.setupBarWithRightString(this, getString(R.string.mine_points), getString(R.string.points_info), v -> {
            PointRuleDialog.Builder builder = new PointRuleDialog.Builder(MyPointActivity.this,scoreRule);
            builder.setListener(() -> startActivity(new Intent(this, InviteFriendActivity.class)));
            dialog = builder.create(this);
            dialog.show();
        });
        mRefresh.setLastUpdateTimeRelateObject(getContext());
        pointRecyler.setLayoutManager(new LinearLayoutManager(this));
        // list is still null here, so the adapter starts with its own empty list and later gets
        // rows only through updateRes and addRes.
        adapter = new PointListAdapter(this, list);
        pointRecyler.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the total and sign-in state after returning from
        // other screens such as the point mall.
        initData();
    }

    @Override
    protected void initData() {
        // Only the list request's callbacks close this loading dialog; the score and rule requests
        // leave it alone.
        showLoadingdialog();
        getUserScore(SpUtil.getUser());
        // page must be 1 before getUserScoreList runs, because the response handler reads it;
        // otherwise a resume after load-more would fetch a later page and append instead of
        // replace.
        page = 1;
        getUserScoreList();
        doGetScore();
    }

    private void getUserScore(User user) {
        ApiFactory.doGetUserScore(user.getUserAccount(), user.getSid()).subscribe(data -> {
            mUserScoreInfo = data;
            // Code 200 fills the views; 502 or 301 shows a one-button dialog with the server
            // message; any other code, or a failed request, leaves the sign button showing.
            if (data.getCode() == 200) {
                point.setText("" + data.getData().getScoreTotal());
                // A sign status of 0 means today is not signed yet, so the button is shown;
                // otherwise the text shows the streak, e.g. 3 days gives the sign_in_continuously
                // string, then 3, then the day string.
                if (data.getData().getSignSatus() == 0) {
                    signtv.setVisibility(View.GONE);
                    sign.setVisibility(View.VISIBLE);
                } else {
                    signtv.setVisibility(View.VISIBLE);
                    sign.setVisibility(View.GONE);
                    signtv.setText(getString(R.string.sign_in_continuously) + data.getData().getSignDays() + getString(R.string.day));
                }
                // An empty or null notice hides the banner with INVISIBLE, which keeps its space
                // in the layout.
                if (TextUtils.isEmpty(data.getData().getNotice())) {
                    noticeLayout.setVisibility(View.INVISIBLE);
                } else {
                    noticeLayout.setVisibility(View.VISIBLE);
                    notice.setText(new String[]{mUserScoreInfo.getData().getNotice()})
                            .setStep("5")
                            .setTxtColor(getResources().getColor(R.color.white))
                            .setOrientation(0)
                            .create().startScrollFromHead();
                }
            } else if (data.getCode() == 502 || data.getCode() == 301) {
                DialogUtils.singleBtnDialog(this, data.getMsg(), getString(R.string.confirm), data.getCode());
            } else {
                signtv.setVisibility(View.GONE);
                sign.setVisibility(View.VISIBLE);
            }
        }, throwable -> {
            signtv.setVisibility(View.GONE);
            sign.setVisibility(View.VISIBLE);
        });
    }

    private void getUserScoreList() {
        User user = SpUtil.getUser();
        // Clears any earlier error view before the new request.
        dismissErr();
        ApiFactory.doGetUserScoreList(user.getUserAccount(), user.getSid(), page, GlobalConstant.PAGESIZE).subscribe(data -> {
            // mRefresh is checked because the response may arrive after the views have been
            // unbound.
            if (mRefresh != null) {
                mRefresh.refreshComplete();
            }
            dismissLoadingDialog();
            // Empties the previous response's list before it is replaced; the adapter holds
            // copies, so the visible rows remain.
            if (list != null) {
                list.clear();
            }
            if (data.getCode() == 200) {
                list = data.getData();
                // Page 1 replaces the adapter's rows and later pages append. For example, a
                // refresh that returns 0 items shows the empty view and marks the list fully
                // loaded, so load-more stops.
                if (page == 1) {
                    if (list.size() == 0) {
                        error_unknow.setVisibility(View.VISIBLE);
                        adapter.updateRes(list);
                        if (list.size() == 0){
                            mRefresh.loadAll();
                        }
                    } else {
                        error_unknow.setVisibility(View.GONE);
                        adapter.updateRes(list);
                    }
                } else {
                    // An empty later page means there is nothing more to load; addRes ignores an
                    // empty list, so the current rows stay.
                    if (list.size() == 0){
                        mRefresh.loadAll();
                    }
                    adapter.addRes(list);
                    error_unknow.setVisibility(View.GONE);
                }
            } else if (data.getCode() == 502 || data.getCode() == 301) {
                DialogUtils.singleBtnDialog(this, data.getMsg(), getString(R.string.confirm), data.getCode());
            }
        }, throwable -> {
            dismissLoadingDialog();
            // Lowers the page that load-more raised, so the next load-more asks for the same page
            // again; page never goes below 1.
            if (page > 1) {
                page--;
            }
            if (mRefresh != null) {
                mRefresh.refreshComplete();
            }
            showUnknowErr(throwable);
        });
    }

    /**
     * 获取积分规则
     */
    private void doGetScore() {
        // A failed rule request is ignored and leaves scoreRule as it was.
        ApiFactory.doGetScore().subscribe(data -> {
            if (data.getCode() == 200) {
                scoreRule=data.getData();
            }
        }, throwable -> {

        });
    }

    @Override
    protected void addListener() {
        // Pulling down restarts at page 1; pulling up loads the next page.
        mRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // page is raised before the request and lowered again on failure, so the next
                // load-more asks for the failed page again.
                page++;
                getUserScoreList();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                getUserScoreList();
            }
        });
        // throttleFirst passes the first click and drops the others within one second, so a double
        // tap opens only one screen.
        RxView.clicks(pointMall).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            Intent intent = new Intent(this, PointMallActivity.class);
            intent.putExtra("title", getString(R.string.point_mall));
            startActivity(intent);
        });

        RxView.clicks(sign).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            // Without a network only a toast appears; with one, the request is sent only when the
            // last summary says today is not signed yet.
            if (NetWorkUtil.isNetConnected(getActivity())) {
                // score info may be missing if loading it failed
                if (mUserScoreInfo != null && mUserScoreInfo.getData() != null
                        && mUserScoreInfo.getData().getSignSatus() == 0) {
                    showLoadingdialog();
                    User user = SpUtil.getUser();
                    ApiFactory.doSignIn(user.getUserAccount(), user.getSid()).subscribe(data -> {
                        dismissLoadingDialog();
                        if (data.getCode() == 200) {
                            // initData reloads the total, the rules and page 1; the views below
                            // are set at once from the sign-in response, so the streak shows
                            // before that reload answers.
                            initData();
                            signtv.setVisibility(View.VISIBLE);
                            sign.setVisibility(View.GONE);
                            signtv.setText(getString(R.string.sign_in_continuously) + data.getData().getSignDays() + getString(R.string.day));
                            // The result dialog reports the points earned and the streak from the
                            // sign-in response; its close callback does nothing.
                            DialogUtils.singleBtnDialogForSignIn(getActivity(), getString(R.string.get_points) + data.getData().getSignScore() + getString(R.string.get_points2), getString(R.string.sign_in_continuous) + data.getData().getSignDays() + getString(R.string.sign_in_continuous2), () -> {
                            });
                            getUserScoreList();
                        } else {
                            // A non-200 reply shows the server message and keeps the sign button
                            // available for another try.
                            showShortToast(data.getMsg());
                            signtv.setVisibility(View.GONE);
                            sign.setVisibility(View.VISIBLE);
                        }
                    }, throwable -> {
                        dismissLoadingDialog();
                        showShortToast(getString(R.string.sign_in_failure));
                        signtv.setVisibility(View.GONE);
                        sign.setVisibility(View.VISIBLE);
                    });
                }
            } else {
                showShortToast(getString(R.string.net_work_err_top));
            }
        });

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_point;
    }

    /**
     * Last rule dialog created from the action bar; each tap replaces it.
     */
    Dialog dialog;
}
