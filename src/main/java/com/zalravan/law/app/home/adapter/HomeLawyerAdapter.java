/*
 * Lists lawyer cards, each with a photo, a name, a type label, a line with years and rounded
 * score, an area, and up to four tags cut from one text field. The list passed to the constructor
 * is used directly, not copied, so updateRes and addRes change that same list. Both methods ignore
 * null or empty input. Tapping a card opens the lawyer details screen with the lawyer's account,
 * image URL and name as extras.
 */
package com.zalravan.law.app.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.app.lawyer.details.LawyerDetailsActivity2;
import com.zalravan.law.base.BaseViewHolder;
import com.zalravan.law.model.LawyerInfo;
import com.zalravan.law.utils.StringUtils;
import com.zalravan.law.utils.image.ImageUtil;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomeLawyerAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private List<LawyerInfo> data;
    private LayoutInflater inflater;
    private Context context;

    public HomeLawyerAdapter(Context context, List<LawyerInfo> data) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        if (data != null) {
            // The adapter keeps the caller's list itself, so clearing or appending here also
            // changes the caller's list.
            this.data = data;
        } else {
            this.data = new ArrayList<>();
        }
    }

    /**
     * A null or empty list leaves the current cards as they are, so this method cannot be used to
     * empty the list.
     */
    public void updateRes(List<LawyerInfo> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        this.data.clear();
        this.data.addAll(data);
        this.notifyDataSetChanged();
    }

    /**
     * Appends to the end and redraws every card; null or empty input is ignored.
     */
    public void addRes(List<LawyerInfo> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        this.data.addAll(data);
        this.notifyDataSetChanged();
    }

    LawyerInfo getItem(int position) {
        return data.get(position);
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_lawyer_home, parent, false);
        return new BaseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ImageView mImage = holder.getView(R.id.icon);
        TextView mName = holder.getView(R.id.name);
        TextView mTag = holder.getView(R.id.tag);
        TextView mFiled1 = holder.getView(R.id.filed1);
        TextView mFiled2 = holder.getView(R.id.filed2);
        TextView mFiled3 = holder.getView(R.id.filed3);
        TextView mFiled4 = holder.getView(R.id.filed4);
        TextView mZhiYe = holder.getView(R.id.zhiye);
        TextView mLocal = holder.getView(R.id.local);
        LinearLayout shanChang = holder.getView(R.id.shanchang);
        LawyerInfo info = data.get(position);
        // With no image URL the placeholder is set directly, so a recycled view never keeps the
        // previous lawyer's photo.
        if (!TextUtils.isEmpty(info.getImageUrl())) {
            ImageUtil.getImage(context, info.getImageUrl(), mImage, R.mipmap.ic_photo_square);
        } else {
            mImage.setImageResource(R.mipmap.ic_photo_square);
        }
        mName.setText(info.getLawyerName());
        // A real type of 0 gives the practising-lawyer label; any other value gives the
        // legal-adviser label.
        if (info.getRealType() == 0) {
            mTag.setText(context.getString(R.string.practing_lawyer));
        } else {
            mTag.setText(context.getString(R.string.legal_adviser));
        }
        // Joins the work and year strings around the years, then " | ", then the score string and
        // the score as rounded by StringUtils.getDoubleRounding.
        mZhiYe.setText(context.getString(R.string.work) + info.getPYear() + context.getString(R.string.year)
                + " | " + context.getString(R.string.the_score) + StringUtils.getDoubleRounding(info.getScore()));
        mLocal.setText(info.getArea());
        if (TextUtils.isEmpty(info.getFieldName())) {
            // INVISIBLE rather than GONE keeps the row's space, so cards with and without tags
            // stay the same height.
            shanChang.setVisibility(View.INVISIBLE);
        } else {
            shanChang.setVisibility(View.VISIBLE);
            // Splits on the "、" separator, so "A、B" gives two entries: filed1 and filed2 are shown
            // and filed3 and filed4 are hidden.
            String[] strings = info.getFieldName().split("、");

            // split always returns at least one element, so the first tag is always set once the
            // field is non-empty.
            mFiled1.setText(strings[0]);
            if (strings.length > 1) {
                mFiled2.setText(strings[1]);
                mFiled2.setVisibility(View.VISIBLE);
            } else {
                mFiled2.setVisibility(View.INVISIBLE);
            }
            if (strings.length > 2) {
                mFiled3.setText(strings[2]);
                mFiled3.setVisibility(View.VISIBLE);
            } else {
                mFiled3.setVisibility(View.INVISIBLE);
            }
            if (strings.length > 3) {
                mFiled4.setText(strings[3]);
                mFiled4.setVisibility(View.VISIBLE);
            } else {
                mFiled4.setVisibility(View.INVISIBLE);
            }
        }

        // throttleFirst lets only the first click in each one-second window through, so a quick
        // double tap opens one details screen.
        RxView.clicks(holder.itemView).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            Intent intent = new Intent(context, LawyerDetailsActivity2.class);
            intent.putExtra("userAccount", info.getUserAccount());
            intent.putExtra("imageUrl", info.getImageUrl());
            intent.putExtra("lawyerName", info.getLawyerName());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return data.size() > 0 ? data.size() : 0;
    }
}
