/*
 * Shows the signed-in user's video-call orders page by page and acts on a tapped order according
 * to its status. Every load goes through requestVoipList, which sends the shared page counter.
 * Refresh, onResume and becoming visible reset the counter to 1, load-more increments it, and each
 * failure steps it back so the next load-more asks for the same page. Status 3, and status 4 with
 * under 1800 of call time, start a new video call through VoipCallManager. Status 4 with 1800 or
 * more, and status 6, open VideoReplayActivity for the order.
 */
package com.zalravan.law.rongcloud;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.UserApi;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.base.BaseFragment;
import com.zalravan.law.base.BaseResponse;
import com.zalravan.law.common.Constants;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.model.VoipListInfo;
import com.zalravan.law.utils.NetworkUtils;
import com.zalravan.law.utils.UserManager;
import com.zalravan.law.utils.dialog.DialogUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;

import io.rong.callkit.RongCallKit;

import java.util.ArrayList;
import java.util.List;

public class VoipListFragment extends BaseFragment {
    private final String tag = VoipListFragment.class.getSimpleName();

    @BindView(R.id.recycler_consult)
    RecyclerView mRecycler;
    @BindView(R.id.ptr_consult)
    PtrClassicFrameLayout mRefresh;

    private VoipListAdapter adapter;
    private List<VoipListInfo> voipList = new ArrayList<>();
    /**
     * page is the 1-based page number for the next request. It is only decremented while above 1,
     * so it never drops below 1.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_voip_replay_list;
    }

    @Override
    protected void initView(View view) {
        mRefresh.setLastUpdateTimeRelateObject(getContext());
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new VoipListAdapter(getContext(), null);
        mRecycler.setAdapter(adapter);
    }

    /**
     * Nothing is loaded here; onResume and onHiddenChanged start the loading.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void bindListeners() {
        mRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                page++;
                requestVoipList();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                requestVoipList();
            }
        });

        // The click listener is set here rather than in initView, so initView must have created
        // the adapter first.
        adapter.setOnItemClickListener((i, view) -> {
            onItemClick(i, view);
        });
    }

    private void onItemClick(int i, View view){
        // Taps are ignored unless a user is logged in.
        if(UserManager.isLogin()) {
            VoipListInfo info = adapter.getItem(i);
            if(3 == info.getOrderStatus()){
                User user = UserManager.getUser();
                // Passes the caller's account, nickname, avatar and sid, then the order's account,
                // lawyer name and avatar, with the video media type, the order number and the call
                // time recorded so far.
                VoipCallManager.getInstance().startCall(getActivity(), user.getUserAccount(), user.getNickName(),
                        user.getImageUrl(), user.getSid(), info.getUserAccount(),info.getLawyerName(), info.getImageUrl(),
                        RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO, info.getOrderNo(), info.getCallTime());
            } else if(4 == info.getOrderStatus()){
                // calls shorter than 30 minutes are placed again, longer ones open the replay
                if(info.getCallTime() < 30 * 60){
                    // Reached when the call time is below 30 * 60 = 1800. For example, 1200 places
                    // the call again, while exactly 1800 goes to the replay branch.
                    User user = UserManager.getUser();
                    VoipCallManager.getInstance().startCall(getActivity(), user.getUserAccount(), user.getNickName(),
                            user.getImageUrl(), user.getSid(), info.getUserAccount(),info.getLawyerName(), info.getImageUrl(),
                            RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO, info.getOrderNo(), info.getCallTime());
                } else {
                    Intent intent = new Intent(getActivity(), VideoReplayActivity.class);
                    intent.putExtra("orderNo", info.getOrderNo());
                    startActivity(intent);
                }
            } else if(5 == info.getOrderStatus()){
                // no action for this status
            } else if(6 == info.getOrderStatus()){
                // Status 6 always opens the replay, whatever the call time.
                Intent intent = new Intent(getActivity(), VideoReplayActivity.class);
                intent.putExtra("orderNo", info.getOrderNo());
                startActivity(intent);
            }
        }
    }

    @SuppressLint("CheckResult")
    private void requestVoipList(){
        if (!NetworkUtils.isNetworkAvailable(MyApplication.getInstance())) {
            // Without a network, the pull indicator is stopped and a load-more increment is
            // undone. For example, page 3 goes back to 2, so the next load-more asks for page 3
            // again.
            if(mRefresh != null){
                mRefresh.refreshComplete();
            }
            if(page > 1){
                page--;
            }
            showNetErr();
            return;
        }
        // Constants.PAGE_SIZE sets how many items each page holds. The returned subscription is
        // not kept, which is why CheckResult is suppressed.
        UserApi.getVoipList(UserManager.getUser().getUserAccount(), UserManager.getUser().getSid(), page, Constants.PAGE_SIZE)
                .subscribe((Response)->{
                    onVoipListLoaded(Response);
                }, e -> {
                    onRequestError(e);
                });
    }

    private void onVoipListLoaded(BaseResponse Response) throws Exception{
        if(mRefresh != null){
            mRefresh.refreshComplete();
        }
        // Any non-200 code undoes a load-more increment, the same way a network failure does.
        if(Response.getCode() != 200 && page > 1){
            page--;
        }
        if (Response.getCode() == 200) {
            List<VoipListInfo> voipListInfos = (List<VoipListInfo>) Response.getData();
            voipList.addAll(voipListInfos);
            // Page 1 replaces the adapter's contents, or shows the empty view when nothing came
            // back. Later pages are appended, and an empty later page marks the list fully loaded.
            if(page == 1) {
                if(voipListInfos.size() == 0){
                    showEmpty();
                } else {
                    if(voipListInfos.size() == 0){
                        mRefresh.loadAll();
                    }
                    adapter.setData(voipListInfos);
                }
            } else {
                if(voipListInfos.size() == 0){
                    mRefresh.loadAll();
                }
                adapter.addData(voipListInfos);
            }
        } else if (Response.getCode() == 502 || Response.getCode() == 301) {
            // Codes 502 and 301 show a dialog through DialogUtils.showCodeDialog with the server
            // message and the code. Any other code only shows the message as a toast.
            DialogUtils.showCodeDialog(getActivity(), Response.getMsg(), getString(R.string.confirm), Response.getCode());
        } else {
            showShortToast(Response.getMsg());
        }
    }

    private void onRequestError(Throwable e) throws Exception{
        if(mRefresh != null){
            mRefresh.refreshComplete();
        }
        // A failed load-more is undone so the page number still points at the last page that
        // loaded.
        if(page > 1){
            page--;
        }
        showShortToast(getString(R.string.net_work_err_toast));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the list restarts from page 1.
        if(!hidden){
            page = 1;
            requestVoipList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume also restarts from page 1, so returning to the screen fetches the first page
        // again.
        page = 1;
        requestVoipList();
    }
}
