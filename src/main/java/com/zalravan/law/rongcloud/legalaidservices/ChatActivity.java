package com.zalravan.law.rongcloud.legalaidservices;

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
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cn.rongcloud.rtc.utils.FinLog;

import com.zalravan.law.R;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.mine.consult.consults.ConsultListActivity;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.rongcloud.RCUtil;
import com.zalravan.law.rongcloud.RongCallKit;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.ToastUtil;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;

import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallSession;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class ChatActivity extends AppCompatActivity {
  private final String TAG = ChatActivity.class.getSimpleName();
  private String mTargetId;
  private String title;
  DataReceiver dataReceiver;
  /**
   * Copied from RongCallKit in onCreate. In hangup, the value 1 together with the lawyer role
   * selects the return to the consultation list.
   */
  public int FLAG_CALL = -1;
  /**
   * The logged-in user, read in onCreate; hangup compares its role id.
   */
  private User user;

  /**
   * Pins the font scale to 1 on every resource lookup, so the system font-size setting does not
   * change the chat layout. The configuration is updated only when the scale differs; for example,
   * a system scale of 1.3 is reset to 1.0.
   */
  @Override public Resources getResources() {
    Resources res = super.getResources();
    if (res != null) {
      Configuration configuration = res.getConfiguration();
      if (configuration != null) {
        if (configuration.fontScale != 1f) {//1 设置正常字体大小的倍数
          configuration.fontScale = 1.0f;
          res.updateConfiguration(configuration, res.getDisplayMetrics());
        }
      }
    }
    return res;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    user = SpUtil.getUser();
    Intent intent = getIntent();
    mTargetId = intent.getStringExtra("targetId");
    RongCallKit.setIsInChat(true);
    title = intent.getStringExtra("title");
    FLAG_CALL = RongCallKit.getFlagCall();
    setContentView(R.layout.activity_chat);
    initView();
    findViewById(R.id.view_status).setVisibility(View.GONE);
    dataReceiver = new DataReceiver();
    IntentFilter dataFilter = new IntentFilter();
    // The action is "lawyer" followed by the local class name, so a sender must build the same
    // string to reach this screen.
    dataFilter.addAction("lawyer" + getLocalClassName());
    ContextCompat.registerReceiver(this, dataReceiver, dataFilter,
        ContextCompat.RECEIVER_NOT_EXPORTED);
  }

  protected void initView() {
    ActionBarHelper.setupBarWithLeftListener(this, title, new ActionBarHelper.LeftOnClickListener() {
          @Override
          public void onLeftClick(View view) {
            DialogUtils.doubleBtnConfirm(ChatActivity.this, getString(R.string.dialog_contents_terminate_chat),
                    getResources().getString(R.string.confirm),
                    getResources().getString(R.string.cancel),
                    new Runnable() {
                      @Override
                      public void run() {
                        hangup();
                      }
                    }, null);
          }
        }
    );
    // Puts the current user's name and avatar into the RongIM cache so their own messages can show
    // them. This step is skipped when there is no avatar URL.
    User user = SpUtil.getUser();
    if (!TextUtils.isEmpty(user.getImageUrl())) {
      Uri uri = Uri.parse(user.getImageUrl());
      UserInfo userInfo = new UserInfo(user.getUserAccount(), user.getNickName(), uri);
      RongIM.getInstance().refreshUserInfoCache(userInfo);
    }
    enterFragment(mTargetId);
  }

  /**
   * 加载会话页面
   */
  private void enterFragment(String mTargetId) {
    // The fragment is declared in the activity layout, so it can be looked up once setContentView
    // has run.
    ChatFragment fragment = (ChatFragment) getSupportFragmentManager().findFragmentById(R.id.conversation_chat);
    String path = getApplicationInfo().packageName;
    Uri uri = Uri.parse("rong://" + path).buildUpon()
        .appendPath("conversation")
        .appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
        .appendQueryParameter("targetId", mTargetId)
        .build();
    Log.e(TAG, "uri: " + (uri == null ? "uri is null" : uri.toString()));
    fragment.setUri(uri);
  }

  /**
   * Back does not leave directly. Only confirming the dialog ends the chat through hangup;
   * cancelling keeps the screen open.
   */
  @Override public void onBackPressed() {
    DialogUtils.doubleBtnConfirm(this, getString(R.string.dialog_contents_terminate_chat),
        getResources().getString(R.string.confirm),
        getResources().getString(R.string.cancel),
        new Runnable() {
          @Override
          public void run() {
            hangup();
          }
        }, null);
  }

  /**
   * 挂断通话
   */
  private void hangup() {
    // With no active session, only the screen is closed; otherwise the call is hung up first. In
    // both cases a lawyer with FLAG_CALL 1 is sent to the consultation list at index 2 before
    // finishing.
    RongCallSession mSession = RongCallClient.getInstance().getCallSession();
    if (mSession == null) {
      if (FLAG_CALL == 1 && GlobalConstant.LAWYER_ROLE_ID == user.getRoleId()) {
        Intent intent1 = new Intent(ChatActivity.this, ConsultListActivity.class);
        intent1.putExtra("isFromWait", false);
        intent1.putExtra("index", 2);
        startActivity(intent1);
      }
      finish();
      FinLog.e(TAG, "_挂断单人视频出错 callSession=" + (mSession == null));
    } else {
      RongCallClient.getInstance().hangUpCall(mSession.getCallId());
      if (FLAG_CALL == 1 && GlobalConstant.LAWYER_ROLE_ID == user.getRoleId()) {
        Intent intent1 = new Intent(ChatActivity.this, ConsultListActivity.class);
        intent1.putExtra("isFromWait", false);
        intent1.putExtra("index", 2);
        startActivity(intent1);
      }
      finish();
    }
  }

  private void send(UserInfo userInfo, String content, String pushData, String targetId) {
    TextMessage textMessage = TextMessage.obtain(content);
    textMessage.setExtra(pushData);
    textMessage.setUserInfo(userInfo);
    Message message =
        Message.obtain(targetId, Conversation.ConversationType.PRIVATE, textMessage);
    message.setExtra(pushData);
    RCUtil.sendMsg(message);
  }

  private class DataReceiver extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {
      String option = intent.getStringExtra("option");
      // Only the "complete" option is handled. If RongIM's image picker is the current activity,
      // it is closed as well, so it does not stay open over a finished chat.
      if (!TextUtils.isEmpty(option) && option.equals("complete")) {
        Activity activity = MyApplication.getInstance().getCurActivity();
        if (activity != null && activity.getLocalClassName().equals("io.rong.imkit.plugin.image.PictureSelectorActivity")) {
          activity.finish();
        }
        finish();
      }
    }
  }

  public void showShortToast(String text) {
    ToastUtil.show(text);
  }

  @Override
  protected void onDestroy() {
    // Resets the in-chat flag set in onCreate, then removes the receiver registered there.
    super.onDestroy();
    RongCallKit.setIsInChat(false);
    unregisterReceiver(dataReceiver);
  }
}
