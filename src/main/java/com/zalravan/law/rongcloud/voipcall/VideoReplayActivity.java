/*
 * Shows the recorded video replays for one call order, whose number arrives in the orderNo intent
 * extra. On start it checks the network and fetches the replay list for that order. Each
 * successful, non-empty result replaces the adapter's contents. Tapping an item checks the network
 * type and opens LandVideoActivity with the item's url, asking for confirmation first on some
 * types.
 */
package com.zalravan.law.rongcloud.voipcall;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.details.video.LandVideoActivity;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.model.VideoUrlInfo;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.ToastUtil;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class VideoReplayActivity extends BaseActivity {
    @BindView(R.id.recycler_viewed)
    RecyclerView mRecycler;
    @BindView(R.id.ptr_viewed)
    PtrClassicFrameLayout mRefresh;
    private int page = 1;
    private VideoReplayAdapter mAdapter;
    private String mOrderNo;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_replay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // Read before super.onCreate so the order number is already set when the base class's
            // onCreate runs.
            mOrderNo = intent.getStringExtra("orderNo");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBar(this, getString(R.string.video_replay), false, null);
        // Mode.NONE turns off both the pull-down refresh gesture and the pull-up load-more gesture
        // on this frame.
        mRefresh.setMode(PtrFrameLayout.Mode.NONE);
        mRefresh.setLastUpdateTimeRelateObject(getContext());
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no items; getData fills it later.
        mAdapter = new VideoReplayAdapter(this, null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            showNetErr();
            return;
        }
        getData();
    }

    @Override
    protected void addListener() {
        mAdapter.setListener((position, view) -> {
            // Network types 2 to 5 show a two-button dialog, and only the continue button starts
            // playback. Type 1 plays at once. Any other value shows the network error toast.
            if (NetWorkUtil.getNetworkType(this) == 2 || NetWorkUtil.getNetworkType(this) == 3
                    || NetWorkUtil.getNetworkType(this) == 4 || NetWorkUtil.getNetworkType(this) == 5) {

                DialogUtils.doubleBtnConfirm(this, getString(R.string.in_the_mobile_network_if_continue),
                        getString(R.string.continue_to), getString(R.string.cancel), () -> {
                            startPlayActivity(position);

                        }, null);
            } else if (NetWorkUtil.getNetworkType(this) == 1) {
                startPlayActivity(position);
            } else {
                ToastUtil.show(getString(R.string.net_work_err_toast));
            }
        });
        mRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Caps paging at two. From page 1, the first load-more moves to page 2 and
                // fetches. Any later load-more keeps page at 2, stops the spinner and marks
                // everything as loaded.
                if (page >= 2) {
                    page = 2;
                    mRefresh.refreshComplete();
                    mRefresh.loadAll();
                } else {
                    page++;
                    getData();
                }

            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh restarts at page 1 and fetches again.
                page = 1;
                getData();
            }
        });

    }

    private void startPlayActivity(int pos) {
        // pos must be a valid index into the adapter's current list.
        VideoUrlInfo.DataBean item = mAdapter.getItem(pos);
        Intent intent = new Intent(VideoReplayActivity.this, LandVideoActivity.class);
        intent.putExtra("url", item.getUrl());
        intent.putExtra("voipVideo", true);
        startActivity(intent);
    }

    private void getData() {
        // Checked again here because the load-more and refresh handlers call getData directly and
        // skip the check in initData.
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            showNetErr();
            return;
        }
        // The request sends only the stored user's account and sid plus the order number; page is
        // not part of it, and a non-empty result replaces the whole adapter list.
        ApiFactory.doGetVideoUrl(SpUtil.getUser().getUserAccount(), SpUtil.getUser().getSid(), mOrderNo)
                .subscribe(result -> {
                    // The view field may already have been cleared by unbind when the response
                    // arrives, hence the null check before ending the spinner.
                    if (mRefresh != null) {
                        mRefresh.refreshComplete();
                    }
                    List<VideoUrlInfo.DataBean> data = result.getData();
                    // An empty result shows the no-data view and leaves any rows already in the
                    // adapter in place.
                    if (data.size() == 0) {
                        showNodata();
                    } else {
                        if (data.size() == 0) {
                            mRefresh.loadAll();
                        }
                        mAdapter.updateRes(data);
                    }
                }, throwable -> {

                    if (mRefresh != null) {
                        mRefresh.refreshComplete();
                    }
                    // Any failure ends the spinner and shows a generic network error toast; the
                    // list keeps its previous contents.
                    showShortToast(getString(R.string.net_work_err_toast));

                });
    }
}
