/*
 * Supplies ListView rows for a lawyer's service entries, held as LawyerInfo.ServersBean. getView
 * reuses a recycled row's ViewHolder from the view tag, or inflates item_server and caches its
 * child views in a new holder. It then fills the holder with the type, the title, the icon, a
 * price prefixed with the yuan sign, and the unit. The buy button is enabled for every entry
 * except those with server id "1" or "2", which follow their light flag.
 */
package com.zalravan.law.app.lawyer.details.server;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalravan.law.R;
import com.zalravan.law.model.LawyerInfo;
import com.zalravan.law.utils.StringUtils;
import com.zalravan.law.utils.image.ImageUtil;

import java.util.List;

public class ServerAdapter extends BaseAdapter {

  private Activity context;
  /**
   * Used as passed, without a copy, so changes made by the caller show up on the next redraw. It
   * must not be null, because getCount reads its size directly.
   */
  private List<LawyerInfo.ServersBean> serversBeanList;
  private LayoutInflater inflater;

  public ServerAdapter(Activity context, List<LawyerInfo.ServersBean> serversBeanList) {
    this.context = context;
    this.serversBeanList = serversBeanList;
    inflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount() {
    return serversBeanList.size();
  }

  @Override
  public Object getItem(int position) {
    return serversBeanList.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position doubles as the id, so ids follow list order rather than the entries themselves.
    return position;
  }

  @Override
  public View getView(int position, View view, ViewGroup parent) {
    ViewHolder holder;
    if (view != null) {
      holder = (ViewHolder) view.getTag();
    } else {
      holder = new ViewHolder();
      // Inflated without a parent, then tagged with the holder so later calls with this view skip
      // the findViewById lookups.
      view = inflater.inflate(R.layout.item_server, null);
      holder.name = (TextView) view.findViewById(R.id.name);
      holder.desc = (TextView) view.findViewById(R.id.desc);
      holder.price = (TextView) view.findViewById(R.id.price);
      holder.times = (TextView) view.findViewById(R.id.times);
      holder.buy = (TextView) view.findViewById(R.id.buy);
      holder.icon = (ImageView) view.findViewById(R.id.icon);
      view.setTag(holder);
    }
    LawyerInfo.ServersBean serversBean = serversBeanList.get(position);
    holder.name.setText(serversBean.getServeType());
    holder.desc.setText(serversBean.getServeTitle());
    ImageUtil.getImage(context, serversBean.getServiceIcon(), holder.icon);
    holder.price.setText("¥" + StringUtils.getPrice(serversBean.getServeFee()));
    holder.times.setText(serversBean.getUnit());
    // getServerId must not be null, since equals is called on it. Example: id "2" with light flag
    // 0 gets a disabled button, while id "5" is enabled whatever its flag.
    if (serversBean.getServerId().equals("1") || serversBean.getServerId().equals("2")) {
      if (serversBean.getLightFlag() == 1) {
        holder.buy.setEnabled(true);
      } else {
        holder.buy.setEnabled(false);
      }
    } else {
      holder.buy.setEnabled(true);
    }
    return view;
  }

  class ViewHolder {
    TextView name;
    TextView desc;
    TextView price;
    TextView times;
    TextView buy;
    ImageView icon;
  }
}
