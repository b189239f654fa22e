/*
 * Shows the reply list for one hot comment, taken from the launching intent under "data", whose
 * reply count becomes the bar title. A pull-to-refresh frame drives paging: refresh resets page to
 * 1 and load-more adds 1, and both call getData. getData either swaps in a fresh
 * HotComment2Adapter (page 1) or appends five locally built beans to the current one, then ends
 * the refresh state. Tapping a row's reply label calls back into reply(), which raises the
 * keyboard on the reply field.
 */
package com.zalravan.law.app.discovery.one.hotComments;

import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.widget.CircleImageView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/*
 *Describe:热评列表
 **/
public class CommentsActivity extends BaseActivity {
    @BindView(R.id.iv_comment_avatar)
    CircleImageView ivCommentAvatar;
    @BindView(R.id.tv_comment_name)
    TextView tvCommentName;
    @BindView(R.id.iv_comment_thumb)
    ImageView ivCommentThumb;
    @BindView(R.id.tv_comment_thumb)
    TextView tvCommentThumb;
    @BindView(R.id.tv_comment_content)
    TextView tvCommentContent;
    @BindView(R.id.tv_comment_time)
    TextView tvCommentTime;

    @BindView(R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(R.id.mScroll)
    NestedScrollView mScroll;

    @BindView(R.id.mRefresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.et_reply)
    EditText etReply;

    /**
     * Replaced with a new, empty adapter whenever getData runs with page 1, so code must read this
     * field each time rather than keep an older reference.
     */
    private HotComment2Adapter mAdapter;
    /**
     * Page counter starting at 1: refresh sets it to 1 and each load-more adds 1; only the value 1
     * changes what getData does.
     */
    private int page = 1;
    private HotCommentsInfo.DataBean data;


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Precondition: the launching intent must carry a DataBean under "data"; HotCommentAdapter
        // puts one there when a row's reply label is tapped.
        data = (HotCommentsInfo.DataBean) getIntent().getSerializableExtra("data");
        ActionBarHelper.setupBar(this,
                data.getReplyCount() + "条回复",
                v -> {
                    // The listener handed to the bar scrolls the outer scroll view, not the list,
                    // back to its top.
                    mScroll.scrollTo(0, 0);
                });
        //刷新头部获取上次刷新的时间
        mRefresh.setLastUpdateTimeRelateObject(getContext());
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new HotComment2Adapter(this, null);
        mRecycler.setAdapter(mAdapter);
        // With nested scrolling off, the list's scroll gestures go to the enclosing
        // NestedScrollView instead of a separate inner scroll.
        mRecycler.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initData() {
        // The loading dialog is dismissed inside getData after the rows are added.
        showLoadingdialog();
        getData();
    }

    @Override
    protected void addListener() {
        //设置刷新的回调
        mRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Advancing the page first means getData takes the append path and keeps the
                // existing rows.
                page++;
                getData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to 1 makes getData swap in an empty adapter, so refresh replaces the
                // list instead of adding to it.
                page = 1;
                getData();
            }
        });
    }

    private void getData() {
        //判断网络
        if (!NetWorkUtil.isNetConnected(getContext())) {
            showNetErr();
            mRefresh.refreshComplete();
            return;
        }

        // Page 1 discards earlier rows by installing a new adapter; e.g. after two load-mores (15
        // rows) a refresh leaves only the 5 new rows.
        if (page == 1) {
            mAdapter = new HotComment2Adapter(this, null);
            mRecycler.setAdapter(mAdapter);
        }

        List<HotCommentsInfo.DataBean> list = new ArrayList<>();
        // hasImage is i / 2 with integer division, so i = 0..4 gives 0, 0, 1, 1, 2, and the
        // adapter hides the delete label on the first two rows only.
        for (int i = 0; i < 5; i++) {
            HotCommentsInfo.DataBean bean = new HotCommentsInfo.DataBean();
            bean.setTime("2018-01-0" + i);
            bean.setName("二狗子" + i);
            bean.setLikeCount(10 + i);
            bean.setReplyCount(22 + i);
            bean.setHasImage(i / 2);
            bean.setContent("2017婚姻法规定，这几种情况你是无法离婚的!2017婚姻法规定，这几种情况你是无法离婚的!" + i);
            list.add(bean);
        }

            dismissLoadingDialog();

            mAdapter.addRes(list);
            // Reached on every connected call, so both refresh and load-more finish their
            // animation here.
            mRefresh.refreshComplete();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_comments;
    }


    //回复
    public void reply() {
        showKeyboard();
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // toggleSoftInput flips the keyboard state: it shows the keyboard if hidden and hides it
        // if already shown.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        // Focus is forced onto the reply field so that typed text goes into it.
        etReply.setFocusable(true);
        etReply.setFocusableInTouchMode(true);
        etReply.requestFocus();
    }
}
