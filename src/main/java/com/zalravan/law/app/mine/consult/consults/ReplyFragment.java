/*
 * Shows a paged consult list requested with type argument 2, with pull to refresh and load more
 * driving a shared page counter. Each request goes through getData, which merges a successful page
 * into both the local data list and the adapter, or steps the counter back on failure. Tapping an
 * item marks it viewed on the server, without waiting for the result, and opens ReplyListActivity
 * for that item. The loading dialog is shown through the host activity, which is cast to
 * ConsultListActivity.
 */
package com.zalravan.law.app.mine.consult.consults;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.lawyer.lovereply.reply.ReplyListActivity;
import com.zalravan.law.base.BaseFragment;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.model.ConsultInfo;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.SpUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ReplyFragment extends BaseFragment {


    /**
     * Items in display order; click positions index into this list, so it must stay in step with
     * what the adapter holds.
     */
    private List<ConsultInfo.DataBean> data = new ArrayList<>();
    /**
     * One-based number of the last requested page; load more raises it before requesting, while
     * refresh and becoming visible again reset it to 1.
     */
    private int page = 1;

    @BindView(R.id.recycler_consult)
    RecyclerView mRecycler;

    @BindView(R.id.ptr_consult)
    PtrClassicFrameLayout mRefresh;

    private Context mContext;


    private ReplyAdapter mAdapter;


    @Override
    protected void initView(View view) {

        mRefresh.setLastUpdateTimeRelateObject(getContext());


        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new view starts with an empty adapter, so its loading starts again from page 1.
        page = 1;
        mAdapter = new ReplyAdapter(getContext(), null);
        mRecycler.setAdapter(mAdapter);

    }

    @Override
    protected void initData() {
        getData();

    }

    @Override
    protected void addListener() {

        mRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {


                // Raised before the request; if it fails, the error handler steps it back, so page
                // 3 failing leaves 2 and the next load more asks for 3 again.
                page++;
                getData();

            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {


                page = 1;
                getData();

            }
        });
        // The viewed-status call is sent only when online and its outcome is ignored; the detail
        // screen opens whether or not it was sent.
        mAdapter.setListener((position, view) -> {

            if (NetWorkUtil.isNetConnected(getActivity())) {
                ApiFactory.updateViewStatus(SpUtil.getUser().getUserAccount(), data.get(position).getMasterId())
                        .subscribe(baseBean -> {
                            baseBean.getCode();
                        }, throwable -> {

                        });
            }


            Intent i = new Intent(getActivity(), ReplyListActivity.class);

            i.putExtra("masterId", data.get(position).getMasterId());
            i.putExtra("userAccount", data.get(position).getUserAccount());
            i.putExtra("createTime", data.get(position).getCreateTime());
            i.putExtra("isFromMine", true);
            startActivity(i);
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so getData can cast it to ConsultListActivity for the loading dialog; any other
        // host activity would make that cast throw.
        this.mContext = context;

    }

    private void getData() {
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            showNetErr();
            return;
        }
        ((ConsultListActivity) mContext).showLoadingdialog();
        ApiFactory.doGetConsultList(page, 2, GlobalConstant.PAGESIZE).subscribe(listBaseBean -> {
            ((ConsultListActivity) mContext).dismissLoadingDialog();
            if (mRefresh != null) {
                mRefresh.refreshComplete();

            }

            // This local list holds only the returned page and shadows the field, so this.data is
            // used for the accumulated list.
            List<ConsultInfo.DataBean> data = listBaseBean.getData();
            // a first page replaces the list, so click positions match the adapter
            if (page == 1) {
                this.data.clear();
            }
            this.data.addAll(data);

            if (page == 1) {

                if (data.size() == 0) {
                    showNodata();

                } else {

                    if (data.size() == 0) {
                        mRefresh.loadAll();

                    }


                    mAdapter.updateRes(data);

                }
            } else {
                // An empty later page means there is nothing further, so load more is marked
                // finished.
                if (data.size() == 0 && mRefresh != null) {
                    mRefresh.loadAll();
                }

                mAdapter.addRes(data);

            }
        }, throwable -> {
            // Stepping back only above page 1 keeps the counter from going below 1.
            if (page > 1) {
                page--;
            }

            ((ConsultListActivity) mContext).dismissLoadingDialog();

            if (mRefresh != null) {
                mRefresh.refreshComplete();

            }

            showShortToast(R.string.net_work_err_toast);
        });


    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again after being hidden, the list reloads from the
        // first page.
        if (!hidden) {
            page = 1;
            getData();

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_consult_free;
    }
}
