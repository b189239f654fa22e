/*
 * Adapts one of two lists for a ListView, with the list chosen by roleId. For USER_ROLE_ID the
 * rows show FieldInfo field names, and for any other role they show service names, so only the
 * list matching the role has to be non-null. getCount, getItem and getView all make the same role
 * check, which keeps positions in line with a single list. The row at choosepos is drawn in red
 * and all other rows in black, and setChoose moves that highlight.
 */
package com.zalravan.law.app.lawyer.sort;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalravan.law.R;
import com.zalravan.law.app.mine.lawyer.bean.ServiceInfo;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.model.FieldInfo;

import java.util.List;

public class SelectAdapter extends BaseAdapter {
    private List<FieldInfo> mList;
    private List<ServiceInfo.DataBean> mServerList;
    /**
     * Starts at 0, so the first row is highlighted until setChoose is called.
     */
    private int choosepos = 0;

    public void setChoose(int pos) {
        this.choosepos = pos;
        // Redraws every visible row so the old highlight is cleared and the new one is painted.
        notifyDataSetChanged();
    }

    private LayoutInflater inflater;

    private Context mContext;
    /**
     * Chooses the backing list for every adapter call.
     */
    private int roleId;

    public SelectAdapter(List<FieldInfo> list, List<ServiceInfo.DataBean> serverList, Context context, int roleId) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        mList = list;
        mServerList = serverList;
        this.roleId = roleId;
    }

    @Override
    public int getCount() {
        if (roleId == GlobalConstant.USER_ROLE_ID){
            return mList.size();
        }else {
            return mServerList.size();
        }

    }

    @Override
    public Object getItem(int position) {
        if (roleId == GlobalConstant.USER_ROLE_ID){
            return mList.get(position);
        }else {
            return mServerList.get(position);
        }

    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and given a holder, and a recycled row reuses the holder stored in
        // its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_choice, null);
            holder.text = convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The color is set on both branches because a recycled row keeps the color of the row it
        // showed before.
        if (choosepos == position) {
            holder.text.setTextColor(mContext.getResources().getColor(R.color.red));
        } else {
            holder.text.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        // Uses the same role check as getCount, so position stays within the list that was
        // counted.
        if (roleId == GlobalConstant.USER_ROLE_ID){
            holder.text.setText(mList.get(position).getFieldName());
        }else {
            holder.text.setText(mServerList.get(position).getServiceName());
        }
        return convertView;
    }


    class ViewHolder {
        TextView text;
    }
}
