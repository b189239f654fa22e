/*
 * Shows the user's note groups in a paged pull-to-refresh list and lets them delete groups one at
 * a time or, in a manage mode, several at once. Loading goes through getData, which builds a
 * request map and asks NodePresenter, which answers with notesContentListResult or
 * notesContentListThrowable; the page field is the shared paging cursor, raised on load-more and
 * rolled back when a load fails. Deletes go through removeServerNode, where a position of -1 marks
 * a batch delete so the presenter routes the reply to doDelBatchContentNotesResult instead of
 * doDelContentNotesResult. A bus subscription keeps the list and the delete-button label in step
 * with DeleteMessage events, using clickPostion saved on the last item click.
 */
package com.zalravan.law.app.mine.node;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.mine.node.adapter.NodeRecyclerAdapter;
import com.zalravan.law.app.mine.node.adapter.NodeRecyclerItemClickListenr;
import com.zalravan.law.app.mine.node.adapter.RightDelItemListener;
import com.zalravan.law.app.mine.node.nodeChild.NodeChildActivity;
import com.zalravan.law.base.CommonActivity;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.model.NodeGroup;
import com.zalravan.law.model.eventbus.DeleteMessage;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.RxBus;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.jakewharton.rxbinding2.view.RxView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

/**
 * @desc 笔记管理
 */
