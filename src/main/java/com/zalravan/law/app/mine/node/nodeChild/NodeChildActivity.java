/*
 * Shows the notes under one group passed in the launching intent, with pull-to-refresh, load-more
 * paging and swipe deletion. initView reads the group and builds the list once. initData and the
 * load-more handler call getChildNodeList, which sends a paged request through the presenter; the
 * presenter answers through noteChildContentListResult or noteChildContentThrowable. Deletion runs
 * removeChildNode, then the presenter, then doDelChildNotesResult, which patches the shared
 * childList and the note count. A DeleteMessage on the bus carrying reset data closes the screen,
 * and that subscription is disposed in onDestroy.
 */
package com.zalravan.law.app.mine.node.nodeChild;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalravan.law.R;
import com.zalravan.law.app.mine.node.DragRecyclerUtil;
import com.zalravan.law.app.mine.node.childDetail.NodeChildDetailActivity;
import com.zalravan.law.app.mine.node.listener.DeleteItemListener;
import com.zalravan.law.app.mine.node.nodeChild.adapter.NodeChildRecyclerAdapter;
import com.zalravan.law.base.CommonActivity;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.model.NodeChild;
import com.zalravan.law.model.NodeGroup;
import com.zalravan.law.model.eventbus.DeleteMessage;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.RxBus;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 子要点列表界面
 */

public class NodeChildActivity extends CommonActivity<NodeChildPresenter> implements NodeChildContract.View, SwipeItemClickListener, DeleteItemListener {

