/*
 * Lists the online service entries handed in by the caller and opens a web page for the tapped
 * entry. start() keeps the list in a static field and passes only the title in the intent, so
 * start() must run before the activity initialises. initView sets up the action bar, the adapter
 * and the click handler. initData then reads the static list, closes the screen if it is missing,
 * and fills the adapter through showView. A tap builds the detail URL with the channel code
 * appended and passes it, with the title and share and online links, to WebViewActivity.
 */
package com.zalravan.law.app.online;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.app.WebViewActivity;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.helper.ActionBarHelper;

import java.util.List;

/**
 * 网上办事点击进入查看
 */
public class OnLineListActivity extends BaseActivity {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private String className;

    private ListAdapter mAdapter;
    /**
     * The list is not put in the intent; start() stores it here, and any later start() overwrites
     * it for the next screen.
     */
    private static List<OnlineListInfo> listInfos;


    public static void start(Activity context, String name, List<OnlineListInfo> onlineListInfos) {
        Intent starter = new Intent(context, OnLineListActivity.class);
        starter.putExtra("className", name);
        listInfos = onlineListInfos;
        context.startActivity(starter);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The same extra serves as the action bar title.
        className = getIntent().getStringExtra("className");
        ActionBarHelper.setupBar(this, className, false, null);
        // The adapter starts with no data; showView fills it once initData runs.
        mAdapter = new ListAdapter(this, null);
        recycler.setAdapter(mAdapter);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // The position indexes the adapter's current data, so the data must not be replaced
        // between the tap and this lookup.
        mAdapter.setListener((position, id) -> {
            Intent intent = new Intent(OnLineListActivity.this, WebViewActivity.class);
            String url = mAdapter.getData().get(position).getDetailURL();
            String data;
            // The channel code is added as a new query parameter, or appended to an existing
            // query: "a/b" gives "a/b?channelCode=X", and "a/b?id=1" gives
            // "a/b?id=1&channelCode=X".
            if (url.contains("?")) {
                data = url + "&channelCode=" + GlobalConstant.CHANNEL_CODE;
            } else {
                data = url + "?channelCode=" + GlobalConstant.CHANNEL_CODE;
            }
            // The share link is the detail URL without the channel code.
            String shareUrl = mAdapter.getData().get(position).getDetailURL();
            // Both branches send the same extras: the title, the URL with the channel code, the
            // raw share URL, sharing turned on, and the online URL with its button label.
            if (TextUtils.isEmpty(data) || !NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
                if (TextUtils.isEmpty(data)) return;
                intent.putExtra("title", mAdapter.getData().get(position).getContentTitle());
                Log.e("getContentTitle", "getContentTitle: " + mAdapter.getData().get(position).getContentTitle());
                intent.putExtra("url", data);
                intent.putExtra("isShare", true);
                intent.putExtra("shareUrl", shareUrl);
                intent.putExtra("secondUrl", mAdapter.getData().get(position).getOnlineURL());
                intent.putExtra("secondBtn", getString(R.string.online_processing));
                startActivity(intent);
            } else {
                Log.e("getContentTitle", "getContentTitle: " + mAdapter.getData().get(position).getContentTitle());
                intent.putExtra("title", mAdapter.getData().get(position).getContentTitle());
                intent.putExtra("url", data);
                intent.putExtra("shareUrl", shareUrl);
                intent.putExtra("isShare", true);
                intent.putExtra("secondUrl", mAdapter.getData().get(position).getOnlineURL());
                intent.putExtra("secondBtn", getString(R.string.online_processing));
                startActivity(intent);
            }

        });

    }

    @Override
    protected void initData() {
        // A screen the system recreates after the process was killed has no list to show.
        if (listInfos == null) {
            finish();
            return;
        }
        showView(listInfos);
    }

    /**
     * With two or more entries, the adapter shows the classes of the second entry; with exactly
     * one, it shows those of the first. The list must not be empty.
     */
    public void showView(List<OnlineListInfo> listInfos) {
        if (listInfos.size() > 1) {
            mAdapter.updateRes(listInfos.get(1).getOnLineClass());
        } else {
            mAdapter.updateRes(listInfos.get(0).getOnLineClass());
        }
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_on_line_list;
    }
}
