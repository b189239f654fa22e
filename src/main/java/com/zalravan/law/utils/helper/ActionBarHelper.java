/*
 * Sets up the title bar views of an activity or fragment page and shows the error panel. Each
 * activity bar variant first calls the four-argument setupBar, which sizes the status placeholder,
 * sets the title, shows a back button that finishes the activity, and shows or hides the menu
 * icon. The variant's own changes come after, so they override that base, e.g. a custom back
 * listener replaces finish(). Views are found by id and the methods keep no state, so calling one
 * again simply applies its settings again.
 */
package com.zalravan.law.utils.helper;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalravan.law.R;

/**
 * 标题栏：页面布局里的 title_bar（栏）、view_status（状态栏占位）、iv_bar_back（返回）、tv_bar_title（标题）、
 * iv_bar_right（右侧图标）、iv_bar_right2（菜单图标）、tv_bar_right（右侧文字）。布局里没有的控件跳过。
 */
public class ActionBarHelper {

    public interface LeftOnClickListener {
        void onLeftClick(View view);
    }

    public interface RightOnClickListener {
        void onRightClick(View view);
    }

    public interface MenuOnClickListener {
        void onMenuClick(View view);
    }

    /**
     * Plain bar: a title, a back button that finishes the activity, and the menu icon hidden.
     */
    public static void setupBar(Activity activity, String title) {
        setupBar(activity, title, false, null);
    }

    /**
     * 点击标题回调 titleListener（如回到顶部）
     */
    public static void setupBar(Activity activity, String title, View.OnClickListener titleListener) {
        // The base setup runs first, then the title's click listener is added on top.
        setupBar(activity, title, false, null);
        TextView tvTitle = activity.findViewById(R.id.tv_bar_title);
        if (tvTitle != null) {
            tvTitle.setOnClickListener(titleListener);
        }
    }

    /**
     * showMenu 为 true 时显示菜单图标，点击回调 menuListener
     */
    public static void setupBar(Activity activity, String title, boolean showMenu, MenuOnClickListener menuListener) {
        // Works on the decor view, so views anywhere in the window are found; each helper skips a
        // view the layout lacks.
        View root = activity.getWindow().getDecorView();
        setViewStatusHeight(root);
        setTitle(root, title);
        // The back button is made visible and finishes the activity by default; wider variants
        // replace this listener afterwards.
        setLeft(root, v -> activity.finish());
        setMenu(root, showMenu, menuListener);
    }

    /**
     * 同时设置状态栏占位和标题栏的背景
     */
    public static void setupBar(Activity activity, Drawable statusBackground, Drawable barBackground, String title, boolean showMenu, MenuOnClickListener menuListener) {
        // Null drawables clear the backgrounds of the status placeholder and the bar.
        setupBar(activity, title, showMenu, menuListener);
        View status = activity.findViewById(R.id.view_status);
        if (status != null) {
            status.setBackground(statusBackground);
        }
        View bar = activity.findViewById(R.id.title_bar);
        if (bar != null) {
            bar.setBackground(barBackground);
        }
    }

    public static void setupBarWithLeftListener(Activity activity, String title, LeftOnClickListener leftListener) {
        setupBar(activity, title, false, null);
        // Replaces the default finish listener; leftListener must not be null, because building
        // the method reference from null throws NullPointerException.
        setLeft(activity.getWindow().getDecorView(), leftListener::onLeftClick);
    }

    public static void setupBarWithRightImage(Activity activity, String title, int rightRes, View.OnClickListener rightListener) {
        setupBarWithRightImage(activity, title, rightRes, rightListener, false, null);
    }

    /**
     * rightRes 为 0 时不显示右侧图标
     */
    public static void setupBarWithRightImage(Activity activity, String title, int rightRes, View.OnClickListener rightListener,
                                              boolean showMenu, MenuOnClickListener menuListener) {
        setupBar(activity, title, showMenu, menuListener);
        // With rightRes 0 the icon is hidden and rightListener is not attached.
        setImage(activity.findViewById(R.id.iv_bar_right), rightRes, rightListener);
    }

    public static void setupBarWithRightString(Activity activity, String title, String rightText, RightOnClickListener rightListener) {
        setupBar(activity, title, false, null);
        TextView tvRight = activity.findViewById(R.id.tv_bar_right);
        if (tvRight != null) {
            tvRight.setText(rightText);
            tvRight.setVisibility(View.VISIBLE);
            // A null rightListener clears the click handler; the text view is shown even when
            // rightText is null.
            tvRight.setOnClickListener(rightListener == null ? null : rightListener::onRightClick);
        }
    }

