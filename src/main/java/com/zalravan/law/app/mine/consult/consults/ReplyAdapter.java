package com.zalravan.law.app.mine.consult.consults;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.base.BaseViewHolder;
import com.zalravan.law.model.ConsultInfo;
import com.zalravan.law.utils.TimeUtils;
import com.zalravan.law.utils.callback.OnItemClickListener;
import com.zalravan.law.utils.image.ImageUtil;
import com.zalravan.law.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ReplyAdapter extends RecyclerView.Adapter<BaseViewHolder>
        implements View.OnClickListener {

    private LayoutInflater inflater;
    private List<ConsultInfo.DataBean> data;
    private Context context;
    private RecyclerView mRecyclerView;

    /**
     * The incoming list is copied into the held list after that list is cleared. It must therefore
     * not be the same list object, or nothing would remain.
     */
    public void updateRes(List<ConsultInfo.DataBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * A null or empty page is ignored and triggers no redraw.
     */
    public void addRes(List<ConsultInfo.DataBean> data) {

        if (null != data && data.size() != 0) {
            this.data.addAll(data);
            notifyDataSetChanged();
        }


    }

    /**
     * A non-null list is kept by reference, so the caller's list and this adapter share rows. Null
     * starts an empty list instead.
     */
    public ReplyAdapter(Context context, List<ConsultInfo.DataBean> data) {
        inflater = LayoutInflater.from(context);
        this.context = context;

        if (null != data) {
            this.data = data;
        } else {
            this.data = new ArrayList<>();
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_reply, parent, false);
        // One listener serves every row. The row's position is looked up only when it is clicked.
        view.setOnClickListener(this);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder,
                                 int position) {
        CircleImageView icon = holder.getView(R.id.icon);
        TextView name = holder.getView(R.id.name);
        TextView content = holder.getView(R.id.content);

        LinearLayout llKind = holder.getView(R.id.ll_kind);
        TextView tvType = holder.getView(R.id.tv_type);
        TextView zhuiwen = holder.getView(R.id.zhuiwen);

        TextView date = holder.getView(R.id.date);

        View redDot = holder.getView(R.id.red_dot_consult);
        ConsultInfo.DataBean bean = data.get(position);
        // Only the value 1 hides the dot. INVISIBLE keeps its space so the row layout does not
        // shift.
        if (bean.getIsUnRead() == 1) {
            redDot.setVisibility(View.INVISIBLE);
        } else {
            redDot.setVisibility(View.VISIBLE);
        }
        // The count comes first, then the label, e.g. 3 is shown as "3追问".
        zhuiwen.setText(bean.getQuestionAnswerNum() + "追问");

        ImageUtil.getImage(context, bean.getImageUrl(), icon);
        name.setText(bean.getNickName());

        content.setText(bean.getConsultContent());
        date.setText(TimeUtils.formartYMDHHMMssToYMDHHMM(bean.getCreateTime()));
        // The kind row collapses for a null or empty field name.
        if (TextUtils.isEmpty(bean.getFieldName())) {
            llKind.setVisibility(View.GONE);
        } else {
            tvType.setText(bean.getFieldName());
            llKind.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.mRecyclerView = recyclerView;
    }

    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // This relies on onAttachedToRecyclerView having run. It can return
        // RecyclerView.NO_POSITION (-1) for a row that is being removed.
        int position = mRecyclerView.getChildAdapterPosition(view);
        View redDot = view.findViewById(R.id.red_dot_consult);
        // The dot is hidden at once. The next bind sets it again from isUnRead.
        redDot.setVisibility(View.GONE);
        if (null != listener) {
            listener.onItemClick(position, view);
        }
    }
}
