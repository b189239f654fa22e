/*
 * Shows a list of posts in one of three row layouts, chosen by how many pictures each post has,
 * and opens a post's detail screen when its row is tapped. getItemViewType picks the layout.
 * onCreateViewHolder inflates that layout, and onBindViewHolder uses the same type to decide which
 * image views to fill. The adapter keeps the list it is given: updateRes replaces its contents,
 * addRes appends to it, and both ignore null or empty input. In the three-picture rows, setImage
 * keeps each image view's pending load in a view tag so that a recycled row can cancel its earlier
 * load first.
 */
package com.zalravan.law.app.mine.dynamic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.zalravan.law.R;
import com.zalravan.law.app.discovery2.AroundSthDetailsActivity;
import com.zalravan.law.base.BaseViewHolder;
import com.zalravan.law.model.AroundSthListInfo;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.TimeUtils;
import com.zalravan.law.utils.image.ImageUtil;
import com.zalravan.law.utils.screen.ScreenUtils;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 我的动态列表
 */
public class MyDynamicListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context context;
    /**
     * The list passed to the constructor is kept by reference rather than copied, so updateRes and
     * addRes change the caller's list as well.
     */
    private List<AroundSthListInfo.DataBean> mData;
    private RecyclerView mRecyclerView;

    /**
     * The view-type values: 0 is for no pictures, 1 for one or two pictures, and 3 for exactly
     * three pictures.
     */
    private int ITEM_IMG_0 = 0;
    private int ITEM_IMG_1 = 1;
    private int ITEM_IMG_3 = 3;

    private LayoutInflater inflater;

    public MyDynamicListAdapter(Context context, List<AroundSthListInfo.DataBean> mData) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        if (mData != null) {
            this.mData = mData;
        } else {
            this.mData = new ArrayList<>();
        }
    }

    /**
     * Null or empty input returns early, so an empty result never clears rows that are already
     * shown.
     */
    public void updateRes(List<AroundSthListInfo.DataBean> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        this.mData.clear();
        this.mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends the new items and then rebinds every row through notifyDataSetChanged.
     */
    public void addRes(List<AroundSthListInfo.DataBean> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        this.mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // A null or empty picture list gives type 0, and so does any count above three, because no
        // branch matches it. For example, 2 pictures give ITEM_IMG_1 and 4 pictures give
        // ITEM_IMG_0.
        if (mData.get(position).getPicUrl() != null) {
            int picSize = mData.get(position).getPicUrl().size();
            if (picSize == 0) {
                return ITEM_IMG_0;
            } else if (picSize == 1 || picSize == 2) {
                return ITEM_IMG_1;
            } else if (picSize == 3) {
                return ITEM_IMG_3;
            }
        }
        return ITEM_IMG_0;
    }

    AroundSthListInfo.DataBean getItem(int pos) {
        return mData.get(pos);
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // Any type other than 0 or 1 falls to the three-image layout, which holds img1 to img3.
        if (viewType == ITEM_IMG_0) {
            view = inflater.inflate(R.layout.item_around_sth, parent, false);
            return new BaseViewHolder(view);
        } else if (viewType == ITEM_IMG_1) {
            view = inflater.inflate(R.layout.item_around_sth1, parent, false);
            return new BaseViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.item_around_sth3, parent, false);
            return new BaseViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The type is worked out again here, so the image views looked up below match the layout
        // that was inflated for this position.
        final int viewType = getItemViewType(position);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvLike = holder.getView(R.id.tv_like);
        TextView tvTime = holder.getView(R.id.tv_time);

        AroundSthListInfo.DataBean info = mData.get(position);

        //标题
        tvTitle.setText(info.getNewsTitle());
        //昵称
        tvName.setText(info.getNickName());
        //点赞数
        if (info.getLikeNum() > 999) {
            // Counts above 999 are capped, so a like count of 1500 is shown as "999点赞".
            tvLike.setText("999点赞");
        } else {
            tvLike.setText(info.getLikeNum() + "点赞");
        }

        //时间
        tvTime.setText(TimeUtils.format(info.getCurrentTime(), info.getPushTime()));

        //图片
        if (info.getPicUrl() != null && info.getPicUrl().size() > 0) {
            // A post with two pictures uses the one-image layout, so only its first picture is
            // loaded.
            if (viewType == ITEM_IMG_1) {
                ImageView ivImage = holder.getView(R.id.img);
                ImageUtil.getImage(context, info.getPicUrl().get(0), ivImage);
            } else if (viewType == ITEM_IMG_3) {
                ImageView ivImage1 = holder.getView(R.id.img1);
                ImageView ivImage2 = holder.getView(R.id.img2);
                ImageView ivImage3 = holder.getView(R.id.img3);
                setImage(info, ivImage1, 0);
                setImage(info, ivImage2, 1);
                setImage(info, ivImage3, 2);
            }
        }
        // throttleFirst drops any further taps within one second of the first, so a quick double
        // tap opens only one detail screen. The lambda captures the item bound at this moment.
        RxView.clicks(holder.itemView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    //跳转到详情
                    Intent intent = new Intent(context, AroundSthDetailsActivity.class);
                    intent.putExtra("id", info.getId());
                    if (SpUtil.isLogin()) {
                        // A user who is not logged in is sent with an empty account string instead
                        // of leaving the extra out.
                        intent.putExtra("userAccount", SpUtil.getUser().getUserAccount());
                    } else {
                        intent.putExtra("userAccount", "");
                    }
                    context.startActivity(intent);
                });

    }

    /**
     * Loads the picture at the given index, which must exist, into one of the three small image
     * views. Both the success callback and the failure callback size the view to a third of the
     * screen width by a fixed height, so all three views in a row match.
     */
    private void setImage(AroundSthListInfo.DataBean info, ImageView imageView, int index) {
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.default_icon);
        // The tag under R.id.img holds the target from this view's last load. Clearing it stops an
        // older row's bitmap from arriving in a recycled view.
        Object previous = imageView.getTag(R.id.img);
        imageView.setImageDrawable(null);
        if (previous instanceof Target) {
            Glide.with(context).clear((Target<?>) previous);
        }
        SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                //获取imageView的布局参数
                ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                //设置图片view的 宽、高。
                lp.width = ScreenUtils.getScreenWidth(context) / 3;
                lp.height = context.getResources().getDimensionPixelSize(R.dimen.db_around_img_height);
                imageView.setLayoutParams(lp);
                //加载图片
                imageView.setImageBitmap(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                //获取imageView的布局参数
                ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                //设置图片view的 宽、高。
                lp.width = ScreenUtils.getScreenWidth(context) / 3;
                lp.height = context.getResources().getDimensionPixelSize(R.dimen.db_around_img_height);
                imageView.setLayoutParams(lp);
                //显示默认图片
                imageView.setBackground(context.getResources().getDrawable(R.mipmap.default_icon));
            }

        };
        // The target is stored before the load starts, so the next bind of this view can find it
        // and clear it.
        imageView.setTag(R.id.img, target);
        ImageUtil.getImage(context, info.getPicUrl().get(index), imageView, options, target);

    }

    @Override
    public int getItemCount() {
        // Returns the list size, because a list size is never negative.
        return mData.size() > 0 ? mData.size() : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.mRecyclerView = recyclerView;
    }
}
