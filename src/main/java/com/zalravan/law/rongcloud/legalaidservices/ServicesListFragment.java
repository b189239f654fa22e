/*
 * Shows the logged-in user's legal-service records inside ConsultListActivity and opens a
 * read-only chat history when a record is tapped. Records are fetched through ApiFactory on first
 * data load, on every resume and whenever the fragment is shown again. A successful reply fills
 * the adapter and registers each peer's name and avatar with RongIM. Being offline, an error or an
 * empty result swaps the list's empty view instead. The fragment's mData holds the same records as
 * the adapter's list, so click positions index both alike.
 */
package com.zalravan.law.rongcloud.legalaidservices;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.mine.consult.consults.ConsultListActivity;
import com.zalravan.law.base.BaseFragment;
import com.zalravan.law.model.LegalServicesInfo;
import com.zalravan.law.old.rxpermisssions.RxPermissions;
import com.zalravan.law.rongcloud.RCUtil;
import com.zalravan.law.rongcloud.legalaidservices.chathistory.ChatHistoryActivity;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.callback.OnItemClickListener;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.widget.EmptyRecyclerView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：我的服务 fragment
 */

public class ServicesListFragment extends BaseFragment {
  private final String TAG = ServicesListFragment.class.getSimpleName();
  /**
   * Cast from the host in getLayoutId, so this fragment must be hosted by ConsultListActivity,
   * which supplies the loading dialog.
   */
  ConsultListActivity activity;
  ServicesListAdapter mAdapter;
  @BindView(R.id.recycler) EmptyRecyclerView recycler;
  private List<LegalServicesInfo.DataBean> mData = new ArrayList<>();

  @Override protected int getLayoutId() {
    activity = (ConsultListActivity) getActivity();
    return R.layout.fragment_services_list;
  }

  @Override protected void initView(View view) {
    recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
    // Passing null makes the adapter own a separate list, which updateRes then copies mData into.
    mAdapter = new ServicesListAdapter(getActivity(), null, recycler);
    recycler.setAdapter(mAdapter);
    recycler.setEmptyView(getErrorView(ERROR_NO_DATA));
  }

  @Override protected void initData() {
    getLawyersServices();
  }

  @Override protected void addListener() {
    mAdapter.setListener(new OnItemClickListener() {
      @Override public void onItemClick(int position, View view) {
        // Storage write permission is requested before the history opens; if it is refused, only a
        // toast is shown.
        new RxPermissions(getActivity()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe(granted -> {
              if (granted) {
                Intent intent = new Intent(getActivity(), ChatHistoryActivity.class);
                LegalServicesInfo.DataBean dataBean = mData.get(position);
                intent.putExtra("targetId", dataBean.getUserAccount());
                intent.putExtra("targetUserName", dataBean.getUserName());
                intent.putExtra("targetUserPortraitUrl", dataBean.getImageUrl());
                // The history opens with sending disabled.
                intent.putExtra("isChatAble", false);
                startActivity(intent);
              } else {
                showShortToast(R.string.permission_deny);
              }
            });
      }
    });
  }

  @Override public void onResume() {
    super.onResume();
    getLawyersServices();
  }

  @Override public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!hidden) {//显示
      getLawyersServices();
    }
  }

  private void getLawyersServices() {
    // When offline, only the empty view changes; rows already on screen stay.
    if (!NetWorkUtil.isNetConnected(getContext())){
      recycler.setEmptyView(getErrorView(ERROR_NET));
      return;
    }
    User user = SpUtil.getUser();
    // With no stored user, nothing is requested and no loading dialog appears.
    if (user != null) {
      activity.showLoadingdialog();
      ApiFactory.doGetLawyersServices(user.getUserAccount(), user.getSid()).subscribe(data -> {
            activity.dismissLoadingDialog();
            Log.d(TAG, "doGetLawyersServices data: " + (data != null ? data.toString() : "data is null"));
            if (200 == data.getCode()) {
              mData.clear();
              mData.addAll(data.getData());
              // Example: a reply with three records refreshes three rows and registers three
              // RongIM user infos, while a reply with none clears the adapter and shows the
              // no-data view. A record without an avatar URL gets a user info with a null
              // portrait.
              if (mData != null && mData.size() > 0) {
                mAdapter.updateRes(mData);
                for (LegalServicesInfo.DataBean dataBean : mData) {
                  UserInfo userInfo;
                  if (!TextUtils.isEmpty(dataBean.getImageUrl())) {
                    Uri uri = Uri.parse(dataBean.getImageUrl());
                    userInfo =
                        new UserInfo(dataBean.getUserAccount(), dataBean.getUserName(), uri);
                  } else {
                    userInfo = new UserInfo(dataBean.getUserAccount(), dataBean.getUserName(), null);
                  }
                  // Each peer is handed to RCUtil and refreshed in RongIM's cache, so chat screens
                  // can show names and avatars for these accounts.
                  RCUtil.getInstance().setUserInfoProvider(userInfo);
                  RongIM.getInstance().refreshUserInfoCache(userInfo);
                }
              } else {
                mAdapter.clear();
                recycler.setEmptyView(getErrorView(ERROR_NO_DATA));
              }
            } else if (data.getCode() == 502 || data.getCode() == 301) {
              SpUtil.setData("enterOrder", true);
              DialogUtils.singleBtnDialog(getActivity(), data.getMsg(),
                  getString(R.string.confirm), data.getCode());
            } else {
              recycler.setEmptyView(getErrorView(ERROR_NO_DATA));
            }
          }, throwable -> {
            // Any error dismisses the loading dialog and shows the no-data view, leaving the
            // current rows unchanged.
            Log.e(TAG, "doGetLawyersServices throwable: " + throwable.getMessage());
            activity.dismissLoadingDialog();
            recycler.setEmptyView(getErrorView(ERROR_NO_DATA));
          }
      );
    }
  }
}
