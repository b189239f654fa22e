/*
 * Runs the search screen, where a text field drives two lists: a history list read from DBUtils
 * and a result list filled by SearchPresenter. Typing reloads and shows the history. Pressing
 * Enter or tapping a history entry records the keyword and starts a search, which hides the
 * history, shows the loading dialog and asks for page 1. Loading more makes pageSize larger and
 * asks for page 1 again with the bigger size. The screen switches between results, history and the
 * no-data view by changing the visibility of mListView, contentFrame and viewNodata.
 */
package com.zalravan.law.app.home.search;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravan.law.R;
import com.zalravan.law.app.home.classification.QuestionListActivity;
import com.zalravan.law.app.home.details.QuestionDetailActivity;
import com.zalravan.law.base.BaseBean;
import com.zalravan.law.base.CommonActivity;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.ToastUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SearshActivity extends CommonActivity<SearchPresenter> implements SearchContract.View {

    @BindView(R.id.view_status)
    View mNotifyView;
    @BindView(R.id.searsh_button)
    ImageView searshButton;
    @BindView(R.id.searsh_edittext)
    EditText mSearshEt;
    @BindView(R.id.cancle_view)
    TextView mCancleView;
    @BindView(R.id.finish_tv)
    TextView mFinishTv;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.content_frame)
    LinearLayout contentFrame;
    @BindView(R.id.listview)
    RecyclerView mListView;
    @BindView(R.id.view_nodata)
    RelativeLayout viewNodata;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.refresh)
    PtrClassicFrameLayout mRefresh;

    private List<SearchResultInfo> mResultList=new ArrayList<>();
    /**
     * The number of rows asked for on page 1. It starts at GlobalConstant.PAGESIZE, grows by that
     * step on each load-more and is reset by every new search.
     */
    int pageSize = GlobalConstant.PAGESIZE;
    private String content;
    DBUtils db;
    private List<SearshMode> mList;
    private SearshAdapter mAdapter;

    private SearchResultAdapter mResultAdapter;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_searsh;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Below API 19 the status-bar spacer is hidden. From 19 up its height is set to the status
        // bar's height.
        if (Build.VERSION.SDK_INT < 19) {
            mNotifyView.setVisibility(View.GONE);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mNotifyView.getLayoutParams();
            layoutParams.height = getStatusBarHeight(getContext());
            mNotifyView.setLayoutParams(layoutParams);
        }
        mResultAdapter=new SearchResultAdapter(this,mResultList);
        recycler.setAdapter(mResultAdapter);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        recycler.setLayoutManager(manager);
        mSearshEt.addTextChangedListener(mWatcher);
        // Clearing the text fires the watcher, which brings the history list back.
        mCancleView.setOnClickListener(view -> mSearshEt.setText(""));

        mFinishTv.setOnClickListener(v -> {
            // From the history list this button closes the screen. From the no-data view it
            // reloads the history and shows it. While results are shown it switches back to the
            // history.
            if (contentFrame.getVisibility() == View.GONE) {
                if (mListView.getVisibility() == View.VISIBLE) {
                    finish();
                } else {
                    mList = db.findSearsh();
                    mAdapter.setlist(mList);
                    contentFrame.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    dismissNodata();
                }
            } else {
                mList = db.findSearsh();
                mAdapter.setlist(mList);
                contentFrame.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
            }
        });

        mSearshEt.setOnKeyListener((v, keyCode, event) -> {
            // Acts only on the key-down of Enter, so one press starts one search. Returning false
            // lets the field handle the key as usual.
            if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                // The text is checked after trimming, so a keyword made only of spaces shows the
                // hint toast instead of searching.
                content = mSearshEt.getText().toString().trim();
                if (content.equals("")) {
                    ToastUtil.show(getString(R.string.hint_search));
                } else {
                    doSearsh(content);
                }
            }
            return false;
        });
        db = new DBUtils(this);
        mList = db.findSearsh();
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SearshAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        // Tapping a history entry puts its text in the field with the cursor at the end and
        // searches it at once, which also moves it to the newest history position.
        mAdapter.setOnItemClickListener(con -> {
            content=con;
            mSearshEt.setText(con);
            mSearshEt.setSelection(mSearshEt.getText().length());
            doSearsh(content);
        });



    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind fills the @BindView fields through SearshActivity_ViewBinding and
        // throws if any bound view is missing from the layout.
        ButterKnife.bind(this);
    }


    @Override
    protected void initData() {
        // A search runs at start only when the field already holds text that is not blank.
        content=mSearshEt.getText().toString().trim();
        if (!content.equals("")) {
            getMoreData();
        }
    }

    @Override
    protected void addListener() {
        mRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Example: with a step of N, the first request asks for N rows. After one
                // load-more, pageSize is 2N and page 1 is requested again with 2N rows.
                pageSize+= GlobalConstant.PAGESIZE;
                getMoreData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }
        });

        mResultAdapter.setOnItemClickListener(content -> {
            // The name is stripped of the highlight tags. When the text has no "font", the name
            // is used as it is.
            String name=content.getClassName();
            if(content.getClassName().contains("font")){
                name = content.getClassName().replaceAll("<font color=\"#FF0000\">","");
                name=name.replaceAll("</font>","");
            }
            // Type 1 results open the question list for the saved area code, using the cleaned
            // name as the title. Other results need a non-null id and open the question detail;
            // without an id they show a toast and stop.
            if(content.getType()==1){
                Intent intent=new Intent(this, QuestionListActivity.class);
                intent.putExtra("areaCode", SpUtil.getAdCode());
                intent.putExtra("classCode",content.getId());
                intent.putExtra("title",name);
                startActivity(intent);
            }else {
                if(content.getId()==null) {
                    showShortToast(getString(R.string.id_null_pointer_exception));
                    return;
                }
                QuestionDetailActivity.start(this, name, content.getId());
            }
        });
    }

    private void getMoreData() {
        // When there is no connection the request is skipped. If results are already loaded only
        // the top error banner shows, otherwise the full network-error view shows, and either way
        // the loading dialog is dismissed.
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            mListView.setVisibility(View.GONE);
            if (mResultList.size() > 0) {
                showTopNetErr();
            } else {
                showNetErr();
            }
            dismissLoadingDialog();
            return;
        }
        // The field text is sent without trimming, always as page 1 with the current pageSize.
        mPresenter.doSearchResultList(1, pageSize, SpUtil.getAdCode(),mSearshEt.getText().toString());
    }

    //监听
    private TextWatcher mWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every change in the field reloads the history from the database and shows it. An
            // empty field hides the clear button and leaves the no-data state.
            mList = db.findSearsh();
            mAdapter.setlist(mList);
            mListView.setVisibility(View.VISIBLE);
            if (mSearshEt.getText().toString().equals("")) {
                mCancleView.setVisibility(View.INVISIBLE);
                dismissNodata();
            } else {
                mCancleView.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void showUnknowErr(Throwable err) {
        dismissLoadingDialog();
        mListView.setVisibility(View.GONE);
        contentFrame.setVisibility(View.GONE);
        viewNodata.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNodata() {
        dismissLoadingDialog();
        mListView.setVisibility(View.GONE);
        contentFrame.setVisibility(View.GONE);
        viewNodata.setVisibility(View.VISIBLE);
    }

    private void dismissNodata() {
        mListView.setVisibility(View.VISIBLE);
        contentFrame.setVisibility(View.VISIBLE);
        viewNodata.setVisibility(View.GONE);
    }

    @Override
    public void showSearchResult(BaseBean<List<SearchResultInfo>> result) {
        dismissLoadingDialog();
        mListView.setVisibility(View.GONE);
        // Null data is stored as an empty list so the later size checks have a list to work on. A
        // total of zero or null data shows the no-data view and skips the count text.
        mResultList = result.getData() != null ? result.getData() : new ArrayList<>();
        if (result.getTotal() == 0 || result.getData() == null) {
            err_layout.setVisibility(View.GONE);
            showNodata();
            return;
        }
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }

        // The total is wrapped in a red font tag and the text is rendered as HTML, so only the
        // number shows in red.
        String text = getString(R.string.find_sth)+"<font color='#FF0000'>"+result.getTotal()+"</font>"+getString(R.string.result);
       num.setText(Html.fromHtml(text));
        showView();
    }

    //    记录搜索历史并发起搜索
    private void doSearsh(String content) {
        // The history shows at most 10 entries. When it is full and the keyword is not among them,
        // the oldest one shown (index 9) is deleted before the insert.
        boolean inHistory = false;
        if (mList != null) {
            for (SearshMode mode : mList) {
                if (content.equals(mode.content)) {
                    inHistory = true;
                }
            }
        }
        // When the keyword is already in the history, insertSearsh removes its old row, so the
        // count stays the same without this deletion.
        if (mList != null && mList.size() == 10 && !inHistory) {
            db.deleteDBInof(mList.get(9).id);
        }
        db.insertSearsh(content);
        mListView.setVisibility(View.GONE);
        showLoadingdialog();
        dismissNodata();
        // A new search resets pageSize so the first request asks for one step of rows.
        pageSize = GlobalConstant.PAGESIZE;
        getMoreData();

    }

    public void showView() {
        dismissLoadingDialog();
        contentFrame.setVisibility(View.VISIBLE);

        // This check runs before setlist. If a load-more returned as many rows as the adapter
        // already shows, nothing new came back, so the footer switches to all-loaded.
        if (pageSize > GlobalConstant.PAGESIZE && mResultList.size() == mResultAdapter.getItemCount()) {
            mRefresh.loadAll();
        }


        mResultAdapter.setlist(mResultList);
        // When pageSize is above 15, the list scrolls to index pageSize minus one step. With a
        // step of N and pageSize 2N that is row N, the first of the newly loaded rows.
        if (pageSize > 15) {
            recycler.scrollToPosition(pageSize - GlobalConstant.PAGESIZE);
        }
    }
}
