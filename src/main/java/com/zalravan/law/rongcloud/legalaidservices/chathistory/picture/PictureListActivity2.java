/*
 * Shows the image messages of one conversation in a four-column staggered grid and pages back
 * through older history when the user pulls down. initData reads the conversation type and target
 * id from the intent, builds the adapter with a shared thread pool and a bitmap size taken from
 * the display, then requests the newest local page. Each loaded page sets two cursors for the
 * next, older request: the oldest message id for local history and the oldest sent time for remote
 * history. When local history returns a short page, an empty page or an error, paging moves to
 * remote history. A select toggle shows the bottom bar, where checked items can be downloaded as
 * queued tasks or removed through the adapter.
 */
package com.zalravan.law.rongcloud.legalaidservices.chathistory.picture;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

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
import com.zalravan.law.utils.callback.OnItemClickListener;
import com.jakewharton.rxbinding2.view.RxView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The fields below hold paging state that the local and remote history callbacks read and update,
 * so it persists from one pull to the next.
 */
public class PictureListActivity2 extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageButton mBtnBack;
    @BindView(R.id.tv_bar_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvSelect;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.container_bottom)
    LinearLayout mContainerBottom;
    @BindView(R.id.ib_download)
    ImageButton mIbDownload;
    @BindView(R.id.ib_delete)
    ImageButton mIbDelete;

    @BindView(R.id.ptr_classic)
    PtrClassicFrameLayout mRefresh;

    private PicListAdapter2 mAdapter;
    /**
     * This object name is passed only to the local history query. The remote query takes no such
     * filter, so remote results are filtered with instanceof instead.
     */
    private String MessageTag = "RC:ImgMsg";
    /**
     * Page sizes are 40 for local requests and 20 for remote ones. A page that comes back with
     * exactly this many messages is taken to mean older messages may still exist.
     */
    private int reqLocalCount = 40;
    private int reqRemoteCount = 20;

    //是否有本地历史图片消息
    private boolean mHasMoreLocalImageMessages = true;
    //是否有远端历史图片消息
    private boolean mHasMoreRemoteImageMessages = true;
    /**
     * Counts the non-empty pages handled by either callback. It is only written to the log.
     */
    private int cycles = 0;
    /**
     * A reused buffer that is cleared before each page is built and then passed to the adapter.
     * After the reversal in the callbacks, its element at index 0 supplies the paging cursors.
     */
    private List<MediaItemInfo> mImagList = new ArrayList<>();

    /**
     * Stored as an int from the intent. It is converted back with ConversationType.setValue every
     * time a request is built.
     */
    private int mConversationType;
    private String mTargetId;

    /**
     * True means browse mode, so the next tap on the select text enters selection mode. False
     * means selection mode is showing.
     */
    private boolean mIsEdit = true;
    /**
     * A value of -1 asks for history starting at the newest local message. After each local page
     * it holds the id of that page's oldest image message.
     */
    private int mFromOldestMessageId = -1;
    //第一条图片消息的时间
    private long mFromDateTime = 0;

    /**
     * Created in initData and handed to the adapter, so the adapter's work runs on it. It is shut
     * down in onDestroy.
     */
    private ExecutorService mPool;

    @Override
    protected int getLayoutResId() {
        // 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_image_list2;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvTitle.setText(getString(R.string.classification_img));
        // Download and delete stay disabled until the adapter's check listener reports at least
        // one selected item.
        setBottomBtnEnable(false);
        //设置刷新头部记录上次更新时间的参照对象
        mRefresh.setLastUpdateTimeRelateObject(getContext());
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if(intent != null){
            // If the extra is missing, the PRIVATE type value is used. If targetId is missing,
            // mTargetId stays null.
            mConversationType = intent.getIntExtra("conversationType", Conversation.ConversationType.PRIVATE.getValue());
            mTargetId = intent.getStringExtra("targetId");
        }
        Log.e("PictureListActivity2", "mConversationType : " +  mConversationType);
        Log.e("PictureListActivity2", "targetId : " +  mTargetId);
        //创建瀑布流管理器：4列 竖排
        StaggeredGridLayoutManager staggeredManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(staggeredManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(4, 4, false));
        //创建固定数量线程池
        mPool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
        // Thumbnails are sized to a third of the display width and a fifth of its height. For
        // example, a 1080x1920 display gives 360x384.
        int bitmapWidth = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth()/3;
        int bitmapHeight = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight()/5;
        mAdapter = new PicListAdapter2(this, null, mRecyclerView, bitmapWidth, bitmapHeight,
                Conversation.ConversationType.setValue(mConversationType), mTargetId, mPool);
        mRecyclerView.setAdapter(mAdapter);
        // The first load passes mFromOldestMessageId while it is still -1, so it starts from the
        // newest local image message.
        getHistoryMessages(Conversation.ConversationType.setValue(mConversationType), mTargetId,
                MessageTag, mFromOldestMessageId, reqLocalCount);
    }

    @Override
    protected void addListener() {
        //点击返回按钮
        RxView.clicks(mBtnBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> finish());
        //点击选择按钮
        mTvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mIsEdit 默认为true
                if (mIsEdit) {
                    if (mAdapter != null) {
                        mAdapter.setIsEdit(true);
                    }
                    mTvSelect.setText(getString(R.string.cancel));
                    mContainerBottom.setVisibility(View.VISIBLE);
                    mIsEdit = false;
                } else {
                    if (mAdapter != null) {
                        mAdapter.setIsEdit(false);
                    }
                    mTvSelect.setText(getString(R.string.select));
                    // INVISIBLE hides the bar but keeps its layout space, so the grid does not
                    // resize when the bar is toggled.
                    mContainerBottom.setVisibility(View.INVISIBLE);
                    mIsEdit = true;
                }
            }
        });
        mIbDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 需要申请读写权限 readExternalStorage & writeExternalStorage
                getRxPermissions().request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                // The network check runs only after permission is granted. Without
                                // a connection nothing is queued and the buttons keep their
                                // current state.
                                if(!NetWorkUtil.isNetConnected(PictureListActivity2.this)){
                                    showShortToast(getString(R.string.net_work_err_toast));
                                    return;
                                }

                                // The buttons are disabled first so a second tap cannot queue the
                                // same downloads again while these tasks run.
                                setBottomBtnEnable(false);
                                showShortToast(getString(R.string.downloading2));

                                TaskQueue accManaTask = new TaskQueue(1);


                                // One DownLoadPicTask is queued for each selected item's remote
                                // URL, in the order the adapter returns them.
                                List<MediaItemInfo> selectedItem = mAdapter.getTotalSelectedItem();
                                for (int i = 0; i < selectedItem.size(); i++) {
                                    String remoteUrl = selectedItem.get(i).getRemoteUrl();
                                    accManaTask.add(new DownLoadPicTask(PictureListActivity2.this, remoteUrl));
                                }

                                // The listener receives the number of tasks left in the queue. The
                                // work is posted with runOnUiThread so the views can be changed
                                // whatever thread calls onTask. Selection mode ends only when the
                                // count reaches 0.
                                accManaTask.start(new OnTaskListener() {
                                    @Override
                                    public void onTask(int taskQueueSize) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if(taskQueueSize == 0){
                                                    showShortToast(getString(R.string.download_success2));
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

        mIbDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除选中的图片

                mAdapter.removeItem(new PicListAdapter2.OnUpdateUIListener() {
                    @Override
                    public void onUpdateUI() {
                        mTvSelect.setText(getString(R.string.select));
                        mContainerBottom.setVisibility(View.INVISIBLE);
                        setBottomBtnEnable(false);
                        mIsEdit = true;
                        if (mAdapter.getItemCount() == 0) {
                            Log.e("PictureListActivity2", "no data");
                        }

                    }
                });
            }
        });

        // Opens the pager at the tapped position with every loaded item. The cast requires
        // getAllData to return an ArrayList instance.
        mAdapter.setItemListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                //进入详情页面
                Intent it = new Intent(PictureListActivity2.this, PicturePagerActivity.class);
                it.putExtra("index", position);
                ArrayList<MediaItemInfo> items = (ArrayList<MediaItemInfo>) mAdapter.getAllData();
                it.putParcelableArrayListExtra("allImgData", items);
                startActivity(it);

            }
        });

        mAdapter.setCheckListener(new PicListAdapter2.OnCheckListener() {
            @Override
            public void onCheck(int totalSelectedNum) {
                // Called with the running selection count, so a count of 0 disables both buttons
                // and any other count enables them.
                setBottomBtnEnable(totalSelectedNum != 0);
            }
        });

        // Older history is loaded only through the pull-down refresh. The load-more hook is left
        // empty.
        mRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {

            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                // Local history is always tried first. When both flags are false no request is
                // made. Every path that clears the remote flag also sets the mode to NONE, so a
                // pull cannot start at that point.
                if (mHasMoreLocalImageMessages) {
                    //先加载本地的，本地没有数据的时候再加载远端的
                    getHistoryMessages(Conversation.ConversationType.setValue(mConversationType), mTargetId,
                            MessageTag, mFromOldestMessageId, reqLocalCount);

                } else if (mHasMoreRemoteImageMessages) {
                    getRemoteHistoryMessages(Conversation.ConversationType.setValue(mConversationType), mTargetId,
                            mFromDateTime, reqRemoteCount);
                }
            }
        });

    }

    /**
     * Keeps each button's icon and enabled state in step, so a disabled button also shows the
     * disabled artwork.
     */
    private void setBottomBtnEnable(boolean isEnable) {
        if (isEnable) {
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
        shutdownAndAwaitTermination(mPool);
    }

    /**
     * shutdownNow attempts to interrupt the tasks that are running and discards the ones still
     * queued, so no pool work outlives the activity.
     */
    private void shutdownAndAwaitTermination(ExecutorService pool) {
        pool.shutdownNow();
    }

    private static final String TAG = "PictureListActivity2";


    /**
     * 获取本地存储历史消息
     * @param conversationType
     * @param targetId
     * @param objectName
     * @param oldestMessageId -1 表示从最新的本地消息记录开始获取
     * @param count 每次获取的数量
     */
    private void getHistoryMessages(Conversation.ConversationType conversationType, String targetId,
                                    String objectName, int oldestMessageId, final int count) {

        // The dialog is dismissed at the end of each callback branch. When the local result is
        // empty, the chained remote request dismisses it instead.
        showLoadingdialog();

        Log.e(TAG, "=======================getHistoryMessages==================================");
        Log.e(TAG, "oldestMessageId: " + oldestMessageId);
        RCUtil.getInstance().getHistoryMessages(conversationType, targetId, objectName, oldestMessageId, count, new RongIMClient.ResultCallback<List<io.rong.imlib.model.Message>>() {
            @Override
            public void onSuccess(List<io.rong.imlib.model.Message> messages) {

                if (messages != null && messages.size() > 0) {
                    // After the reversal, index 0 holds the message that the cursors below treat
                    // as the oldest on this page.
                    Collections.reverse(messages);
                    Log.e(TAG, "messages.size(): " + messages.size());
                    int size = messages.size();
                    // A full page keeps local paging on. For example, 40 results out of 40 keeps
                    // it true, while 25 makes it false and starts a remote request right away.
                    mHasMoreLocalImageMessages = size == count;
                    Log.e(TAG, "mHasMoreLocalImageMessages: " + mHasMoreLocalImageMessages);

                    cycles++;
                    Log.e(TAG, "cycles: " + cycles);

                    mImagList.clear();

                    for (io.rong.imlib.model.Message msg : messages) {
                        if (msg != null) {
                            MessageContent messageContent = msg.getContent();
                            if (messageContent != null) {
                                //只有自己发的图片才有localuri
                                //自己接收到的图片只包含thumuri（本地缩略图）和remoteuri（远程原尺寸缩略图）
                                ImageMessage imageMsg = (ImageMessage) messageContent;

                                Uri thumUri = imageMsg.getThumUri();
                                Uri localUri = imageMsg.getLocalUri();
                                Uri remoteUri = imageMsg.getRemoteUri();
                                String base64 = imageMsg.getBase64();

                                MediaItemInfo info = new MediaItemInfo();
                                info.setMessage(msg);
                                info.setMessageId(msg.getMessageId());
                                info.setReceivedTime(msg.getReceivedTime());
                                info.setSentTime(msg.getSentTime());
                                info.setThumUri(thumUri == null ? "" : thumUri.toString().split("file://")[1]);
                                info.setLocalPath(localUri == null ? "" : localUri.toString().split("file://")[1]);
                                info.setRemoteUrl(remoteUri == null ? "" : remoteUri.toString());
                                info.setBase64(TextUtils.isEmpty(base64)? "" : base64);
                                info.setSelected(false);
                                mImagList.add(info);

                                Log.e(TAG, " \r\n");
                                Log.e(TAG, "messageId: " + msg.getMessageId());
                                Log.e(TAG, "SentTime: " + msg.getSentTime());
                                Log.e(TAG, "SentTime: " + TimeUtils.formartToYMDHHMMSS(msg.getSentTime()));
                                Log.e(TAG, "RceivedTime: " + TimeUtils.formartToYMDHHMMSS(msg.getReceivedTime()));
                                Log.e(TAG, "ObjectName: " + msg.getObjectName());
                                Log.e(TAG, "thumUri: " + (thumUri == null ? "thumUri is null" : thumUri.toString()));
                                Log.e(TAG, "localUri: " + (localUri == null ? "localUri is null" : localUri.toString()));
                                Log.e(TAG, "remoteUri: " + (remoteUri == null ? "remoteUri is null" : remoteUri.toString()));

                                Log.e(TAG, " \r\n");

                            }
                        }

                    }

                    if (mRefresh != null) {
                        mRefresh.refreshComplete();
                        // REFRESH mode keeps pull-down enabled for the next, older page.
                        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
                    }

                    mAdapter.addRes(mImagList);
                    // Scrolls to the position equal to this page's last index, not to the
                    // adapter's total item count.
                    mRecyclerView.smoothScrollToPosition(mImagList.size() - 1);


                    if (mImagList != null && mImagList.size() > 0) {


                        // Both cursors come from the same oldest image: its id drives the next
                        // local query, and its sent time drives any remote query.
                        mFromOldestMessageId = mImagList.get(0).getMessageId();
                        Log.e(TAG, "getHistoryMessages -> mFromOldestMessageId: " + mFromOldestMessageId);
                        mFromDateTime = mImagList.get(0).getSentTime();

                        // 如果本地没有更多图片数据了
                        if (!mHasMoreLocalImageMessages) {
                            Log.e(TAG, "getHistoryMessages -> 1111 mFromDateTime: " + mFromDateTime);
                            // With local history used up, the same refresh goes on into remote
                            // history, starting from the oldest local image's sent time.
                            getRemoteHistoryMessages(Conversation.ConversationType.setValue(mConversationType), mTargetId,
                                    mFromDateTime, reqRemoteCount);

                        }
                    }

                    dismissLoadingDialog();

                } else {
                    Log.e(TAG, "getHistoryMessages -> messages is null");
                    Log.e(TAG, "getHistoryMessages -> 2222 mFromDateTime: " + mFromDateTime);

                    // An empty local result switches straight to remote paging. On the very first
                    // load, mFromDateTime is still 0 at this point.
                    mHasMoreLocalImageMessages = false;
                    getRemoteHistoryMessages(Conversation.ConversationType.setValue(mConversationType), mTargetId,
                            mFromDateTime, reqRemoteCount);

                }

            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                Log.e(TAG, "getHistoryMessages -> onError: " + e);

                if (mRefresh != null) {
                    mRefresh.refreshComplete();
                }
                // An error also moves later pulls to remote history, but no remote request is
                // started here. The cursor is recomputed from the last page, or reset to 0 if that
                // page was empty.
                mHasMoreLocalImageMessages = false;

                if (mImagList != null && mImagList.size() > 0) {
                    mFromDateTime = mImagList.get(0).getSentTime();
                    Log.e(TAG, "getHistoryMessages -> onError > mFromOldestMessageId: " + mFromOldestMessageId);
                    Log.e(TAG, "getHistoryMessages -> onError > mFromDateTime: " + mFromDateTime);
                } else {
                    mFromDateTime = 0;
                }

                dismissLoadingDialog();
            }
        });
    }

    /**
     * 获取远端历史消息，只需要获取图片消息
     * @param conversationType
     * @param targetId
     * @param dateTime 指定时间
     * @param count 每次获取的数量
     */
    private void getRemoteHistoryMessages(Conversation.ConversationType conversationType, String targetId,
                                          long dateTime, final int count) {

        showLoadingdialog();

        Log.e(TAG, "=======================getRemoteHistoryMessages==================================");

        Log.e(TAG, "dateTime: " + dateTime);
        // The remote query has no object name argument, so it can return messages of any type. The
        // loop below keeps only those whose content is an ImageMessage.
        RCUtil.getInstance().getRemoteHistoryMessages(conversationType, targetId, dateTime, count, new RongIMClient.ResultCallback<List<io.rong.imlib.model.Message>>() {
            @Override
            public void onSuccess(List<io.rong.imlib.model.Message> messages) {

                if (messages != null && messages.size() > 0) {
                    Collections.reverse(messages);
                    Log.e(TAG, "messages.size(): " + messages.size());
                    int size = messages.size();
                    // Fullness counts all message types, not just images. For example, 20 messages
                    // of which 3 are images still keeps remote paging on.
                    mHasMoreRemoteImageMessages = size == count;
                    Log.e(TAG, "mHasMoreRemoteImageMessages: " + mHasMoreRemoteImageMessages);

                    cycles++;
                    Log.e(TAG, "cycles: " + cycles);
                    // 只保留图片消息
                    List<io.rong.imlib.model.Message> imageMessages = new ArrayList<>();
                    for (io.rong.imlib.model.Message msg : messages) {
                        if (msg != null) {
                            MessageContent messageContent = msg.getContent();
                            if (messageContent != null && messageContent instanceof ImageMessage) {
                                imageMessages.add(msg);
                            }
                        }
                    }
                    Log.e(TAG, "image messages.size(): " + imageMessages.size());
                    // A page with no images still moves mFromDateTime to its oldest message, and
                    // pulling stays enabled while remote pages come back full.
                    if (imageMessages.size() == 0) {
                        // The adapter and mImagList are left as they were, and only the time
                        // cursor moves past this page.
                        mFromDateTime = messages.get(0).getSentTime();
                        if (mRefresh != null) {
                            mRefresh.refreshComplete();
                            mRefresh.setMode(mHasMoreRemoteImageMessages ? PtrFrameLayout.Mode.REFRESH : PtrFrameLayout.Mode.NONE);
                        }

                        dismissLoadingDialog();
                        return;
                    }

                    // The buffer is cleared only once at least one image is found, so an
                    // image-free page never empties it.
                    mImagList.clear();

                    for (io.rong.imlib.model.Message msg : imageMessages) {

                        MessageContent messageContent = msg.getContent();
                        //只有自己发的图片才有localuri
                        //自己接收到的图片只包含thumuri（本地缩略图）和remoteuri（远程原尺寸缩略图）
                        ImageMessage imageMsg = (ImageMessage) messageContent;

                        Uri thumUri = imageMsg.getThumUri();
                        Uri localUri = imageMsg.getLocalUri();
                        Uri remoteUri = imageMsg.getRemoteUri();
                        String base64 = imageMsg.getBase64();

                        MediaItemInfo info = new MediaItemInfo();
                        info.setMessage(msg);
                        info.setMessageId(msg.getMessageId());
                        info.setReceivedTime(msg.getReceivedTime());
                        info.setSentTime(msg.getSentTime());
                        info.setThumUri(thumUri == null ? "" : thumUri.toString().split("file://")[1]);
                        info.setLocalPath(localUri == null ? "" : localUri.toString().split("file://")[1]);
                        info.setRemoteUrl(remoteUri == null ? "" : remoteUri.toString());
                        info.setBase64(TextUtils.isEmpty(base64)? "" : base64);
                        info.setSelected(false);
                        mImagList.add(info);

                        Log.e(TAG, " \r\n");
                        Log.e(TAG, "messageId: " + msg.getMessageId());
                        Log.e(TAG, "SentTime: " + msg.getSentTime());
                        Log.e(TAG, "SentTime: " + TimeUtils.formartToYMDHHMMSS(msg.getSentTime()));
                        Log.e(TAG, "RceivedTime: " + TimeUtils.formartToYMDHHMMSS(msg.getReceivedTime()));
                        Log.e(TAG, "ObjectName: " + msg.getObjectName());
                        Log.e(TAG, "thumUri: " + (thumUri == null ? "thumUri is null" : thumUri.toString()));
                        Log.e(TAG, "localUri: " + (localUri == null ? "localUri is null" : localUri.toString()));
                        Log.e(TAG, "remoteUri: " + (remoteUri == null ? "remoteUri is null" : remoteUri.toString()));

                        Log.e(TAG, " \r\n");
                    }


                    if (mRefresh != null) {
                        mRefresh.refreshComplete();
                        // A short remote page sets the mode to NONE, which ends pull-down paging
                        // for this screen.
                        if (mHasMoreRemoteImageMessages) {
                            mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
                        } else {
                            mRefresh.setMode(PtrFrameLayout.Mode.NONE);
                        }

                    }

                    mAdapter.addRes(mImagList);
                    mRecyclerView.smoothScrollToPosition(mImagList.size() - 1);

                    if (mImagList != null && mImagList.size() > 0) {
                        // The next remote request starts from the sent time of this page's oldest
                        // image.
                        mFromDateTime = mImagList.get(0).getSentTime();
                    }

                    dismissLoadingDialog();
                } else {
                    Log.e(TAG, "getRemoteHistoryMessages -> onSuccess：messages is null");

                    if (mRefresh != null) {
                        mRefresh.refreshComplete();
                        // An empty or null remote result ends paging. The mode and the flag are
                        // both cleared, so later pulls make no requests.
                        mRefresh.setMode(PtrFrameLayout.Mode.NONE);
                    }
                    mHasMoreRemoteImageMessages = false;

                    if (mAdapter.getItemCount() == 0) {
                        Log.e(TAG, "getRemoteHistoryMessages -> onSuccess：no data");
                    }

                    dismissLoadingDialog();
                }

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e(TAG, "getRemoteHistoryMessages -> onError: " + errorCode.getMessage());

                if (mRefresh != null) {
                    mRefresh.refreshComplete();
                    mRefresh.setMode(PtrFrameLayout.Mode.NONE);
                }
                // A remote error stops remote paging for the rest of this activity's life. The
                // adapter keeps the items it already has.
                mHasMoreRemoteImageMessages = false;

                if (mAdapter.getItemCount() == 0) {
                    Log.e(TAG, "getRemoteHistoryMessages -> onError：no data");
                }

                dismissLoadingDialog();
            }
        });

    }

}
