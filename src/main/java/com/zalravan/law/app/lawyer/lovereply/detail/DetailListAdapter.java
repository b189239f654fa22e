/*
 * Shows an optional header view followed by one row per reply, each row with an avatar, a
 * nickname, the content and a date shortened by TimeUtils. When a header is set it takes adapter
 * position 0 and every reply moves down by one. offset() supplies that shift to the view type, the
 * binding and the count, so the three stay consistent.
 */
package com.zalravan.law.app.lawyer.lovereply.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.app.mine.consult.consultDetail.ReplayInfo;
import com.zalravan.law.base.BaseViewHolder;
import com.zalravan.law.utils.TimeUtils;
import com.zalravan.law.utils.callback.OnItemClickListener;
import com.zalravan.law.utils.image.ImageUtil;

import java.util.List;

/**
 * The replies to one question, below the question itself as header. Positions given to the item
 * click listener are indexes into the reply list, not adapter positions.
 */
public class DetailListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private List<ReplayInfo.DataBean> data;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Supplied by the caller and reused for every header holder; null means there is no header
     * row.
     */
    private View mHeaderView;
    private OnItemClickListener listener;

    public DetailListAdapter(Context context, List<ReplayInfo.DataBean> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns 1 when a header is set, else 0; for example, with a header and 3 replies the count
     * is 4 and position 2 binds reply 1.
     */
    private int offset() {
        return mHeaderView == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < offset() ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new BaseViewHolder(mHeaderView);
        }
        return new BaseViewHolder(inflater.inflate(R.layout.item_love_reply, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The header comes fully built from the caller, so nothing is bound into it.
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        final int dataPosition = position - offset();
        ReplayInfo.DataBean bean = data.get(dataPosition);
        ImageUtil.getImage(context, bean.getImageUrl(), (ImageView) holder.getView(R.id.icon), R.mipmap.ic_avatar_woman);
        ((TextView) holder.getView(R.id.name)).setText(bean.getNickName());
        ((TextView) holder.getView(R.id.content)).setText(bean.getContent());
        ((TextView) holder.getView(R.id.date)).setText(TimeUtils.formartYMDHHMMssToYMDHHMM(bean.getCreateTime()));
        // The type label in the shared row layout is hidden for replies.
        holder.getView(R.id.type).setVisibility(View.GONE);
        // The listener is read at click time, so one set after binding is still used; a null
        // listener makes clicks do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(dataPosition, v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return (data == null ? 0 : data.size()) + offset();
    }
}
