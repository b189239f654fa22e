/*
 * Shows one tab of online service categories as a four-column grid and opens the next level when a
 * category is tapped. initData fetches the list for the titleId passed in the fragment arguments,
 * and the presenter's answer arrives in showView, which fills the adapter from the first result. A
 * tap stores the tapped entry in clickEntity and asks the presenter again by class code. turn2Next
 * reads clickEntity, so it relies on a tap having set it first. A non-empty answer opens a list
 * screen; an empty one opens the entry's detail page in a web view if it has a detail URL.
 */
package com.zalravan.law.app.online.two;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.app.WebViewActivity;
import com.zalravan.law.app.online.FunctionAdapter;
import com.zalravan.law.app.online.OnLineContract;
import com.zalravan.law.app.online.OnLineListActivity;
import com.zalravan.law.app.online.OnLinePresenter;
import com.zalravan.law.app.online.OnlineActivity;
import com.zalravan.law.app.online.OnlineListInfo;
import com.zalravan.law.app.online.TitleInfo;
import com.zalravan.law.base.CommonFragment;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.StringUtils;
import com.zalravan.law.utils.callback.OnItemClickListener;

import java.util.List;

public class TwoFragment extends CommonFragment<OnLinePresenter> implements OnLineContract.View, OnItemClickListener {
    private String titleId;
    @BindView(R.id.recycler_two)
    RecyclerView mRecycler;

    private FunctionAdapter mAdapter;
    private OnlineListInfo.OnLineClassEntity clickEntity;

    @Override
    protected void initView(View view) {
        // The fragment must be created with arguments holding a "titleId" string; getArguments()
        // returns null without them and this line throws.
        titleId = getArguments().getString("titleId");
        mRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // The adapter starts with no data, and showView fills it once the presenter answers.
        mAdapter = new FunctionAdapter(getContext(), null);
        mAdapter.setListener(this);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        ((OnlineActivity) getActivity()).showLoadingdialog();
        // The cast means this fragment works only inside OnlineActivity. The offline branch
        // dismisses the loading dialog at once, while the online branch leaves it showing.
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            ((OnlineActivity) getActivity()).dismissLoadingDialog();
            showNetErr();
        }else {
            // The first request filters by tab title and area code, with no class code.
            mPresenter.doGetOnlineList(getActivity(), titleId, SpUtil.getAdCode(), null);
        }
    }

    @Override
    protected void addListener() {


    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_two;
    }

    @Override
    public void showTitle(List<TitleInfo> list) {

    }

    @Override
    public void showView(List<OnlineListInfo> listInfos) {
        // Only the first result's categories are shown, and an empty list throws here.
        mAdapter.updateRes(listInfos.get(0).getOnLineClass());
    }

    @Override
    public void onItemClick(int pos, View v) {
        //检测网络
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            showShortToast(getString(R.string.net_work_err_top));
            return;
        }
        // Kept in a field because turn2Next needs the tapped entry's name and URLs after the
        // presenter answers.
        clickEntity = mAdapter.getData().get(pos);
        // Requests by the tapped class code instead of the title id.
        mPresenter.doGetOnlineList(getActivity(), null, SpUtil.getAdCode(), clickEntity.getClassCode());
    }

    @Override
    public void turn2Next(List<OnlineListInfo> listInfos) {
        //再次请求数据 意味着跳转下级页面
        if (listInfos.size() > 0) {
            // When sub-entries come back, they open in a list screen titled with the tapped
            // entry's name.
            OnLineListActivity.start(getActivity(), clickEntity.getClassName(), listInfos);
        }else if (!TextUtils.isEmpty(clickEntity.getDetailURL())) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("title", clickEntity.getClassName());
            // The web view gets the online URL as "secondUrl" along with the button text in
            // "secondBtn", next to the detail page it shows.
            intent.putExtra("secondUrl", clickEntity.getOnlineURL());
            intent.putExtra("isShare", true);
            intent.putExtra("secondBtn", getActivity().getString(R.string.online_processing));
            //此处需要紧紧链接这条
            intent.putExtra("url", clickEntity.getDetailURL() + StringUtils.changeOnlineTextSize()+"&channelCode="+GlobalConstant.CHANNEL_CODE);
            intent.putExtra("shareUrl", clickEntity.getDetailURL()+StringUtils.changeOnlineTextSize());
            getActivity().startActivity(intent);
        }
    }
}
