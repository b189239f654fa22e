/*
 * Sets up a RecyclerView with a vertical LinearLayoutManager, a divider decoration and an adapter,
 * optionally adding a right-side swipe menu with a single delete button to each row. For the swipe
 * case this object registers itself as both the menu creator and the menu click listener, so the
 * library calls onCreateMenu to build menus and onItemClick when the button is tapped. A click
 * closes the menu, passes the row's adapter position to the DeleteItemListener and then refreshes
 * the whole adapter. The swipe overload of setRecyclerviewAdapter must run before any click,
 * because it is what fills the adapter and listener fields that onItemClick reads.
 */
package com.zalravan.law.app.mine.node;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.app.mine.node.listener.DeleteItemListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**侧滑删除
 */
public class DragRecyclerUtil implements SwipeMenuCreator, SwipeMenuItemClickListener{

    private final Context context;
    /**
     * Every right menu passed to onCreateMenu is appended here; nothing in this class reads it
     * back.
     */
    private List<SwipeMenu> swipeMenus = new ArrayList<>();//右侧侧滑菜单
    /**
     * Set only by the swipe overload, so it stays null when the plain overload is used, hence the
     * null check in onItemClick.
     */
    private DeleteItemListener deleteItemListener;
    private SwipeMenuRecyclerView mRecyclerView;
    private RecyclerView.Adapter adapter;

    public DragRecyclerUtil(Context context) {
        this.context = context;
    }

    /**
     * Swipe variant: stores the adapter and listener for onItemClick, then configures layout,
     * menus, divider and adapter on the given view.
     */
    public void setRecyclerviewAdapter(SwipeMenuRecyclerView recyclerView, RecyclerView.Adapter adapter, DeleteItemListener deleteItemListener){
        this.adapter = adapter;
        this.deleteItemListener = deleteItemListener;
        mRecyclerView = recyclerView;
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        //侧拉
        recyclerView.setSwipeMenuCreator(this);
        // Together with the creator registration just above, this routes menu building and button
        // clicks back to this object.
        recyclerView.setSwipeMenuItemClickListener(this);
        // Divider color comes from the rc_notification_bg color resource, resolved for the current
        // context.
        recyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(context, R.color.rc_notification_bg)));
        // The adapter is attached last, after the layout manager, menu hooks and decoration are in
        // place.
        recyclerView.setAdapter(adapter);
    }
    /**
     * Plain variant with no swipe menu: deleteItemListener and mRecyclerView are left unchanged.
     */
    public void setRecyclerviewAdapter(RecyclerView recyclerView, RecyclerView.Adapter adapter){
        this.adapter = adapter;
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(context, R.color.rc_notification_bg)));
        recyclerView.setAdapter(adapter);
    }


    /**
     * 侧滑框按钮
     */
    @Override
    public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
        // Button width is the dp_70 dimension converted to whole pixels for this device's density.
        int width = context.getResources().getDimensionPixelSize(R.dimen.dp_70);
        // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
        // 2. 指定具体的高，比如80;
        // 3. WRAP_CONTENT，自身高度，不推荐;
        SwipeMenuItem deleteItem = new SwipeMenuItem(context)
                .setBackground(R.drawable.btn_right0)
                .setText("\u5220\u9664")
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(-1);
        // Height -1 is the MATCH_PARENT option from the list above; only the right menu gets an
        // item, the left menu stays empty.
        swipeRightMenu.addMenuItem(deleteItem);// 各种文字和图标属性设置。

        swipeMenus.add(swipeRightMenu);
    }

    /**
     * 监听左滑删除点击事件
     * @param menuBridge  menuBridge
     */
    @Override
    public void onItemClick(SwipeMenuBridge menuBridge) {
        // The menu is closed before dispatching so the row slides back whatever the listener does.
        menuBridge.closeMenu();
        int adapterPosition = menuBridge.getAdapterPosition();
        // Index of the tapped button inside the menu; with a single delete button it is not needed
        // to pick an action.
        int position = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
        int direction = menuBridge.getDirection(); // 菜单方向，-1 为右侧菜单。
        // Only the right-menu direction is handled; any other direction falls through and does
        // nothing.
        switch (direction){
            case -1:
                if(deleteItemListener != null){
                    // The adapter position identifies the data row, which is what the listener
                    // needs to find the item to delete.
                    deleteItemListener.deleteItemClick(adapterPosition);
                }
                // Full refresh runs even when no listener is set.
                adapter.notifyDataSetChanged();
                break;
        }

    }
}