    /**
     * 右侧两个图标：leftRes 在 iv_bar_right，rightRes（详情页的分享，随内容显示隐藏）在 iv_bar_right2
     */
    public static void setup2RightBtnActionBar(Activity activity, String title, int leftRes, int rightRes,
                                               View.OnClickListener leftListener, View.OnClickListener rightListener) {
        setupBar(activity, title, false, null);
        setImage(activity.findViewById(R.id.iv_bar_right), leftRes, leftListener);
        // iv_bar_right2 is also the menu icon: setMenu hid it and cleared its listener, and this
        // call shows it again when rightRes is nonzero.
        setImage(activity.findViewById(R.id.iv_bar_right2), rightRes, rightListener);
    }

    /**
     * 首页各个 tab 的标题栏：没有返回按钮
     */
    public static void setupFragmentBar(View root, String title) {
        // Takes a fragment's own root view rather than the activity window; the menu and
        // right-side views stay as the layout defines them.
        setViewStatusHeight(root);
        setTitle(root, title);
        View back = root.findViewById(R.id.iv_bar_back);
        if (back != null) {
            back.setVisibility(View.GONE);
        }
    }

    public static void setViewStatusHeight(Activity activity) {
        setViewStatusHeight(activity.getWindow().getDecorView());
    }

    /**
     * 状态栏是透明的，占位 view_status 的高度设为状态栏高度
     */
    public static void setViewStatusHeight(View root) {
        View status = root.findViewById(R.id.view_status);
        if (status == null) {
            return;
        }
        // The platform dimen status_bar_height is looked up by name; when it is missing the
        // placeholder collapses to height 0.
        int id = root.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? root.getResources().getDimensionPixelSize(id) : 0;
        ViewGroup.LayoutParams params = status.getLayoutParams();
        params.height = height;
        status.setLayoutParams(params);
    }

    /**
     * 在 root 的错误布局 err_layout 里显示错误：1 网络错误，2 未知错误，3 无数据，4 资源已移除
     */
    public static void showErr(View root, int type) {
        View errLayout = root.findViewById(R.id.err_layout);
        if (errLayout == null) {
            return;
        }
        errLayout.setVisibility(View.VISIBLE);
        // Once err_layout exists, error_unknow and imageview are expected to exist too for types 1
        // to 4.
        TextView errMsg = root.findViewById(R.id.error_unknow);
        ImageView imageView = root.findViewById(R.id.imageview);
        // Other type values still show err_layout but leave its text and image as they were.
        switch (type) {
            case 1:
                errMsg.setText(R.string.net_work_err);
                imageView.setImageResource(R.mipmap.neterr);
                break;
            case 2:
                errMsg.setText(R.string.unknow_err);
                imageView.setImageResource(R.mipmap.unknowerr);
                break;
            case 3:
                errMsg.setText(R.string.nodata);
                imageView.setImageResource(R.mipmap.nodata);
                break;
            case 4:
                errMsg.setText(R.string.res_removed);
                imageView.setImageResource(R.mipmap.res_remove_err);
                break;
        }
    }

    private static void setTitle(View root, String title) {
        TextView tvTitle = root.findViewById(R.id.tv_bar_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    private static void setLeft(View root, View.OnClickListener listener) {
        View back = root.findViewById(R.id.iv_bar_back);
        if (back != null) {
            // Visibility is set on every call, so a back button hidden in the layout becomes
            // visible.
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(listener);
        }
    }

    private static void setMenu(View root, boolean showMenu, MenuOnClickListener menuListener) {
        View menu = root.findViewById(R.id.iv_bar_right2);
        if (menu != null) {
            menu.setVisibility(showMenu ? View.VISIBLE : View.GONE);
            // A null menuListener leaves the icon with no click handler.
            menu.setOnClickListener(menuListener == null ? null : menuListener::onMenuClick);
        }
    }

    private static void setImage(ImageView imageView, int res, View.OnClickListener listener) {
        if (imageView == null) {
            return;
        }
        if (res == 0) {
            // Returns before the listener is set, so a hidden icon keeps whatever listener it
            // already had.
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setImageResource(res);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(listener);
    }
}
