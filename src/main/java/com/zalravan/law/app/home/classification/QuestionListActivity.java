/*
 * Shows a pull-to-refresh list of question entries for either a class code or a cartoon name taken
 * from the starting intent, and getData picks the presenter call by whether cartoonName is null.
 * Replies come back as a plain list in showView or as a ContentInfo in showView1, which also fills
 * the bar title with the class name. Both end any pull in progress, detect the end of the list and
 * store the list in mList, from which item taps read the entry to open in QuestionDetailActivity.
 * pageSize grows by one page on each load-more and resets on refresh.
 */
package com.zalravan.law.app.home.classification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalravan.law.R;
import com.zalravan.law.app.home.classification.ContentInfo.ContentsEntity;
import com.zalravan.law.app.home.details.QuestionDetailActivity;
import com.zalravan.law.app.home.search.SearshActivity;
import com.zalravan.law.base.CommonActivity;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.ToastUtil;
import com.zalravan.law.utils.helper.ActionBarHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class QuestionListActivity extends CommonActivity<QuestionPresenter> implements QuestionContract.View {

    @BindView(R.id.error_net)
    TextView errorNet;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    PtrClassicFrameLayout refresh;
    private QuestionListAdapter mAdapter;
    private final String TAG = "QuestionListActivity";
    /**
     * The last list received; it serves both the end-of-list check and item taps, which index into
     * it by adapter position.
     */
    private List<ContentsEntity> mList;
    private String classCode, title, areaCode, cartoonName;
    private boolean isFromClass;


    private int pageSize = GlobalConstant.PAGESIZE;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;

    @Override
    public void showView(List<ContentsEntity> contentsEntities) {
        if (null != refresh) {
            refresh.refreshComplete();
        }
        dismissLoadingDialog();
        // After a load-more, a reply the same size as the previous one means nothing new arrived:
        // with a page size of 10 and 7 entries held, the load-more asking for 20 returns 7 again,
        // so loadAll stops further load-more; on the first reply mList is null and the check is
        // skipped.
        if (pageSize != GlobalConstant.PAGESIZE && null != mList && mList.size() == contentsEntities.size())
            refresh.loadAll();
        mList = contentsEntities;
        mAdapter.updateRes(contentsEntities);
    }

    @Override
    public void showView1(ContentInfo contentInfo) {
        if (null != refresh) {
            refresh.refreshComplete();
        }
        dismissLoadingDialog();
        if (pageSize != GlobalConstant.PAGESIZE && null != mList && mList.size() == contentInfo.getContents().size())
            refresh.loadAll();
        mList = contentInfo.getContents();
        mAdapter.updateRes(contentInfo.getContents());
        // Fills the bar title, which initView leaves empty when the screen was opened with a
        // cartoon name.
        tvBarTitle.setText(contentInfo.getClassName());
    }

    /**
     * Starts this screen in cartoon-name mode; isFromClass and classCode are not set, so the bar
     * gets the menu image that opens ClassificationActivity.
     */
    public static void start(Activity activity, String title, String areaCode, String cartoonName) {
        Intent intent = new Intent(activity, QuestionListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("cartoonName", cartoonName);
        intent.putExtra("areaCode", areaCode);
        activity.startActivity(intent);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        classCode = getIntent().getStringExtra("classCode");
        title = getIntent().getStringExtra("title");
        areaCode = getIntent().getStringExtra("areaCode");
        cartoonName = getIntent().getStringExtra("cartoonName");
        isFromClass = getIntent().getBooleanExtra("isFromClass", false);
        Log.e(TAG, "classCode: " + classCode + ", title: , areaCode: , cartoonName: , isFromClass: " + isFromClass);
        mAdapter = new QuestionListAdapter(this, null);
        recycler.setAdapter(mAdapter);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // isFromClass decides whether the bar gets a menu image opening ClassificationActivity; a
        // non-null cartoonName blanks the title, leaving showView1 to fill it.
        if (isFromClass) {
            if (cartoonName != null) {
                ActionBarHelper.setupBar(this, "", false, null);
            } else {
                ActionBarHelper.setupBar(this, title, true, new ActionBarHelper.MenuOnClickListener() {
                    @Override
                    public void onMenuClick(View view) {
                        ToastUtil.show("test");
                    }
                });
            }

        } else {
            if (cartoonName != null) {
                ActionBarHelper.setupBarWithRightImage(this, "", R.mipmap.menu, v -> {
                    Intent intent = new Intent(this, ClassificationActivity.class);
                    startActivity(intent);
                }, false, null);
            } else {
                ActionBarHelper.setupBarWithRightImage(this, title, R.mipmap.menu, v -> {
                    Intent intent = new Intent(this, ClassificationActivity.class);
                    startActivity(intent);
                }, false, null);
            }

        }
    }

    @Override
    protected void initData() {
        showLoadingdialog();
        getData();
    }

    public void getData() {
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            // Offline during a pull shows the inline errorNet text and ends the pull; offline
            // otherwise uses the base screen's network error.
            if (refresh.isRefreshing()) {
                errorNet.setVisibility(View.VISIBLE);
                if (null != refresh) {
                    refresh.refreshComplete();
                }
            } else {
                showNetErr();
            }
            return;
        }
        errorNet.setVisibility(View.GONE);
        // pageSize goes in the second argument of either call, so paging changes only that value
        // between requests.
        if (cartoonName == null) {
            Log.e("111", "getData: 普通跳转");
            mPresenter.doGetContentList(1, pageSize, areaCode, classCode);
        } else {
            Log.e("111", "getData: 从扫一扫跳转");
            mPresenter.doGetContentList1(1, pageSize, areaCode, cartoonName);
        }

    }

    @Override
    protected void addListener() {
        refresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Load-more resends with one more page's worth in pageSize; refresh sets it back
                // to one page, which also disables the end-of-list check in showView until the
                // next load-more.
                pageSize += GlobalConstant.PAGESIZE;
                getData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageSize = GlobalConstant.PAGESIZE;
                getData();
            }
        });
        mAdapter.setListener((position, view) -> {
            QuestionDetailActivity.start(this, mList.get(position).getContentName(), mList.get(position).getContentId());
        });
    }

    @OnClick(R.id.searsh_tv)
    public void turn2Seach() {
        startActivity(new Intent(QuestionListActivity.this, SearshActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_question_list;
    }
}
