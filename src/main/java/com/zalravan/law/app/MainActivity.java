/*
 * Hosts the app's bottom-tab screen and the call, update and account checks that run from it. Four
 * tagged fragments are swapped in one container by the radio-group listener, and
 * onRestoreInstanceState hides restored ones the same way. Logging in, or a "mainrefresh"
 * broadcast, runs rongCloudConnect, which installs the call listener. That listener saves an
 * errored call session that the next connect may offer to resume. The update flow runs
 * checkUpdate, then checkNetStatus, downloadApk and installApk, and the fragment held in
 * mIListener is handed control back when the user postpones or no update is shown.
 */
package com.zalravan.law.app;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.discovery2.Discovery2Fragment;
import com.zalravan.law.app.home.HomeFragment;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.home.search.SearshActivity;
import com.zalravan.law.app.lawyer.LawyerFragment;
import com.zalravan.law.app.mine.MineFragment;
import com.zalravan.law.app.mine.consult.consults.ConsultListActivity;
import com.zalravan.law.app.scan.ScanActivity;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.model.UpdateInfo;
import com.zalravan.law.model.eventbus.UpdateMontmorillonitelayerInfo;
import com.zalravan.law.old.rxpermisssions.RxPermissions;
import com.zalravan.law.rongcloud.MyCallSession;
import com.zalravan.law.rongcloud.RCUtil;
import com.zalravan.law.rongcloud.RongCallKit;
import com.zalravan.law.rongcloud.listener.MyIRongCallListener;
import com.zalravan.law.rongcloud.push.NotificationUtils;
import com.zalravan.law.utils.LogCollection;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.RxBus;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.dialog.ProgressDialog;
import com.zalravan.law.utils.storage.StorageUtil;
import com.zalravan.law.utils.takephoto.uitl.TUriParse;
import com.jakewharton.rxbinding2.view.RxView;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;

import java.io.File;
import java.util.concurrent.TimeUnit;

import zlc.season.rxdownload2.RxDownload;

public class MainActivity extends BaseActivity implements IListener {
    /**
     * Each tag is set on its radio button in initView and reused as the fragment-manager tag, so a
     * button's tag finds its fragment.
     */
    public static final String TAG_HOME = "home";
    public static final String TAG_LAWYER = "lawyer";
    public static final String TAG_DISCOVERY2 = "discovery2";
    public static final String TAG_MINE = "mine";
    /**
     * Set to the live activity in initView and read through getInstance.
     */
    private static MainActivity instance = null;
    private final String TAG = MainActivity.class.getName();
    DataReceiver dataReceiver;
    /**
     * Refreshed from the fragment manager on every tab change; dispatchTouchEvent reads
     * homeFragment's popup, so it stays null until the checked-change listener first runs.
     */
    HomeFragment homeFragment;
    LawyerFragment lawyerFragment;
    @BindView(R.id.image_guide)
    ImageView image_guide;
    private RadioGroup mRgBottomNavigation;
    private RadioButton mRbHome;
    private RadioButton mRbLawyer;
    private RadioButton mRbMine;
    /**
     * Holds the most recently attached fragment that implements IListener; checkUpdate hands
     * control back to it once the update dialog is done with.
     */
    private IListener mIListener;
    //app更新
    private RxDownload rxDownload;
    /**
     * Progress dialog reused by downloadApk for percentage text and dismissed in onDestroy.
     */
    private ProgressDialog dialog;
    private RxBus rxBus;
    private ImageView ivScan;

    private FragmentManager fm;
    private long exittime = 0;

