/*
 * Paged list of one month's income detail entries, shown through InComeDetailAdapter inside a
 * pull-to-refresh layout. Pull-down, load-more and the month picker all share the page and time
 * fields, and each change to them is followed by getData. initView must run before the first
 * getData, because it creates the adapter and sets time to the current month. getData sends user
 * account, month, page and page size to the server, then replaces the rows when page is 1 and
 * appends them otherwise.
 */
package com.zalravan.law.app.mine.income;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.jakewharton.rxbinding2.view.RxView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class IncomeDetailActivity extends BaseActivity {


    @BindView(R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(R.id.mRefresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.tv_pick)
    TextView tvPick;
    @BindView(R.id.iv_pick)
    ImageView ivPick;
    @BindView(R.id.ll_pick)
    LinearLayout llPick;

    /**
     * 1-based page number sent with each request.
     */
    private int page = 1;
    private InComeDetailAdapter mAdapter;
    /**
     * Selected month as yyyy-MM, sent to the server with each request.
     */
    private String time;

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBar(this, getString(R.string.income_detail), false, null);
        mRefresh.setLastUpdateTimeRelateObject(getContext());
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new InComeDetailAdapter(getContext(), null);
        mRecycler.setAdapter(mAdapter);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        time = format.format(new Date());

    }

    @Override
    protected void initData() {
        // Without a connection, only the network error view is shown and nothing is requested.
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            showNetErr();
        } else {
            getData();
        }
    }

    @Override
    protected void addListener() {
        mRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Load-more asks for the next page; if that request fails, the error handler takes
                // the page back.
                page++;
                getData();
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                getData();
            }
        });
        RxView.clicks(ivPick).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            showTimePicker();
        });

    }

    private void getData() {
        // Clears any error view before the request.
        dismissErr();
        ApiFactory.doGetIncomeDetail(SpUtil.getUser().getUserAccount(), time, page, GlobalConstant.PAGESIZE)
                .subscribe(listBaseBean -> {
                    if (mRefresh != null) {
                        mRefresh.refreshComplete();
                    }
                    List<IncomeDetailInfo.DataBean> data = listBaseBean.getData();
                    Log.e("111", "getData: " + data.toString());
                    // Page 1 replaces the list. No rows shows the empty view, and fewer than 15
                    // rows calls loadAll; for example, 9 rows on the first page calls loadAll.
                    // Later pages are appended, and an empty later page calls loadAll.
                    if (page == 1) {
                        mAdapter.updateRes(data);
                        if (data.size() == 0) {
                            showNodata();
                        }else if (data.size() < 15){
                            mRefresh.loadAll();
                        }
                    } else {
                        if (data.size() == 0){
                            mRefresh.loadAll();
                        }
                        mAdapter.addRes(data);
                    }
                }, throwable -> {
                    // A failed load-more lowers page again, so the next attempt asks for the same
                    // page. Page 1 stays 1.
                    if (page > 1) {
                        page--;
                    }
                    if (mRefresh != null) {
                        mRefresh.refreshComplete();
                    }
                    showShortToast(getString(R.string.net_work_err_toast));
                });
    }


    private void showTimePicker() {
        Calendar startDate = Calendar.getInstance();
        // The picker offers months from this fixed start up to today and opens on today.
        startDate.set(2018, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(endDate.get(Calendar.YEAR),
                endDate.get(Calendar.MONTH), endDate.get(Calendar.DATE));

        TimePickerBuilder builder = new TimePickerBuilder(this, (date, v) -> {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
            tvPick.setText(format.format(date));
            time = format.format(date);
            // A picked month resets paging to 1, so the list is replaced rather than appended.
            page = 1;
            getData();
        });
        // Only the first two columns, year and month, are shown, matching the yyyy-MM value built
        // in the callback.
        builder.setType(new boolean[]{true, true, false, false, false, false})
                .setRangDate(startDate, endDate)
                .setDate(endDate)
                .isCenterLabel(false)
                .build().show();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_income_detail;
    }
}
