/*
 * Shows one card per category entry: name, icon, a more button and a nested list of that entry's
 * questions. onCreateViewHolder gives each card's inner RecyclerView a vertical
 * LinearLayoutManager once. onBindViewHolder fills the card and builds a fresh QuestionListAdapter
 * from the entry's contents. More starts QuestionListActivity with classCode, title and the stored
 * areaCode. A tapped question starts QuestionDetailActivity with its name and id.
 */
package com.zalravan.law.app.home.classification;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.app.home.details.QuestionDetailActivity;
import com.zalravan.law.base.BaseViewHolder;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.image.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a category's content list: each sub-class with its first questions. "More" opens the
 * sub-class's question list, a question opens its detail.
 */
public class ClassAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final Activity activity;
    private final List<ContentInfo> data = new ArrayList<>();

    public ClassAdapter(Activity activity, List<ContentInfo> data) {
        this.activity = activity;
        if (data != null) {
            this.data.addAll(data);
        }
    }

    public void updateRes(List<ContentInfo> list) {
        data.clear();
        // A null list throws NullPointerException here, while the constructor skips null.
        data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_law_subject_container, parent, false);
        RecyclerView contents = view.findViewById(R.id.recycler_classify);
        // Set once per created card rather than on each bind, because the layout manager stays
        // with the recycled card and only its adapter is replaced.
        contents.setLayoutManager(new LinearLayoutManager(activity));
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ContentInfo info = data.get(position);
        ((TextView) holder.getView(R.id.tv_name)).setText(info.getClassName());
        ImageUtil.getImage(activity, info.getImgPath(), (ImageView) holder.getView(R.id.icon));
        holder.getView(R.id.more).setOnClickListener(v -> {
            Intent intent = new Intent(activity, QuestionListActivity.class);
            intent.putExtra("classCode", info.getClassCode());
            intent.putExtra("title", info.getClassName());
            intent.putExtra("areaCode", SpUtil.getAdCode());
            activity.startActivity(intent);
        });
        // Missing contents become an empty list, so the card shows an empty inner list instead of
        // throwing NullPointerException.
        List<ContentInfo.ContentsEntity> contents = info.getContents() != null ? info.getContents() : new ArrayList<>();
        QuestionListAdapter adapter = new QuestionListAdapter(activity, new ArrayList<>(contents));
        // The tapped position indexes this bind's contents. The inner adapter holds a copy of the
        // same items in the same order, so the positions match.
        adapter.setListener((pos, view) -> QuestionDetailActivity.start(activity,
                contents.get(pos).getContentName(), contents.get(pos).getContentId()));
        ((RecyclerView) holder.getView(R.id.recycler_classify)).setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
