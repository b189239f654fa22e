/*
 * Shows the user's services as seven swipeable tabs, one fragment per service status, with a
 * scrolling title bar above the pager. The tab set differs from the order screen, as it adds a tab
 * for bids not won. initData reads the starting tab from the "index" extra, which defaults to 0.
 * It builds the fragments, pager adapter and navigator only when the network is connected, and
 * otherwise shows a network error with an empty pager. addListener then selects the starting tab,
 * which requires initData to have run before it.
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
import com.zalravan.law.app.mine.order.fragment.ServerAllFragment;
import com.zalravan.law.app.mine.order.fragment.ServerBidFragment;
import com.zalravan.law.app.mine.order.fragment.ServerCloseFragment;
import com.zalravan.law.app.mine.order.fragment.ServerEvalFragment;
import com.zalravan.law.app.mine.order.fragment.ServerFinishFragment;
import com.zalravan.law.app.mine.order.fragment.ServerServiceFragment;
import com.zalravan.law.app.mine.order.fragment.ServerUnBidFragment;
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

public class MyServerActivity extends BaseActivity {
    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Position i here labels fragment i in both the pager and the navigator. For example, index 5
     * is the not-won tab, which must line up with serverUnBidFragment as the sixth fragment added.
     */
    private String[] arrTabTitles = new String[]{"全部", "待定标", "待服务", "待评价", "已完成", "未中标", "已关闭"};

    /**
     * A fixed-size view over arrTabTitles. It is assigned at construction and not reassigned, so
     * getCount always returns 7.
     */
    private List<String> mDataList = Arrays.asList(arrTabTitles);
    /**
     * Stays empty on the offline path, because fragments are only added after the network check
     * passes.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Starting tab from the intent. Values outside 0..6 are clamped by ViewPager when applied.
     */
    private int mIndex = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_server;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBar(this, "我的服务", false, null);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mIndex = intent.getIntExtra("index", 0);
        }
        // Setup between showing and dismissing the dialog is synchronous, so each branch dismisses
        // it immediately.
        showLoadingdialog();
        if (NetWorkUtil.isNetConnected(getContext())) {
            Fragment serverAllFragment = new ServerAllFragment();
            Fragment serverBidFragment = new ServerBidFragment();
            Fragment serverServiceFragment = new ServerServiceFragment();
            Fragment serverEvalFragment = new ServerEvalFragment();
            Fragment serverFinishFragment = new ServerFinishFragment();
            Fragment serverUnBidFragment = new ServerUnBidFragment();
            Fragment serverCloseFragment = new ServerCloseFragment();
            // This add order fixes the tab order and must track arrTabTitles entry for entry.
            fragments.add(serverAllFragment);
            fragments.add(serverBidFragment);
            fragments.add(serverServiceFragment);
            fragments.add(serverEvalFragment);
            fragments.add(serverFinishFragment);
            fragments.add(serverUnBidFragment);
            fragments.add(serverCloseFragment);
            // The pager adapter gets the same titles as the navigator, so both show identical
            // labels.
            viewPager.setAdapter(new DetailFragmentAdapter(getSupportFragmentManager(), fragments, arrTabTitles));
            CommonNavigator commonNavigator = new CommonNavigator(getContext());
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {

                @Override
                public int getCount() {
                    return mDataList == null ? 0 : mDataList.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    // Each title blends between black and the accent color as the pager scrolls,
                    // and ends on the accent color when its tab is selected.
                    SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                    titleView.setNormalColor(getResources().getColor(R.color.black));
                    titleView.setSelectedColor(getResources().getColor(R.color.color_F73801));
                    titleView.setText(mDataList.get(index));
                    // index is final, so each title's listener jumps to its own tab.
                    titleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                    titleView.setTextSize(16);
                    return titleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setMode(2);
                    // The 3 dp offset is converted to pixels. The line height of 3 is passed as
                    // is.
                    indicator.setYOffset(UIUtil.dip2px(context, 3));
                    indicator.setLineHeight(3);
                    indicator.setColors(getResources().getColor(R.color.color_F73801));
                    return indicator;
                }
            });

            indicator.setNavigator(commonNavigator);
            // Links the pager to the indicator so that swipes move the highlighted title and the
            // underline along with the page.
            ViewPagerHelper.bind(indicator, viewPager);
            dismissLoadingDialog();
        } else {
            dismissLoadingDialog();
            showNetErr();

        }

    }

    @Override
    protected void addListener() {
        // Applies the starting tab. With no adapter set, on the offline path, ViewPager ignores
        // this call.
        viewPager.setCurrentItem(mIndex);
    }
}
