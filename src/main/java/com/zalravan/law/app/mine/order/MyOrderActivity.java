/*
 * Shows the user's orders as seven swipeable tabs, one fragment per order status, with a scrolling
 * title bar above the pager. initData reads the starting tab from the "index" extra, which is 0
 * when absent. When the network is connected, it builds the fragments, the pager adapter and the
 * title navigator, then links the navigator to the pager. Otherwise it shows a network error and
 * leaves the pager without an adapter. addListener then moves the pager to the starting tab, so it
 * needs initData to have run first.
 */
package com.zalravan.law.app.mine.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.app.home.details.DetailFragmentAdapter;
import com.zalravan.law.app.mine.order.fragment.OrderAllFragment;
import com.zalravan.law.app.mine.order.fragment.OrderBidingFragment;
import com.zalravan.law.app.mine.order.fragment.OrderCloseFragment;
import com.zalravan.law.app.mine.order.fragment.OrderEvalFragment;
import com.zalravan.law.app.mine.order.fragment.OrderFinishFragment;
import com.zalravan.law.app.mine.order.fragment.OrderPayFragment;
import com.zalravan.law.app.mine.order.fragment.OrderServerFragment;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.helper.ActionBarHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MyOrderActivity extends BaseActivity {
    @BindView(R.id.indicator)
    MagicIndicator mIndicator;
    @BindView(R.id.viewPager)
    ViewPager mViewpager;

    /**
     * Title i labels fragment i in both the pager adapter and the navigator. This order must
     * therefore match the order in which initData adds the fragments.
     */
    private String[] arrTabTitles = new String[]{"全部", "待付款", "待定标", "待服务", "待评价", "已完成", "已关闭"};

    /**
     * A fixed-size view over arrTabTitles. It is set at construction and never reassigned here, so
     * the null check in getCount does not fire.
     */
    private List<String> mDataList = Arrays.asList(arrTabTitles);
    /**
     * Filled only on the connected path, so it stays empty when there is no network.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Index of the tab opened first.
     */
    private int mIndex = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBar(this, getString(R.string.mine_order), false, null);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mIndex = intent.getIntExtra("index", 0);
        }
        // Everything between showing and dismissing runs synchronously, so the dialog is dismissed
        // on both branches right after setup.
        showLoadingdialog();
        if (NetWorkUtil.isNetConnected(getContext())) {
            Fragment orderAllFragment = new OrderAllFragment();
            Fragment orderPayFragment = new OrderPayFragment();
            Fragment orderBidingFragment = new OrderBidingFragment();
            Fragment orderServerFragment = new OrderServerFragment();
            Fragment orderEvalFragment = new OrderEvalFragment();
            Fragment orderFinishFragment = new OrderFinishFragment();
            Fragment orderCloseFragment = new OrderCloseFragment();
            // The add order is the tab order, all seven in the same sequence as arrTabTitles.
            fragments.add(orderAllFragment);
            fragments.add(orderPayFragment);
            fragments.add(orderBidingFragment);
            fragments.add(orderServerFragment);
            fragments.add(orderEvalFragment);
            fragments.add(orderFinishFragment);
            fragments.add(orderCloseFragment);
            // The same title array goes to the pager adapter, so the pager and the navigator share
            // one list of labels.
            mViewpager.setAdapter(new DetailFragmentAdapter(getSupportFragmentManager(), fragments, arrTabTitles));
            CommonNavigator commonNavigator = new CommonNavigator(getContext());
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {

                @Override
                public int getCount() {
                    return mDataList == null ? 0 : mDataList.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    // The color-transition title blends between the normal and selected colors as
                    // the pager scrolls between tabs.
                    SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                    titleView.setNormalColor(getResources().getColor(R.color.black));
                    titleView.setSelectedColor(getResources().getColor(R.color.color_F73801));
                    titleView.setText(mDataList.get(index));
                    // Tapping a title switches the pager. index is final, so each listener keeps
                    // its own tab.
                    titleView.setOnClickListener(v -> mViewpager.setCurrentItem(index));
                    titleView.setTextSize(16);
                    return titleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setMode(2);
                    // The offset is converted from 3 dp to pixels, while the line height of 3 is
                    // passed without conversion.
                    indicator.setYOffset(UIUtil.dip2px(context, 3));
                    indicator.setLineHeight(3);
                    indicator.setColors(getResources().getColor(R.color.color_F73801));
                    return indicator;
                }
            });

            mIndicator.setNavigator(commonNavigator);
            // Forwards the pager's scroll and page-selection events to the indicator, so the
            // highlighted title follows swipes as well as taps.
            ViewPagerHelper.bind(mIndicator, mViewpager);
            dismissLoadingDialog();
        } else {
            dismissLoadingDialog();
            showNetErr();

        }

    }

    @Override
    protected void addListener() {
        // ViewPager clamps the index into the tab range. For example, an index of 9 lands on the
        // last tab, 6. Without an adapter, on the offline path, the call does nothing.
        mViewpager.setCurrentItem(mIndex);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_order;
    }
}
