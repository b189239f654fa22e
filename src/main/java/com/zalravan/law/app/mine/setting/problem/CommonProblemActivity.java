/*
 * Lists frequently asked questions from the config reply and shows a question's answer under its
 * title when the row is tapped. mData is shared by the activity and the inner adapter. The answer
 * is fetched again each time it is opened, and a second tap hides it without a request. Each
 * answer view is tagged with the question it currently shows, so replies for recycled rows can be
 * recognised.
 */
package com.zalravan.law.app.mine.setting.problem;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.base.BaseViewHolder;
import com.zalravan.law.model.CommonProblemInfo;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.helper.ActionBarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 常见问题：渠道配置里的问题列表，点击问题展开答案（答案按需向服务端取）
 */
public class CommonProblemActivity extends BaseActivity {
    /**
     * Filled only by initData; the adapter reads it directly, so every change must be followed by
     * a notify call.
     */
    private final List<CommonProblemInfo.QuestionsBean> mData = new ArrayList<>();
    private ProblemAdapter mAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_common_problem;
    }

    @Override
    protected void initView(Bundle inState) {
        ActionBarHelper.setupBar(this, "常见问题", false, null);
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ProblemAdapter();
        recycler.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        if (!NetWorkUtil.isNetConnected(this)) {
            showNetErr();
            return;
        }
        ApiFactory.doGetConfig().subscribe(bean -> {
            // A failed code, missing data or an empty question list all lead to the no-data view
            // and leave the list unchanged.
            if (bean.getCode() == 200 && bean.getData() != null && bean.getData().getQuestions() != null
                    && bean.getData().getQuestions().size() > 0) {
                mData.clear();
                mData.addAll(bean.getData().getQuestions());
                mAdapter.notifyDataSetChanged();
            } else {
                showNodata();
            }
        }, this::showUnknowErr);
    }

    @Override
    protected void addListener() {
    }

    /**
     * Toggles one row: a visible answer is hidden at once; otherwise the answer is requested and
     * shown when it arrives.
     */
    private void showAnswer(CommonProblemInfo.QuestionsBean question, TextView answer) {
        if (answer.getVisibility() == View.VISIBLE) {
            answer.setVisibility(View.GONE);
            return;
        }
        ApiFactory.doGetQuestionDetail(question.getQuestionId()).subscribe(bean -> {
            // The row may have been rebound while the request was out. For example, if the tapped
            // row is scrolled off and reused for question B, a late reply for question A finds B
            // in the tag and is dropped.
            if (answer.getTag() != question) {
                return;
            }
            if (bean.getCode() == 200) {
                // The answer arrives as HTML and is shown as styled text.
                answer.setText(Html.fromHtml(bean.getData()));
                answer.setVisibility(View.VISIBLE);
            } else {
                showShortToast(bean.getMsg());
            }
        }, throwable -> showShortToast(R.string.net_work_err));
    }

    private class ProblemAdapter extends RecyclerView.Adapter<BaseViewHolder> {

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_problem, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            CommonProblemInfo.QuestionsBean question = mData.get(position);
            TextView title = holder.getView(R.id.tv_title);
            TextView answer = holder.getView(R.id.tv_answer);
            title.setText(question.getTitle());
            // Every bind collapses the answer so a reused row never shows the previous question's
            // answer, and the tag ties pending replies to this question.
            answer.setVisibility(View.GONE);
            answer.setTag(question);
            holder.itemView.setOnClickListener(v -> showAnswer(question, answer));
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }
}
