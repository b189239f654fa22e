/*
 * Lists the subcategories for the class code passed in the Intent, fetched from the server, and
 * opens a chosen one in OPQuestionActivity. initData checks connectivity and then requests the
 * consult list with the argument 2 and the class code. On success it stores the returned data and
 * attaches the adapter; on failure it shows the error. Items without a class URL show a toast
 * instead of opening a page.
 */
package com.zalravan.law.app.home.intelcons;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.model.Consult1Mode;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.utils.image.ImageUtil;

import java.util.List;

public class QASecondListActivity extends BaseActivity {

    @BindView(R.id.listview)
    ListView listview;

    /**
     * Filled only by a successful fetch and null until then; both the adapter and item clicks read
     * it.
     */
    private List<Consult1Mode> list;
    private ListAdapter adapter;
    private String classCode;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_calculator_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("title");
        classCode = getIntent().getStringExtra("classCode");
        ActionBarHelper.setupBar(this, title, false, null);
    }

    @Override
    protected void initData() {
        // The loading dialog is shown before the connectivity check, so the no-network branch must
        // dismiss it as well.
        showLoadingdialog();
        if (!NetWorkUtil.isNetConnected(getContext())) {
            showErr(1);
            dismissLoadingDialog();
        } else {
            // Both callbacks dismiss the loading dialog first, so it closes on success and on
            // failure alike.
            ApiFactory.doGetConsultList(2, classCode)
                    .subscribe(secondMode -> {
                                dismissLoadingDialog();
                                // Each successful fetch builds a new adapter rather than
                                // refreshing an existing one.
                                list = secondMode.getData();
                                adapter = new MyListAdapter();
                                listview.setAdapter(adapter);
                            },
                            throwable -> {
                                dismissLoadingDialog();
                                showUnknowErr(throwable);
                            });
        }
    }

    @Override
    protected void addListener() {
        listview.setOnItemClickListener((adapterView, view, i, l) -> {
            Consult1Mode mode = list.get(i);
            // Only items with a class URL open a web page, titled by their class name; the rest
            // get a notice that the consultation is still being built.
            if (!TextUtils.isEmpty(mode.getClassUrl())) {
                Intent intent = new Intent(QASecondListActivity.this, OPQuestionActivity.class);
                intent.putExtra("url", mode.getClassUrl());
                intent.putExtra("title", mode.getClassName());
                startActivity(intent);
            } else {
                showShortToast("该咨询正在建设中！");
            }
        });
    }

    class MyListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every row is inflated anew, ignoring convertView, and its icon load starts again.
            View view = getLayoutInflater().inflate(R.layout.calculator_item, null);
            ImageView icon = (ImageView) view.findViewById(R.id.icon);
            TextView title = (TextView) view.findViewById(R.id.title);
            Consult1Mode mode = list.get(position);
            ImageUtil.getImage(getContext(), mode.getClassIconUrl(), icon);
            title.setText(mode.getClassName());
            return view;
        }


    }


}
