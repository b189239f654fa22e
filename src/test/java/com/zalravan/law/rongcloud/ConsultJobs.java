package com.zalravan.law.rongcloud;

import com.zalravan.law.WithBackend;
import com.zalravan.law.api.Api;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.common.GlobalConstant;

import io.rong.calllib.RongCallClient;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Base of the consultation job tests: the IM stand-in emptied of earlier tests' messages, paid orders, switching the device's user. */
public abstract class ConsultJobs extends WithBackend {

    /** Delivers what earlier tests left in the process-wide IM stand-in to nobody, */
    @Before
    public void drainIm() {
        noEarlierTap();
        RongIMClient.setOnReceiveMessageListener(null);
        for (String account : new String[]{"zhangsan", "lilawyer", "zhaolawyer"}) {
            RongIMClient.getInstance().connect(RongIMClient.TOKEN_PREFIX + account, null);
        }
        // and ends, unheard, a call an earlier test left going
        RongCallClient.getInstance().setVoIPCallListener(null);
        if (RongCallClient.getInstance().getCallSession() != null) {
            RongCallClient.getInstance().hangUpCall(RongCallClient.getInstance().getCallSession().getCallId());
        }
        RongIMClient.getInstance().disconnect();
        RongIM.init(RuntimeEnvironment.getApplication());
    }

    /** An order of the signed-in user with the lawyer for the service, paid through the payment stand-in. */
    protected String paidOrder(User user, String lawyer, int serviceId) {
        String no = Api.getInstance().service.doSaveOrder(user.getUserAccount(), user.getSid(), "咨询问题", "13800000001",
                "110101", serviceId, "30", lawyer, 1, GlobalConstant.CHANNEL_CODE).blockingFirst().getData().getOrderNo();
        backend.paid.add(no);
        Api.getInstance().service.doNotify(no, user.getUserAccount(), user.getSid(), 1, GlobalConstant.CHANNEL_CODE).blockingFirst();
        return no;
    }

    /** Makes the account the one signed in on this device and connected to the IM stand-in, as MainActivity does. */
    protected User onDevice(String account) {
        RCUtil.getInstance().disconnect();
        User user = signIn(account);
        RCUtil.getInstance().connect(user.getToken());
        idle();
        return user;
    }

    /** The texts of the connected user's conversation with the target, the newest first. */
    protected static List<String> texts(String target) {
        List<String> out = new ArrayList<>();
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, target, null, -1, 50,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        for (Message m : messages) {
                            out.add(((TextMessage) m.getContent()).getContent());
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        return out;
    }

    protected static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
