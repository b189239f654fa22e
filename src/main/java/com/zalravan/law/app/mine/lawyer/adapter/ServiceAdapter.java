/*
 * Lists the services a lawyer can offer and collects an editable price for each one. A price typed
 * into a row is kept in the hint field of that row's ServiceInfo.DataBean, so it outlives view
 * recycling. getServerNames then turns every non-empty entered price into a JSON object of server
 * id and price. The flag passed to updateRes decides whether binding shows only the default price
 * as a placeholder or also refills entered prices. canCommit checks the beans' wrong flags before
 * a submit.
 */
package com.zalravan.law.app.mine.lawyer.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.app.mine.lawyer.bean.ServiceInfo;
import com.zalravan.law.base.BaseViewHolder;
import com.zalravan.law.utils.ToastUtil;
import com.zalravan.law.utils.image.ImageUtil;
import com.zalravan.law.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *    desc   : 服务
 */
public class ServiceAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private LayoutInflater inflater;
    private List<ServiceInfo.DataBean> data;
    private JSONArray serverNames;
    private Context context;
    /**
     * True shows only placeholders on bind; false also puts each bean's stored price back into the
     * field.
     */
    private boolean hint = true;


    public ServiceAdapter(Context context, List<ServiceInfo.DataBean> res) {
        this.inflater = LayoutInflater.from(context);
        serverNames = new JSONArray();
        this.context = context;
        this.data = (res != null) ? res : new ArrayList<>();
    }

    public List<ServiceInfo.DataBean> getData()
    {
        return data;
    }

    public void updateRes(List<ServiceInfo.DataBean> res, boolean hint) {
        this.hint = hint;
        data.clear();
        data.addAll(res);
        notifyDataSetChanged();
    }

    /**
     * Builds a fresh array on every call and skips beans whose entered price is null or empty. For
     * example, a bean with server id 5 and entered price "200" gives {"serverId":5,"price":"200"},
     * while untouched rows add nothing.
     */
    public JSONArray getServerNames() {
        serverNames = new JSONArray();
        try {
            for (int i = 0; i < data.size(); i++) {
                JSONObject item = new JSONObject();
                if (data.get(i).getHint() != null) {
                    String price = data.get(i).getHint();
                    if (price.length() == 0)
                        continue;
                    item.put("serverId", data.get(i).getServerId());
                    item.put("price", price);
                    serverNames.put(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return serverNames;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_service, parent, false);
        BaseViewHolder holder = new BaseViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        ServiceInfo.DataBean dataBean = data.get(position);
        CircleImageView icon = holder.getView(R.id.icon);
        TextView type = holder.getView(R.id.type);
        EditText etPrice = holder.getView(R.id.price);
        TextView priceUnit = holder.getView(R.id.price_unit);
        TextView description = holder.getView(R.id.description);

        ImageUtil.getImage(context, dataBean.getServiceIcon(), icon);

        type.setText(dataBean.getServiceName());

        // The watcher from the row this view last showed is kept as a tag and removed before any
        // text is set. Without this, the setText below and later typing would write into the
        // earlier row's bean.
        Object oldWatcher = etPrice.getTag(R.id.price);
        if (oldWatcher instanceof TextWatcher) {
            etPrice.removeTextChangedListener((TextWatcher) oldWatcher);
        }

        if (hint) {
            etPrice.setHint(dataBean.getPrice());
        } else {
            etPrice.setHint(dataBean.getPrice());
            etPrice.setText(dataBean.getHint());
        }

        priceUnit.setText(String.format("/%s", dataBean.getPriceUnit()));
        description.setText(dataBean.getServiceTitle());

        // A new watcher is created on each bind and captures dataBean, so edits land on the bean
        // of the row currently shown.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String etPriceStr = s.toString().trim();
                if (etPriceStr.length() != 0) {
                    // A leading dot gets a 0 in front before parsing, so ".5" is read as 0.5.
                    if (etPriceStr.startsWith(".")) {
                        Double value = Double.valueOf("0" + etPriceStr);
                        // Above 99999 the field is limited to 5 characters and the bean keeps its
                        // previous price. At 99999 or less the limit is 8 characters and the
                        // trimmed text is saved, so typing 150.50 stores "150.50".
                        if ((value - 99999) > 0) {
                            etPrice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                            ToastUtil.show(context.getString(R.string.the_service_price_cannot_exceed_99999_yuan));
                        } else {
                            etPrice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                            dataBean.setHint(etPrice.getText().toString().trim());
                        }
                    } else {
                        Double value = Double.valueOf(etPriceStr);
                        if ((value - 99999) > 0) {
                            etPrice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                            ToastUtil.show(context.getString(R.string.the_service_price_cannot_exceed_99999_yuan));
                        } else {
                            etPrice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                            dataBean.setHint(etPrice.getText().toString().trim());
                        }
                    }
                } else {
                    // Emptying the field clears the stored price, so getServerNames drops this
                    // row.
                    dataBean.setHint(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        etPrice.addTextChangedListener(watcher);
        etPrice.setTag(R.id.price, watcher);

        // Losing focus resets the bean's wrong flag, which canCommit reads.
        etPrice.setOnFocusChangeListener((v, hasFocus) -> {

            if (!hasFocus) {
                dataBean.setWrong(false);
            }

        });

    }

    /**
     * Returns false at the first bean that has an entered price and is flagged wrong. Beans with
     * no entered price are not checked, and an empty list returns true.
     */
    public boolean canCommit() {

        for (int i = 0; i < data.size(); i++) {
            ServiceInfo.DataBean bean = data.get(i);
            if (bean.getHint() != null) {
                if (bean.isWrong()) {
                    return !bean.isWrong();
                }
            }
        }
        return true;

    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }
}
