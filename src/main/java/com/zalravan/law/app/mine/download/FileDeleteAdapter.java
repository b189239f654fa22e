/*
 * Backs the download list: each row shows a title and the date part of its update time, a checkbox
 * for multi-select and a swipe-menu delete button. Selected rows are kept in groupSet, and every
 * real change posts a MessageDeleteFile with the new size on RxBus. Because holders are reused,
 * every created holder is kept in holders and walked directly to switch checkboxes and swipe on or
 * off for mode changes and select-all. Row and delete taps go to the two listeners with the
 * position read from view tags set in onBindViewHolder.
 */
package com.zalravan.law.app.mine.download;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.app.mine.node.adapter.NodeRecyclerItemClickListenr;
import com.zalravan.law.app.mine.node.adapter.RightDelItemListener;
import com.zalravan.law.utils.RxBus;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 文件删除适配器
 */
public class FileDeleteAdapter extends RecyclerView.Adapter<FileDeleteAdapter.ViewHolder> implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {

  /**
   * True in selection mode; onClick and onCreateViewHolder read it to pick row behaviour and
   * initial checkbox state.
   */
  public boolean managerType; // 删除 true  不删除false
  private List<DownloadInfo.DataBean> data;
  //绑定视图
  private LayoutInflater inflater;
  /**
   * Membership follows DataBean equals and hashCode, so a row counts at most once.
   */
  private Set<DownloadInfo.DataBean> groupSet = new HashSet<>();
  //条目点击事件监听
  private NodeRecyclerItemClickListenr itemClickListenr;
  private RightDelItemListener delItemListener;
  /**
   * Every holder ever created is added and none is removed, so mode changes reach holders that are
   * off screen as well.
   */
  private List<ViewHolder> holders = new ArrayList<>();

  public FileDeleteAdapter(LayoutInflater inflater, List<DownloadInfo.DataBean> data,
                           NodeRecyclerItemClickListenr itemClickListenr,
                           RightDelItemListener delItemListener) {
    this.inflater = inflater;
    this.itemClickListenr = itemClickListenr;
    this.delItemListener = delItemListener;

    if (data != null) {
      this.data = data;
    } else {
      this.data = new ArrayList<>();
    }
  }

  public Set<DownloadInfo.DataBean> getGroupSet() {
    return groupSet;
  }

  public DownloadInfo.DataBean getItem(int position) {
    return data.get(position);
  }

  public List<DownloadInfo.DataBean> getData() {
    return data;
  }

  /**
   * Refills the adapter's own list instead of replacing it, so callers of getData keep seeing the
   * current rows.
   */
  public void updateRes(List<DownloadInfo.DataBean> data) {
    this.data.clear();
    this.data.addAll(data);
    notifyDataSetChanged();
  }

  public void addRes(List<DownloadInfo.DataBean> data) {
    if (data == null || data.size() == 0) return;
    this.data.addAll(data);
    notifyDataSetChanged();
  }

  /**
   * 全选
   */
  public void selectAllType(boolean type) {
    // Adds every loaded row to the set, or clears it, before updating the checkboxes. Each
    // setChecked then finds the set already matching, so onCheckedChanged posts nothing.
    if (type) {
      groupSet.addAll(data);
    } else {
      groupSet.clear();
    }
    setAllUi(type);
  }

  private void setAllUi(boolean type) {
    for (ViewHolder holder : holders) {
      if (holder == null) continue;
      try {
        if (type) {
          holder.checkedbox.setVisibility(View.VISIBLE);
          holder.checkedbox.setChecked(true);
        } else {
          holder.checkedbox.setChecked(false);
        }
      } catch (Exception e) {
      }
    }
  }

  /**
   * 删除状态
   */
  public void setChenkedboxVisibility(boolean type) {
    // Any open swipe menu is closed before the mode changes.
    closeMenuCache();

    managerType = type;
    forData(type);
  }

  private void forData(boolean type) {
    // Leaving selection mode always empties the selection.
    if (!type) {
      groupSet.clear();
    }
    for (ViewHolder holder : holders) {
      setHolderUI(type, holder);
    }
  }

  private void setHolderUI(boolean type, ViewHolder holder) {
    if (type) {
      // Only holders whose checkbox visibility differs are touched. Entering the mode also
      // disables swiping on the row.
      if (holder.checkedbox.getVisibility() == View.GONE) {
        holder.checkedbox.setVisibility(View.VISIBLE);
        ((SwipeMenuLayout) holder.itemView).setSwipeEnable(false);
      }
    } else {
      if (holder.checkedbox.getVisibility() == View.VISIBLE) {
        // The listener is detached around setChecked(false), so resetting the box does not call
        // onCheckedChanged.
        holder.checkedbox.setOnCheckedChangeListener(null);
        holder.checkedbox.setChecked(false);
        holder.checkedbox.setOnCheckedChangeListener(this);
        holder.checkedbox.setVisibility(View.GONE);
        ((SwipeMenuLayout) holder.itemView).setSwipeEnable(true);
      }
    }
  }

