/*
 * Hosts a one-to-one RongCloud chat and, in chat mode, runs an 1800-second consultation clock
 * shown in a progress bar. The isChatAble extra picks the layout. In chat mode a user
 * (USER_ROLE_ID) starts the server order timer and must leave through the evaluation popup. Any
 * other role has its service status set to 2 and cannot go back until the clock ends or a
 * not_exsit broadcast arrives. backType decides what leaving does and is shared by the back arrow,
 * the back key, the timer thread and the broadcast receiver.
 */
package com.zalravan.law.rongcloud;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.utils.ButtonUtils;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.TimeUtils;
import com.zalravan.law.utils.ToastUtil;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.popwindow.CommentPopWindow;
import com.zalravan.law.widget.RodHoriztalProgressBar;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 会话界面
 */
public class ConversationActivity extends AppCompatActivity {
    private final String TAG = ConversationActivity.class.getSimpleName();
    private String mTargetId; //目标 Id
    private String title; //标题
    private User user;
    private ScheduledExecutorService executorService;
    private RelativeLayout progressRl;
    private RodHoriztalProgressBar pb;
    /**
     * lastTime and nowTime are TimeUtils timestamps taken in onPause and onResume; dTime is their
     * difference divided by 1000.
     */
    private long lastTime = 0L, nowTime = 0L, dTime = 0L; //时间记录
    private int pauseProgress = 0;  //进度时间记录
    /**
     * Written by the timer thread and by onResume, so both writes happen inside
     * synchronized(this).
     */
    private volatile int currentProgress = 0; //当前进度
    private boolean isChatAble = false; //是否可以会话
    private volatile int backType = 1; //返回按键状态   1: 正常 2: 获取评价 3:禁止 ,
    private View parent;
    private String orderNo;
    private CommentPopWindow popWindow;
    /**
     * Keeps the back arrow, the back key and the timer from stacking several evaluation popups; it
     * is cleared on dismiss.
     */
    boolean commentIsShow = false;

    /**
     * Pins fontScale to 1 so the system font size setting does not enlarge text on this screen;
     * the configuration is only updated when the scale differs.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (resources != null) {
            Configuration configuration = resources.getConfiguration();
            if (configuration != null && configuration.fontScale != 1) {
                //非默认值
                configuration.fontScale = 1;
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        }
        return resources;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = SpUtil.getUser();
        Intent intent = getIntent();

        //得到目标 ID
        if (intent.getData() != null) {
            mTargetId = intent.getData().getQueryParameter("targetId");
        } else {
            mTargetId = intent.getStringExtra("targetId");
            orderNo = intent.getStringExtra("orderCode");
            // The default is true, so a plain launch without this extra opens the timed chat.
            isChatAble = intent.getBooleanExtra("isChatAble", true);
        }
        RongCallKit.setIsInChat(isChatAble);
        title = intent.getStringExtra("title");

        if (isChatAble) {
            // Users start the server-side order timer and must evaluate before leaving; every
            // other role has its service status set to 2 and is blocked from going back.
            if (user.getRoleId() == GlobalConstant.USER_ROLE_ID) {
                doAddOrderTimer();
                backType = 2;
            } else {
                RCUtil.getInstance().updateServiceStatus(user, 2);
                backType = 3;
            }

            setContentView(R.layout.conversation);
            initView();
            progressRl = findViewById(R.id.progress_rl);
            pb = findViewById(R.id.mine_credit_pb_credit);
            // 1800 ticks at one per second means the bar fills after about 30 minutes.
            pb.setMax(1800);
            parent = findViewById(R.id.parent);
            pb.setProgress(currentProgress);
            start();
        } else {
            setContentView(R.layout.myconversation);
            initView();
        }

        setupBar();

        dataReceiver = new DataReceiver();
        IntentFilter filter = new IntentFilter();
        //订单完成,关闭聊天界面
        filter.addAction("lawyer" + getLocalClassName());
        registerReceiver(dataReceiver, filter);
    }

    protected void initView() {
        User user = SpUtil.getUser();
        // The current user's info is pushed to the SDK cache only when an image URL exists.
        if (!TextUtils.isEmpty(user.getImageUrl())) {
            Uri uri = Uri.parse(user.getImageUrl());
            UserInfo userInfo = new UserInfo(user.getUserAccount(), user.getNickName(), uri);
            RongIM.getInstance().refreshUserInfoCache(userInfo);
        }
        enterFragment(mTargetId);
    }

    /**
     * 加载会话页面 ConversationFragment
     */
    private void enterFragment(String mTargetId) {

        // Both the conversation and myconversation layouts must contain a ConversationFragment
        // with this id; otherwise fragment is null and setUri fails.
        ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);

        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                .appendQueryParameter("targetId", mTargetId).build();

