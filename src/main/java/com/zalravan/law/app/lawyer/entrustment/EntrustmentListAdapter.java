/*
 * Renders service entries as item_entrust rows in a RecyclerView and reports row taps. Each
 * created row gets the adapter itself as its click listener. onClick asks the attached
 * RecyclerView for the row's adapter position and forwards it to the listener set through
 * setListener. updateRes replaces the contents of the adapter's own list and redraws every row.
 */
package com.zalravan.law.app.lawyer.entrustment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.app.mine.lawyer.bean.ServiceInfo;
import com.zalravan.law.base.BaseViewHolder;
import com.zalravan.law.utils.callback.OnItemClickListener;
import com.zalravan.law.utils.image.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class EntrustmentListAdapter extends RecyclerView.Adapter<BaseViewHolder> implements View
        .OnClickListener {

    private LayoutInflater inflater;
    private Context context;
    private List<ServiceInfo.DataBean> data;
    private OnItemClickListener listener;
    /**
     * Captured on attach so onClick can map a clicked row view back to its adapter position.
     */
    private RecyclerView mRecyclerView;

    /**
     * Copies the elements into the adapter's own list instead of keeping returnData. If returnData
     * were that same list, clear would empty it before addAll ran.
     */
    public void updateRes(List<ServiceInfo.DataBean> returnData) {
        data.clear();
        data.addAll(returnData);
        notifyDataSetChanged();
    }

    public EntrustmentListAdapter(Context context, List<ServiceInfo.DataBean> data) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        // A null list becomes an empty ArrayList, so updateRes can clear and add without a null
        // check.
        if (data != null) {
            this.data = data;
        } else {
            this.data = new ArrayList<>();
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = inflater.inflate(R.layout.item_entrust, parent, false);
        // One shared listener serves every row; the position is worked out at click time rather
        // than stored per row.
        root.setOnClickListener(this);
        return new BaseViewHolder(root);
    }


    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        TextView mName = (TextView) holder.getView(R.id.name);
        TextView mDesc = (TextView) holder.getView(R.id.desc);
        ImageView mIcon = (ImageView) holder.getView(R.id.icon);
        ServiceInfo.DataBean bean = data.get(position);
        mName.setText(bean.getServiceName());
        mDesc.setText(bean.getServiceTitle());
        ImageUtil.getImage(context,bean.getServiceIcon(),mIcon);
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list; after the constructor the list is never null.
        return (data != null) ? data.size() : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) when the view no
            // longer maps to a position, and that value is forwarded unchanged to the listener.
            int position = mRecyclerView.getChildAdapterPosition(v);
            listener.onItemClick(position, v);
        }
    }

}
