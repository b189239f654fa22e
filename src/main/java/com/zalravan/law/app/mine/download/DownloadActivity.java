/*
 * Shows the user's downloaded documents as a paged list fetched with ApiFactory.doGetAccessList(2,
 * page). Pull-to-refresh reloads from page 1, and load-more appends the next page. The action-bar
 * label "管理" switches FileDeleteAdapter into selection mode and shows the bottom bar; each
 * selection change reaches the activity as a MessageDeleteFile event on RxBus, which keeps the
 * delete button's count current. Deleting goes through removeServerNode, either for one swiped row
 * (with its position) or for all selected rows (comma-joined ids, position -1), and on success the
 * local list is pruned to match.
 */
package com.zalravan.law.app.mine.download;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.details.document.DocumentSendActivity;
import com.zalravan.law.app.home.details.document.DocunmentDetailActivity;
import com.zalravan.law.app.mine.node.adapter.NodeRecyclerItemClickListenr;
import com.zalravan.law.app.mine.node.adapter.RightDelItemListener;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.utils.FileUtil;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.RxBus;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.StringUtils;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.jakewharton.rxbinding2.view.RxView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

/**
 * 下载页面
 */
public class DownloadActivity extends BaseActivity implements ActionBarHelper.RightOnClickListener, NodeRecyclerItemClickListenr, RightDelItemListener {

