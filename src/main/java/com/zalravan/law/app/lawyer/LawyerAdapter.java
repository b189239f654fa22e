/*
 * Lists lawyers in a RecyclerView with up to two optional header views ahead of the LawyerInfo
 * rows. getItemViewType picks header or normal by position, and onCreateViewHolder returns the
 * stored header views as they are or inflates item_lawyer. onBindViewHolder maps the adapter
 * position to a list index, fills the row and wires a throttled click that opens
 * LawyerDetailsActivity2. updateRes replaces the list and addRes appends to it, and both ignore
 * null or empty input.
 */
package com.zalravan.law.app.lawyer;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.app.lawyer.details.LawyerDetailsActivity2;
import com.zalravan.law.base.BaseViewHolder;
import com.zalravan.law.model.LawyerInfo;
import com.zalravan.law.utils.StringUtils;
import com.zalravan.law.utils.image.ImageUtil;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

public class LawyerAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private List<LawyerInfo> data;

    /**
     * View-type codes returned by getItemViewType and compared in onCreateViewHolder and
     * onBindViewHolder.
     */
    private int ITEM_TYPE_NORMAL = 0;
    private int ITEM_TYPE_HEADER = 1;
    private int ITEM_TYPE_HEADER2 = 2;

    private View mHeaderView;
    private View mHeaderView1;
    private LayoutInflater inflater;
    private Context context;
    private RecyclerView mRecyclerView;

    /**
     * A null list becomes a new ArrayList so clear and addAll work later. A non-null list is kept
     * by reference, so the caller's list and this adapter share one storage.
     */
    public LawyerAdapter(Context context, List<LawyerInfo> infos) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        if (infos != null) {
            data = infos;
        } else {
            data = new ArrayList<>();
        }
    }

    /**
     * Stores the header for position 0 and reports one inserted row. While this header is set,
     * getItemCount and onBindViewHolder reserve two slots above the data.
     */
    public void addHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public void addHeaderView1(View headerView) {
        mHeaderView1 = headerView;
        notifyItemInserted(1);
    }

    /**
     * A null or empty list leaves the current rows untouched rather than clearing them.
     */
    public void updateRes(List<LawyerInfo> infos) {
        if (infos != null && infos.size() != 0) {
            data.clear();
            data.addAll(infos);
            notifyDataSetChanged();
        }

    }

    public void addRes(List<LawyerInfo> infos) {
        if (infos != null && infos.size() != 0) {
            data.addAll(infos);
            notifyDataSetChanged();
        }
    }

    /**
     * Takes an index into the data list, with no header offset applied.
     */
    LawyerInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView != null && position == 0) {
            return ITEM_TYPE_HEADER;
        }
        if (mHeaderView1 != null && position == 1) {
            return ITEM_TYPE_HEADER2;
        }
        return ITEM_TYPE_NORMAL;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_HEADER) {
            return new BaseViewHolder(mHeaderView);
        }

        if (viewType == ITEM_TYPE_HEADER2) {
            return new BaseViewHolder(mHeaderView1);
        }

        View view = inflater.inflate(R.layout.item_lawyer, parent, false);
        return new BaseViewHolder(view);

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Header rows return early; their content comes from whoever supplied the header views.
        int viewType = getItemViewType(position);
        if (viewType == ITEM_TYPE_HEADER || viewType == ITEM_TYPE_HEADER2) {
            return;
        }
        // With mHeaderView set, two slots precede the data, so position 2 maps to index 0 and
        // position 5 to index 3. Without it, positions map one to one.
        int dataPosition;
        if (mHeaderView != null) {
            dataPosition = position - 2;
        } else {
            dataPosition = position;
        }
        final ImageView icon = (ImageView) holder.getView(R.id.icon);
        final TextView name = (TextView) holder.getView(R.id.name);
        TextView lawyer_tag = (TextView) holder.getView(R.id.tag);
        final TextView filed1 = (TextView) holder.getView(R.id.filed1);
        final TextView filed2 = (TextView) holder.getView(R.id.filed2);
        final TextView filed3 = (TextView) holder.getView(R.id.filed3);
        final TextView filed4 = (TextView) holder.getView(R.id.filed4);
        final TextView zhiye = (TextView) holder.getView(R.id.zhiye);
        final TextView local = (TextView) holder.getView(R.id.local);
        final LinearLayout shanchang = (LinearLayout) holder.getView(R.id.shanchang);

        final LawyerInfo info = this.data.get(dataPosition);

        // An empty URL skips loading, so a recycled row can keep the image it showed before.
        if(!TextUtils.isEmpty(info.getImageUrl())) {
            ImageUtil.getImage(context, info.getImageUrl(), icon, R.mipmap.ic_photo_square);
        }
        name.setText(info.getLawyerName());
        // realType 0 shows the practising-lawyer label; any other value shows the legal-adviser
        // label.
        if (info.getRealType() == 0) {
            lawyer_tag.setText(context.getString(R.string.practing_lawyer));
        } else {
            lawyer_tag.setText(context.getString(R.string.legal_adviser));
        }



        // Joins work years and the rounded score into one line, with " | " between the two parts.
        zhiye.setText(context.getString(R.string.work) + info.getPYear() + context.getString(R.string.year) + " | " + context.getString(R.string.the_score) + StringUtils.getDoubleRounding(info.getScore()));

        local.setText(info.getArea());

        // With no field names the whole area turns INVISIBLE, which keeps its space in the layout.
        if (TextUtils.isEmpty(info.getFieldName())) {
            shanchang.setVisibility(View.INVISIBLE);

        } else {
            shanchang.setVisibility(View.VISIBLE);


            // Field names are split on "、" and at most four are shown; for example "A、B" fills
            // filed1 and filed2 and makes filed3 and filed4 invisible.
            String[] filedName = info.getFieldName().split("、");

            filed1.setText(filedName[0]);

            if (filedName.length > 1) {
                filed2.setText(filedName[1]);
                filed2.setVisibility(View.VISIBLE);
            } else {
                filed2.setVisibility(View.INVISIBLE);
            }

            if (filedName.length > 2) {
                filed3.setText(filedName[2]);
                filed3.setVisibility(View.VISIBLE);
            } else {
                filed3.setVisibility(View.INVISIBLE);
            }

            if (filedName.length > 3) {
                filed4.setText(filedName[3]);
                filed4.setVisibility(View.VISIBLE);
            } else {
                filed4.setVisibility(View.INVISIBLE);
            }
        }

        // Only the first click in each one-second window passes, so fast taps open a single
        // details screen. A new subscription is made on the row's view at every bind.
        Observable<Object> objectObservable = RxView.clicks(holder.itemView).throttleFirst(1, TimeUnit.SECONDS);
        objectObservable.subscribe(o -> {
            Intent intent = new Intent(context, LawyerDetailsActivity2.class);
            // Passes the account, image URL and name as extras under these keys.
            intent.putExtra("userAccount", info.getUserAccount());
            intent.putExtra("imageUrl", info.getImageUrl());
            intent.putExtra("lawyerName", info.getLawyerName());
            context.startActivity(intent);
        });
    }

    /**
     * Adds two slots whenever mHeaderView is set, whether or not mHeaderView1 is; otherwise the
     * count is just the data size.
     */
    @Override
    public int getItemCount() {
        if (mHeaderView != null) {
            return data.size() + 2;
        } else {
            return data.size() > 0 ? data.size() : 0;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Keeps the attached RecyclerView.
        mRecyclerView = recyclerView;
    }
}
