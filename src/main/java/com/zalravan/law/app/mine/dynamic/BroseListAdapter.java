/*
 * Binds browse entries to rows whose layout depends on how many picture URLs each entry has, and
 * opens a detail screen when a row is tapped. getItemViewType picks the row type from the picture
 * count, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the title,
 * date and pictures for that same type. All rows come from one backing list that updateRes
 * replaces and addRes extends, both leaving it untouched for a null or empty page. Which detail
 * activity opens depends on the entry's type field.
 */
package com.zalravan.law.app.mine.dynamic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.zalravan.law.R;
import com.zalravan.law.app.discovery2.AroundSthDetailsActivity;
import com.zalravan.law.app.home.details.QuestionDetailActivity;
import com.zalravan.law.app.home.newshot.NewsHotDetailsActivity;
import com.zalravan.law.base.BaseViewHolder;
import com.zalravan.law.model.BroseInfo;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.TimeUtils;
import com.zalravan.law.utils.image.ImageUtil;
import com.zalravan.law.utils.screen.ScreenUtils;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BroseListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Row type codes: 0 binds no picture, 1 fills one image view, 3 fills three.
     */
    private int ITEM_IMG_0 = 0;
    private int ITEM_IMG_1 = 1;
    private int ITEM_IMG_3 = 3;
    /**
     * The constructor stores the caller's list itself rather than a copy, so the caller sees every
     * change made here; a null list becomes a new empty one.
     */
    private List<BroseInfo> mData;
    private Context context;
    private LayoutInflater inflater;
    private RecyclerView mRecyclerView;


    public BroseListAdapter(Context context, List<BroseInfo> list) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        if (list != null) {
            mData = list;
        }else{
            mData = new ArrayList<>();
        }

    }


    /**
     * Replaces all rows and redraws the whole list; a null or empty page returns early, so this
     * never clears the rows.
     */
    public void updateRes(List<BroseInfo> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        this.mData.clear();
        this.mData.addAll(list);
        notifyDataSetChanged();


    }

    /**
     * Appends a page after the current rows; notifyDataSetChanged rebinds every row, not only the
     * added ones.
     */
    public void addRes(List<BroseInfo> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        this.mData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {

        // Worked cases: no picture list or an empty one gives type 0, one or two pictures give
        // type 1, exactly three give type 3, and four or more fall back to type 0.
        if (mData.get(position).getPicUrl() == null) {
            return ITEM_IMG_0;
        }
        int size = mData.get(position).getPicUrl().size();
        if (size == 0) {
            return ITEM_IMG_0;
        }else if (size == 1 || size == 2) {
            return ITEM_IMG_1;
        } else if (size == 3) {
            return ITEM_IMG_3;
        }
        return ITEM_IMG_0;
    }

    BroseInfo getItem(int position) {
        return mData.get(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_IMG_0) {
            View view = inflater.inflate(R.layout.item_brose, parent, false);
            return new BaseViewHolder(view);
        } else if (viewType == ITEM_IMG_1) {
            View view = inflater.inflate(R.layout.item_brose1, parent, false);
            return new BaseViewHolder(view);
        } else{
            View view = inflater.inflate(R.layout.item_brose3, parent, false);
            return new BaseViewHolder(view);
        }


    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        int type = getItemViewType(position);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvLike = holder.getView(R.id.tv_like);
        TextView tvTime = holder.getView(R.id.tv_time);
        BroseInfo info = mData.get(position);
        tvTitle.setText(info.getTitle());
        tvTime.setText(TimeUtils.formartToYMD(info.getCreateTime()));
        // A type-0 entry with pictures, that is four or more, has no image view filled here.
        if (info.getPicUrl() != null && info.getPicUrl().size() > 0) {

            if (type == ITEM_IMG_1) {
                ImageView imageView = holder.getView(R.id.img);
                // An entry with two pictures still uses the one-image layout and shows only the
                // first.
                ImageUtil.getImage(context, info.getPicUrl().get(0), imageView);
            } else if (type == ITEM_IMG_3) {
                ImageView img1 = holder.getView(R.id.img1);
                ImageView img2 = holder.getView(R.id.img2);
                ImageView img3 = holder.getView(R.id.img3);

                // Indexes 0 to 2 all exist because type 3 is chosen only for lists of exactly
                // three pictures.
                setImage(info, img1, 0);
                setImage(info, img2, 1);
                setImage(info, img3, 2);

            }
        }

        // throttleFirst lets the first tap through and drops further taps for one second after it,
        // so a quick double tap opens one screen.
        RxView.clicks(holder.itemView).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {

            // Type 0 sends the relation id as a String under contentId, while the other two
            // screens get it unconverted under id.
            if (info.getType() == 0) { // 问答跳转
                Intent intent = new Intent(context, QuestionDetailActivity.class);
                intent.putExtra("title", info.getTitle());
                intent.putExtra("contentId", info.getRelationId() + "");
                context.startActivity(intent);
            } else if (info.getType() == 1) { // 在身边
                Intent intent = new Intent(context, AroundSthDetailsActivity.class);
                intent.putExtra("id", info.getRelationId());
                // This screen always gets a userAccount extra: the stored account when logged in,
                // otherwise an empty string.
                if (SpUtil.isLogin()) {
                    intent.putExtra("userAccount", SpUtil.getUser().getUserAccount());
                } else {
                    intent.putExtra("userAccount", "");
                }

                context.startActivity(intent);
            } else {  // 热点
                // Every type other than 0 and 1 opens NewsHotDetailsActivity with both id and
                // title.
                Intent intent = new Intent(context, NewsHotDetailsActivity.class);
                intent.putExtra("id", info.getRelationId());
                intent.putExtra("title", info.getTitle());
                context.startActivity(intent);
            }

        });


    }

    /**
     * Loads picture i at original size with default_icon as the error image; once the bitmap
     * arrives the view is resized, and the cast needs the ImageView's parent to be a LinearLayout.
     */
    private void setImage(BroseInfo info, ImageView imageView, int i) {
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.default_icon);

        ImageUtil.getImage(context, info.getPicUrl().get(i), imageView, options,
                new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) imageView.getLayoutParams(); //取控件当前的布局参数
                        // The division runs in int before the float cast, so the fraction is
                        // dropped: a 1080-pixel screen gives 360, and 1081 also gives 360.
                        linearParams.width = (int) ((float) (ScreenUtils.getScreenWidth(context)/3));// 控件的宽
                        linearParams.height = context.getResources().getDimensionPixelSize(R.dimen.db_around_img_height);// 控件的高

                        imageView.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
                        imageView.setImageBitmap(resource);
                    }
                });
    }


    @Override
    public int getItemCount() {
        return mData.size() > 0 ? mData.size() : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.mRecyclerView = recyclerView;
    }

}
