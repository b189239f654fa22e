/*
 * Adapts the invited-user list for the result RecyclerView. updateRes replaces the rows and sets
 * the list's height from the row count, and addRes appends rows. Each row shows an avatar, a phone
 * number and a registration time.
 */
package com.zalravan.law.app.mine.invitefriend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.base.BaseViewHolder;
import com.zalravan.law.model.InviteResultInfo;
import com.zalravan.law.utils.SizeUtils;
import com.zalravan.law.utils.image.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请结果列表的适配器
 */
public class InviteResultAdapter extends RecyclerView.Adapter<BaseViewHolder>{

    private List<InviteResultInfo.DataBean> mData;
    private Context mContext;
    private RecyclerView mRecyclerView;

    /**
     * A null list is replaced by an empty ArrayList, so mData is never null.
     */
    InviteResultAdapter(Context context, RecyclerView recyclerView,List<InviteResultInfo.DataBean> data){
        this.mContext = context;
        this.mRecyclerView = recyclerView;

        if(data != null){
            this.mData = data;
        } else {
            mData = new ArrayList<>();
        }
    }

    public void updateRes(List<InviteResultInfo.DataBean> data) {
        // Null or empty input is ignored, so the previous rows stay shown.
        if(data == null || data.size() == 0){
            return;
        }
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
        ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
        // Height is 60 dp per row, capped at 240 dp. For example, 3 rows give 180 dp, while 5 or
        // more give 240 dp and the rest is reached by scrolling.
        if(data.size() > 4) {
            layoutParams.height = SizeUtils.dip2px(mContext,240);
        } else {
            layoutParams.height = SizeUtils.dip2px(mContext,data.size()*60);
        }
        mRecyclerView.setLayoutParams(layoutParams);
    }

    public void addRes(List<InviteResultInfo.DataBean> data) {
        if(data == null || data.size() == 0){
            return;
        }
        // Appending does not change the height set by updateRes.
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_invite_result, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        ImageView image = (ImageView) baseViewHolder.getView(R.id.image);
        TextView tvPhone = (TextView) baseViewHolder.getView(R.id.tv_phone);
        TextView tvRegisterTime = (TextView)baseViewHolder.getView(R.id.tv_register_time);
        ImageUtil.getImage(mContext,mData.get(i).getImageUrl(),image,R.mipmap.ic_avatar_woman);
        tvPhone.setText(mData.get(i).getUserPhone());
        tvRegisterTime.setText(mData.get(i).getCreateTime());
    }

    @Override
    public int getItemCount() {
        // Equals the list size, and 0 when the list is empty.
        return mData.size() > 0 ? mData.size() : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Keeps the attached RecyclerView, so updateRes resizes the view that is actually showing
        // the list.
        mRecyclerView = recyclerView;
    }
}
