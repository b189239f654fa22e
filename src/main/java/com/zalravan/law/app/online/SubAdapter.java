/*
 * RecyclerView adapter that shows SubClassEntity items as a name plus an image loaded with a
 * placeholder. The adapter itself is the click listener on every item view. On a click it asks the
 * attached RecyclerView for the item's adapter position and passes it to an optional
 * OnItemClickListener. The list given to the constructor is kept and changed in place by
 * updateRes.
 */
package com.zalravan.law.app.online;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.zalravan.law.R;
import com.zalravan.law.base.BaseViewHolder;
import com.zalravan.law.utils.callback.OnItemClickListener;
import com.zalravan.law.utils.image.ImageUtil;

import java.util.List;

public class SubAdapter extends RecyclerView.Adapter<BaseViewHolder> implements View.OnClickListener {
    private List<OnlineListInfo.SubClassEntity> data;
    private LayoutInflater inflater;
    private Context context;

    /**
     * Empties and refills the constructor's list instead of replacing it, so the caller's list
     * changes too; this needs a non-null list, although getItemCount tolerates null.
     */
    public void updateRes(List<OnlineListInfo.SubClassEntity> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public List<OnlineListInfo.SubClassEntity> getData() {
        return data;
    }

    public SubAdapter(Context context, List<OnlineListInfo.SubClassEntity> items) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.data = items;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_sub_online, parent, false);
        view.setOnClickListener(this);
        return new BaseViewHolder(view);
    }

    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        OnlineListInfo.SubClassEntity bean = data.get(position);
        ImageView image = (ImageView) holder.getView(R.id.image);
        TextView name = (TextView) holder.getView(R.id.classname);

        name.setText(bean.getSubClassName());
        // The default icon shows while ImageUtil loads subImgPath and stays if loading gives
        // nothing.
        RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.default_icon);
        ImageUtil.getImage(context, bean.getSubImgPath(), requestOptions, image);
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    private RecyclerView mRecyclerView = null;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so onClick can map a clicked view back to its adapter position.
        mRecyclerView = recyclerView;
    }

    @Override
    public void onClick(View v) {
        // getChildAdapterPosition gives RecyclerView.NO_POSITION (-1) for a view no longer tied to
        // an item, and that value is passed on as is.
        int position = mRecyclerView.getChildAdapterPosition(v);
        if (null != listener){
            listener.onItemClick(position,v);
        }
    }
}
