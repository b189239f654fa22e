/*
 * Adapts a list of image URL strings to a RecyclerView, with one item_around_sth_img row per URL.
 * onCreateViewHolder inflates the row into a BaseViewHolder. onBindViewHolder loads the URL at
 * that position through ImageUtil, with centre cropping and a default icon on error. When the
 * bitmap arrives, the callback gives the image view a fixed size and shows the bitmap. The list
 * passed to the constructor is kept as given, so getItemCount reads its current size.
 */
package com.zalravan.law.app.discovery2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.zalravan.law.R;
import com.zalravan.law.base.BaseViewHolder;
import com.zalravan.law.utils.callback.OnItemClickListener;
import com.zalravan.law.utils.image.ImageUtil;
import com.zalravan.law.utils.screen.ScreenUtils;

import java.util.List;

/**
 * 身边事 图片 适配器
 */

public class AroundSthImageAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context mContext;
    private List<String> mData;
    private RecyclerView mRecyclerView;
    private OnItemClickListener listener;

    /**
     * 构造函数
     *
     * @param context      上下文
     * @param recyclerView 可滑动控件
     * @param datas        数据源
     */
    public AroundSthImageAdapter(Context context, RecyclerView recyclerView, List<String> datas) {
        mContext = context;
        mRecyclerView = recyclerView;
        mData = datas;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_around_sth_img, parent, false);
        BaseViewHolder holder = new BaseViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        // The row's img view must sit in a LinearLayout, because the callback casts its layout
        // params to LinearLayout.LayoutParams.
        ImageView imageView = (ImageView) holder.getView(R.id.img);
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.default_icon)
                .centerCrop();
        ImageUtil.getImage(mContext, mData.get(position),
                imageView, options,
                new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                        int width = (ScreenUtils.getScreenWidth(mContext) - 40) / 3;
                        // The view is fixed at 210 by 170 pixels whatever the screen width is.
                        params.width = 210;
                        params.height = 170;
                        imageView.setLayoutParams(params);
                        imageView.setImageBitmap(bitmap);
                    }
                }
        );
    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor makes this throw a NullPointerException.
        return mData.size();
    }
}
