/*
 * Plays one video fetched by id and lists entries of the same class beneath it. After a network
 * check, initData starts two independent requests: the detail for the id, which sets up and starts
 * the player, and page one of the class's content list, which fills the adapter. Both
 * subscriptions go into one CompositeDisposable that is disposed in onDestroy. Tapping a row runs
 * showDetail with that row's id, so the same player and text views are refilled in place. Pause,
 * resume and release follow the activity lifecycle.
 */
package com.zalravan.law.app.home.subject;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.adapter.VideoDetailsAdapter;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.model.ContentDetailMode;
import com.zalravan.law.model.ContentListMode;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.widget.video.DetailsVideoCustomize;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * A subject video: the player, its title, source and time, and the other videos of its class
 * below; tapping one of them plays it here. Extras: id (long), classCode.
 */
public class VideoDetailsActivity extends BaseActivity {
    @BindView(R.id.layout_back)
    LinearLayout mBack;
    @BindView(R.id.tv_beisu)
    TextView mBeisu;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.video_title)
    TextView mTitle;
    @BindView(R.id.video_source)
    TextView mSource;
    @BindView(R.id.course_layout)
    LinearLayout mLayout;
    @BindView(R.id.ll_actionBar)
    LinearLayout ll_actionBar;
    @BindView(R.id.view_status)
    View view_status;
    @BindView(R.id.video_time)
    TextView mTime;
    /**
     * Found with findViewById in initView rather than annotated, and used by every lifecycle
     * method below.
     */
    private DetailsVideoCustomize mVideo;
    private VideoDetailsAdapter mAdapter;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setViewStatusHeight(this);
        mVideo = findViewById(R.id.mVideo);
        mVideo.hideFullButton();
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list; the content-list request fills it later through setNewData.
        mAdapter = new VideoDetailsAdapter(new ArrayList<>());
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        if (!NetWorkUtil.isNetConnected(getContext())) {
            showNetErr();
            return;
        }
        // A missing id extra becomes 0, and that value is still requested.
        showDetail(getIntent().getLongExtra("id", 0));
        // Requests only the first page of GlobalConstant.PAGESIZE entries, filtered by the saved
        // area code and the class code; no further pages are loaded here.
        disposables.add(ApiFactory.doGetContentList(1, GlobalConstant.PAGESIZE, SpUtil.getAdCode(),
                getIntent().getStringExtra("classCode"), 0L, "")
                .subscribe(result -> {
                    // A non-200 code or null data leaves the list unchanged, and a failed request
                    // only prints its stack trace, with no message on screen.
                    if (result.getCode() == 200 && result.getData() != null) {
                        List<ContentListMode> videos = new ArrayList<>();
                        for (ContentListMode mode : result.getData()) {
                            // Keeps only entries whose content type is 1, so the list can be
                            // shorter than the page size, or empty.
                            if (mode.getContentType() == 1) {
                                videos.add(mode);
                            }
                        }
                        mAdapter.setNewData(videos);
                    }
                }, Throwable::printStackTrace));
    }

    private void showDetail(long id) {
        // doFinally closes this dialog after success, error or disposal alike.
        showLoadingdialog();
        disposables.add(ApiFactory.doGetContentDetail(id)
                .doFinally(this::dismissLoadingDialog)
                .subscribe(result -> {
                    ContentDetailMode mode = result.getData();
                    // On any of these conditions the off-shelf error is shown and the player,
                    // texts and info block are left as they were.
                    if (result.getCode() != 200 || !result.getExistContent() || mode == null) {
                        showErr(ERROR_PULL_OFF_SHELVES);
                        return;
                    }
                    mTitle.setText(mode.getTitle());
                    mSource.setText(getString(R.string.source) + mode.getSource());
                    mTime.setText(mode.getDateTime());
                    // The info block becomes visible only after a detail has loaded.
                    mLayout.setVisibility(View.VISIBLE);
                    mVideo.setUp(mode.getLinkAddress(), true, mode.getTitle());
                    mVideo.startPlayLogic();
                }, this::showErr));
    }

    @Override
    protected void addListener() {
        mBack.setOnClickListener(v -> finish());
        // The speed choices are the player's own row, shown and hidden from here.
        mBeisu.setOnClickListener(v -> {
            View beisu = mVideo.getBeisuRelativeLayout();
            beisu.setVisibility(beisu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        });
        // Reads the row from the adapter's current data, so after setNewData a position maps to
        // the new list's id.
        mAdapter.setOnItemClickListener((adapter, view, position) -> showDetail(mAdapter.getData().get(position).getId()));
    }

    @Override
    protected void onPause() {
        // Playback pauses whenever the activity leaves the foreground and resumes when it returns.
        mVideo.getCurrentPlayer().onVideoPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mVideo.getCurrentPlayer().onVideoResume(false);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing drops any pending request, so its callbacks do not reach views of the ended
        // activity. The player is released after that.
        disposables.dispose();
        mVideo.getCurrentPlayer().release();
    }
}
