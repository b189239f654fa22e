/*
 * Shows one conversation's image messages in a selectable grid and loads older history page by
 * page on pull-down. The first request and each later pull go to local storage first: up to 40
 * messages matching MessageTag, starting from the oldest message id seen so far. A short or empty
 * local page switches straight to the server, while a failed one sends the next pull there; remote
 * pages hold up to 20 messages, start from the oldest sent time seen, and are filtered to images
 * by type. Each page is reversed to oldest-first, rebuilt as MediaItemInfo entries in the shared
 * batch list mImagList, and handed to PicListAdapter. Edit mode lets the user select items to
 * download through a task queue or delete through the adapter, and tapping an item opens
 * PicturePagerActivity with the whole list.
 */
package com.zalravan.law.rongcloud.legalaidservices.chathistory.picture;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.rongcloud.RCUtil;
import com.zalravan.law.rongcloud.legalaidservices.chathistory.picture.picpreview.PicturePagerActivity;
import com.zalravan.law.rongcloud.legalaidservices.chathistory.taskmanager.DownLoadPicTask;
import com.zalravan.law.rongcloud.legalaidservices.chathistory.taskmanager.OnTaskListener;
import com.zalravan.law.rongcloud.legalaidservices.chathistory.taskmanager.TaskQueue;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.TimeUtils;
import com.jakewharton.rxbinding2.view.RxView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 图片列表
 */
public class PictureListActivity extends BaseActivity {

    private static final String TAG = "PictureListActivity";

    /**
     * These views are filled in by ButterKnife from the ids in R.id; the rest of the class uses
     * them without binding them itself.
     */
    @BindView(R.id.iv_back)
    ImageButton mBtnBack;         //返回/退出
    @BindView(R.id.tv_bar_title)
    TextView mTvTitle;            //标题
    @BindView(R.id.tv_right)
    TextView mTvSelect;           //编辑
    @BindView(R.id.gridlist)
    GridView mGridView;           //GridView
    @BindView(R.id.container_bottom)
    LinearLayout mContainerBottom;  //底部菜单
    @BindView(R.id.ib_download)
    ImageButton mIbDownload;      //下载
    @BindView(R.id.ib_delete)
    ImageButton mIbDelete;        //删除
    @BindView(R.id.ptr_classic)
    PtrClassicFrameLayout mRefresh;     //下拉刷新容器布局

    /**
     * Created in initData; the delete, item-click and check-listener code in addListener use it
     * without a null check, so it must exist before those listeners are set up.
     */
    private PicListAdapter mAdapter;
    /**
     * Fixed-size pool sized to the processor count, handed to the adapter, and stopped with
     * shutdownNow in onDestroy.
     */
    private ExecutorService mPool;
    /**
     * Sent as the objectName filter on local history requests only; remote requests carry no such
     * filter and are filtered with instanceof instead.
     */
    private String MessageTag = "RC:ImgMsg";  //获取图片消息时的参数objectName，参考 RongCloud 融云

    /**
     * These page sizes double as the end test: a page exactly this long is taken to mean more may
     * exist. For example, 40 local results keep local paging on, while 25 end it.
     */
    private int reqLocalCount = 40; //每次加载本地消息数量
    private int reqRemoteCount = 20; //每次加载远程消息数量
    /**
     * Together these two flags pick the source of the next pull. Local is used while
     * mHasMoreLocalImageMessages is true, then remote while mHasMoreRemoteImageMessages is true;
     * when both are false, nothing is fetched.
     */
    private boolean mHasMoreLocalImageMessages = true; //更多的本地图片消息
    private boolean mHasMoreRemoteImageMessages = true; //更多的远程图片消息
    /**
     * Counts non-empty pages from either source; it is only logged.
     */
    private int cycles = 0; //循环次数
    /**
     * Reused for every page. It is cleared before a new batch is filled, and after the reverse its
     * first entry is the oldest message of the last filled batch.
     */
    private List<MediaItemInfo> mImagList = new ArrayList<>(); //当前批次的图片消息列表
    /**
     * The meaning is inverted: true means the screen is not editing now, so the next tap on
     * mTvSelect enters edit mode.
     */
    private boolean mIsEdit = true; //为 true 时点击右上角进入编辑状态，否则退出编辑状态