    /**
     * Returns the activity stored by initView; before that has run, it builds a new MainActivity
     * under double-checked locking.
     */
    public static MainActivity getInstance() {
        if (null == instance) {
            synchronized (MainActivity.class) {
                if (null == instance) {
                    instance = new MainActivity();
                }
            }
        }
        return instance;  //不用再去判断是否是为空
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    /**
     * Walks every child of the bottom group, casting each to RadioButton, and hides any restored
     * fragment whose button is unchecked, so only the checked tab's fragment stays visible. Each
     * child commits its own transaction, even an empty one, and any exception is only printed.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        int i = 0;
        try {
            for (i = 0; i < mRgBottomNavigation.getChildCount(); i++) {
                RadioButton b = (RadioButton) mRgBottomNavigation.getChildAt(i);
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                String tag = (String) b.getTag();
                Fragment fragment = supportFragmentManager.findFragmentByTag(tag);
                FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();

                if (fragment != null && !b.isChecked()) {
                    beginTransaction.hide(fragment);
                }
                beginTransaction.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Everything runs in one try block, so a failure part way through skips the remaining setup,
     * including receiver registration and the notification prompt.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        try {
            MyApplication.getInstance().initSecondSdk();
            instance = this;
            dialog = new ProgressDialog(this);
            fm = getSupportFragmentManager();
            // Tags are attached before addListener runs, because onRestoreInstanceState and the
            // tab listener look fragments up by these same strings.
            mRbHome = (RadioButton) findViewById(R.id.rb_home);
            mRbHome.setTag(TAG_HOME);
            mRbLawyer = (RadioButton) findViewById(R.id.rb_lawyer);
            mRbLawyer.setTag(TAG_LAWYER);
            RadioButton mRbDiscovery2 = (RadioButton) findViewById(R.id.rb_discovery2);
            mRbDiscovery2.setTag(TAG_DISCOVERY2);
            mRbMine = (RadioButton) findViewById(R.id.rb_mine);
            mRbMine.setTag(TAG_MINE);
            mRgBottomNavigation = (RadioGroup) findViewById(R.id.rg_bottom_navigation);
            ivScan = findViewById(R.id.iv_scan);
            // Called after the views are bound; for a logged-out user it does nothing until a
            // "mainrefresh" broadcast arrives.
            rongCloudConnect();

            // Registered here and unregistered in onDestroy; the receiver reconnects the call
            // service when another screen broadcasts "mainrefresh".
            dataReceiver = new DataReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("mainrefresh");
            registerReceiver(dataReceiver, intentFilter);

            // If the system reports notifications disabled, the user is asked to open settings;
            // cancelling passes a null action and does nothing.
            boolean notificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
            if (!notificationsEnabled) {
                DialogUtils.doubleBtnConfirm(this, getString(R.string.push_permission), getString(R.string.confirm), getString(R.string.cancel), new Runnable() {
                    @Override
                    public void run() {
                        NotificationUtils.gotoSet();
                    }
                }, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The account check runs on every resume, not just at creation, so a lock applied while the
     * app was in the background shows up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        getUserDetail();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Only runs for a logged-in user with a stored user. A 200 response with status 1 shows the
     * lock dialog, whose confirm posts an empty User on the bus. A 502 or 301 response shows the
     * server message with the code. Other codes and errors are only printed.
     */
    private void getUserDetail() {
        if (SpUtil.isLogin()) {
            User user = SpUtil.getUser();
            if (user != null) {
                ApiFactory.getUserDetail(user.getUserAccount(), user.getSid())
                        .subscribe(response -> {
                            if (response.getCode() == 200) {
                                if (response.getData().getStatus() == 1) {
                                    DialogUtils.showAcountLock(getActivity(), null, getString(R.string.the_account_is_locked), "确定", () -> {
                                        RxBus.getIntanceBus().post(new User());
                                    });
                                }
                            } else if (response.getCode() == 502 || response.getCode() == 301) {
                                DialogUtils.singleBtnDialog(getActivity(), response.getMsg(), getString(R.string.confirm), response.getCode());
                            }
                        }, throwable -> throwable.printStackTrace());
            }
        }
    }

    /**
     * Only runs when logged in. It tags crash reports with the account, connects with the stored
     * token, clears the connection listener and installs the VoIP listener. A lawyer-role user is
     * registered to receive calls; anyone else may be offered to resume a broken call.
     */
    private void rongCloudConnect() {
        if (SpUtil.isLogin()) {
            User user = SpUtil.getUser();
            CrashReport.setUserId(user.getUserAccount());

            RCUtil.getInstance().connect(user.getToken());
            RCUtil.getInstance().setConnectionStatusListener(null);
            setMyVoIPCallListener();
            if (GlobalConstant.LAWYER_ROLE_ID == user.getRoleId()) {
                RCUtil.getInstance().setIRongReceivedCallListener(this);
            } else {
                MyCallSession myCallSession = SpUtil.getCallSession();
                if (myCallSession != null) {
                    // All three conditions must hold: an order code is present, the saved caller
                    // is this account, and the session was marked as an error by the call
                    // listener.
                    if (!TextUtils.isEmpty(myCallSession.getOrderCode()) && user.getUserAccount().equals(myCallSession.getCallerAccount()) && myCallSession.isCallError()) {
                        long duration = myCallSession.getDuration();
                        // The saved duration must fall in the half-open range 0 to 1800. For
                        // example, 1200 shows the dialog, while 1800 or -1 shows nothing.
                        if (duration >= 0 && duration < 1800) {
                            DialogUtils.doubleBtnConfirm(this, getString(R.string.video_service_abnormal_shutdown_whether_to_continue), getString(R.string.continue_to_communicate), getString(R.string.donot_need), () -> {
                                // Restarts a video call to the same target and order with the
                                // current user's identity, passing 0 as the final argument.
                                RCUtil.getInstance().prepareToStartSingleCall(MainActivity.this,
                                        user.getUserAccount(),
                                        user.getNickName(),
                                        user.getImageUrl(),
                                        user.getSid(),
                                        myCallSession.getTargetId(),
                                        myCallSession.getTargetName(),
                                        myCallSession.getTargetIconUrl(),
                                        RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO,
                                        myCallSession.getOrderCode(), 0);
                            }, null);
                        }
                    }
                }
            }

        }
    }

    @Override
    protected void initData() {
        LogCollection.getInstance().init(getApplicationContext());
        initRxBus();
    }

    private void initRxBus() {
        // Sets download defaults: the save path, 3 retries on error and at most 10 concurrent
        // tasks.
        rxDownload = RxDownload.getInstance(this);
        rxDownload
                .defaultSavePath(GlobalConstant.IMAGE_SAVA_PATH)//设置下载路径
                .maxRetryCount(3)//设置错误重试次数
                .maxDownloadNumber(10);//设置最大下载任务数

        rxBus = RxBus.getIntanceBus();

        // Each UpdateMontmorillonitelayerInfo event shows the guide image and stores
        // "is_hide_guide" as true; the error consumer is empty, so bus errors are dropped.
        Disposable disposable3 = rxBus.doSubscribe(UpdateMontmorillonitelayerInfo.class, new Consumer<UpdateMontmorillonitelayerInfo>() {
            @Override
            public void accept(UpdateMontmorillonitelayerInfo updateMontmorillonitelayerInfo) throws Exception {
                image_guide.setVisibility(View.VISIBLE);
                SpUtil.setData("is_hide_guide", true);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
        // Registered under this activity so that rxBus.unSubscribe(this) in onDestroy disposes it.
        rxBus.addSubscription(this, disposable3);
    }

    @Override
    protected void addListener() {
        // Every change hides all four tagged fragments, then adds the chosen one on first use or
        // shows it again. Fragments are kept alive across tab switches rather than replaced.
        mRgBottomNavigation.setOnCheckedChangeListener((group, checkedId) -> {
            FragmentTransaction tx = fm.beginTransaction();
            // Assigned to the fields, not locals, so dispatchTouchEvent sees the current home
            // fragment.
            homeFragment = (HomeFragment) fm.findFragmentByTag(TAG_HOME);
            lawyerFragment = (LawyerFragment) fm.findFragmentByTag(TAG_LAWYER);
            Fragment discovery2Fragment = fm.findFragmentByTag(TAG_DISCOVERY2);
            Fragment mineFragment = fm.findFragmentByTag(TAG_MINE);
            if (homeFragment != null)
                tx.hide(homeFragment);
            if (lawyerFragment != null)
                tx.hide(lawyerFragment);
            if (discovery2Fragment != null)
                tx.hide(discovery2Fragment);
            if (mineFragment != null)
                tx.hide(mineFragment);
            switch (checkedId) {
                case R.id.rb_home:
                    if (homeFragment == null) {
                        homeFragment = new HomeFragment();
                        tx.add(R.id.frame_container, homeFragment, TAG_HOME);
                    } else {
                        tx.show(homeFragment);
                    }
                    break;
                case R.id.rb_lawyer:
                    if (lawyerFragment == null) {
                        lawyerFragment = new LawyerFragment();
                        tx.add(R.id.frame_container, lawyerFragment, TAG_LAWYER);
                    } else {
                        tx.show(lawyerFragment);
                    }
                    break;
                case R.id.rb_discovery2:
                    if (discovery2Fragment == null) {
                        discovery2Fragment = new Discovery2Fragment();
                        tx.add(R.id.frame_container, discovery2Fragment, TAG_DISCOVERY2);
                    } else {
                        tx.show(discovery2Fragment);
                    }
                    break;
                case R.id.rb_mine:
                    if (mineFragment == null) {
                        mineFragment = new MineFragment();
                        tx.add(R.id.frame_container, mineFragment, TAG_MINE);
                    } else {
                        tx.show(mineFragment);
                    }
                    break;
                default:
                    break;
            }
            // commitAllowingStateLoss lets a tab switch made after the state is saved go through
            // instead of throwing.
            tx.commitAllowingStateLoss();
        });
        // Must come after the listener is set: checking home fires it, which creates and adds
        // HomeFragment on first launch.
        mRbHome.setChecked(true);

        // throttleFirst keeps only the first click in each one-second window, so a double tap
        // opens one scanner. The scanner opens only if camera permission is granted; otherwise a
        // toast is shown.
        RxView.clicks(ivScan).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            getRxPermissions().request(Manifest.permission.CAMERA).subscribe(aBoolean -> {
                if (!aBoolean) {
                    showLongToast(R.string.sacn_store_fail);
                } else {
                    startActivity(new Intent(getActivity(), ScanActivity.class));
                }
            });
        });

        // Hides the guide image that the bus event in initRxBus made visible; the stored
        // "is_hide_guide" flag is left as it is.
        RxView.clicks(image_guide).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            image_guide.setVisibility(View.GONE);
        });

    }

