/*
 * Shows one account's terminal videos in a grid. initData reads the userAccount extra and fetches
 * the list through ApiFactory, and the reply fills the adapter. Tapping a cell opens
 * LandVideoActivity with that video's URL after a network-type check. A selection mode, toggled by
 * the title-bar text, shows a bottom bar whose buttons are enabled only while the adapter reports
 * a selection. A fixed thread pool sized to the CPU count is handed to the adapter and shut down
 * in onDestroy.
 */
package com.zalravan.law.rongcloud.legalaidservices.chathistory.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.details.video.LandVideoActivity;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class VideoListActivity extends BaseActivity {
    private static final String TAG = "VideoListActivity";
    @BindView(R.id.iv_back)
    ImageButton mBtnBack;
    @BindView(R.id.tv_bar_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvSelect;
    @BindView(R.id.gridlist)
    GridView mGridView;
    @BindView(R.id.container_bottom)
    LinearLayout mContainerBottom;
    @BindView(R.id.ib_download)
    ImageButton mIbDownload;
    @BindView(R.id.ib_delete)
    ImageButton mIbDelete;

    // 缓存下载线程
    private ExecutorService mPool;
    private VideoListAdapter mAdapter;
    /**
     * Replaced wholesale by the server reply; item clicks index into it by grid position, so it
     * must match what the adapter shows.
     */
    private List<VideoItem.DataBean> mData = new ArrayList<>();
    /**
     * True means the next tap on the title-bar text enters selection mode; false means the tap
     * leaves it.
     */
    private boolean mIsEdit = true;

    /**
     * Account whose videos are listed, taken from the userAccount extra; it is null if the extra
     * is missing.
     */
    private String mUserAccount;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_image_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvSelect.setVisibility(View.INVISIBLE);
        mTvTitle.setText(getString(R.string.classification_video));
        // Both action buttons stay disabled until the adapter reports at least one selected item.
        mIbDownload.setEnabled(false);
        mIbDelete.setEnabled(false);

        //线程池大小与CPU核数一致
        mPool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
        // cols holds a third of the display width and rows a fifth of its height; for example,
        // 1080×1920 gives 360 and 384, and both are passed to the adapter.
        int cols = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() / 3;
        int rows = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight() / 5;

        // The adapter starts with no data; the list arrives later through updateRes.
        mAdapter = new VideoListAdapter(this, null, mGridView, cols, rows, mPool);
        mGridView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mUserAccount = intent.getStringExtra("userAccount");
        }
        Log.e(TAG, "userAccount : " + mUserAccount);

        // Runs even when the extra was absent, in which case null is sent as the target account.
        getTerminalVideoList(mUserAccount);
    }

    @Override
    protected void addListener() {
        // throttleFirst drops repeat clicks within one second, so a double tap calls finish only
        // once.
        RxView.clicks(mBtnBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish());
        mTvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsEdit) {
                    if (null != mAdapter) {
                        mAdapter.setIsEdit(true);
                    }
                    mTvSelect.setText(getString(R.string.cancel));
                    mContainerBottom.setVisibility(View.VISIBLE);
                    mIsEdit = false;
                } else {
                    if (null != mAdapter) {
                        mAdapter.setIsEdit(false);
                    }
                    mTvSelect.setText(getString(R.string.select));
                    mContainerBottom.setVisibility(View.INVISIBLE);
                    mIsEdit = true;
                }
            }
        });

        RxView.clicks(mIbDownload).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            showShortToast("download");
        });

        RxView.clicks(mIbDelete).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            showShortToast("delete");
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 移动网络下先确认，WIFI下直接播放
                if (NetWorkUtil.getNetworkType(VideoListActivity.this) == 2
                        || NetWorkUtil.getNetworkType(VideoListActivity.this) == 3
                        || NetWorkUtil.getNetworkType(VideoListActivity.this) == 4
                        || NetWorkUtil.getNetworkType(VideoListActivity.this) == 5) {
                    // Codes 2 to 5 open the video only after the user confirms; code 1 opens it
                    // directly, and any other code shows the network-error toast.
                    DialogUtils.doubleBtnConfirm(VideoListActivity.this, getString(R.string.in_the_mobile_network_if_continue), getString(R.string.continue_to), getString(R.string.cancel), () -> {
                        Intent intent = new Intent(VideoListActivity.this, LandVideoActivity.class);
                        // position indexes mData, which holds the latest list returned by the
                        // server.
                        intent.putExtra("url", mData.get(position).getUrl());
                        intent.putExtra("voipVideo", true);
                        startActivity(intent);
                    }, null);
                } else if (NetWorkUtil.getNetworkType(VideoListActivity.this) == 1) {
                    Intent intent = new Intent(VideoListActivity.this, LandVideoActivity.class);
                    intent.putExtra("url", mData.get(position).getUrl());
                    intent.putExtra("voipVideo", true);
                    startActivity(intent);
                } else {
                    showShortToast(getString(R.string.net_work_err_toast));
                }

            }
        });

        // Uses mAdapter created in initView, so addListener must run after initView.
        mAdapter.setCheckListener(new VideoListAdapter.OnCheckListener() {
            @Override
            public void onCheck(int totalSelectedNum) {
                // A count of zero greys out and disables both buttons; any other count enables
                // them with the active icons.
                if (totalSelectedNum == 0) {
                    mIbDownload.setImageDrawable(getResources().getDrawable(R.mipmap.ic_img_download_disable));
                    mIbDelete.setImageDrawable(getResources().getDrawable(R.mipmap.ic_img_delete_disable));
                    mIbDownload.setEnabled(false);
                    mIbDelete.setEnabled(false);
                } else {
                    mIbDownload.setImageDrawable(getResources().getDrawable(R.mipmap.ic_img_download_enable));
                    mIbDelete.setImageDrawable(getResources().getDrawable(R.mipmap.ic_img_delete_enable));
                    mIbDownload.setEnabled(true);
                    mIbDelete.setEnabled(true);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        shutdownAndAwaitTermination(mPool);
    }

    private void shutdownAndAwaitTermination(ExecutorService pool) {
        // shutdownNow interrupts running jobs and drops queued ones; nothing here waits for them
        // to end.
        pool.shutdownNow();
    }

    private void getTerminalVideoList(String userAccount) {
        // When offline, the method logs and returns before the loading dialog appears.
        if (!NetWorkUtil.isNetConnected(getContext())) {
            Log.e(TAG, "network unavailable");
            return;
        }
        showLoadingdialog();
        User user = SpUtil.getUser();
        if (user == null) {
            return;
        }
        // Sends the logged-in user's account and sid plus the target account; both the success and
        // error paths dismiss the loading dialog.
        ApiFactory.doGetTerminalVideoList(user.getUserAccount(), user.getSid(), userAccount)
                .subscribe(data -> {
                    dismissLoadingDialog();
                    // Code 200 with a non-empty list refreshes the adapter; a null or empty list
                    // leaves the adapter untouched.
                    if (200 == data.getCode()) {
                        mData = data.getData();
                        if (null != mData && mData.size() > 0) {
                            mAdapter.updateRes(mData);
                        } else {
                            Log.e(TAG, "no data");
                        }
                    } else if (502 == data.getCode() || 301 == data.getCode()) {
                        SpUtil.setData("enterOrder", true);
                        DialogUtils.singleBtnDialog(getActivity(), data.getMsg(), getString(R.string.confirm), data.getCode());
                    } else {
                        Log.e(TAG, "2222 no data");
                    }
                }, throwable -> {
                    Log.e(TAG, "doGetTerminalVideoList throwable: " + throwable.getMessage());
                    dismissLoadingDialog();
                    Log.e(TAG, "no data");
                });
    }
}
