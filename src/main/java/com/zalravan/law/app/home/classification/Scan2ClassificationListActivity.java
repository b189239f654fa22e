/*
 * Lists content that matches the "cartoonName" extra the screen was opened with, using the stored
 * area code, and supports pull-to-refresh and load-more. Load-more does not ask for a next page.
 * Every request asks for page 1 with a larger pageSize, so each response replaces the whole list.
 * For example, with PAGESIZE 10, the first load asks for 10 rows, each load-more asks for 10 more
 * (20, then 30), and a refresh drops back to 10. Results come back through showView, which ends
 * the refresh indicator, hides the loading dialog and fills the adapter.
 */
package com.zalravan.law.app.home.classification;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.helper.ActionBarHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class Scan2ClassificationListActivity extends CommonActivity<Scan2ClassificationPresenter> implements Scan2ClassifiContract.View {
    private final String TAG = Scan2ClassificationListActivity.class.getSimpleName();
    ClassAdapter adapter;
    @BindView(R.id.error_net)
    TextView errorNet;
    @BindView(R.id.searsh_tv)
    TextView searshTv;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    PtrClassicFrameLayout refresh;
    private LinearLayoutManager mLinearLayoutManager;

    @BindView(R.id.parent)
    RelativeLayout parent;
    @BindView(R.id.home_title_layout)
    LinearLayout home_title_layout;

    private String areaCode, cartoonName;
    /**
     * Grows by PAGESIZE with each load-more and resets on refresh; the page number sent stays 1.
     */
    private int pageSize = GlobalConstant.PAGESIZE;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_classification_list2;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The right-hand menu icon opens ClassificationActivity.
        ActionBarHelper.setupBarWithRightImage(this, "分类", R.mipmap.menu, v -> {
            startActivity(new Intent(this, ClassificationActivity.class));
        }, false, null);
        cartoonName= getIntent().getStringExtra("cartoonName");

        areaCode = SpUtil.getAdCode();
        // Starts with an empty list; rows appear only once showView passes data in.
        adapter = new ClassAdapter(Scan2ClassificationListActivity.this,null);
        recycler.setAdapter(adapter);
        mLinearLayoutManager = new LinearLayoutManager(this);
        recycler.setLayoutManager(mLinearLayoutManager);
    }

    @Override
    protected void initData() {
        showLoadingdialog();
        getData();
    }

    public void getData() {
        if (NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            errorNet.setVisibility(View.GONE);
            Log.e(TAG, "getData: 从扫一扫跳转" );
            mPresenter.doGetContentList1(1,pageSize,areaCode,cartoonName);
        } else {
            // With no network during a pull gesture, the inline error banner is shown and the
            // indicator is stopped. On a first load, showNetErr is shown instead.
            if (refresh.isRefreshing()) {
                errorNet.setVisibility(View.VISIBLE);
                if (refresh != null) {
                    refresh.refreshComplete();
                }
            } else {
                showNetErr();
            }
        }

    }

    @Override
    protected void addListener() {
        searshTv.setOnClickListener(v -> {
            startActivity(new Intent(this, SearshActivity.class));
        });
        refresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(final PtrFrameLayout frame) {
                // Asks again for page 1, now one PAGESIZE larger, e.g. 10 → 20.
                pageSize = pageSize + GlobalConstant.PAGESIZE;
                getData();

            }

            @Override
            public void onRefreshBegin(
                    final PtrFrameLayout frame) {
                // Restores the initial size so a refresh returns to just the first PAGESIZE rows.
                pageSize = GlobalConstant.PAGESIZE;
                getData();

            }

        });
    }

    @Override
    public void showView(List<ContentInfo> mData) {
        // Runs on every response, so a pull or load-more indicator never stays spinning after data
        // arrives.
        if (refresh != null)
            refresh.refreshComplete();
        dismissLoadingDialog();
        // The presenter already routes a zero total to showNodata, but an empty list with a
        // non-zero total still lands here.
        if (mData.size() == 0){
            showNodata();
        }else {
            // This has to run before updateRes, because afterwards the count always equals
            // mData.size(). After a load-more, an unchanged size means the server returned nothing
            // new, so loading is marked complete.
            if (pageSize > GlobalConstant.PAGESIZE && mData.size() == adapter.getItemCount()) {
                refresh.loadAll();
            }
            adapter.updateRes(mData);
        }
    }
}
