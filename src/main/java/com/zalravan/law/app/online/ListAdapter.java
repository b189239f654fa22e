/*
 * Shows online categories with one of two layouts per row. A category without subcategories gets a
 * plain row, and one with subcategories gets a row holding its own nested list. Taps on a
 * top-level row reach the listener through the position found via the attached RecyclerView. Taps
 * inside a nested list open a web page for the tapped subcategory.
 */
package com.zalravan.law.app.online;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.zalravan.law.R;
import com.zalravan.law.app.WebViewActivity;
import com.zalravan.law.base.BaseViewHolder;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.utils.StringUtils;
import com.zalravan.law.utils.callback.OnItemClickListener;
import com.zalravan.law.utils.image.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class ListAdapter extends RecyclerView.Adapter<BaseViewHolder> implements View.OnClickListener {
    private Context context;
    private OnItemClickListener listener;
    private LayoutInflater inflater;
    private RecyclerView mRecyclerView;
    private List<OnlineListInfo.OnLineClassEntity> data;
    /**
     * View types: FIRST_CLASS for a row without subcategories and SECOND_CLASS for a row with at
     * least one.
     */
    private static final int FIRST_CLASS = 1;
    private static final int SECOND_CLASS = 2;

    /**
     * Clears and refills the adapter's own list, which the constructor copied, then redraws every
     * row. A null argument throws.
     */
    public void updateRes(List<OnlineListInfo.OnLineClassEntity> data) {
        this.data.clear();
        this.data.addAll(data);
        this.notifyDataSetChanged();
    }

    public List<OnlineListInfo.OnLineClassEntity> getData() {
        return data;
    }

    /**
     * The passed list's rows are shown when it is not null. Otherwise the adapter starts with its
     * own empty list and rows come only through updateRes.
     */
    public ListAdapter(Context context, List<OnlineListInfo.OnLineClassEntity> dataBeans) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        if (dataBeans != null) {
            // The list is copied, so later changes to the caller's list do not reach the adapter.
            this.data = new ArrayList<>(dataBeans);
        } else {
            this.data = new ArrayList<>();
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder;
        if (viewType == FIRST_CLASS) {
            View view1 = inflater.inflate(R.layout.item_online_class, parent, false);
            view1.setOnClickListener(this);
            baseViewHolder = new BaseViewHolder(view1);
        } else {
            View view2 = inflater.inflate(R.layout.item_online_second_class, parent, false);
            view2.setOnClickListener(this);
            baseViewHolder = new BaseViewHolder(view2);
        }
        return baseViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        OnlineListInfo.OnLineClassEntity classEntity = data.get(position);
        int type = FIRST_CLASS;
        // A null subClass list and an empty one both count as having no subcategories. For
        // example, a row with two subcategories gets SECOND_CLASS and the nested-list layout.
        if (classEntity.getSubClass() != null && classEntity.getSubClass().size() != 0) {
            type = SECOND_CLASS;
        }
        return type;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        OnlineListInfo.OnLineClassEntity mListInfo = data.get(position);
        ImageView image = holder.getView(R.id.image);
        TextView titleCategory = holder.getView(R.id.classname);
        titleCategory.setText(mListInfo.getClassName());

        RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.default_icon);
        ImageUtil.getImage(context,data.get(position).getImgPath(),requestOptions,image);

        // Only SECOND_CLASS rows hold the nested list. Every bind sets up a new one-column
        // vertical grid and a new SubAdapter, so a recycled view never keeps the previous row's
        // subcategories.
        if (getItemViewType(position) == SECOND_CLASS) {
            RecyclerView recyclerView = holder.getView(R.id.recycler);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(gridLayoutManager);
            SubAdapter subAdapter = new SubAdapter(context, mListInfo.getSubClass());
            recyclerView.setAdapter(subAdapter);
            subAdapter.setListener((itemPosition, view) -> {
                String url = subAdapter.getData().get(itemPosition).getSubDetailURL();
                // A subcategory whose detail URL is null or empty does nothing when tapped.
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("isAddImageClickListener", false);//是否增加图片点击事件
                    intent.putExtra("title", subAdapter.getData().get(itemPosition).getSubClassName());
                    intent.putExtra("secondUrl",subAdapter.getData().get(itemPosition).getSubOnlineURL());
                    intent.putExtra("isShare",true);
                    intent.putExtra("secondBtn",context.getString(R.string.online_processing));
                    // The page URL gets the suffix from StringUtils and then the channel code
                    // parameter, while the share URL gets only the suffix. For a detail URL U and
                    // suffix S, the extras are U+S+"&channelCode="+CHANNEL_CODE and U+S.
                    intent.putExtra("url", url + StringUtils.changeOnlineTextSize() + "&channelCode=" + GlobalConstant.CHANNEL_CODE);
                    intent.putExtra("shareUrl",url + StringUtils.changeOnlineTextSize());
                    context.startActivity(intent);
                }

            });
        }
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public void onClick(View v) {
        // There is no fast-click check here, so every tap reaches the listener. mRecyclerView is
        // set in onAttachedToRecyclerView, which must have run first, and a detached view yields
        // RecyclerView.NO_POSITION.
        int position = mRecyclerView.getChildAdapterPosition(v);
        if (listener != null) {
            listener.onItemClick(position, v);
        }
    }
}
