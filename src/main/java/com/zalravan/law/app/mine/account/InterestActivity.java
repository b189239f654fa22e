/*
 * Lets the user pick up to five interest tags by moving them between two flex-wrapped lists:
 * available tags in recyclerData and chosen tags in recyclerChoose, each tap moving one tag to the
 * other list. Both lists start from intent extras, and tags the user already has are removed from
 * the available list. The complete button joins the chosen ids with commas and sends them to the
 * server. On success it saves them on the stored user, returns them as the result, posts two
 * refresh events and closes. The two intent flags decide which corner button shows, whether an
 * empty choice may be sent and where skipping leads.
 */
package com.zalravan.law.app.mine.account;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.MainActivity;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.model.InterestsInfo;
import com.zalravan.law.model.eventbus.RefreshDiscoveryListEvent;
import com.zalravan.law.model.eventbus.RefreshNewsHotListEvent;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.RxBus;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.ToastUtil;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.jakewharton.rxbinding2.view.RxView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class InterestActivity extends BaseActivity {
    private final String TAG = InterestActivity.class.getSimpleName();
    @BindView(R.id.container_back)
    LinearLayout containerBack;
    @BindView(R.id.container_jump)
    LinearLayout containerJump;
    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.recycler_choose)
    RecyclerView recyclerChoose;
    @BindView(R.id.recycler_data)
    RecyclerView recyclerData;
    @BindView(R.id.btn_cpmplete)
    Button btnComplete;
    private InterestSelectedAdapter chooseAdapter;
    private InterestAdapter interestAdapter;
    /**
     * Set by the login flow; skipping then opens MainActivity, and an empty choice cannot be sent.
     */
    private boolean isFromLogin;
    /**
     * Set from account management; shows the back button instead of skip and, unless isFromLogin
     * is also set, allows sending an empty choice.
     */
    private boolean isFromAccountManagement;
    /**
     * Tags the user already has; used only to filter them out of the available list.
     */
    private List<InterestsInfo.DataBean> userInterests = new ArrayList<>();
    private List<InterestsInfo.DataBean> interestsData;
    /**
     * Starts with the user's current tags and backs the chosen-tags adapter.
     */
    private List<InterestsInfo.DataBean> chooseInterests = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_interest;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setViewStatusHeight(this);
        Intent intent = getIntent();
        if(intent != null) {
            isFromLogin = intent.getBooleanExtra("isFromLogin", false);
            isFromAccountManagement = intent.getBooleanExtra("isFromAccountManagement", false);
            // Unchecked cast; the filter loop reads this list whenever the user already has tags,
            // so callers passing userInterests must pass it as well.
            interestsData = (List<InterestsInfo.DataBean>) intent.getSerializableExtra("interestsData");
            List<InterestsInfo.DataBean>  result = (List<InterestsInfo.DataBean>) intent.getSerializableExtra("userInterests");
            if(result != null && !result.isEmpty()) {
                userInterests.addAll(result);
                chooseInterests.addAll(result);
            }
        }
        if(isFromAccountManagement) {
            containerBack.setVisibility(View.VISIBLE);
            containerJump.setVisibility(View.INVISIBLE);
        }else {
            containerBack.setVisibility(View.INVISIBLE);
            containerJump.setVisibility(View.VISIBLE);
        }
        //有重复的id，在可选标签中去掉
        for(int i= 0; i < userInterests.size(); i ++) {
            // For each owned tag, removes the first available tag with the same id; e.g. available
            // 1,2,3 with owned 2 leaves 1,3. The break ends the scan right after removal, so no
            // shifted index is read.
            for(int j = 0; j< interestsData.size(); j++) {
                if(interestsData.get(j).getInterestId().equals(userInterests.get(i).getInterestId())) {
                    interestsData.remove(j);
                    break;
                }
            }
        }
        interestAdapter = new InterestAdapter(interestsData);
        recyclerData.setAdapter(interestAdapter);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        recyclerChoose.setLayoutManager(flexboxLayoutManager);
        // A second layout manager is needed, since one manager can be attached to only one
        // RecyclerView.
        FlexboxLayoutManager flexboxLayoutManagerData = new FlexboxLayoutManager(this);
        flexboxLayoutManagerData.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManagerData.setJustifyContent(JustifyContent.FLEX_START);
        recyclerData.setLayoutManager(flexboxLayoutManagerData);
        chooseAdapter = new InterestSelectedAdapter(chooseInterests);
        recyclerChoose.setAdapter(chooseAdapter);
        setBtnBg(!chooseInterests.isEmpty());
    }

    @Override
    protected void addListener() {
        // throttleFirst ignores further taps for one second after one is handled.
        RxView.clicks(containerBack).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> finish());
        RxView.clicks(containerJump).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    ToastUtil.show(getString(R.string.toast_interest_set_complete));
                    // Skipping stores a per-account flag and needs a stored user.
                    SpUtil.setInterestJumpConfig(SpUtil.getUser().getUserAccount(), true);
                    if(isFromLogin) {
                        Intent intent = new Intent(InterestActivity.this, MainActivity.class);
                        // From login, opens MainActivity with CLEAR_TOP before this screen closes.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                    finish();
                });
        chooseAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The bean is read before remove, because removing shifts the later positions.
            InterestsInfo.DataBean databean = chooseAdapter.getData().get(position);
            adapter.remove(position);
            interestAdapter.addData(databean);
            setBtnBg(!chooseAdapter.getData().isEmpty());
        });
        interestAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The cap is checked before moving, so a sixth tag stays in the available list.
            if(chooseAdapter.getItemCount() >= 5) { //最多选择5种标签
                ToastUtil.show(getString(R.string.toast_choose_max_5));
                setBtnBg(!chooseAdapter.getData().isEmpty());
                return;
            }
            InterestsInfo.DataBean databean = interestAdapter.getData().get(position);
            adapter.remove(position);
            chooseAdapter.addData(databean);
            setBtnBg(!chooseAdapter.getData().isEmpty());
        });
        RxView.clicks(btnComplete).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    List<InterestsInfo.DataBean> chooseInterestsData = chooseAdapter.getData();
                    List<InterestsInfo.DataBean> tempdata = new ArrayList<>();
                    tempdata.addAll(chooseInterestsData);
                    // Account management outside login may send an empty choice, which clears the
                    // tags; every other case asks for at least one tag.
                    if(!isFromLogin && isFromAccountManagement) {
                        //个人中心兴趣标签页，直接提交，不做非空校验
                        updateInterest(chooseInterestsData, true);
                    }else {
                        //完善信息页，提交数据不能为空
                        if(chooseInterestsData.isEmpty()) {
                            ToastUtil.show(getString(R.string.please_choose_interest));
                        }else {
                            updateInterest(chooseInterestsData, true);
                        }
                    }
                });
    }

    /**
     * Only swaps the background; the button stays clickable, and empty choices are caught on tap.
     */
    private void setBtnBg(boolean isEnable) {
        if(isEnable) {
            btnComplete.setBackground(getResources().getDrawable(R.drawable.shape_btn_complete));
        }else {
            btnComplete.setBackground(getResources().getDrawable(R.drawable.shape_btn_complete2));
        }
    }

    // 对比两个集合是否有变化
    private boolean getDiffrent(List<InterestsInfo.DataBean> containerList, List<InterestsInfo.DataBean> chooserList) {
        // 判断链表长度，如果不一样直接返回false
        Collections.sort(containerList, (o1, o2) -> Integer.valueOf(o1.getInterestId())-Integer.valueOf(o2.getInterestId()));
        Collections.sort(chooserList, (o1, o2) -> Integer.valueOf(o1.getInterestId())-Integer.valueOf(o2.getInterestId()));
        // Both lists were sorted in place by numeric id, so order does not matter: 3,1 and 1,3
        // both become 1,3 and compare equal. Ids must parse as integers.
        if (containerList.size() != chooserList.size()) {
            Log.e(TAG, "size is not same");
            return false;
        }

        // 循环比较每个值是否相同，有一个不同直接返回false
        for (int i = 0; i < containerList.size(); i++) {
            if (!containerList.get(i).getInterestId().equals(chooserList.get(i).getInterestId())) {
                Log.e(TAG, i + "positon element is not same");
                return false;
            }
        }

        // 全部一样返回true
        Log.e(TAG, "list is same");
        return true;
    }


    /**
     * 修改兴趣信息
     */
    private void updateInterest(List<InterestsInfo.DataBean> chooseInterestsData, boolean isPopToast) {
        // Without a network nothing is sent and the screen stays open.
        if (!NetWorkUtil.isNetConnected(this)) {
            showShortToast(getString(R.string.net_work_err_toast));
            return;
        }
        showLoadingdialog();
        User user = SpUtil.getUser();
        // Left empty when no tag is chosen; otherwise ids are joined with commas, e.g. 4, 7 and 9
        // give 4,7,9.
        String interestId = "";
        if (chooseInterestsData.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < chooseInterestsData.size(); i++) {
                if (i == chooseInterestsData.size() - 1) {
                    builder.append(chooseInterestsData.get(i).getInterestId());
                } else {
                    builder.append(chooseInterestsData.get(i).getInterestId());
                    builder.append(",");
                }
            }
            interestId = builder.toString();
        }
        // Needs a stored user; the id string is sent with its account and sid.
        ApiFactory.doUpdateInterest(user.getUserAccount(), user.getSid(), interestId)
                .subscribe(data -> {
                    dismissLoadingDialog();
                    if (data.getCode() == 200) {
                        // Rebuilds the stored user's interests from the chosen beans so the saved
                        // copy matches what was sent.
                        List<User.Interest> interestList = new ArrayList<>();
                        User.Interest interest = null;
                        for (InterestsInfo.DataBean bean : chooseInterestsData) {
                            interest = new User.Interest();
                            interest.setInterestId(bean.getInterestId());
                            interest.setInterestName(bean.getInterestName());
                            interestList.add(interest);
                        }
                        user.setInterest(interestList);
                        SpUtil.setUser(user);
                        if(isPopToast) {
                            ToastUtil.show(getString(R.string.toast_interest_set_complete));
                        }
                        Intent intent = new Intent();
                        // Returns the chosen list under chooseInterestsData with RESULT_OK; the
                        // two events then ask the discovery and hot news lists to refresh.
                        intent.putExtra("chooseInterestsData", (Serializable) chooseInterestsData);
                        setResult(RESULT_OK, intent);
                        RxBus.getIntanceBus().post(new RefreshDiscoveryListEvent());
                        RxBus.getIntanceBus().post(new RefreshNewsHotListEvent());
                        finish();
                    }else if(data.getCode() == 502 || data.getCode() == 301){
                        DialogUtils.singleBtnDialog(getActivity(), data.getMsg(), getString(R.string.confirm), data.getCode());
                    }
                }, throwable -> {
                    dismissLoadingDialog();
                    Log.e(TAG, "doUpdateInterest throwable: " + throwable.getMessage());
                });
    }
}
