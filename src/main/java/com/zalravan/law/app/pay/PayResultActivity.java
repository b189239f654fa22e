/*
 * Shows the outcome of a payment, chosen by the "result" intent extra, and starts contact with the
 * lawyer after a paid consultation. Result 0 shows success with an order link and 2 shows failure.
 * Result 1 either places a video call (serveId "2") or sends a greeting chat message, records the
 * lawyer in the chat list and opens a waiting screen through mHandler. A receiver registered in
 * initView listens for "lawyer_option" broadcasts and, while this activity is current, reacts to
 * the lawyer refusing, being busy or accepting. Both finish and onDestroy unregister it.
 */
package com.zalravan.law.app.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalravan.law.R;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.mine.order.MyOrderActivity;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.db.ChatListDao;
import com.zalravan.law.rongcloud.ConversationActivity;
import com.zalravan.law.rongcloud.RCUtil;
import com.zalravan.law.rongcloud.RongCallKit;
import com.zalravan.law.rongcloud.UserWaitActivity;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.utils.image.ImageUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class PayResultActivity extends BaseActivity {
    /**
     * Reset on each initView and set once any lawyer reply is handled. Being static, it is shared
     * by all instances and can be read from other classes.
     */
    public static boolean isTrun2Chat = false;
    @BindView(R.id.result)
    TextView resultTx;
    @BindView(R.id.title)
    TextView titleTx;
    @BindView(R.id.order)
    TextView order;
    @BindView(R.id.texttips)
    TextView texttips;
    @BindView(R.id.pay_fault_layout_bottom)
    LinearLayout payFaultLayoutBottom;
    @BindView(R.id.activity_pay_result)
    RelativeLayout activityPayResult;
    @BindView(R.id.imageview)
    ImageView imageview;
    @BindView(R.id.order_ll)
    LinearLayout orderLl;

    /**
     * Defaults to 0, the success layout, when the intent carries no "result" extra.
     */
    private int result = 0;
    private String title;
    private String serveId;
    DataReceiver dataReceiver;
    /**
     * 律师account
     */
    private String lawyerAccount;
    private String lawyerName;
    private String lawyerIcon;
    private String orderCode;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        isTrun2Chat = false;
        ActionBarHelper.setupBar(this, getString(R.string.pay_result), false, null);
        result = getIntent().getIntExtra("result", 0);
        title = getIntent().getStringExtra("title");
        serveId = getIntent().getStringExtra("serveId");
        lawyerAccount = getIntent().getStringExtra("lawyerAccount");
        lawyerName = getIntent().getStringExtra("lawyerName");
        lawyerIcon = getIntent().getStringExtra("lawyerIcon");
        orderCode = getIntent().getStringExtra("orderCode");

        // Underlines the order link text.
        order.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        order.getPaint().setAntiAlias(true);
        // Any result other than 0, 1 or 2 leaves the layout's default texts and image.
        if (result == 0) {
            titleTx.setText(title + getString(R.string.the_goods_purchased_success));

            texttips.setText(getString(R.string.look_details));
            orderLl.setVisibility(View.VISIBLE);
            ImageUtil.getImage(getContext(), R.mipmap.ok, imageview);
        } else if (result == 1) {
            //马上咨询
            titleTx.setText(title + getString(R.string.the_goods_purchased_success));
            // Hidden here, then shown again only on the video branch.
            orderLl.setVisibility(View.GONE);
            //马上呼叫
            User user = SpUtil.getUser();
            // Only serveId "2" takes the video call; any other value, null included, takes the
            // text chat path.
            if ("2".equals(serveId)) {
                //视频呼叫
                texttips.setText(getString(R.string.look_details));
                orderLl.setVisibility(View.VISIBLE);
                ImageUtil.getImage(getContext(), R.mipmap.ok, imageview);
                //呼叫律師
                RCUtil.getInstance().prepareToStartSingleCall(this, user.getUserAccount(), user.getNickName(), user.getImageUrl(), user.getSid(),
                        lawyerAccount, lawyerName, lawyerIcon, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO, orderCode, 0);
            } else {
                //图文单聊
                send(new UserInfo(user.getUserAccount(), user.getNickName(), Uri.parse(user.getImageUrl())), getString(R.string.hello));
                //插入数据
                new ChatListDao(this).insert(lawyerName, lawyerIcon, lawyerAccount);
                // Puts the lawyer's name and icon into RongIM's user-info cache.
                UserInfo obtain = new UserInfo(lawyerAccount, lawyerName, Uri.parse(lawyerIcon));
                RongIM.getInstance().refreshUserInfoCache(obtain);
                // Posting to mHandler opens the waiting screen after initView returns rather than
                // during it.
                mHandler.sendEmptyMessage(0);
            }
        } else if (result == 2) {
            ImageUtil.getImage(getContext(), R.mipmap.fault, imageview);
            resultTx.setText(getString(R.string.sorry_pay_failure));
            titleTx.setText(title + "\n" + getString(R.string.pay_failure));
            texttips.setText(getString(R.string.look_order));
            orderLl.setVisibility(View.VISIBLE);
            payFaultLayoutBottom.setVisibility(View.VISIBLE);
        }
        dataReceiver = new DataReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("lawyer_option");
        // Not exported, so only broadcasts from inside this app reach the receiver. It stays
        // registered until finish or onDestroy.
        ContextCompat.registerReceiver(this, dataReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void addListener() {

    }

    @OnClick(R.id.order)
    public void turn2Order() {
        Intent intent = new Intent(this, MyOrderActivity.class);
        // CLEAR_TOP reuses an order screen already in the task and closes the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void send(UserInfo userInfo, String content) {
        TextMessage myTextMessage = TextMessage.obtain(content);
        //传name 和 portrait
        myTextMessage.setUserInfo(userInfo);
        // Attaches the order code to the greeting as the message extra.
        myTextMessage.setExtra(orderCode);
        //会话类型
        io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(lawyerAccount, Conversation.ConversationType.PRIVATE, myTextMessage);
        //发送消息
        RCUtil.sendMsg(message);
    }

    /**
     * 跳转到等待页面
     */
    private Handler mHandler = new Handler() {
        // Every message is handled the same way whatever its what code: it opens the waiting
        // screen with the lawyer and order details.
        @Override
        public void handleMessage(Message msg) {
            Intent intent = new Intent(PayResultActivity.this, UserWaitActivity.class);
            intent.putExtra("lawyerName", lawyerName);
            intent.putExtra("lawyerIcon", lawyerIcon);
            intent.putExtra("lawyerAccount", lawyerAccount);
            intent.putExtra("orderCode", orderCode);
            startActivity(intent);
        }
    };


    private class DataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are ignored unless this activity is the app's current one, compared by
            // its class name relative to the app package.
            if (!MyApplication.getInstance().getCurActivity().getLocalClassName().equals("app.pay.PayResultActivity"))
                return;
            // An intent without an "option" extra throws below. Any option other than "refuse" or
            // "wait" counts as accepted.
            String selectInfo = intent.getStringExtra("option");
            String title = intent.getStringExtra("name");
            // Set before branching, so it is true after any of the three replies.
            isTrun2Chat = true;
            if (selectInfo.equals("refuse")) {
                showShortToast(getString(R.string.the_lawyer_reject_your_request_for_advice));
                //拒接
                orderCode = intent.getStringExtra("orderCode");
                intent.getStringExtra("lawyerId");
                Intent i = new Intent(PayResultActivity.this, MyOrderActivity.class);
                i.putExtra("isFromWait", true);
                startActivity(i);
                finish();
            } else if (selectInfo.equals("wait")) {
                showShortToast(getString(R.string.the_lawyer_is_busy_please_try_again_in_30_minutes_or_more));
                //关闭
                onBackPressed();

            } else {
                //接通
                orderCode = intent.getStringExtra("orderCode");
                new ChatListDao(PayResultActivity.this).insert(lawyerName, lawyerIcon, lawyerAccount);
                //跳转界面
                Intent toChat = new Intent(PayResultActivity.this, ConversationActivity.class);
                toChat.putExtra("targetId", lawyerAccount);
                toChat.putExtra("orderCode", orderCode);
                // The chat title is the broadcast's "name" extra, not the stored lawyerName.
                toChat.putExtra("title", title);
                toChat.putExtra("isChatAble", true);
                startActivity(toChat);
                finish();
            }

        }
    }

    @Override
    public void finish() {
        // Unregistering here stops broadcasts from arriving while the activity winds down.
        // onDestroy repeats it for exits that skip finish.
        unregisterDataReceiver();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        unregisterDataReceiver();
        super.onDestroy();
    }

    /**
     * Any exception from unregisterReceiver is swallowed, so finish and onDestroy can both call
     * this in either order.
     */
    private void unregisterDataReceiver() {
        // A second call, when the receiver is already unregistered, is ignored.
        try {
            unregisterReceiver(dataReceiver);
        } catch (Exception ignored) {
        }
    }
}