    /**
     * Starting message id for the next local page. The first request sends -1, and each non-empty
     * local page replaces it with that page's oldest id.
     */
    private int mFromOldestMessageId = -1;
    private int mConversationType; //会话类型，默认为 PRIVATE：单聊
    private String mTargetId;
    /**
     * Sent time of the oldest message reached so far, used as the starting point of the next
     * remote request; it stays 0 until a page or an error path sets it.
     */
    private long mFromDateTime = 0L;

    @Override
    protected int getLayoutResId() {
        // Android requires window features to be requested before the content view is set, so the
        // request is made here, where the layout id is asked for.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题
        return R.layout.activity_image_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        //初始化UI元素
        mTvTitle.setText(getString(R.string.classification_img));
        // Download and delete start disabled; the adapter's check listener enables them once at
        // least one item is selected.
        setBottomBtnEnable(false); //初始化BottomBtn状态

        //初始化刷新组件中的日期组件
        mRefresh.setLastUpdateTimeRelateObject(getContext());
    }

    @Override
    protected void initData() {

        // Both extras may be absent. The type then falls back to the PRIVATE value, while
        // mTargetId stays null and is passed on as is.
        Intent intent = getIntent();
        if (intent != null) {
            mConversationType = intent.getIntExtra("conversationType", Conversation.ConversationType.PRIVATE.getValue());
            mTargetId = intent.getStringExtra("targetId");
        }

        Log.e(TAG, "mConversationType : " + mConversationType);
        Log.e(TAG, "targetId : " + mTargetId);

        //初始化线程池，线程数为 CPU 核数
        mPool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());

        //获取屏幕宽高
        int width = getWindowManager().getDefaultDisplay().getWidth() / 3;
        // Each screen dimension is divided before reaching the adapter; for example, a 1080 x 1920
        // display gives 360 and 384.
        int height = getWindowManager().getDefaultDisplay().getHeight() / 5;

        //初始化 Adapter
        mAdapter = new PicListAdapter(this, null, mGridView, width, height,
                Conversation.ConversationType.setValue(mConversationType), mTargetId, mPool);
        // The adapter starts with no data, and rows are appended page by page through addRes. The
        // first local page is requested right after, with mFromOldestMessageId still -1.
        mGridView.setAdapter(mAdapter);

