/*
 * Lists the recorded video replays of one order and plays a tapped entry in LandVideoActivity. The
 * order number comes in as the "orderNo" intent extra. initView builds an empty list, and initData
 * checks the network before calling requestReplayList. The UserApi.getVideoUrls response either
 * replaces the adapter's contents or shows the empty view. A failed request ends the refresh
 * indicator and shows a network-error toast.
 */
package com.zalravan.law.rongcloud;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.UserApi;
import com.zalravan.law.app.home.details.video.LandVideoActivity;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.base.BaseResponse;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.model.VideoUrlInfo;
import com.zalravan.law.utils.NetworkUtils;
import com.zalravan.law.utils.UserManager;
import com.zalravan.law.utils.titlebar.TitleBarHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;

import java.util.List;

public class VideoReplayActivity extends BaseActivity {
    @BindView(R.id.recycler_viewed)
    RecyclerView mRecycler;
    @BindView(R.id.ptr_viewed)
    PtrClassicFrameLayout mRefresh;

    private VideoReplayAdapter adapter;
    private String orderNo;
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // orderNo is read before super.onCreate so it is already set when base-class setup runs.
        // If the extra is missing, the request is sent with a null order number.
        Intent data = getIntent();
        if(data != null){
            orderNo = data.getStringExtra("orderNo");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_replay;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        TitleBarHelper.setTitleBar(this, getString(R.string.video_replay), false, null);
        // Mode NONE turns off both pulling directions, so pulling never starts the handler that
        // bindListeners installs.
        mRefresh.setMode(PtrFrameLayout.Mode.NONE);
        mRefresh.setLastUpdateTimeRelateObject(getActivityContext());
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; onReplayListLoaded fills it.
        adapter = new VideoReplayAdapter(this, null);
        mRecycler.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        if (!NetworkUtils.isNetworkAvailable(MyApplication.getInstance())) {
            showNetErr();
            return;
        }
        requestReplayList();
    }

    @Override
    protected void bindListeners() {
        adapter.setOnItemClickListener((i, view) ->{
            onItemClick(i, view);
        });
        mRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {

                // no more than two pages are loaded
                if (page >= 2) {
                    // Once page has reached 2, load-more only ends the indicator and marks the
                    // list fully loaded, with no new request.
                    page = 2;
                    mRefresh.refreshComplete();

                    mRefresh.loadAll();
                } else {
                    page++;
                    requestReplayList();
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                page = 1;
                requestReplayList();
            }
        });

    }

    private void onItemClick(int i, View view){
        // Position i comes from the adapter's click callback. The entry's URL goes into the "url"
        // extra, and voipVideo is set to true.
        VideoUrlInfo.DataBean dataBean = adapter.getItem(i);

        Intent intent = new Intent(this, LandVideoActivity.class);
        intent.putExtra("url", dataBean.getUrl());
        intent.putExtra("voipVideo", true);
        startActivity(intent);
    }

    @SuppressLint("CheckResult")
    private void requestReplayList(){
        // The network check is repeated here because the pull handlers call this method directly,
        // not through initData.
        if (!NetworkUtils.isNetworkAvailable(MyApplication.getInstance())) {
            showNetErr();
            return;
        }
        // Both outcomes come back through the subscribe callbacks. The returned subscription is
        // not kept, which is why CheckResult is suppressed.
        UserApi.getVideoUrls(UserManager.getUser().getUserAccount(), UserManager.getUser().getSid(), orderNo)
                .subscribe((Response)->{
                    onReplayListLoaded(Response);
                }, e -> {
                    onRequestError(e);
                });
    }

    private void onReplayListLoaded(BaseResponse Response) throws Exception {
        // mRefresh is null-checked because the response can arrive after unbind has cleared the
        // bound views.
        if(mRefresh != null){
            mRefresh.refreshComplete();
        }
        // getData is cast to a list of DataBean. An empty list shows the empty view; any other
        // list replaces the adapter's contents.
        List<VideoUrlInfo.DataBean> dataBeans = (List<VideoUrlInfo.DataBean>) Response.getData();
        if(dataBeans.size() == 0){
            showEmpty();
        } else {
            if(dataBeans.size() == 0){
                mRefresh.loadAll();
            }
            adapter.setData(dataBeans);
        }
    }

    private void onRequestError(Throwable e) throws Exception{
        if(mRefresh != null){
            mRefresh.refreshComplete();
        }
        // The error itself is not shown; the user only sees a generic network-error toast.
        showShortToast(getString(R.string.net_work_err_toast));
    }
}
