/*
 * Builds the settings screen, which offers about and FAQ pages, cache clearing, text size, update
 * check, a lawyer's working hours and logout. The logged-in user from SpUtil decides the layout:
 * without one the logout button is hidden, and only the lawyer role sees the working-time row and
 * subscribes to RxBus for WorkTimeInfo changes. Working-time data reaches mWorkTimeInfo either
 * from the server fetch in initData or from a bus event, and showWorkTime renders it. Logout
 * clears the stored user, posts an empty User, logs out of RCUtil, broadcasts "mainrefresh" and
 * finishes; for lawyers this happens only after the server confirms the logout.
 */
package com.zalravan.law.app.mine.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.mine.setting.aboutus.AboutUsActivity;
import com.zalravan.law.app.mine.setting.problem.CommonProblemActivity;
import com.zalravan.law.app.mine.setting.update.UpdateActivity;
import com.zalravan.law.app.mine.setting.worktime.WorkTimeActivity;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.model.UpdateInfo;
import com.zalravan.law.model.WorkTimeInfo;
import com.zalravan.law.rongcloud.RCUtil;
import com.zalravan.law.rongcloud.RongCallKit;
import com.zalravan.law.utils.DataCleanManager;
import com.zalravan.law.utils.RxBus;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.ToastUtil;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.utils.popwindow.TextSizePopWindow;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.ll_aboutUs)
    LinearLayout llAboutUs;
    @BindView(R.id.ll_textSize)
    LinearLayout llTextSize;
    @BindView(R.id.ll_version)
    LinearLayout llVersion;
    @BindView(R.id.ll_cleanCache)
    LinearLayout llCleanCache;
    @BindView(R.id.ll_versionUpdate)
    LinearLayout llVersionUpdate;
    @BindView(R.id.btn_logout)
    Button btnLogout;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.ll_setting_root)
    LinearLayout mRootView;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_reddot)
    TextView redDot;
    @BindView(R.id.ll_worktime)
    RelativeLayout llWorktime;
    @BindView(R.id.worktime)
    TextView worktime;
    @BindView(R.id.worktday)
    TextView worktday;
    @BindView(R.id.worktime_line)
    LinearLayout worktime_line;
    @BindView(R.id.ll_problem)
    LinearLayout llproblem;
    /**
     * Read from SpUtil before the layout is set; when non-null, initData shows the red dot and the
     * maximum version.
     */
    private UpdateInfo.DataBean updateInfo1;
    private TextSizePopWindow popWindow;
    /**
     * Window attributes shared by the text-size popup: the click handler dims them and the popup's
     * dismiss listener restores them.
     */
    private WindowManager.LayoutParams params;
    /**
     * Written by the server fetch and by RxBus events, and read by showWorkTime and the
     * working-time click; it stays null until one of them sets it.
     */
    private WorkTimeInfo mWorkTimeInfo;

    /**
     * Only assigned on the lawyer path of initView, which is why onDestroy checks it for null
     * before unsubscribing.
     */
    private RxBus rxBus;
    private final String TAG = "SettingActivity";

    /**
     * Loads the update info early so that it is already in place when initData fills in the
     * version row.
     */
    @Override
    protected void doBeforeSetContentView() {
        super.doBeforeSetContentView();
        //版本更新信息
        updateInfo1 = SpUtil.getUpdateInfo();
    }

    @Override
    protected void initView(Bundle savedInstanceStatel) {
        ActionBarHelper.setupBar(this, getString(R.string.setting), false, null);
        User user = SpUtil.getUser();
        if (user != null) {
            visible(btnLogout);
            if (GlobalConstant.LAWYER_ROLE_ID == user.getRoleId()) {
                //律师显示排班设置
                llWorktime.setVisibility(View.VISIBLE);
                worktime_line.setVisibility(View.VISIBLE);
                rxBus = RxBus.getIntanceBus();
                // Each WorkTimeInfo posted on the bus replaces the current schedule and re-renders
                // it; errors are swallowed by the empty handler.
                Disposable disposable = rxBus.doSubscribe(WorkTimeInfo.class, mWorkTimeInfo -> {
                    this.mWorkTimeInfo = mWorkTimeInfo;
                    //监听排班修改
                    showWorkTime();
                }, throwable -> {
                });
                // The subscription is registered under this activity so that unSubscribe(this) in
                // onDestroy can release it.
                rxBus.addSubscription(this, disposable);
            } else {
                llWorktime.setVisibility(View.GONE);
                worktime_line.setVisibility(View.GONE);
            }
        } else {
            gone(btnLogout);
        }
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initData() {

        //设置缓存
        setCacheText();
        // 展示当前的字体大小
        changeTextSize();

        // No stored update info leaves the red dot and the version text exactly as the layout
        // defines them.
        if (null != updateInfo1) {
            redDot.setVisibility(View.VISIBLE);
            tvVersion.setText(updateInfo1.getMaxVersion());
        }

        //获取律师排班信息
        getWorkTime();
    }

    /**
     * Requests the schedule for any logged-in user, whatever the role; the row that shows it is
     * only visible to lawyers.
     */
    private void getWorkTime() {
        User user = SpUtil.getUser();
        if (user != null) {
            ApiFactory.doGetLawyerWorkTime(user.getUserAccount(), user.getSid())
                    .subscribe(data -> {
                        // Code 200 stores the data and renders it; 502 and 301 open a
                        // single-button dialog that is also given the code; any other code shows
                        // the server message as a toast.
                        if (200 == data.getCode()) {
                            mWorkTimeInfo = data.getData();
                            //载入排班信息
                            showWorkTime();
                        } else if (data.getCode() == 502 || data.getCode() == 301) {
                            DialogUtils.singleBtnDialog(getActivity(), data.getMsg(), getString(R.string.confirm), data.getCode());
                        } else {
                            showShortToast(data.getMsg());
                        }
                    }, throwable -> {
                        // A failed request is only logged, so the rows keep whatever they showed
                        // before.
                        Log.e(TAG, "doGetLawyerWorkTime throwable: " + throwable.getMessage());
                        dismissLoadingDialog();
                    });
        }

    }

    /**
     * A workType of "workday" shows one line made of the legal-hours label and the start–end
     * range. Any other type lists the chosen weekdays and shows the time range in a second row.
     */
    private void showWorkTime() {
        if (mWorkTimeInfo == null) return;
        if (mWorkTimeInfo.getWorkType().equals("workday")) {
            worktday.setText(getString(R.string.legal_work_time) + mWorkTimeInfo.getWorkStartTime() + "—" + mWorkTimeInfo.getWorkEndTime());
            worktime.setVisibility(View.GONE);
        } else {
            // workDay is a comma-separated list of day numbers starting at 1. For example "1,3,5"
            // becomes the week entries at indexes 0, 2 and 4, each with a leading space.
            String[] weeks = mWorkTimeInfo.getWorkDay().split(",");
            String[] mStringArray = getResources().getStringArray(R.array.week);
            int length = weeks.length;
            String worktimeString = "";
            for (int i = 0; i < length; i++) {
                int letter = Integer.parseInt(weeks[i]);
                worktimeString = worktimeString + " " + mStringArray[letter - 1];
            }
            // All seven days selected are shown as the single "everyday" label instead of the list
            // of names.
            if (weeks.length == 7) {
                worktday.setText(getString(R.string.everyday));
            } else {
                worktday.setText(worktimeString);
            }
            worktime.setVisibility(View.VISIBLE);
            worktime.setText(mWorkTimeInfo.getWorkStartTime() + "—" + mWorkTimeInfo.getWorkEndTime());
        }
    }

    /**
     * 设置缓存
     */
    private void setCacheText() {
        // If computing the size throws, the trace is printed and the cache label keeps its
        // previous text.
        try {
            String totalCacheSize = DataCleanManager.getTotalCacheSize(this);
            tvCache.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 展示当前的字体大小
    private void changeTextSize() {
        // Maps the global size level, -1 to 2, to its label. Any other value leaves tvSize
        // unchanged.
        switch (MyApplication.allTextSizeType) {
            case 2://超大号字体
                tvSize.setText(R.string.super_big);
                break;
            case 1://大号字体
                tvSize.setText(R.string.big);
                break;
            case 0://标准字体号
                tvSize.setText(R.string.middle);
                break;
            case -1: //小号字体
                tvSize.setText(R.string.small);
                break;
        }
    }

    @Override
    protected void addListener() {
        // throttleFirst ignores further clicks for one second after the first one, so a double tap
        // cannot open two pages or dialogs.
        RxView.clicks(llAboutUs).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> startActivity(new Intent(getActivity(), AboutUsActivity.class)));

        // The version row leads to the same AboutUsActivity as the about-us row.
        RxView.clicks(llVersion).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> startActivity(new Intent(getActivity(), AboutUsActivity.class)));

        RxView.clicks(llCleanCache).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> {
                    // Nothing is deleted until the user confirms; cancel does nothing.
                    DialogUtils.doubleBtnConfirm(this,
                            getString(R.string.confirm_clean_cache),
                            getString(R.string.confirm),
                            getString(R.string.cancel),
                            () -> {
                                // The size is recalculated after clearing so that the label shows
                                // what is left.
                                DataCleanManager.clearAllCache(getContext());
                                setCacheText();
                            },
                            () -> {
                            });
                });

        RxView.clicks(btnLogout).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> {
                    DialogUtils.doubleBtnConfirm(this,
                            getString(R.string.confirm_logout),
                            getString(R.string.confirm),
                            getString(R.string.cancel),
                            () -> {
                                // Lawyers must be logged out on the server first through
                                // doLogoutStatus. Other users are logged out locally at once.
                                User user = SpUtil.getUser();
                                if (GlobalConstant.LAWYER_ROLE_ID == user.getRoleId()) {
                                    doLogoutStatus(user);
                                } else {
                                    // Local logout order: drop the stored user, tell bus listeners
                                    // with an empty User, log out of RCUtil, ask MainActivity to
                                    // refresh by broadcast, then close this screen.
                                    SpUtil.setUser(null);
                                    RxBus.getIntanceBus().post(new User());
                                    RCUtil.getInstance().logout();

                                    //强制MainActivity刷新
                                    Intent intent = new Intent();
                                    intent.setAction("mainrefresh");
                                    MyApplication.getInstance().sendBroadcast(intent);

                                    finish();
                                }
                            },
                            () -> {
                            });

                });

        //检查最新版本
        RxView.clicks(llVersionUpdate).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> startActivity(new Intent(this, UpdateActivity.class)));

        RxView.clicks(llWorktime).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            Intent intent = new Intent(this, WorkTimeActivity.class);
            // The current schedule, which may still be null, is passed on so that WorkTimeActivity
            // can start from it.
            intent.putExtra("mWorkTimeInfo", mWorkTimeInfo);
            startActivity(intent);
        });

        RxView.clicks(llTextSize).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            // The popup receives the level shifted by one, so levels -1 to 2 arrive as 0 to 3.
            // Each choice sets the global level, saves it under "textSize" and refreshes the
            // label.
            popWindow = new TextSizePopWindow(SettingActivity.this, MyApplication.allTextSizeType + 1, checkedId -> {
                switch (checkedId) {
                    case R.id.rb_bigger://超大字体
                        MyApplication.allTextSizeType = 2;
                        SpUtil.setData("textSize", 2);
                        changeTextSize();
                        break;
                    case R.id.rb_big://大字体
                        MyApplication.allTextSizeType = 1;
                        SpUtil.setData("textSize", 1);
                        changeTextSize();
                        break;
                    case R.id.rb_middle: //标准字体
                        MyApplication.allTextSizeType = 0;
                        SpUtil.setData("textSize", 0);
                        changeTextSize();
                        break;
                    case R.id.rb_small://小字体
                        MyApplication.allTextSizeType = -1;
                        SpUtil.setData("textSize", -1);
                        changeTextSize();
                        break;
                    default:
                        break;
                }
                // Dismissing also fires the dismiss listener set below, which undims the window.
                popWindow.dismiss();
            });
            //设置背景颜色变暗
            params = getWindow().getAttributes();
            // Dims the whole activity window to 70 percent opacity while the popup is open.
            params.alpha = 0.7f;
            getWindow().setAttributes(params);
            //弹出窗口
            popWindow.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
            //popupwindow消失监听方法
            popWindow.setOnDismissListener(() -> {
                // Restores full opacity on every dismissal, whether it comes from a choice or from
                // outside the popup.
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            });
        });

        RxView.clicks(llproblem).throttleFirst(1,TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                startActivity(new Intent(getActivity(),CommonProblemActivity.class));
            }
        });

    }

    @Override
    public void onDestroy() {
        // rxBus is null for non-lawyers and signed-out users, who never subscribed.
        if (null != rxBus) {
            rxBus.unSubscribe(this);
        }
        super.onDestroy();
    }

    /**
     * Shows a loading dialog, then reports the logout to the server. Only code 200 clears the
     * local session, in the same order as the non-lawyer path; any other code or an error keeps
     * the user logged in and shows a toast.
     */
    public void doLogoutStatus(User user) {
        showLoadingdialog();
        ApiFactory.doLogoutStatus(user.getUserAccount(), user.getSid())
                .subscribe(baseBean -> {
                    dismissLoadingDialog();
                    if (baseBean.getCode() == 200) {
                        Log.d(TAG, "doUpdateServiceStatus success");

                        SpUtil.setUser(null);
                        RxBus.getIntanceBus().post(new User());
                        RCUtil.getInstance().logout();

                        //强制MainActivity刷新
                        Intent intent = new Intent();
                        intent.setAction("mainrefresh");
                        MyApplication.getInstance().sendBroadcast(intent);

                        finish();
                    } else {
                        // Failure leaves the stored user in place, so the screen stays open and
                        // the user can try again.
                        Log.e(TAG, "doUpdateServiceStatus failure, code: " + baseBean.getCode() + ", msg: " + baseBean.getMsg());
                        ToastUtil.show(getString(R.string.logout_fail));
                    }
                }, throwable -> {
                    Log.e(TAG, "doUpdateServiceStatus throwable: " + throwable.getMessage());
                    dismissLoadingDialog();
                    ToastUtil.show(getString(R.string.logout_fail));
                });
    }


    /**
     * Opens a dialog where a target id is typed, and starts a RongCallKit audio or video call to
     * it through RCUtil.
     */
    private void showStartVoipDialog() {

        final AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.Dialog).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER_HORIZONTAL);

        window.setContentView(R.layout.dialog_voip);

        // AlertDialog sets this flag when it has no text-input view at creation; the content is
        // added later by setContentView, so the flag is cleared to let the soft keyboard open for
        // the EditText.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        //初始化控件
        final EditText etTargetId = window.findViewById(R.id.et_targetid);
        Button btnCallAudio = window.findViewById(R.id.btn_call_audio);
        Button btnCallVideo = window.findViewById(R.id.btn_call_video);

        //输入框添加监听事件
        etTargetId.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both call buttons are enabled and restyled only while the trimmed input is
                // non-empty; blank or whitespace-only input greys them out and disables them.
                if (!TextUtils.isEmpty(etTargetId.getText().toString().trim())) {
                    //语音电话按钮恢复成可点击状态
                    btnCallAudio.setEnabled(true);
                    btnCallAudio.setBackground(getResources().getDrawable(R.drawable.main_btn_bg3));
                    btnCallAudio.setTextColor(getResources().getColor(R.color.black));
                    //视频电话按钮恢复成可点击状态
                    btnCallVideo.setEnabled(true);
                    btnCallVideo.setBackground(getResources().getDrawable(R.drawable.main_btn_bg3));
                    btnCallVideo.setTextColor(getResources().getColor(R.color.black));
                } else {
                    //语音电话按钮置灰
                    btnCallAudio.setEnabled(false);
                    btnCallAudio.setBackground(getResources().getDrawable(R.drawable.shape_gray));
                    btnCallAudio.setTextColor(getResources().getColor(R.color.grey_600));
                    //视频电话按钮置灰
                    btnCallVideo.setEnabled(false);
                    btnCallVideo.setBackground(getResources().getDrawable(R.drawable.shape_gray));
                    btnCallVideo.setTextColor(getResources().getColor(R.color.grey_600));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //点击语音电话拨出语音电话
        btnCallAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the call starts; the id is trimmed just as in the
                // enable check.
                dialog.dismiss();
                String targetId = etTargetId.getText().toString().trim();

                RCUtil.getInstance().startSingleCall(getContext(),
                        targetId,
                        RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO,
                        "gyj_");
            }
        });

        //点击视频电话拨出视频电话
        btnCallVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String targetId = etTargetId.getText().toString().trim();

                RCUtil.getInstance().startSingleCall(getContext(),
                        targetId,
                        RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO,
                        "gyj_");
            }
        });
    }
}
