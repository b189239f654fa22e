/*
 * Shows a bottom popup listing the week's day names, where the user can tick any number of rows
 * and confirm the choice. The inner adapter and the popup share positionSet: a row click toggles
 * that row's index in it, refreshes the ticks and enables confirm only while the set is non-empty.
 * Confirm hands the set of row indexes to the OKClickListener and dismisses; cancel dismisses
 * without calling it.
 */
package com.zalravan.law.utils.popwindow;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.base.BaseViewHolder;

import java.util.HashSet;
import java.util.Set;

/**
 * Description: 每周定制：多选
 */
public class WorkDayFreestylePopWindow extends PopupWindow  {
    private View contentView;
    private LayoutInflater inflater;
    private TextView confirm, cancle;
    private RecyclerView mRecyclerView;
    /**
     * Holds the indexes into the week array of the rows that are currently ticked; it is only
     * changed by MyAdapter.addOrRemove.
     */
    private Set<Integer> positionSet = new HashSet<>();

    public WorkDayFreestylePopWindow(Activity context, OKClickListener listener) {
        super(context);
        initView(context, listener);
    }

    private void initView(Activity activity, OKClickListener listener) {
        inflater = LayoutInflater.from(activity);
        contentView = inflater.inflate(R.layout.pop_workday_freestyle, null);
        setContentView(contentView);
        setFocusable(true);
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.note_pop_animation_bottom);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(false);
        confirm = contentView.findViewById(R.id.confirm);
        cancle = contentView.findViewById(R.id.cancle);

        MyAdapter adapter = new MyAdapter(activity);
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(adapter);

        cancle.setOnClickListener(v -> {
            dismiss();
        });
        confirm.setOnClickListener(v -> {
            // This passes the live set itself, not a copy. The listener is called without a null
            // check, so it must be non-null.
            listener.onOkListener(positionSet);
            dismiss();
        });
    }


    /**
     * Binds one row for each entry of R.array.week and acts as the click listener for every row
     * view.
     */
    class MyAdapter extends RecyclerView.Adapter<BaseViewHolder> implements View.OnClickListener {
        private Context mContext;
        private String[] mData;

        public MyAdapter(Context context) {
            super();
            mContext = context;
            Resources resources = context.getResources();
            mData = resources.getStringArray(R.array.week);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int index) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View view = inflater.inflate(R.layout.item_week, viewGroup, false);
            // One listener instance serves all rows; onClick works out which row was tapped from
            // the view's adapter position.
            view.setOnClickListener(this);
            return new BaseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder baseViewHolder, int index) {
            TextView textView = (TextView) baseViewHolder.getView(R.id.week);
            textView.setText(mData[index]);

            ImageView checkImageView = (ImageView) baseViewHolder.getView(R.id.check);
            if (positionSet.contains(index)) {
                checkImageView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the tick's space, so the row's text does not
                // shift when it is toggled.
                checkImageView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // A missing array gives an empty list rather than a NullPointerException.
            return mData != null ? mData.length : 0;
        }

        @Override
        public void onClick(View view) {
            int position = mRecyclerView.getChildAdapterPosition(view);
            addOrRemove(position);
        }

        void addOrRemove(int position) {
            if (positionSet.contains(position)) {
                // Set has no remove(int), so the int is boxed and removed as a value, not as an
                // index.
                positionSet.remove(position);
            } else {
                positionSet.add(position);
            }
            // For example, ticking row 2 makes the set {2} and enables confirm; ticking row 2
            // again empties the set and disables confirm.
            if (positionSet.size() > 0) {
                confirm.setEnabled(true);
            } else {
                confirm.setEnabled(false);
            }
            // Rebinds every row so that each tick matches positionSet after the toggle.
            notifyDataSetChanged();
        }
    }


    public interface OKClickListener {
        void onOkListener(Set<Integer> set);
    }
}
