/*
 * Binds the header strip of subjects, one cell per subject with a name and an icon. An exam entry
 * gets a fixed label and a bundled icon; other subjects show their class name and a circular icon
 * loaded from their URL, passed together with a default icon resource.
 */
package com.zalravan.law.app.home.subject.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravan.law.R;
import com.zalravan.law.model.SubjectClassContentMode;
import com.zalravan.law.utils.image.ImageUtil;

import java.util.List;

public class SubjectHeaderAdapter extends BaseQuickAdapter<SubjectClassContentMode.Data, BaseViewHolder> {

    public SubjectHeaderAdapter(List<SubjectClassContentMode.Data> headerData) {
        super(R.layout.item_subject_header, headerData);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubjectClassContentMode.Data item) {
        if (item.isExam()) {
            helper.setText(R.id.tv_name, mContext.getString(R.string.exam));
            ImageUtil.getImage(mContext, R.mipmap.ic_exam_header, helper.getView(R.id.icon));
        } else {
            helper.setText(R.id.tv_name, item.getClassName());
            ImageUtil.getCircleImage(mContext, R.mipmap.default_icon, item.getTopIconUrl(), helper.getView(R.id.icon));
        }
    }
}
