/*
 * Supplies the four share-target icons for the invite grid and dims each icon whose app is not
 * installed, re-checking on every bind. mData stays null until updateRes builds the icon array,
 * which the activity calls from onResume. Clicks pass through onClick to the listener with the
 * item's adapter position.
 */
package com.zalravan.law.app.mine.invitefriend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.base.BaseViewHolder;
import com.zalravan.law.utils.ButtonUtils;
import com.zalravan.law.utils.callback.OnItemClickListener;
import com.zalravan.law.utils.share.ShareUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class InviteWayAdapter extends RecyclerView.Adapter<BaseViewHolder> implements View.OnClickListener{

    /**
     * Icon resources in a fixed order: WEIXIN, QQ, WEIXIN_CIRCLE, QZONE. The activity's click
     * handler relies on that order.
     */
    private int[] mData;
    private Context mContext;
    private RecyclerView mRecyclerView;
    private ShareUtil mShareUtil;

    private OnItemClickListener listener;

    InviteWayAdapter(Context context,RecyclerView recyclerView,ShareUtil shareUtil){
        this.mContext = context;
        this.mRecyclerView = recyclerView;
        this.mShareUtil = shareUtil;
    }

    public void updateRes() {
        mData = null;
        // Rebuilt on every call so that notifyDataSetChanged re-binds all icons with fresh install
        // checks.
        mData = new int[]{R.mipmap.ic_invite_by_weixin,R.mipmap.ic_invite_by_qq,R.mipmap.ic_invite_by_weixin_circle,R.mipmap.ic_invite_by_qq_zone};
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_invite_way, viewGroup, false);
        // One click listener serves every item, and the position is looked up at click time.
        view.setOnClickListener(this);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewaHolder, int i) {
        ImageView image =(ImageView) baseViewaHolder.getView(R.id.image);
        image.setImageDrawable(mContext.getResources().getDrawable(mData[i]));

        //判断是否安装了QQ,显示可分享与否的提示,没安装，就变成暗色调
        if(i==1 || i==3){
            if(mShareUtil.isInstall(SHARE_MEDIA.QQ)) {
                image.setAlpha(1.0f);
            } else {
                image.setAlpha(0.3f);
            }
        }

        //是否安装了微信，显示分享可分享与否的提示
        if(i==0 || i==2){
            if(mShareUtil.isInstall(SHARE_MEDIA.WEIXIN)) {
                image.setAlpha(1.0f);
            } else {
                image.setAlpha(0.3f);
            }
        }

    }


    @Override
    public int getItemCount() {
        return mData.length;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (ButtonUtils.isFastClick()) {
            // Position comes from the RecyclerView the adapter was created with, so a click maps
            // to the current grid index.
            int position = mRecyclerView.getChildAdapterPosition(view);
            if (listener != null) {
                listener.onItemClick(position, view);
            }
        }

    }
}
