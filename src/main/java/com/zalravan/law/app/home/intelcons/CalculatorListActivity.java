/*
 * Shows a list of calculator-style entries handed over by the caller and opens the tapped entry in
 * the web view screen. initView reads the title and the parcelable "data" list from the launching
 * intent. initData attaches an adapter only when that list has entries, and the click listener
 * looks items up by position in the same list.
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
import com.zalravan.law.app.webViewJs.InteractionWebJsActivity;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.model.CalculatorMode;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.utils.image.ImageUtil;

import java.util.List;

/**
 * 计算器列表
 *
 */
public class CalculatorListActivity extends BaseActivity {

    @BindView(R.id.listview)
    ListView listview;

    private List<CalculatorMode> list;
    private ListAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_calculator_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Both extras come from the intent that MyListAdapter builds when a group icon is tapped;
        // the list is null when the "data" extra is missing or was null.
        String title = getIntent().getStringExtra("title");

        list = getIntent().getParcelableArrayListExtra("data");
        ActionBarHelper.setupBar(this, title, false, null);
    }

    @Override
    protected void initData() {
        // A null or empty list shows the no-data state and leaves the ListView without an adapter,
        // so no rows appear and no clicks can reach the listener.
        if (list != null && list.size() > 0) {
            adapter = new MyListAdapter();
            listview.setAdapter(adapter);
        }else{
            showNodata();
        }
    }

    @Override
    protected void addListener() {
        listview.setOnItemClickListener((adapterView, view, position, l) -> {
            CalculatorMode mode = list.get(position);
            // Entries with an empty or null URL are not opened; a short toast is shown instead.
            if(!TextUtils.isEmpty(mode.getUrl())){
                Intent intent = new Intent(CalculatorListActivity.this, InteractionWebJsActivity.class);
                intent.putExtra("url", mode.getUrl());
                intent.putExtra("title", mode.getName());
                startActivity(intent);
            }else{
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
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call and the passed-in view is not reused; the icon
            // is loaded from the entry's icon URL.
            View v = getLayoutInflater().inflate(R.layout.calculator_item, null);
            ImageView icon = v.findViewById(R.id.icon);
            TextView tv = v.findViewById(R.id.title);
            CalculatorMode mode = list.get(i);
            ImageUtil.getImage(CalculatorListActivity.this, list.get(i).getIconUrl(), icon);
            tv.setText(mode.getName());
            return v;
        }
    }
}
