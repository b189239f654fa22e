/*
 * Shows one lawyer's profile, services and recent comments. initData reads the account, name and
 * image URL from the launching Intent and sets the title. loadData uses that account to fire a
 * detail request and a comment request side by side, and their callbacks fill the views
 * independently. showLawyer stores the lawyer and its service list, and because that list gets its
 * adapter only there, item clicks reaching openServiceDetail find servers and lawyerInfo already
 * set.
 */
package com.zalravan.law.app.lawyer.details;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.app.lawyer.details.comm.CommentActivity;
import com.zalravan.law.app.lawyer.details.comm.CommentAdapter;
import com.zalravan.law.app.lawyer.details.server.DrawnUpDocActivity;
import com.zalravan.law.app.lawyer.details.server.ServiceAdapter;
import com.zalravan.law.api.LawyerApi;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.common.ApiConstants;
import com.zalravan.law.model.CommentInfo;
import com.zalravan.law.model.LawyerInfo;
import com.zalravan.law.utils.NetworkUtils;
import com.zalravan.law.utils.NumberUtils;
import com.zalravan.law.utils.titlebar.TitleBarHelper;
import com.zalravan.law.utils.image.ImageLoader;
import com.zalravan.law.widget.NoScrollListview;

import java.util.List;

/**
 * 律师详情页面
 */

