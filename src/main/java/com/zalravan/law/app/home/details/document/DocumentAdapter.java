/*
 * Shows a list of downloadable documents, one row each with a title and a download label, and lets
 * a logged-in user download a file into GlobalConstant.DOCUMENT_SAVE_PATH. Whether a row counts as
 * downloaded is decided at bind time: a file named from the item's filtered title and download
 * path must exist there. A row tap goes through onClick, which maps the view to its adapter
 * position via the attached RecyclerView and calls the listener the fragment sets; a
 * download-label tap on an already saved file takes the same route. The fragment fills the list
 * with updateRes for the first page and addRes for later pages, and reads the public data list
 * back.
 */
package com.zalravan.law.app.home.details.document;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.details.ContentDetailInfo;
import com.zalravan.law.app.login.Login.LoginActivity;
import com.zalravan.law.base.BaseViewHolder;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.old.rxpermisssions.RxPermissions;
import com.zalravan.law.utils.ButtonUtils;
import com.zalravan.law.utils.FileUtil;
import com.zalravan.law.utils.PictureToast;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.ToastUtil;
import com.zalravan.law.utils.callback.OnItemClickListener;
import com.zalravan.law.utils.dialog.DialogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import zlc.season.rxdownload2.RxDownload;

class DocumentAdapter extends RecyclerView.Adapter<BaseViewHolder> implements View.OnClickListener {

    private LayoutInflater inflater;
    private OnItemClickListener listener;
    /**
     * Set in onAttachedToRecyclerView and read by onClick to turn a clicked row view back into its
     * adapter position.
     */
    private RecyclerView mRecyclerView;
    /**
     * Public so DocumentFragment can read every loaded item when it collects titles for the host
     * activity.
     */
    public List<ContentDetailInfo.DataBean> data;
    private Context context;

    DocumentAdapter(Context context, List<ContentDetailInfo.DataBean> data) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        // A non-null list is kept by reference, not copied, so updateRes and addRes change the
        // caller's list too. Null becomes a fresh empty list, so later calls never see null.
        if (data != null) {
            this.data = data;
        } else {
            this.data = new ArrayList<>();
        }

    }

    void updateRes(List<ContentDetailInfo.DataBean> newDatas) {
        // Null or empty input is ignored, so an empty refresh leaves the rows already shown.
        if (newDatas == null || newDatas.size() == 0) {
            return;
        }
        data.clear();
        data.addAll(newDatas);
        notifyDataSetChanged();
    }

    /**
     * Appends a further page. Like updateRes it skips null or empty input, and it redraws the
     * whole list rather than a range.
     */
    void addRes(List<ContentDetailInfo.DataBean> newDatas) {
        if (newDatas == null || newDatas.size() == 0) {
            return;
        }
        data.addAll(newDatas);
        notifyDataSetChanged();
    }

    ContentDetailInfo.DataBean getItem(int position) {
        return data.get(position);
    }

    void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_document, parent, false);
        // The row itself routes to this adapter's onClick; the download label gets its own
        // listener in onBindViewHolder.
        view.setOnClickListener(this);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        String name = FileUtil.stringFilter(data.get(position).getRelationName());
        // This name must match the one built in DocumentFragment and DocumentSendActivity. Both
        // call FileUtil.createFileName on the filtered title and the download path to find the
        // saved file.
        final String filenameTemp = FileUtil.createFileName(name, data.get(position).getDownloadPath());
        String filename = filenameTemp;
        final File zipFile = new File(GlobalConstant.DOCUMENT_SAVE_PATH + File.separator + filename);
        // isDownload is fixed at bind time and captured by the click listener below. It changes
        // only when the row is bound again, which the completion handler forces with
        // notifyDataSetChanged.
        boolean isDownload = zipFile.exists();//本地已经存在的文件
        TextView tvDocumentTitle = holder.getView(R.id.tv_document_title);
        final TextView tvDocumentDownload = holder.getView(R.id.tv_document_download);
        if (isDownload) {
            tvDocumentDownload.setText(R.string.download_complete);
        } else {
            tvDocumentDownload.setText(R.string.download);
        }
        tvDocumentTitle.setText(data.get(position).getRelationName());
        tvDocumentDownload.setOnClickListener(view -> {
            // Without a login, the tap opens LoginActivity instead of downloading.
            if (SpUtil.isLogin()) {
                if (!isDownload) {
                    // Casting context to Activity requires the adapter to be built with an
                    // Activity context.
                    RxPermissions rxPermissions = new RxPermissions((Activity) context);
                    rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(isGrant -> {
                                if (isGrant) {
                                    // The download runs on an IO thread, and progress, errors and
                                    // completion arrive on the main thread, so the label can be
                                    // set directly.
                                    RxDownload.getInstance(context)
                                            .download(data.get(position).getDownloadPath(), filename, GlobalConstant.DOCUMENT_SAVE_PATH)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(downloadStatus -> {
                                                        // Views are recycled, so progress is written only
                                                        // while this holder still shows the row that started
                                                        // the download. Otherwise another row's label would
                                                        // show this file's percentage.
                                                        if (holder.getAdapterPosition() == position) {
                                                            tvDocumentDownload.setText(downloadStatus.getPercent());
                                                        }
                                                    },
                                                    throwable -> {
                                                        // A failure shows a toast and leaves the label
                                                        // unchanged, so the user can tap again.
                                                        ToastUtil.show(R.string.download_fail, Toast.LENGTH_LONG);
                                                        Log.e("111", "onBindViewHolder: " + throwable.getMessage());
                                                    },
                                                    () -> {
                                                        // Rebinding every row re-runs the exists check, so
                                                        // this row switches to the downloaded branch.
                                                        notifyDataSetChanged();
                                                        if (holder.getAdapterPosition() == position) {
                                                            tvDocumentDownload.setText(R.string.download_complete);
                                                        }
                                                        // Stores a true flag keyed by the filtered title,
                                                        // the same string that forms the start of the file
                                                        // name.
                                                        SpUtil.setData(FileUtil.stringFilter(data.get(position).getRelationName()), true);
                                                        PictureToast.getToastDownload().ToastShow(context, null);
                                                        // Reports the finished download to the server with
                                                        // the item's relation id. Only codes 502 and 301
                                                        // produce a dialog with the server's message;
                                                        // request errors are only logged.
                                                        ApiFactory.doDownload(2, data.get(position).getRelationId()).subscribe(baseBean -> {
                                                            if (baseBean.getCode() == 502 || baseBean.getCode() == 301) {
                                                                DialogUtils.singleBtnDialog((Activity) context, baseBean.getMsg(), context.getString(R.string.confirm), baseBean.getCode());
                                                            }
                                                        }, error -> Log.e("111", "doDownload: " + error.getMessage()));
                                                    });
                                } else {
                                    ToastUtil.show(R.string.permission_deny);
                                }
                            });
                } else {
                    // An already saved file behaves like a tap on the row, going through the
                    // fast-click check and the fragment's listener.
                    onClick(holder.itemView);
                }

            } else {
                context.startActivity(new Intent(context, LoginActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always equals data.size(); data is never null because the constructor replaces null with
        // an empty list.
        return data.size() > 0 ? data.size() : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.mRecyclerView = recyclerView;
    }

    @Override
    public void onClick(View v) {
        // The listener is called only when ButtonUtils.isFastClick returns true.
        if (ButtonUtils.isFastClick()) {
            // The position is read at click time rather than captured at bind time, so it stays
            // correct after rows are appended.
            int position = mRecyclerView.getChildAdapterPosition(v);
            if (listener != null) {
                listener.onItemClick(position, v);
            }
        }
    }
}
