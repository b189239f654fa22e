package com.zalravan.law.app.mine.order.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.base.BaseFragment;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.model.OrderInfo;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.callback.OnItemClickListener;
import com.zalravan.law.utils.dialog.DialogUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 订单/服务列表tab的公共部分：按状态分页加载（每页15条），点击打开对应的详情页，加载成功后清空该tab的未读数。
 * 子类给出状态、适配器和详情页。
 */
public abstract class OrderListFragment extends BaseFragment {
    @BindView(R.id.refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    public int page = 1;

    /** doGetOrderList 的状态筛选，"" 为全部 */
    protected abstract String getStatus();

    /** doCleanUnread 的类别，-1 表示不清空 */
    protected int getUnreadType() {
        return -1;
    }

    /** 列表的适配器：订单和服务的各个适配器都提供这几个方法 */
    public interface Rows {
        void updateRes(List<OrderInfo> data);

        void addRes(List<OrderInfo> data);

        OrderInfo getItem(int position);

        void setListener(OnItemClickListener listener);
    }

    private Rows rows;

    /** 该tab的适配器，须是 RecyclerView.Adapter */
    protected abstract Rows createAdapter();

    /** 该订单的详情页，null 表示不打开 */
    protected abstract Class<?> getDetailActivity(OrderInfo info);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_all;
    }

    @Override
    protected void initView(View view) {
        page = 1;
        mRefresh.setLastUpdateTimeRelateObject(getContext());
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        rows = createAdapter();
        mRecycler.setAdapter((RecyclerView.Adapter<?>) rows);
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            page = 1;
            getData();
        }
    }

    @Override
    protected void addListener() {
        mRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                page++;
                getData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                getData();
            }
        });
        rows.setListener((position, view) -> {
            OrderInfo info = rows.getItem(position);
            Class<?> detail = getDetailActivity(info);
            if (detail != null) {
                Intent intent = new Intent(getContext(), detail);
                intent.putExtra("info", info);
                startActivity(intent);
            }
        });
    }

    public void getData() {
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            if (page > 1)
                page--;
            if (mRefresh != null)
                mRefresh.refreshComplete();
            showNetErr();
            return;
        }
        User user = SpUtil.getUser();
        ApiFactory.doGetOrderList(user.getUserAccount(), user.getSid(), user.getUserType(), getStatus(), page, 15)
                .subscribe(listBaseBean -> {
                    if (mRefresh != null)
                        mRefresh.refreshComplete();
                    if (listBaseBean.getCode() != 200 && page > 1)
                        page--;
                    if (listBaseBean.getCode() == 200) {
                        List<OrderInfo> data = listBaseBean.getData();
                        if (page == 1) {
                            rows.updateRes(data);
                            if (data.size() == 0) {
                                showNodata();
                            } else if (data.size() < 15)
                                mRefresh.loadAll();
                        } else {
                            if (data.size() == 0)
                                mRefresh.loadAll();
                            rows.addRes(data);
                        }
                        cleanUnread(user);
                    } else if (listBaseBean.getCode() == 502 || listBaseBean.getCode() == 301) {
                        DialogUtils.singleBtnDialog(getActivity(), listBaseBean.getMsg(),
                                getString(R.string.confirm), listBaseBean.getCode());
                    } else {
                        showShortToast(listBaseBean.getMsg());
                    }
                }, throwable -> {
                    if (page > 1)
                        page--;
                    if (mRefresh != null)
                        mRefresh.refreshComplete();
                    showUnknowErr(throwable);
                });
    }

    /**
     * 清空未读数目
     */
    private void cleanUnread(User user) {
        if (getUnreadType() < 0) {
            return;
        }
        ApiFactory.doCleanUnread(user.getUserAccount(), user.getSid(), user.getUserType(), getUnreadType())
                .subscribe(baseBean -> Log.e("LawCanon", "cleanUnread >>>> code: " + baseBean.getCode()
                                + ", msg: " + baseBean.getMsg()),
                        throwable -> Log.e("LawCanon", "clean unread failed"));
    }
}
