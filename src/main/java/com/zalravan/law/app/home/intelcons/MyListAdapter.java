/*
 * Feeds the smart-consultation screen, where each row is a group header with an icon, a name and
 * up to four child slots. getItemViewType picks a group type by matching the group name with
 * string resources, and onBindViewHolder uses that type to decide which slots to fill and where a
 * tapped icon leads. setlistener wires each filled slot to a screen chosen by the same type. All
 * rows inflate one layout, so the type steers only binding and clicks, not the view structure.
 */
package com.zalravan.law.app.home.intelcons;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.app.webViewJs.InteractionWebJsActivity;
import com.zalravan.law.base.BaseViewHolder;
import com.zalravan.law.model.CalculatorMode;
import com.zalravan.law.model.GameMode;
import com.zalravan.law.utils.image.ImageUtil;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MyListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private LayoutInflater inflater;
    /**
     * The adapter's own list of groups; the GameMode objects inside are shared with the caller.
     */
    private ArrayList<GameMode> data = new ArrayList<>();
    /**
     * Codes returned by getItemViewType; they drive binding and click targets only, since
     * onCreateViewHolder ignores viewType.
     */
    private final int ITEM_QA = 0;
    private final int ITEM_CALCULATOR = 1;
    private final int ITEM_DOC = 2;
    private final int ITEM_PENAL = 4;

    private Context context;

    public MyListAdapter(Context context, List<GameMode> data) {
        inflater = LayoutInflater.from(context);
        this.context = context;

        // A null list gives an empty adapter; otherwise the entries are copied, so later changes
        // to the caller's list itself are not seen here.
        if (data != null) {
            this.data.clear();
            this.data.addAll(data);
        } else {
            this.data = new ArrayList<>();
        }
    }

    public void updateRes(List<GameMode> res) {
        // A null or empty list is ignored, so updateRes never empties the adapter.
        if (res == null || res.size() == 0) {
            return;
        }
        data.clear();
        data.addAll(res);
        notifyDataSetChanged();
    }

    /**
     * Appends to the existing groups; null or empty input changes nothing and triggers no refresh.
     */
    public void addRes(List<GameMode> res) {
        if (res == null || res.size() == 0) {
            return;
        }
        data.addAll(res);
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        // One layout serves every type; its four slots are shown or hidden during binding.
        view = inflater.inflate(R.layout.intelcons_item, viewGroup, false);
        return new BaseViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        GameMode mode = data.get(position);
        // Matching uses display names, so a group gets one of these types only if its name equals
        // one of the strings exactly.
        if (context.getString(R.string.ai_tools).equals(mode.getGameName())) {
            return ITEM_CALCULATOR;
        }
        if (context.getString(R.string.ai_qa).equals(mode.getGameName())) {
            return ITEM_QA;
        }
        if (context.getString(R.string.ai_wenshu).equals(mode.getGameName())) {
            return ITEM_DOC;
        }
        if (context.getString(R.string.ai_xingqi).equals(mode.getGameName())) {
            return ITEM_PENAL;
        }
        // Any other name falls back to RecyclerView's default type 0, which equals ITEM_QA, so
        // such a group binds and clicks like the QA group.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        // mode and type are captured by the click handlers below, so each handler acts on the row
        // bound here.
        GameMode mode = data.get(position);
        int type = getItemViewType(position);
        ImageView icon = (ImageView) baseViewHolder.getView(R.id.icon);
        TextView name = (TextView) baseViewHolder.getView(R.id.name);
        TextView more = (TextView) baseViewHolder.getView(R.id.more);

        TextView tv1 = (TextView) baseViewHolder.getView(R.id.item1);
        TextView tv2 = (TextView) baseViewHolder.getView(R.id.item2);
        TextView tv3 = (TextView) baseViewHolder.getView(R.id.item3);
        TextView tv4 = (TextView) baseViewHolder.getView(R.id.item4);

        ImageView iv1 = (ImageView) baseViewHolder.getView(R.id.image1);
        ImageView iv2 = (ImageView) baseViewHolder.getView(R.id.image2);
        ImageView iv3 = (ImageView) baseViewHolder.getView(R.id.image3);
        ImageView iv4 = (ImageView) baseViewHolder.getView(R.id.image4);

        LinearLayout ll1 = (LinearLayout) baseViewHolder.getView(R.id.ll1);
        LinearLayout ll2 = (LinearLayout) baseViewHolder.getView(R.id.ll2);
        LinearLayout ll3 = (LinearLayout) baseViewHolder.getView(R.id.ll3);
        LinearLayout ll4 = (LinearLayout) baseViewHolder.getView(R.id.ll4);

        name.setText(mode.getGameName());
        more.setText("查看更多");
        ImageUtil.getImage(context, mode.getImgPath(), icon);

        // throttleFirst keeps only the first tap in each one-second window, so a quick double tap
        // opens one screen.
        RxView.clicks(icon).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            Intent i = new Intent();
            String title = mode.getGameName();
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            // The cast succeeds only if the child list is an ArrayList at runtime; a null list
            // passes through as null, and CalculatorListActivity reads it back under the key
            // "data".
            bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) mode.getChildData());
            i.putExtras(bundle);
            // QA groups open QAListActivity; every other type opens CalculatorListActivity.
            if (type == ITEM_QA) {
                i.setClass(context, QAListActivity.class);
                context.startActivity(i);
            } else {
                i.setClass(context, CalculatorListActivity.class);
                context.startActivity(i);
            }
        });
        List<CalculatorMode> childData = mode.getChildData();
        // With no children all four slots are hidden and binding stops here, though the icon still
        // opens the group screen with a null or empty list.
        if (childData == null || childData.isEmpty()) {
            ll1.setVisibility(View.GONE);
            ll2.setVisibility(View.GONE);
            ll3.setVisibility(View.GONE);
            ll4.setVisibility(View.GONE);
            return;
        }
        switch (type) {
            case ITEM_QA: {
                // QA shows the first min(size, 4) children in slots 1 to 4 in order; for example,
                // six children fill all four slots and the last two are reachable only through the
                // icon.
                int length = childData.size();
                if (length == 1) {
                    CalculatorMode tl1 = childData.get(0);
                    ll1.setVisibility(View.VISIBLE);
                    ImageUtil.getImage(context, tl1.getIconUrl(), iv1);
                    ll2.setVisibility(View.GONE);
                    ll3.setVisibility(View.GONE);
                    ll4.setVisibility(View.GONE);
                    tv1.setText(tl1.getName());
                    setlistener(tl1, tv1, position);
                } else if (length == 2) {
                    ll1.setVisibility(View.VISIBLE);
                    ll2.setVisibility(View.VISIBLE);
                    ll3.setVisibility(View.GONE);
                    ll4.setVisibility(View.GONE);
                    tv1.setText(childData.get(0).getName());
                    tv2.setText(childData.get(1).getName());
                    ImageUtil.getImage(context, childData.get(0).getIconUrl(), iv1);
                    ImageUtil.getImage(context, childData.get(1).getIconUrl(), iv2);
                    setlistener(childData.get(0), tv1, position);
                    setlistener(childData.get(1), tv2, position);
                } else if (length == 3) {
                    ll1.setVisibility(View.VISIBLE);
                    ll2.setVisibility(View.VISIBLE);
                    ll3.setVisibility(View.VISIBLE);
                    ll4.setVisibility(View.GONE);
                    if (childData.size() <= 2) {
                        return;
                    }
                    tv1.setText(childData.get(0).getName());
                    tv2.setText(childData.get(1).getName());
                    tv3.setText(childData.get(2).getName());
                    ImageUtil.getImage(context, childData.get(0).getIconUrl(), iv1);
                    ImageUtil.getImage(context, childData.get(1).getIconUrl(), iv2);
                    ImageUtil.getImage(context, childData.get(2).getIconUrl(), iv3);
                    setlistener(childData.get(0), tv1, position);
                    setlistener(childData.get(1), tv2, position);
                    setlistener(childData.get(2), tv3, position);
                } else {
                    ll1.setVisibility(View.VISIBLE);
                    ll2.setVisibility(View.VISIBLE);
                    ll3.setVisibility(View.VISIBLE);
                    ll4.setVisibility(View.VISIBLE);
                    if (childData.size() <= 3) {
                        return;
                    }

                    tv1.setText(childData.get(0).getName());
                    tv2.setText(childData.get(1).getName());
                    tv3.setText(childData.get(2).getName());
                    tv4.setText(childData.get(3).getName());
                    ImageUtil.getImage(context, childData.get(0).getIconUrl(), iv1);
                    ImageUtil.getImage(context, childData.get(1).getIconUrl(), iv2);
                    ImageUtil.getImage(context, childData.get(2).getIconUrl(), iv3);
                    ImageUtil.getImage(context, childData.get(3).getIconUrl(), iv4);
                    setlistener(childData.get(0), tv1, position);
                    setlistener(childData.get(1), tv2, position);
                    setlistener(childData.get(2), tv3, position);
                    setlistener(childData.get(3), tv4, position);
                }
            }
            break;
            // Uses slots 1 and 3 only, for the first two children; with one child slot 3 is
            // hidden.
            case ITEM_CALCULATOR: {
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.GONE);
                ll3.setVisibility(childData.size() > 1 ? View.VISIBLE : View.GONE);
                ll4.setVisibility(View.GONE);
                // childData has at least one entry here because the empty case returned above.
                CalculatorMode ca1 = childData.get(0);
                tv1.setText(ca1.getName());
                ImageUtil.getImage(context, ca1.getIconUrl(), iv1);
                setlistener(ca1, tv1, position);
                if (childData.size() > 1) {
                    CalculatorMode ca2 = childData.get(1);
                    tv3.setText(ca2.getName());
                    ImageUtil.getImage(context, ca2.getIconUrl(), iv3);
                    setlistener(ca2, tv3, position);
                }
            }
            break;

            // Same layout as the calculator group, and it also shows one child alone.
            case ITEM_DOC: {
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.GONE);
                ll3.setVisibility(childData.size() > 1 ? View.VISIBLE : View.GONE);
                ll4.setVisibility(View.GONE);
                // As in the calculator case, the empty check above guarantees a first child.
                CalculatorMode ca1 = childData.get(0);
                tv1.setText(ca1.getName());
                ImageUtil.getImage(context, ca1.getIconUrl(), iv1);
                setlistener(ca1, tv1, position);
                if (childData.size() > 1) {
                    CalculatorMode ca2 = childData.get(1);
                    tv3.setText(ca2.getName());
                    ImageUtil.getImage(context, ca2.getIconUrl(), iv3);
                    setlistener(ca2, tv3, position);
                }
            }
            break;
            // Fills slots 1 to 3 from the first three children, and hides the slots that have
            // none.
            case ITEM_PENAL: {
                ll1.setVisibility(View.VISIBLE);
                // Example: two children show slots 1 and 2 and hide slot 3; five children fill
                // slots 1 to 3 and the rest are not shown.
                ll2.setVisibility(childData.size() > 1 ? View.VISIBLE : View.GONE);
                ll3.setVisibility(childData.size() > 2 ? View.VISIBLE : View.GONE);
                ll4.setVisibility(View.GONE);
                CalculatorMode pe1 = childData.get(0);
                tv1.setText(pe1.getName());
                ImageUtil.getImage(context, pe1.getIconUrl(), iv1);
                setlistener(pe1, tv1, position);
                if (childData.size() > 1) {
                    CalculatorMode pe2 = childData.get(1);
                    tv2.setText(pe2.getName());
                    ImageUtil.getImage(context, pe2.getIconUrl(), iv2);
                    setlistener(pe2, tv2, position);
                }
                if (childData.size() > 2) {
                    CalculatorMode pe3 = childData.get(2);
                    tv3.setText(pe3.getName());
                    ImageUtil.getImage(context, pe3.getIconUrl(), iv3);
                    setlistener(pe3, tv3, position);
                }
            }
            break;
        }
    }

    private void setlistener(CalculatorMode cal, TextView tv, int pos) {
        // The type is computed once when the listener is set, from the row position at bind time.
        int type = getItemViewType(pos);
        tv.setOnClickListener(view -> {
            if (type == ITEM_QA) {
                // An empty classUrl opens the second-level QA list for the class code; getClassUrl
                // must not return null here, or isEmpty throws.
                if (cal.getClassUrl().isEmpty()) {
                    Intent i = new Intent(context, QASecondListActivity.class);
                    i.putExtra("classCode", cal.getClassCode());
                    i.putExtra("title", cal.getName());
                    context.startActivity(i);
                } else {
                    String Url = cal.getClassUrl();
                    Intent i = new Intent(context, OPQuestionActivity.class);
                    // The title is the text after the "&name=" marker: for "...&name=Divorce"
                    // indexOf finds the marker and adding its 6 characters leaves "Divorce".
                    // Without the marker indexOf gives -1 and the title starts at index 5 of the
                    // URL.
                    i.putExtra("title", Url.substring(Url.indexOf("&name=") + 6));
                    i.putExtra("url", cal.getClassUrl());
                    context.startActivity(i);
                }
            } else {
                // Calculator, document and penal entries open their url in the web view, the same
                // screen CalculatorListActivity opens.
                Intent i = new Intent(context, InteractionWebJsActivity.class);
                i.putExtra("url", cal.getUrl());
                i.putExtra("title", cal.getName());
                context.startActivity(i);
            }


        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