public class  NodeManagerActivity extends CommonActivity<NodePresenter> implements
        NoteContract.View, ActionBarHelper.RightOnClickListener, NodeRecyclerItemClickListenr, RightDelItemListener {

    /**
     * Pull-to-refresh container; its refresh and load-more handler is installed on the first
     * adapter setup.
     */
    @BindView(R.id.node_manager_recyclerview_refresh)
    PtrClassicFrameLayout refresh;
    @BindView(R.id.node_manager_recyclerview)
    RecyclerView nodeRecyclerview;

    /**
     * Bottom bar with select-all and delete, visible only in manage mode.
     */
    @BindView(R.id.node_manager_buttomview)
    RelativeLayout buttomview;//底部view
    @BindView(R.id.node_manager_buttomview_all)
    TextView allTv;//底部view全选
    @BindView(R.id.node_manager_buttomview_delete)
    TextView deleteTv;//底部view删除


    /**
     * Created once, on the first setRecyclerviewAdapter call; later calls only notify it.
     */
    private NodeRecyclerAdapter adapter;
    private DragRecyclerUtil recyclerUtil;
    /**
     * Handed to the adapter at creation; afterwards every change to it is followed by an adapter
     * notify call instead of a new adapter.
     */
    private List<NodeGroup> nodesList = new ArrayList<>();
    /**
     * One-based page number sent with each list request.
     */
    private int page = 1;
    /**
     * Right title-bar text, toggling between the manage and cancel strings.
     */
    @BindView(R.id.tv_bar_right)
    TextView managerTv;
    private Disposable disposable;
    /**
     * Index of the last tapped group, used when a DeleteMessage with size -1 arrives.
     */
    private int clickPostion;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_node_manager;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBarWithRightString(this, getString(R.string.mine_note), getString(R.string.manage), this);
        // Hidden until a first page with at least one group arrives.
        managerTv.setVisibility(View.INVISIBLE);
        recyclerUtil = new DragRecyclerUtil(this);
        // First call builds the adapter with the still-empty list and installs the refresh
        // handler.
        setRecyclerviewAdapter();
    }

    @Override
    protected void initData() {
        showLoadingdialog();
        // Any initData call restarts from the first page, which replaces rather than extends the
        // list.
        page = 1;
        getData();
    }

    /**
     * 获取笔记列表
     */
    private void getData() {
        // Offline: a load-more has already raised page, so it is lowered again; for example page 3
        // goes back to 2, and the next load-more asks for 3 again.
        if(!NetWorkUtil.isNetConnected(MyApplication.getInstance())){
            if(page > 1){
                page--;
            }
            refresh.refreshComplete();
            showNetErr();
            return;
        }
        // Request keys: account of the stored user, page, page size and channel code.
        Map<String ,Object> map = new HashMap<>();
        map.put("userAccount", SpUtil.getUser().getUserAccount());
        map.put("page", page);
        map.put("pageSize", GlobalConstant.PAGESIZE);
        map.put("channelCode", GlobalConstant.CHANNEL_CODE);
        mPresenter.doGetFNotesContentList(map);
    }

    @Override
    public void notesContentListThrowable(Throwable e) {
        // Same rollback as the offline case, so a failed load-more can be retried for the same
        // page.
        if(page > 1){
            page--;
        }
        refresh.refreshComplete();
        dismissLoadingDialog();
    }

    @Override
    public void notesContentListResult(List<NodeGroup> nodes) {
        // Page 1 replaces the list. An empty first page clears nodesList, shows the error view and
        // returns.
        if(page == 1){
            if(nodes == null || nodes.isEmpty()){
                managerTv.setVisibility(View.INVISIBLE);
                nodesList.clear();
                setRecyclerviewAdapter();
                refresh.refreshComplete();
                showErr(6);
                dismissLoadingDialog();
                return;
            }
            managerTv.setVisibility(View.VISIBLE);
            nodesList.clear();
        }else if(nodes == null || nodes.isEmpty()){
            refresh.loadAll();
        }
        // Guards the append for later pages that return null; e.g. 10 groups shown plus 5 new
        // gives 15.
        if(nodes != null){
            nodesList.addAll(nodes);
        }
        setRecyclerviewAdapter();
        refresh.refreshComplete();
        dismissLoadingDialog();
    }

    /**
     * Creates the adapter and refresh handler on the first call only; later calls just tell the
     * adapter the data changed.
     */
    private void setRecyclerviewAdapter() {
        if(adapter == null){
            adapter = new NodeRecyclerAdapter(this, getLayoutInflater(), nodesList, this, this);

            // Uses the plain overload, so no swipe menu is added here; single deletes reach this
            // activity through delOnItemListener instead.
            recyclerUtil.setRecyclerviewAdapter(nodeRecyclerview, adapter);
            refresh.setPtrHandler(new PtrDefaultHandler2() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // Pull-down restarts at page 1 so the result replaces the list.
                    page = 1;
                    getData();
                }

                @Override
                public void onLoadMoreBegin(PtrFrameLayout frame) {
                    // Page is raised before the request and lowered again if the request fails.
                    page++;
                    getData();
                }
            });
        }else{
            adapter.notifyDataChanged();
        }
    }


    @Override
    public void onNodeRecyclerItemClick(View v, int postion) {
        // Saved so a later DeleteMessage with size -1 can update this same group.
        clickPostion = postion;
        NodeGroup nodeGroup = nodesList.get(postion);
        Intent intentNodeChild = new Intent(this, NodeChildActivity.class);
        // NodeGroup is passed as an extra, so it must be Serializable or Parcelable for this
        // putExtra overload to compile.
        intentNodeChild.putExtra("nodeGroup", nodeGroup);
        startActivity(intentNodeChild);
    }

    /**
     * 笔记删除监听
     * @param Postion adapter数据下标
     */
    @Override
    public void delOnItemListener(int Postion) {
        // Offline single deletes stop here with a toast and send no request.
        if(!NetWorkUtil.isNetConnected(MyApplication.getInstance())){
            showShortToast(getString(R.string.net_work_err_toast));
            return;
        }
        // The id is turned into a string, and the index is forwarded so the reply can remove the
        // matching row.
        removeServerNode(nodesList.get(Postion).getContentId() + "", Postion);
    }

    /**
     * 删除条目 删除条目监听
     * @param contentIds 笔记ID
     */
    private void removeServerNode(@Nonnull String contentIds, int Postion) {
        // An empty id string sends nothing and shows a toast instead.
        if(!TextUtils.isEmpty(contentIds)){
            User user = SpUtil.getUser();
            Map<String, Object> map = new HashMap<>();
            map.put("userAccount", user.getUserAccount());
            map.put("sid", user.getSid());
            map.put("contentIds", contentIds);
            //postion == -1 是按钮删除
            map.put("postion", Postion);
            map.put("channelCode", GlobalConstant.CHANNEL_CODE);
            // NodePresenter removes the "postion" entry before sending, so the request carries
            // account, sid, ids and channel code, and the entry only decides which callback gets
            // the reply.
            mPresenter.doDelContentNotes(map);
        }else{
            showShortToast(getString(R.string.ID_is_empty));
        }
    }

    /**
     * 侧滑删除回调
     */
    @Override
    public void doDelContentNotesResult(int code, String msg, int postion) {
        // On success the row at the echoed index is removed; if none remain, the first page is
        // reloaded, which shows the empty state.
        if(code == 200){
            showShortToast(getString(R.string.Deleted_successfully));
            nodesList.remove(postion);
            adapter.notifyRemovedDataChanged(postion);
            if(nodesList.isEmpty()){
                initData();
            }
        }
        // Not an else branch, so it is checked independently; 502 and 301 show a one-button dialog
        // that also receives the code.
        if(code == 502 || code == 301){
            DialogUtils.singleBtnDialog(getActivity(), msg, getString(R.string.confirm),code);
        }
        dismissLoadingDialog();
    }

    /**
     * 底部view按钮回调
     */
    @Override
    public void doDelBatchContentNotesResult(int code, String msg) {
        // Batch success: removes every selected group, clears the selection and resets the delete
        // label to its plain text.
        if(code == 200){
            showShortToast(getString(R.string.Deleted_successfully));
            nodesList.removeAll(adapter.getGroupSet());
            adapter.clearSelect();
            adapter.notifyDataChanged();
            deleteTv.setText(getString(R.string.delete));
            if(nodesList.isEmpty()){
                initData();
                // The title text is cancel while in manage mode, so passing it switches back to
                // manage, hides the bottom bar and restores both refresh directions.
                setTopManagerUi(managerTv, managerTv.getText().toString());
            }
        }else if(code == 502 || code == 301){
            DialogUtils.singleBtnDialog(getActivity(), msg, getString(R.string.confirm),code);
        }
        dismissLoadingDialog();
    }

    @Override
    protected void addListener() {
        // Bus events carry one of three cases: a reset flag reloads and clears the selection; a
        // size of 0 or more updates the delete label, e.g. size 3 gives delete followed by (3),
        // size 0 gives plain delete; a size of -1 means one note was removed from the group at
        // clickPostion.
        disposable = RxBus.getIntanceBus()
                .doSubscribe(DeleteMessage.class, new Consumer<DeleteMessage>() {
                    @Override
                    public void accept(DeleteMessage deleteMessage) throws Exception {
                        if(deleteMessage.getResetData()){
                            initData();
                            deleteTv.setText(getString(R.string.delete));
                            adapter.clearSelect();
                        }else{
                            if(deleteMessage.getSize() != -1){
                                String delStr = "";
                                if(deleteMessage.getSize() == 0){
                                    delStr = getString(R.string.delete);
                                }else{
                                    delStr = getString(R.string.delete) +  "(" + deleteMessage.getSize() + ")";
                                }
                                deleteTv.setText(delStr);
                            }else{
                                //组内只剩一条笔记时删除整组，否则笔记数减一
                                NodeGroup nodeGroup = nodesList.get(clickPostion);
                                // A group with one note left is removed entirely; otherwise its
                                // count drops by one.
                                int notesNum = nodeGroup.getNotesNum();
                                if(notesNum == 1){
                                    nodesList.remove(clickPostion);
                                    adapter.notifyRemovedDataChanged(clickPostion);
                                    if(nodesList.isEmpty()){
                                        initData();
                                    }
                                }else{
                                    // The count is floored at 0, so a count already at 0 stays 0.
                                    nodeGroup.setNotesNum(notesNum > 0? notesNum - 1 : 0);
                                    adapter.notifyDataChanged(clickPostion);
                                }
                            }
                        }
                    }
                }, throwable -> {

                });
        // Select all: taps within one second of the previous one are dropped, and the label shows
        // the full list size as the selected count.
        RxView.clicks(allTv)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    adapter.selectAllType(true);
                    deleteTv.setText(getString(R.string.delete) + "(" + nodesList.size()+ ")");
                }, throwable -> {
                });


        // Delete tap does nothing with an empty selection; otherwise a confirm dialog runs
        // jointContentIds on confirm and nothing on cancel.
        RxView.clicks(deleteTv)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if(adapter.getGroupSet().size() > 0){
                        DialogUtils.doubleBtnConfirm(this, getString(R.string.Are_you_sure_to_delete),
                                getString(R.string.delete), getString(R.string.cancel), new Runnable() {
                                    @Override
                                    public void run() {
                                        jointContentIds();
                                    }
                                }, new Runnable() {
                                    @Override
                                    public void run() {

                                    }
                                });
                    }
                });
    }

    /**
     * 拼接删除条目ID
     */
    private void jointContentIds(){
        // Joins the selected group ids into one comma-separated string, for example ids 12 and 15
        // give "12,15", then sends it as a batch delete.
        if(!NetWorkUtil.isNetConnected(MyApplication.getInstance())){
            showShortToast(getString(R.string.net_work_err_toast));
            return;
        }
        // The loading dialog shown here is dismissed in the delete result handlers.
        showLoadingdialog();
        StringBuilder sb = new StringBuilder();
        //转换为io流 使运行在子线程中
        Observable.fromIterable(adapter.getGroupSet())
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<NodeGroup>() {
                    @Override
                    public void accept(NodeGroup nodeGroup) throws Exception {
                        // A comma is added only before the second and later ids, so there is no
                        // leading or trailing comma.
                        if(sb.length() > 0){
                            sb.append(",");
                        }
                        sb.append(nodeGroup.getContentId());
                    }
                }, throwable -> {

                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs once all ids are appended; -1 marks this as a batch delete for the
                        // presenter.
                        removeServerNode(sb.toString(), -1);
                    }
                });
    }

    /**
     * 顶部标题栏 onClick
     *  管理 ====  取消
     * @param textView
     */
    @Override
    public void onRightClick(View textView) {
        // Mode toggling only happens when the list has groups; any exception thrown here is
        // ignored.
        try{
            if(nodesList.size() > 0){
                TextView v = (TextView) textView;
                setTopManagerUi(v, v.getText().toString());
            }
        }catch(Exception e) {

        }
    }

    /**
     * 设置标题栏 右侧 ui
     * @param v v
     * @param s 文本
     */
    private void setTopManagerUi(TextView v, String s) {
        // The mode is chosen from the text currently shown: manage enters selection mode and
        // limits the refresh view to load-more only, cancel leaves it, and any other text changes
        // nothing.
        if(getString(R.string.manage).equals(s)){
            v.setText(getString(R.string.cancel));
            buttomview.setVisibility(View.VISIBLE);
            adapter.setChenkedboxVisibility(true);//全选布局显示
            refresh.setMode(PtrFrameLayout.Mode.LOAD_MORE);
        }else if(getString(R.string.cancel).equals(s)){
            refresh.setMode(PtrFrameLayout.Mode.BOTH);
            v.setText(getString(R.string.manage));
            buttomview.setVisibility(View.GONE);
            adapter.setChenkedboxVisibility(false);//全选布局隐藏
            deleteTv.setText(getString(R.string.delete));
        }
    }

    @Override
    protected void onDestroy() {
        // Only the bus subscription is disposed here.
        super.onDestroy();
        if(disposable != null){
            if(!disposable.isDisposed()){
                disposable.dispose();
            }
            disposable = null;
        }
    }
}
