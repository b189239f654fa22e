/*
 * Hosts the tabbed online-services screen: a ViewPager of three or four fragments, a
 * MagicIndicator tab strip, and a location label. initView picks the tab labels by user role and
 * registers a receiver for "mainrefresh". initData checks the network and asks the presenter for
 * titles. showTitle then renames the tabs from the server, rebuilds the fragments, adapter and
 * navigator, and returns to the last selected page. Picking an area in ChooseAreaActivity comes
 * back through onActivityResult and reloads. The broadcast calls refresh, which rebuilds the
 * labels for the current user and fetches again.
 */
package com.zalravan.law.app.online;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.app.home.ChooseAreaActivity;
import com.zalravan.law.app.home.details.DetailFragmentAdapter;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.online.four.FourFragment;
import com.zalravan.law.app.online.one.OneFragment;
import com.zalravan.law.app.online.three.ThreeFragment;
import com.zalravan.law.app.online.two.TwoFragment;
import com.zalravan.law.base.CommonActivity;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.SpUtil;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class OnlineActivity extends CommonActivity<OnLinePresenter> implements OnLineContract.View {


    @BindView(R.id.loc)
    TextView loc;
    @BindView(R.id.indicator_online)
    MagicIndicator mIndicator;
    @BindView(R.id.viewpager_online)
    ViewPager mViewpager;
    @BindView(R.id.content_ll)
    LinearLayout content_ll;

    private List<Fragment> fragments = new ArrayList<>();
    private String areaCode = "000000";
    private User user;
    /**
     * Holds four labels for a guest or a user whose role is USER_ROLE_ID, and three otherwise;
     * showTitle overwrites them with server titles.
     */
    private String[] CHANNELS;
    /**
     * Arrays.asList returns a view backed by CHANNELS, so the titles that showTitle writes into
     * the array also appear here and in the tab strip.
     */
    private List<String> mDataList;
    /**
     * Remembers the selected page so that showTitle can reopen it after a reload.
     */
    private int nowPosition = 0;
    protected DataReceiver dataReceiver;


    public void showLoc() {
        // The ad code "000000" selects the nationwide label; any other code shows the stored
        // district name.
        if (SpUtil.getAdCode().equals("000000")) {
            loc.setText("全国");
        } else {
            loc.setText(SpUtil.getData("District"));
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        View v_status_bar = findViewById(R.id.view_status);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v_status_bar.getLayoutParams();
        // Sizes the placeholder view to the system status bar height so the content sits below it.
        layoutParams.height = getStatusBarHeight(getContext());
        v_status_bar.setLayoutParams(layoutParams);
        user = SpUtil.getUser();
        // A missing user counts as the same role as USER_ROLE_ID, and both get the fourth tab.
        if (user == null || user.getRoleId() == GlobalConstant.USER_ROLE_ID) {
            CHANNELS = new String[]{"办事大厅", "司法为民", "便民服务", "我要咨询"};
        } else {
            CHANNELS = new String[]{"办事大厅", "司法为民", "便民服务",};
        }
        mDataList = Arrays.asList(CHANNELS);
        showLoc();
        dataReceiver = new DataReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("mainrefresh"); //只有持有相同的action的接受者才能接收此广播
        // The receiver stays registered until onDestroy unregisters it.
        registerReceiver(dataReceiver, filter);
    }

    @Override
    public void initData() {
        showLoc();
        dismissErr();
        showLoadingdialog();
        // When offline, the error is shown and the dialog closed without a request; otherwise the
        // presenter's doFinally closes the dialog.
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            showNetErr();
            dismissLoadingDialog();
            return;
        }

        mPresenter.doGetOnlineTitleList(this);
        Log.e("111", "initData: " + nowPosition);
    }


    @Override
    protected void addListener() {
        // throttleFirst drops further clicks for one second, so a double tap opens only one area
        // picker.
        RxView.clicks(loc).throttleFirst(1, TimeUnit.SECONDS)
              .subscribe(o -> {
                  startActivityForResult(new Intent(getActivity(), ChooseAreaActivity.class), 0);
              });
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                nowPosition = position;
                Log.e("111", "nowPosition: " + nowPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void showTitle(List<TitleInfo> list) {
        content_ll.setVisibility(View.VISIBLE);
        dismissLoadingDialog();
        // Writes each server title into CHANNELS by index, so the list must have no more entries
        // than the labels chosen for the role.
        for (int i = 0; i < list.size(); i++) {
            CHANNELS[i] = list.get(i).getTitleName();
        }
        // initFragment runs before the adapter is created, so the adapter receives the rebuilt
        // fragments.
        initFragment(list);
        mViewpager.setAdapter(new DetailFragmentAdapter(getSupportFragmentManager(), fragments, CHANNELS));
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from the label list, which has the same length as CHANNELS
                // and so matches the number of fragments.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.black));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_F73801));
                simplePagerTitleView.setOnClickListener(v -> {
                    mViewpager.setCurrentItem(index);
                });
                // The text size is parsed from a string resource, which must therefore hold a
                // number.
                simplePagerTitleView.setTextSize(Float.parseFloat(getResources().getString(R.string.title_size)));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(UIUtil.dip2px(context, 1));
                indicator.setMode(2);
                indicator.setYOffset(UIUtil.dip2px(context, 3));
                indicator.setLineHeight(3);
                indicator.setColors(getResources().getColor(R.color.color_F73801));
                return indicator;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mIndicator, mViewpager);
        // Returns to the page saved by onPageSelected; on the first load this is page 0.
        mViewpager.setCurrentItem(nowPosition);
    }

    /**
     * Needs at least three titles, since it reads indexes 0 to 2 without checking.
     */
    public void initFragment(List<TitleInfo> list) {
        // Clearing first keeps a repeated showTitle from adding fragments on top of the old ones.
        fragments.clear();
        OneFragment oneFragment = new OneFragment();
        TwoFragment twoFragment = new TwoFragment();
        ThreeFragment threeFragment = new ThreeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("titleId", list.get(0).getTitleId());
        oneFragment.setArguments(bundle);
        Bundle bundle2 = new Bundle();
        bundle2.putString("titleId", list.get(1).getTitleId());
        twoFragment.setArguments(bundle2);
        Bundle bundle3 = new Bundle();
        bundle3.putString("titleId", list.get(2).getTitleId());
        threeFragment.setArguments(bundle3);
        fragments.add(oneFragment);
        fragments.add(twoFragment);
        fragments.add(threeFragment);
        if (user == null || user.getRoleId() == GlobalConstant.USER_ROLE_ID) {
            FourFragment fourFragment = new FourFragment();
            Bundle bundle4 = new Bundle();
            // The fourth fragment receives the label at CHANNELS[3] as its titleId, not an id from
            // the title list.
            bundle4.putString("titleId", CHANNELS[3]);
            fourFragment.setArguments(bundle4);
            fragments.add(fourFragment);
        }

    }

    @Override
    public void showView(List<OnlineListInfo> listInfos) {

    }

    @Override
    public void turn2Next(List<OnlineListInfo> listInfos) {

    }

    /**
     * New arrays are built because the user's role, and so the tab count, may have changed since
     * initView.
     */
    public void refresh() {
        user = SpUtil.getUser();
        if (user == null || user.getRoleId() == GlobalConstant.USER_ROLE_ID) {
            CHANNELS = new String[]{"办事大厅", "司法为民", "便民服务", "我要咨询"};
        } else {
            CHANNELS = new String[]{"办事大厅", "司法为民", "便民服务",};
        }
        mDataList = Arrays.asList(CHANNELS);
        mPresenter.doGetOnlineTitleList(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Shows the district stored by the area picker, or an error label if none is stored.
        // initData then calls showLoc, which sets the label again from the ad code.
        if (!TextUtils.isEmpty(SpUtil.getData("District"))) {
            loc.setText(SpUtil.getData("District"));
        } else {
            loc.setText(getString(R.string.loc_err));
        }
        initData();
    }

    public void onBackPressed(View v) {
        super.onBackPressed();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_online;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(dataReceiver);
    }


    /**
     * Calls refresh when a "mainrefresh" broadcast arrives, while the activity is between initView
     * and onDestroy.
     */
    private class DataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("mainrefresh".equals(action)) {
                refresh();
            }
        }
    }

}
