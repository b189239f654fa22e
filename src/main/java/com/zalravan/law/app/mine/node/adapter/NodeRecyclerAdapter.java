/*
 * Shows note groups in a RecyclerView whose rows can swipe open a delete button. It switches
 * between normal mode, where a row tap goes to the item click listener, and manager mode, where
 * rows show checkboxes and a tap toggles them. The ticked groups are kept in groupSet;
 * onCheckedChanged updates it and posts the new count over RxBus as a DeleteMessage. Every created
 * ViewHolder is kept in holders, so mode changes and select-all can restyle rows already built,
 * and each bind restores the row's tick from groupSet. Row positions reach the click and check
 * handlers through view tags set at bind time.
 */
package com.zalravan.law.app.mine.node.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.model.NodeGroup;
import com.zalravan.law.model.eventbus.DeleteMessage;
import com.zalravan.law.utils.RxBus;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NodeRecyclerAdapter extends RecyclerView.Adapter<NodeRecyclerAdapter.ViewHolder> implements
        CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    private final LayoutInflater inflater;
    private final List<NodeGroup> list;
    private NodeRecyclerItemClickListenr itemClickListenr;
    private RightDelItemListener delItemListener;
    /**
     * Ticked groups. Because this is a HashSet, membership depends on NodeGroup's equals and
     * hashCode, and adding a group that is already present changes nothing.
     */
    private Set<NodeGroup> groupSet = new HashSet<>();
    /**
     * Holds every holder created by onCreateViewHolder; nothing here removes them. Mode and
     * select-all changes walk this list instead of the visible children.
     */
    private List<ViewHolder> holders = new ArrayList<>();
    /**
     * True while in manager (delete) mode. Read when a holder is created and when a row is tapped.
     */
    public boolean managerType;

    private Context mContext;

    public NodeRecyclerAdapter(Context context, LayoutInflater inflater, List<NodeGroup> list
            , NodeRecyclerItemClickListenr itemClickListenr, RightDelItemListener delItemListener) {
        mContext = context;
        this.inflater = inflater;
        this.list = list;
        this.itemClickListenr = itemClickListenr;
        this.delItemListener = delItemListener;
    }

    public Set<NodeGroup> getGroupSet() {
        return groupSet;
    }

    //全选
    public void selectAllType(boolean SelectAllType) {
        // groupSet is filled or emptied before the boxes change. The listener then fires for each
        // box, but the contains checks in onCheckedChanged find the set already matching, so no
        // message is posted.
        if (SelectAllType) {
            groupSet.addAll(list);
        } else {
            groupSet.clear();
        }
        setAllUi(SelectAllType);
    }

    private void setAllUi(final boolean SelectAllType) {

        for (int i = 0; i < holders.size(); i++) {
            // Each holder is handled in its own try, so an exception on one row does not stop the
            // rest.
            try {
                ViewHolder holder = holders.get(i);
                if (holder != null) {
                    setHoldeCheckedbox(SelectAllType, holder);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void setHoldeCheckedbox(boolean SelectAllType, ViewHolder holder) {
        if (SelectAllType) {
            // Only an unticked box is shown and ticked; a box that is already ticked is left
            // alone.
            if (!holder.checkedbox.isChecked()) {
                holder.checkedbox.setVisibility(View.VISIBLE);
                holder.checkedbox.setChecked(true);
            }
        } else {
            holder.checkedbox.setChecked(false);
        }
    }

    //删除模式
    public void setChenkedboxVisibility(final boolean deleteType) {

        // Closes any open swipe menu first, then restyles every cached holder for the new mode.
        this.managerType = deleteType;

        //解决编辑状态下左滑关闭
        closeMenuCache();


        forData(deleteType);

    }

    private void forData(boolean deleteType) {
        // The selection is dropped only when leaving manager mode; entering it keeps whatever
        // groupSet already holds.
        if (!deleteType) {
            groupSet.clear();
        }

        for (ViewHolder holder : holders) {
            setHolderUI(deleteType, holder);
        }
    }


    /**
     * The casts assume the item layout's root view is a SwipeMenuLayout. Only rows not yet in the
     * target state are changed, so repeating a call has no further effect.
     */
    private void setHolderUI(boolean deleteType, ViewHolder holder) {
        if (deleteType) {

            int visibility = holder.checkedbox.getVisibility();
            // Swiping is turned off while checkboxes show, so a row's delete menu cannot open
            // during selection.
            if (visibility == View.GONE) {
                holder.checkedbox.setVisibility(View.VISIBLE);

                //禁止滑动
                ((SwipeMenuLayout) holder.itemView).setSwipeEnable(false);
            }

        } else {

            int visibility1 = holder.checkedbox.getVisibility();
            if (visibility1 == View.VISIBLE) {
                // The listener is detached around the untick so resetting rows posts no
                // DeleteMessage, then reattached for later taps.
                holder.checkedbox.setOnCheckedChangeListener(null);
                holder.checkedbox.setChecked(false);
                holder.checkedbox.setOnCheckedChangeListener(this);
                holder.checkedbox.setVisibility(View.GONE);

                //允许滑动
                ((SwipeMenuLayout) holder.itemView).setSwipeEnable(true);

            }

        }
    }

    //close cache
    private void closeMenuCache() {
        // SwipeMenuLayout caches the row whose menu is open. If one is cached, it closes with
        // animation.
        SwipeMenuLayout viewCache = SwipeMenuLayout.getViewCache();
        if (viewCache != null) {
            viewCache.smoothClose();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // The tag holds the position from the row's last bind in setViewData. For example, ticking
        // row 3 while two groups are selected posts count 3 with the add_ch text, and unticking it
        // posts count 2 with the remove text.
        int position = (int) buttonView.getTag();
        NodeGroup group = list.get(position);

        if (isChecked) {
            if (!groupSet.contains(group)) {

                groupSet.add(group);
                RxBus.getIntanceBus().post(new DeleteMessage(groupSet.size(), mContext.getString(R.string.add_ch)));
            }
        } else {

            if (groupSet.contains(group)) {
                groupSet.remove(group);
                RxBus.getIntanceBus().post(new DeleteMessage(groupSet.size(), mContext.getString(R.string.remove)));
            }
        }


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // A null parent means the layout params of the XML root are not resolved against the
        // RecyclerView.
        View view = inflater.inflate(R.layout.noderecycleradapter_item, null);
        ViewHolder holder = new ViewHolder(view);
        // The adapter itself listens to every row; onClick tells the clicked views apart by id.
        holder.relativelayout.setOnClickListener(this);
        holder.delTv.setOnClickListener(this);
        holder.checkedbox.setOnCheckedChangeListener(this);


        //如果当前是删除模式
        if (managerType) {
            // A holder created while already in manager mode shows its checkbox with swiping
            // disabled at once.
            if (!holders.contains(holder)) {
                setHolderUI(managerType, holder);
            }
        }

        holders.add(holder);
        Log.e("TAG", holders.size() + "");

        return holder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        NodeGroup bean = list.get(position);
        setViewData(bean, holder, position);

    }

    private void setViewData(NodeGroup bean, ViewHolder holder, int position) {
        //set data
        holder.relativelayout.setTag(position);
        // The checkbox is stored under a keyed tag on the row container so onClick can toggle it
        // without a holder reference.
        holder.relativelayout.setTag(R.id.noderecycleradapter_item_checkedbox, holder.checkedbox);

        holder.checkedbox.setTag(position);
        holder.delTv.setTag(position);
        holder.titleTv.setText(bean.getContentName());
        holder.numTv.setText(bean.getNotesNum() + mContext.getString(R.string.Number_of_notes));

        // A recycled holder gets its tick restored here. The tag already points at this position,
        // so the resulting onCheckedChanged call finds groupSet unchanged and posts nothing.
        boolean contains = groupSet.contains(list.get(position));
        if (contains) {
            holder.checkedbox.setChecked(true);
        } else {
            holder.checkedbox.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public void notifyDataChanged(int postion) {

        notifyItemChanged(postion);
    }

    /**
     * As RecyclerView requires, the entry must already be gone from list. The rows from that
     * position on are rebound so their position tags shift down.
     */
    public void notifyRemovedDataChanged(int postion) {
        //删除的时候刷新数据源，更新动画

        notifyItemRemoved(postion);
        notifyItemRangeChanged(postion, list.size());
    }

    @Override
    public void onClick(View v) {
        // Both clickable views carry the row position as their plain tag.
        int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.noderecycleradapter_item_delete:
                //delet select

                try {
                    //收起菜单
                    closeMenuCache();

                    if (delItemListener != null) {

                        delItemListener.delOnItemListener(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.noderecycleradapter_item_relativelayout:
                // In manager mode a tap flips the checkbox, and onCheckedChanged then updates
                // groupSet and posts the count.
                if (managerType) {
                    CheckBox tag = (CheckBox) v.getTag(R.id.noderecycleradapter_item_checkedbox);
                    boolean checked = tag.isChecked();
                    if (checked) {
                        tag.setChecked(false);
                    } else {
                        tag.setChecked(true);
                    }
                } else {
                    if (itemClickListenr != null) {
                        itemClickListenr.onNodeRecyclerItemClick(v, position);
                    }
                }
                break;
        }
    }

    /**
     * Empties the selection without changing any checkbox or posting a message.
     */
    public void clearSelect() {
        groupSet.clear();
    }


    /**
     * Looks up each row's views once by id.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout relativelayout;
        private CheckBox checkedbox;
        private TextView titleTv;
        private TextView numTv;
        private TextView delTv;

        public ViewHolder(View itemView) {
            super(itemView);
            checkedbox = (CheckBox) itemView.findViewById(R.id.noderecycleradapter_item_checkedbox);
            titleTv = (TextView) itemView.findViewById(R.id.noderecycleradapter_item_title);
            numTv = (TextView) itemView.findViewById(R.id.noderecycleradapter_item_note_num_tv);
            delTv = (TextView) itemView.findViewById(R.id.noderecycleradapter_item_delete);
            relativelayout = (RelativeLayout) itemView.findViewById(R.id.noderecycleradapter_item_relativelayout);
        }
    }


}
