package com.zalravan.law.rongcloud.legalaidservices.chathistory.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravan.law.R;
import com.zalravan.law.widget.SelectBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class VideoListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Backing list. A non-null list passed to the constructor is kept by reference, so updateRes
     * and addRes also change the caller's list.
     */
    private List<VideoItem.DataBean> mData;
    private GridView mGridView;
    private LayoutInflater mInflater;

    private int mPerWidth;
    private int mPerHeight;

    private OnCheckListener mOnCheckListener;
    private ArrayList<Uri> mAllSelectedItemList;
    private final String TAG = "PicListAdapter";

    public VideoListAdapter(Context context, List<VideoItem.DataBean> data, GridView gridView, int perWidth, int perHeight,
                            ExecutorService pool) {
        mContext = context;
        if (data != null) {
            mData = data;
        } else {
            mData = new ArrayList<>();
        }
        mGridView = gridView;
        // The context must be an Activity: it supplies the inflater here and runOnUiThread for
        // thumbnail results.
        mInflater = ((Activity) mContext).getLayoutInflater();
        mPerWidth = perWidth;
        mPerHeight = perHeight;
        mPool = pool;
        mAllSelectedItemList = new ArrayList<>();
    }

    public void setCheckListener(OnCheckListener check) {
        mOnCheckListener = check;
    }

    public void updateRes(List<VideoItem.DataBean> data) {
        // A null or empty list is ignored, so this cannot clear the grid; a non-empty list
        // replaces all items.
        if (data != null && data.size() != 0) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void addRes(List<VideoItem.DataBean> data) {
        if (data != null && data.size() != 0) {
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        if (mData != null && mData.size() > 0) {
            return mData.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final VideoItem.DataBean dataBean = mData.get(position);

        // A recycled view without a holder tag is treated like a fresh one and inflated.
        if (convertView == null || convertView.getTag() == null) {
            convertView = mInflater.inflate(R.layout.item_image_grid, parent, false);
            holder = new ViewHolder();
            holder.image = convertView.findViewById(R.id.image);
            holder.mask = convertView.findViewById(R.id.mask);
            holder.checkBox = convertView.findViewById(R.id.checkbox);
            holder.videoContainer = convertView.findViewById(R.id.video_container);
            holder.videoContainer.setVisibility(View.VISIBLE);
            holder.videoDuration = convertView.findViewById(R.id.video_duration);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (dataBean.isEdit()) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.INVISIBLE);
        }

        // Reset to the placeholder first, because a recycled view would otherwise keep the
        // previous item's thumbnail until the new one loads.
        holder.image.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_video_default));
        // The tag records which item this ImageView now shows; the background task compares
        // against it by identity.
        holder.image.setTag(dataBean);

        // 使用线程池
        mPool.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = getNetVideoBitmap(dataBean.getUrl());
                if (bitmap != null) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // If the view was recycled for another position while the frame was
                            // being read, the tag no longer matches and the stale bitmap is
                            // dropped.
                            if (holder.image.getTag() == dataBean) {
                                holder.image.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            }
        });

        holder.videoDuration.setText(dataBean.getTime());
        holder.checkBox.setChecked(dataBean.isSelected());

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The click handler flips the box itself and then copies the new state into the
                // bean, so bean and box stay in step.
                holder.checkBox.setChecked(!holder.checkBox.getChecked());

                dataBean.setSelected(holder.checkBox.getChecked());
                if (dataBean.isSelected()) {
                    // Removal in the else branch rebuilds the same URI string, so it matches this
                    // entry by equality.
                    mAllSelectedItemList.add(Uri.parse("file://" + dataBean.getUrl()));
                    holder.mask.setBackgroundColor(mContext.getResources().getColor(R.color.color_picsel_grid_mask_pressed));
                } else {
                    try {
                        mAllSelectedItemList.remove(Uri.parse("file://" + dataBean.getUrl()));
                    } catch (Exception exp) {
                        Log.e(TAG, "PicListAdapter getView", exp);
                    }

                    holder.mask.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.sp_grid_mask));
                }
                // The listener gets the size of the URI list, not a count of flagged beans.
                if (mOnCheckListener != null) {
                    mOnCheckListener.onCheck(getTotalSelectedNum());
                }
            }
        });

        if (dataBean.isSelected()) {
            holder.mask.setBackgroundColor(mContext.getResources().getColor(R.color.color_picsel_grid_mask_pressed));
        } else {
            holder.mask.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.sp_grid_mask));
        }
        return convertView;
    }

    private ExecutorService mPool;

    private int getTotalSelectedNum() {
        if (mAllSelectedItemList != null && mAllSelectedItemList.size() > 0) {
            return mAllSelectedItemList.size();
        }
        return 0;
    }

    public interface OnCheckListener {
        public void onCheck(int totalSelectedNum);
    }

    private class ViewHolder {
        ImageView image;
        View mask;
        SelectBox checkBox;
        View videoContainer;
        TextView videoDuration;
    }

    /**
     * 设置是否编辑模式
     */
    public void setIsEdit(boolean isEdit) {
        // Every bean loses its selection whether entering or leaving edit mode, but the URI list
        // is emptied only when leaving, via the check below.
        if (mData != null && mData.size() > 0) {
            for (VideoItem.DataBean bean : mData) {
                bean.setEdit(isEdit);
                bean.setSelected(false);
            }
            notifyDataSetChanged();
        }
        if (!isEdit) {
            mAllSelectedItemList.clear();
        }
        if (mOnCheckListener != null) {
            mOnCheckListener.onCheck(getTotalSelectedNum());
        }
    }


    /**
     * 获取网络视频的缩略图
     */
    private Bitmap getNetVideoBitmap(String videoPath) {
        // Returns null when the source can't be read or no frame is available, and the caller then
        // keeps the placeholder.
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            //根据url获取缩略图
            retriever.setDataSource(videoPath, new HashMap());
            // The path is passed as given with an empty header map.
            bitmap = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                // Release runs in finally, so the retriever is freed even after a failed read.
                retriever.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

}
