/*
 * Shows chat-history media thumbnails as a RecyclerView grid, with an edit mode that adds a
 * checkbox to each cell for batch deletion. During binding, each thumbnail is loaded through
 * AlbumBitmapCacheHelper, and the ImageView is tagged with its URL so that a late callback only
 * paints the view it was meant for. A checkbox click flips the item's selected flag, mirrors it in
 * mAllSelectedItemList and reports the new count to OnCheckListener. removeItem sends the selected
 * messages to RCUtil.deleteRemoteMessages. On success it removes them from mData by message id,
 * leaves edit mode and asks the given listener to refresh.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.base.BaseViewHolder;
import com.zalravan.law.rongcloud.RCUtil;
import com.zalravan.law.utils.ToastUtil;
import com.zalravan.law.utils.callback.OnItemClickListener;
import com.zalravan.law.widget.SelectBox;

import io.rong.imkit.plugin.image.AlbumBitmapCacheHelper;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Description:图片聊天记录列表适配器
 */

public class PicListAdapter2 extends RecyclerView.Adapter<BaseViewHolder> implements View.OnClickListener{
    private final String TAG = "PicListAdapter2";
    private Context mContext;
    private RecyclerView mRecyclerView;
    private LayoutInflater mInflater;
    /**
     * Held by reference, not copied: the list passed to the constructor is the same one that
     * updateRes, addRes and removeSelected mutate and that getAllData returns.
     */
    private List<MediaItemInfo> mData;//集合数据
    private OnItemClickListener mOnItemClickListener;//item点击事件
    private OnCheckListener mOnCheckListener;//checkbox点击事件
    private OnUpdateUIListener mOnUpdateUIListener;
    /**
     * Target width and height handed to AlbumBitmapCacheHelper.getBitmap for each thumbnail.
     */
    private int mPerWidth;//单个图片的大小
    private int mPerHeight;
    /**
     * Mirrors, in click order, the items whose selected flag was set by a checkbox click; its size
     * is the count reported to OnCheckListener, and it supplies the messages that removeItem
     * deletes.
     */
    private ArrayList<MediaItemInfo> mAllSelectedItemList = new ArrayList<>();//所有被选中的图片集合
    /**
     * Read during binding to show or hide each checkbox; it changes only through setIsEdit, which
     * also rebinds every item.
     */
    private boolean mIsEdit;//是否编辑（展示CheckBox）
    private Conversation.ConversationType mConversationType;
    private String mTargetId;
    private ExecutorService mPool;//线程池

    public PicListAdapter2(Context c, List<MediaItemInfo> list, RecyclerView recyclerView,
                           int width, int height, Conversation.ConversationType conversationType, String targetId,
                           ExecutorService pool) {
        mContext = c;
        if (list != null) {
            mData = list;
        } else {
            mData = new ArrayList<>();
        }
        this.mRecyclerView = recyclerView;
        this.mConversationType = conversationType;
        this.mTargetId = targetId;
        mPerWidth = width;
        mPerHeight = height;
        mPool = pool;
        // The Context must be an Activity, otherwise this cast throws ClassCastException during
        // construction.
        mInflater = ((Activity) mContext).getLayoutInflater();
    }

    /**
     * CheckBox点击事件
     */
    public interface OnCheckListener {
        /**
         * 根据点击选择框更新已选、未选条目数量
         * @param num 已选条目数量
         */
        void onCheck(int num);
    }

    /**
     * 删除某些item，需要刷新UI的listener
     */
    public interface OnUpdateUIListener {
        /**
         * 刷新UI
         */
        void onUpdateUI();
    }

    public void setItemListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * CheckBox点击事件
     * @param onCheckListener 条目点击事件回调
     */
    public void setCheckListener(OnCheckListener onCheckListener) {
        mOnCheckListener = onCheckListener;
    }

    /**
     * 删除某些item，需要刷新UI的listener
     * @param onUpdateUIListener 删除某些item，需要刷新UI的listener
     */
    public void setOnUpdateUIListener(OnUpdateUIListener onUpdateUIListener) {
        this.mOnUpdateUIListener = onUpdateUIListener;
    }

