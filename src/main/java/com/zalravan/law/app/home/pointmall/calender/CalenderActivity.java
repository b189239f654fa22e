/*
 * Runs the daily sign-in when the screen's data is initialised and shows the outcome. With a
 * stored user it calls the sign-in API; after any reply it fetches the month's signed dates, turns
 * each date string into a day number and hands the list to the SignDate calendar view. The result
 * image, score and message are set from the reply code, and codes 502 and 301 open a one-button
 * dialog instead. Without a stored user or a login, the login screen is started.
 */
package com.zalravan.law.app.home.pointmall.calender;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.BuildingActivity;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.login.Login.LoginActivity;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.dialog.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class CalenderActivity extends BaseActivity {
    @BindView(R.id.point_num)
    TextView pointNum;
    @BindView(R.id.result)
    ImageView result;
    @BindView(R.id.ops)
    TextView ops;
    /**
     * Calendar view that receives the signed day numbers.
     */
    private SignDate signDate;
    private List<Integer> signdate;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_calender;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        signDate = findViewById(R.id.signDate);
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initData() {
        User user = SpUtil.getUser();
        // Without a stored user there is no account or sid to send, so the login screen opens
        // instead of a sign-in.
        if (user == null) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            doSignIn(user.getUserAccount(), user.getSid());
        }
    }

    /**
     * Only a 200 reply updates the calendar, with each entry reduced to its day of month, e.g.
     * "2018-6-20" becomes 20. Request errors are ignored.
     */
    private void doGetSignDates(String username, String sid) {
        ApiFactory.doGetSignDates(username, sid)
                .subscribe(baseBean -> {
                    if (baseBean.getCode() == 200) {
                        List<String> data = baseBean.getData();
                        List<Integer> list = new ArrayList<>();
                        for (String line : data) {
                            list.add(DateUtil.turnYMD2D(line));
                        }
                        signDate.setDateList(list);
                    } else if (baseBean.getCode() == 502 || baseBean.getCode() == 301) {
                        DialogUtils.singleBtnDialog(this, baseBean.getMsg(), getString(R.string.confirm), baseBean.getCode());
                    } else {
                        showShortToast(baseBean.getMsg());
                    }
                }, throwable -> {

                });

    }

    private void doSignIn(String username, String sid) {
        if (SpUtil.isLogin()) {
            // Without a network no request is sent, and the fail image is shown right away.
            if (NetWorkUtil.isNetConnected(getActivity())) {
                showLoadingdialog();
                ApiFactory.doSignIn(username, sid)
                        .subscribe(baseBean -> {
                            dismissLoadingDialog();
                            // This runs before the code is checked, so the calendar is refreshed
                            // after a success, an earlier sign-in and a failure alike.
                            doGetSignDates(username, sid); //刷新签到日历
                            if (baseBean.getCode() == 200) { //成功
                                result.setImageResource(R.mipmap.sign_success);
                                pointNum.setText(String.valueOf(baseBean.getData().getSignScore()));
                                ops.setText(getString(R.string.congratulations));
                            } else if (baseBean.getCode() == 201) { //已经签到了
                                result.setImageResource(R.mipmap.sign_success);
                                pointNum.setText(String.valueOf(baseBean.getData().getSignScore()));
                                ops.setText(getString(R.string.already_sign));
                            } else if (baseBean.getCode() == 502 || baseBean.getCode() == 301) {//被挤
                                result.setImageResource(R.mipmap.sign_fail);
                                DialogUtils.singleBtnDialog(getActivity(), baseBean.getMsg(), getString(R.string.confirm), baseBean.getCode());
                            } else {
                                result.setImageResource(R.mipmap.sign_fail);
                                showShortToast(baseBean.getMsg());
                            }
                        }, throwable -> {
                            dismissLoadingDialog();
                            result.setImageResource(R.mipmap.sign_fail);
                        });
            } else {
                showShortToast(getString(R.string.net_work_err_top));
                result.setImageResource(R.mipmap.sign_fail);
            }
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    public void goBack(View view) {
        super.onBackPressed();
    }

    /**
     * Takes a View so it can serve as a click handler; the title travels under the "title" extra
     * key.
     */
    public void turn2Build(View view) {
        Intent intent = new Intent(this, BuildingActivity.class);
        intent.putExtra("title", getString(R.string.point_work));
        startActivity(intent);
    }
}