public class LayerDetailsActivity extends BaseActivity {
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.tag)
    TextView tag;
    @BindView(R.id.zhiye)
    TextView zhiye;
    @BindView(R.id.local)
    TextView local;
    @BindView(R.id.lvsuo)
    TextView lvsuo;
    @BindView(R.id.shanchang)
    TextView shanchang;
    @BindView(R.id.server_listview)
    NoScrollListview serverListview;
    @BindView(R.id.comment_listview)
    NoScrollListview commentListview;
    @BindView(R.id.haoping)
    TextView haoping;
    @BindView(R.id.fuwushu)
    TextView fuwushu;
    @BindView(R.id.auxin)
    TextView auxin;
    @BindView(R.id.more)
    TextView more;
    @BindView(R.id.intro)
    TextView intro;
    @BindView(R.id.content)
    ScrollView content;
    @BindView(R.id.server_nodata)
    ImageView serverNodata;
    @BindView(R.id.comment_nodata)
    ImageView commentNodata;
    /**
     * Lawyer account taken from the userAccount extra. It is the key for both requests and is
     * forwarded as lawyerAccount by both click handlers.
     */
    private String userAccount;
    private String lawyerName;
    /**
     * The icon is loaded from this extra, not from the detail response; the response's image URL
     * is only forwarded to the service screen.
     */
    private String imageUrl;
    private LawyerInfo lawyerInfo;
    /**
     * Set by showLawyer. openServiceDetail indexes it by the clicked position, which lines up
     * because the service adapter is built from this same list.
     */
    private List<LawyerInfo.ServersBean> servers;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_layer_details;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        userAccount = getIntent().getStringExtra("userAccount");
        lawyerName = getIntent().getStringExtra("lawyerName");
        imageUrl = getIntent().getStringExtra("imageUrl");
        TitleBarHelper.initTitleBar(this, lawyerName, false, null);
    }

    @Override
    protected void loadData() {
        // When offline, shows status view 1 and sends neither request.
        if (!NetworkUtils.isConnected(this)) {
            showStatusView(1);
            return;
        }
        showLoading();
        // Code 200 renders the lawyer, 301 shows status view 5, and any other code or a failed
        // call shows status view 2. The loading indicator is dismissed on every path.
        LawyerApi.getLawyerDetail(userAccount).subscribe(response -> {
            dismissLoading();
            if (response.getCode() == 200) {
                showLawyer(response.getData());
            } else if (response.getCode() == 301) {
                showStatusView(5);
            } else {
                showStatusView(2);
            }
        }, err -> {
            dismissLoading();
            showStatusView(2);
        });

        // Runs without waiting for the detail request. At most five comments are shown, and more
        // appears only when over five came back: 8 comments show the first 5 with more visible, 5
        // show all with more hidden, and 0 shows the no-data image. A non-200 code changes
        // nothing.
        LawyerApi.getCommentList(1, ApiConstants.PAGE_SIZE, userAccount).subscribe(response -> {
            if (response.getCode() == 200) {
                if (response.getData().size() == 0) {
                    commentNodata.setVisibility(View.VISIBLE);
                    more.setVisibility(View.GONE);
                } else {
                    if (response.getData().size() > 5) {
                        more.setVisibility(View.VISIBLE);
                    } else {
                        more.setVisibility(View.GONE);
                    }
                    List<CommentInfo> listData;
                    if (response.getData().size() > 5) {
                        // subList is a view backed by the response list, covering indexes 0 to 4.
                        listData = response.getData().subList(0, 5);
                    } else {
                        listData = response.getData();
                    }
                    CommentAdapter commentAdapter = new CommentAdapter(LayerDetailsActivity.this, listData);
                    commentListview.setAdapter(commentAdapter);
                }
            }
        }, err -> {
            // A failed request is treated like an empty result.
            commentNodata.setVisibility(View.VISIBLE);
            more.setVisibility(View.GONE);
        });
    }

    /**
     * Reveals the content area and fills the fields from the response; the score, done-service and
     * caring-index numbers pass through NumberUtils.format.
     */
    private void showLawyer(LawyerInfo lawyer) {
        content.setVisibility(View.VISIBLE);
        lawyerInfo = lawyer;
        // A null or empty URL skips loading, leaving the icon as laid out.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.load(this, imageUrl, icon, R.mipmap.ic_photo_square);
        }

        name.setText(lawyer.getLawyerName());
        // realType 0 gets the first fixed label; any other value gets the second.
        if (lawyer.getRealType() == 0) {
            tag.setText("执业律师");
        } else {
            tag.setText("法律顾问");
        }
        haoping.setText(NumberUtils.format(lawyer.getScore()));
        fuwushu.setText(NumberUtils.format(lawyer.getDoneService()));
        zhiye.setText("执业：" + lawyer.getPYear() + "年");
        auxin.setText(NumberUtils.format(lawyer.getCaringIndex()));
        local.setText("地区：" + lawyer.getArea());
        lvsuo.setText(lawyer.getLawfirm());
        if (TextUtils.isEmpty(lawyer.getFieldName())) {
            shanchang.setText("暂无");
        } else {
            shanchang.setText(lawyer.getFieldName());
        }
        intro.setText(lawyer.getLawyerDescribe());
        servers = lawyer.getServers();

        // With no services, only the no-data image is shown and no adapter is set, so no item
        // click can occur.
        if (servers.size() == 0) {
            serverNodata.setVisibility(View.VISIBLE);
        } else {
            serverNodata.setVisibility(View.GONE);
            ServiceAdapter serviceAdapter = new ServiceAdapter(LayerDetailsActivity.this, servers);
            serverListview.setAdapter(serviceAdapter);
        }
    }

    @Override
    protected void bindListeners() {
        more.setOnClickListener(v -> openCommentPage(v));

        serverListview.setOnItemClickListener((parent, view, position, id) -> {
            openServiceDetail(parent, view, position, id);
        });
    }

    private void openCommentPage(View v) {
        Intent intent = new Intent(this, CommentActivity.class);
        intent.putExtra("lawyerAccount", userAccount);
        startActivity(intent);
    }

    /**
     * Copies the clicked service's type, id, fee, unit and icon, plus the lawyer's name, realType
     * and image URL. Service id "1" gets type 0 and opens only when its lightFlag is 1, so with
     * lightFlag 0 the click does nothing. Every other id gets type 1 and always opens.
     */
    private void openServiceDetail(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, DrawnUpDocActivity.class);
        intent.putExtra("lawyerAccount", userAccount);
        intent.putExtra("title", servers.get(position).getServeType());
        intent.putExtra("serveId", servers.get(position).getServerId());
        intent.putExtra("strPrice", servers.get(position).getServeFee());
        intent.putExtra("strUnit", servers.get(position).getUnit());
        intent.putExtra("lawyerName", lawyerInfo.getLawyerName());
        intent.putExtra("realType", lawyerInfo.getRealType());
        intent.putExtra("lawyerIcon", lawyerInfo.getImageUrl());
        intent.putExtra("serIcon", servers.get(position).getServiceIcon());
        if (servers.get(position).getServerId().equals("1")) {
            intent.putExtra("type", 0);
            if (servers.get(position).getLightFlag() == 1) {
                startActivity(intent);
            }
        } else {
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }
}
