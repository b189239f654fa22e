/*
 * Shows a conversation's file messages in a RecyclerView and lets the user multi-select and delete
 * them. onBindViewHolder fills each row from a FileItemInfo. While edit mode is on, it also shows
 * a checkbox whose clicks flip the item's selected flag, add or remove the item in a shared
 * selection list and report the new count through OnCheckListener. removeItem turns that list into
 * a Message array and asks RCUtil to delete those messages remotely. Only on success does it drop
 * them from the data list, leave edit mode and call the given OnUpdateUIListener.
 */
package com.zalravan.law.rongcloud.legalaidservices.chathistory.file;

import android.app.Activity;
import android.content.Context;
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
import com.zalravan.law.utils.TimeUtils;
import com.zalravan.law.utils.ToastUtil;
import com.zalravan.law.utils.callback.OnItemClickListener;
import com.zalravan.law.utils.image.ImageUtil;
import com.zalravan.law.widget.CircleImageView;
import com.zalravan.law.widget.SelectBox;

import io.rong.imkit.utils.FileTypeUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class FileListAdapter extends RecyclerView.Adapter<BaseViewHolder> implements View.OnClickListener {

    private final String TAG = "FileListAdapter";
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private OnCheckListener mOnCheckListener;
    private OnUpdateUIListener mOnUpdateUIListener;

    private RecyclerView mRecyclerView;
    private Conversation.ConversationType mConversationType;
    private String mTargetId;
    private boolean mIsEdit;
    /**
     * Items the user has ticked, in click order. removeItem reads this list to build the delete
     * request, and it is emptied only when edit mode is switched off.
     */
    private ArrayList<FileItemInfo> mAllSelectedItemList = new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * Backing list. A non-null list passed to the constructor is kept by reference, so updateData,
     * addData and the removals also change the caller's list.
     */
    private List<FileItemInfo> mData;

    public FileListAdapter(Context context, List<FileItemInfo> data, RecyclerView recyclerView, Conversation.ConversationType conversationType, String targetId) {
        mContext = context;
        if (data != null) {
            mData = data;
        } else {
            mData = new ArrayList<FileItemInfo>();
        }
        mRecyclerView = recyclerView;
        mConversationType = conversationType;
        mTargetId = targetId;
        // The context must be an Activity, since it is cast to get the layout inflater; any other
        // Context throws ClassCastException here.
        mInflater = ((Activity) mContext).getLayoutInflater();
    }

    /**
     * 列表项点击事件
     */
    public void setItemListener(OnItemClickListener callback) {
        mOnItemClickListener = callback;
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
     * Replaces all items with the given ones. A null or empty list keeps the current items but
     * still refreshes the view.
     */
    public void updateData(List<FileItemInfo> data) {
        if (null != data && 0 != data.size()) {
            mData.clear();
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends at the end and refreshes only when something was actually added.
     */
    public void addData(List<FileItemInfo> data) {
        if (null != data && 0 != data.size()) {
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Updates every item whose message id matches, not just the first, storing the new Message and
     * local path. The refresh runs even when nothing matched.
     */
    public void updateItemLocalFilePathById(int messageId, Message message, String filePath) {
        if (null != mData && 0 != mData.size()) {
            for (FileItemInfo fileItemInfo : mData) {
                if (fileItemInfo.getMessageId() == messageId) {
                    fileItemInfo.setMessage(message);
                    fileItemInfo.setFileLocalPath(filePath);
                }
            }
        }
        notifyDataSetChanged();
    }

    public List<FileItemInfo> getAllData() {
        return mData;
    }

    @Override
    public int getItemCount() {
        if (null != mData && mData.size() > 0) {
            return this.mData.size();
        } else {
            return 0;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_file_message, parent, false);
        // Item callbacks come from the file container listener set in onBindViewHolder, not from
        // this row-level listener.
        itemView.setOnClickListener(this);

        BaseViewHolder baseViewHolder = new BaseViewHolder(itemView);
        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, final int position) {

        CircleImageView icon = (CircleImageView) viewHolder.getView(R.id.icon);
        TextView senderUserName = (TextView) viewHolder.getView(R.id.tv_sender_username);
        TextView fileSendTime = (TextView) viewHolder.getView(R.id.tv_file_time);
        final LinearLayout containerFile = (LinearLayout) viewHolder.getView(R.id.container_file);
        final SelectBox checkBox = (SelectBox) viewHolder.getView(R.id.checkbox);
        ImageView icon_file = (ImageView) viewHolder.getView(R.id.icon_file);
        TextView file_name = (TextView) viewHolder.getView(R.id.tv_file_name);
        TextView file_type = (TextView) viewHolder.getView(R.id.tv_file_type);
        TextView file_size = (TextView) viewHolder.getView(R.id.tv_file_size);

        // Recycled holders are rebound here, so both click listeners are replaced on each bind and
        // capture this position and this item.
        final FileItemInfo fileItemInfo = mData.get(position);
        Log.e(TAG, "SenderPortraitUri(): " + fileItemInfo.getSenderPortraitUri());
        ImageUtil.getImage(mContext, fileItemInfo.getSenderPortraitUri(), icon, R.mipmap.ic_avatar_woman);
        senderUserName.setText(fileItemInfo.getSenderUserName());
        fileSendTime.setText(TimeUtils.formartToYMD(fileItemInfo.getSentTime()));

        containerFile.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, containerFile);
                }
            }
        });

        if (mIsEdit) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }

        // The box takes the item's stored flag before its listener is attached, so a recycled row
        // never shows the previous item's tick.
        checkBox.setChecked2(fileItemInfo.isSelected());
        checkBox.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click toggles the box first and then copies its state into the item, keeping
                // the two in step. For example, an unticked item becomes selected and is appended
                // to the selection list, and a second click removes it again.
                checkBox.setChecked2(!checkBox.getChecked());
                fileItemInfo.setSelected(checkBox.getChecked());

                if (fileItemInfo.isSelected()) {
                    mAllSelectedItemList.add(fileItemInfo);
                } else {
                    mAllSelectedItemList.remove(fileItemInfo);
                }

                if (mOnCheckListener != null) {
                    mOnCheckListener.onCheck(getTotalSelectedNum());
                }
            }
        });

        // The icon is picked from the file name by FileTypeUtils, and the size text is formatted
        // from the item's raw size value.
        icon_file.setImageResource(FileTypeUtils.fileTypeImageId(fileItemInfo.getFileName()));
        file_name.setText(fileItemInfo.getFileName());
        file_type.setText(fileItemInfo.getFileType());
        file_size.setText(FileTypeUtils.formatFileSize(fileItemInfo.getFileSize()));
    }

    public int getTotalSelectedNum() {
        if (null != mAllSelectedItemList && mAllSelectedItemList.size() > 0) {
            return mAllSelectedItemList.size();
        }
        return 0;
    }

    /**
     * Returns the live selection list, not a copy, or null when nothing is selected, so callers
     * must check for null.
     */
    public ArrayList<FileItemInfo> getTotalSelectedItem() {
        if (null != mAllSelectedItemList && mAllSelectedItemList.size() > 0) {
            return mAllSelectedItemList;
        }
        return null;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 删除所选的消息
     */
    public void removeItem(final OnUpdateUIListener onUpdateUIListener) {
        // Collects the Message of each selected item in click order. The array is fixed here, so
        // setIsEdit(false) clearing the selection list inside onSuccess does not change what
        // removeSelected matches. On error a toast is shown, and the data, selection and edit mode
        // stay as they were.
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
                Log.e(TAG, "deleteRemoteMessages -> onError, errorCode: " + errorCode);
                ToastUtil.show(mContext.getString(R.string.delete_failure_try));
            }
        });
    }

    /**
     * Removes every item whose id appears in messageIds. For example, ids [5,7,9] with {5,7}:
     * index 0 removes 5 and steps back, then removes 7 at index 0 again, then keeps 9, leaving
     * [9]. An empty data list skips the refresh.
     */
    public void removeSelected(int[] messageIds) {
        if (null != mData && mData.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                for (int messageId : messageIds) {
                    if (mData.get(i).getMessageId() == messageId) {
                        mData.remove(i);
                        // re-check the element that moved into this index
                        i--;
                        break;
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Same index-stepping removal as the int overload, matching on each Message's id. Every
     * element of messages must be non-null, since its id is read directly.
     */
    public void removeSelected(Message[] messages) {
        if (null != mData && mData.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                for (Message message : messages) {
                    if (mData.get(i).getMessageId() == message.getMessageId()) {
                        mData.remove(i);
                        // re-check the element that moved into this index
                        i--;
                        break;
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Clears every item's selected flag on any mode change, but empties the selection list only
     * when edit mode is turned off.
     */
    public void setIsEdit(boolean isEdit) {
        mIsEdit = isEdit;
        if (null != mData && mData.size() > 0) {
            for (FileItemInfo fileItemInfo : mData) {
                fileItemInfo.setSelected(false);
            }
            notifyDataSetChanged();
        }

        if (mIsEdit == false) {
            mAllSelectedItemList.clear();
        }
    }

    public interface OnUpdateUIListener {
        void onUpdateUI();
    }

    public interface OnCheckListener {
        /**
         * Receives the current number of selected items after each checkbox click.
         */
        void onCheck(int i);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Replaces the RecyclerView given to the constructor with the one actually attached.
        mRecyclerView = recyclerView;
    }
}
