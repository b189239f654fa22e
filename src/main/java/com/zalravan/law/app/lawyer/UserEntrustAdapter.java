/*
 * Feeds a list of entrustment orders to a RecyclerView, with an optional header view at position 0
 * that moves every order down by one position. updateRes replaces the rows and addRes appends a
 * page, each followed by notifyDataSetChanged. Each row shows name, avatar, service, fee, unit,
 * requirement, area and date. Tapping a row opens EntrustmentDetailActivity with those fields as
 * extras.
 */
package com.zalravan.law.app.lawyer;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.app.lawyer.entrustment.EntrustmentDetailActivity;
import com.zalravan.law.base.BaseViewHolder;
import com.zalravan.law.model.EntrustmentInfo;
import com.zalravan.law.utils.StringUtils;
import com.zalravan.law.utils.TimeUtils;
import com.zalravan.law.utils.image.ImageUtil;
import com.zalravan.law.widget.CircleImageView;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class UserEntrustAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Always non-null: the constructor keeps the list passed in, or creates an empty one when
     * given null.
     */
    private List<EntrustmentInfo> data;
    public LayoutInflater inflater;
    private Context context;
    private  View mHeaderView;
    private  View mHeaderView1;
    private RecyclerView mRecyclerView;
/**
 * View type ids; the header type is used only at position 0 while a header is set.
 */
private int ITEM_TYPE_NORMAL =0;
private int ITEM_TYPE_HEADER =1;

    /**
     * Holds one header; a second call replaces the reference. notifyItemInserted(0) reports the
     * new first position.
     */
    public void addHeaderView(View view) {

          mHeaderView=view;
        notifyItemInserted(0);
    }

    /**
     * Null is ignored, while an empty list clears every row.
     */
    public void updateRes(List<EntrustmentInfo> data) {
        if (data != null) {
            this.data.clear();
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Null or empty pages are ignored, so an empty last page leaves the rows as they are.
     */
    public void addRes(List<EntrustmentInfo> data) {
        if (data != null && data.size() != 0) {
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }
    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) return ITEM_TYPE_NORMAL;
        if (position == 0)
            return ITEM_TYPE_HEADER;
        return ITEM_TYPE_NORMAL;
    }

    /**
     * Indexes data directly, with no header offset.
     */
    EntrustmentInfo getItem(int position) {
        return data.get(position);
    }

    public UserEntrustAdapter(Context context, List<EntrustmentInfo> data) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        if (data != null) {
            this.data = data;
        } else {
            this.data = new ArrayList<>();
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header type always wraps the same caller-supplied view, never an inflated one.
        if(viewType==ITEM_TYPE_HEADER){
            return  new BaseViewHolder(mHeaderView);
        }
        View view = inflater.inflate(R.layout.item_user_entrust, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (getItemViewType(position) == ITEM_TYPE_HEADER) return;
        // Moves past the header; for example, adapter position 3 reads data index 2.
        if(mHeaderView !=null){
            position=position-1;
        }

        CircleImageView iconImageView = (CircleImageView) holder.getView(R.id.icon);
        TextView nameTv = (TextView) holder.getView(R.id.name);
        TextView serverTv = (TextView) holder.getView(R.id.server);
        TextView priceTv = (TextView) holder.getView(R.id.price);
        TextView localTv = (TextView) holder.getView(R.id.local);
        TextView needTv = (TextView) holder.getView(R.id.needs);
        TextView dateTv = (TextView) holder.getView(R.id.date);
        TextView timesTv = (TextView) holder.getView(R.id.times);
        EntrustmentInfo entrustmentInfo = data.get(position);
        nameTv.setText(entrustmentInfo.getNickName());
        ImageUtil.getImage(context,entrustmentInfo.getImageUrl(),iconImageView,R.mipmap.ic_avatar_woman);
        // An empty service name leaves only the label.
        serverTv.setText(context.getString(R.string.service_content) + (TextUtils.isEmpty(entrustmentInfo.getServiceName()) ? "" : entrustmentInfo.getServiceName()));
        priceTv.setText(StringUtils.getPrice(entrustmentInfo.getFee()));
        // Shows "/" plus the unit when one is given, otherwise the one_part string.
        if(!TextUtils.isEmpty(entrustmentInfo.getPriceUnit())){
            timesTv.setText("/"+entrustmentInfo.getPriceUnit());
        }else {
            timesTv.setText(context.getString(R.string.one_part));
        }
        needTv.setText(context.getString(R.string.needs_content) + entrustmentInfo.getRequirement());
        localTv.setText(context.getString(R.string.area_content) + entrustmentInfo.getArea());
        dateTv.setText(TimeUtils.formartYMDHHMMssToYMD(entrustmentInfo.getDate()));

        // throttleFirst ignores further taps within one second of the first, so one tap burst
        // opens one detail screen.
        RxView.clicks(holder.itemView).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    Intent intent = new Intent(context, EntrustmentDetailActivity.class);
                    intent.putExtra("orderNo", entrustmentInfo.getOrderNo());
                    intent.putExtra("area", entrustmentInfo.getArea());
                    intent.putExtra("image", entrustmentInfo.getImageUrl());
                    intent.putExtra("fee", entrustmentInfo.getFee());
                    intent.putExtra("unit", entrustmentInfo.getPriceUnit());
                    intent.putExtra("requeirement", entrustmentInfo.getRequirement());
                    intent.putExtra("serviceName", entrustmentInfo.getServiceName());
                    intent.putExtra("nickName", entrustmentInfo.getNickName());
                    intent.putExtra("phone", entrustmentInfo.getPhone());
                    intent.putExtra("date", entrustmentInfo.getDate());
                    context.startActivity(intent);
                });

    }

    @Override
    public int getItemCount() {
        // The header counts as one row even with no data; for example, 10 orders give 11.
        if(mHeaderView != null){

            return data.size()+1;

        }else{

            return data.size()>0 ? data.size() :0 ;

        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Keeps a reference to the attached RecyclerView.
        mRecyclerView = recyclerView;

    }
}
