/*
 * Shows the frequently asked questions screen. initView sets the title bar and a vertical list
 * backed by a QuestionAdapter that starts with no data. initData checks connectivity first, then
 * fetches the questions once and either fills the adapter or shows a no-data or network error
 * state.
 */
package com.zalravan.law.app.mine.income;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.helper.ActionBarHelper;

import java.util.List;

/**
 *常见问题
 */
public class QuestionActivity extends BaseActivity {

    @BindView(R.id.mRecycler)
    RecyclerView mRecycler;

    private QuestionAdapter mAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_question;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBar(this, "常见问题", false, null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Starts with a null list; getData fills it through updateRes once the request succeeds.
        mAdapter = new QuestionAdapter(this,null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            showNetErr();
            return;
        }
        getData();
    }


    private void getData(){
        ApiFactory.doGetIncomeDetail(0).subscribe(baseBean -> {
            List<QuestionInfo.DataBean> data = baseBean.getData();
            // An empty response shows the no-data view instead of updating the adapter, so the
            // list stays empty.
            if(data.size() == 0){
                showNodata();
            }else{
                mAdapter.updateRes(data);
            }
        },throwable -> {
            showShortToast(getString(R.string.net_work_err_toast));
        });
    }

    @Override
    protected void addListener() {
    }
}
