/*
 * Lists the services a user can publish an entrustment for, and opens DrawnUpDocActivity for the
 * tapped one. The adapter starts empty in initView, getData fetches the service list and hands it
 * to the adapter, and the click listener reads the same data field by position to fill the intent
 * extras. An offline device, a failed request or an empty list each shows an error state instead
 * of rows.
 */
package com.zalravan.law.app.lawyer.entrustment;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.lawyer.details.server.DrawnUpDocActivity;
import com.zalravan.law.app.mine.lawyer.bean.ServiceInfo;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.helper.ActionBarHelper;

import java.util.List;

/**
 * @应用描述 发布委托列表页面
 */

public class EntrustmentListActivity extends BaseActivity {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    EntrustmentListAdapter mAdapter;
    /**
     * Holds the list last fetched. The click handler indexes into it by row position, which works
     * because rows only exist once updateRes has received this same list.
     */
    private List<ServiceInfo.DataBean> data;
    private int page = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_entrustment_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBar(this, getString(R.string.release_entrustment),
                false, null);
        mAdapter = new EntrustmentListAdapter(getActivity(), null);
        page = 1;
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycler.setAdapter(mAdapter);

    }

    @Override
    protected void initData() {
        // Connectivity is checked here and again inside getData, so getData is safe to call on its
        // own.
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            showNetErr();
            return;
        }
        getData();
    }

    @Override
    protected void addListener() {
        mAdapter.setListener((position, view) -> {
            Intent intent = new Intent(this, DrawnUpDocActivity.class);
            // Passes type 2 and an empty lawyer account, together with the tapped service's name,
            // id, suggested price, unit, icon and title.
            intent.putExtra("type", 2);
            intent.putExtra("title", data.get(position).getServiceName());
            intent.putExtra("lawyerAccount", "");
            // Prefixing an empty string turns the server id into a String whatever its declared
            // type.
            intent.putExtra("serveId", "" + data.get(position).getServerId());
            intent.putExtra("suggest_price", data.get(position).getPrice());
            intent.putExtra("strUnit", data.get(position).getPriceUnit());
            intent.putExtra("serIcon", data.get(position).getServiceIcon());
            intent.putExtra("serviceTitle", data.get(position).getServiceTitle());
            startActivity(intent);
        });
    }

    private void getData() {
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            showNetErr();
            return;
        }
        showLoadingdialog();
        ApiFactory
                .doGetServerList(1)
                .subscribe(listBaseBean -> {
                    dismissLoadingDialog();
                    // A 200 code with an empty list shows showErr(3). A non-200 code and a request
                    // failure both show showErr(2).
                    if (listBaseBean.getCode() == 200) {
                        data = listBaseBean.getData();
                        if (data.size() != 0) {
                            mAdapter.updateRes(data);
                        } else {
                            showErr(3);
                        }
                    } else {
                        showErr(2);
                    }
                }, throwable -> {
                    dismissLoadingDialog();
                    showErr(2);

                });
    }
}
