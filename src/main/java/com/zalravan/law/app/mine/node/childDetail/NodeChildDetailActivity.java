/*
 * Shows the detail screen for one note. initView sets a fixed bar title. initData reads a
 * NoteListBean parcelled in the intent under "nodeChildBean" and fills in the type, creation time
 * and content. The quote line gets its label and is made visible only when the quote name is
 * non-empty. The presenter does no work, and the back arrow finishes the activity.
 */
package com.zalravan.law.app.mine.node.childDetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalravan.law.R;
import com.zalravan.law.base.CommonActivity;
import com.zalravan.law.model.NodeChild;

public class NodeChildDetailActivity extends CommonActivity<NodeChildDetailPresenter> implements NodeChildDetailContract.View {


    @BindView(R.id.nodechilddetailactivity_type_tv)
    TextView typeTv;
    @BindView(R.id.nodechilddetailactivity_rght_time)
    TextView time;
    @BindView(R.id.nodechilddetailactivity_quote)
    TextView quote;
    @BindView(R.id.nodechilddetailactivity_content)
    TextView content;
    private NodeChild.NoteListBean childBean;


    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_node_child_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvBarTitle.setText("我的笔记");

    }

    @Override
    protected void initData() {
        // The starting intent must carry this extra, because the lines below use childBean without
        // a null check.
        childBean = getIntent().getParcelableExtra("nodeChildBean");

        typeTv.setText(childBean.getQuoteType());
        time.setText(childBean.getCreateTime());
        content.setText(childBean.getNotesContent());
        if(!TextUtils.isEmpty(childBean.getQuoteName())){
            quote.setText("引用: "+childBean.getQuoteName());
            quote.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void addListener() {

    }

    @OnClick(R.id.iv_bar_back)
    public void onViewClicked() {
        finish();
    }
}
