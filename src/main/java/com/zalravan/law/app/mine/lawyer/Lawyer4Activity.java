/*
 * Two-tab screen showing a lawyer's submitted identification, with a qualification tab backed by
 * CredentialsFragment and a basic information tab backed by InformationFragment. The flag_failure
 * extra read in initView is handed to the first fragment before it is added, so initView must run
 * before initData. A ViewPager holds the fragments, and a MagicIndicator with a CommonNavigator
 * draws the tab titles and underline. ViewPagerHelper keeps the two in sync.
 */
package com.zalravan.law.app.mine.lawyer;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.app.home.details.DetailFragmentAdapter;
import com.zalravan.law.app.mine.lawyer.finished.CredentialsFragment;
import com.zalravan.law.app.mine.lawyer.finished.InformationFragment;
import com.zalravan.law.base.BaseActivity;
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

public class Lawyer4Activity extends BaseActivity {


    @BindView(R.id.indicator_lawyer4)
    MagicIndicator mIndicator;
    @BindView(R.id.viewpager_lawyer4)
    ViewPager mViewpager;

    private String[] arrTabTitles;
    private List<String> mDataList;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Defaults to false when the intent carries no flag_failure extra.
     */
    private boolean flag_failure = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBar(this, getResources().getString(R.string.lawyer_identification), false, null);
        flag_failure = getIntent().getBooleanExtra("flag_failure", false);
    }

    @Override
    protected void initData() {
        // Title order must match the order of fragments added below, because the adapters index
        // both by position.
        arrTabTitles = new String[]{getString(R.string.law_qualification), getString(R.string.the_basic_info)};
        mDataList = Arrays.asList(arrTabTitles);
        CredentialsFragment fragment1 = new CredentialsFragment();
        // Assigned directly on the field before the fragment is attached, so it is set by the time
        // the fragment's lifecycle starts.
        fragment1.flag_failure = flag_failure;
        InformationFragment fragment2 = new InformationFragment();
        fragments.add(fragment1);
        fragments.add(fragment2);

        mViewpager.setAdapter(new DetailFragmentAdapter(getSupportFragmentManager(), fragments, arrTabTitles));


        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the tabs across the full navigator width rather than letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The null check returns 0 tabs if the navigator asks for a count before mDataList
                // is set; here it is already set, so the count is 2.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.black));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_F73801));
                simplePagerTitleView.setText(mDataList.get(index));
                // Tapping a title switches the pager to the page at the same index.
                simplePagerTitleView.setOnClickListener(v -> mViewpager.setCurrentItem(index));
                simplePagerTitleView.setTextSize(16);
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws an underline of fixed width rather than one spanning the
                // whole title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // The Y offset is converted from 3 dp to pixels, while the line height is passed
                // without conversion.
                indicator.setYOffset(UIUtil.dip2px(context, 3));
                indicator.setLineHeight(3);
                indicator.setColors(getResources().getColor(R.color.color_F73801));
                return indicator;
            }
        });

        mIndicator.setNavigator(commonNavigator);

        // Forwards the pager's scroll and selection events to the indicator so the highlight
        // follows swipes as well as taps.
        ViewPagerHelper.bind(mIndicator, mViewpager);
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_lawyer4;
    }


}
