/*
 * Shows a row of category tiles, each with a name and an image that falls back to a default icon,
 * and hands taps to a listener. The constructor copies the given list into the adapter's own list,
 * and updateRes later replaces that list's contents and redraws every row. Each tile's width comes
 * from the screen width, so four tiles fill a row. A tap reaches the listener only after the
 * adapter has been attached to a RecyclerView and setListener has supplied a listener.
 */
package com.zalravan.law.app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.zalravan.law.R;
import com.zalravan.law.app.home.model.ClassInfo;
import com.zalravan.law.base.BaseViewHolder;
import com.zalravan.law.utils.DPUtil;
import com.zalravan.law.utils.callback.OnItemClickListener;
import com.zalravan.law.utils.image.ImageUtil;
import com.zalravan.law.utils.screen.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<BaseViewHolder> implements View.OnClickListener {
    /**
     * Always non-null after construction; the constructor copies the caller's list, so later
     * changes to that list do not reach the adapter.
     */
    private List<ClassInfo> data;

    /**
     * Clears and refills the adapter's own list, then redraws every row; a null argument would
     * fail on the addAll call.
     */
    public void updateRes(List<ClassInfo> data) {
        this.data.clear();
        this.data.addAll(data);
        this.notifyDataSetChanged();
    }


    private OnItemClickListener listener;
    private LayoutInflater inflater;
    private RecyclerView mRecyclerView;
    private Context context;

    public HomeAdapter(Context context, List<ClassInfo> data) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        if (data != null) {
            this.data = new ArrayList<>(data);
        } else {
            this.data = new ArrayList<>();
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.home_item, parent, false);
        // The adapter itself handles every row's click, so onClick must work out which position
        // was tapped from the view.
        itemView.setOnClickListener(this);
        return new BaseViewHolder(itemView);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ImageView mImage = holder.getView(R.id.icon);
        TextView mTextView = holder.getView(R.id.name);
        mTextView.setText(data.get(position).getClassName());
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.default_icon);
        ImageUtil.getImage(context, data.get(position).getImgPath(), options, mImage);

        // Four items share the screen width minus the horizontal margins
        LinearLayout firstsLl = holder.getView(R.id.home_item_firsts);
        // Integer division rounds down; for instance, with a 1080-pixel screen and a 72-pixel
        // margin, each tile is (1080 - 72) / 4 = 252 pixels wide.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((ScreenUtils.getScreenWidth(context)
                - DPUtil.dpToPx(context, 24.0F)) / 4, ViewGroup.LayoutParams.MATCH_PARENT);
        firstsLl.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // onClick depends on this field to map a tapped view back to its position, so clicks can
        // only be handled after this call.
        mRecyclerView = recyclerView;
    }

    @Override
    public void onClick(View v) {
        // A tap while the rows are being replaced has no position (-1) and is ignored.
        int position = mRecyclerView.getChildAdapterPosition(v);
        // With no listener set, taps are dropped silently.
        if (listener != null && position != RecyclerView.NO_POSITION) {
            listener.onItemClick(position, v);
        }
    }
}
