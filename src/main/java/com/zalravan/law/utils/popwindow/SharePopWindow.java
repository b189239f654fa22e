/*
 * Builds a share chooser: it inflates a grid of five share targets, each pairing a label with an
 * icon, and forwards taps to a ShareListener. The constructor must call initView before
 * initPopwindow, because shareView is only inflated inside initView. A grid tap first reports
 * onHandlerBack through setOnCance and then passes the tapped ShareInfo to onItemListener. The
 * cancel text instead sets the activity window's alpha back to 1 and dismisses.
 */
package com.zalravan.law.utils.popwindow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.zalravan.law.R;
import com.zalravan.law.utils.share.ShareAdapter;
import com.zalravan.law.utils.share.ShareInfo;
import com.zalravan.law.utils.share.ShareListener;

import java.util.ArrayList;
import java.util.List;

public class SharePopWindow extends BasePopWindow implements AdapterView.OnItemClickListener {

    private GridView pop_share;
    private TextView tv_pop_share_cancel;
    private ShareListener listener;
    private View shareView;
    /**
     * Labels and icons are matched by index, so both arrays must keep the same order, and textStr
     * must be at least as long as imagesId.
     */
    private String[] textStr = {"朋友圈", "微信", "QQ空间", "QQ", "新浪微博"};
    private int[] imagesId = {R.mipmap.ssdk_oks_classic_wechatmoments,R.mipmap.ssdk_oks_classic_wechat,R.mipmap.ssdk_oks_classic_qzone,R.mipmap.ssdk_oks_classic_qq,R.mipmap.ssdk_oks_classic_sinaweibo};
    private List<ShareInfo> listShareInfo = new ArrayList<>();
    private WindowManager.LayoutParams params;

    public SharePopWindow(Activity activity, ShareListener<ShareInfo> listener) {
        super(activity);
        initView(activity, listener);
        initPopwindow(shareView);
    }


    /**
     * @param activity
     * @param listener 自定义监听事件等传递参数
     */
    private void initView(final Activity activity, ShareListener<ShareInfo> listener) {
        // Keeps the activity window's attributes object so the cancel handler can later write it
        // back with alpha set to 1.
        params = activity.getWindow().getAttributes();
        // A null listener leaves the field null; every later call through it is guarded by a null
        // check.
        if (listener != null) {
            this.listener = listener;
        }
        //获取xml布局
        LayoutInflater mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        shareView = mInflater.inflate(R.layout.pop_share, null);
        pop_share = shareView.findViewById(R.id.gv_share);
        tv_pop_share_cancel = shareView.findViewById(R.id.tv_pop_share_cancel);
        initData();
        ShareAdapter adapter = new ShareAdapter(activity, listShareInfo);
        pop_share.setAdapter(adapter);
        pop_share.setOnItemClickListener(this);
        tv_pop_share_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
                dismiss();
            }
        });
    }

    private void initData() {
        // The loop runs over imagesId.length, so for example index 3 builds an entry holding the
        // fourth label with the fourth icon.
        for (int i = 0 ; i < imagesId.length ; i++){
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setShowName(textStr[i]);
            shareInfo.setImageId(imagesId[i]);
            listShareInfo.add(shareInfo);
        }
    }


    @Override
    public void setOnCance() {
        if (listener != null) {
            listener.onHandlerBack();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        setOnCance();
        // position indexes listShareInfo directly, which lines up because the adapter was built
        // from that same list.
        if (listShareInfo.size() > 0 && listener != null) {
            listener.onItemListener(parent, view, position, id, listShareInfo.get(position));
        }
    }
}
