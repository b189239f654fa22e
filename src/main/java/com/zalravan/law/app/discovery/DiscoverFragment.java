/*
 * Shows a two-page swipeable screen under an action bar whose title comes from a string resource,
 * with a tab strip of titles above the pager. initData puts the two pages in the fragment list,
 * hands that list and the title array to a pager adapter, then builds a navigator that makes each
 * tab view and the underline on demand. Binding the indicator to the pager keeps swipes and tab
 * taps in step. initData relies on mIndicator and mViewpager already being bound to views.
 */
package com.zalravan.law.app.discovery;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.app.discovery.one.FragmentOne;
import com.zalravan.law.app.discovery.two.FragmentTwo;
import com.zalravan.law.app.home.details.DetailFragmentAdapter;
import com.zalravan.law.base.BaseFragment;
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

@Deprecated
public class DiscoverFragment extends BaseFragment {
    @BindView(R.id.indicator_discovery)
    MagicIndicator mIndicator;
    @BindView(R.id.viewpager_discovery)
    ViewPager mViewpager;
    /**
     * Page order here must match the title order, because the adapter pairs fragment i with title
     * i; initData appends without clearing, so it is meant to run once per instance.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private String[] arrTabTitles = new String[]{"普法专题", "法制话题"};
    /**
     * Arrays.asList gives a fixed-size list backed by arrTabTitles, so the tab strip reads the
     * same two titles the pager adapter gets from the array.
     */
    private List<String> mDataList = Arrays.asList(arrTabTitles);

    @Override
    protected void initView(View rootView) {
        ActionBarHelper.setupFragmentBar(rootView, getString(R.string.discovery));
    }

    @Override
    protected void initData() {
        FragmentOne topicFragment = new FragmentOne();
        FragmentTwo topicHeaderFragment = new FragmentTwo();
        fragments.add(topicFragment);
        fragments.add(topicHeaderFragment);
        // The child fragment manager is used because the pages live inside this fragment rather
        // than directly in the activity.
        mViewpager.setAdapter(new DetailFragmentAdapter(getChildFragmentManager(), fragments, arrTabTitles));
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the tabs to fill the strip's width, so each of the two tabs takes
        // half.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // With the fields as initialised this returns 2, one tab per page.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.black));
                // SimplePagerTitleView switches between the normal and selected colours as its
                // page is deselected or selected.
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_F73801));
                simplePagerTitleView.setText(mDataList.get(index));
                // index is captured per tab, so tapping the tab at index 1 selects page 1.
                simplePagerTitleView.setOnClickListener(v -> mViewpager.setCurrentItem(index));
                simplePagerTitleView.setTextSize(16);
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at a fixed width instead of matching each
                // title's text width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // The offset is converted from dp to pixels, while the line height below is passed
                // as a raw pixel value.
                indicator.setYOffset(UIUtil.dip2px(context, 3));
                indicator.setLineHeight(3);
                indicator.setColors(getResources().getColor(R.color.color_F73801));
                return indicator;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection events to the indicator, so the
        // underline tracks swipes.
        ViewPagerHelper.bind(mIndicator, mViewpager);
    }

    /**
     * No listeners are added here; tab clicks are wired in getTitleView.
     */
    @Override
    protected void addListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discovery;
    }
}
