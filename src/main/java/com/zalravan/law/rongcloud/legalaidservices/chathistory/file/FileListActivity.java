/*
 * Shows the file messages of one chat conversation as a paged list: local history first, then
 * server history once local pages run out, with a selection mode for downloading or deleting
 * chosen items. initData reads the conversation from intent extras, builds the adapter and asks
 * for the first local page. addListener dereferences mAdapter, so it relies on initData having run
 * first. The cursors mFromOldestMessageId and mFromDateTime and the two has-more flags are shared
 * state that every page request reads and advances. Download results arrive through EventBus in
 * onEventMainThread, which writes the saved file path back into the matching adapter item.
 */
package com.zalravan.law.rongcloud.legalaidservices.chathistory.file;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.rongcloud.RCUtil;
import com.zalravan.law.rongcloud.legalaidservices.chathistory.taskmanager.DownLoadFileTask;
import com.zalravan.law.rongcloud.legalaidservices.chathistory.taskmanager.OnTaskListener;
import com.zalravan.law.rongcloud.legalaidservices.chathistory.taskmanager.TaskQueue;
import com.zalravan.law.utils.FileUtil;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.TimeUtils;
import com.zalravan.law.utils.callback.OnItemClickListener;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.jakewharton.rxbinding2.view.RxView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.rong.eventbus.EventBus;
import io.rong.imkit.activity.FilePreviewActivity;
import io.rong.imkit.model.Event;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FileListActivity extends BaseActivity {
    private static final String TAG = "FileListActivity";

    /**
     * Callback type codes that onEventMainThread compares against event.getCallBackType(); they
     * must equal the codes carried by the file message events or those events fall through the
     * switch unhandled.
     */
    private final int ON_SUCCESS_CALLBACK = 100;
    private final int ON_PROGRESS_CALLBACK = 101;
    private final int ON_CANCEL_CALLBACK = 102;
    private final int ON_ERROR_CALLBACK = 103;

    //  如果只拉取特定的消息，可以在第一次拉取时填入需要拉取的消息的 objectname。
    private String MessageTag = "RC:FileMsg";

    /**
     * Views bound by ButterKnife from R.layout.activity_file_list; they are non-null only after
     * binding, so listeners and the paging callbacks use them after the layout is set.
     */
    @BindView(R.id.recycler_file)
    RecyclerView mRecyclerView;
    @BindView(R.id.ptr_classic)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.tv_bar_right)
    TextView mTvSelect;
    @BindView(R.id.container_bottom)
    LinearLayout mContainerBottom;
    @BindView(R.id.ib_download)
    ImageButton mIbDownload;
    @BindView(R.id.ib_delete)
    ImageButton mIbDelete;

    private FileListAdapter mAdapter;

    /**
     * Counts every non-empty page loaded, local and remote together; it is only written to the log
     * and never steers paging.
     */
    private int cycles = 0; // 拉取了几次数据

    /**
     * Page sizes also drive the has-more test: a page that comes back with exactly this many
     * messages counts as "maybe more". For example, 10 of 10 keeps paging on, while 7 of 10 marks
     * that source as finished.
     */
    private int reqLocalCount = 10;//每次获取本地消息记录的请求数量
    private int reqRemoteCount = 10;//每次获取远程消息记录的请求数量

    /**
     * While the local flag is true, load-more reads the local store; once it turns false,
     * load-more switches to the server until the remote flag also turns false.
     */
    private boolean mHasMoreLocalFileMessages = true;//用于判断本地是否还有未获取的文件消息
    private boolean mHasMoreRemoteFileMessages = true;//用于判断服务器上是否还有未下载的文件消息

    /**
     * Holds only the most recent page, because it is cleared before each non-empty page is
     * rebuilt; this is why its last element is used as the paging cursor.
     */
    private List<FileItemInfo> mFileList = new ArrayList<>();

    /**
     * True means selection mode is off, so the next tap on the select text turns it on; false
     * means it is on.
     */
    private boolean mIsEdit = true;

    /**
     * Kept as an int from the intent and turned back into a ConversationType with setValue on
     * every request.
     */
    private int mConversationType;
    private String mTargetId;          //会话id
    private String mTargetUserName;    //会话name
    private String mTargetUserPortraitUrl;    //会话 portraitUrl

    // 分页请求参数
    private int mFromOldestMessageId = -1;
    /**
     * Sent time of the oldest item loaded so far, used as the remote cursor; it stays 0 until a
     * page has been loaded. mFromOldestMessageId plays the same role for local pages and starts at
     * -1 for the first request.
     */
    private long mFromDateTime = 0;

    @Override
    protected int getLayoutResId() {
        // Window features must be requested before content is added to the window, so this call
        // sits in the layout-id hook rather than in initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_file_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Same toggle as the listener set on mTvSelect in addListener. mAdapter is created in
        // initData, so it may still be null here, which is why each branch checks it.
        ActionBarHelper.setupBarWithRightString(this, getString(R.string.file), getString(R.string.select),
                v -> {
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
                        mContainerBottom.setVisibility(View.INVISIBLE);
                        mIsEdit = true;
                    }
                });

        // The bottom buttons stay disabled until the adapter reports at least one checked item
        // through onCheck.
        setBottomBtnEnable(false);

        // Gives the pull header an object to key its last update time on.
        mRefresh.setLastUpdateTimeRelateObject(getContext());
    }


    @Override
    protected void initData() {
        // The guard keeps a second initData call from registering twice; onDestroy undoes the
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Intent intent = getIntent();
        if (intent != null) {
            // A missing type falls back to PRIVATE; the other extras have no default and stay null
            // when absent.
            mConversationType = intent.getIntExtra("conversationType", Conversation.ConversationType.PRIVATE.getValue());
            mTargetId = intent.getStringExtra("targetId");
            mTargetUserName = intent.getStringExtra("targetUserName");
            mTargetUserPortraitUrl = intent.getStringExtra("targetUserPortraitUrl");
        }

        Log.e(TAG, "mConversationType : " + mConversationType);
        Log.e(TAG, "targetId : " + mTargetId);
        Log.e(TAG, "targetUserName : " + mTargetUserName);
        Log.e(TAG, "targetUserPortraitUrl : " + mTargetUserPortraitUrl);

        // The adapter starts with no data and only grows through addData as each page arrives; the
        // first local page is requested right after it is attached.
        mAdapter = new FileListAdapter(this, null, mRecyclerView, Conversation.ConversationType.setValue(mConversationType), mTargetId);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        // 获取历史聊天记录数据
        getHistoryMessages(Conversation.ConversationType.setValue(mConversationType), mTargetId, MessageTag, mFromOldestMessageId, reqLocalCount);
    }

    @Override
    protected void addListener() {

        // Entering selection shows the bottom bar and changes the text to cancel. Leaving uses
        // INVISIBLE, so the bar keeps its layout space and the list does not jump.
        mTvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                    mContainerBottom.setVisibility(View.INVISIBLE);
                    mIsEdit = true;
                }
            }
        });

        // throttleFirst passes the first tap and drops any further taps within one second, so a
        // double tap queues the downloads only once.
        RxView.clicks(mIbDownload)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Storage permission is asked on each tap. The network check runs only after
                    // it is granted, and a refusal just shows a toast.
                    getRxPermissions().request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(aBoolean -> {
                                if (aBoolean) {
                                    if (!NetWorkUtil.isNetConnected(this)) {
                                        showShortToast(getString(R.string.net_work_err_toast));
                                        return;
                                    }
                                    // The buttons are disabled as soon as the downloads are
                                    // queued.
                                    setBottomBtnEnable(false);
                                    showShortToast(getString(R.string.downloading2));
                                    // Each selected item's message becomes one DownLoadFileTask,
                                    // added in the order getTotalSelectedItem returns them.
                                    TaskQueue taskQueue = new TaskQueue(1);
                                    ArrayList<FileItemInfo> totalSelectedItem = mAdapter.getTotalSelectedItem();
                                    for (int i = 0; i < totalSelectedItem.size(); i++) {
                                        taskQueue.add(new DownLoadFileTask(totalSelectedItem.get(i).getMessage()));
                                    }
                                    // onTask reports how many tasks are still left. Its body is
                                    // posted with runOnUiThread so view changes happen on the main
                                    // thread whichever thread reports. Only a count of 0 shows the
                                    // success toast and leaves selection mode.
                                    taskQueue.start(new OnTaskListener() {
                                        @Override
                                        public void onTask(int todoTaskNum) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (todoTaskNum == 0) {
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
                });

        RxView.clicks(mIbDelete)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // The adapter removes the checked items and then calls back. The callback
                    // resets selection mode and the buttons, and shows the empty state once no
                    // items are left.
                    mAdapter.removeItem(new FileListAdapter.OnUpdateUIListener() {
                        @Override
                        public void onUpdateUI() {
                            mTvSelect.setText(getString(R.string.select));
                            mContainerBottom.setVisibility(View.INVISIBLE);
                            setBottomBtnEnable(false);
                            mIsEdit = true;
                            if (mAdapter.getItemCount() == 0) {
                                showNodata();
                            }
                        }
                    });
                });

        // Opens the preview screen with both the message and its content. Progress is sent as 100
        // when the local file is already on disk and as 0 otherwise, so the preview shows the file
        // as done or not yet downloaded.
        mAdapter.setItemListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                List<FileItemInfo> allData = mAdapter.getAllData();
                Intent intent = new Intent(FileListActivity.this, FilePreviewActivity.class);
                Message message = allData.get(position).getMessage();
                intent.putExtra("FileMessage", message.getContent());
                intent.putExtra("Message", message);

                String fileLocalPath = allData.get(position).getFileLocalPath();
                Log.e(TAG, "onItemClick -> fileLocalPath: " + fileLocalPath);
                boolean fileIsExists = FileUtil.fileIsExists(fileLocalPath);
                if (fileIsExists) {
                    Log.e(TAG, "onItemClick -> file Exist");
                    intent.putExtra("Progress", 100);
                } else {
                    Log.e(TAG, "onItemClick -> file not Exist");
                    intent.putExtra("Progress", 0);
                }
                startActivity(intent);
            }
        });

        // totalSelectedNum is the adapter's running count of checked items; the buttons are
        // enabled exactly when it is above zero.
        mAdapter.setCheckListener(new FileListAdapter.OnCheckListener() {
            @Override
            public void onCheck(int totalSelectedNum) {
                setBottomBtnEnable(totalSelectedNum != 0);
            }
        });


        // Pull-down and pull-up share the same cursors and flags, so both only ever extend the
        // list.
        mRefresh.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getHistoryMessages(Conversation.ConversationType.setValue(mConversationType), mTargetId, MessageTag, mFromOldestMessageId, reqLocalCount);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Chooses the source. Local is used while it may hold more, then remote while it
                // may hold more. When both flags are false, nothing is requested here.
                if (mHasMoreLocalFileMessages) {
                    getHistoryMessages(Conversation.ConversationType.setValue(mConversationType), mTargetId, MessageTag, mFromOldestMessageId, reqLocalCount);
                } else {
                    if (mHasMoreRemoteFileMessages) {
                        getRemoteHistoryMessages(Conversation.ConversationType.setValue(mConversationType), mTargetId, mFromDateTime, reqRemoteCount);
                    }
                }
            }

        });
    }

    /**
     * Icon and enabled state change together, so a button never looks active while disabled.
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


    /**
     * 文件消息下载事件监听
     */
    public void onEventMainThread(Event.FileMessageEvent event) {
        // Dispatches on the callback type code; any code other than the four constants is ignored.
        switch (event.getCallBackType()) {
            case ON_SUCCESS_CALLBACK:
                // On success the content is cast to FileMessage and its new local path is written
                // into every adapter item with the same messageId, so each duplicate id is
                // updated.
                Message message = event.getMessage();
                FileMessage content = (FileMessage) message.getContent();
                Uri localPath = content.getLocalPath();
                Log.e(TAG, "onEventMainThread -> success_callback, getLocalPath: " + localPath);

                List<FileItemInfo> allData = mAdapter.getAllData();
                List<FileItemInfo> fileList = allData;
                for (FileItemInfo item : fileList) {
                    if (item.getMessageId() == message.getMessageId()) {
                        mAdapter.updateItemLocalFilePathById(item.getMessageId(), message, localPath.toString());
                    }
                }

                break;

            // Progress, cancel and error events are only logged; the list is not updated for them.
            case ON_PROGRESS_CALLBACK:
                Log.e(TAG, "onEventMainThread -> progress_callback, progress: " + event.getProgress());
                break;

            case ON_CANCEL_CALLBACK:
                Log.e(TAG, "onEventMainThread -> cancel_callback, " + event.getMessage().toString());
                break;

            case ON_ERROR_CALLBACK:
                Log.e(TAG, "onEventMainThread -> error_callback, " + event.getErrorCode().getMessage());
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Loads one local page. A non-empty page sets the local flag from size == count, rebuilds
     * mFileList, appends it and moves both cursors to its last item. If local is then exhausted,
     * it chains straight to the remote request from that item's sent time. An empty or null page
     * marks local as done and goes remote from the current mFromDateTime. Example: count 10, first
     * page gives 10, so the flag stays true; the next gives 4, so the flag turns false and remote
     * starts at the 4th item's sent time.
     */
    private void getHistoryMessages(Conversation.ConversationType conversationType, final String targetId, String objectName,
                                    int oldestMessageId, final int count) {
        showLoadingdialog();
        Log.e(TAG, "=======================getHistoryMessages==================================");
        Log.e(TAG, "oldestMessageId: " + oldestMessageId);
        RCUtil.getInstance().getHistoryMessages(conversationType, targetId, objectName, oldestMessageId, count, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                if (null != messages && messages.size() > 0) {

                    Log.e(TAG, "messages.size(): " + messages.size());

                    int size = messages.size();
                    // Full page means there may be more. A short page is taken as the end of local
                    // history, even though the store might hold exactly count more.
                    mHasMoreLocalFileMessages = (size == count);
                    Log.e(TAG, "mHasMoreLocalFileMessages: " + mHasMoreLocalFileMessages);

                    cycles = cycles + 1;
                    Log.e(TAG, "cycles: " + cycles);

                    // Cleared so that the adapter receives only this page and the cursor below
                    // reads this page's last item.
                    mFileList.clear();

                    for (Message message : messages) {
                        if (null != message) {
                            MessageContent content = message.getContent();
                            if (null != content) {
                                // The cast relies on the objectName filter having returned only
                                // file messages; the remote path has no such filter and checks
                                // instanceof instead.
                                FileMessage fileMessage = (FileMessage) content;
                                Uri localPath = fileMessage.getLocalPath();
                                Uri fileUrl = fileMessage.getFileUrl();

                                FileItemInfo fileItemInfo = new FileItemInfo();
                                fileItemInfo.setMessage(message);
                                // When the sender id equals targetId, the item shows the other
                                // party's name and portrait from the intent. Otherwise it uses the
                                // stored user: the portrait falls back to "" when empty, and the
                                // name is left unset when empty. With no stored user, both stay
                                // unset.
                                if (targetId.equals(message.getSenderUserId())) {    // 如果是对方
                                    fileItemInfo.setSenderUserName(mTargetUserName);
                                    fileItemInfo.setSenderPortraitUri(mTargetUserPortraitUrl);
                                } else {    // 自己
                                    User user = SpUtil.getUser();
                                    if (user != null) {
                                        if (!TextUtils.isEmpty(user.getImageUrl())) {
                                            fileItemInfo.setSenderPortraitUri(user.getImageUrl());
                                        } else {
                                            fileItemInfo.setSenderPortraitUri("");
                                        }
                                        if (!TextUtils.isEmpty(user.getRealName())) {
                                            fileItemInfo.setSenderUserName(user.getRealName());
                                        }
                                    }
                                }
                                fileItemInfo.setMessageId(message.getMessageId());
                                fileItemInfo.setReceivedTime(message.getReceivedTime());
                                fileItemInfo.setSentTime(message.getSentTime());
                                fileItemInfo.setFileName(fileMessage.getName());
                                fileItemInfo.setFileSize(fileMessage.getSize());
                                fileItemInfo.setFileType(fileMessage.getType());
                                // Null Uris are stored as "" so the item's path and url fields are
                                // never null.
                                fileItemInfo.setFileLocalPath((null != localPath) ? localPath.toString() : "");
                                fileItemInfo.setFileUrl((null != fileUrl) ? fileUrl.toString() : "");
                                fileItemInfo.setSelected(false);
                                mFileList.add(fileItemInfo);

                                Log.e(TAG, " \r\n");
                                Log.e(TAG, "messageId: " + message.getMessageId());
                                Log.e(TAG, "SentTime: " + message.getSentTime());
                                Log.e(TAG, "SentTime: " + TimeUtils.formartToYMDHHMMSS(message.getSentTime()));
                                Log.e(TAG, "RceivedTime: " + TimeUtils.formartToYMDHHMMSS(message.getReceivedTime()));
                                Log.e(TAG, "ObjectName: " + message.getObjectName());
                                Log.e(TAG, "message.getSenderUserId(): " + message.getSenderUserId());
                                Log.e(TAG, "message.getTargetId(): " + message.getTargetId());
                                Log.e(TAG, "fileName: " + fileMessage.getName());
                                Log.e(TAG, "Size: " + fileMessage.getSize());
                                Log.e(TAG, "fileType: " + fileMessage.getType());
                                Log.e(TAG, "localPath: " + ((null != localPath) ? localPath.toString() : "localPath is null"));
                                Log.e(TAG, "fileUrl: " + ((null != fileUrl) ? fileUrl.toString() : "fileUrl is null"));
                                Log.e(TAG, " \r\n");
                            }
                        }
                    }

                    if (null != mRefresh) {
                        mRefresh.refreshComplete();
                        // After the first page arrives, the frame switches to load-more mode so
                        // pulling up fetches further pages.
                        mRefresh.setMode(PtrFrameLayout.Mode.LOAD_MORE);
                    }

                    mAdapter.addData(mFileList);
                    if (mFileList.size() > 0) {
                        // The last item of the page is taken as the next cursor for both sources.
                        // For example, a page whose last item has id 57 makes the next local
                        // request start from 57.
                        mFromOldestMessageId = mFileList.get(mFileList.size() - 1).getMessageId();
                        Log.e(TAG, "getHistoryMessages -> mFromOldestMessageId: " + mFromOldestMessageId);
                        mFromDateTime = mFileList.get(mFileList.size() - 1).getSentTime();
                        // Local just ran out on a short page, so the first remote page is fetched
                        // at once rather than waiting for the next pull.
                        if (!mHasMoreLocalFileMessages) {
                            Log.e(TAG, "getHistoryMessages -> 1111 mFromDateTime: " + mFromDateTime);
                            getRemoteHistoryMessages(Conversation.ConversationType.setValue(mConversationType), mTargetId, mFromDateTime, reqRemoteCount);
                        }
                    }

                    dismissLoadingDialog();
                } else {    // 本地没有更多数据，开始获取远程历史消息记录
                    // Local returned nothing, so with mFromDateTime still 0 on a first load, the
                    // remote request starts from 0 as its time.
                    Log.e(TAG, "getHistoryMessages -> messages is null");
                    Log.e(TAG, "getHistoryMessages -> 2222 mFromDateTime: " + mFromDateTime);
                    mHasMoreLocalFileMessages = false;
                    getRemoteHistoryMessages(Conversation.ConversationType.setValue(mConversationType), mTargetId, mFromDateTime, reqRemoteCount);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                // Local failure ends local paging without asking the server now. The next
                // load-more sees the flag false and goes remote from the mFromDateTime set below,
                // or from 0 when no page was loaded.
                Log.e(TAG, "getHistoryMessages -> onError: " + e);

                if (null != mRefresh) {
                    mRefresh.refreshComplete();
                }

                mHasMoreLocalFileMessages = false;

                if (mFileList != null && mFileList.size() > 0) {
                    mFromDateTime = mFileList.get(mFileList.size() - 1).getSentTime();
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
     * Loads one server page using dateTime as the time cursor. It filters the reply down to file
     * messages and appends them. The has-more flag comes from the raw reply size, so a page of 10
     * messages with 3 files still counts as full: 3 items are added and paging stays on. An empty
     * reply, a null reply or an error all end remote paging.
     */
    private void getRemoteHistoryMessages(Conversation.ConversationType conversationType, final String targetId, long dateTime, final int count) {
        showLoadingdialog();
        Log.e(TAG, "=======================getRemoteHistoryMessages==================================");
        Log.e(TAG, "dateTime: " + dateTime);
        RCUtil.getInstance().getRemoteHistoryMessages(conversationType, targetId, dateTime, count, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                if (null != messages && messages.size() > 0) {
                    Log.e(TAG, "messages.size(): " + messages.size());

                    int size = messages.size();
                    // Measured before filtering, because the server page is counted in messages of
                    // any type, not in file messages.
                    mHasMoreRemoteFileMessages = (size == count);
                    Log.e(TAG, "mHasMoreRemoteFileMessages: " + mHasMoreRemoteFileMessages);

                    cycles = cycles + 1;
                    Log.e(TAG, "cycles: " + cycles);

                    // The remote reply is not limited to one object name, so only content of type
                    // FileMessage is kept.
                    List<Message> fileMsgList = new ArrayList<>();
                    for (Message message : messages) {
                        if (null != message) {
                            MessageContent content = message.getContent();
                            if ((null != content) && (content instanceof FileMessage)) {
                                fileMsgList.add(message);
                            }
                        }
                    }
                    Log.e(TAG, "file messages.size(): " + fileMsgList.size());

                    // A page with no file messages still moves the remote cursor on and keeps
                    // load-more on while mHasMoreRemoteFileMessages is true, so older pages can
                    // still be asked for.
                    if (fileMsgList.size() != 0) {
                        // Cleared only when the page has files; a page with none leaves the
                        // previous page in mFileList.
                        mFileList.clear();
                        for (Message message : fileMsgList) {
                            FileMessage fileMessage = (FileMessage) message.getContent();
                            Uri localPath = fileMessage.getLocalPath();
                            Uri fileUrl = fileMessage.getFileUrl();

                            FileItemInfo fileItemInfo = new FileItemInfo();
                            fileItemInfo.setMessage(message);
                            if (targetId.equals(message.getSenderUserId())) {    // 如果是对方
                                fileItemInfo.setSenderUserName(mTargetUserName);
                                fileItemInfo.setSenderPortraitUri(mTargetUserPortraitUrl);
                            } else {    // 自己
                                User user = SpUtil.getUser();
                                if (user != null) {
                                    if (!TextUtils.isEmpty(user.getImageUrl())) {
                                        fileItemInfo.setSenderPortraitUri(user.getImageUrl());
                                    } else {
                                        fileItemInfo.setSenderPortraitUri("");
                                    }
                                    if (!TextUtils.isEmpty(user.getRealName())) {
                                        fileItemInfo.setSenderUserName(user.getRealName());
                                    }
                                }
                            }
                            fileItemInfo.setMessageId(message.getMessageId());
                            fileItemInfo.setReceivedTime(message.getReceivedTime());
                            fileItemInfo.setSentTime(message.getSentTime());
                            fileItemInfo.setFileName(fileMessage.getName());
                            fileItemInfo.setFileSize(fileMessage.getSize());
                            fileItemInfo.setFileType(fileMessage.getType());
                            fileItemInfo.setFileLocalPath((null != localPath) ? localPath.toString() : "");
                            fileItemInfo.setFileUrl((null != fileUrl) ? fileUrl.toString() : "");
                            fileItemInfo.setSelected(false);
                            mFileList.add(fileItemInfo);

                            Log.e(TAG, " \r\n");
                            Log.e(TAG, "messageId: " + message.getMessageId());
                            Log.e(TAG, "SentTime: " + message.getSentTime());
                            Log.e(TAG, "SentTime: " + TimeUtils.formartToYMDHHMMSS(message.getSentTime()));
                            Log.e(TAG, "RceivedTime: " + TimeUtils.formartToYMDHHMMSS(message.getReceivedTime()));
                            Log.e(TAG, "ObjectName: " + message.getObjectName());
                            Log.e(TAG, "message.getSenderUserId(): " + message.getSenderUserId());
                            Log.e(TAG, "message.getTargetId(): " + message.getTargetId());
                            Log.e(TAG, "fileName: " + fileMessage.getName());
                            Log.e(TAG, "Size: " + fileMessage.getSize());
                            Log.e(TAG, "fileType: " + fileMessage.getType());
                            Log.e(TAG, "localPath: " + ((null != localPath) ? localPath.toString() : "localPath is null"));
                            Log.e(TAG, "fileUrl: " + ((null != fileUrl) ? fileUrl.toString() : "fileUrl is null"));
                            Log.e(TAG, " \r\n");
                        }

                        // Load-more stays available only while the server may hold more; otherwise
                        // the frame goes to NONE and pulling up does nothing.
                        if (null != mRefresh) {
                            mRefresh.refreshComplete();
                            if (mHasMoreRemoteFileMessages) {
                                mRefresh.setMode(PtrFrameLayout.Mode.LOAD_MORE);
                            } else {
                                mRefresh.setMode(PtrFrameLayout.Mode.NONE);
                            }
                        }

                        mAdapter.addData(mFileList);
                        if (mFileList != null && mFileList.size() > 0) {
                            // The cursor moves to the last file item of this page.
                            mFromDateTime = mFileList.get(mFileList.size() - 1).getSentTime();
                        }

                        dismissLoadingDialog();
                    } else {    // 不包含任何文件消息
                        // The cursor comes from the last raw message, because no file item exists
                        // to take it from.
                        mFromDateTime = messages.get(messages.size() - 1).getSentTime();
                        if (null != mRefresh) {
                            mRefresh.refreshComplete();
                            mRefresh.setMode(mHasMoreRemoteFileMessages ? PtrFrameLayout.Mode.LOAD_MORE : PtrFrameLayout.Mode.NONE);
                        }

                        // The empty state is shown only when the whole list is still empty, not
                        // merely this page.
                        if (mAdapter.getItemCount() == 0) {
                            showNodata();
                        }

                        dismissLoadingDialog();
                    }
                } else {
                    // An empty or null server reply is treated as the end of history: load-more is
                    // turned off and the remote flag cleared.
                    Log.e(TAG, "getRemoteHistoryMessages -> onSuccess\uff1amessages is null");
                    if (null != mRefresh) {
                        mRefresh.refreshComplete();
                        mRefresh.setMode(PtrFrameLayout.Mode.NONE);
                    }

                    mHasMoreRemoteFileMessages = false;
                    if (mAdapter.getItemCount() == 0) {
                        showNodata();
                    }

                    dismissLoadingDialog();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // A server error ends paging the same way as an empty reply, so load-more stays
                // off until the screen is opened again.
                Log.e(TAG, "getRemoteHistoryMessages -> onError: " + errorCode.getMessage());

                if (null != mRefresh) {
                    mRefresh.refreshComplete();
                    mRefresh.setMode(PtrFrameLayout.Mode.NONE);
                }

                mHasMoreRemoteFileMessages = false;

                if (mAdapter.getItemCount() == 0) {
                    showNodata();
                }

                dismissLoadingDialog();
            }
        });
    }
}
