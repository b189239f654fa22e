/*
 * Three-level area picker for province, city and county. Each level has its own RecyclerView, and
 * only one is visible at a time. Area data comes from SpUtil's cache, or from the server when the
 * stored fetch time is judged stale or nothing is cached. Each list gets a local entry inserted at
 * index 0 meaning "whole nation" or "all", so a selected index of 0 means no narrower choice.
 * showNowLoc derives the location label, strNowLoc and areaCode from the three indices, and
 * confirm stores them, posts an AreaEvent and closes.
 */
package com.zalravan.law.app.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.adapter.AreaAdapter;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.model.AreaInfo;
import com.zalravan.law.model.eventbus.AreaEvent;
import com.zalravan.law.utils.RxBus;
import com.zalravan.law.utils.SizeUtils;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.TimeUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChooseAreaActivity extends BaseActivity {

    @BindView(R.id.province)
    TextView province;
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.county)
    TextView county;
    @BindView(R.id.recycler1)
    RecyclerView recycler1;
    @BindView(R.id.recycler2)
    RecyclerView recycler2;
    @BindView(R.id.recycler3)
    RecyclerView recycler3;
    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.nowloc)
    TextView nowloc;
    @BindView(R.id.choose)
    TextView choose;

    private List<AreaInfo.DataBean> provinces;
    private List<AreaInfo.DataBean> cityList;
    private List<AreaInfo.DataBean> countyList;
    private AreaInfo areaInfo;
    private AreaAdapter adapter1;
    private AreaAdapter adapter2;
    private AreaAdapter adapter3;

    /**
     * Indices into provinces, cityList and countyList. They start at 0, the inserted whole-nation
     * entry, and a deeper index is read only when the levels above it are non-zero.
     */
    private int provChoose;
    private int cityChoose;
    private int countyChoose;
    /**
     * strNowLoc starts as the stored "location" value, while areaCode is set only by showNowLoc.
     */
    private String strNowLoc, areaCode;

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBar(this, getString(R.string.choose_area), false, null);
        adapter1 = new AreaAdapter(this, null);
        adapter2 = new AreaAdapter(this, null);
        adapter3 = new AreaAdapter(this, null);
        recycler1.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler1.setAdapter(adapter1);
        recycler2.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler2.setAdapter(adapter2);
        recycler3.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler3.setAdapter(adapter3);

        strNowLoc = SpUtil.getData("location");
        if (!TextUtils.isEmpty(strNowLoc)) {
            nowloc.setText(getString(R.string.current_area) + strNowLoc);
        } else {
            nowloc.setText(getString(R.string.current_area_whole));
        }
    }

    @Override
    protected void addListener() {
        // Each throttleFirst ignores further clicks for one second after one is handled.
        RxView.clicks(confirm)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(c -> {
                    String cityName;
                    // With no province chosen, the code "000000" stands for the whole nation.
                    if (provChoose == 0) {
                        strNowLoc = getString(R.string.the_whole_nation);
                        cityName = getString(R.string.current_area_whole);
                        areaCode = "000000";
                    } else {
                        // When strNowLoc equals either of these resource strings, it is replaced
                        // by the city name if a county is selected, or else by the province name.
                        if (strNowLoc.equals(getString(R.string.the_city)) || strNowLoc.equals(getString(R.string.the_county))) {
                            if (countyChoose != 0) {//选择到了区级
                                strNowLoc = cityList.get(cityChoose).getAreaName();
                            } else {
                                strNowLoc = provinces.get(provChoose).getAreaName();
                            }
                        }
                        cityName = nowloc.getText().toString().replaceAll(getString(R.string.the_city), "").replace(getString(R.string.the_county), "");
                    }
                    SpUtil.setData("District", strNowLoc);
                    // Stores the label from index 3 on, so the label must have at least three
                    // characters or substring throws.
                    SpUtil.setData("location", cityName.substring(3, cityName.length()));
                    SpUtil.setData("AdCode", areaCode);
                    // Notifies RxBus subscribers that the area changed, then returns result 0 and
                    // closes.
                    RxBus.getIntanceBus().post(new AreaEvent(true));
                    setResult(0);
                    finish();
                });
        RxView.clicks(province)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(c -> {
                    showProvince();
                    showTextColor(1);
                });
        RxView.clicks(city)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(c -> {
                    showCity();
                    showTextColor(2);
                });
        RxView.clicks(county)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(c -> {
                    showCounty();
                    showTextColor(3);
                });
        adapter1.setItemClickListener(pos -> {
            String province_name = provinces.get(pos).getAreaName();
            // A different province resets the city and county selections and hides their tabs.
            // cityList is set to null so that showCity reloads the children of the new province.
            if (provChoose != pos) {
                city.setVisibility(View.GONE);
                county.setVisibility(View.GONE);
                provChoose = pos;
                province.setText(provinces.get(pos).getAreaName());
                cityList = null;
                cityChoose = 0;
                countyChoose = 0;
                adapter1.setChoosePos(pos);
            }
            // A real province moves on to its city list. The choose view stays hidden for names
            // containing the Hong Kong, Macao or Taiwan strings, and those names get a wider tab,
            // 200 dp instead of 85.
            if (pos != 0) {
                showCity();
                if (!(province_name.contains(getString(R.string.Hong_Kong))
                        || province_name.contains(getString(R.string.Macao))
                        || province_name.contains(getString(R.string.Taiwan)))) {
                    choose.setVisibility(View.VISIBLE);
                    province.setMaxWidth(SizeUtils.dip2px(this, 85));
                } else {
                    province.setMaxWidth(SizeUtils.dip2px(this, 200));
                    choose.setVisibility(View.GONE);
                }
            } else {
                adapter1.setChoosePos(pos);
                adapter1.notifyDataSetChanged();
                choose.setVisibility(View.GONE);
            }
            showNowLoc();
            province.setVisibility(View.VISIBLE);
            showTextColor(1);
        });
        adapter2.setItemClickListener(pos -> {
            // The same reset as for provinces, one level down. Nulling countyList makes showCounty
            // load the new city's children.
            if (cityChoose != pos) {
                county.setVisibility(View.GONE);
                cityChoose = pos;
                countyChoose = 0;
                countyList = null;
                adapter2.setChoosePos(pos);
            }

            if (pos != 0) {
                showCounty();
                choose.setVisibility(View.VISIBLE);
                city.setText(cityList.get(pos).getAreaName());
                city.setVisibility(View.VISIBLE);
            } else {
                city.setVisibility(View.GONE);
                adapter2.setChoosePos(pos);
                adapter2.notifyDataSetChanged();
                choose.setVisibility(View.GONE);
            }
            showNowLoc();
            showTextColor(2);
        });
        adapter3.setItemClickListener(pos -> {

            // A county is the last level, so the choice is recorded directly and updateRes redraws
            // the list with the new selection.
            countyChoose = pos;
            adapter3.setChoosePos(pos);
            adapter3.updateRes(countyList);
            if (pos != 0) {
                county.setText(countyList.get(pos).getAreaName());
                county.setVisibility(View.VISIBLE);
            } else {
                county.setVisibility(View.GONE);
            }
            choose.setVisibility(View.GONE);

            showNowLoc();
            showTextColor(3);
        });
    }

    /**
     * Index 1, 2 or 3 highlights the province, city or county tab and turns the other two black.
     * Any other value leaves the colors unchanged.
     */
    private void showTextColor(int index) {
        switch (index) {
            case 1:
                province.setTextColor(getResources().getColor(R.color.color_F94802));
                city.setTextColor(getResources().getColor(R.color.black));
                county.setTextColor(getResources().getColor(R.color.black));
                break;
            case 2:
                city.setTextColor(getResources().getColor(R.color.color_F94802));
                province.setTextColor(getResources().getColor(R.color.black));
                county.setTextColor(getResources().getColor(R.color.black));
                break;
            case 3:
                county.setTextColor(getResources().getColor(R.color.color_F94802));
                province.setTextColor(getResources().getColor(R.color.black));
                city.setTextColor(getResources().getColor(R.color.black));
                break;
        }
    }

    /**
     * The deepest non-zero index decides the result. Example: with provChoose 3, cityChoose 2 and
     * countyChoose 0, the label reads "province city" and areaCode is the code of cityList[2].
     */
    public void showNowLoc() {
        if (provChoose == 0) {
            strNowLoc = getString(R.string.the_whole_nation);
            nowloc.setText(getString(R.string.current_area_whole));
            areaCode = "000000";
        } else {
            if (cityChoose == 0) {
                strNowLoc = provinces.get(provChoose).getAreaName();
                nowloc.setText(getString(R.string.current_area) + strNowLoc + " ");
                areaCode = provinces.get(provChoose).getAreaCode();
            } else {
                if (countyChoose == 0) {
                    strNowLoc = cityList.get(cityChoose).getAreaName();
                    nowloc.setText(getString(R.string.current_area) + provinces.get(provChoose).getAreaName() + " " + cityList.get(cityChoose).getAreaName());
                    areaCode = cityList.get(cityChoose).getAreaCode();
                } else {
                    strNowLoc = countyList.get(countyChoose).getAreaName();
                    nowloc.setText(getString(R.string.current_area) + provinces.get(provChoose).getAreaName() + " " + cityList.get(cityChoose).getAreaName() + " " + countyList.get(countyChoose).getAreaName());
                    areaCode = countyList.get(countyChoose).getAreaCode();
                }
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choose_area;
    }

    @Override
    protected void initData() {
        areaInfo = SpUtil.getArea();
        // Fetches again when getGapCount on the stored insert time returns true or when no area
        // data is cached; otherwise the cache is used.
        if (TimeUtils.getGapCount(SpUtil.getLongByKey("inserttime")) || areaInfo == null) {
            getArea();
        } else {
            showProvince();
        }
    }

    public void getArea() {
        showLoadingdialog();
        // On success, the fetch time is recorded before caching so the staleness check in initData
        // has a time to compare. On failure, showErr(1) is shown and no list is displayed.
        ApiFactory.doGetAreaList("")
                .subscribe(data -> {
                    dismissLoadingDialog();
                    //记录获取时间，用于判断是否刷新本地保存数据
                    SpUtil.setData("inserttime", TimeUtils.getLongSystemTime());
                    areaInfo = data;
                    SpUtil.setArea(data);
                    showProvince();
                }, throwable -> {
                    dismissLoadingDialog();
                    showErr(1);
                });
    }

    /**
     * Needs areaInfo to be loaded. provinces is built only once, so the whole-nation entry is
     * inserted a single time.
     */
    public void showProvince() {
        if (provinces == null) {
            provinces = areaInfo.getData();
            addAllCountryData();
        }
        adapter1.setChoosePos(provChoose);
        recycler1.setVisibility(View.VISIBLE);
        recycler2.setVisibility(View.GONE);
        recycler3.setVisibility(View.GONE);
        adapter1.updateRes(provinces);

    }

    public void showCity() {
        if (cityList == null) {
            // Takes the children of areaInfo's data at provChoose, an index counted over provinces
            // with its inserted entry at 0.
            cityList = areaInfo.getData().get(provChoose).getChildren();
            addAllCityData();
        }
        adapter2.setChoosePos(cityChoose);
        adapter2.updateRes(cityList);
        recycler1.setVisibility(View.GONE);
        recycler2.setVisibility(View.VISIBLE);
        recycler3.setVisibility(View.GONE);
    }

    public void showCounty() {
        if (countyList == null) {
            countyList = cityList.get(cityChoose).getChildren();
            addAllData();
        }
        adapter3.setChoosePos(countyChoose);
        adapter3.updateRes(countyList);
        recycler1.setVisibility(View.GONE);
        recycler2.setVisibility(View.GONE);
        recycler3.setVisibility(View.VISIBLE);
    }

    private void addAllCountryData() {
        AreaInfo.DataBean areaInfo = new AreaInfo.DataBean();
        areaInfo.setAreaName(getString(R.string.the_whole_nation));
        provinces.add(0, areaInfo);
    }

    /**
     * Skips the insert when the first item already has the "all" name, so reloading the same
     * children list does not add a second one.
     */
    private void addAllCityData() {
        if (cityList.size() > 0 && cityList.get(0).getAreaName().equals(getString(R.string.the_all))) {
            return;
        }
        AreaInfo.DataBean areaInfo = new AreaInfo.DataBean();
        areaInfo.setAreaName(getString(R.string.the_all));
        cityList.add(0, areaInfo);
    }

    private void addAllData() {
        if (countyList.size() > 0 && countyList.get(0).getAreaName().equals(getString(R.string.the_all))) {
            return;
        }
        AreaInfo.DataBean areaInfo = new AreaInfo.DataBean();
        areaInfo.setAreaName(getString(R.string.the_all));
        countyList.add(0, areaInfo);
    }
}
