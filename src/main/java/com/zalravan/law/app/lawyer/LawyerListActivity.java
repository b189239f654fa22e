/*
 * Shows a paged, filterable list whose content depends on the stored user's role: lawyer-role
 * users get entrustment orders through LawyerPresenter and UserEntrustAdapter, and everyone else
 * gets lawyers through UserPresenter and LawyerAdapter, with a name search box. initView picks the
 * branch in showView() and subscribes to LawyerEvent on RxBus so an outside refresh reloads the
 * list. Every load goes through getData, which builds the query from the resolved area code, the
 * two filter tabs' selected positions (item2click, item3click), the search name and the shared
 * page counter. Pull-to-refresh, load-more, search and the filter tabs set page before calling
 * getData. The presenter callbacks replace the list on page 1 and append on later pages, and
 * showErrToast steps page back after a failed load.
 */
package com.zalravan.law.app.lawyer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.ChooseAreaActivity;
import com.zalravan.law.app.home.model.BannerInfo;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.lawyer.consult.FieldAdapter;
import com.zalravan.law.app.lawyer.sort.SelectAdapter;
import com.zalravan.law.app.mine.lawyer.bean.ServiceInfo;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.base.BaseBean;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.model.AreaInfo;
import com.zalravan.law.model.ConsultInfo;
import com.zalravan.law.model.EntrustmentInfo;
import com.zalravan.law.model.FieldInfo;
import com.zalravan.law.model.LawyerInfo;
import com.zalravan.law.model.eventbus.LawyerEvent;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.RxBus;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.ToastUtil;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.widget.ClearEditText;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @Package com.zalravan.law.app.lawyer
 * @decription <选择律师列表>
 */
public class LawyerListActivity extends BaseActivity implements LawyerContract.LawyerView, LawyerContract.UserView {

