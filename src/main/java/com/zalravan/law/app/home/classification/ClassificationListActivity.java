/*
 * Shows a pull-to-refresh list of content for one class, whose code, title and area code come from
 * the starting intent. getData checks the network and asks ClassificationPresenter for content,
 * and the reply arrives in showView, which fills ClassAdapter or shows the no-data state. Paging
 * works by growing pageSize: a load-more adds one page to it and requests again, a refresh resets
 * it, and showView compares the reply with what is already shown to detect the end.
 */
package com.zalravan.law.app.home.classification;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.app.home.search.SearshActivity;
import com.zalravan.law.base.CommonActivity;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.helper.ActionBarHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class ClassificationListActivity extends CommonActivity<ClassificationPresenter> implements ClassifiContract.View {

    @BindView(R.id.error_net)
    TextView errorNet;
    @BindView(R.id.searsh_tv)
    TextView searshTv;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.parent)
    RelativeLayout parent;
    @BindView(R.id.refresh)
    PtrClassicFrameLayout refresh;
    @BindView(R.id.home_title_layout)
    LinearLayout home_title_layout;

    private String classCode,title,areaCode;
    private LinearLayoutManager mLinearLayoutManager;
    ClassAdapter adapter;
    private boolean isFromClass;
    private int pageSize = GlobalConstant.PAGESIZE;

    @Override
    protected void initView(Bundle savedInstanceState) {
        classCode = getIntent().getStringExtra("classCode");
        // Read under "AdCode", the key ClassificationActivity uses when it opens this screen.
        areaCode = getIntent().getStringExtra("AdCode");
        title = getIntent().getStringExtra("title");
        isFromClass = getIntent().getBooleanExtra("isFromClass",false);
        adapter = new ClassAdapter(this,null);
        recycler.setAdapter(adapter);
        mLinearLayoutManager = new LinearLayoutManager(this);
        recycler.setLayoutManager(mLinearLayoutManager);
        if (TextUtils.isEmpty(title))
        {
            title = getString(R.string.classificatoin);
        }
        // When opened from ClassificationActivity the bar has no menu image; otherwise its menu
        // image opens ClassificationActivity.
        if(isFromClass){
            ActionBarHelper.setupBar(this,title,false,null);
        }else {
            ActionBarHelper.setupBarWithRightImage(this,title, R.mipmap.menu, v -> {
                Intent intent = new Intent(this,ClassificationActivity.class);
                startActivity(intent);}, false, null);
        }

    }

    @Override
    protected void initData() {
        showLoadingdialog();
        getData();
    }

    public void getData() {
        // Offline during a pull, the inline errorNet text is shown and the pull is ended; offline
        // on the first load, the base screen's network error is shown instead.
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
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
        // pageSize goes in the second argument, so each load-more or refresh resends the same
        // request with only that value changed.
        mPresenter.doGetClassContentList(1, pageSize, areaCode, classCode,"4");
    }

    @Override
    public void showView(List<ContentInfo> mList) {
        if (null != refresh) {
            refresh.refreshComplete();
        }
        dismissLoadingDialog();
        // An empty reply shows the no-data state and leaves the adapter as it was.
        if (mList.size()==0){
            showNodata();
        }else {
            // After at least one load-more, a reply the same size as what is shown means nothing
            // new came: with a page size of 10, if 7 items are shown and the load-more asking for
            // 20 returns 7 again, loadAll stops further load-more.
            if (pageSize > GlobalConstant.PAGESIZE && mList.size() == adapter.getItemCount())
                refresh.loadAll();
            adapter.updateRes(mList);
        }
    }

    @Override
    protected void addListener() {
        searshTv.setOnClickListener(view -> startActivity(new Intent(this, SearshActivity.class)));
        refresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                pageSize += GlobalConstant.PAGESIZE;
                getData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageSize = GlobalConstant.PAGESIZE;
                getData();
            }
        });
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_classification_list;
    }
}
