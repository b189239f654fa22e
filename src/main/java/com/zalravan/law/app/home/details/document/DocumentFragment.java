/*
 * Shows a paged list of documents for the content id given in the fragment arguments, inside a
 * QuestionDetailActivity host. getData fetches page `page` for that id with relation type 5. Page
 * 1 replaces the adapter rows and later pages are appended; after each successful load the host
 * receives the titles of every loaded item. Load-more on the pull layout advances the page and
 * calls getData, and a failed request steps the page back. While the host's speech setting is
 * shown, scrolling hides and shows the speech view, and opening an item first pauses reading and
 * asks for confirmation.
 */
package com.zalravan.law.app.home.details.document;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.details.ContentDetailInfo;
import com.zalravan.law.app.home.details.QuestionDetailActivity;
import com.zalravan.law.base.BaseFragment;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.utils.FileUtil;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.StringUtils;
import com.zalravan.law.utils.dialog.DialogUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import zlc.season.rxdownload2.RxDownload;

public class DocumentFragment extends BaseFragment {


    @BindView(R.id.recycler_document)
    RecyclerView mRecycler;
    @BindView(R.id.refresh_document)
    PtrClassicFrameLayout mRefresh;
    /**
     * One-based number of the last requested page. getData reads it, load-more advances it and a
     * failed request steps it back.
     */
    private int page = 1;
    private DocumentAdapter mAdapter;
    private RxDownload rxDownload;
    /**
     * Sent unchanged with every page request.
     */
    private int relationType = 5;
    private String contentId;
    /**
     * Titles of all loaded items, rebuilt after each load and handed to the host activity.
     */
    List<String> datas;
    private List<ContentDetailInfo.DataBean> data;
    private QuestionDetailActivity parentActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_document;
    }

    @Override
    protected void initView(View view) {
        // The host must be a QuestionDetailActivity or this cast throws; the fragment calls the
        // host's speech fields and methods throughout.
        parentActivity = (QuestionDetailActivity) getActivity();
        page = 1;
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts empty; initData then loads page 1.
        mAdapter = new DocumentAdapter(getContext(), null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        rxDownload = RxDownload.getInstance(getContext());
        // The arguments must carry "contentId"; a fragment created without arguments fails here
        // with a NullPointerException.
        contentId = getArguments().getString("contentId");
        page = 1;
        getData();
    }

    private void getData() {
        // When offline, no request is made and the list stays as it was.
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            showNetErr();
            return;
        }
        ApiFactory.doGetContentDetailByTypeAndPage(page, contentId, relationType).subscribe(listBaseBean -> {
            Log.e("contentId", "getData: " + contentId);
            Log.e("111", "getData: " + relationType);
            // The response can arrive after the view binding has cleared mRefresh, hence the null
            // checks.
            if (mRefresh != null) {
                mRefresh.refreshComplete();
            }
            data = listBaseBean.getData();
            // On page 1 the rows are replaced, or the no-data state is shown if the page is empty.
            // On later pages the rows are appended, and an empty page marks the list as fully
            // loaded.
            if (page == 1) {
                if (data.size() == 0) {
                    showNodata();
                } else {
                    if (data.size() == 0) {
                        mRefresh.loadAll();
                    }
                    mAdapter.updateRes(data);
                }
            } else {
                if (data.size() == 0 && mRefresh != null) {
                    mRefresh.loadAll();
                }
                mAdapter.addRes(data);
            }
            // Built from the adapter's whole list, not just this page, so the host always gets
            // every title loaded so far. For example, after pages of 10 and 4 items it receives 14
            // titles.
            datas = new ArrayList<>();
            for (int i = 0; i < mAdapter.data.size(); i++) {
                datas.add(mAdapter.data.get(i).getRelationName());
            }
            parentActivity.setDatas(datas);
            // After an appended page, continueRead is called on the host's manager if the speech
            // setting is shown and the host is speaking.
            if (page != 1 &&  parentActivity.showSpeakSetting && parentActivity.isSpeaking) {
                parentActivity.manager.continueRead();
            }
        }, throwable -> {
            if (mRefresh != null) {
                mRefresh.refreshComplete();
            }
            // Undoes the load-more increment so the next attempt asks for the same page. A failed
            // page 3 leaves page at 2, and the next load-more requests 3 again.
            if (page > 1) {
                page--;
            }
        });
    }

    @Override
    protected void addListener() {
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // This applies only while the host shows its speech setting: any scroll hides the
                // speech view, and it is shown again once scrolling stops.
                if (parentActivity.showSpeakSetting) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        parentActivity.showSpeakView();
                    } else {
                        parentActivity.hideSpeakView();
                    }
                }
            }

        });
        mRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
                    // When offline, the layout leaves its loading state at once and no request is
                    // made.
                    frame.refreshComplete();
                    showNetErr();
                    return;
                }
                // Each load-more increments page before fetching, or asks for page 1 again while
                // nothing has loaded, e.g. after an offline start. Pull-to-refresh does nothing.
                page = mAdapter.getItemCount() == 0 ? 1 : page + 1;
                getData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }
        });
        mAdapter.setListener((position, v) -> {
            // With the speech setting shown, reading is paused and the user must confirm before
            // leaving. Confirming opens the item and then stops the host's reading; cancelling
            // resumes it.
            if (parentActivity.showSpeakSetting) {
                parentActivity.onSpeakPause();
                DialogUtils.doubleBtnConfirm(parentActivity, "是否结束语音朗读并跳转？", getString(R.string.confirm),
                        getString(R.string.cancel),
                        () -> {
                            ContentDetailInfo.DataBean item = mAdapter.getItem(position);
                            String name = FileUtil.stringFilter(item.getRelationName());
                            final String filenameTemp = FileUtil.createFileName(name, item.getDownloadPath());
                            String filename = filenameTemp;
                            final File zipFile = new File(GlobalConstant.DOCUMENT_SAVE_PATH + File.separator + filename);
                            // A saved file opens the send screen. Otherwise the detail screen
                            // opens, with StringUtils.changeTextSize() appended to the relation
                            // path. The file name is built as in DocumentAdapter, so both agree on
                            // which files exist.
                            if (zipFile.exists()) {
                                DocumentSendActivity.start(getActivity(), item.getRelationName(), item.getDownloadPath(), item.getRelationId());

                            } else {
                                DocunmentDetailActivity.start(getActivity(), item.getRelationName(), item.getRelationPath() + StringUtils.changeTextSize(),
                                        item.getDownloadPath(), item.getRelationId(), item.getSharePath());
                            }
                            parentActivity.stop();
                        }, () -> {
                            parentActivity.onSpeakResume();
                        });
            } else {
                // Same item-opening logic as the confirm action above, without the speech pause.
                ContentDetailInfo.DataBean item = mAdapter.getItem(position);
                String name = FileUtil.stringFilter(item.getRelationName());
                final String filenameTemp = FileUtil.createFileName(name, item.getDownloadPath());
                String filename = filenameTemp;
                final File zipFile = new File(GlobalConstant.DOCUMENT_SAVE_PATH + File.separator + filename);
                if (zipFile.exists()) {
                    DocumentSendActivity.start(getActivity(), item.getRelationName(), item.getDownloadPath(), item.getRelationId());

                } else {
                    DocunmentDetailActivity.start(getActivity(), item.getRelationName(), item.getRelationPath() + StringUtils.changeTextSize(),
                            item.getDownloadPath(), item.getRelationId(), item.getSharePath());
                }
            }

        });
    }

}
