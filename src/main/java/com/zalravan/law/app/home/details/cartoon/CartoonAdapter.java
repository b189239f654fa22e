/*
 * Adapter for a list of cartoon entries. Each row shows an image, a title and a page count. Each
 * row has a share button that uses the ShareUtil it was given and a throttled row tap that fetches
 * the pages and opens CartoonDetailActivity. The adapter owns its list. updateRes replaces the
 * contents and addRes appends to them, and both ignore null or empty input. release frees the
 * share helper and is left to the owner to call.
 */
package com.zalravan.law.app.home.details.cartoon;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.details.ContentDetailInfo;
import com.zalravan.law.base.BaseViewHolder;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.ToastUtil;
import com.zalravan.law.utils.image.ImageUtil;
import com.zalravan.law.utils.share.ShareUtil;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CartoonAdapter extends RecyclerView.Adapter<BaseViewHolder> {

  private ShareUtil mShareUtil;
  private LayoutInflater inflater;
  private List<ContentDetailInfo.DataBean> data;
  private Context context;
  private androidx.recyclerview.widget.RecyclerView mRecyclerView;

  CartoonAdapter(Context context, List<ContentDetailInfo.DataBean> data, ShareUtil mShareUtil) {
    this.inflater = LayoutInflater.from(context);
    this.context = context;
    // A null list is swapped for an empty one, so data is never null and getItemCount is safe.
    if (data != null) {
      this.data = data;
    } else {
      this.data = new ArrayList<>();
    }
    this.mShareUtil = mShareUtil;
  }

  /**
   * An empty or null result keeps the old rows instead of clearing them.
   */
  void updateRes(List<ContentDetailInfo.DataBean> data) {
    if (data != null && data.size() != 0) {
      this.data.clear();
      this.data.addAll(data);
      notifyDataSetChanged();
    }
  }

  void addRes(List<ContentDetailInfo.DataBean> data) {
    if (data != null && data.size() != 0) {
      this.data.addAll(data);
      notifyDataSetChanged();
    }
  }

  ContentDetailInfo.DataBean getItem(int position) {
    return data.get(position);
  }

  @Override public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.item_cartoon, parent, false);
    return new BaseViewHolder(view);
  }

  @Override public void onBindViewHolder(BaseViewHolder holder, int position) {
    ImageView ivCartoon = (ImageView) holder.getView(R.id.iv_cartoon);
    TextView tvCartoonTitle = (TextView) holder.getView(R.id.tv_cartoon_title);
    ImageView ivCartoonShare = (ImageView) holder.getView(R.id.iv_cartoon_share);
    TextView tvCartoonNumber = (TextView) holder.getView(R.id.tv_cartoon_number);
    ImageUtil.getImage(context, data.get(position).getImgPath(), ivCartoon);
    // Shows the page count with the "图" suffix, e.g. 12 becomes "12图".
    tvCartoonNumber.setText(data.get(position).getTotalPages() + "图");
    tvCartoonTitle.setText(data.get(position).getRelationName());
    // The position is captured at bind time, so the share uses the entry that was bound to this
    // row.
    ivCartoonShare.setOnClickListener(v -> {
      if (mShareUtil != null) {
        mShareUtil.share(null, ShareUtil.HORIZONTAL, data.get(position).getRelationName(),
            data.get(position).getSharePath());
      }
    });
    // Row taps count at most once per second. The cast of context means the adapter must be
    // created with an Activity.
    RxView.clicks(holder.itemView).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
      if (NetWorkUtil.isNetConnected(context)) {
        ContentDetailInfo.DataBean bean = data.get(position);
        // The pages are fetched by the entry's relation id. The entry's name and share path are
        // passed along as the detail's title and share link.
        ApiFactory.doGetCartoonList(bean.getRelationId()).subscribe(cartoonInfo -> {
          CartoonDetailActivity.start((Activity) context, cartoonInfo.getData(),
              bean.getRelationName(), bean.getSharePath());
        }, throwable -> ToastUtil.show(context.getString(R.string.net_work_err_toast)));
      } else {
        ToastUtil.show(context.getString(R.string.net_work_err_toast));
      }
    });
  }

  @Override public int getItemCount() {
    return data.size() > 0 ? data.size() : 0;
  }

  @Override public void onAttachedToRecyclerView(androidx.recyclerview.widget.RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    mRecyclerView = recyclerView;
  }

  public void release() {
    if (mShareUtil != null) {
      mShareUtil.release();
    }
  }
}
