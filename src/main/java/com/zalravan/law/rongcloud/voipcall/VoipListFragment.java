/*
 * Shows a paged list of the user's video-call orders and sends taps on them either into a new
 * video call or to the replay screen. Pull-down refresh, onResume and becoming visible all reset
 * page to 1 and call getData, while pull-up load-more advances page. getData captures the
 * requested page and shows the host's loading dialog. On a successful response it replaces the
 * adapter list for page 1 or appends to it for later pages, and it steps page back when a later
 * page fails. The host must be a ConsultListActivity, because the loading-dialog calls cast the
 * attached context to it.
 */
package com.zalravan.law.rongcloud.voipcall;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.mine.consult.consults.ConsultListActivity;
import com.zalravan.law.base.BaseFragment;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.model.VoipListInfo;
import com.zalravan.law.rongcloud.RCUtil;
import com.zalravan.law.rongcloud.RongCallKit;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.dialog.DialogUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class VoipListFragment extends BaseFragment {
    @BindView(R.id.recycler_consult)
    RecyclerView mRecycler;
    @BindView(R.id.ptr_consult)
    PtrClassicFrameLayout mRefresh;
    private final String TAG = VoipListFragment.class.getName();
    private ListVoipReplayAdapter mAdapter;
    private Context mContext;
    /**
     * Collects the items of every successful page as they arrive.
     */
    private List<VoipListInfo> data = new ArrayList<>();
    /**
     * The next page to request; 1 is the first page.
     */
    private int page = 1;
    private boolean isUpdateDataNow = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_voip_list;
    }

    @Override
    protected void initView(View rootView) {
        mRefresh.setLastUpdateTimeRelateObject(getContext());
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ListVoipReplayAdapter(getContext(), null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected void addListener() {
        mRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Load-more advances page before fetching; getData undoes the step if that page
                // fails.
                page += 1;
                getData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                getData();
            }
        });
        mAdapter.setListener((position, view) -> {
            // Taps do nothing unless a user is logged in.
            if (SpUtil.isLogin()) {
                VoipListInfo item = mAdapter.getItem(position);
                // Follows the same rule as the row labels. Status 3, or status 4 with a call time
                // under 1800, starts a new video call using the stored user and the item's lawyer,
                // order number and call time. Status 4 at 1800 or more, or status 6, opens replays
                // only when saveVideo is "1". Status 5 and any other value do nothing.
                if (3 == item.getOrderStatus()) {
                    User user = SpUtil.getUser();
                    RCUtil.getInstance().prepareToStartSingleCall(getActivity(),user.getUserAccount(), user.getNickName()
                            , user.getImageUrl(), user.getSid(), item.getUserAccount(), item.getLawyerName()
                            , item.getImageUrl(), RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO, item.getOrderNo(), item.getCallTime());

                } else if (4 == item.getOrderStatus()) {
                    if (item.getCallTime() < 1800) {
                        //未完成
                        isUpdateDataNow = false;
                        User user = SpUtil.getUser();
                        RCUtil.getInstance().prepareToStartSingleCall(getActivity(),user.getUserAccount(), user.getNickName()
                                , user.getImageUrl(), user.getSid(), item.getUserAccount(), item.getLawyerName()
                                , item.getImageUrl(), RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO, item.getOrderNo(), item.getCallTime());

                    } else {
                        //已完成
                        if ("1".equals(item.getSaveVideo())) {
                            startVideoListActivity(item.getOrderNo());
                        }
                    }
                } else if (6 == item.getOrderStatus()) {
                    //已完成
                    if ("1".equals(item.getSaveVideo())) {
                        startVideoListActivity(item.getOrderNo());
                    }
                }

            }
        });

    }

    private void startVideoListActivity(String orderNo) {
        // Passes the order number to VideoReplayActivity, which reads it from the orderNo extra.
        Intent intent = new Intent(getActivity(), VideoReplayActivity.class);
        intent.putExtra("orderNo", orderNo);
        startActivity(intent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for the ConsultListActivity casts in getData.
        mContext = context;
    }

    private void getData() {
        // When offline, stops the spinner and, for a page above 1, steps page back so the same
        // page is requested next time. Example: load-more raised page to 3, there is no network,
        // and page returns to 2.
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            if (mRefresh != null) {
                mRefresh.refreshComplete();
            }
            if (page > 1) {
                page--;
            }
            showNetErr();
            return;
        }
        // Captured so the callbacks know which page this response belongs to, even if page has
        // changed in the meantime.
        final int requestPage = page;
        ((ConsultListActivity) mContext).showLoadingdialog();
        ApiFactory.doGetVideoOrderList(SpUtil.getUser().getUserAccount(), SpUtil.getUser().getSid()
                , requestPage, GlobalConstant.PAGESIZE).subscribe(listBaseBean -> {
                    ((ConsultListActivity) mContext).dismissLoadingDialog();
                    if (mRefresh != null) {
                        mRefresh.refreshComplete();
                    }
                    // A failed later page steps page back only if no other request has moved it.
                    // Requested 3 with page still at 3 gives 2; if a refresh has reset page to 1
                    // in the meantime, it stays at 1.
                    if (listBaseBean.getCode() != 200 && requestPage > 1 && page == requestPage) {
                        page--;
                    }
                    if (listBaseBean.getCode() == 200) {
                        List<VoipListInfo> data = listBaseBean.getData();

                        this.data.addAll(data);
                        // Page 1 replaces the adapter list, or shows the no-data view instead when
                        // it is empty. Later pages are appended, and an empty later page marks the
                        // list as fully loaded.
                        if (requestPage == 1) {
                            if (data.size() == 0) {
                                showNodata();
                            } else {
                                if (data.size() == 0) {
                                    mRefresh.loadAll();
                                }
                                mAdapter.updateRes(data);


                            }
                        } else {
                            if (data.size() == 0) {
                                mRefresh.loadAll();
                            }
                            mAdapter.addRes(data);

                        }
                    } else if (listBaseBean.getCode() == 502 || listBaseBean.getCode() == 301) {
                        // Codes 502 and 301 set the enterOrder flag through SpUtil and show a
                        // one-button dialog with the server's message, passing the code along.
                        SpUtil.setData("enterOrder", true);
                        DialogUtils.singleBtnDialog(getActivity(), listBaseBean.getMsg(), getString(R.string.confirm), listBaseBean.getCode());
                    } else {
                        // Any other code only toasts the server's message.
                        showShortToast(listBaseBean.getMsg());
                    }
                },
                throwable -> {

                    ((ConsultListActivity) mContext).dismissLoadingDialog();
                    if (mRefresh != null) {
                        mRefresh.refreshComplete();
                    }
                    // Same rollback as for a non-200 code: only a later page, and only while page
                    // still equals the requested one.
                    if (requestPage > 1 && page == requestPage) {
                        page--;
                    }
                    showShortToast(getString(R.string.net_work_err_toast));

                });
    }

    /**
     * Any message it receives restarts from page 1 and reloads.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            page = 1;
            getData();
        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again reloads from page 1.
        if (!hidden) {
            page = 1;
            getData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // autoRefresh starts the refresh handler, so each resume reloads from page 1.
        mRefresh.autoRefresh();
    }
}
