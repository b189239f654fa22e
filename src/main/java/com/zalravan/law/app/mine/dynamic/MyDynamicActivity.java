/*
 * Builds a three-tab screen for the user's collections, upvotes and recent browsing by pairing a
 * ViewPager of fragments with a MagicIndicator tab strip. Titles and fragments are kept in the
 * same order, so title index i selects fragment i. The pages are built only when NetWorkUtil
 * reports a connection; otherwise the network error view is shown and the pager stays empty. The
 * fragments cast their host to this class and open and close its loading dialog themselves.
 */
package com.zalravan.law.app.mine.dynamic;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.app.home.details.DetailFragmentAdapter;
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

/**
 * 我的动态
 */
public class MyDynamicActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager mViewpager;
    @BindView(R.id.indicator)
    MagicIndicator mIndicator;
    /**
     * Order must match the fragments added in initData, because the navigator and the pager share
     * one index.
     */
    private String[] arrTabTitles = {"我的收藏", "我的点赞", "最近浏览"};
    /**
     * A fixed-size view backed by arrTabTitles, so writing an array entry also changes the shown
     * title.
     */
    private List<String> mDataList = Arrays.asList(arrTabTitles);
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {

        ActionBarHelper.setupBar(this, "我的动态", false, null);
    }

    @Override
    protected void initData() {
        showLoadingdialog();
        // Without a connection no fragments or adapters are set, and nothing in this class tries
        // again later.
        if (NetWorkUtil.isNetConnected(getContext())) {


            CollectionFragment collectionFragment = new CollectionFragment();

            UpvoteFragment upvoteFragment = new UpvoteFragment();

            BroseFragment broseFragment = new BroseFragment();


            // Added in tab order: index 0 collections, 1 upvotes, 2 browsing.
            fragments.add(collectionFragment);
            fragments.add(upvoteFragment);
            fragments.add(broseFragment);

            mViewpager.setAdapter(new DetailFragmentAdapter(getSupportFragmentManager(), fragments, arrTabTitles));

            CommonNavigator commonNavigator = new CommonNavigator(getContext());
            // Adjust mode spreads the three titles across the full width of the strip instead of
            // letting it scroll.
            commonNavigator.setAdjustMode(true);
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {

                @Override
                public int getCount() {
                    return mDataList == null ? 0 : mDataList.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                    simplePagerTitleView.setNormalColor(getResources().getColor(R.color.black));
                    simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_F73801));
                    simplePagerTitleView.setText(mDataList.get(index));
                    // Tapping a title moves the pager to that index; the other direction, pager to
                    // indicator, is wired by ViewPagerHelper.bind below.
                    simplePagerTitleView.setOnClickListener(v -> mViewpager.setCurrentItem(index));
                    simplePagerTitleView.setTextSize(16);
                    return simplePagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    indicator.setYOffset(UIUtil.dip2px(context, 3));
                    // The line sits 3 dp up from the bottom and is 3 pixels high, in the same
                    // color as the selected title.
                    indicator.setLineHeight(3);
                    indicator.setColors(getResources().getColor(R.color.color_F73801));
                    return indicator;
                }
            });
            mIndicator.setNavigator(commonNavigator);
            // Forwards page scrolls and selections to the indicator so the line and title colors
            // follow swipes.
            ViewPagerHelper.bind(mIndicator, mViewpager);

            dismissLoadingDialog();
        } else {
            dismissLoadingDialog();
            showNetErr();
        }


    }


    @Override
    protected void addListener() {


    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_dynamic;
    }
}
