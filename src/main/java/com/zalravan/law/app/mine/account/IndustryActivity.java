/*
 * Shows a server-fetched list of industries and checks the row whose key equals the industryId
 * extra, where a key is an industry's own id joined to its first child's id by an underscore. The
 * from extra picks the flow. For account, choosing a different industry sends it to the server and
 * returns the new id and name with result code 1. For userinfo_additional, a different choice
 * returns the chosen bean with result code 1. Choosing the current industry closes without a
 * result in both flows, and the click listener needs the adapter that initView creates.
 */
package com.zalravan.law.app.mine.account;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;

import java.util.ArrayList;
import java.util.List;

public class IndustryActivity extends BaseActivity {
    private final String TAG = IndustryActivity.class.getSimpleName();
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    private List<IndustryInfo.DataBean> mData = new ArrayList<>();
    private IndustryAdapter mAdapter;
    /**
     * Expected to be account or userinfo_additional; any other value leaves the action bar unset
     * and makes a tap only move the check mark.
     */
    private String mFrom, mIndustryId;//mIndustryId当前用户绑定的行业
    /**
     * Row of the current industry, found after loading; -1 means no match, and the adapter then
     * checks no row.
     */
    private int mPosition = -1;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_industry;
    }

    @Override
    protected void initData() {
        // Without a network only the toast and error view are shown and no request is made.
        if (!NetWorkUtil.isNetConnected(getContext())) {
            showShortToast(getString(R.string.net_work_err_toast));
            showNetErr();
            return;
        }
        getIndustryData();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        final Intent intent = getIntent();
        if (intent != null) {
            mFrom = intent.getStringExtra("from");
            mIndustryId = intent.getStringExtra("industryId");
            if(mFrom.equals("account")) {
                ActionBarHelper.setupBar(getActivity(), getString(R.string.choose_industry), false, null);
            }else if(mFrom.equals("userinfo_additional")){ //来自完善信息页
                ActionBarHelper.setupBar(getActivity(),getResources().getDrawable(R.drawable.shape_title_background2), getResources().getDrawable(R.drawable.shape_title_background2) , getString(R.string.choose_industry), false, null);
            }
        }
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data and position -1; the rows and the check mark arrive later through
        // updateRes.
        mAdapter = new IndustryAdapter(this, mRecycler, mPosition, null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void addListener() {
        mAdapter.setListener((position, view) -> {
            // The tapped row is selected before the bean is read, so getIndustryBean returns the
            // row just tapped.
            mAdapter.addOrRemove(position);
            IndustryInfo.DataBean bean = mAdapter.getIndustryBean();
            // Same key format as in getIndustryData, e.g. parent 3 with first child 12 gives 3_12,
            // which is compared with the key passed in.
            String industryId = bean.getIndustryId() + "_" + bean.getChildren().get(0).getIndustryId();
            if(mFrom.equals("account")) {
                if(!industryId.equals(mIndustryId)) {//选择的行业和当前用户绑定的行业不同
                    updateIndustry(bean);   //修改行业信息
                }else{
                    finish();
                }
            }else if(mFrom.equals("userinfo_additional")) { //来自完善信息页
                //如果选择的行业和信息页展示内容相同，不做更新，否则将实体回传给上一页
                if(!industryId.equals(mIndustryId)) {
                    Intent datables = new Intent();
                    datables.putExtra("industryBean", bean);
                    // Result code 1 rather than RESULT_OK, so the caller must test for 1; an
                    // unchanged choice sets no result.
                    setResult(1, datables);
                }
                finish();
            }
        });
    }

    /**
     * 获取行业信息
     */
    private void getIndustryData() {
        if (!NetWorkUtil.isNetConnected(this)) {
            showShortToast(getString(R.string.net_work_err_toast));
            return;
        }
        showLoadingdialog();
        // doFinally closes the loading dialog after both success and error.
        ApiFactory.doGetIndustry()
                .doFinally(this::dismissLoadingDialog)
                .subscribe(industryInfo -> {
                    if (industryInfo.getCode() == 200) {
                        mData = industryInfo.getData();
                        if (mData != null && mData.size() > 0) {
                            // Stops at the first row whose key matches; if none matches, mPosition
                            // stays -1.
                            for (int i = 0; i < mData.size(); i++) {
                                String industryId = mData.get(i).getIndustryId() + "_" + mData.get(i).getChildren().get(0).getIndustryId();
                                if (industryId.equals(mIndustryId)) {
                                    mPosition = i;
                                    break;
                                }
                            }
                            // The adapter was built with null data and holds its own list, so
                            // updateRes can clear that list and copy these rows in.
                            mAdapter.updateRes(mData, mPosition);
                        } else {
                            showNodata();
                        }
                    } else {
                        // A non-200 code and an empty list both end in the no-data view.
                        showNodata();
                    }
                }, throwable -> {
                    showNodata();
                    Log.e(TAG, "doGetIndustry throwable: " + throwable.getMessage());
                });
    }

    /**
     * 修改行业信息
     */
    private void updateIndustry(IndustryInfo.DataBean bean) {
        User user = SpUtil.getUser();
        // With no stored user nothing is sent and the screen stays open.
        if (user != null) {
            showLoadingdialog();
            String industryId = bean.getIndustryId() + "_" + bean.getChildren().get(0).getIndustryId();
            ApiFactory.doUpdateIndustry(user.getUserAccount(), user.getSid(), industryId)
                    .subscribe(result -> {
                        // There is no doFinally here, so each branch closes the loading dialog
                        // itself.
                        dismissLoadingDialog();
                        if (200 == result.getCode()) {
                            showShortToast(result.getMsg());
                            // Display name is the parent name, then the space5 string, then the
                            // first child's name.
                            String industryName = bean.getIndustryName() + getString(R.string.space5) + bean.getChildren().get(0).getIndustryName();
                            Intent datables = new Intent();
                            datables.putExtra("industryId", industryId);
                            datables.putExtra("industryName", industryName);
                            setResult(1, datables);
                            finish();
                        } else if(result.getCode() == 502 || result.getCode() == 301){
                            DialogUtils.singleBtnDialog(getActivity(), result.getMsg(), getString(R.string.confirm), result.getCode());
                        }else {
                            showShortToast(result.getMsg());
                            finish();
                        }
                    }, throwable -> {
                        Log.e(TAG, "doUpdateIndustry throwable: " + throwable.getMessage());
                        // A failed request closes the screen without setting a result.
                        dismissLoadingDialog();
                        finish();
                    });
        }
    }

}