        //请求首次加载数据
        getHistoryMessages(Conversation.ConversationType.setValue(mConversationType),
                mTargetId, MessageTag, mFromOldestMessageId, reqLocalCount);

    }

    @Override
    protected void addListener() {

        // throttleFirst passes the first tap and drops any others within one second, so rapid taps
        // call finish only once.
        RxView.clicks(mBtnBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    finish();
                });

        //编辑
        mTvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Entering edit mode turns on selection in the adapter, relabels the button to
                // cancel and shows the bottom bar. The else branch undoes each of these steps and
                // flips mIsEdit back.
                if (mIsEdit) {//开始编辑
                    if (mAdapter != null) {
                        mAdapter.setIsEdit(true);
                    }
                    mTvSelect.setText(getString(R.string.cancel));
                    mContainerBottom.setVisibility(View.VISIBLE);
                    mIsEdit = false;
                } else {//结束编辑
                    if (mAdapter != null) {
                        mAdapter.setIsEdit(false);
                    }
                    mTvSelect.setText(getString(R.string.select));
                    mContainerBottom.setVisibility(View.INVISIBLE);
                    mIsEdit = true;
                }
            }
        });

        //保存到本地
        mIbDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //使用 RxPermission 优化权限申请方式
                getRxPermissions().request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(result -> {
                            // result is true only when both storage permissions are granted.
                            if (result) { //权限允许
                                //判断网络状态，是否下载成功与网络状态有关
                                if (!NetWorkUtil.isNetConnected(PictureListActivity.this)) {
                                    // Without a connection nothing is queued, and the buttons keep
                                    // their current state.
                                    showShortToast(getString(R.string.net_work_err_toast));
                                    return;
                                }
                                // Both buttons are disabled before queuing, so the same selection
                                // cannot be submitted again while the download runs.
                                setBottomBtnEnable(false);
                                showShortToast(getString(R.string.downloading2));

                                //逐个下载选中的图片
                                TaskQueue taskQueue = new TaskQueue(1);
                                // One DownLoadPicTask is added per selected item, using its remote
                                // URL, before start is called. An item that had no remote URI
                                // contributes the empty string stored for it when the page was
                                // built.
                                ArrayList<MediaItemInfo> selectedItem = mAdapter.getTotalSelectedItem();
                                for (int i = 0; i < selectedItem.size(); i++) {
                                    String remoteUrl = selectedItem.get(i).getRemoteUrl();
                                    taskQueue.add(new DownLoadPicTask(PictureListActivity.this, remoteUrl));
                                }

                                // The listener receives the remaining queue size, and only when
                                // that reaches 0 is the edit state reset.
                                taskQueue.start(new OnTaskListener() {
                                    @Override
                                    public void onTask(int taskQueueSize) {

                                        // Posted to the UI thread so the toast and view changes
                                        // run there, whichever thread onTask is called on.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                // Sizes above 0 are ignored; at 0 the same steps as
                                                // leaving edit mode run, after the success toast.
                                                if (taskQueueSize == 0) {
                                                    showShortToast(getString(R.string.download_success2));
                                                    //还原选择
                                                    mAdapter.setIsEdit(false);
                                                    mTvSelect.setText(getString(R.string.select));
                                                    mContainerBottom.setVisibility(View.INVISIBLE);
                                                    mIsEdit = true;
                                                }
                                            }
                                        });
                                    }
                                });
                            } else {
                                showShortToast(getString(R.string.permission_deny));
                            }
                        });
            }
        });

        //删除选中的图片
        mIbDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The adapter removes the selected items itself and then calls back, so the screen
                // can leave edit mode. Setting mIsEdit back to true makes the next tap re-enter
                // editing.
                mAdapter.removeItem(new PicListAdapter.OnUpdateUIListener() {
                    @Override
                    public void onUpdateUI() {

                        mTvSelect.setText(getString(R.string.select));
                        mContainerBottom.setVisibility(View.INVISIBLE);
                        setBottomBtnEnable(false);
                        mIsEdit = true;

                        //删除之后若无数据则打印日志
                        if (mAdapter.getCount() == 0) {
                            Log.e(TAG, "no data");
                        }
                    }
                });
            }
        });

        //查看大图功能
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 跳转到 PicturePagerActivity
                Intent intent = new Intent(PictureListActivity.this, PicturePagerActivity.class);
                // The pager receives the clicked position plus the full list. The cast requires
                // getAllData to return an ArrayList whose items are Parcelable; otherwise a
                // ClassCastException is thrown here.
                intent.putExtra("index", position);
                intent.putParcelableArrayListExtra("allImgData", (ArrayList<? extends Parcelable>) mAdapter.getAllData());
                startActivity(intent);
            }
        });

        // Called with the number of selected items; zero disables both bottom buttons and any
        // other count enables them.
        mAdapter.setCheckListener(new PicListAdapter.OnCheckListener() {
            @Override
            public void onCheck(int totalSelectedNum) {
                // 有选中项时启用底部按钮
                setBottomBtnEnable(totalSelectedNum != 0);
            }
        });

        //设置下拉刷新回调
        mRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                //判断是否还有更多本地图片消息
                if (mHasMoreLocalImageMessages) {
                    // Local pages are used until one comes back short, empty or failed; after
                    // that, pulls go to the server. When both flags are false, no request is made.
                    getHistoryMessages(Conversation.ConversationType.setValue(mConversationType),
                            mTargetId, MessageTag, mFromOldestMessageId, reqLocalCount);
                } else if (mHasMoreRemoteImageMessages) {
                    getRemoteHistoryMessages(Conversation.ConversationType.setValue(mConversationType),
                            mTargetId, mFromDateTime, reqRemoteCount);
                }
            }

            // Pull-up loading is left empty, so only pull-down loads older pages.
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {

            }
        });
    }

    /**
     * 设置底部按钮状态
     *
     * @param enable 状态
     */
    private void setBottomBtnEnable(boolean enable) {
        // The icon and the enabled state change together, so a disabled button also looks
        // disabled.
        if (enable) {
            mIbDownload.setImageDrawable(getResources().getDrawable(R.mipmap.ic_img_download_enable));
            mIbDelete.setImageDrawable(getResources().getDrawable(R.mipmap.ic_img_delete_enable));
            mIbDownload.setEnabled(true);
            mIbDelete.setEnabled(true);
        } else {
            mIbDownload.setImageDrawable(getResources().getDrawable(R.mipmap.ic_img_download_disable));
            mIbDelete.setImageDrawable(getResources().getDrawable(R.mipmap.ic_img_delete_disable));
            mIbDownload.setEnabled(false);
            mIbDelete.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //关闭线程池
        shutdownAndAwaitTermination(mPool);
    }

    /**
     * 线程池工具方法--关闭/销毁
     */
    private void shutdownAndAwaitTermination(ExecutorService pool) {
        // shutdownNow interrupts running tasks and drops queued ones without waiting, and the pool
        // cannot take new work afterwards.
        pool.shutdownNow(); //立即停止
    }

    /**
     * 获取本地历史消息中的图片消息
     * <p>
     * objectName = RC:ImgMsg
     *
     * @param type             会话类型
     * @param targetId         会话ID
     * @param objectName       消息ObjectName
     * @param oldestMessageId  最后消息ID
     * @param count            数量
     */
    private void getHistoryMessages(Conversation.ConversationType type, String targetId,
                                    String objectName, int oldestMessageId, int count) {

        // The dialog is dismissed in each branch of this callback, or else by the remote request
        // that this callback starts.
        showLoadingdialog();

        Log.e(TAG, "=======================getHistoryMessages==================================");
        Log.e(TAG, "oldestMessageId: " + oldestMessageId);

        /**
         * 获取本地历史消息,根据 getHistoryMessages 接口需要不断调用才能找到所有的指定消息
         */
        RCUtil.getInstance().getHistoryMessages(type, targetId, objectName, oldestMessageId,
                count, new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        // A null or empty page means local history is used up, and the else branch
                        // hands over to remote paging.
                        if (messages != null && messages.size() > 0) {
                            //正序排列，Message 消息按时间正序获取，即：先获取最旧的消息
                            Collections.reverse(messages);

                            Log.e(TAG, "messages.size(): " + messages.size());

                            int size = messages.size();
                            // A full page, for example 40 of 40, suggests more exist; 39 or fewer
                            // ends local paging after this page.
                            if (size == count) {
                                mHasMoreLocalImageMessages = true;
                            } else {
                                //剩余图片消息的数量小于需要加载的图片消息的数量，则说明已无其他本地图片消息
                                mHasMoreLocalImageMessages = false;
                            }
                            Log.e(TAG, "mHasMoreLocalImageMessages: " + mHasMoreLocalImageMessages); // true / false

                            //记录循环次数
                            cycles++;
                            Log.e(TAG, "cycles: " + cycles);

                            // The previous page has already been passed to the adapter, so the
                            // list must hold only this page's entries when addRes is called.
                            mImagList.clear(); //避免重复添加不必要的数据

                            //封装消息相关信息
                            for (Message message : messages) {

                                // Null messages and null contents are skipped, so the batch can be
                                // shorter than size.
                                if (message == null) continue;

                                MessageContent content = message.getContent();
                                if (content == null) continue;

                                // The cast assumes every returned content is an ImageMessage,
                                // relying on the objectName filter; any other type would throw
                                // ClassCastException.
                                ImageMessage imgMsg = (ImageMessage) content;

                                Uri thumUri = imgMsg.getThumUri();
                                Uri localUri = imgMsg.getLocalUri();
                                Uri remoteUri = imgMsg.getRemoteUri();
                                String base64 = imgMsg.getBase64();

                                // Each entry keeps the whole Message plus copied ids, times and
                                // paths, and starts unselected.
                                MediaItemInfo mediaItemInfo = new MediaItemInfo();
                                mediaItemInfo.setMessage(message); //包含该条消息所有的信息
                                mediaItemInfo.setMessageId(message.getMessageId());
                                mediaItemInfo.setReceivedTime(message.getReceivedTime());
                                mediaItemInfo.setSentTime(message.getSentTime());

                                /**
                                 * file:///data/data/io.rong.app/cache/image_cache/
                                 1494832571425.jpg
                                 */
                                mediaItemInfo.setThumUri(thumUri != null ? thumUri.toString().split("file://")[1] : "");
                                //file:///data/data/io.rong.app/cache/image_cache/
                                // 1494832571423.jpg
                                mediaItemInfo.setLocalPath(localUri != null ? localUri.toString().split("file://")[1] : "");
                                //http://rongcloud-file.cn.ronghub.com/1496390355166.jpg
                                mediaItemInfo.setRemoteUrl(remoteUri != null ? remoteUri.toString() : "");
                                // A null or empty base64 is stored as an empty string, in the same
                                // way missing URIs are stored above.
                                mediaItemInfo.setBase64(TextUtils.isEmpty(base64) ? "" : base64);

                                mediaItemInfo.setSelected(false);

                                //添加到列表
                                mImagList.add(mediaItemInfo);

                                Log.e(TAG, " \r\n");
                                Log.e(TAG, "messageId: " + message.getMessageId());
                                Log.e(TAG, "SentTime: " + message.getSentTime());
                                Log.e(TAG, "SentTime: " + TimeUtils.formartToYMDHHMMSS(message.getSentTime()));
                                Log.e(TAG, "RceivedTime: " + TimeUtils.formartToYMDHHMMSS(message.getReceivedTime()));
                                Log.e(TAG, "ObjectName: " + message.getObjectName());
                                Log.e(TAG, "thumUri: " + (thumUri != null ? thumUri.toString() : "thumUri is null"));
                                Log.e(TAG, "localUri: " + (localUri != null ? localUri.toString() : "localUri is null"));
                                Log.e(TAG, "remoteUri: " + (remoteUri != null ? remoteUri.toString() : "remoteUri is null"));
                                Log.e(TAG, " \r\n");
                            }

                            if (mRefresh != null) {
                                //刷新完成
                                mRefresh.refreshComplete();
                                // Every non-empty local page leaves pull-down enabled, since
                                // remote paging may still follow. The batch then goes to the
                                // adapter oldest-first.
                                mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
                            }
                            // After the batch is added, the grid scrolls to index size - 1, for
                            // example 39 for a full page of 40. The oldest entry's id becomes the
                            // next local start.
                            mAdapter.addRes(mImagList);
                            //GridView滚动居底
                            mGridView.smoothScrollToPosition(mImagList.size() - 1);

                            //记录最旧的图片消息 ID 用于下次请求本地历史消息列表起始位置
                            if (mImagList != null && mImagList.size() > 0) {
                                //记录本次加载的最旧消息的 id
                                mFromOldestMessageId = mImagList.get(0).getMessageId();
                                Log.e(TAG, "getHistoryMessages -> mFromOldestMessageId: " + mFromOldestMessageId);

                                // Saved even while local paging continues, so a later switch to
                                // remote starts just before the oldest local image.
                                mFromDateTime = mImagList.get(0).getSentTime(); //最小的时间值

                                // A short local page chains straight into the first remote page,
                                // so a single pull can load both.
                                if (!mHasMoreLocalImageMessages) {
                                    Log.e(TAG, "getHistoryMessages -> 1111 mFromDateTime: " + mFromDateTime);
                                    getRemoteHistoryMessages(Conversation.ConversationType.setValue(mConversationType),
                                            mTargetId, mFromDateTime, reqRemoteCount);
                                }
                            }

                            dismissLoadingDialog();
                        } else {
                            // Empty local page: local paging ends and remote paging starts from
                            // mFromDateTime, which is still 0 if no earlier page has set it.
                            Log.e(TAG, "getHistoryMessages -> messages is null");

                            Log.e(TAG, "getHistoryMessages -> 2222 mFromDateTime: " + mFromDateTime);
                            mHasMoreLocalImageMessages = false;
                            getRemoteHistoryMessages(Conversation.ConversationType.setValue(mConversationType),
                                    mTargetId, mFromDateTime, reqRemoteCount);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {

                        // On failure no remote request is made now. Clearing the local flag makes
                        // the next pull go to the server instead.
                        Log.e(TAG, "getHistoryMessages -> onError: " + e);

                        if (mRefresh != null) {
                            mRefresh.refreshComplete();
                        }

                        //标记无更多本地图片消息
                        mHasMoreLocalImageMessages = false;

                        // mImagList still holds the last local page, so its oldest sent time
                        // becomes the remote starting point; with nothing loaded, remote paging
                        // starts from 0.
                        if (mImagList != null && mImagList.size() > 0) {
                            mFromDateTime = mImagList.get(0).getSentTime();
                            Log.e(TAG, "getHistoryMessages -> onError > mFromOldestMessageId: " + mFromOldestMessageId);
                            Log.e(TAG, "getHistoryMessages -> onError > mFromDateTime: " + mFromDateTime);
                        } else {
                            mFromDateTime = 0L;
                        }

                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * 获取远程历史消息
     * 下拉刷新时获取服务器上的历史消息
     *
     * @param type     会话类型
     * @param targetId 目标实例ID
     */
    private void getRemoteHistoryMessages(Conversation.ConversationType type, String targetId, long dateTime,final int count) {

        // As in the local loader, every branch of both callbacks dismisses the dialog.
        showLoadingdialog();

        Log.e(TAG, "=======================getRemoteHistoryMessages==================================");
        Log.e(TAG, "dateTime: " + dateTime);

        RCUtil.getInstance().getRemoteHistoryMessages(type, targetId, dateTime, count,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        // No type filter is passed here, so a page can mix message types, and size
                        // counts all of them when it is compared with count.
                        if (messages != null && messages.size() > 0) {  //结果超过0

                            /**
                             * 正序排列，Message 消息按时间正序获取，即：先获取最旧的消息
                             */
                            Collections.reverse(messages);
                            Log.e(TAG, "messages.size(): " + messages.size());

                            //假设数量等于需要请求的数量就默认设置为存在其他未请求的图片
                            int size = messages.size();
                            // For example, 20 of 20 keeps remote paging on, while 12 ends it after
                            // this page.
                            if (size == count) {
                                mHasMoreRemoteImageMessages = true;
                            } else {
                                //剩余消息的数量小于需要加载的消息的数量，则说明已无其他远程消息
                                mHasMoreRemoteImageMessages = false;
                            }
                            Log.e(TAG, "mHasMoreRemoteImageMessages: " + mHasMoreRemoteImageMessages); // true / false

                            //记录循环次数
                            cycles++;
                            Log.e(TAG, "cycles: " + cycles);

                            // Only ImageMessage contents are kept; null messages, null contents
                            // and other types are dropped.
                            List<Message> imageMessages = new ArrayList<Message>();
                            for (Message message : messages) {
                                if (message != null) {
                                    MessageContent msgContent = message.getContent();
                                    if (msgContent != null) {
                                        if (msgContent instanceof ImageMessage) {
                                            imageMessages.add(message);
                                        }
                                    }
                                }
                            }

                            Log.e(TAG, "image messages.size(): " + imageMessages.size());
                            if (imageMessages.size() != 0) {//结果中包含图片消息

                                // The batch is cleared only when new images arrived. In the
                                // no-image branch, mImagList keeps the previous batch's values.
                                mImagList.clear(); //避免重复添加不必要的数据

                                //封装消息相关信息
                                for (Message message : imageMessages) {

                                    // Every message here passed the instanceof check, so this cast
                                    // cannot fail.
                                    ImageMessage imgMsg = (ImageMessage) message.getContent();

                                    Uri thumUri = imgMsg.getThumUri();
                                    Uri localUri = imgMsg.getLocalUri();
                                    Uri remoteUri = imgMsg.getRemoteUri();
                                    String base64 = imgMsg.getBase64();

                                    MediaItemInfo mediaItemInfo = new MediaItemInfo();
                                    mediaItemInfo.setMessage(message); //包含该条消息所有的信息
                                    mediaItemInfo.setMessageId(message.getMessageId());
                                    mediaItemInfo.setReceivedTime(message.getReceivedTime());
                                    mediaItemInfo.setSentTime(message.getSentTime());

                                    /**
                                     * file:///data/data/io.rong.app/cache/image_cache/
                                     1494832571425.jpg
                                     */
                                    mediaItemInfo.setThumUri(thumUri != null ? thumUri.toString().split("file://")[1] : "");
                                    //file:///data/data/io.rong.app/cache/image_cache/
                                    // 1494832571423.jpg
                                    mediaItemInfo.setLocalPath(localUri != null ? localUri.toString().split("file://")[1] : "");
                                    //http://rongcloud-file.cn.ronghub.com/1496390355166.jpg
                                    mediaItemInfo.setRemoteUrl(remoteUri != null ? remoteUri.toString() : "");
                                    mediaItemInfo.setBase64(TextUtils.isEmpty(base64) ? "" : base64);

                                    mediaItemInfo.setSelected(false);

                                    //添加到列表
                                    mImagList.add(mediaItemInfo);

                                    Log.e(TAG, " \r\n");
                                    Log.e(TAG, "messageId: " + message.getMessageId());
                                    Log.e(TAG, "SentTime: " + message.getSentTime());
                                    Log.e(TAG, "SentTime: " + TimeUtils.formartToYMDHHMMSS(message.getSentTime()));
                                    Log.e(TAG, "RceivedTime: " + TimeUtils.formartToYMDHHMMSS(message.getReceivedTime()));
                                    Log.e(TAG, "ObjectName: " + message.getObjectName());
                                    Log.e(TAG, "thumUri: " + (thumUri != null ? thumUri.toString() : "thumUri is null"));
                                    Log.e(TAG, "localUri: " + (localUri != null ? localUri.toString() : "localUri is null"));
                                    Log.e(TAG, "remoteUri: " + (remoteUri != null ? remoteUri.toString() : "remoteUri is null"));
                                    Log.e(TAG, " \r\n");
                                }

                                // Pull-down stays on only while the server may hold more, as after
                                // a full page of 20; otherwise it is disabled.
                                if (mRefresh != null) {
                                    //刷新完成
                                    mRefresh.refreshComplete();
                                    if (mHasMoreRemoteImageMessages) {
                                        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
                                    } else {
                                        mRefresh.setMode(PtrFrameLayout.Mode.NONE); //禁用下拉刷新
                                    }
                                }
                                // The batch goes to the adapter and the grid scrolls to its last
                                // index, for example 19 for 20 images.
                                mAdapter.addRes(mImagList);
                                //GridView滚动居底
                                mGridView.smoothScrollToPosition(mImagList.size() - 1);

                                //记录最旧图片消息的时间 用于下次请求历史消息列表起始位置
                                if (mImagList != null && mImagList.size() > 0) {
                                    // The oldest image's sent time becomes the starting point of
                                    // the next remote request.
                                    mFromDateTime = mImagList.get(0).getSentTime(); //最小的时间值
                                }

                                dismissLoadingDialog();
                            } else {
                                //记录本页最旧消息的时间，用于下次请求历史消息列表起始位置
                                mFromDateTime = messages.get(0).getSentTime();
                                // mFromDateTime has just moved to this page's oldest message, even
                                // though it held no images, so the next request does not fetch the
                                // same page again.
                                if (mRefresh != null) {
                                    //刷新完成
                                    mRefresh.refreshComplete();
                                    // A remote page with no images keeps pull-down enabled only
                                    // when the page came back full.
                                    mRefresh.setMode(mHasMoreRemoteImageMessages
                                            ? PtrFrameLayout.Mode.REFRESH : PtrFrameLayout.Mode.NONE);
                                }
                                dismissLoadingDialog();
                            }
                        } else {    //结果为空
                            // An empty remote page ends paging for good. Both flags are now false,
                            // so later pulls request nothing.
                            Log.e(TAG, "getRemoteHistoryMessages -> onSuccess：messages is null");
                            if (mRefresh != null) {
                                mRefresh.refreshComplete();
                                mRefresh.setMode(PtrFrameLayout.Mode.NONE); //禁用下拉刷新
                            }
                            mHasMoreRemoteImageMessages = false;
                            //若无数据则打印日志
                            if (mAdapter.getCount() == 0) {
                                Log.e(TAG, "getRemoteHistoryMessages -> onSuccess：no data");
                            }
                            dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // A remote failure is handled like an empty page: pull-down is disabled
                        // and remote paging stops.
                        Log.e(TAG, "getRemoteHistoryMessages -> onError: " + errorCode.getMessage());
                        if (mRefresh != null) {
                            mRefresh.refreshComplete();
                            mRefresh.setMode(PtrFrameLayout.Mode.NONE); //禁用下拉刷新
                        }
                        mHasMoreRemoteImageMessages = false;
                        //若无数据则打印日志
                        if (mAdapter.getCount() == 0) {
                            Log.e(TAG, "getRemoteHistoryMessages -> onError：no data");
                        }
                        dismissLoadingDialog();
                    }
                });
    }
}
