/*
 * Runs the keyword search screen, switching between a list of saved keywords and a tabbed result
 * area. A keyword submitted by the keyboard's Enter key or by tapping a history row goes through
 * doSearch, which records it with DBUtils and then calls getData. getData checks the network and
 * clears the old tabs, and getSubjectClassList fetches the subject classes, prepends an "all"
 * entry and builds one SearchListFragment per class, each with the same keyword. Any edit to the
 * text field switches back to the history list, and the cancel button either returns to history or
 * closes the screen.
 */
package com.zalravan.law.app.home.subject.search;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.home.subject.adapter.MyPagerAdapter;
import com.zalravan.law.app.home.subject.search.adapter.SunjectSearchHistoryAdapter;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.model.SubjectClassMode;
import com.zalravan.law.model.SubjectSearchHistoryMode;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.widget.MyViewPager;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SubjectSearchActivity extends BaseActivity {

    private final String TAG = SubjectSearchActivity.class.getSimpleName();
    @BindView(R.id.view_status)
    View mNotifyView;
    @BindView(R.id.search_edittext)
    EditText mSearchEt;
    @BindView(R.id.tv_delete_txt)
    TextView mDeleteTxt;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.search_result_container)
    LinearLayout searchResultContainer;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    MyViewPager viewPager;
    @BindView(R.id.recycler_history)
    RecyclerView recyclerHistory;
    private SunjectSearchHistoryAdapter historyAdapter;

    /**
     * Opened once in initView; every history read and write goes through it.
     */
    private DBUtils db;
    /**
     * Last list read from the database, newest first and at most ten entries; doSearch uses it to
     * decide whether the oldest entry must go.
     */
    private List<SubjectSearchHistoryMode> mHistoryList;
    private String searchKey;
    private String classCode;
    /**
     * tabNames, tabClassCodes and mFragments are filled in parallel, one entry per tab in tab
     * order, and cleared together in getData.
     */
    private ArrayList<String> tabNames = new ArrayList<>();
    private ArrayList<String> tabClassCodes = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Holds only the latest class-list request; onDestroy disposes it.
     */
    private Disposable disposable;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_subject_search;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        classCode = getIntent().getStringExtra("classCode");
        // Below KitKat the status-bar spacer is hidden; from KitKat on it is sized to the status
        // bar height so the content starts below the bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            mNotifyView.setVisibility(View.GONE);
        } else {
            LinearLayout.LayoutParams viewParams = (LinearLayout.LayoutParams) mNotifyView.getLayoutParams();
            viewParams.height = getStatusBarHeight(getContext());
            mNotifyView.setLayoutParams(viewParams);
        }

        // On opening, the saved history is shown and the result area is hidden.
        db = new DBUtils(this);
        mHistoryList = db.findSearch();
        recyclerHistory.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new SunjectSearchHistoryAdapter(mHistoryList);
        recyclerHistory.setAdapter(historyAdapter);
        recyclerHistory.setVisibility(View.VISIBLE);
        searchResultContainer.setVisibility(View.GONE);

        tabLayout.setSelectedTabIndicator(new IndicatorDrawable(30));
    }

    @Override
    protected void initData() {
        // A search runs at start only if the field already holds text that is not blank once
        // trimmed.
        searchKey = mSearchEt.getText().toString().trim();
        if (!searchKey.equals("")) {
            getData();
        }
    }

    @Override
    protected void addListener() {
        mSearchEt.addTextChangedListener(mWatcher);

        mDeleteTxt.setOnClickListener(v -> {
            mSearchEt.setText("");
        });

        mTvCancel.setOnClickListener(v -> {
            // When the history list is visible, cancel closes the screen; otherwise it reloads the
            // history, shows it and hides the results and any error view.
            if (searchResultContainer.getVisibility() == View.GONE
                    || err_layout.getVisibility() == View.GONE) {

                if (recyclerHistory.getVisibility() == View.VISIBLE) {
                    finish();
                } else {
                    mHistoryList = db.findSearch();
                    historyAdapter.setNewData(mHistoryList);
                    recyclerHistory.setVisibility(View.VISIBLE);
                    searchResultContainer.setVisibility(View.GONE);
                    dismissErr();
                }
            } else {
                //用户点了搜索之后
                mHistoryList = db.findSearch();
                historyAdapter.setNewData(mHistoryList);
                recyclerHistory.setVisibility(View.VISIBLE);
                searchResultContainer.setVisibility(View.GONE);
                dismissErr();
            }
        });

        //键盘监听
        mSearchEt.setOnKeyListener((v, keyCode, event) -> {
            // Only the key-down half of Enter starts a search, so one press does not search twice;
            // returning false lets the field receive the event as well.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                //隐藏软件盘
                ((InputMethodManager) getSystemService(
                        INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS
                );

                searchKey = mSearchEt.getText().toString().trim();
                if (searchKey.equals("")) {
                    showShortToast(getString(R.string.hint_search));
                } else {
                    doSearch();
                }
            }
            return false;
        });

        // The delete icon removes the row from the database by its id and from the adapter,
        // without reloading the list.
        historyAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_delete) {
                SubjectSearchHistoryMode itemData = historyAdapter.getData().get(position);
                db.deleteDBInof(itemData.id);
                historyAdapter.remove(position);
            }
        });
        historyAdapter.setOnItemClickListener((adapter, view, position) -> {
            SubjectSearchHistoryMode itemData = historyAdapter.getData().get(position);
            searchKey = itemData.content;
            // setText fires the text watcher, which switches back to history for a moment before
            // doSearch brings the results back; the cursor is then moved after the inserted
            // keyword.
            mSearchEt.setText(searchKey);
            mSearchEt.setSelection(mSearchEt.getText().length());
            doSearch();
        });
    }

    private void doSearch() {
        // History is held to ten entries: when ten are shown and the key is not among them, the
        // oldest (last in the newest-first list) is deleted before the insert.
        boolean inHistory = false;
        if (mHistoryList != null) {
            for (SubjectSearchHistoryMode item : mHistoryList) {
                if (searchKey.equals(item.content)) {
                    inHistory = true;
                }
            }
        }
        if (mHistoryList != null && mHistoryList.size() == 10 && !inHistory) {
            db.deleteDBInof(mHistoryList.get(mHistoryList.size() - 1).id);
        }
        // A key already in the history needs no prior delete, because insertSearch's deDuplicate
        // removes its old row and the count stays the same.
        db.insertSearch(searchKey);
        getData();
    }

    private final TextWatcher mWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every change, including a setText from code, reloads the history and hides results
            // and errors, so results stay visible only until the next edit.
            mHistoryList = db.findSearch();
            historyAdapter.setNewData(mHistoryList);
            recyclerHistory.setVisibility(View.VISIBLE);
            searchResultContainer.setVisibility(View.GONE);
            dismissErr();
            // The clear button is made INVISIBLE rather than GONE while the field is empty, so it
            // keeps its space in the layout.
            if (mSearchEt.getText().toString().equals("")) {
                mDeleteTxt.setVisibility(View.INVISIBLE);
            } else {
                mDeleteTxt.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private void getData() {
        showLoadingdialog();
        // Offline, both history and results are hidden and only the network error view is shown.
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            dismissLoadingDialog();
            recyclerHistory.setVisibility(View.GONE);
            searchResultContainer.setVisibility(View.GONE);
            showErr(ERROR_NET);
            return;
        }

        // Cleared before the request so that a new search builds its tabs from scratch instead of
        // adding them to the previous search's tabs.
        tabClassCodes.clear();
        tabNames.clear();
        mFragments.clear();
        tabLayout.removeAllTabs();
        getSubjectClassList();
    }

    public void getSubjectClassList() {
        User user = SpUtil.getUser();
        String interestIds = "";
        if (user != null) {
            List<User.Interest> list = user.getInterest();
            if (list != null && list.size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    if (i == list.size() - 1) {
                        stringBuilder.append(list.get(i).getInterestId());
                    } else {
                        stringBuilder.append(list.get(i).getInterestId());
                        stringBuilder.append(",");
                    }
                }
                interestIds = stringBuilder.toString();
            }
        }

        // Requests the first page of up to ten classes for the screen's classCode, filtered by
        // region code and by the interest ids, which are joined with commas (e.g. "3,7,9") or left
        // empty when there are none.
        disposable = ApiFactory.doGetSubjectClassList(SpUtil.getAdCode(), 1, 10, classCode, interestIds)
                .doFinally(() -> Log.d(TAG, "getSubjectClassList: doFinally"))
                .subscribe(result -> {
                    Log.d(TAG, "getSubjectClassList: onNext");
                    List<SubjectClassMode> list = result.getData();
                    // A code other than 200, a null list or an empty list all count as failure and
                    // show the unknown-error view.
                    if (result.getCode() == 200 && list != null && !list.isEmpty()) {
                        // The prepended entry carries the class code the screen was opened with
                        // and is labelled "all", so three returned classes give four tabs.
                        SubjectClassMode allItem = new SubjectClassMode();
                        allItem.setClassCode(classCode);
                        allItem.setClassName(getString(R.string.the_all));
                        list.add(0, allItem);

                        for (SubjectClassMode classModel : list) {
                            tabClassCodes.add(classModel.getClassCode());
                            tabNames.add(classModel.getClassName());
                            mFragments.add(SearchListFragment.newInstance(classModel.getClassCode(), searchKey));
                        }

                        // A new pager adapter takes the fresh fragments; setupWithViewPager
                        // creates the tabs from it, and the loop then labels each tab from
                        // tabNames and selects the first one.
                        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), mFragments));
                        tabLayout.setupWithViewPager(viewPager);
                        for (int i = 0; i < tabNames.size(); i++) {
                            TabLayout.Tab tab = tabLayout.getTabAt(i);
                            tab.setText(tabNames.get(i));
                            if (i == 0) {
                                tab.select();
                            }
                        }

                        // The results are revealed and the loading dialog closed only after every
                        // tab is built.
                        searchResultContainer.setVisibility(View.VISIBLE);
                        recyclerHistory.setVisibility(View.GONE);
                        dismissErr();
                        dismissLoadingDialog();
                    } else {
                        recyclerHistory.setVisibility(View.GONE);
                        searchResultContainer.setVisibility(View.GONE);
                        showErr(ERROR_UNKNOW);
                        dismissLoadingDialog();
                    }
                }, throwable -> {
                    Log.d(TAG, "getSubjectClassList: throwable");
                    throwable.printStackTrace();
                    recyclerHistory.setVisibility(View.GONE);
                    searchResultContainer.setVisibility(View.GONE);
                    showErr(throwable);
                    dismissLoadingDialog();
                }, () -> {
                    Log.d(TAG, "getSubjectClassList: onComlete");
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the pending class-list request stops its callbacks from touching the destroyed
        // activity.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