        fragment.setUri(uri);
    }

    /**
     * 法律咨询开始接口
     */
    private void doAddOrderTimer() {
        User user = SpUtil.getUser();
        ApiFactory.doAddOrderTimer(user.getUserAccount(), orderNo, user.getSid())
                .subscribe(baseBean -> {
                    // Codes 502 and 301 show a one-button dialog with the server message and code;
                    // other codes and errors are ignored.
                    if (baseBean.getCode() == 502 || baseBean.getCode() == 301) {
                        DialogUtils.singleBtnDialog(this, baseBean.getMsg(), getString(R.string.confirm), baseBean.getCode());
                    }
                }, throwable -> {
                });
    }

    /**
     * 初始化标题栏
     */
    public void setupBar() {
        TextView tvTitle = findViewById(R.id.tv_bar_title);
        View vStatusBar = findViewById(R.id.view_status);
        vStatusBar.setVisibility(View.GONE);
        tvTitle.setText(title);
        ImageView ivBack = findViewById(R.id.iv_bar_back);
        // Follows the same backType rules as onBackPressed: 1 leaves, 2 opens the evaluation
        // popup, and 3 shows a toast and stays.
        ivBack.setOnClickListener(v -> {
            if (backType == 1) {
                finish();
            } else if (backType == 2) {
                showCommentDialog();
            } else if (backType == 3) {
                ToastUtil.show(R.string.ry_msg_cannot_back);
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (backType == 1) {
            super.onBackPressed();
        } else if (backType == 2) {
            showCommentDialog();
        } else if (backType == 3) {
            ToastUtil.show(R.string.ry_msg_cannot_back);
        }
    }

    private void start() {
        // Runs one tick at once and then one every second on a single background thread, so ticks
        // never overlap.
        executorService = Executors.newSingleThreadScheduledExecutor();
        executorService.scheduleAtFixedRate(() -> {
            // Uses >= because onResume can push progress past 1800 in one jump.
            if (currentProgress >= 1800) {
                pb.setProgress(1800);
                executorService.shutdown();
                // 如果是用户则返回显示评价界面
                if (SpUtil.getUser().getRoleId() == GlobalConstant.USER_ROLE_ID) {
                    // The popup and the rc_extension input area are views, so they are changed on
                    // the UI thread; hiding the extension stops further typing.
                    runOnUiThread(() -> {
                        showCommentDialog();
                        RongExtension rongExtension = findViewById(R.id.rc_extension);
                        rongExtension.setVisibility(View.GONE);
                    });
                } else {
                    // Other roles may now leave freely.
                    backType = 1;
                }
            } else {
                // Holds the same lock as onResume so an increment cannot overwrite the recomputed
                // value.
                synchronized (this) {
                    currentProgress = currentProgress + 1;
                }
                pb.setProgress(currentProgress);
            }
        }, 0, 1, TimeUnit.SECONDS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This snapshot is what onResume adds the time spent away to.
        lastTime = TimeUtils.getLongSystemTime();
        pauseProgress = currentProgress;
    }

    @Override
    protected void onResume() {
        nowTime = TimeUtils.getLongSystemTime();
        // lastTime is 0 until the first onPause, so the first resume changes nothing. For example,
        // paused at 100 with a difference of 65000, dTime is 65 and progress becomes 165. A
        // difference under 1000 gives 0 and keeps the ticked value.
        if (lastTime != 0) {
            dTime = (nowTime - lastTime) / 1000;
            if (dTime > 0) {
                synchronized (this) {
                    currentProgress = pauseProgress + (int) dTime;
                }
            }
        }
        super.onResume();
    }

    //评论弹窗
    private void showCommentDialog() {
        if (commentIsShow) {
            return;
        }
        commentIsShow = true;
        popWindow = new CommentPopWindow(this, (starNum, eval, labels) -> {
            // Submission goes ahead only when ButtonUtils.isFastClick() returns true, and an empty
            // evaluation shows a toast instead.
            if (ButtonUtils.isFastClick()) {
                if (eval.length() == 0) {
                    showShortToast("请输入评语！");
                } else {
                    User user = SpUtil.getUser();
                    ApiFactory.doAddOrderEval(user.getUserAccount(), user.getSid(), orderNo, starNum, eval, labels)
                            .subscribe(baseBean -> {
                                //客户端发送系统指令
                                send(new UserInfo(user.getUserAccount(), user.getNickName(),
                                        Uri.parse(user.getImageUrl())), getString(R.string.ry_msg_finish), "", mTargetId);
                                // 200 and unlisted codes close the screen; 502 and 301 dismiss the
                                // popup and show the server message; a request error also
                                // finishes.
                                if (baseBean.getCode() == 200) {
                                    finish();
                                } else if (baseBean.getCode() == 502 || baseBean.getCode() == 301) {
                                    popWindow.dismiss();
                                    DialogUtils.singleBtnDialog(this, baseBean.getMsg(), getString(R.string.confirm),
                                            baseBean.getCode());
                                } else {
                                    finish();
                                }
                            }, throwable -> finish());
                }
            }
        });
        // Clearing the flag lets a later back press or the end of the timer show the popup again.
        popWindow.setOnDismissListener(() -> {
            commentIsShow = false;
            popWindow.dismiss();
        });
        popWindow.setAnimationStyle(R.style.AnimBottom);
        popWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    //客户端发送系统指令
    private void send(UserInfo userInfo, String content, String extra, String targetId) {
        TextMessage message;
        message = TextMessage.obtain(content);
        // The extra is set on both the TextMessage and its Message wrapper before RCUtil.sendMsg.
        message.setExtra(extra);
        message.setUserInfo(userInfo);
        Message msg = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, message);
        msg.setExtra(extra);
        RCUtil.sendMsg(msg);
    }

    /**
     * 弹出吐司提示框
     * <p>
     * * @param message 显示的提示内容
     */
    public void showShortToast(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void finish() {
        // Stops the timer, waiting up to one second for a running tick, then forces shutdown and
        // unregisters the receiver.
        try {
            if (executorService != null) {
                executorService.shutdown();
                executorService.awaitTermination(1, TimeUnit.SECONDS);
                executorService.shutdownNow();
            }
            // onDestroy unregisters again, and unregistering twice throws
            // IllegalArgumentException, which the empty catch here and in onDestroy absorbs.
            unregisterReceiver(dataReceiver);
        } catch (Exception e) {
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (executorService != null) {
            executorService.shutdownNow();
        }
        try {
            unregisterReceiver(dataReceiver);
        } catch (Exception e) {
        }
        super.onDestroy();
        // Runs after super.onDestroy to clear the in-chat flag that onCreate set from isChatAble.
        RongCallKit.setIsInChat(false);
    }

    DataReceiver dataReceiver;

    private class DataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String option = intent.getStringExtra("option");
            // "complete" closes the SDK picture selector if it is on top, sets a lawyer's service
            // status back to 1 and finishes; "not_exsit" only sets backType to 1 so that back
            // works.
            if (!TextUtils.isEmpty(option) && option.equals("complete")) {
                Activity curActivity = MyApplication.getInstance().getCurActivity();
                if (curActivity != null) {
                    if (curActivity.getLocalClassName().equals("io.rong.imkit.plugin.image.PictureSelectorActivity")) {
                        curActivity.finish();
                    }
                }
                //如果是律师则将接单状态切换为接单中
                User user = SpUtil.getUser();
                if (user != null) {
                    if (GlobalConstant.LAWYER_ROLE_ID == user.getRoleId()) {
                        RCUtil.getInstance().updateServiceStatus(user, 1);
                    }
                }
                finish();
            } else if (!TextUtils.isEmpty(option) && option.equals("not_exsit")) {
                backType = 1;
            }
        }
    }
}
