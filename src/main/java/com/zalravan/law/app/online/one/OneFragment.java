/*
 * Shows a four-column grid of online service categories for the titleId passed in the arguments,
 * and drills into the tapped category. initData asks the presenter for the list under titleId.
 * Item taps ask again by the tapped entity's class code. Results come back through the view
 * callbacks: showView fills the grid from the first result's classes, and turn2Next acts on the
 * last tapped entity stored in clickEntity. If turn2Next gets a non-empty list it opens the list
 * screen, otherwise it opens a web page for the entity's detail URL.
 */
package com.zalravan.law.app.online.one;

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

/**
 * 在线模块的第一个fragment
 */
public class OneFragment extends CommonFragment<OnLinePresenter> implements OnLineContract.View, OnItemClickListener{
    private String titleId;

    private FunctionAdapter mAdapter;

    @BindView(R.id.recycler_one)
    RecyclerView mRecycler;

    /**
     * Shared between onItemClick and turn2Next; turn2Next reads whichever entity was tapped last.
     */
    private OnlineListInfo.OnLineClassEntity clickEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_one;
    }

    @Override
    protected void initView(View view) {
        // The fragment must be created with an arguments bundle carrying "titleId".
        titleId = getArguments().getString("titleId");
        mRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Starts with no data; showView later supplies the items through updateRes.
        mAdapter = new FunctionAdapter(getContext(), null);
        mAdapter.setListener(this);
        mRecycler.setAdapter(mAdapter);
    }


	@Override
	protected void initData() {
		((OnlineActivity)getActivity()).showLoadingdialog();
		// When offline no request is sent, so the dialog is dismissed here and the network error
		// view is shown.
		if(!NetWorkUtil.isNetConnected(MyApplication.getInstance())){
			((OnlineActivity)getActivity()).dismissLoadingDialog();
			showNetErr();
			return;
		}
		// The initial load passes titleId with a null class code; item taps pass the reverse.
		mPresenter.doGetOnlineList(getActivity(),titleId, SpUtil.getAdCode(),null);
	}

    @Override
    protected void addListener() {

    }


    @Override
    public void onItemClick(int position, View view) {
        // The entity is stored before the network check, so even an offline tap replaces
        // clickEntity.
        clickEntity = (OnlineListInfo.OnLineClassEntity) mAdapter.getData().get(position);
        if(!NetWorkUtil.isNetConnected(MyApplication.getInstance())){
            showShortToast(getString(R.string.net_work_err_top));
            return;
        }
        mPresenter.doGetOnlineList(getActivity(),null,SpUtil.getAdCode(),clickEntity.getClassCode());

    }

	@Override
	public void showView(List<OnlineListInfo> listInfos) {
		// Only the first element's class list fills the grid, so listInfos must hold at least one
		// element.
		mAdapter.updateRes(listInfos.get(0).getOnLineClass());
	}

	@Override
	public void turn2Next(List<OnlineListInfo> listInfos) {
		// The list screen is titled with the tapped category's name.
		if(listInfos.size()>0){//打开列表页面
            OnLineListActivity.start(getActivity(),clickEntity.getClassName(),listInfos);
        }else {
            // With an empty detail URL nothing opens.
            if (!TextUtils.isEmpty(clickEntity.getDetailURL())) { //打开webview
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title", clickEntity.getClassName());//标题
                intent.putExtra("secondUrl", clickEntity.getOnlineURL());//第二按钮 进入诉讼链接
                //在线诉讼的跳转，要传一个是否可以分享webview过去
				intent.putExtra("isShare",true);//分享
				intent.putExtra("secondBtn",getActivity().getString(R.string.online_processing));
                // The loaded URL is detailURL + text-size suffix + "&channelCode=" + CHANNEL_CODE;
                // the share URL below is the same but without the channel code.
                intent.putExtra("url", clickEntity.getDetailURL() + StringUtils.changeOnlineTextSize() + "&channelCode=" + GlobalConstant.CHANNEL_CODE);//网址
                intent.putExtra("shareUrl", clickEntity.getDetailURL() + StringUtils.changeOnlineTextSize());//分享内容链接
                getActivity().startActivity(intent);
            }
        }
	}
    /**
     * Titles are not used by this fragment.
     */
    @Override
    public void showTitle(List<TitleInfo> infos) {

    }
}
