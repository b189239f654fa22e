package com.zalravan.law.rongcloud.legalaidservices.chathistory;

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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalravan.law.R;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class ChatHistoryActivity extends AppCompatActivity {
    private String mTargetId;
    private String mTargetUserName;
    private String mTargetUserPortraitUrl;

    /**
     * Overridden so every resource lookup sees a font scale of 1, which keeps text at its designed
     * size whatever system font size the user picked. For example, a fontScale of 1.3 is reset to
     * 1 and the configuration is pushed back, while later calls find 1 and skip the update.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res != null) {
            Configuration config = res.getConfiguration();
            if (config != null) {
                if (config.fontScale != 1) {//非默认值
                    config.fontScale = 1;
                    res.updateConfiguration(config, res.getDisplayMetrics());
                }
            }
        }
        return res;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Extras are read before initView and setupBar because both use these fields; a missing
        // extra leaves its field null.
        mTargetId = intent.getStringExtra("targetId");
        mTargetUserName = intent.getStringExtra("targetUserName");
        mTargetUserPortraitUrl = intent.getStringExtra("targetUserPortraitUrl");
        // The layout must be set first, because initView looks up the fragment in it and setupBar
        // looks up the bar views in it.
        setContentView(R.layout.activity_chat_history);
        initView();
        setupBar();
        dataReceiver = new DataReceiver();
        IntentFilter dataFilter = new IntentFilter();
        // The action is "lawyer" followed by this activity's local class name, so a sender must
        // build exactly the same string to reach this receiver.
        dataFilter.addAction("lawyer" + getLocalClassName());
        // Registered here and unregistered in finish() or onDestroy(), whichever runs first.
        registerReceiver(dataReceiver, dataFilter);
    }

    protected void initView() {
        // The profile is pushed to RongIM's user cache only when it has an image URL; otherwise
        // the cache is left as it is.
        User loginUser = SpUtil.getUser();
        if (!TextUtils.isEmpty(loginUser.getImageUrl())) {
            Uri uri = Uri.parse(loginUser.getImageUrl());
            UserInfo userInfo = new UserInfo(loginUser.getUserAccount(),
                    loginUser.getNickName(), uri);
            RongIM.getInstance().refreshUserInfoCache(userInfo);
        }
        enterFragment(mTargetId);
    }

    /**
     * 加载会话页面 ChatHistoryFragment
     *
     * @param mTargetId 将要跟之聊天的用户id
     */
    private void enterFragment(String mTargetId) {
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                .appendQueryParameter("targetId", mTargetId).build();
        // The layout must contain a ChatHistoryFragment under id myconversation, because both the
        // cast and the setUri call depend on it.
        ChatHistoryFragment fragment = (ChatHistoryFragment) getSupportFragmentManager().findFragmentById(R.id.myconversation);
        Log.e("ChatHistoryActivity", "uri: " + (uri == null ? "uri is null" : uri.toString()));
        fragment.setUri(uri);
    }

    public void setupBar() {
        TextView tvBarTitle = (TextView) findViewById(R.id.tv_bar_title);
        findViewById(R.id.view_status).setVisibility(View.GONE);
        tvBarTitle.setText(mTargetUserName);
        ImageView ibBack = (ImageView) findViewById(R.id.iv_bar_back);
        ibBack.setOnClickListener((v) -> {
            finish();
        });
        ImageView ibSet = (ImageView) findViewById(R.id.iv_bar_right);
        // Turns the right bar icon into a visible menu button that opens the per-type history list
        // for this same conversation.
        ibSet.setImageDrawable(getResources().getDrawable(R.mipmap.menu_detail));
        ibSet.setVisibility(View.VISIBLE);
        ibSet.setOnClickListener((v) -> {
            Intent intent = new Intent(ChatHistoryActivity.this, ChatHistoryClassificationActivity.class);
            // The conversation type sent is always private, matching the URI built in
            // enterFragment.
            intent.putExtra("conversationType", Conversation.ConversationType.PRIVATE.getValue());
            intent.putExtra("targetId", mTargetId);
            intent.putExtra("targetUserName", mTargetUserName);
            intent.putExtra("targetUserPortraitUrl", mTargetUserPortraitUrl);
            startActivity(intent);
        });
    }

    public void showShortToast(String info) {
        ToastUtil.show(info);
    }


    DataReceiver dataReceiver;

    @Override
    public void finish() {
        unregisterDataReceiver();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        unregisterDataReceiver();
        super.onDestroy();
    }

    /**
     * Nulling the field makes a second call a no-op, so finish() followed by onDestroy() does not
     * unregister twice, which Android rejects with an exception.
     */
    private void unregisterDataReceiver() {
        if (dataReceiver != null) {
            unregisterReceiver(dataReceiver);
            dataReceiver = null;
        }
    }

    // 广播Receiver
    private class DataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String option = intent.getStringExtra("option");
            // An empty or absent option does nothing. Only "complete" closes screens, and
            // "not_exsit" is accepted but has no effect.
            if (!TextUtils.isEmpty(option) && option.equals("complete")) {
                Activity activity = MyApplication.getInstance().getCurActivity();
                //判断如果是PictureSelectorActivity也结束
                if (activity != null && activity.getLocalClassName().equals("io.rong.imkit.plugin.image.PictureSelectorActivity")) {
                    activity.finish();
                }
                // The picker is closed before this activity so it does not stay on top after the
                // chat screen goes.
                finish();
            } else if (!TextUtils.isEmpty(option) && option.equals("not_exsit")) {
                //不知聊天缓存信息是否需要清除
            }

        }
    }
}
