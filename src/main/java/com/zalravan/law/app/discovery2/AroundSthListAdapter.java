/*
 * Displays a RecyclerView list of posts, with an optional header view at adapter position 0 that
 * shifts every data row down by one. getItemViewType picks a layout from how many pictures a post
 * has: none, one or two, or exactly three. onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills in the text, loads the pictures and sets up a click that opens the detail
 * screen. updateRes replaces the whole list, while addRes appends a later page, and both redraw
 * the entire list.
 */
package com.zalravan.law.app.discovery2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.zalravan.law.R;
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

public class AroundSthListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    /**
     * When the two-argument constructor gets a non-null list, it keeps that same list object, so
     * updateRes and addRes change the caller's list as well.
     */
    private List<AroundSthListInfo.DataBean> mData;

    private RecyclerView mRecyclerView;
    private View mHeaderView;
    /**
     * The header type 5 must differ from the picture types 0, 1 and 3, because onCreateViewHolder
     * and onBindViewHolder tell the header apart only by this value.
     */
    private final int ITEM_TYPE_HEADER = 5;
    private int ITEM_IMG_0 = 0;
    private int ITEM_IMG_1 = 1;
    private int ITEM_IMG_3 = 3;

    /**
     * The header takes adapter position 0, so every later position maps to data index position
     * minus one.
     */
    public void addHeaderView(View headerView) {
        this.mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public AroundSthListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        mData = new ArrayList<>();
    }

    public AroundSthListAdapter(Context context, List<AroundSthListInfo.DataBean> data) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        if (data != null) {
            this.mData = data;
        } else {
            mData = new ArrayList<>();
        }
    }

    /**
     * Null or empty input still clears the list and refreshes it, leaving it empty; otherwise the
     * old entries are replaced by copies of the new references.
     */
    public void updateRes(List<AroundSthListInfo.DataBean> data) {
        if (data == null || data.size() == 0) {
            mData.clear();
            notifyDataSetChanged();
            return;
        }
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 加载更多
     */
    public void addRes(List<AroundSthListInfo.DataBean> data) {
        // Null or empty input leaves the list as it is and skips the refresh.
        if (data == null || data.size() == 0) {
            return;
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView != null && position == 0) return ITEM_TYPE_HEADER;
        // For example, with a header, adapter position 3 maps to mData index 2; without one it
        // maps to index 3.
        int index = mHeaderView != null ? position - 1 : position;
        // A null picture list, or one with more than three entries, falls through to ITEM_IMG_0 at
        // the final return.
        if (mData.get(index).getPicUrl() != null) {
            int size = mData.get(index).getPicUrl().size();
            if (size == 0) {
                return ITEM_IMG_0;
            } else if (size == 1 || size == 2) {
                //目前暂时支持1-2张图片的样式展示
                return ITEM_IMG_1;
            } else if (size == 3) {
                return ITEM_IMG_3;
            }
        }
        return ITEM_IMG_0;
    }

    /**
     * Takes a raw data index, not an adapter position, so callers must subtract one themselves
     * when a header is set.
     */
    AroundSthListInfo.DataBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder wraps the same view object that was passed to addHeaderView.
        if (viewType == ITEM_TYPE_HEADER) return new BaseViewHolder(mHeaderView);
        if (viewType == ITEM_IMG_0) {
            View layout = inflater.inflate(R.layout.item_around_sth, parent, false);
            return new BaseViewHolder(layout);
        } else if (viewType == ITEM_IMG_1) {
            View layout = inflater.inflate(R.layout.item_around_sth1, parent, false);
            return new BaseViewHolder(layout);
        } else {
            View layout = inflater.inflate(R.layout.item_around_sth3, parent, false);
            return new BaseViewHolder(layout);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == ITEM_TYPE_HEADER) return;
        // Uses the same header offset as getItemViewType, so the bound item matches the layout
        // chosen for it.
        final int pos = mHeaderView != null ? position - 1 : position;
        // All three item layouts must contain these ids, because they are looked up before the
        // view type is checked.
        ImageView ivTop = holder.getView(R.id.iv_top);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvLike = holder.getView(R.id.tv_like);
        TextView tvTime = holder.getView(R.id.tv_time);
        AroundSthListInfo.DataBean bean = mData.get(pos);

        if (bean.getToppingType() == 1) {//普通贴子,不使用GONE,防止出现布局错乱
            ivTop.setVisibility(View.INVISIBLE);
        } else if (bean.getToppingType() == 2) {//置顶贴
            ivTop.setVisibility(View.VISIBLE);
        } else {
            ivTop.setVisibility(View.INVISIBLE);
        }
        tvTitle.setText(bean.getNewsTitle());
        String personName = bean.getNickName();
        // Nicknames longer than three characters are cut short, for example "abcdef" becomes
        // "abc...".
        if (personName.length() > 3) {
            personName = personName.substring(0, 3) + "...";
        }
        tvName.setText(personName);
        // Counts above 999 are capped, for example 1500 shows "999点赞".
        if (bean.getLikeNum() > 999) {
            tvLike.setText("999点赞");
        } else {
            tvLike.setText(bean.getLikeNum() + "点赞");
        }
        tvTime.setText(TimeUtils.format(bean.getCurrentTime(), bean.getPushTime()));
        if (bean.getPicUrl() != null && bean.getPicUrl().size() > 0) {
            // Posts with two pictures also use this single-image layout and show only the first
            // picture.
            if (viewType == ITEM_IMG_1) {
                ImageView img = holder.getView(R.id.img);
                ImageUtil.getImage(context, bean.getPicUrl().get(0), img);
            } else if (viewType == ITEM_IMG_3) {
                ImageView img1 = holder.getView(R.id.img1);
                ImageView img2 = holder.getView(R.id.img2);
                ImageView img3 = holder.getView(R.id.img3);
                // ITEM_IMG_3 is chosen only when there are exactly three pictures, so indices 0 to
                // 2 are always present here.
                setImage(bean, img1, 0);
                setImage(bean, img2, 1);
                setImage(bean, img3, 2);
            }
        }
        // A new click subscription is created on each bind and captures this bind's bean.
        // throttleFirst passes the first click and drops any further clicks for one second.
        RxView.clicks(holder.itemView).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            Intent intent = new Intent(context, AroundSthDetailsActivity.class);
            intent.putExtra("id", bean.getId());
            //如果没有登录，那么就默认穿一个空个字符串
            if (SpUtil.isLogin()) {
                intent.putExtra("userAccount", SpUtil.getUser().getUserAccount());
            } else {
                intent.putExtra("userAccount", "");
            }
            context.startActivity(intent);
        });
    }

    /**
     * Loads one picture at its original size, with no animation and default_icon on error. Whether
     * the load succeeds or fails, the view is sized to one third of the screen width and a fixed
     * height from resources. On success the bitmap is shown; on failure the default icon is set as
     * the background.
     */
    private void setImage(AroundSthListInfo.DataBean bean, ImageView img, int position) {

        RequestOptions options = new RequestOptions().error(R.mipmap.default_icon).dontAnimate();
        ImageUtil.getImage(context, bean.getPicUrl().get(position), img, options, new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                ViewGroup.LayoutParams params = img.getLayoutParams();
                params.width = (ScreenUtils.getScreenWidth(context) / 3);
                params.height = context.getResources().getDimensionPixelSize(R.dimen.db_around_img_height);
                img.setLayoutParams(params);
                img.setImageBitmap(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                ViewGroup.LayoutParams params = img.getLayoutParams();
                params.width = (ScreenUtils.getScreenWidth(context) / 3);
                params.height = context.getResources().getDimensionPixelSize(R.dimen.db_around_img_height);
                img.setLayoutParams(params);
                img.setBackground(context.getResources().getDrawable(R.mipmap.default_icon));
            }
        });
    }

    /**
     * The count is size + 1 only when a header is set; otherwise the ternary yields mData.size()
     * in both of its branches.
     */
    @Override
    public int getItemCount() {
        // 如果 header 不为空，则 item 的数量等于新闻列表的长度+1，否则 item 的数量就等于新闻列表的长度
        if (mHeaderView != null) return mData.size() + 1;
        else return mData.size() > 0 ? mData.size() : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }
}
