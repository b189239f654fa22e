/*
 * Shows lawyers as RecyclerView rows with an avatar, a name, a type tag and up to four labels
 * taken from a semicolon-separated field string. Tapping a row opens LawyerDetailsActivity2 for
 * that lawyer. The list passed to the constructor is kept as is, and updateRes and addRes later
 * change it in place and redraw every row.
 */
package com.zalravan.law.app.mine.attention;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravan.law.R;
import com.zalravan.law.app.lawyer.details.LawyerDetailsActivity2;
import com.zalravan.law.model.LawyerInfo;
import com.zalravan.law.utils.callback.OnItemClickListener;
import com.zalravan.law.utils.image.ImageUtil;
import com.zalravan.law.widget.CircleImageView;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AttentionListAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private List<LawyerInfo> mlist;
    private OnItemClickListener mOnItemClickListener;

    public AttentionListAdapter(Context mContext, List<LawyerInfo> mlist) {
        this.context = mContext;
        this.inflater = LayoutInflater.from(mContext);
        // A null list becomes an empty one, so getItemCount and the update methods never see null.
        // A non-null list is used directly, so the caller's list and this one are the same object.
        if (mlist == null) {
            this.mlist = new ArrayList<>();
        } else {
             this.mlist = mlist;
        }
    }

    public void updateRes(List<LawyerInfo> mlist) {
        // Null or empty input is ignored, so a reload that returns nothing leaves the old rows on
        // screen. Otherwise the contents are replaced, which also empties a list the caller passed
        // in.
        if (mlist == null || mlist.size() == 0) return;
        this.mlist.clear();
        this.mlist.addAll(mlist);
        notifyDataSetChanged();
    }

    public void addRes(List<LawyerInfo> mlist) {
        // Appends a page of lawyers; null or empty input does nothing.
        if (mlist == null || mlist.size() == 0) return;
        this.mlist.addAll(mlist);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.attention_list_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LawyerInfo data = mlist.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // An empty field string hides the label row with INVISIBLE, which keeps its space in the
        // layout.
        if (TextUtils.isEmpty(data.getFieldName())) {
            viewHolder.shanchang.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.shanchang.setVisibility(View.VISIBLE);
            String str1 = data.getFieldName();
            // For example, "A;B" puts A in filed1 and B in filed2 and hides filed3 and filed4.
            // Parts past the fourth are not shown. Each slot's visibility is set on both branches
            // because a recycled row keeps the previous lawyer's state.
            String[] split = str1.split(";");
            viewHolder.filed1.setText(split[0]);
            if (split.length > 1) {
                viewHolder.filed2.setText(split[1]);
                viewHolder.filed2.setVisibility(View.VISIBLE);
            } else {
                viewHolder.filed2.setVisibility(View.INVISIBLE);
            }
            if (split.length > 2) {
                viewHolder.filed3.setText(split[2]);
                viewHolder.filed3.setVisibility(View.VISIBLE);
            } else {
                viewHolder.filed3.setVisibility(View.INVISIBLE);
            }
            if (split.length > 3) {
                viewHolder.filed4.setText(split[3]);
                viewHolder.filed4.setVisibility(View.VISIBLE);
            } else {
                viewHolder.filed4.setVisibility(View.INVISIBLE);
            }
        }
        if (!TextUtils.isEmpty(data.getImageUrl())) {
            ImageUtil.getImage(context, data.getImageUrl(), viewHolder.imageview, R.mipmap.ic_photo_square);
        } else {
            // Through Glide, so a load still running for the row's last lawyer is cancelled.
            ImageUtil.getImage(context, R.mipmap.ic_photo_square, viewHolder.imageview, R.mipmap.ic_photo_square);
        }
        viewHolder.name.setText(data.getLawyerName());
        // A realType of 0 gets the first tag text, and every other value gets the second.
        if (data.getRealType() == 0) {
            viewHolder.tag.setText("执业律师");
        } else {
            viewHolder.tag.setText("法律顾问");
        }
        // Each bind sets a new click listener on the row view, replacing the previous one, so a
        // recycled row opens the lawyer it now shows. Taps within one second of an accepted tap
        // are dropped.
        RxView.clicks(viewHolder.itemView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    Intent intent=new Intent(context,LawyerDetailsActivity2.class);
                    // The details screen receives the account, image url and name under these
                    // keys.
                    intent.putExtra("userAccount",data.getUserAccount());
                    intent.putExtra("imageUrl",data.getImageUrl());
                    intent.putExtra("lawyerName",data.getLawyerName());
                    context.startActivity(intent);
                });
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon)
        CircleImageView imageview;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.tag)
        TextView tag;
        @BindView(R.id.filed1)
        TextView filed1;
        @BindView(R.id.filed2)
        TextView filed2;
        @BindView(R.id.filed3)
        TextView filed3;
        @BindView(R.id.filed4)
        TextView filed4;
        @BindView(R.id.shanchang)
        LinearLayout shanchang;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