    private FieldAdapter filedAdapter;
    private SelectAdapter adapter1;
    @BindView(R.id.loc)
    TextView loc;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.ptr_classic)
    PtrClassicFrameLayout mRefresh;
    private RadioButton tab_rb_2;
    @BindView(R.id.tab_rg_menu)
    RadioGroup tabRgMenu;
    /**
     * 1-based page number shared by every load path; getData sends it, and showView(BaseBean) and
     * showEntrusView compare it with 1 to choose between replacing and appending.
     */
    private int page = 1;
    private LawyerPresenter mPresenter;
    private UserPresenter mUPresenter;
    private LawyerAdapter mAdapter;
    private UserEntrustAdapter mUserEntrustAdapter;
    private User user;
    private RxBus rxBus;
    @BindView(R.id.choice_item)
    ListView choiceItem;
    @BindView(R.id.choice_layout)
    RelativeLayout choiceLayout;
    @BindView(R.id.fieldgrid)
    GridView fieldGridview;
    /**
     * Positions into provinces and cityList that getData reads when those lists are set; both
     * start at 0, the first entry.
     */
    private int itemProvClick = 0;
    private int itemCityClick = 0;
    /**
     * Field list for the non-lawyer branch, with an "all" entry inserted at index 0 by
     * setFiledData, so grid positions and item2click index this list including that entry.
     */
    private List<FieldInfo> fieldData;
    /**
     * Service list for the lawyer branch, with an "all" entry at index 0 from setServerData.
     */
    private List<ServiceInfo.DataBean> mServerList;
    /**
     * Rebuilt from a string array each time the third tab opens; each entry's fieldId is its index
     * as text, which getData parses back into clientLevelId.
     */
    private List<FieldInfo> sortData;
    @BindView(R.id.mask)
    View mask;
    @BindView(R.id.et_search)
    ClearEditText etSearch;
    /**
     * -1 means nothing chosen in the second tab; otherwise a position in fieldData or mServerList
     * depending on role. item3click works the same way for sortData.
     */
    private int item2click = -1;
    private int item3click = -1;
    @BindView(R.id.nodata)
    TextView nodata;
    private List<AreaInfo.DataBean> provinces;
    private List<AreaInfo.DataBean> cityList;
    private List<AreaInfo.DataBean> parentArea;
    @BindView(R.id.searsh_container)
    RelativeLayout searshContainer;
    /**
     * Name filter sent only by the non-lawyer branch of getData; set on Enter and cleared when the
     * search box becomes empty.
     */
    private String strLawyerName = "";
    @BindView(R.id.tab_rb_2)
    RadioButton tabRb2;
    @BindView(R.id.tab_rb_3)
    RadioButton tabRb3;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_lawyer_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        View view_status = findViewById(R.id.view_status);
        RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams)
                view_status.getLayoutParams();
        // Sizes the spacer view to the status bar height so the content starts below it.
        Params.height = getStatusBarHeight(getContext());
        view_status.setLayoutParams(Params);
        tab_rb_2 = findViewById(R.id.tab_rb_2);
        // Read once here; showView, getData and the tab handlers branch on this user's role.
        user = SpUtil.getUser();
        page = 1;
        mRefresh.setLastUpdateTimeRelateObject(getContext());
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Must run before any getData call, because it creates the presenter that getData uses for
        // this role; the other presenter stays null.
        showView();
        rxBus = RxBus.getIntanceBus();
        // Any LawyerEvent with isRefresh true reloads from page 1 via initData; errors go to an
        // empty handler. Registering under this activity lets onDestroy remove the subscription.
        Disposable disposable = rxBus.doSubscribe(LawyerEvent.class, lawyerEvent -> {
            if (lawyerEvent.isRefresh()) {
                initData();
            }
        }, throwable -> {
        });
        rxBus.addSubscription(this, disposable);
        showLoc();
    }

    private void showView() {
        // A null user or any role other than LAWYER_ROLE_ID takes the lawyer-list branch with the
        // search box shown.
        if (user != null && user.getRoleId() == GlobalConstant.LAWYER_ROLE_ID) {
            mPresenter = new LawyerPresenter();
            mPresenter.setView(this);
            ActionBarHelper.setupBar(this, getString(R.string.find_entrust), false, null);

            mUserEntrustAdapter = new UserEntrustAdapter(getContext(), null);
            mRecycler.setAdapter(mUserEntrustAdapter);
            tab_rb_2.setText(getString(R.string.service));
            searshContainer.setVisibility(View.GONE);
        } else {
            mUPresenter = new UserPresenter();
            mUPresenter.setView(this);
            ActionBarHelper.setupBar(this, getString(R.string.find_lawyer), false, null);
            mAdapter = new LawyerAdapter(getContext(), null);
            mRecycler.setAdapter(mAdapter);
            tab_rb_2.setText(getString(R.string.good_at_field));
            searshContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        // Refreshes the location label before the network check; with no network it shows the
        // error and returns with page unchanged.
        showLoc();
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            showNetErr();
            return;
        }
        // The list stays hidden until a presenter callback makes it visible again.
        mRecycler.setVisibility(View.GONE);
        showLoadingdialog();
        page = 1;
        getData();
    }

    @Override
    protected void addListener() {
        // On Enter key-down, hides the keyboard and searches from page 1 with the trimmed text;
        // empty text only shows a hint toast. Returning false lets the key event continue to other
        // handlers.
        etSearch.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                strLawyerName = etSearch.getText().toString().trim();
                if (strLawyerName.equals("")) {
                    ToastUtil.show(getString(R.string.hint_search_key));
                } else {
                    page = 1;
                    getData();
                }
            }
            return false;
        });
        // Load-more increments page before fetching, and showErrToast decrements it if that
        // request fails; refresh always restarts at page 1.
        mRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                page++;
                getData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                getData();
            }
        });

        // Tapping the dim mask closes the filter panel without changing any selection.
        mask.setOnClickListener((v) -> {
            choiceLayout.setVisibility(View.GONE);
            mask.setVisibility(View.GONE);
        });

        //当输入框的内容发生变化时监听
        RxTextView.afterTextChangeEvents(etSearch).subscribe(new Consumer<TextViewAfterTextChangeEvent>() {
            @Override
            public void accept(@NonNull TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) throws Exception {
                if (textViewAfterTextChangeEvent.editable().length() == 0) {
                    strLawyerName = "";
                    nodata.setVisibility(View.GONE);
                    initData();
                }
            }
        });

        // throttleFirst ignores further clicks for one second after an accepted one. The chosen
        // area comes back through onActivityResult, which reloads the list.
        RxView.clicks(loc)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe((a) -> {
                    startActivityForResult(new Intent(getActivity(), ChooseAreaActivity.class), 0);
                });

        // Opens the filter panel with the mask and keeps both the list and the grid hidden until
        // the network reply arrives, then shows the list (lawyer branch) or the grid (other
        // users).
        RxView.clicks(tabRb2)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe((a) -> {
                    page = 1;
                    tabRb3.setChecked(false);
                    choiceLayout.setVisibility(View.VISIBLE);
                    fieldGridview.setVisibility(View.GONE);
                    choiceItem.setVisibility(View.GONE);
                    mask.setVisibility(View.VISIBLE);
                    if (user != null && user.getRoleId() == GlobalConstant.LAWYER_ROLE_ID) {
                        //律师端点开后获取服务
                        ApiFactory.doGetServerList(1)
                                .subscribe(listBaseBean -> {
                                    // Each open re-fetches the list and re-inserts the "all"
                                    // entry, then re-highlights the earlier item2click.
                                    mServerList = listBaseBean.getData();
                                    setServerData();
                                    adapter1 = new SelectAdapter(fieldData, mServerList, this, GlobalConstant.LAWYER_ROLE_ID);
                                    adapter1.setChoose(item2click);
                                    choiceItem.setAdapter(adapter1);
                                    choiceItem.setVisibility(View.VISIBLE);
                                }, throwable -> showShortToast(getString(R.string.net_work_err_toast)));

                        // Set before the request returns; a click reads mServerList and adapter1
                        // from the latest reply. item2click is stored before getData so the
                        // request uses the new choice, with page already reset to 1 when the tab
                        // opened.
                        choiceItem.setOnItemClickListener((parent, view, position, id) -> {
                            item2click = position;
                            getData();
                            tabRb2.setText(mServerList.get(position).getServiceName());
                            adapter1.setChoose(position);
                            choiceLayout.setVisibility(View.GONE);
                            mask.setVisibility(View.GONE);
                        });
                    } else {
                        // This local user shadows the field; userType stays "2" when no user is
                        // stored.
                        User user = SpUtil.getUser();
                        String userType = "2";
                        if (user != null) {
                            userType = user.getUserType() + "";
                        }
                        ApiFactory.doGetFieldList(userType)
                                .subscribe(listBaseBean -> {
                                    fieldData = listBaseBean.getData();
                                    setFiledData();
                                    filedAdapter = new FieldAdapter(this, fieldData);
                                    filedAdapter.setChoose(item2click);
                                    fieldGridview.setAdapter(filedAdapter);
                                    fieldGridview.setVisibility(View.VISIBLE);
                                }, throwable -> showShortToast(getString(R.string.net_work_err_toast)));

                        // Same order as the service list: store the position, reload, relabel the
                        // tab with the field name, highlight, close the panel.
                        fieldGridview.setOnItemClickListener((parent, view, position, id) -> {
                            item2click = position;
                            getData();
                            tabRb2.setText(fieldData.get(position).getFieldName());
                            filedAdapter.setChoose(position);
                            choiceLayout.setVisibility(View.GONE);
                            mask.setVisibility(View.GONE);
                        });
                    }
                });
        RxView.clicks(tabRb3)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe((a) -> {
                    page = 1;
                    tabRb2.setChecked(false);
                    choiceLayout.setVisibility(View.VISIBLE);
                    mask.setVisibility(View.VISIBLE);
                    fieldGridview.setVisibility(View.GONE);
                    choiceItem.setVisibility(View.VISIBLE);
                    String[] stringArray;
                    // Non-null users whose role is not USER_ROLE_ID get the choice2 options;
                    // others get choice1.
                    if (user != null && user.getRoleId() != GlobalConstant.USER_ROLE_ID) {
                        stringArray = getResources().getStringArray(R.array.choice2);
                    } else {
                        stringArray = getResources().getStringArray(R.array.choice1);
                    }

                    // Example: the third string gets fieldId "2", so choosing it makes getData
                    // send clientLevelId 2.
                    sortData = new ArrayList<>();
                    for (int i = 0; i < stringArray.length; i++) {
                        FieldInfo fieldInfo = new FieldInfo();
                        fieldInfo.setFieldName(stringArray[i]);
                        fieldInfo.setFieldId(i + "");
                        sortData.add(fieldInfo);
                    }


                    SelectAdapter adapter = new SelectAdapter(sortData, mServerList, this, GlobalConstant.USER_ROLE_ID);
                    adapter.setChoose(item3click);
                    choiceItem.setAdapter(adapter);

                    // The lambda keeps this open's stringArray and adapter, so the tab label
                    // matches the options currently shown.
                    choiceItem.setOnItemClickListener((parent, view, position, id) -> {
                        item3click = position;
                        getData();
                        tabRb3.setText(stringArray[position]);
                        adapter.setChoose(position);
                        choiceLayout.setVisibility(View.GONE);
                        mask.setVisibility(View.GONE);
                    });
                });
    }

    @Override
    public void showBanner(List<BannerInfo> bannerInfos) {
    }

    @Override
    public void showView(BaseBean<List<LawyerInfo>> data) {
        // Runs for every response, load-more included: a non-empty message is shown in the nodata
        // view, otherwise that view is hidden.
        if (!TextUtils.isEmpty(data.getMsg())) {
            nodata.setVisibility(View.VISIBLE);
            nodata.setText(data.getMsg());
        } else {
            nodata.setVisibility(View.GONE);
        }

        dismissLoadingDialog();
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
        List<LawyerInfo> res = data.getData();
        // Page 1 with no rows shows the empty state, otherwise replaces the adapter content. A
        // later page with no rows calls loadAll to mark the end; addRes then appends whatever
        // arrived.
        if (page == 1) {
            if (res.size() == 0) {
                showNodata();
            } else {
                dismissErr();
                mAdapter.updateRes(res);
                mRecycler.setVisibility(View.VISIBLE);
            }
        } else {
            mRecycler.setVisibility(View.VISIBLE);
            if (res.size() == 0) {
                mRefresh.loadAll();
            }
            mAdapter.addRes(res);
        }
    }

    @Override
    public void showEntrusView(List<EntrustmentInfo> data) {
        dismissLoadingDialog();
        dismissErr();
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
        if (page == 1) {
            if (data.size() == 0) {
                showNodata();
            } else {
                dismissErr();
                mRecycler.setVisibility(View.VISIBLE);
                mUserEntrustAdapter.updateRes(data);
            }
        } else {
            mRecycler.setVisibility(View.VISIBLE);
            if (data.size() == 0) {
                mRefresh.loadAll();
            }
            mUserEntrustAdapter.addRes(data);
        }
    }

    /**
     * 按所选地区及两个筛选项加载列表
     */
    private void getData() {
        // Area code precedence: selected city, then selected province, then the stored "AdCode",
        // then "000000", the value showLoc shows as the whole-country label. Example: cityList
        // null and an empty province code keep the stored AdCode.
        String districtCode = SpUtil.getData("AdCode");
        if (cityList != null && !TextUtils.isEmpty(cityList.get(itemCityClick).getAreaCode())) {
            districtCode = cityList.get(itemCityClick).getAreaCode();
        } else if (provinces != null && !TextUtils.isEmpty(provinces.get(itemProvClick).getAreaCode())) {
            districtCode = provinces.get(itemProvClick).getAreaCode();
        }
        if (TextUtils.isEmpty(districtCode)) {
            districtCode = "000000";
        }
        // Non-null users whose role is not USER_ROLE_ID load orders through mPresenter; all others
        // load lawyers through mUPresenter.
        if (user != null && user.getRoleId() != GlobalConstant.USER_ROLE_ID) {
            String serviceId = "";
            // serviceId stays empty when nothing is chosen or when the chosen entry's server id is
            // 0.
            if (item2click != -1 && mServerList != null){
                int server = mServerList.get(item2click).getServerId();
                if (server != 0)
                    serviceId = server + "";
            }
            int clientLevelId = 0;
            if (item3click != -1) {
                if (sortData != null) {
                    // clientLevelId is 0 both when nothing is chosen and when the first option is
                    // chosen.
                    clientLevelId = Integer.parseInt(sortData.get(item3click).getFieldId());
                }
            }
            mPresenter.doGetVOrderList(this, page, GlobalConstant.PAGESIZE, districtCode,
                    serviceId, clientLevelId, 1);
        } else {
            String fieldId = "";
            // The "all" entry at index 0 has an empty id, so choosing it sends the same fieldId as
            // choosing nothing.
            if (item2click != -1 && fieldData != null)
                fieldId = fieldData.get(item2click).getFieldId();
            int clientLevelId = 0;
            if (item3click != -1) {
                if (sortData != null) {
                    clientLevelId = Integer.parseInt(sortData.get(item3click).getFieldId());
                }
            }
            mUPresenter.doGetLawyerList(1, page, GlobalConstant.PAGESIZE, districtCode,
                    fieldId, clientLevelId, strLawyerName);
        }
    }

    /**
     * Inserts in place into fieldData, so grid positions line up with list indices; fieldData must
     * already hold the server reply.
     */
    private void setFiledData() {
        FieldInfo fieldInfo = new FieldInfo();
        fieldInfo.setFieldName(getString(R.string.the_all));
        fieldInfo.setFieldId("");
        fieldData.add(0, fieldInfo);
    }

    /**
     * Same "all" entry for the service list; only its name is set.
     */
    private void setServerData() {
        ServiceInfo.DataBean dataBean = new ServiceInfo.DataBean();
        dataBean.setServiceName(getString(R.string.the_all));
        mServerList.add(0, dataBean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the LawyerEvent subscription registered in initView.
        rxBus.unSubscribe(this);
    }

    @Override
    public void showConsult(ConsultInfo list) {

    }

    /**
     * The stored ad code "000000" shows the whole-country label; any other code shows the stored
     * "District" text.
     */
    public void showLoc() {
        if (SpUtil.getAdCode().equals("000000")) {
            loc.setText(getString(R.string.whole_country));
        } else {
            loc.setText(SpUtil.getData("District"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!TextUtils.isEmpty(SpUtil.getData("District"))) {
            loc.setText(SpUtil.getData("District"));
        } else {
            loc.setText(getString(R.string.loc_err));
        }
        initData();
    }

    @Override
    public void showErrToast() {
        ToastUtil.show(getString(R.string.net_work_err_toast));
        // Stepping back one page makes the next load-more request the same page again; page 1 is
        // never reduced.
        if (page > 1) page--;
        if (mRefresh != null) mRefresh.refreshComplete();
    }
}
