/*
 * Shows a conversation's picture messages as a GridView of thumbnails that can be multi-selected
 * and deleted. getView reuses cells through a tagged ViewHolder and registers each thumbnail path
 * with AlbumBitmapCacheHelper. It draws the bitmap at once, or later, when it arrives, on the grid
 * view whose tag equals that path. In edit mode each cell's checkbox flips the item's selected
 * flag, adds or removes it in the selection list, swaps the mask drawing and reports the count.
 * removeItem deletes the selected messages remotely. On success it removes them locally, leaves
 * edit mode and calls the supplied OnUpdateUIListener.
 */
package com.zalravan.law.rongcloud.legalaidservices.chathistory.picture;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
import com.zalravan.law.rongcloud.RCUtil;
import com.zalravan.law.utils.ToastUtil;
import com.zalravan.law.widget.SelectBox;

import io.rong.imkit.plugin.image.AlbumBitmapCacheHelper;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class PicListAdapter extends BaseAdapter {

    private final String TAG = "PicListAdapter";

    private Context mContext;
    private GridView mGridView;
    /**
     * Target width and height handed to AlbumBitmapCacheHelper.getBitmap for every thumbnail.
     */
    private int mPerWidth;
    private int mPerHeight;
    private List<MediaItemInfo> mData;
    /**
     * Selected items in click order, read by removeItem. The list is emptied only when edit mode
     * is turned off.
     */
    private ArrayList<MediaItemInfo> mAllSelectedItemList;
    private boolean mIsEdit;
    private LayoutInflater mInflater;
    private OnCheckListener mOnCheckListener;
    private OnUpdateUIListener mOnUpdateUIListener;

    private Conversation.ConversationType mConversationType;
    private String mTargetId;
    private ExecutorService mPool;

    public PicListAdapter(Context context, List<MediaItemInfo> data, GridView mGridView,
                          int perWidth, int perHeight, Conversation.ConversationType conversationType, String targetId, ExecutorService pool) {
        this.mContext = context;
        if (data != null) {
            this.mData = data;
        } else {
            this.mData = new ArrayList<>();
        }
        this.mGridView = mGridView;
        // The context must be an Activity; this cast throws ClassCastException for any other
        // Context.
        this.mInflater = ((Activity) mContext).getLayoutInflater();
        this.mPerWidth = perWidth;
        this.mPerHeight = perHeight;
        this.mConversationType = conversationType;
        this.mTargetId = targetId;
        this.mPool = pool;
        mAllSelectedItemList = new ArrayList<MediaItemInfo>();
    }

    /**
     * 多选点击事件
     */
    public void setCheckListener(OnCheckListener callback) {
        mOnCheckListener = callback;
    }

    /**
     * 当数据操作过后更新UI
     */
    public void setOnUpdateUIListener(OnUpdateUIListener callback) {
        this.mOnUpdateUIListener = callback;
    }

    /**
     * Replaces all items. Null or empty input keeps the current items but still refreshes.
     */
    public void updateRes(List<MediaItemInfo> data) {
        if (null != data && 0 != data.size()) {
            mData.clear();
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Inserts the batch at index 0, so it appears before the existing thumbnails. Null or empty
     * input is ignored without a refresh.
     */
    public void addRes(List<MediaItemInfo> data) {
        if (null != data && 0 != data.size()) {
            mData.addAll(0, data);
            notifyDataSetChanged();
        }
    }

    public List<MediaItemInfo> getAllData() {
        return mData;
    }

    @Override
    public int getCount() {
        if (null != mData && mData.size() > 0) {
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
        // The position doubles as the id, so ids are not stable across updateRes, addRes or
        // removals.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        final MediaItemInfo mediaItemInfo = mData.get(position);

        // A reused view without a ViewHolder tag is inflated anew, so reuse depends on the tag set
        // just below.
        if (convertView == null || convertView.getTag() == null) {
            convertView = mInflater.inflate(R.layout.item_image_grid, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.mask = convertView.findViewById(R.id.mask);
            holder.checkBox = (SelectBox) convertView.findViewById(R.id.checkbox);
            holder.videoContainer = (LinearLayout) convertView.findViewById(R.id.video_container);
            holder.videoDuration = (TextView) convertView.findViewById(R.id.video_duration);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (mIsEdit) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the checkbox's space in the layout, whereas GONE would not.
            holder.checkBox.setVisibility(View.INVISIBLE);
        }

        // The image tag holds the path from this cell's previous bind. That path is taken off the
        // helper's show list before the new path is added, so a reused cell keeps only its current
        // path registered.
        if (holder.image.getTag() != null) {
            String old = (String) holder.image.getTag();
            AlbumBitmapCacheHelper.getInstance().removePathFromShowlist(old);
        }

        String path = mediaItemInfo.getThumUri();

        AlbumBitmapCacheHelper.getInstance().addPathToShowlist(path);
        // The tag is also the key the load callback searches for. Once a cell is rebound to
        // another path, a late bitmap for the old path finds no view and is not drawn into this
        // cell.
        holder.image.setTag(path);
        setImageViewBackground(path, holder.image, position);
        // The video overlay is hidden for every cell.
        holder.videoContainer.setVisibility(View.GONE);

        // The tick comes from the item before the listener is set, so a reused cell does not keep
        // the previous item's state.
        holder.checkBox.setChecked(mediaItemInfo.isSelected());
        holder.checkBox.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Toggles the box, then copies its state into the item. Selecting appends the item
                // and paints the pressed mask colour; deselecting removes it and restores the
                // sp_grid_mask drawable.
                holder.checkBox.setChecked(!holder.checkBox.getChecked());
                mediaItemInfo.setSelected(holder.checkBox.getChecked());

                if (mediaItemInfo.isSelected()) {
                    mAllSelectedItemList.add(mediaItemInfo);
                    holder.mask.setBackgroundColor(mContext.getResources().getColor(R.color.color_picsel_grid_mask_pressed));
                } else {
                    try {
                        mAllSelectedItemList.remove(mediaItemInfo);
                    } catch (Exception e) {
                        Log.e(TAG, "PicListAdapter getView", e);
                    }
                    holder.mask.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.sp_grid_mask));
                }

                if (mOnCheckListener != null) {
                    mOnCheckListener.onCheck(getTotalSelectedNum());
                }
            }
        });

        // The mask is repainted on every bind from the selected flag, because a reused cell may
        // still show another item's mask.
        if (mediaItemInfo.isSelected()) {
            holder.mask.setBackgroundColor(mContext.getResources().getColor(R.color.color_picsel_grid_mask_pressed));
        } else {
            holder.mask.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.sp_grid_mask));
        }

        return convertView;
    }

    private void setImageViewBackground(final String path, ImageView imageView, int position) {
        // Returns a bitmap if the helper already holds one; otherwise the failure image is shown.
        // If a bitmap is delivered later through the callback, it replaces that image on whichever
        // grid view still carries this path as its tag.
        final Bitmap bitmap = AlbumBitmapCacheHelper.getInstance().getBitmap(path, mPerWidth, mPerHeight,
                new AlbumBitmapCacheHelper.ILoadImageCallback() {
                    @Override
                    public void onLoadImageCallBack(final Bitmap bitmap, final String path, final Object... objects) {
                        if (bitmap != null) {
                            BitmapDrawable d = new BitmapDrawable(mContext.getResources(), bitmap);
                            View tagView = mGridView.findViewWithTag(path);
                            if (tagView != null) {
                                tagView.setBackgroundDrawable(d);
                            }
                        }
                    }
                }, position);
        if (bitmap != null) {
            BitmapDrawable d = new BitmapDrawable(mContext.getResources(), bitmap);
            imageView.setBackgroundDrawable(d);
        } else {
            imageView.setBackgroundResource(R.mipmap.ic_pic_failure);
        }
    }

    private int getTotalSelectedNum() {
        if (null != mAllSelectedItemList && mAllSelectedItemList.size() > 0) {
            return mAllSelectedItemList.size();
        }
        return 0;
    }

    /**
     * Returns the live list, not a copy, or null when nothing is selected.
     */
    public ArrayList<MediaItemInfo> getTotalSelectedItem() {
        if (null != mAllSelectedItemList && mAllSelectedItemList.size() > 0) {
            return mAllSelectedItemList;
        }
        return null;
    }

    /**
     * Every mode change clears all selected flags and reports the count. Leaving edit mode empties
     * the list first, so with three items ticked, setIsEdit(false) ends in onCheck(0).
     */
    public void setIsEdit(boolean isEdit) {
        mIsEdit = isEdit;
        if (null != mData && mData.size() > 0) {
            for (MediaItemInfo mediaItemInfo : mData) {
                mediaItemInfo.setSelected(false);
            }
            notifyDataSetChanged();
        }

        if (isEdit == false) {
            mAllSelectedItemList.clear();
        }

        if (null != mOnCheckListener) {
            mOnCheckListener.onCheck(getTotalSelectedNum());
        }
    }

    public void removeSelected(Message[] messages) {
        // Loops over a copy so that removing from mData does not shift the indexes being walked.
        // Each match removes the first equal item from mData through List.remove(Object), and an
        // empty list skips the refresh.
        List<MediaItemInfo> data = new ArrayList<>();
        data.addAll(mData);
        if (data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                for (Message message : messages) {
                    if (data.get(i).getMessageId() == message.getMessageId()) {
                        mData.remove(data.get(i));
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 删除所选消息
     */
    public void removeItem(final OnUpdateUIListener onUpdateUIListener) {
        // The messages are captured before the request, so setIsEdit(false) clearing the selection
        // list in onSuccess does not affect removeSelected. On error a toast appears, and the
        // selection and edit mode are unchanged.
        final Message[] messages = new Message[mAllSelectedItemList.size()];
        for (int i = 0; i < mAllSelectedItemList.size(); i++) {
            messages[i] = mAllSelectedItemList.get(i).getMessage();
        }

        RCUtil.getInstance().deleteRemoteMessages(mConversationType, mTargetId, messages, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "deleteRemoteMessages -> onSuccess: ");
                removeSelected(messages);
                setIsEdit(false);
                if (null != onUpdateUIListener) {
                    onUpdateUIListener.onUpdateUI();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e(TAG, "deleteRemoteMessages -> onError, errorCode: " + errorCode.getMessage());
                ToastUtil.show(mContext.getString(R.string.delete_failure_try));
            }
        });
    }

    /**
     * Views of one grid cell, stored as that cell's tag so getView can reuse them.
     */
    private class ViewHolder {
        ImageView image;
        View mask;
        TextView videoDuration;
        SelectBox checkBox;
        View videoContainer;
    }

    public interface OnCheckListener {
        /**
         * Gets the current selected count after each checkbox click and after each setIsEdit call.
         */
        void onCheck(int i);
    }

    public interface OnUpdateUIListener {
        void onUpdateUI();
    }
}
