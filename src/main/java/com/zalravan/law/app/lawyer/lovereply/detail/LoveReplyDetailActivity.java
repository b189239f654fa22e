/*
 * Shows one consultation, passed in through Intent extras, as the header of a reply list, and lets
 * the user post a reply to it. initView reads the extras, fills the header and creates the
 * ReplyPopWindow. initData then calls getData, which builds a new DetailListAdapter on each load
 * and links item taps to ReplyListActivity. Replies come either from the pop window callback or
 * from paybtn, and both paths go through addReply, which reloads the list after a code 200 result.
 * When the soft keyboard closes, a listener dismisses the pop window, and onDestroy unregisters
 * that listener.
 */
package com.zalravan.law.app.lawyer.lovereply.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.lawyer.lovereply.reply.ReplyListActivity;
import com.zalravan.law.app.mine.consult.consultDetail.ReplayInfo;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.utils.SoftKeyboardStateHelper;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.StringUtils;
import com.zalravan.law.utils.TimeUtils;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.utils.image.ImageUtil;
import com.zalravan.law.utils.popwindow.ReplyPopWindow;
import com.zalravan.law.widget.CircleImageView;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class LoveReplyDetailActivity extends BaseActivity {
    private final String TAG=LoveReplyDetailActivity.class.getSimpleName();
    View header;
    TextView name;
    CircleImageView icon;
    TextView type;
    TextView content;
    TextView data;
    TextView btn;
    DetailListAdapter mAdapter;
    private int page = 1;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.answer_rl)
    RelativeLayout answerContainer;
    @BindView(R.id.answer)
    TextView tvAnswer;
    @BindView(R.id.parent)
    RelativeLayout parent;
    @BindView(R.id.paybtn)
    TextView paybtn;
    /**
     * Defaults to 0 when the extra is absent. It is the key for both loading replies in getData
     * and posting one in addReply.
     */
    private long masterId;
    private String strContent;
    private String strType;
    private String strName;
    /**
     * Raw creation time from the list row. The header shows it formatted, while addReply sends it
     * unformatted with every reply.
     */
    private String strDate;
    private String image;
    /**
     * Account of the consultation's author. It is sent as the second argument of doAddReplay, next
     * to the logged-in user's own account.
     */
    private String userAccount;

    private ReplyPopWindow replyPopWindow;
    private SoftKeyboardStateHelper softKeyboardStateHelper;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_love_reply_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        masterId = getIntent().getLongExtra("masterId", 0);
        strContent = getIntent().getStringExtra("content");
        strType = getIntent().getStringExtra("type");
        strName = getIntent().getStringExtra("name");
        strDate = getIntent().getStringExtra("date");
        image = getIntent().getStringExtra("image");
        userAccount = getIntent().getStringExtra("userAccount");

        ActionBarHelper.setupBar(this, getString(R.string.love_reply), false, null);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecycler.setLayoutManager(manager);

        // Inflated with the RecyclerView as parent but not attached, so it gets matching layout
        // params. Each adapter that getData creates receives it as its header view.
        header = LayoutInflater.from(this).inflate(R.layout.header_love_reply, mRecycler, false);
        icon = (CircleImageView) header.findViewById(R.id.icon);
        name = (TextView) header.findViewById(R.id.name);
        type = (TextView) header.findViewById(R.id.type);
        content = (TextView) header.findViewById(R.id.content);
        btn = (TextView) header.findViewById(R.id.btn);
        data = (TextView) header.findViewById(R.id.date);

        content.setText(strContent);
        name.setText(strName);
        // With no type extra the label is hidden rather than left blank.
        if (!TextUtils.isEmpty(strType)) {
            type.setText(strType);
        }else {
            type.setVisibility(View.GONE);
        }
        data.setText(TimeUtils.formartYMDHHMMssToYMDHHMM(strDate));
        ImageUtil.getImage(this, image, icon, R.mipmap.ic_avatar_woman);
        // The limit of 5 lines here matches the setMaxLines(5) that the toggle in addListener
        // restores when collapsing.
        StringUtils.showOrHideContent(content, btn, 5, "查看全文");
        // addListener and onDestroy use this helper without a null check, so it must exist before
        // either one runs.
        softKeyboardStateHelper = new SoftKeyboardStateHelper(parent);
        //初始化PopDialog
        replyPopWindow = new ReplyPopWindow(getActivity(), (replyStr, isReply) -> {
            // Empty text clears tvAnswer and disables paybtn. Non-empty text is copied into
            // tvAnswer and enables paybtn. When isReply is true it is posted at once through
            // addReply, and the 500-character check applies only on the paybtn path.
            if (TextUtils.isEmpty(replyStr)){
                tvAnswer.setText("");
                paybtn.setEnabled(false);
            }else {
                tvAnswer.setText(replyStr);
                paybtn.setEnabled(true);
                if (isReply){
                    addReply(replyStr);
                }
            }
        });
    }

    @Override
    protected void initData() {
        showLoadingdialog();
        getData();
    }

    /**
     * Requests the replies for masterId with a fixed second argument of 1. Every success replaces
     * the adapter, so the reload after a posted reply rebuilds the whole list, header included.
     */
    private void getData() {
        ApiFactory.doGetReplayList(masterId,1).subscribe(listBaseBean -> {
            dismissLoadingDialog();
            List<ReplayInfo.DataBean> data = listBaseBean.getData();
            mAdapter = new DetailListAdapter(LoveReplyDetailActivity.this, data);
            mAdapter.setHeaderView(header);
            mRecycler.setAdapter(mAdapter);
            // The adapter and header are set before this check, so an empty result still shows the
            // consultation above the no-data state.
            if (data.size() == 0) {
                showNodata();
            } else {
                // A tap opens ReplyListActivity for the tapped reply's replier and createTime,
                // under the same masterId.
                mAdapter.setOnItemClickListener((position, clickedView) -> {
                    Intent intent = new Intent(LoveReplyDetailActivity.this, ReplyListActivity.class);
                    intent.putExtra("masterId", masterId);
                    intent.putExtra("userAccount",data.get(position).getReplier());
                    intent.putExtra("createTime",data.get(position).getCreateTime());
                    startActivity(intent);
                });
            }
        }, throwable -> {
            // On failure any adapter from an earlier load stays in place; only the dialog closes
            // and the error view shows.
            dismissLoadingDialog();
            showErr(2);
        });
    }

    /**
     * Tracks whether content is expanded. It starts false to match the collapsed state set in
     * initView.
     */
    boolean isAll = false;
    @Override
    protected void addListener() {
        btn.setOnClickListener(v -> {
            if (!isAll) {
                // On a TextView, a maximum height replaces the line limit, so capping at the
                // screen height removes the 5-line limit.
                content.setMaxHeight(getResources().getDisplayMetrics().heightPixels);
                btn.setText("收起");
                isAll = true;
            } else {
                content.setMaxLines(5);
                btn.setText("查看全部");
                isAll = false;
            }
        });

        // throttleFirst ignores further taps within one second of the first, so a double tap opens
        // the pop window only once.
        RxView.clicks(tvAnswer).throttleFirst(1, TimeUnit.SECONDS).subscribe(o ->{
            if (replyPopWindow!=null)
               replyPopWindow.showReplyPopWindow();
        },Throwable::printStackTrace);

        // Sends whatever tvAnswer shows. A 501-character text only gets a toast, while a
        // 500-character text is posted.
        RxView.clicks(paybtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(charSequence->{
            String s = tvAnswer.getText().toString();
            if (s.length()>500){
                showShortToast(getString(R.string.reply_toast));
            }else {
                addReply(s);
            }
        });
        softKeyboardStateHelper.addSoftKeyboardStateListener(softKeyboardStateListener);
    }

    /**
     * Sends masterId, the author's account, the logged-in user's account and sid, the text and
     * strDate. Code 200 clears the input, disables paybtn, reloads and hides the error view. Codes
     * 502 and 301 open a one-button dialog that receives the code. Any other code, or a network
     * failure, only shows a toast.
     */
    private void addReply(String replyContent) {
        showLoadingdialog();
        final User user= SpUtil.getUser();
        ApiFactory.doAddReplay(masterId,userAccount,user.getUserAccount(),replyContent,user.getSid(),strDate).subscribe(result->{
            dismissLoadingDialog();
            if (result.getCode()==200){
                tvAnswer.setText("");
                paybtn.setEnabled(false);
                getData();
                dismissErr();
                showShortToast(result.getMsg());
            }else if (result.getCode()==502||result.getCode()==301){
                DialogUtils.singleBtnDialog(this,result.getMsg(),getString(R.string.confirm),result.getCode());
            }else {
                showShortToast(result.getMsg());
            }
        },throwable -> {
            dismissLoadingDialog();
            showShortToast(getString(R.string.net_work_err_toast));
        });
    }

    //软键盘状态变化
    private SoftKeyboardStateHelper.SoftKeyboardStateListener softKeyboardStateListener = new SoftKeyboardStateHelper.SoftKeyboardStateListener() {

        @Override
        public void onSoftKeyboardOpened(int keyboardHeightInPx) {
            Log.d(TAG, "onSoftKeyboardOpened: ");
        }

        @Override
        public void onSoftKeyboardClosed() {
            Log.d(TAG, "onSoftKeyboardClosed: ");
            // Closing the keyboard also closes the reply pop window, so the two stay in step.
            if (replyPopWindow!=null)
                replyPopWindow.dismiss();
        }
    };

    @Override
    protected void onDestroy() {
        // Removes the listener that addListener registered before the activity is torn down.
        softKeyboardStateHelper.removeSoftKeyboardStateListener(softKeyboardStateListener);
        super.onDestroy();
    }
}
