/*
 * Loads the smart-consultation groups and fills each one with child entries through three chained
 * requests before showing them. initData fetches the groups, then getConsultList fetches
 * consultation categories and, through doOnNext, starts getCalculatorList, which fetches
 * calculator, document and penal entries and finally builds the adapter. All callbacks share the
 * list field, and children are attached to a group by comparing its name with a string resource.
 * The loading dialog stays up until getCalculatorList answers, initData gets a non-200 code, or a
 * request errors.
 */
package com.zalravan.law.app.home.intelcons;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.model.CalculatorMode;
import com.zalravan.law.model.Consult1Mode;
import com.zalravan.law.model.GameMode;
import com.zalravan.law.utils.MacUtil;
import com.zalravan.law.utils.helper.ActionBarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能咨询列表页
 *
 */
public class IntelConsListActivity extends BaseActivity {
    @BindView(R.id.listview)
    RecyclerView mRecycler;
    /**
     * Groups from the first request; getConsultList and getCalculatorList both iterate it, so
     * initData must have set it before they run.
     */
    private List<GameMode> list;
    private MyListAdapter adapter;

    /**
     * Child lists per group, kept between callbacks; each stays null until a response supplies it.
     */
    private List<CalculatorMode> mConsultList;
    private List<CalculatorMode> mCalculatorList;
    private List<CalculatorMode> mDocList;
    private List<CalculatorMode> mPenalList;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_intel_cons_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("title");
        ActionBarHelper.setupBar(this, title, false, null);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // adapter is still null at this point; the adapter that actually shows rows is attached in
        // getCalculatorList.
        mRecycler.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        mRecycler.setVisibility(View.VISIBLE);
        showLoadingdialog();
        ApiFactory.doGetGameList(GlobalConstant.MENU_CODE_INTE)
                .subscribe(data -> {
                    if (data.getCode() == 200) {
                        list = data.getData();
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        // An empty group list shows the no-data state and hides the list, but the
                        // chain still goes on to getConsultList.
                        if (list == null || list.size() == 0) {
                            showNodata();
                            mRecycler.setVisibility(View.GONE);
                        }
                        getConsultList();
                    } else {
                        // A non-200 code ends the chain here, so neither child request is made.
                        dismissLoadingDialog();
                        showNodata();
                        mRecycler.setVisibility(View.GONE);
                    }

                }, throwable -> {
                    dismissLoadingDialog();
                    showUnknowErr(throwable);
                    mRecycler.setVisibility(View.GONE);
                });

    }

    private void getCalculatorList() {
        ApiFactory.doGetUrl(MacUtil.getMac(this))
                .subscribe(data -> {
                    dismissLoadingDialog();
                    if (data.getCode() == 200) {
                        // When the code is not 200 or the calculator list is empty, the three
                        // fields keep their earlier values, which start null, and the matching
                        // groups get null children, which MyListAdapter shows as a header with no
                        // slots.
                        if (data.getData() != null && data.getData().size() > 0) {
                            mCalculatorList = data.getData();
                            mDocList = data.getDocData();
                            mPenalList = data.getPenalData();
                        }

                    }
                    // Example: a group whose name equals R.string.ai_wenshu gets mDocList; groups
                    // matching none of the three names keep whatever children they already had.
                    for (GameMode mode : list) {
                        if (getString(R.string.ai_tools).equals(mode.getGameName())) {
                            mode.setChildData(mCalculatorList);
                            continue;
                        }
                        if (getString(R.string.ai_wenshu).equals(mode.getGameName())) {
                            mode.setChildData(mDocList);
                            continue;
                        }
                        if (getString(R.string.ai_xingqi).equals(mode.getGameName())) {
                            mode.setChildData(mPenalList);
                            continue;
                        }
                    }
                    // The adapter copies the list but shares the GameMode objects, so children set
                    // on them later, such as the QA entries, appear when a row is next bound.
                    adapter = new MyListAdapter(this, list);
                    mRecycler.setAdapter(adapter);
                }, throwable -> {
                    dismissLoadingDialog();
                    showUnknowErr(throwable);
                    mRecycler.setVisibility(View.GONE);
                });

    }

    private void getConsultList() {
        // doOnNext calls getCalculatorList before the handler below runs for the same emission, so
        // the calculator request has already started when the QA children are attached.
        ApiFactory.doGetConsultList(1, "000")
                .doOnNext(a -> getCalculatorList())
                .subscribe(data -> {
                    mConsultList = new ArrayList<>();
                    for (Consult1Mode m : data.getData()) {
                        // Each category becomes a CalculatorMode; its class URL goes into both url
                        // and classUrl, and the QA click in MyListAdapter reads classUrl.
                        CalculatorMode m1 = new CalculatorMode();
                        m1.setName(m.getClassName());
                        m1.setUrl(m.getClassUrl());
                        m1.setClassCode(m.getClassCode());
                        m1.setIconUrl(m.getClassIconUrl());
                        m1.setClassUrl(m.getClassUrl());
                        mConsultList.add(m1);
                    }
                    for (GameMode e : list) {
                        if (getString(R.string.ai_qa).equals(e.getGameName())) {
                            e.setChildData(mConsultList);
                            // The return leaves the handler after the first group named as
                            // R.string.ai_qa, so only that group receives the consult entries.
                            return;
                        }
                    }
                }, throwable -> {
                    dismissLoadingDialog();
                    showUnknowErr(throwable);
                    mRecycler.setVisibility(View.GONE);
                });

    }

    @Override
    protected void addListener() {

    }

}
