/*
 * Feeds a ListView with bid rows, each showing the lawyer's name, a type label, an avatar and a
 * check mark. updateRes replaces the adapter's list contents, while a non-null list passed to the
 * constructor is kept as given. One selected position plus an isSelected flag decide which row
 * shows the check and which icon it uses. setSelectedPosition only stores these values, so callers
 * must call notifyDataSetChanged afterwards. Tapping the avatar or the name opens a lawyer details
 * screen, but only for users whose type is 2.
 */
package com.zalravan.law.app.mine.order;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalravan.law.R;
import com.zalravan.law.app.lawyer.details.LawyerDetailsActivity2;
import com.zalravan.law.app.mine.order.bean.BidInfo;
import com.zalravan.law.utils.ButtonUtils;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.image.ImageUtil;
import com.zalravan.law.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class BidAdapter extends BaseAdapter {
    private Activity context;
    private List<BidInfo.DataBean> data;
    private LayoutInflater inflater;
    /**
     * -1 means no row is selected. getSelectBid returns null in that case, and no row shows the
     * check.
     */
    private int selectedPosition = -1;
    /**
     * This one flag applies to whichever row holds the check. It is not stored per row.
     */
    private boolean isSelected = false;

    public BidAdapter(Activity context, List<BidInfo.DataBean> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        if (data != null) {
            this.data = data;
        } else {
            this.data = new ArrayList<>();
        }
    }

    /**
     * Clears the list and then copies into it, so later changes to the caller's list do not reach
     * the adapter. Passing null throws at addAll.
     */
    public void updateRes(List<BidInfo.DataBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public BidInfo.DataBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled. A new view and holder are made only when convertView is null, and
        // otherwise the holder stored in the view's tag is reused. Because of this, every view
        // below must be set again on every call.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_bid, null);
            holder.name = convertView.findViewById(R.id.lawyer_name);
            holder.lawyer_type = convertView.findViewById(R.id.lawyer_type);
            holder.check = convertView.findViewById(R.id.check);
            holder.lawyer_icon = convertView.findViewById(R.id.lawyer_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(data.get(position).getRealName());
       // A real type of 0 gives the first label. Any other value gives the second.
       holder.lawyer_type.setText(data.get(position).getRealType() == 0 ? "执业律师" : "法律顾问");
        ImageUtil.getImage(context,  data.get(position).getImageUrl(), holder.lawyer_icon);
        // The listener is replaced on each bind, so the captured position always matches the row
        // now shown. The details screen opens only when the user type is 2 and
        // ButtonUtils.isFastClick returns true.
        holder.lawyer_icon.setOnClickListener(v -> {
            if(SpUtil.getUser().getUserType()==2){
                if (ButtonUtils.isFastClick()) {
                    Intent intent=new Intent(context, LawyerDetailsActivity2.class);
                    intent.putExtra("userAccount",data.get(position).getUserAccount());
                    intent.putExtra("lawyerName",data.get(position).getRealName());
                    intent.putExtra("imageUrl",data.get(position).getImageUrl());
                    context.startActivity(intent);
                }
            }
        });
        holder.name.setOnClickListener(v -> {
            if(SpUtil.getUser().getUserType()==2){
                if (ButtonUtils.isFastClick()) {
                    Intent intent=new Intent(context, LawyerDetailsActivity2.class);
                    intent.putExtra("userAccount",data.get(position).getUserAccount());
                    intent.putExtra("lawyerName",data.get(position).getRealName());
                    intent.putExtra("imageUrl",data.get(position).getImageUrl());
                    context.startActivity(intent);
                }
            }
        });
        // The check uses INVISIBLE rather than GONE, so every row keeps its space and the rows
        // line up.
        if (selectedPosition==position){
            holder.check.setVisibility(View.VISIBLE);
        }else {
            holder.check.setVisibility(View.INVISIBLE);
        }
        // true shows ic_selected and false shows ic_bingo. For example, setSelectedPosition(0,
        // true) gives row 0 the ic_selected check.
        if (isSelected) {
            holder.check.setImageResource(R.mipmap.ic_selected);
        } else {
            holder.check.setImageResource(R.mipmap.ic_bingo);
        }

        return convertView;
    }

    public BidInfo.DataBean getSelectBid() {
        if (selectedPosition != -1) return data.get(selectedPosition);
        else return null;

    }

    public void setSelectedPosition(int selectedPosition, boolean isSelected) {
        this.selectedPosition = selectedPosition;
        this.isSelected = isSelected;
    }

    class ViewHolder {
        TextView name;
        TextView lawyer_type;
        ImageView check;
        CircleImageView lawyer_icon;

    }
}
