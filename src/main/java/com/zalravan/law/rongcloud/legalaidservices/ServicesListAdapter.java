/*
 * Binds legal-service records to RecyclerView rows, each showing an avatar, a user name, a
 * formatted time and a "查看记录" label. The adapter is its own row click listener and reports the
 * clicked adapter position to an OnItemClickListener. updateRes replaces the contents, addRes
 * appends and clear empties them, and each is followed by a full refresh.
 */
package com.zalravan.law.rongcloud.legalaidservices;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.base.BaseViewHolder;
import com.zalravan.law.model.LegalServicesInfo;
import com.zalravan.law.utils.TimeUtils;
import com.zalravan.law.utils.callback.OnItemClickListener;
import com.zalravan.law.utils.image.ImageUtil;
import com.zalravan.law.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ServicesListAdapter extends RecyclerView.Adapter<BaseViewHolder>
    implements View.OnClickListener {
  private List<LegalServicesInfo.DataBean> mData;
  private Context mContext;
  private LayoutInflater mInflater;
  /**
   * Used only to turn a clicked row view back into its adapter position.
   */
  private RecyclerView mRecyclerView;
  private OnItemClickListener listener;

  public void setListener(OnItemClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void onClick(View view) {
    // The listener receives this position as an index into the list the adapter shows.
    int position = mRecyclerView.getChildAdapterPosition(view);
    if (listener != null) {
      listener.onItemClick(position, view);
    }
  }

  ServicesListAdapter(Context context, List<LegalServicesInfo.DataBean> data,
      RecyclerView recyclerView) {
    this.mContext = context;
    mInflater = LayoutInflater.from(context);
    mRecyclerView = recyclerView;
    // A null list is replaced by an empty one, so later clear and addAll calls always have a list.
    // A non-null list is kept by reference, not copied.
    if (data != null) {
      mData = data;
    } else {
      mData = new ArrayList<>();
    }
  }

  /**
   * Null or empty input leaves the current rows in place, so callers must call clear themselves
   * for an empty result. The argument must be a different list from mData, because mData is
   * cleared before the copy.
   */
  void updateRes(List<LegalServicesInfo.DataBean> data) {
    if (data == null || data.size() == 0) {
      return;
    }
    mData.clear();
    mData.addAll(data);
    notifyDataSetChanged();
  }

  /**
   * Appends without removing anything, and ignores null or empty input like updateRes.
   */
  void addRes(List<LegalServicesInfo.DataBean> data) {
    if (data == null || data.size() == 0) {
      return;
    }
    mData.addAll(data);
    notifyDataSetChanged();
  }

  void clear() {
    if (mData != null) {
      mData.clear();
      notifyDataSetChanged();
    }
  }

  @Override
  public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v =
        LayoutInflater.from(mContext).inflate(R.layout.conversion_list_item, parent, false);
    v.setOnClickListener(this);
    return new BaseViewHolder(v);
  }

  @Override
  public void onBindViewHolder(BaseViewHolder holder, int position) {
    CircleImageView icon = (CircleImageView) holder.getView(R.id.icon);
    TextView name = (TextView) holder.getView(R.id.name);
    TextView state = (TextView) holder.getView(R.id.state);
    state.setVisibility(View.GONE);
    TextView time = (TextView) holder.getView(R.id.time);
    TextView callVideo = (TextView) holder.getView(R.id.tv_voip_replay);
    LinearLayout container = (LinearLayout) holder.getView(R.id.container);
    LegalServicesInfo.DataBean data = mData.get(position);
    ImageUtil.getImage(mContext, data.getImageUrl(), icon, R.mipmap.ic_avatar_woman);
    name.setText(data.getUserName());
    // The time field is a numeric string, parsed as a long before TimeUtils formats it.
    time.setText(TimeUtils.formartToYMDHHMM(Long.parseLong(data.getTime())));
    container.setVisibility(View.VISIBLE);
    callVideo.setText("查看记录");
  }

  @Override
  public int getItemCount() {
    return (mData != null && mData.size() > 0) ? mData.size() : 0;
  }
}