    /**
     * 更新图片资源数据
     * @param list
     */
    public void updateRes(List<MediaItemInfo> list) {
        // A null or empty list leaves the current data in place, yet the view is still refreshed.
        if (list != null && list.size() != 0) {
            mData.clear();
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 添加图片资源数据
     * @param list
     */
    public void addRes(List<MediaItemInfo> list) {
        if (list != null && list.size() != 0) {
            // New items go in front of the existing ones and keep their own order; for example,
            // existing [c, d] plus [a, b] gives [a, b, c, d].
            mData.addAll(0, list);
            notifyDataSetChanged();
        }
    }

    /**
     * 获取适配器担保中的原始数据集合
     * @return 源数据集合
     */
    public List<MediaItemInfo> getAllData() {
        return mData;
    }

    @Override
    public int getItemCount() {
        if (mData!= null && mData.size() >0) {
            return mData.size();
        }
        return 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_image_grid, viewGroup, false);
        // Item clicks go through this adapter's onClick, which looks up the position at click time
        // instead of capturing it here, so the position stays correct after inserts and removals.
        view.setOnClickListener(this);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        final ImageView imageView = baseViewHolder.getView(R.id.image);
        final View mask = baseViewHolder.getView(R.id.mask);
        final SelectBox checkBox = baseViewHolder.getView(R.id.checkbox);//选择框控件
        LinearLayout videoContainer = baseViewHolder.getView(R.id.video_container);//视频
        TextView videoDuration = baseViewHolder.getView(R.id.video_duration);//视频时长
        final MediaItemInfo mediaItemInfo = mData.get(i);//媒体文件model

        if (mIsEdit) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }

        //设置图片视图标志，防止错位
        if (imageView.getTag() != null) {
            // A recycled view still carries the URL of the item it showed before, and that path is
            // passed to removePathFromShowlist before the new one is registered.
            String path = (String) imageView.getTag();
            AlbumBitmapCacheHelper.getInstance().removePathFromShowlist(path);
        }

        //设置url路径
        String url = mediaItemInfo.getThumUri();
        AlbumBitmapCacheHelper.getInstance().addPathToShowlist(url);
        // The asynchronous image callback compares against this tag, so a late bitmap for an
        // earlier item is not drawn into this reused view.
        imageView.setTag(url);

        //设置图片
        setImageViewBackground(url, imageView, i);

        //隐藏视频容器
        videoContainer.setVisibility(View.GONE);

        //显示选择的结果
        checkBox.setChecked(mediaItemInfo.isSelected());

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box state is flipped here and then copied into the model, so the model and
                // the selection list follow the box.
                checkBox.setChecked(!checkBox.getChecked());
                mediaItemInfo.setSelected(checkBox.getChecked());
                if (mediaItemInfo.isSelected()) {
                    mAllSelectedItemList.add(mediaItemInfo);
                    mask.setBackgroundColor(mContext.getResources().getColor(R.color.color_picsel_grid_mask_pressed));
                } else {
                    try {
                        mAllSelectedItemList.remove(mediaItemInfo);
                    } catch (Exception e) {
                        Log.e(TAG, "PicListAdapter getView", e);
                    }
                    mask.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.sp_grid_mask));
                }

                if (null != mOnCheckListener) {
                    mOnCheckListener.onCheck(getTotalSelectedNum());
                }
            }
        });

        // The mask is set on every bind because a recycled view may still show the previous item's
        // selected tint.
        if (mediaItemInfo.isSelected()) {
            mask.setBackgroundColor(mContext.getResources().getColor(R.color.color_picsel_grid_mask_pressed));
        } else {
            mask.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.sp_grid_mask));
        }


    }

    /**
     * 获取指定路径的图片并将图片设置在图片视图上
     *
     * @param mediaPath
     * @param imageView
     */
    private void setImageViewBackground(final String mediaPath, final ImageView imageView, int position) {
        // Returns a bitmap at once when one is available; otherwise it returns null, and the
        // callback may deliver the bitmap later.
        Bitmap bm = AlbumBitmapCacheHelper.getInstance().getBitmap(mediaPath, mPerWidth, mPerHeight, new AlbumBitmapCacheHelper.ILoadImageCallback() {
            @Override
            public void onLoadImageCallBack(Bitmap bitmap, String path, Object... objects) {
                // Draws only while the view's tag still equals this path; if the view has since
                // been rebound to another item, the bitmap is dropped.
                if (bitmap != null && mediaPath != null && mediaPath.equals(imageView.getTag())) {
                    BitmapDrawable bd = new BitmapDrawable(mContext.getResources(), bitmap);
                    imageView.setBackgroundDrawable(bd);
                }
            }

        }, position);
        if (bm != null) {
            BitmapDrawable bd = new BitmapDrawable(mContext.getResources(), bm);
            imageView.setBackgroundDrawable(bd);
        } else {
            // Shown while no bitmap is available; a later callback with a matching tag replaces
            // it.
            imageView.setBackgroundResource(R.mipmap.ic_pic_failure);
        }
    }

    /**
     * 获取已经选取图片的总数
     * @return
     */
    public int getTotalSelectedNum() {
        if (mAllSelectedItemList != null && mAllSelectedItemList.size() > 0) {
            return mAllSelectedItemList.size();
        }
        return 0;
    }

    /**
     * 获取所有选中item的数据集合
     * @return 选择的图片集合，或为null
     */
    public ArrayList<MediaItemInfo> getTotalSelectedItem() {
        // Returns the live selection list, not a copy, and returns null instead of an empty list
        // when nothing is selected, so callers must check for null.
        if (null != mAllSelectedItemList && mAllSelectedItemList.size() > 0) {
            return mAllSelectedItemList;
        }
        return null;
    }

    /**
     * 根据集合中选中的item，删除聊天消息
     */
    public void removeItem(final OnUpdateUIListener onUpdateUIListener) {
        // Messages are collected in selection order, and the local list changes only after the
        // server reports success.
        final Message[] messages = new Message[mAllSelectedItemList.size()];
        for (int i = 0; i < mAllSelectedItemList.size(); i++) {
            messages[i] = mAllSelectedItemList.get(i).getMessage();
        }
        RCUtil.getInstance().deleteRemoteMessages(
                mConversationType, mTargetId, messages, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        // On success, the same messages are removed locally by id and edit mode is
                        // left, which clears every selected flag and the selection list. Only then
                        // is the listener passed to this method told to refresh; the field set by
                        // setOnUpdateUIListener is not used here.
                        Log.e(TAG, "deleteRemoteMessages -> onSuccess: ");
                        removeSelected(messages);
                        setIsEdit(false);
                        if (onUpdateUIListener != null) {
                            onUpdateUIListener.onUpdateUI();
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Log.e(TAG, "deleteRemoteMessages -> onError, errorCode: " + errorCode);
                        // On failure nothing local changes: items stay selected and edit mode
                        // stays on, so the user can try again.
                        ToastUtil.show(mContext.getString(R.string.delete_failure_try));
                    }
                }
        );
    }

    /**
     * 移除集合中指定id的数据
     * @param ids 数据消息的id
     */
    public void removeSelected(int[] ids) {
        // Takes time proportional to the data size times the number of ids; nothing is refreshed
        // when the data is empty.
        if (mData != null && mData.size() > 0) {
            //删除集合对应数据
            for (int i = 0; i < mData.size(); i++) {
                for (int id : ids) {
                    if (mData.get(i).getMessageId() == id) {
                        mData.remove(i);
                        // Stepping back after a removal makes the loop re-check the element that
                        // slid into index i. For example, ids {7} over message ids [5, 7, 9]
                        // removes 7 at i = 1 and drops i to 0; the loop then advances to 1 and
                        // checks 9.
                        i--;
                        break;
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 移除集合中指定id的数据
     * @param messages 数据消息的id
     */
    public void removeSelected(Message[] messages) {
        if (mData != null && mData.size() > 0) {
            //删除集合对应数据
            for (int i = 0; i < mData.size(); i++) {
                for (Message message : messages) {
                    // Same removal as the int[] overload, matching on each Message's id.
                    if (mData.get(i).getMessageId() == message.getMessageId()) {
                        mData.remove(i);
                        i--;
                        break;
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 是否编辑状态（批量删除）
     * @param flag 是否编辑状态
     */
    public void setIsEdit(boolean flag) {
        this.mIsEdit = flag;
        //取消所有条目已选中状态
        if (mData != null && mData.size() > 0) {
            for (MediaItemInfo info : mData) {
                // Selected flags are cleared both on entering and on leaving edit mode.
                info.setSelected(false);
            }
            notifyDataSetChanged();
        }
        //清空已选中条目集合
        if (!flag) {
            // The selection list is emptied only when leaving edit mode; entering edit mode keeps
            // whatever the list already holds.
            mAllSelectedItemList.clear();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Replaces the RecyclerView given to the constructor with the one this adapter is actually
        // attached to, which onClick uses to resolve positions.
        mRecyclerView = recyclerView;
    }

    @Override
    public void onClick(View v) {
        // This can be RecyclerView.NO_POSITION if the view is no longer bound, and the listener
        // receives that value unchanged.
        int position = mRecyclerView.getChildAdapterPosition(v);
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(position, v);
        }
    }

}
