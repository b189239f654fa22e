/*
 * Shows a points mall screen with the user's point total, up to four activity entries fetched from
 * the server, and two product images. getFourBtnData loads the entry list once and hands it to
 * showFourBtnData. That method inflates a layout that fits the entry count, stores the entries in
 * mScoreActiveMode1 to 4 and the button views in btn1 to btn4, then calls addListener to wire
 * those buttons to turn2Next. The point total is fetched again on every onResume, and that request
 * is disposed in onPause, so only one score request stays alive at a time. Login state is read
 * from SpUtil at each tap and refresh.
 */
package com.zalravan.law.app.home.pointmall;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.BuildingActivity;
import com.zalravan.law.app.WebViewActivity;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.home.pointmall.calender.CalenderActivity;
import com.zalravan.law.app.login.Login.LoginActivity;
import com.zalravan.law.app.mine.point.MyPointActivity;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.model.ScoreActiveMode;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.ToastUtil;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.utils.image.ImageUtil;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

public class PointMallActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBar(this, getString(R.string.point_mall), false, null);

    }

    @Override
    protected void initData() {
        // The loading dialog is dismissed in both the success and error branches of
        // getFourBtnData, so it closes whether the list request succeeds or fails.
        showLoadingdialog();
        getFourBtnData();
    }


    @Override
    protected void onResume() {
        // Refreshing here means the total is read again each time the screen returns to the
        // foreground, for example after the login screen opened by turn2Point or turn2Next.
        getPoint();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Disposing stops the score callback from writing to the point view while the screen is
        // paused, and nulling the field lets getPoint skip the dispose on the next resume.
        if (mPointDisposable != null) {
            mPointDisposable.dispose();
            mPointDisposable = null;
        }
        super.onPause();
    }

    @Override
    protected void addListener() {
        // btn1 to btn4 stay null until showFourBtnData finds them in an inflated layout, so a call
        // before that skips them; with three entries btn4 is never looked up and only three
        // buttons are wired.
        if (btn1 != null) {
            // throttleFirst lets the first click through and drops further clicks for one second,
            // so a double tap opens one screen, not two.
            RxView.clicks(btn1).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> turn2Next(mScoreActiveMode1));
        }
        if (btn2 != null) {
            RxView.clicks(btn2).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> turn2Next(mScoreActiveMode2));
        }
        if (btn3 != null) {
            RxView.clicks(btn3).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> turn2Next(mScoreActiveMode3));
        }
        if (btn4 != null) {
            RxView.clicks(btn4).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> turn2Next(mScoreActiveMode4));
        }
        if (point_mall_one != null) {
            // A tap on either product image only shows a coming-soon toast.
            RxView.clicks(point_mall_one).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> ToastUtil.show("商品上架中,敬请期待"));
        }
        if (point_mall_three != null) {
            RxView.clicks(point_mall_three).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> ToastUtil.show("商品上架中,敬请期待"));

        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_point_mall;
    }

    /**
     * Entries from the last successful list response, set only when the code is 200 and the list
     * is non-empty.
     */
    private List<ScoreActiveMode> list;

    /**
     * Score request subscription started by getPoint and cleared in onPause.
     */
    private Disposable mPointDisposable;

    /**
     * Entries for button slots 1 to 4, taken from the list in order; a slot beyond the list size
     * is never assigned.
     */
    ScoreActiveMode mScoreActiveMode1, mScoreActiveMode2, mScoreActiveMode3, mScoreActiveMode4;

    /**
     * Found in the layout that showFourBtnData inflates at runtime, not by view binding; ll2 is
     * the second row, looked up and shown only for four entries.
     */
    RelativeLayout btn1, btn2, btn3, btn4;
    LinearLayout ll2;
    /**
     * Bound by PointMallActivity_ViewBinding from the activity layout.
     */
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.point)
    TextView point;
    @BindView(R.id.container)
    RelativeLayout btn_container;
    @BindView(R.id.point_mall_one)
    ImageView point_mall_one;
    @BindView(R.id.point_mall_three)
    ImageView point_mall_three;

    /**
     * Routes a tapped entry by its type. Type 1 opens the calendar screen, type 2 opens
     * BuildingActivity titled with the entry, and any other type opens the entry's link in a web
     * view. Type 1 and the other types need a stored user and open the login screen when there is
     * none.
     */
    private void turn2Next(ScoreActiveMode mScoreActiveMode) {
        switch (mScoreActiveMode.getType()) {
            case 1:
                if (SpUtil.getUser() == null) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    startActivity(new Intent(this, CalenderActivity.class));
                }
                break;
            case 2:
                Intent intent = new Intent(this, BuildingActivity.class);
                intent.putExtra("title", mScoreActiveMode.getActivityTitle());
                startActivity(intent);
                break;
            default:
                User user = SpUtil.getUser();
                if (user == null) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    Intent i = new Intent(this, WebViewActivity.class);
                    // Parameters are appended after "?", so the link URL is expected to carry no
                    // query of its own. The share URL leaves out the session id and channelCode.
                    i.putExtra("url", mScoreActiveMode.getLinkUrl()
                            + "?activityId=" + mScoreActiveMode.getActivityId()
                            + "&userAccount=" + user.getUserAccount()
                            + "&sid=" + user.getSid()
                            + "&channelCode=" + GlobalConstant.CHANNEL_CODE);
                    // For example, with activityId 7 and user account a, this value is the link
                    // URL followed by ?activityId=7&userAccount=a.
                    i.putExtra("shareUrl", mScoreActiveMode.getLinkUrl()
                            + "?activityId=" + mScoreActiveMode.getActivityId()
                            + "&userAccount=" + user.getUserAccount());
                    i.putExtra("title", mScoreActiveMode.getActivityTitle());
                    i.putExtra("goback", true);
                    startActivity(i);
                }
                break;
        }
    }

    /**
     * Opens the points detail screen when SpUtil reports a login, otherwise the login screen;
     * unlike turn2Next, it checks SpUtil.isLogin rather than testing for a null user.
     */
    public void turn2Point(View view) {
        if (SpUtil.isLogin()) {
            Intent intent = new Intent(this, MyPointActivity.class);
            startActivity(intent);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * Shows the user's point total in the point view; when no user is stored it shows a login
     * prompt instead and makes no request.
     */
    private void getPoint() {
        User user = SpUtil.getUser();
        if (user == null) {
            point.setText("我的积分：登录查看");
        } else {
            // A pending request from an earlier call is cancelled first, so its late reply cannot
            // overwrite the newer total.
            if (mPointDisposable != null) {
                mPointDisposable.dispose();
            }
            mPointDisposable = ApiFactory.doGetUserScore(user.getUserAccount(), user.getSid()).subscribe(data -> {
                if (data.getCode() == 200) {
                    point.setText("我的积分：" + data.getData().getScoreTotal());
                } else if (data.getCode() == 502 || data.getCode() == 301) {
                    DialogUtils.singleBtnDialog(PointMallActivity.this, data.getMsg(), getString(R.string.confirm), data.getCode());
                } else {
                    showShortToast(data.getMsg());
                }
            }, throwable -> {
            });
        }
    }

    /**
     * Fetches the activity entry list; a response that is not 200 or that carries an empty list
     * leaves the container as it is, while a request error hides it.
     */
    private void getFourBtnData() {

        // This subscription is not stored, so onPause does not cancel it.
        ApiFactory.doGetList().subscribe(data -> {
            dismissLoadingDialog();
            // Both checks must pass; for example, a 200 response with an empty list stores nothing
            // and adds no layout.
            if (data.getCode() == 200 && data.getData().size() > 0) {
                list = data.getData();
                showFourBtnData();
            }
        }, e -> {
            dismissLoadingDialog();
            btn_container.setVisibility(View.GONE);
        });
    }

    /**
     * Inflates the entry layout for the current list size, fills the icons, titles and subtitles
     * from the entries in list order, wires the buttons, and then adds the layout to the
     * container.
     */
    private void showFourBtnData() {
        if (list == null) return;
        int size = list.size();

        View view = null;
        // three entries use their own layout; otherwise a two-column layout, with a second row for four
        switch (size) {
            case 0:
                btn_container.setVisibility(View.GONE);
                break;
            // One entry reuses the two-column layout with the second column hidden, so btn2 is
            // found but never shown.
            case 1: {
                view = LayoutInflater.from(this).inflate(R.layout.pointmall_layout_middle1, null);
                btn1 = view.findViewById(R.id.btn1);
                btn2 = view.findViewById(R.id.btn2);
                btn2.setVisibility(View.GONE);

                ImageView icon1 = view.findViewById(R.id.icon1);
                TextView name1 = view.findViewById(R.id.name1);
                TextView desc1 = view.findViewById(R.id.desc1);
                mScoreActiveMode1 = list.get(0);

                ImageUtil.getImage(this, mScoreActiveMode1.getIconPath(), icon1);
                name1.setText(mScoreActiveMode1.getActivityTitle());
                desc1.setText(mScoreActiveMode1.getActivitySubtitle());
                break;
            }
            case 2: {
                view = LayoutInflater.from(this).inflate(R.layout.pointmall_layout_middle1, null);
                btn1 = view.findViewById(R.id.btn1);
                btn2 = view.findViewById(R.id.btn2);

                ImageView icon3 = view.findViewById(R.id.icon1);
                ImageView icon4 = view.findViewById(R.id.icon2);
                TextView name3 = view.findViewById(R.id.name1);
                TextView name4 = view.findViewById(R.id.name2);
                TextView desc3 = view.findViewById(R.id.desc1);
                TextView desc4 = view.findViewById(R.id.desc2);
                mScoreActiveMode1 = list.get(0);
                mScoreActiveMode2 = list.get(1);

                ImageUtil.getImage(this, mScoreActiveMode1.getIconPath(), icon3);
                ImageUtil.getImage(this, mScoreActiveMode2.getIconPath(), icon4);
                name3.setText(mScoreActiveMode1.getActivityTitle());
                name4.setText(mScoreActiveMode2.getActivityTitle());
                desc3.setText(mScoreActiveMode1.getActivitySubtitle());
                desc4.setText(mScoreActiveMode2.getActivitySubtitle());
                break;
            }
            // Three entries use pointmall_layout_middle2, which holds three buttons.
            case 3:
                view = LayoutInflater.from(this).inflate(R.layout.pointmall_layout_middle2, null);
                btn1 = view.findViewById(R.id.btn1);
                btn2 = view.findViewById(R.id.btn2);
                btn3 = view.findViewById(R.id.btn3);

                ImageView icon5 = view.findViewById(R.id.icon1);
                ImageView icon6 = view.findViewById(R.id.icon2);
                ImageView icon7 = view.findViewById(R.id.icon3);
                TextView name5 = view.findViewById(R.id.name1);
                TextView name6 = view.findViewById(R.id.name2);
                TextView name7 = view.findViewById(R.id.name3);
                TextView desc5 = view.findViewById(R.id.desc1);
                TextView desc6 = view.findViewById(R.id.desc2);
                TextView desc7 = view.findViewById(R.id.desc3);
                mScoreActiveMode1 = list.get(0);
                mScoreActiveMode2 = list.get(1);
                mScoreActiveMode3 = list.get(2);


                ImageUtil.getImage(this, mScoreActiveMode1.getIconPath(), icon5);
                ImageUtil.getImage(this, mScoreActiveMode2.getIconPath(), icon6);
                ImageUtil.getImage(this, mScoreActiveMode3.getIconPath(), icon7);
                name5.setText(mScoreActiveMode1.getActivityTitle());
                name6.setText(mScoreActiveMode2.getActivityTitle());
                name7.setText(mScoreActiveMode3.getActivityTitle());
                desc5.setText(mScoreActiveMode1.getActivitySubtitle());
                desc6.setText(mScoreActiveMode2.getActivitySubtitle());
                desc7.setText(mScoreActiveMode3.getActivitySubtitle());
                break;
            // Four or more entries start from the two-column layout and fill the first two slots.
            default:
                view = LayoutInflater.from(this).inflate(R.layout.pointmall_layout_middle1, null);
                btn1 = view.findViewById(R.id.btn1);
                btn2 = view.findViewById(R.id.btn2);

                ImageView icon1 = view.findViewById(R.id.icon1);
                ImageView icon2 = view.findViewById(R.id.icon2);
                TextView name1 = view.findViewById(R.id.name1);
                TextView name2 = view.findViewById(R.id.name2);
                TextView desc1 = view.findViewById(R.id.desc1);
                TextView desc2 = view.findViewById(R.id.desc2);
                mScoreActiveMode1 = list.get(0);
                mScoreActiveMode2 = list.get(1);

                ImageUtil.getImage(this, mScoreActiveMode1.getIconPath(), icon1);
                ImageUtil.getImage(this, mScoreActiveMode2.getIconPath(), icon2);
                name1.setText(mScoreActiveMode1.getActivityTitle());
                name2.setText(mScoreActiveMode2.getActivityTitle());
                desc1.setText(mScoreActiveMode1.getActivitySubtitle());
                desc2.setText(mScoreActiveMode2.getActivitySubtitle());
                // Only a list of exactly four entries reveals the second row ll2 and fills slots 3
                // and 4.
                if (size == 4) {
                    ll2 = view.findViewById(R.id.ll2);
                    btn3 = view.findViewById(R.id.btn3);
                    btn4 = view.findViewById(R.id.btn4);

                    ll2.setVisibility(View.VISIBLE);

                    ImageView icon3 = view.findViewById(R.id.icon3);
                    ImageView icon4 = view.findViewById(R.id.icon4);
                    TextView name3 = view.findViewById(R.id.name3);
                    TextView name4 = view.findViewById(R.id.name4);
                    TextView desc3 = view.findViewById(R.id.desc3);
                    TextView desc4 = view.findViewById(R.id.desc4);
                    mScoreActiveMode3 = list.get(2);
                    mScoreActiveMode4 = list.get(3);

                    ImageUtil.getImage(this, mScoreActiveMode3.getIconPath(), icon3);
                    ImageUtil.getImage(this, mScoreActiveMode4.getIconPath(), icon4);
                    name3.setText(mScoreActiveMode3.getActivityTitle());
                    name4.setText(mScoreActiveMode4.getActivityTitle());
                    desc3.setText(mScoreActiveMode3.getActivitySubtitle());
                    desc4.setText(mScoreActiveMode4.getActivitySubtitle());
                }
                break;
        }
        // addListener runs here because btn1 to btn4 are assigned only in this method and are null
        // before it.
        addListener();
        // The layout was inflated with a null parent, so it joins the screen only through this
        // addView.
        btn_container.addView(view);
    }
}
