/*
 * Shows manga entries as rows with a cover image, a title and a share icon, and opens
 * LandVideoActivity when a row is tapped. updateRes fills the list for a first page, and addRes
 * grows it for later pages; each redraws the whole list. A tap checks connectivity first: on wifi
 * the player starts at once with url, sharepath and title extras, on other networks the user is
 * asked, and offline only a toast appears.
 */
package com.zalravan.law.app.home.details.manga;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.app.home.details.ContentDetailInfo;
import com.zalravan.law.app.home.details.video.LandVideoActivity;
import com.zalravan.law.base.BaseViewHolder;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.ToastUtil;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.image.ImageUtil;
import com.zalravan.law.utils.share.ShareUtil;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 动漫相关adapter
 */
public class MangaAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Never null, because the constructor substitutes an empty list. A list passed in is kept by
     * reference, so updateRes and addRes change the caller's list too.
     */
    private List<ContentDetailInfo.DataBean> data;
    private ShareUtil mShareUtil;

    /**
     * Returns the live backing list, not a copy.
     */
    public List<ContentDetailInfo.DataBean> getData() {
        return data;
    }

    public MangaAdapter(Context context, List<ContentDetailInfo.DataBean> data, ShareUtil shareUtil) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        if (data != null) {
            this.data = data;
        } else {
            this.data = new ArrayList<>();
        }
        mShareUtil = shareUtil;
    }

    /**
     * Replaces all rows. A null or empty list is ignored, so it cannot clear rows already shown.
     */
    public void updateRes(List<ContentDetailInfo.DataBean> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows, e.g. 15 shown plus 15 new gives 30. Null or empty input
     * changes nothing.
     */
    public void addRes(List<ContentDetailInfo.DataBean> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        this.data.addAll(data);
        notifyDataSetChanged();
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing the parent still
        // gives the row its layout params.
        View view = inflater.inflate(R.layout.item_manga, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        ImageView iv_manga = holder.getView(R.id.iv_manga);
        TextView tv_manga_title = holder.getView(R.id.tv_manga_title);
        ImageView iv_manga_share = holder.getView(R.id.iv_manga_share);
        // throttleFirst keeps only the first tap in each one-second window, so a double tap starts
        // the player once.
        RxView.clicks(holder.itemView)
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(o -> {
                //点击进入全屏播放
                if (NetWorkUtil.isNetConnected(context)) {
                    if (NetWorkUtil.isWifiConnected(context)) {
                        //wifi可以播放视频
                        Intent mangaVideo = new Intent(context, LandVideoActivity.class);
                        mangaVideo.putExtra("url", data.get(position).getRelationPath());
                        mangaVideo.putExtra("sharepath", data.get(position).getSharePath());
                        mangaVideo.putExtra("title", data.get(position).getRelationName());
                        context.startActivity(mangaVideo);
                    } else {
                        //非wifi环境下弹出是否继续
                        DialogUtils.doubleBtnConfirm((Activity) context,
                            "当前是非WIFI环境，继续播放可能会被运营商收取网络费用",
                            "继续播放",
                            "取消",
                            () -> {
                                // Runs only when the continue button is chosen, since cancel gets
                                // a null action. The dialog call above needs the adapter's context
                                // to be an Activity.
                                Intent mangaVideo = new Intent(context, LandVideoActivity.class);
                                mangaVideo.putExtra("url", data.get(position).getRelationPath());
                                mangaVideo.putExtra("sharepath", data.get(position).getSharePath());
                                mangaVideo.putExtra("title", data.get(position).getRelationName());
                                context.startActivity(mangaVideo);
                            }, null);
                    }
                } else {
                    ToastUtil.show(context.getString(R.string.net_work_err_toast));
                }
            });
        ImageUtil.getImage(context, data.get(position).getImgPath(), iv_manga);
        tv_manga_title.setText(data.get(position).getRelationName());
        // Shares through the helper with a null view in the horizontal style. Nothing happens if
        // no helper was given.
        iv_manga_share.setOnClickListener((v) -> {
            if (mShareUtil != null) {
                mShareUtil.share(null, ShareUtil.HORIZONTAL,
                    data.get(position).getRelationName(),
                    data.get(position).getSharePath());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Equals data.size(), so an empty list yields zero rows.
        return data.size() > 0 ? data.size() : 0;
    }

    /**
     * Frees the share helper. MangaFragment calls this from onDestroy.
     */
    public void release() {
        if (mShareUtil != null) {
            mShareUtil.release();
        }
    }

}
