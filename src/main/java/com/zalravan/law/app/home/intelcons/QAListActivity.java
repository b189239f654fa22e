/*
 * Shows a grid of consultation categories passed in the Intent's "data" list, under the title from
 * the "title" extra. Tapping an item that has a class URL opens OPQuestionActivity on that URL,
 * with a bar title cut from the URL after "&name=". An item without a class URL opens
 * QASecondListActivity with its class code and name instead, so that screen can fetch the next
 * level.
 */
package com.zalravan.law.app.home.intelcons;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.model.CalculatorMode;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.utils.image.ImageUtil;

import java.util.List;

public class QAListActivity extends BaseActivity {

    @BindView(R.id.listview)
    GridView listview;

    /**
     * Parcelable list from the launching Intent. It may be null, in which case the no-data view is
     * shown and no adapter is set.
     */
    private List<CalculatorMode> list;
    private ListAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_qa_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("title");
        //每个item的Bean对象
        list = getIntent().getParcelableArrayListExtra("data");
        ActionBarHelper.setupBar(this, title, false, null);
    }

    @Override
    protected void initData() {
        if (list != null) {
            adapter = new MyListAdapter();
            listview.setAdapter(adapter);
        } else {
            showNodata();
        }
    }

    @Override
    protected void addListener() {
        listview.setOnItemClickListener((adapterView, view, i, l) -> {
            // The grid position indexes list directly, because the adapter maps positions one to
            // one onto it.
            CalculatorMode mode = list.get(i);
            if (!TextUtils.isEmpty(mode.getClassUrl())) {
                String classUrl = mode.getClassUrl();
                Intent intent = new Intent(QAListActivity.this, OPQuestionActivity.class);
                // The title is everything after "&name="; for a URL ending in "&name=Labor" the
                // title is "Labor".
                intent.putExtra("title", classUrl.substring(classUrl.indexOf("&name=") + 6));
                intent.putExtra("url", mode.getClassUrl());
                startActivity(intent);
            } else {
                Intent intent = new Intent(QAListActivity.this, QASecondListActivity.class);
                intent.putExtra("classCode", mode.getClassCode());
                intent.putExtra("title", mode.getName());
                startActivity(intent);
            }
        });
    }

    /**
     * Reads straight from the activity's list, so it is only attached once list is known to be
     * non-null.
     */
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
            // A new item view is inflated for every position without reusing convertView, so each
            // call also starts a fresh icon load.
            View view = getLayoutInflater().inflate(R.layout.qa_item, null);
            ImageView icon = (ImageView) view.findViewById(R.id.icon);
            TextView title = (TextView) view.findViewById(R.id.title);
            CalculatorMode mode = list.get(position);
            ImageUtil.getImage(getContext(), mode.getIconUrl(), icon);
            title.setText(mode.getName());
            return view;
        }


    }


}
