/*
 * Shows an animated waiting screen while a user waits for a lawyer to answer a consultation
 * request, then routes the user by the lawyer's reply. initView reads the lawyer details and order
 * code from intent extras and starts a background countdown that reveals a tips view after about
 * ten running seconds. A local broadcast with action "lawyer_option" decides the outcome: a
 * refusal opens the order list, "wait" behaves like pressing back, and any other option stores the
 * lawyer in the chat list and opens the conversation.
 */
package com.zalravan.law.rongcloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zalravan.law.R;
import com.zalravan.law.app.mine.consult.consults.ConsultListActivity;
import com.zalravan.law.app.mine.order.MyOrderActivity;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.db.ChatListDao;
import com.zalravan.law.utils.helper.ActionBarHelper;

/**
 * 用户等待律师响应
 */

public class UserWaitActivity extends BaseActivity {

  @BindView(R.id.tv_bar_title)
  TextView tvBarTitle;
  @BindView(R.id.lawyer_image)
  ImageView lawyerImage;
  @BindView(R.id.tips)
  TextView tips;
  DataReceiver dataReceiver;
  private String lawyerName;
  private String lawyerIcon;
  private String lawyerAccount;
  private String orderCode;
  /**
   * Amount subtracted from mTime per tick. onPause sets it to 0 so the countdown freezes while the
   * screen is hidden, and onResume restores 1.
   */
  private int step = 1;
  /**
   * Keeps the countdown thread looping. onDestroy clears it, so the thread exits after its current
   * sleep.
   */
  private boolean isCreate = true;
  private boolean isFromMine;

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_user_wait;
  }

  @Override
  protected void addListener() {

  }


  private static UserWaitActivity instance;

  public static UserWaitActivity getInstance() {
    if (instance == null) {
      synchronized (UserWaitActivity.class) {
        if (instance == null) {
          instance = new UserWaitActivity();
        }
      }
    }
    return instance;
  }

  /**
   * Seconds left before the tips appear. The value keeps falling below zero afterwards, so the
   * tips are shown only on the tick that lands exactly on 0, and nothing hides them again.
   */
  private int mTime = 10;
  private Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      // Example: starting at 10 with step 1, the tenth tick brings mTime to 0 and the tips show.
      // If the screen was paused for three of those seconds, step was 0 during them, so the tips
      // appear about three seconds later.
      if (mTime == 0) {
        tips.setVisibility(View.VISIBLE);
      }
    }
  };

  public void startTime() {
    Thread t = new Thread() {
      @Override
      public void run() {
        // Ticks once a second and posts to mHandler, so the view change runs on the thread that
        // created the handler rather than on this background thread.
        while (isCreate) {
          mTime = mTime - step;
          mHandler.sendEmptyMessage(0x00);
          try {
            sleep(1000);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }
      }
    };
    t.start();
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    RequestOptions options = new RequestOptions()
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    Glide.with(getContext()).asGif().load(R.drawable.wait_loading)
        .apply(options)
        .into(lawyerImage);
    Intent intent = getIntent();
    lawyerAccount = intent.getStringExtra("lawyerAccount");
    lawyerName = intent.getStringExtra("lawyerName");
    lawyerIcon = intent.getStringExtra("lawyerIcon");
    orderCode = intent.getStringExtra("orderCode");
    isFromMine = intent.getBooleanExtra("isFromMine", false);
    // When opened from the user's own pages, the default back arrow is used. Otherwise the arrow
    // leads to the consultation list with isFromWait set.
    if (isFromMine) {
      ActionBarHelper.setupBar(this, lawyerName, false, null);
    } else {
      ActionBarHelper.setupBarWithLeftListener(this, lawyerName, view -> {
        Intent intent1 = new Intent(UserWaitActivity.this, ConsultListActivity.class);
        intent1.putExtra("isFromWait", true);
        startActivity(intent1);
        finish();
      });
    }

    startTime();
  }

  @Override
  public void onBackPressed() {
    // From anywhere else, back opens the consultation list instead of simply returning.
    // super.onBackPressed still runs afterwards in both cases.
    if (!isFromMine) {
      Intent intent = new Intent(UserWaitActivity.this, ConsultListActivity.class);
      intent.putExtra("isFromWait", true);
      startActivity(intent);
      finish();
    }
    super.onBackPressed();
  }

  @Override
  protected void initData() {
    dataReceiver = new DataReceiver();
    IntentFilter dataFilter = new IntentFilter();
    dataFilter.addAction("lawyer_option");
    ContextCompat.registerReceiver(this, dataReceiver, dataFilter,
        ContextCompat.RECEIVER_NOT_EXPORTED);
  }


  @Override
  protected void onPause() {
    step = 0;
    super.onPause();
  }

  @Override
  protected void onResume() {
    step = 1;
    super.onResume();
  }

  @Override
  public void finish() {
    unregisterDataReceiver();
    super.finish();
  }

  @Override
  protected void onDestroy() {
    isCreate = false;
    unregisterDataReceiver();
    super.onDestroy();
  }

  private void unregisterDataReceiver() {
    // finish can run more than once, for example from the listener and then from
    // super.onBackPressed, and onDestroy follows it. A second unregister throws because the
    // receiver is already gone, so the exception is ignored.
    try {
      unregisterReceiver(dataReceiver);
    } catch (Exception e) {
    }
  }

  //定义广播接收者，接收律师的操作
  private class DataReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      String option = intent.getStringExtra("option");
      String name = intent.getStringExtra("name");
      // Any option other than "refuse" or "wait" is treated as acceptance.
      if (option.equals("refuse")) {
        showShortToast("律师拒绝了您的咨询订单");
        orderCode = intent.getStringExtra("orderCode");
        String lawyerId = intent.getStringExtra("lawyerId");
        Intent intent1 = new Intent(UserWaitActivity.this, MyOrderActivity.class);
        intent1.putExtra("isFromWait", true);
        startActivity(intent1);
        finish();
      } else if (option.equals("wait")) {
        showShortToast("律师正在忙，请30分钟或更长时间后再试");
        // Reuses the back handling, so the user lands on the consultation list unless the screen
        // was opened from their own pages.
        onBackPressed();
      } else {
        orderCode = intent.getStringExtra("orderCode");

        // Saves the lawyer in the local chat list before opening the conversation. The
        // conversation opens with chatting enabled and uses the broadcast's name as its title.
        ChatListDao chatListDao = new ChatListDao(UserWaitActivity.this);
        chatListDao.insert(lawyerName, lawyerIcon, lawyerAccount);

        Intent intent1 = new Intent(UserWaitActivity.this, ConversationActivity.class);
        intent1.putExtra("targetId", lawyerAccount);
        intent1.putExtra("orderCode", orderCode);
        intent1.putExtra("title", name);
        intent1.putExtra("isChatAble", true);
        startActivity(intent1);
        finish();
      }
    }
  }

}
