/*
 * Shows one consultation question as a header above its list of replies. initView reads the
 * question's fields from the launching Intent and fills a header view. getData later attaches that
 * header to a new DetailListAdapter built from the replies for masterId. Tapping a reply opens
 * UserReplyListActivity with the question ids and that reply's replier account. The header's btn
 * toggles the question text between five lines and the full screen height, and isAll tracks which
 * state is shown.
 */
package com.zalravan.law.app.mine.consult.consultDetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.lawyer.lovereply.detail.DetailListAdapter;
import com.zalravan.law.app.mine.consult.consults.UserReplyListActivity;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.base.BaseBean;
import com.zalravan.law.utils.StringUtils;
import com.zalravan.law.utils.TimeUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;

import java.util.List;

/**
 * 法律咨询详情
 */
public class ConsultDetailActivity extends BaseActivity {


    /**
     * Keys the reply request and is forwarded to the reply screen. A missing extra gives 0.
     */
    private long masterId;
    private int contentId;
    private String strType;
    private String strName;
    private String strContent;
    private String strDate;
    private String image;
    private String userAccount;

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    private int page = 1;
    DetailListAdapter mAdapter;
    View header;

    //header
    TextView type;
    TextView content;
    TextView btn;
    TextView data;
    //end header

    boolean isAll = false;
    private boolean isFromFreeConsult;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_consult_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        masterId = getIntent().getLongExtra("masterId", 0);
        contentId = getIntent().getIntExtra("contentId", 0);
        strContent = getIntent().getStringExtra("content");
        strType = getIntent().getStringExtra("type");
        strName = getIntent().getStringExtra("name");
        strDate = getIntent().getStringExtra("date");
        image = getIntent().getStringExtra("image");
        // Picks the action bar title and is forwarded unchanged to the reply screen.
        isFromFreeConsult = getIntent().getBooleanExtra("isFromFreeConsult", false);
        userAccount = getIntent().getStringExtra("userAccount");
        if (isFromFreeConsult) {
            ActionBarHelper.setupBar(this, getString(R.string.free_question), false, null);
        } else {
            ActionBarHelper.setupBar(this, getString(R.string.view_replies), false, null);
        }

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecycler.setLayoutManager(manager);

        // Inflated against mRecycler with attachToRoot false, so it gets the list's layout params
        // but is added only when the adapter takes it as header.
        header = LayoutInflater.from(this).inflate(R.layout.header_consult_reply, mRecycler, false);
        type = header.findViewById(R.id.type);
        content = header.findViewById(R.id.content);
        btn = header.findViewById(R.id.btn);
        data = header.findViewById(R.id.date);

        content.setText(strContent);
        // A null or empty type hides the label rather than leaving a blank gap.
        if (TextUtils.isEmpty(strType)) {
            type.setVisibility(View.GONE);
        } else {
            type.setText(strType);
        }
        data.setText(TimeUtils.formartYMDHHMMssToYMDHHMM(strDate));

        //部分内容
        StringUtils.showOrHideContent(content, btn, 5, "查看全文");

    }

    @Override
    protected void initData() {
        showLoadingdialog();
        getData();
    }

    private void getData() {
        // Requests with a fixed 1 as the second argument. The adapter is created only here, after
        // the replies arrive, so the list shows nothing until a successful response, header
        // included.
        ApiFactory.doGetReplayList(masterId, 1)
                .subscribe((BaseBean<List<ReplayInfo.DataBean>> listBaseBean) -> {
                    dismissLoadingDialog();
            List<ReplayInfo.DataBean> data = listBaseBean.getData();
            mAdapter = new DetailListAdapter(this, data);
            mAdapter.setHeaderView(header);
            mRecycler.setAdapter(mAdapter);
            // The click listener is set only when there are replies. It reads the reply at
            // position1 from the list captured here and passes that reply's replier on as the
            // account.
            if (data.size() != 0) {
                //回复列表条目点击
                mAdapter.setOnItemClickListener((position1, content) -> {
                    Intent intent = new Intent(ConsultDetailActivity.this, UserReplyListActivity.class);
                    intent.putExtra("masterId", masterId);
                    intent.putExtra("contentId", contentId);
                    intent.putExtra("isFromFreeConsult", isFromFreeConsult);
                    intent.putExtra("userAccount", data.get(position1).getReplier());
                    startActivity(intent);
                });
            }
        }, throwable -> {
                    dismissLoadingDialog();
                    // A failed request leaves the header unattached and shows the base error view.
                    showErr(2);
        });
    }

    @Override
    protected void addListener() {
        // btn is assigned in initView, so this listener must be set after initView has run.
        // Expanding raises the height limit to the screen height, and collapsing sets the limit
        // back to five lines. isAll starts false, which matches the collapsed header.
        btn.setOnClickListener(v -> {
            if (!isAll) {
                //展开成全部
                content.setMaxHeight(getResources().getDisplayMetrics().heightPixels);
                btn.setText("收起");
                isAll = true;
            } else {
                //收起
                content.setMaxLines(5);
                btn.setText("查看全部");
                isAll = false;
            }
        });
    }

}
