/*
 * Shows a two-level category picker: first-level classes on the left and the second-level classes
 * of the selected one on the right, both fetched with HomePresenter.doGetClassList. The type field
 * tells showView whether a reply rebuilds both lists (the first load) or only the right one (after
 * a left tap). Second-level taps open QuestionListActivity, and a tap on parentPanel opens
 * ClassificationListActivity for the current first-level class.
 */
package com.zalravan.law.app.home.classification;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.OnClick;

import com.zalravan.law.R;
import com.zalravan.law.app.home.HomeContract;
import com.zalravan.law.app.home.HomePresenter;
import com.zalravan.law.app.home.model.BannerInfo;
import com.zalravan.law.app.home.model.ClassInfo;
import com.zalravan.law.app.home.model.HomeBtnInfo;
import com.zalravan.law.app.home.search.SearshActivity;
import com.zalravan.law.base.CommonActivity;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.model.SubjectClassMode;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.helper.ActionBarHelper;

import java.util.List;

public class ClassificationActivity extends CommonActivity<HomePresenter> implements HomeContract.View {

    private ListView listView, subListView;
    private TextView parentPanel;
    private MyAdapter myAdapter;
    private SubAdapter subAdapter;
    private List<ClassInfo> firstClass;
    private List<ClassInfo> secondClass;
    /**
     * "1" for the first load and "2" after a first-level tap; showView reads it when the reply
     * arrives, not when the request was sent.
     */
    private String type = "1";
    private String firstClassName;

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBarWithRightImage(this, getString(R.string.classificatoin), R.mipmap.search_white, v -> startActivity(new Intent(this, SearshActivity.class)), false, null);
        init();
    }

    private void init() {
        listView = findViewById(R.id.listView);
        subListView = findViewById(R.id.subListView);
        parentPanel = findViewById(R.id.parentPanel);
    }

    /**
     * Runs only from the first-load branch of showView, after myAdapter and secondClass are set:
     * it highlights row 0, whose second-level classes came with that first reply, and installs the
     * right-hand adapter and tap handler.
     */
    private void selectDefult() {
        myAdapter.setSelectedPosition(0);
        myAdapter.notifyDataSetInvalidated();
        subAdapter = new SubAdapter(getApplicationContext(),secondClass);
        subListView.setAdapter(subAdapter);
        // Passes the class under the keys QuestionListActivity reads; isFromClass true keeps that
        // screen from adding a menu image that reopens this one.
        subListView.setOnItemClickListener((parent, view, position, id) -> {
            subAdapter.setSelectedPosition(position);
            Intent intent = new Intent(this, QuestionListActivity.class);
            intent.putExtra("classCode",secondClass.get(position).getClassCode());
            intent.putExtra("title",secondClass.get(position).getClassName());
            intent.putExtra("isFromClass",true);
            intent.putExtra("areaCode", SpUtil.getAdCode());
            startActivity(intent);
        });
    }

    @Override
    protected void initData() {
        // Offline, nothing is requested and no adapter is ever created, so both lists stay empty.
        if(!NetWorkUtil.isNetConnected(MyApplication.getInstance())){
            showNetErr();
            return;
        }
        type = "1";
        showLoadingdialog();
        mPresenter.doGetClassList(null,null,type,SpUtil.getAdCode());
    }

    @Override
    protected void addListener() {
        // Sets type to "2" before requesting so the reply only replaces the right list; the header
        // text, the highlight and the firstClass fields used by turn2QuestList change at once,
        // before the reply arrives.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            type = "2";
            firstClassCode = firstClass.get(position).getClassCode();
            firstClassName = firstClass.get(position).getClassName();
            mPresenter.doGetClassList(null,firstClass.get(position).getClassCode(),type,SpUtil.getAdCode());
            parentPanel.setText(firstClass.get(position).getClassName());
            myAdapter.setSelectedPosition(position);
            myAdapter.notifyDataSetInvalidated();
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_classification;
    }

    @Override
    public void showBanner(List<BannerInfo> bannerInfos) {

    }

    @Override
    public void showView(List<HomeBtnInfo> homeBtnInfos) {
        dismissLoadingDialog();
        // The first reply must hold at least two groups: index 0 is the first-level list and index
        // 1 the second-level list of its first entry, and the first-level list must be non-empty
        // since entry 0 becomes the default.
        if(type.equals("1")){
            dismissLoadingDialog();
            firstClass = homeBtnInfos.get(0).getClassInfos();
            secondClass = homeBtnInfos.get(1).getClassInfos();
            firstClassCode = firstClass.get(0).getClassCode();
            firstClassName = firstClass.get(0).getClassName();
            parentPanel.setText(firstClass.get(0).getClassName());
            myAdapter = new MyAdapter(getApplicationContext(), firstClass);
            listView.setAdapter(myAdapter);
            selectDefult();
        }else{
            // A type "2" reply carries one group; a fresh adapter and listener are installed so
            // taps index into this new secondClass.
            secondClass = homeBtnInfos.get(0).getClassInfos();
            subAdapter = new SubAdapter(getApplicationContext(),secondClass);
            subListView.setAdapter(subAdapter);
            subListView.setOnItemClickListener((parent, view, position, id) -> {
                subAdapter.setSelectedPosition(position);
                Intent intent = new Intent(this, QuestionListActivity.class);
                intent.putExtra("classCode",secondClass.get(position).getClassCode());
                intent.putExtra("title",secondClass.get(position).getClassName());
                intent.putExtra("isFromClass",true);
                intent.putExtra("areaCode", SpUtil.getAdCode());
                startActivity(intent);
            });
        }

    }

    @Override
    public void showSubjcetClass(List<SubjectClassMode> classInfos) {

    }
    private String firstClassCode;
    /**
     * Wired by the generated view binding; uses the key "AdCode", which ClassificationListActivity
     * reads, not "areaCode".
     */
    @OnClick(R.id.parentPanel)
    public void turn2QuestList(){
        Intent intent = new Intent(this, ClassificationListActivity.class);
        intent.putExtra("classCode",firstClassCode);
        intent.putExtra("title",firstClassName);
        intent.putExtra("isFromClass",true);
        intent.putExtra("AdCode", SpUtil.getAdCode());
        startActivity(intent);
    }
}