    @BindView(R.id.noderecycleradapter_item_title)
    TextView nodeTitleTv;//标题
    @BindView(R.id.nodechildactivity_note_num_tv)
    TextView nodeNumTv;//笔记数量
    @BindView(R.id.iv_bar_back)
    ImageView ivBarBack;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.nodechildactivity_recyclerview)
    SwipeMenuRecyclerView recyclerview;
    @BindView(R.id.nodechildactivity_refresh)
    PtrClassicFrameLayout refreshLayout;

    /**
     * Bus subscription made in addListener; it is held so onDestroy can dispose it and stop events
     * reaching a finished screen.
     */
    private Disposable disposable;
    private DragRecyclerUtil recyclerUtil;
    private NodeChildRecyclerAdapter adapter;
    private NodeGroup nodeGroup;
    /**
     * This same list instance is handed to the adapter when it is created, so it is only cleared,
     * appended and removed in place, never reassigned.
     */
    private List<NodeChild.NoteListBean> childList = new ArrayList<>();//子要点数据集合

    /**
     * 1-based page of the current request. Load-more raises it before asking and failed attempts
     * step it back, so it never drops below 1.
     */
    private int page = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_node_child;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBar(this, getString(R.string.mine_note), false, null);
        // Must run before getChildNodeList, which reads nodeGroup.getContentId(). A missing
        // "nodeGroup" extra would already fail here on getContentName().
        setIntentData();
        // Created before setRecyclerviewAdapter, which uses it on the first pass.
        recyclerUtil = new DragRecyclerUtil(this);//拖拽排序工具类
        setRecyclerviewAdapter();
    }

    private void setIntentData() {
        nodeGroup = getIntent().getParcelableExtra("nodeGroup");
        nodeTitleTv.setText(nodeGroup.getContentName());
        nodeNumTv.setText(nodeGroup.getNotesNum() + "个笔记");
    }

    /**
     * 设置完成适配器
     */
    private void setRecyclerviewAdapter() {
        // The first call wires the refresh handler, the click listener and the adapter; every
        // later call, made after each load result, only tells the adapter the data changed.
        if (null == adapter) {
            refreshLayout.setPtrHandler(new PtrDefaultHandler2() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    initData();
                }

                @Override
                public void onLoadMoreBegin(PtrFrameLayout frame) {
                    // Advance first so the request asks for the next page. If it fails,
                    // getChildNodeList or noteChildContentThrowable rolls it back: page 3 failing
                    // returns to 2, and the next pull asks for 3 again.
                    page = page + 1;
                    getChildNodeList();
                }
            });
            recyclerview.setSwipeItemClickListener(this);//设置点击事件
            adapter = new NodeChildRecyclerAdapter(getLayoutInflater(), childList);
            recyclerUtil.setRecyclerviewAdapter(recyclerview, adapter, this);//设置拖拽效果,侧滑删除效果
        } else {
            adapter.notifyDataChanged();
        }
    }

    @Override
    protected void initData() {
        // A refresh restarts at the first page, so the result handler clears childList instead of
        // appending.
        page = 1;
        getChildNodeList();
    }

    private void getChildNodeList() {
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            showNetErr();
            // Undo the load-more increment so the same page is retried next time.
            if (page > 1) {
                page = page - 1;
            }
            // Stops the pull indicator, since no result callback will come.
            refreshLayout.refreshComplete();
            return;
        }
        showLoadingdialog();
        Map<String, Object> map = new HashMap<>();
        // Request parameters for the presenter: page and pageSize select the slice, and contentId
        // selects the group.
        map.put("userAccount", SpUtil.getUser().getUserAccount());
        map.put("contentId", nodeGroup.getContentId());
        map.put("page", page);
        map.put("pageSize", GlobalConstant.PAGESIZE);
        map.put("channelCode", GlobalConstant.CHANNEL_CODE);
        mPresenter.doGetFNotesList(map);
    }

    @Override
    public void noteChildContentListResult(List<NodeChild.NoteListBean> noteList) {
        // On an empty first page the screen closes rather than showing an empty list; the reload
        // after deleting the last loaded note also ends up here.
        if (page == 1) {
            if (noteList == null || noteList.size() == 0) {
                dismissLoadingDialog();
                finish();
                return;
            } else {
                // A non-empty first page replaces the current contents.
                childList.clear();
            }
        } else {
            if (noteList == null || noteList.size() == 0) {
                // An empty later page tells the refresh layout there is nothing more to load; the
                // page number is not rolled back.
                refreshLayout.loadAll();
            }
        }
        // A null later page reaches this point, unlike a null first page, so it is guarded here.
        if (noteList != null) {
            childList.addAll(noteList);
        }
        setRecyclerviewAdapter();
        dismissLoadingDialog();
        refreshLayout.refreshComplete();
    }

    /**
     * 笔记列表获取失败
     */
    @Override
    public void noteChildContentThrowable(Throwable throwable) {
        // Roll back the load-more increment, as in getChildNodeList, so the failed page is
        // requested again.
        if (page > 1) {
            page = page - 1;
        }
        dismissLoadingDialog();
        refreshLayout.refreshComplete();
    }


    @Override
    protected void addListener() {
        // 订阅 被观察者的发射事件
        disposable = RxBus.getIntanceBus().doSubscribe(DeleteMessage.class, new Consumer<DeleteMessage>() {
            @Override
            public void accept(DeleteMessage deleteMessage) throws Exception {
                // Only messages flagged with reset data close this screen; others are ignored.
                if (deleteMessage.getResetData()) {
                    finish();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
    }

    @OnClick(R.id.iv_bar_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // position indexes childList directly, so it must match the adapter's order.
        NodeChild.NoteListBean nodeChild = childList.get(position);
        Intent intent = new Intent(this, NodeChildDetailActivity.class);
        intent.putExtra("nodeChildBean", nodeChild);
        startActivity(intent);
    }

    /**
     * Receives the list position to delete and forwards it unchanged to removeChildNode.
     */
    @Override
    public void deleteItemClick(int postion) {
        removeChildNode(postion);
    }

    /**
     * 删除一条笔记
     */
    private void removeChildNode(int postion) {
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            showShortToast("当前网络连接不可用");
            return;
        }
        showLoadingdialog();
        // Read before the request so that notesCode identifies the note to the server.
        NodeChild.NoteListBean nodeChild = childList.get(postion);
        Map<String, Object> map = new HashMap<>();
        map.put("userAccount", SpUtil.getUser().getUserAccount());
        map.put("sid", SpUtil.getUser().getSid());
        map.put("contentId", nodeGroup.getContentId());
        map.put("notesCode", nodeChild.getNotesCode());
        // Not sent to the server: the presenter removes this entry before the call and hands it
        // back in doDelChildNotesResult, so the right row can be removed.
        map.put("postion", postion);
        map.put("channelCode", GlobalConstant.CHANNEL_CODE);
        mPresenter.doDelChildNotes(map);
    }

    @Override
    public void doDelChildNotesResult(int code, String msg, int postion) {
        // Code 200 takes the success path, which drops the item locally instead of reloading the
        // whole list.
        if (code == 200) {
            showShortToast("删除成功");
            // Announces the deletion on the bus to any subscribed screens.
            RxBus.getIntanceBus().post(new DeleteMessage(-1, "删除一个笔记"));
            childList.remove(postion);
            // Deleting the last loaded row reloads from page 1; an empty reply then closes the
            // screen through noteChildContentListResult.
            if (childList.size() == 0) {
                initData();
            } else {
                adapter.notifyDataChanged(postion);
            }
            // Keeps the header count in step with the removal, so 5 becomes "4个笔记".
            nodeGroup.setNotesNum(nodeGroup.getNotesNum() - 1);
            nodeNumTv.setText(nodeGroup.getNotesNum() + "个笔记");
        } else if (code == 502 || code == 301) {
            // Codes 502 and 301 show the server message in a single-button dialog; any other code
            // only closes the loading dialog.
            DialogUtils.singleBtnDialog(getActivity(), msg, getString(R.string.confirm), code);
        }
        dismissLoadingDialog();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dispose only an active subscription, then drop the reference so this runs once.
        if (disposable != null) {// 切断订阅
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
            disposable = null;
        }
    }
}
