/*
 * Shows a tabbed page whose tab set depends on the stored user's role. A null user, or one whose
 * role id equals GlobalConstant.USER_ROLE_ID, gets four tabs; any other user gets three. initView
 * picks the tab labels, and initData checks the network and asks the presenter for the title list.
 * showTitle then renames the tabs, builds one child fragment per tab and links a MagicIndicator to
 * the ViewPager. The location label opens ChooseAreaActivity, and the titles reload on return or
 * when the fragment is shown again with a changed stored area code. nowPosition keeps the selected
 * page so that a rebuild returns to it.
 */
package com.zalravan.law.app.online;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.app.MainActivity;
import com.zalravan.law.app.home.ChooseAreaActivity;
import com.zalravan.law.app.home.details.DetailFragmentAdapter;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.online.four.FourFragment;
import com.zalravan.law.app.online.one.OneFragment;
import com.zalravan.law.app.online.three.ThreeFragment;
import com.zalravan.law.app.online.two.TwoFragment;
import com.zalravan.law.base.CommonFragment;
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

@Deprecated
public class OnlineFragment extends CommonFragment<OnLinePresenter> implements OnLineContract.View {


    @BindView(R.id.loc)
    TextView loc;

    /**
     * Tab labels, 4 or 3 by role. initView and refresh replace the whole array, while showTitle
     * overwrites its entries in place with the titles from the server.
     */
    private String[] CHANNELS;
    /**
     * Child pages handed to DetailFragmentAdapter; initFragment clears and refills this list on
     * every showTitle, so pages never pile up across reloads.
     */
    private List<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.indicator_online)
    MagicIndicator mIndicator;
    @BindView(R.id.viewpager_online)
    ViewPager mViewpager;

    /**
     * Fixed-size list view over CHANNELS made by Arrays.asList, so the in-place writes in
     * showTitle also change the labels the navigator shows; each time CHANNELS is reassigned a new
     * asList call is needed, as initView and refresh do.
     */
    private List<String> mDataList;
    @BindView(R.id.content_ll)
    LinearLayout content_ll;
    /**
     * Area code last seen by onHiddenChanged, compared with the stored one to decide whether
     * showing the fragment again must reload.
     */
    private String areaCode = "000000";
    private User user;
    /**
     * Index of the last selected page, updated by the page listener and restored at the end of
     * showTitle.
     */
    private int nowPosition = 0;


    @Override
    protected void initView(View view) {
        //判断当前用户角色 tab 方式
        user = SpUtil.getUser();
        // A missing user is treated like the role USER_ROLE_ID and gets the fourth tab;
        // initFragment and refresh repeat this same test, so the three must agree.
        if (user == null || user.getRoleId() == GlobalConstant.USER_ROLE_ID) {
            CHANNELS = new String[]{"办事大厅", "司法为民", "便民服务", "我要咨询"};
        } else {
            CHANNELS = new String[]{"办事大厅", "司法为民", "便民服务"};
        }
        mDataList = Arrays.asList(CHANNELS);
        showLoc();
    }

    public void showLoc() {
        // getAdCode must not return null, since equals is called on it. When it equals the same
        // default string held in areaCode, a fixed label is shown instead of the stored district.
        if (SpUtil.getAdCode().equals("000000")) {
            loc.setText("全国");
        } else {
            loc.setText(SpUtil.getData("District"));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        String newAreaCode = SpUtil.getAdCode();
        // Example: hidden while the stored code is A, so areaCode becomes A; the area changes to B
        // elsewhere; shown again, A differs from B and initData reloads. With no change nothing
        // reloads.
        if (!hidden) {
            if (!areaCode.equals(newAreaCode)) {
                initData();
            } else {
                areaCode = newAreaCode;
            }
        } else {
            areaCode = newAreaCode;
        }
        // Runs on every branch so the label follows the stored area even when no reload happens.
        showLoc();
    }

    @Override
    public void initData() {
        showLoc();
        // The error view is cleared and the loading dialog shown first; with no network the error
        // view returns and the dialog is dismissed before leaving, so the presenter is only asked
        // while connected.
        dismissErr();
        showLoadingdialog();
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            showNetErr();
            dismissLoadingDialog();
            return;
        }
        mPresenter.doGetOnlineTitleList(getActivity());
        Log.e("111", "initData: " + nowPosition);
    }

    @Override
    protected void addListener() {

        // throttleFirst ignores further taps for one second after the first, so a quick double tap
        // opens ChooseAreaActivity once; onActivityResult reacts to any result, so request code 0
        // is not checked.
        RxView.clicks(loc).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            Intent intent = new Intent(getActivity(), ChooseAreaActivity.class);
            startActivityForResult(intent, 0);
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
        // Needs a MainActivity host because of the cast below. It also needs a list no longer than
        // CHANNELS, or the array write throws, and at least three entries for initFragment.
        // Example: three titles for a four-tab user overwrite labels 0 to 2 and keep the fixed
        // fourth label.
        content_ll.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).dismissLoadingDialog();
        for (int i = 0; i < list.size(); i++) {
            CHANNELS[i] = list.get(i).getTitleName();
        }
        initFragment(list);
        // A new adapter and navigator are built on every call, so a reload fully replaces the
        // previous pages and tab views.
        mViewpager.setAdapter(new DetailFragmentAdapter(getChildFragmentManager(), fragments, CHANNELS));
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Counts from mDataList, whose size follows the same role test that decides how
                // many fragments initFragment adds, so tabs and pages line up.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.black));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_F73801));
                // A tab tap moves the pager; the bind call below syncs the indicator the other way
                // as pages are swiped.
                simplePagerTitleView.setOnClickListener(v -> mViewpager.setCurrentItem(index));
                // The title_size string resource must parse as a float, or parseFloat throws
                // NumberFormatException.
                float size = Float.parseFloat(getResources().getString(R.string.title_size));
                simplePagerTitleView.setTextSize(size);
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(UIUtil.dip2px(context, 1));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                //线的位置设置
                indicator.setYOffset(UIUtil.dip2px(context, 3));
                indicator.setLineHeight(3);
                indicator.setColors(getResources().getColor(R.color.color_F73801));
                return indicator;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mIndicator, mViewpager);
        // Returns to the page that was selected before the rebuild rather than the first one.
        mViewpager.setCurrentItem(nowPosition);
    }

    @Override
    public void showView(List<OnlineListInfo> bean) {

    }

    @Override
    public void turn2Next(List<OnlineListInfo> li) {

    }

    /**
     * Pages one to three each get the id of list entries 0 to 2 under the key titleId. The fourth
     * page, added only under the same role test as initView, gets CHANNELS[3] under that key
     * instead.
     */
    public void initFragment(List<TitleInfo> titleInfoList) {
        fragments.clear();
        OneFragment oneFragment = new OneFragment();
        TwoFragment twoFragment = new TwoFragment();
        ThreeFragment threeFragment = new ThreeFragment();
        Bundle oneDate = new Bundle();
        oneDate.putString("titleId", titleInfoList.get(0).getTitleId());
        oneFragment.setArguments(oneDate);

        Bundle twoDate = new Bundle();
        twoDate.putString("titleId", titleInfoList.get(1).getTitleId());
        twoFragment.setArguments(twoDate);

        Bundle threeDate = new Bundle();
        threeDate.putString("titleId", titleInfoList.get(2).getTitleId());
        threeFragment.setArguments(threeDate);

        fragments.add(oneFragment);
        fragments.add(twoFragment);
        fragments.add(threeFragment);
        if (user == null || user.getRoleId() == GlobalConstant.USER_ROLE_ID) {
            FourFragment fourFragment = new FourFragment();
            Bundle fourDate = new Bundle();
            fourDate.putString("titleId", CHANNELS[3]);
            fourFragment.setArguments(fourDate);
            fragments.add(fourFragment);
        }
    }

    /**
     * 刷新页面
     */
    public void refresh() {
        //判断当前用户角色
        user = SpUtil.getUser();
        if (user == null || user.getRoleId() == GlobalConstant.USER_ROLE_ID) {
            CHANNELS = new String[]{"办事大厅", "司法为民", "便民服务", "我要咨询"};
        } else {
            CHANNELS = new String[]{"办事大厅", "司法为民", "便民服务"};
        }
        mDataList = Arrays.asList(CHANNELS);
        // Unlike initData, reloads without the network check, error reset or loading dialog.
        mPresenter.doGetOnlineTitleList(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request or result code, including a cancel. initData then calls showLoc,
        // which may replace the text set here, based on the stored area code.
        if (!TextUtils.isEmpty(SpUtil.getData("District"))) {
            loc.setText(SpUtil.getData("District"));
        } else {
            loc.setText(getString(R.string.loc_err));
        }
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_online;
    }
}