    public void turn2Search(View view) {
        Intent i = new Intent(this, SearshActivity.class);
        startActivity(i);
    }

    /**
     * Checking the button fires the tab listener, so this switches fragments exactly as a user tap
     * would.
     */
    public void turn2Mine() {
        mRbMine.setChecked(true);
    }

    public void turn2Lawyer() {
        mRbLawyer.setChecked(true);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof IListener) {
            mIListener = (IListener) fragment;
        }
    }

    @Override
    public void onShowDialog(boolean show) {
        // Only true starts the update check; false is ignored.
        if (show) {
            checkUpdate();
        }
    }

    /**
     * On code 200 the info is saved and the update dialog is shown. "Now" starts checkNetStatus,
     * while "later" returns control to mIListener. Any other code clears the saved info and
     * returns control, and so does a network error. Only the "now" path leaves mIListener
     * uncalled.
     */
    private void checkUpdate() {
        ApiFactory.doGetUpdateMessage()
                .subscribe(response -> {
                    if (response.getCode() == 200) {
                        UpdateInfo.DataBean data = response.getData();
                        SpUtil.setUpdateInfo(data);
                        // 如果需要更新 弹窗提示
                        DialogUtils.showUpdateDialog(this, data.getUploadInfo()
                                , data.getUpdateMethod()
                                , getString(R.string.dialog_update_now)
                                , getString(R.string.dialog_update_lately)
                                , () -> {
                                    checkNetStatus(data);
                                }
                                , () -> {
                                    if (mIListener != null)
                                        mIListener.onShowDialog(true);
                                });
                    } else {
                        // 如果不需要更新
                        SpUtil.setUpdateInfo(null);
                        if (mIListener != null)
                            mIListener.onShowDialog(true);
                    }
                }, throwable -> {
                    Log.e(TAG, "checkUpdate -> throwable: " + throwable.getMessage());
                    if (mIListener!=null)
                        mIListener.onShowDialog(true);
                });
    }

    private void checkNetStatus(UpdateInfo.DataBean data) {
        // Off Wi-Fi, the user must first confirm the download and then grant both write and read
        // storage. On Wi-Fi only write storage is requested. Denial in either case shows a toast
        // and downloads nothing.
        if (!NetWorkUtil.isWifiConnected(this)) {
            //非wifi网络
            DialogUtils.PromptDialog(this, getString(R.string.tip),   //提示
                    getString(R.string.update_under_wifi_less),
                    "0",
                    getString(R.string.update_continue),   //继续更新
                    getString(R.string.cancel),
                    () -> {
                        RxPermissions rxPermissions = new RxPermissions(getActivity());
                        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                                .subscribe(aBoolean -> {
                                    if (aBoolean) {
                                        downloadApk(data);
                                    } else {
                                        showShortToast(R.string.permission_deny);
                                    }
                                });
                    }, () -> {
                    });
        } else {
            RxPermissions permissions5 = new RxPermissions(getActivity());
            permissions5.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(aBoolean -> {
                if (aBoolean) {
                    downloadApk(data);
                } else {
                    showShortToast(R.string.permission_deny);
                }
            });
        }
    }

    /**
     * Progress and the result are observed on the main thread so the dialog can be updated; the
     * download itself runs on the io scheduler. The first argument, data.getFileName(), is the key
     * installApk uses later to find the saved file.
     */
    private void downloadApk(UpdateInfo.DataBean data) {
        //下载app
        dialog.show();
        rxDownload
                .download(data.getFileName(), "zalravan.apk", StorageUtil.getAppDirectory(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        status -> {
                            // Shows the downloading label followed by status.getPercent().
                            dialog.setText(getString(R.string.downloading) + status.getPercent());
                        },
                        throwable -> {
                            // On error the dialog is dismissed and nothing else is shown.
                            dialog.dismiss();
                        },
                        () -> {
                            dialog.dismiss();
                            //下载完成后再弹出安装提示
                            installApk(data);
                        });
    }

    private void installApk(UpdateInfo.DataBean data) {
        //安装
        DialogUtils.PromptDialog(this, getString(R.string.tip),   //提示
                getString(R.string.download_already),   //下载完成
                "0",
                getString(R.string.install_now),   //立即安装
                getString(R.string.install_lately),   //稍后安装
                () -> {
                    // Looks up files by the same key the download used; when files is null,
                    // nothing happens after the user taps install.
                    File[] files = RxDownload.getInstance(getContext()).getRealFiles(data.getFileName());
                    if (files != null) {
                        File file = files[0];
                        Intent install = new Intent(Intent.ACTION_VIEW);
                        if (Build.VERSION.SDK_INT >= 24) {
                            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//授予读取文件的权限
                            Uri contentUri = TUriParse.getUriForFile(this, file);//通过安装文件的路径得到一个与之对应的content的路径
                            install.setDataAndType(contentUri, "application/vnd.android.package-archive");
                        } else {
                            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Uri uri = Uri.fromFile(file);
                            install.setDataAndType(uri, "application/vnd.android.package-archive");
                        }
                        startActivity(install);
                    }
                }, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁弹出框
        if (dialog != null)
            dialog.dismiss();

        rxBus.unSubscribe(this);
        unregisterReceiver(dataReceiver);
    }

    /**
     * 监听Back键按下事件：不关闭页面，而是回到桌面
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Launching the home intent sends the app to the background, and returning true stops the
        // default back handling from finishing this activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false before super means no view in this window gets the event while home's
        // location popup is showing.
        if (homeFragment != null) {
            //定位弹窗显示时 不响应触摸事件
            if (homeFragment.locationPopWindow != null) {
                if (homeFragment.locationPopWindow.isShowing()) {
                    return false;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 设置语音通话监听
     */
    private void setMyVoIPCallListener() {
        // The branches key on RongCallKit.getFlagCall() and the stored user's role. Flag 0 with
        // the user role records call timing and errors for the caller. Flag 1 with the lawyer role
        // sends the lawyer to the consult list. A lawyer's service status is reset to 1 whenever a
        // call disconnects or finishes.
        RongCallKit.setMyVoIPCallListener(new MyIRongCallListener() {

            @Override
            public void onCallConnected(RongCallSession callSession, SurfaceView localVideo, String orderNo) {
                Log.e(TAG, "onCallConnected -> ");
                User user = SpUtil.getUser();
                // Only for flag 0 and the user role: the call id is copied into the saved session,
                // mCallTime is reset, and the start and call id are reported to the server.
                if (RongCallKit.getFlagCall() == 0 && user != null && GlobalConstant.USER_ROLE_ID == user.getRoleId()) {
                    MyCallSession myCallSession = SpUtil.getCallSession();
                    if (myCallSession != null) {
                        myCallSession.setCallId(callSession.getCallId());
                        SpUtil.putCallSession(myCallSession);
                    }
                    //呼叫开始
                    mCallTime = 0;
                    startVideoInterface(user, orderNo);
                    setCallIdInterface(user, callSession.getCallId(), orderNo);
                }

            }

            @Override
            public void onCallDisconnected(RongCallSession callSession, RongCallCommon.CallDisconnectedReason reason, String orderNo, boolean isLater, boolean isAutoHangup, long time) {
                Log.e(TAG, "onCallDisconnected -> callSession == null: " + (callSession == null) + ", reason: " + reason + ", isLater：" + isLater + ", isAutoHangup： " + isAutoHangup + ", mAddTime: " + time);
                User user = SpUtil.getUser();
                if (user != null && GlobalConstant.LAWYER_ROLE_ID == user.getRoleId()) {
                    RCUtil.getInstance().updateServiceStatus(user, 1);
                }
                int flagCall = RongCallKit.getFlagCall();
                // A null session on a calling user's disconnect is saved as an error with the
                // given time, which rongCloudConnect may later offer to resume.
                if (callSession == null && flagCall == 0 && user != null && GlobalConstant.USER_ROLE_ID == user.getRoleId()) {
                    MyCallSession myCallSession = SpUtil.getCallSession();
                    if (myCallSession != null) {
                        myCallSession.setDuration(time);
                        myCallSession.setCallError(true);
                        SpUtil.putCallSession(myCallSession);
                    }
                }
                if (reason != null) {
                    switch (reason) {
                        case HANGUP:
                        case REMOTE_HANGUP:
                            if (flagCall == 0) {
                                if (user != null && GlobalConstant.USER_ROLE_ID == user.getRoleId()) {
                                    // A calling user sees the service-completed toast only when
                                    // the hangup was automatic.
                                    if (isAutoHangup) {
                                        showLongToast(R.string.toast_service_completed);
                                    }
                                }
                            } else if (flagCall == 1) {
                                if (user != null && GlobalConstant.LAWYER_ROLE_ID == user.getRoleId()) {
                                    startConsultListActivity();
                                }
                            }
                            break;
                        case REJECT:
                            //拒接
                            if (flagCall == 0) {    //Calling
                                if (user != null && GlobalConstant.LAWYER_ROLE_ID == user.getRoleId()) {
                                    // A lawyer-role user on flag 0 closes the order on reject
                                    // unless isLater is set.
                                    if (!isLater) {
                                        closeOrderInterface(user, orderNo);
                                    }
                                }
                            }
                            break;
                        case NETWORK_ERROR:
                        case REMOTE_NETWORK_ERROR:
                        case INIT_VIDEO_ERROR:
                        case SERVICE_DISCONNECTED:
                            if (flagCall == 0) {    //Calling
                                if (user != null && GlobalConstant.USER_ROLE_ID == user.getRoleId()) {
                                    MyCallSession myCallSession = SpUtil.getCallSession();
                                    if (myCallSession != null) {
                                        // A network or service failure on the caller's side saves
                                        // the elapsed time and the error flag, which the resume
                                        // check in rongCloudConnect reads.
                                        myCallSession.setDuration(time);
                                        myCallSession.setCallError(true);
                                        SpUtil.putCallSession(myCallSession);
                                    }
                                }
                            } else if (flagCall == 1) {
                                if (user != null && GlobalConstant.LAWYER_ROLE_ID == user.getRoleId()) {
                                    startConsultListActivity();
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }

            /**
             * 增加通话时长
             * @param time
             * @param orderNo
             */
            @Override
            public void onAddCallTime(long time, String orderNo, String callId) {
                //addCallTime
                Log.e(TAG, "onAddCallTime ->");
                // Only a flag-0 call by the user role reports extra time; anyone else's increments
                // are ignored.
                int flagCall = RongCallKit.getFlagCall();
                if (flagCall == 0) {    //Calling
                    User user = SpUtil.getUser();
                    if (user != null && GlobalConstant.USER_ROLE_ID == user.getRoleId()) {
                        addCallTimeInterface(user, orderNo, callId, time);
                    }
                }
            }

            @Override
            public void onFinish(boolean isLater, boolean isAutoHangup) {
                Log.e(MainActivity.this.TAG, "onFinish -> isLater: " + isLater + ", isAutoHangup: " + isAutoHangup);
                User user = SpUtil.getUser();
                if (user != null && GlobalConstant.LAWYER_ROLE_ID == user.getRoleId()) {
                    RCUtil.getInstance().updateServiceStatus(user, 1);
                }
                int flagCall = RongCallKit.getFlagCall();
                if (flagCall == 0) {
                    if (user != null && GlobalConstant.USER_ROLE_ID == user.getRoleId()) {
                        MyCallSession myCallSession = SpUtil.getCallSession();
                        if (myCallSession != null) {
                            // Uses mCallTime, the running total built in addCallTimeInterface,
                            // since this callback has no time argument.
                            myCallSession.setDuration(mCallTime);
                            myCallSession.setCallError(true);
                            SpUtil.putCallSession(myCallSession);
                        }
                    }
                } else if (flagCall == 1) {
                    if (user != null && GlobalConstant.LAWYER_ROLE_ID == user.getRoleId()) {
                        startConsultListActivity();
                    }
                }
            }
        });
    }

    /**
     * Finishes every stored activity whose local class name matches one of the listed chat, file
     * and picture screens, then opens the consult list with isFromWait false and index 2.
     */
    private void startConsultListActivity() {
        for (Activity activity : MyApplication.getInstance().getStore()) {
            String localClassName = activity.getLocalClassName();
            if (localClassName.equals("io.rong.imkit.tools.RongWebviewActivity") || localClassName.equals("io.rong.imkit.activity.FilePreviewActivity") ||
                    localClassName.equals("io.rong.imkit.activity.PicturePagerActivity") || localClassName.equals("io.rong.imkit.plugin.image.PictureSelectorActivity") ||
                    localClassName.equals("io.rong.imkit.activity.FileListActivity") || localClassName.equals("io.rong.imkit.activity.FileManagerActivity") || localClassName.equals("rongcloud.legalaidservices.ChatActivity")) {
                activity.finish();
            }

        }
        Intent intent = new Intent(this, ConsultListActivity.class);
        intent.putExtra("isFromWait", false);
        intent.putExtra("index", 2);
        startActivity(intent);
    }

    /**
     * 设置通话 callId
     */
    private void setCallIdInterface(User user, String callId, String orderNo) {
        // The server result is only logged; a failure changes no local state.
        ApiFactory.doSetCallId(user.getUserAccount(), user.getSid(), callId, orderNo).subscribe(response -> {
            if (response.getCode() == 200) {
                Log.d(TAG, "setCallIdInterface success");
            } else {
                Log.e(TAG, "setCallIdInterface failure, code: " + response.getCode() + ", msg: " + response.getMsg());
            }
        }, throwable -> {
            Log.e(TAG, "setCallIdInterface throwable: " + throwable.getMessage());
        });
    }

    /**
     * 视频开始
     *
     * @param user
     * @param orderNo
     */
    private void startVideoInterface(User user, String orderNo) {
        // Reports the video start; the result is only logged and exceptions are printed.
        try {
            ApiFactory
                    .startVideo(user.getUserAccount(),
                            user.getSid(),
                            orderNo)
                    .subscribe(response -> {
                        if (response.getCode() == 200) {
                            Log.d(TAG, "startVideoInterface success");
                        } else {
                            Log.e(TAG, "startVideoInterface failure, code: " + response.getCode() + ", msg: " + response.getMsg());
                        }
                    }, throwable -> {
                        Log.e(TAG, "startVideoInterface throwable: " + throwable.getMessage());
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭订单
     *
     * @param user
     * @param orderNo
     */
    private void closeOrderInterface(User user, String orderNo) {
        // Closes the order on the server; the result is only logged and exceptions are printed.
        try {
            ApiFactory
                    .doCloseOrder(user.getUserAccount(),
                            user.getSid(),
                            orderNo)
                    .subscribe(response -> {
                        if (response.getCode() == 200) {
                            Log.d(TAG, "closeOrderInterface success");
                        } else {
                            Log.e(TAG, "closeOrderInterface failure, code: " + response.getCode() + ", msg: " + response.getMsg());
                        }
                    }, throwable -> {
                        Log.e(TAG, "closeOrderInterface throwable: " + throwable.getMessage());
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Time added but not yet acknowledged by the server; it is sent as a total and cleared on a
     * 200 response.
     */
    private long mAddTime;

    /**
     * Running call time since onCallConnected reset it; onFinish saves it as the session duration.
     */
    private long mCallTime;

    /**
     * @param user
     * @param orderNo
     * @param callId  返回的呼叫id
     * @param time    增加时长
     */
    private void addCallTimeInterface(User user, String orderNo, String callId, long time) {
        // Both counters grow by the same amount, but only mAddTime is cleared on success. For
        // example, if 60 is added and the request fails, mAddTime stays 60. Adding 60 more then
        // sends 120, and a success clears mAddTime to 0 while mCallTime stays 120.
        Log.e(TAG, "onAddCallTime -> time：" + time + ", mAddTime: " + mAddTime);
        mAddTime += time;
        mCallTime += time;

        try {
            //增加通话时间
            ApiFactory.doAddCallTime(user.getUserAccount(),
                    user.getSid(),
                    orderNo,
                    String.valueOf(mAddTime),
                    callId)
                    .subscribe(response -> {
                                if (response.getCode() == 200) {
                                    Log.d(TAG, "addCallTimeInterface success, time: " + mAddTime);
                                    mAddTime = 0;
                                } else {
                                    Log.e(TAG, "addCallTimeInterface failure, time: " + mAddTime + ", code: " + response.getCode() + ", msg: " + response.getMsg());
                                }
                            }
                            , throwable -> {
                                Log.e(TAG, "addCallTimeInterface throwable: " + throwable.getMessage() + ", time: " + mAddTime);
                            }
                    );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reacts only to the "mainrefresh" action and reruns rongCloudConnect, which connects and sets
     * up listeners when a user is logged in.
     */
    private class DataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(TAG, "onReceive -> " + intent.getAction());
            if ("mainrefresh".equals(intent.getAction())) {
                rongCloudConnect();
            }
        }
    }
}