  private void closeMenuCache() {
    //首先判断是否有侧滑菜单被打开
    SwipeMenuLayout swipeMenuLayout = SwipeMenuLayout.getViewCache();
    if (swipeMenuLayout != null) {
      swipeMenuLayout.smoothClose();
    }
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.item_file, null);
    ViewHolder holder = new ViewHolder(view);
    holder.item_file_ll.setOnClickListener(this);
    holder.item_file_delete.setOnClickListener(this);
    holder.checkedbox.setOnCheckedChangeListener(this);

    // Holders created while selection mode is on show their checkbox at once.
    if (managerType && !holders.contains(holder)) {
      setHolderUI(managerType, holder);
    }
    holders.add(holder);
    return holder;
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    int p = position;
    // The position is tagged on the row, the checkbox and the delete button. The checkbox itself
    // is stored on the row under item_file_checkedBox, so a row tap can toggle it.
    holder.item_file_ll.setTag(p);
    holder.item_file_ll.setTag(R.id.item_file_checkedBox, holder.checkedbox);
    holder.checkedbox.setTag(p);
    holder.item_file_delete.setTag(p);

    holder.item_file_name.setText(data.get(position).getTitle());
    // Keeps the text before the first space; a value with no space is shown whole.
    String date = data.get(position).getUpdateTime().split(" ")[0];
    holder.item_file_time.setText(date);
    // Restores the box for a reused holder. onCheckedChanged acts only when membership changes, so
    // this posts nothing.
    if (groupSet.contains(data.get(position))) {
      holder.checkedbox.setChecked(true);
    } else {
      holder.checkedbox.setChecked(false);
    }
  }

  @Override
  public int getItemCount() {
    return data != null ? data.size() : 0;
  }

  //刷新适配器
  public void notifyDataChanged() {
    notifyDataSetChanged();
  }

  //刷新适配器
  public void notifyDataChanged(int postion) {
    // Removing a row and refreshing the rest shifts the later rows' position tags down by one.
    notifyItemRemoved(postion);
    notifyItemRangeChanged(postion, data.size());
  }

  //条目ITEM点击事件
  @Override
  public void onClick(View view) {
    int postion = (int) view.getTag();
    switch (view.getId()) {
      case R.id.item_file_delete:
        try {
          closeMenuCache();

          if (delItemListener != null) {
            delItemListener.delOnItemListener(postion);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case R.id.item_file_ll:
        // In selection mode a row tap toggles the box, which updates the set through
        // onCheckedChanged. Otherwise the tap goes to the item click listener.
        if (managerType) {
          CheckBox chenkedbox = (CheckBox) view.getTag(R.id.item_file_checkedBox);
          if (chenkedbox.isChecked()) {
            chenkedbox.setChecked(false);
          } else {
            chenkedbox.setChecked(true);
          }
        } else {
          if (itemClickListenr != null) {
            itemClickListenr.onNodeRecyclerItemClick(view, postion);
          }
        }
        break;
    }
  }

  public void clearSelect() {
    groupSet.clear();
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
    // Adds or removes the row's bean and posts the new set size. The contains checks skip
    // duplicate adds and missing removes, so no message is sent without a change.
    int postion = (int) compoundButton.getTag();
    DownloadInfo.DataBean dataBean = data.get(postion);

    if (b) {
      if (!groupSet.contains(dataBean)) {
        groupSet.add(dataBean);
        RxBus.getIntanceBus().post(new MessageDeleteFile(groupSet.size(), "添加"));
      }
    } else {
      if (groupSet.contains(dataBean)) {
        groupSet.remove(dataBean);
        RxBus.getIntanceBus().post(new MessageDeleteFile(groupSet.size(), "移除"));
      }
    }
  }

  /**
   * Finds the row's views once by id so binding can reach them directly.
   */
  public static class ViewHolder extends RecyclerView.ViewHolder {
    private LinearLayout item_file_ll;
    private CheckBox checkedbox;
    private TextView item_file_name;
    private TextView item_file_time;
    private Button item_file_delete;

    public ViewHolder(View view) {
      super(view);
      item_file_ll = view.findViewById(R.id.item_file_ll);
      checkedbox = view.findViewById(R.id.item_file_checkedBox);
      item_file_name = view.findViewById(R.id.item_file_name);
      item_file_time = view.findViewById(R.id.item_file_time);
      item_file_delete = view.findViewById(R.id.item_file_delete);
    }
  }

}
