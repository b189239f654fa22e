/*
 * Hosts three swipeable tabs whose content depends on the stored user's role. Lawyers get replies,
 * conversations and legal-aid services. Other users get their consultations, conversations and
 * voice or video calls. initView builds the fragment list and, for non-lawyers only, asks the
 * server to clear the unread reply count. initData then creates matching tab titles, attaches the
 * fragments to the ViewPager and ties a MagicIndicator tab bar to it. The starting tab is 1 when
 * the Intent flag isFromWait is set and otherwise the index extra.
 */
package com.zalravan.law.app.mine.consult.consults;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.details.DetailFragmentAdapter;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.base.BaseBean;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.rongcloud.ConversionListFragment;
import com.zalravan.law.rongcloud.legalaidservices.ServicesListFragment;
import com.zalravan.law.rongcloud.voipcall.VoipListFragment;
import com.zalravan.law.utils.SpUtil;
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

/**
 * 法律咨询列表
 */
public class ConsultListActivity extends BaseActivity {

    @BindView(R.id.indicator_consult)
    MagicIndicator mIndicator;

    @BindView(R.id.viewpager_consult)
    ViewPager mViewpager;

    /**
     * Filled in initView and handed to the pager adapter in initData, so initView must run first.
     * Its order must match arrTabTitles position by position.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private String[] arrTabTitles;
    private List<String> mDataList;
    private boolean isFromWait;
    /**
     * Used as the starting tab when isFromWait is false, defaulting to 0. Valid values are 0, 1
     * and 2, the three tab positions.
     */
    private int mIndex;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_consult;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        User user = SpUtil.getUser();
        isFromWait = getIntent().getBooleanExtra("isFromWait", false);
        mIndex =getIntent().getIntExtra("index",0);
        //会话列表
        ConversionListFragment conversionFragment = new ConversionListFragment();
        if (user.getRoleId() == GlobalConstant.LAWYER_ROLE_ID) {
            ActionBarHelper.setupBar(this, getString(R.string.mine_reply), false, null);
            //回复
            ReplyFragment replyFragment = new ReplyFragment();
            fragments.add(replyFragment);
            fragments.add(conversionFragment);
            ServicesListFragment servicesFragment = new ServicesListFragment();
            fragments.add(servicesFragment);
        } else {
            ActionBarHelper.setupBar(this, getString(R.string.mine_ask), false, null);
            //咨询
            ConsultFragment consultFragment = new ConsultFragment();
            fragments.add(consultFragment);
            fragments.add(conversionFragment);
            //语音视频
            VoipListFragment voipFragment = new VoipListFragment();
            fragments.add(voipFragment);
            //清空未读条数
            cleanUnread(user);
        }
    }

    /**
     * The response code and message are only logged, and a failure is only logged, so the screen
     * opens either way.
     */
    private void cleanUnread(User user) {
        ApiFactory.updateSReplyStatus(user.getUserAccount(), user.getSid())
                .subscribe(baseBean -> {
            Log.e("LawCanon", "cleanConsultUnread >>>> code: " + baseBean.getCode() +
                    ", msg: " + baseBean.getMsg());
        }, throwable -> {
            Log.e("LawCanon", "clean consult unread failed");
        });
    }

    @Override
    protected void initData() {
        //数据
        if (SpUtil.getUser().getRoleId() == GlobalConstant.LAWYER_ROLE_ID) {
            // The first two titles are shared. The third title is tab_name_3 for lawyers and
            // tab_name_4 for others, matching the services fragment and the voice or video
            // fragment placed third in initView.
            arrTabTitles = new String[]{getString(R.string.tab_name_1), getString(R.string.tab_name_2), getString(R.string.tab_name_3)};
        } else {
            arrTabTitles = new String[]{getString(R.string.tab_name_1), getString(R.string.tab_name_2), getString(R.string.tab_name_4)};
        }
        // mDataList drives both the navigator's tab count and each title's text.
        mDataList = Arrays.asList(arrTabTitles);
        DetailFragmentAdapter fragmentStatePagerAdapter = new DetailFragmentAdapter(getSupportFragmentManager(), fragments, arrTabTitles);
        mViewpager.setAdapter(fragmentStatePagerAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the three titles evenly across the bar's width instead of scrolling
        // them.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.black));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_F73801));

                simplePagerTitleView.setText(mDataList.get(index));

                // Tapping a title only moves the pager. The bind below carries the page change
                // back to the indicator.
                simplePagerTitleView.setOnClickListener(v -> mViewpager.setCurrentItem(index));
                simplePagerTitleView.setTextSize(16);


                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // The offset is converted from 3 dp, while the line height of 3 is passed as is.
                indicator.setYOffset(UIUtil.dip2px(context, 3));
                indicator.setLineHeight(3);
                indicator.setColors(getResources().getColor(R.color.color_F73801));
                return indicator;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mIndicator, mViewpager);

        if (isFromWait) {
            // Both the pager and the navigator are set, so on first show the highlighted title
            // matches the visible page.
            mViewpager.setCurrentItem(1);
            commonNavigator.onPageSelected(1);
        }else {
            mViewpager.setCurrentItem(mIndex);
            commonNavigator.onPageSelected(mIndex);
        }
    }

    @Override
    protected void addListener() {
    }

}
