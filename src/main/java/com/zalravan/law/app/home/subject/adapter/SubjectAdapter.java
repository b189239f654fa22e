/*
 * Binds each subject row of the home list: a title, an icon and a nested RecyclerView of that
 * row's contents, driven by a SubjectClassAdapter. Ordinary rows choose the nested layout and
 * spacing from the row's display mode, while an exam row uses a fixed name, icon and header image.
 * Clicking a nested item builds an Intent from the row and the clicked content and starts the
 * matching screen; exam items first check the stored login state.
 */
package com.zalravan.law.app.home.subject.adapter;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravan.law.R;
import com.zalravan.law.app.examination.ExamDetailsActivity;
import com.zalravan.law.app.home.subject.SubjectDetailActivity;
import com.zalravan.law.app.home.subject.VideoDetailsActivity;
import com.zalravan.law.app.home.subject.itemdecoration.ImgTxtItemDecoration;
import com.zalravan.law.app.home.subject.itemdecoration.VideoItemDecoration;
import com.zalravan.law.app.login.Login.LoginActivity;
import com.zalravan.law.model.SubjectClassContentMode;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.image.ImageUtil;

import java.util.List;

public class SubjectAdapter extends BaseQuickAdapter<SubjectClassContentMode.Data, BaseViewHolder> {

    public SubjectAdapter(List<SubjectClassContentMode.Data> dataList) {
        super(R.layout.item_law_subject_container, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SubjectClassContentMode.Data item) {
        // Registers the more view so its clicks reach the child-click listener set on this adapter
        // rather than the item click.
        helper.addOnClickListener(R.id.more);
        RecyclerView recyclerView = helper.getView(R.id.recycler_classify);
        final List<SubjectClassContentMode.Data.Content> contents = item.getContents();
        if (recyclerView.getItemDecorationCount() > 0) {
            for (int j = 0; j < recyclerView.getItemDecorationCount(); j++) {
                recyclerView.removeItemDecorationAt(j);
            }
        }
        // A new inner adapter is built on every bind, so the nested list shows this row's contents
        // even when the row view is reused.
        SubjectClassAdapter subjectClassAdapter = new SubjectClassAdapter(contents);
        if (!item.isExam()) {
            helper.setText(R.id.tv_name, item.getClassName());
            ImageUtil.getCircleImage(mContext, item.getTopIconUrl(), helper.getView(R.id.icon));
            int mode = item.getDisplayMode();
            if (mode == 0) {
                //显示方式为图文0
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                // A decoration is added only when none is left on the view, so a reused row does
                // not collect a second copy; it is given the content count to tell first and last
                // items apart.
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new ImgTxtItemDecoration(contents.size(), mContext));
                }
            } else if (mode == 1) {
                //显示方式为视频1
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new VideoItemDecoration(contents.size(), mContext));
                }
            } else if (mode == 2) {
                //显示方式为文字2
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            }
        } else {
            ImageUtil.getImage(mContext, R.mipmap.ic_exam, helper.getView(R.id.icon));
            helper.setText(R.id.tv_name, mContext.getString(R.string.self_test));
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            ImageView imageView = new ImageView(mContext);
            imageView.setBackgroundResource(R.mipmap.iv_exam);
            //FitXY:图片宽度高度充满父容器，允许图片不等比拉伸。
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The exam banner is set as the inner adapter's header, so it sits above the exam
            // items.
            subjectClassAdapter.setHeaderView(imageView);
        }
        recyclerView.setAdapter(subjectClassAdapter);
        subjectClassAdapter.setOnItemClickListener((adapter, view, position) -> {
            boolean isExam = item.isExam();
            Intent it = new Intent();
            if (isExam) {
                // Exam details open only when the saved login flag is set and a user object is
                // stored; otherwise the login screen opens with no extras.
                if(SpUtil.isLogin() && SpUtil.getUser() != null) {
                    it.setComponent(new ComponentName(mContext, ExamDetailsActivity.class));
                    it.putExtra("id", contents.get(position).getId());
                    it.putExtra("className", item.getClassName());
                }else{
                    it.setComponent(new ComponentName(mContext, LoginActivity.class));
                }
            } else {
                int contentType = contents.get(position).getContentType();
                // Content types 0 and 2 both open the article screen and type 1 the video screen;
                // the type is read from the clicked content, not from the row.
                if(contentType == 0 || contentType == 2){
                    //图文
                    it.setComponent(new ComponentName(mContext, SubjectDetailActivity.class));
                }else if(contentType == 1){
                    //视频
                    it.setComponent(new ComponentName(mContext, VideoDetailsActivity.class));
                }
                it.putExtra("classCode", item.getClassCode());
                it.putExtra("id", contents.get(position).getId());
                it.putExtra("title", contents.get(position).getTitle());
                // The extra named contentType carries the row's display mode, not the clicked
                // content's type read above.
                it.putExtra("contentType", item.getDisplayMode());
            }
            mContext.startActivity(it);
        });
    }
}