    @BindView(R.id.recycler_download)
    RecyclerView mRecycler;
    @BindView(R.id.ptr_download)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.bottomView_all)
    TextView bottomViewAll;
    @BindView(R.id.bottomView_delete)
    TextView bottomViewDelete;
    @BindView(R.id.bottomView)
    RelativeLayout bottomView;
    @BindView(R.id.tv_bar_right)
    TextView tvBarRight;
    /**
     * 1-based page requested by getData. Load-more raises it before fetching, and getData lowers
     * it again when a fetch fails or there is no network, so it never drops below 1.
     */
    private int page = 1;
    /**
     * Holds both the loaded rows and the selection set that the bottom-bar buttons and the delete
     * flow read.
     */
    private FileDeleteAdapter fileDeleteAdapter;
    private RxBus rxBus;

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBarWithRightString(this, getString(R.string.mine_download), "管理", this);
        // Kept hidden until getData gets a non-empty first page, so "管理" cannot be pressed before
        // any rows exist.
        tvBarRight.setVisibility(View.INVISIBLE);
        mRefresh.setLastUpdateTimeRelateObject(getContext());
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Passing null makes the adapter create its own empty list. The activity is both the
        // row-click listener and the swipe-delete listener.
        fileDeleteAdapter = new FileDeleteAdapter(getLayoutInflater(), null, this, this);
        mRecycler.setAdapter(fileDeleteAdapter);
        rxBus = RxBus.getIntanceBus();
    }

    @Override
    protected void initData() {
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())){
            showNetErr();
            return;
        }
        getData();
    }

    @Override
    protected void addListener() {
        // The adapter posts the new selection size on each check change. Zero shows the plain
        // label; otherwise the count is appended, e.g. 3 selected gives "刪除(3)". Errors from the
        // bus are ignored.
        rxBus.doSubscribe(MessageDeleteFile.class, new Consumer<MessageDeleteFile>() {
            @Override
            public void accept(@NonNull final MessageDeleteFile deleteMessage) throws Exception {
                bottomViewDelete.setText(deleteMessage.getSize() == 0 ? "刪除" : "刪除(" + deleteMessage.getSize() + ")");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {

            }
        });

        mRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The page is advanced before the fetch because getData reads this.page; a failed
                // fetch puts it back.
                page = page + 1;
                getData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh drops the current selection and resets the label, so the count never
                // refers to rows from before the reload.
                bottomViewDelete.setText("删除");
                fileDeleteAdapter.clearSelect();
                page = 1;
                getData();
            }
        });

        // throttleFirst ignores further taps for one second after the first. Select all covers
        // only rows already loaded, e.g. 20 loaded rows give "刪除(20)" even if more pages exist on
        // the server.
        RxView.clicks(bottomViewAll).throttleFirst(1, TimeUnit.SECONDS).subscribe((o) -> {
            fileDeleteAdapter.selectAllType(true);
            bottomViewDelete.setText("刪除(" + fileDeleteAdapter.getItemCount() + ")");
        });
        RxView.clicks(bottomViewDelete).throttleFirst(1, TimeUnit.SECONDS).subscribe((o) -> {
            // An empty selection shows a toast instead of the confirm dialog. Confirming leads to
            // getDocumentsId, which builds the id list and starts the batch delete.
            if (fileDeleteAdapter.getGroupSet().size() > 0){
                DownloadActivity activity = this;

                    DialogUtils.doubleBtnConfirm(this, "确定删除吗?", "确定", "取消", () -> {
                        activity.getDocumentsId();
                    }, () -> {
                    });
            }else{
                showShortToast("请选择需要删除的文档");
            }
        });
    }

    /**
     * Loads the page held in this.page. Page 1 replaces all rows, or shows the no-data view and
     * hides the list if empty. Later pages are appended. The loading dialog is dismissed on both
     * result paths.
     */
    private void getData() {
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            // Without network, the load-more increment is undone so the next attempt asks for the
            // same page again.
            if (page > 1) {
                page--;
            }
            if (mRefresh != null) {
                mRefresh.refreshComplete();
            }
            showNetErr();
            return;
        }
        showLoadingdialog();
        ApiFactory.doGetAccessList(2, this.page).subscribe(listBaseBean -> {

            if (mRefresh != null) {
                mRefresh.refreshComplete();
            }
            List<DownloadInfo.DataBean> data = listBaseBean.getData();
            if (page == 1) {
                // An empty first page hides the manage label and the pull layout and calls loadAll
                // so no further pages are requested.
                if (data.size() == 0) {
                    tvBarRight.setVisibility(View.GONE);
                    showNodata();
                    mRefresh.loadAll();
                    mRefresh.setVisibility(View.GONE);
                } else {
                    tvBarRight.setVisibility(View.VISIBLE);
                    fileDeleteAdapter.updateRes(data);
                    mRefresh.setVisibility(View.VISIBLE);
                }
            } else {
                mRefresh.setVisibility(View.VISIBLE);
                tvBarRight.setVisibility(View.VISIBLE);
                // addRes ignores an empty list, so for an empty later page only loadAll takes
                // effect.
                if (data.size() == 0){
                    mRefresh.loadAll();
                }
                fileDeleteAdapter.addRes(data);
            }
            dismissLoadingDialog();
        }, throwable -> {
            if (mRefresh != null) {
                mRefresh.refreshComplete();
            }
            // For example, if loading page 3 fails, page goes back to 2, and the next load-more
            // requests 3 again.
            if (page > 1) {
                page--;
            }
            showShortToast(getString(R.string.net_work_err_toast));
            showUnknowErr(throwable);
            dismissLoadingDialog();
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_download;
    }

    /**
     * Does nothing while no rows are loaded. The mode is read from the label's own text, so that
     * text is the only record of which mode is on.
     */
    @Override
    public void onRightClick(View view) {
        if (fileDeleteAdapter.getData().isEmpty()) {
            return;
        }
        TextView view1 = (TextView) view;
        String text = view1.getText().toString();
        if (text.equals("管理")) {
            view1.setText("取消");
            bottomView.setVisibility(View.VISIBLE);
            bottomViewAll.setText("全选");
            fileDeleteAdapter.setChenkedboxVisibility(true);
            // LOAD_MORE turns off pull-to-refresh while selecting, since onRefreshBegin would
            // clear the selection.
            mRefresh.setMode(PtrFrameLayout.Mode.LOAD_MORE);
        } else if (text.equals("取消")) {
            view1.setText("管理");
            bottomView.setVisibility(View.GONE);
            bottomViewAll.setText("全选");
            bottomViewDelete.setText("刪除");
            // Hiding the checkboxes also clears the adapter's selection set, so the label is reset
            // to match.
            fileDeleteAdapter.setChenkedboxVisibility(false);
            mRefresh.setMode(PtrFrameLayout.Mode.BOTH);
        }
    }

    /**
     * Builds the expected local file name from the filtered title and the download path under
     * DOCUMENT_SAVE_PATH. If that file exists, it opens DocumentSendActivity, which also requires
     * a network connection. Otherwise it opens DocunmentDetailActivity with the detail URL plus
     * the StringUtils.changeTextSize() suffix.
     */
    @Override
    public void onNodeRecyclerItemClick(View v, int postion) {
        DownloadInfo.DataBean dataBean = fileDeleteAdapter.getItem(postion);
        String filename = FileUtil.createFileName(FileUtil.stringFilter(dataBean.getTitle()), dataBean.getDownloadPath());
        String path = GlobalConstant.DOCUMENT_SAVE_PATH + File.separator + filename;
        File file = new File(path);
        if (file.exists()) {
            if (NetWorkUtil.isNetConnected(this)) {
                DocumentSendActivity.start(getActivity(), dataBean.getTitle(), dataBean.getDownloadPath(), dataBean.getRelationId());
            } else {
                showShortToast(R.string.net_work_err_toast);
            }
        } else {
           DocunmentDetailActivity.start(getActivity(),dataBean.getTitle(),dataBean.getDetailURL() + StringUtils.changeTextSize(),
                    dataBean.getDownloadPath(),dataBean.getRelationId(),dataBean.getDetailURL());
        }
    }

    @Override
    public void delOnItemListener(int postion) {
        // A single-row delete passes that row's relation id and its position, so removeServerNode
        // removes only that row afterwards.
        DialogUtils.doubleBtnConfirm(DownloadActivity.this, "确定删除吗?", "确定", "取消", () -> {
            removeServerNode(String.valueOf(fileDeleteAdapter.getItem(postion).getRelationId()), postion);
        }, () -> {
        });
    }

    @SuppressLint("CheckResult")
    private void getDocumentsId() {
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            showShortToast(getString(R.string.net_work_err_toast));
            return;
        }
        showLoadingdialog();
        final StringBuilder str = new StringBuilder();
        Observable.fromIterable(fileDeleteAdapter.getGroupSet()).observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(nodeGroup -> {
                            // The comma is written only before the second and later ids.
                            if (str.length() > 0) {
                                str.append(",");
                            }
                            str.append(nodeGroup.getRelationId());
                        }, throwable -> {
                            dismissLoadingDialog();
                        },
                        () -> removeServerNode(str.toString(), -1));
    }

    /**
     * Sends a non-empty id string with the user account and channel code. On code 200, it removes
     * the row at position, or all selected rows when position is -1. Any other code shows the
     * server's message.
     */
    private void removeServerNode(@Nonnull String ids, int position) {
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            showShortToast(getString(R.string.net_work_err_toast));
            return;
        }
        if (!TextUtils.isEmpty(ids)) {
            Map<String, Object> params = new HashMap<>();
            params.put("userAccount", SpUtil.getUser().getUserAccount());
            params.put("relationIds", ids);
            params.put("channelCode", GlobalConstant.CHANNEL_CODE);

            if (NetWorkUtil.isNetConnected(this)) {
                ApiFactory.doDeleteDocument((params)).subscribe(baseBean -> {
                    if (baseBean.getCode() == 200) {
                        showShortToast("删除成功");
                        dismissLoadingDialog();
                        if (position != -1) {
                            doDelContentNotesResult(position);
                        } else {
                            doDelBatchContentNotesResult();
                        }
                        // If the local list is now empty, page 1 is reloaded so that remaining
                        // server rows or the no-data view appear.
                        if (fileDeleteAdapter.getData().size() == 0){
                            page = 1;
                            getData();
                        }
                    } else {
                        dismissLoadingDialog();
                        showShortToast(baseBean.getMsg());
                    }
                }, throwable -> {
                    dismissLoadingDialog();
                    showShortToast("删除文件失败");
                });
            }else{
                showShortToast(R.string.net_work_err_toast);
            }
        }
    }

    /**
     * The range notification makes later rows rebind, so their position tags, which the click and
     * checkbox handlers read, shift down by one.
     */
    private void doDelContentNotesResult(int postion) {
        fileDeleteAdapter.getData().remove(postion);
        fileDeleteAdapter.notifyDataChanged(postion);
    }

    /**
     * 批量删除
     */
    private void doDelBatchContentNotesResult() {
        // removeAll uses DataBean equality, as groupSet does. After clearSelect the count is 0, so
        // the label falls back to the plain text.
        fileDeleteAdapter.getData().removeAll(fileDeleteAdapter.getGroupSet());
        fileDeleteAdapter.clearSelect();
        fileDeleteAdapter.notifyDataChanged();
        bottomViewDelete.setText(fileDeleteAdapter.getGroupSet().size() == 0 ? "刪除" : "刪除(" + fileDeleteAdapter.getGroupSet().size() + ")");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        rxBus.unSubscribe(this);
    }
}
