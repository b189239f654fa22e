/*
 * Builds the personal-centre page: name and avatar, counters for attention, consults or replies,
 * posts and points, a daily sign-in button, an order-status grid and a fixed menu list, with a
 * different layout for non-client roles. updateView first lays out views from the user cached in
 * SpUtil (updateView2), then starts the network reads in updateData; each read's callback writes
 * straight into the bound views. RxBus events for User, PointsEvent and ConversatoinSizeEvent feed
 * the same views. The isUpdateView flag stops onResume from repeating a refresh that such an event
 * already ran. Tapping the avatar runs a permission request, a source popup, TakePhoto's pick,
 * crop and compress, and then an upload.
 */
package com.zalravan.law.app.mine;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.request.RequestOptions;
import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.login.Login.LoginActivity;
import com.zalravan.law.app.mine.account.AccountActivity;
import com.zalravan.law.app.mine.attention.MyAttentionListActivity;
import com.zalravan.law.app.mine.consult.consults.ConsultListActivity;
import com.zalravan.law.app.mine.download.DownloadActivity;
import com.zalravan.law.app.mine.dynamic.MyDynamicActivity;
import com.zalravan.law.app.mine.income.IncomeActivity;
import com.zalravan.law.app.mine.invitefriend.InviteFriendActivity;
import com.zalravan.law.app.mine.lawyer.Lawyer1Activity;
import com.zalravan.law.app.mine.lawyer.Lawyer4Activity;
import com.zalravan.law.app.mine.lawyer.Lawyer7Activity;
import com.zalravan.law.app.mine.message.MessageListActivity;
import com.zalravan.law.app.mine.node.NodeManagerActivity;
import com.zalravan.law.app.mine.order.MyOrderActivity;
import com.zalravan.law.app.mine.order.MyServerActivity;
import com.zalravan.law.app.mine.point.MyPointActivity;
import com.zalravan.law.app.mine.setting.SettingActivity;
import com.zalravan.law.app.mine.setting.advice.AdviceActivity;
import com.zalravan.law.base.BaseFragment;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.model.InterestsInfo;
import com.zalravan.law.model.MineListItemMode;
import com.zalravan.law.model.MineOrderMode;
import com.zalravan.law.model.UnreadOrderInfo;
import com.zalravan.law.model.UserDataMode;
import com.zalravan.law.model.UserScoreInfo;
import com.zalravan.law.model.eventbus.ConversatoinSizeEvent;
import com.zalravan.law.model.eventbus.PointsEvent;
import com.zalravan.law.model.eventbus.UpdateMontmorillonitelayerInfo;
import com.zalravan.law.rongcloud.RCUtil;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.RxBus;
import com.zalravan.law.utils.SizeUtils;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.StringUtils;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.utils.image.ImageUtil;
import com.zalravan.law.utils.permission.MPermissionUtils;
import com.zalravan.law.utils.takephoto.CropOptions;
import com.zalravan.law.utils.takephoto.TakePhoto;
import com.zalravan.law.utils.takephoto.TakePhotoImpl;
import com.zalravan.law.utils.takephoto.compress.CompressConfig;
import com.zalravan.law.utils.takephoto.mode.TImage;
import com.zalravan.law.utils.takephoto.uitl.TFileUtils;
import com.zalravan.law.widget.CustomNestedScrollView;
import com.zalravan.law.widget.popwindow.PopWindow;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 个人中心
 */
public class MineFragment extends BaseFragment implements MPermissionUtils.OnPermissionListener, TakePhoto.TakeResultListener {

    @BindView(R.id.tv_ask)
    TextView tvAsk;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.tv_dynamic)
    TextView tvDynamic;
    @BindView(R.id.tv_points)
    TextView tvPoints;
    @BindView(R.id.iv_massage)
    ImageView ivMessage;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.iv_photo)
    ImageView ivUserIcon;
    @BindView(R.id.ll_incom)
    LinearLayout containerBtnIncome;
    @BindView(R.id.parent)
    RelativeLayout parent;
    @BindView(R.id.v_tag)
    ImageView ivVtag;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_sign_in)
    TextView tvSignIn;
    @BindView(R.id.tv_signed_in)
    TextView tvSignedIn;
    @BindView(R.id.all_order)
    TextView tvAllOrder;
    @BindView(R.id.recycler_order)
    RecyclerView recyclerOrder;
    @BindView(R.id.tv_month_income)
    TextView tvMonthIncome;
    @BindView(R.id.recycler_list)
    RecyclerView recyclerList;
    @BindView(R.id.scroll_view)
    CustomNestedScrollView scrollView;
    @BindView(R.id.ll_container_msg_setting)
    LinearLayout llContainerMsgSetting;
    @BindView(R.id.ll_container_income)
    LinearLayout containerIncome;
    @BindView(R.id.tv_caringIndex)
    TextView tvCaringIndex;
    @BindView(R.id.iv_msg_notify)
    ImageView ivMsgNotify;
    @BindView(R.id.tv_ask_name)
    TextView tvAskName;
    @BindView(R.id.tv_ask_unread_num)
    TextView tvAskUnreadNum;
    @BindView(R.id.ll_attention)
    LinearLayout containerAttention;
    @BindView(R.id.ll_ask)
    LinearLayout containerAsk;
    @BindView(R.id.ll_dynamic)
    LinearLayout containerDynamic;
    @BindView(R.id.image_guide)
    ImageView image_guide;
    @BindView(R.id.ll_points)
    LinearLayout containerPoints;

    /**
     * Log tag for every Log.e call in this class.
     */
    private final String TAG = MineFragment.class.getSimpleName();

    private MineListAdapter mineListAdapter;
    private MineOrderAdapter mineOrderAdapter;
    private Drawable drawable;
    private RxBus rxBus;
    /**
     * Not a live scroll position. initData sets it once to 12 dp in pixels, and it is the scroll
     * distance at which the top bar reaches full opacity.
     */
    private int scrollY;
    private UserDataMode userDataMode;
    /**
     * Request code for the message list. onActivityResult handles only this code itself and hands
     * every other code to TakePhoto, so it has to stay distinct from the codes TakePhoto starts
     * activities with.
     */
    private final int MESSAGE = 1010;
    /**
     * Request code for the points page. onActivityResult has no branch of its own for it, so its
     * result is handed to takePhoto like every other non-MESSAGE code.
     */
    private final int CODE_POINTS = 100;
    //拍照选择后进行裁剪操作的功能实现接口
    private TakePhoto takePhoto;
    /**
     * Source-choice popup, created anew on every permission grant. itemsOnClick dismisses it, so
     * it must be assigned before any click reaches that listener.
     */
    private PopWindow menuWindow;
    /**
     * Set to true when a User event has refreshed the page, and cleared by onPause or a bus error.
     * onResume skips its own refresh while it is true, so an update received in the background is
     * not repeated on return.
     */
    private boolean isUpdateView;

    @Override
    protected int getLayoutId() {
        // Layout that the @BindView fields above are looked up in; each bound id must exist in it.
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View mRootView) {
        ActionBarHelper.setViewStatusHeight(mRootView);
        // The toolbar background starts fully transparent; the scroll callback in addListener
        // raises its alpha. mutate() keeps the alpha off the other views that share the colour.
        drawable = llContainerMsgSetting.getBackground().mutate();
        drawable.setAlpha(0);

        // A missing or unreadable font asset only prints a stack trace, and the four counters keep
        // their default typeface.
        try {
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),"fonts/DINPro-Medium.otf");

            tvAttention.setTypeface(typeface);
            tvAsk.setTypeface(typeface);
            tvDynamic.setTypeface(typeface);
            tvPoints.setTypeface(typeface);
        }catch (Exception e){
            e.printStackTrace();
        }



        //判断是否显示蒙层引导
        boolean isHide = SpUtil.getBoolean("is_hide_guide");
        // The interests request runs only while the stored "is_hide_guide" flag is false. The
        // overlay event is posted only on code 200 with a non-empty interest list; any other
        // outcome just logs or does nothing.
        if (!isHide){
            ApiFactory.doGetInterest().doFinally(()->{

            }).subscribe((result)->{

                if (result.getCode() == 200){

                    List<InterestsInfo.DataBean> interests = result.getData();
                    if (interests != null && interests.size() > 0){
                        //显示蒙层
                        RxBus.getIntanceBus().post(new UpdateMontmorillonitelayerInfo());
                    }
                }
            }, throwable -> {
                Log.e(TAG,"doGetInterest throwable: " + throwable.getMessage());
            });
        }

        //处理帮订单模块
        recyclerOrder.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // Starts with the client order set. The four columns fit the four entries that
        // getMineOrderModes returns for either role, and updateView2 later swaps in the set for
        // the user's role.
        mineOrderAdapter = new MineOrderAdapter(getMineOrderModes(GlobalConstant.USER_ROLE_ID));
        recyclerOrder.setAdapter(mineOrderAdapter);

        //处理列表选择模块
        recyclerList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The six list entries are fixed, and their order is what the position switch in
        // addListener's list click relies on.
        mineListAdapter = new MineListAdapter(getMineListItemModes());
        recyclerList.setAdapter(mineListAdapter);
    }

    @Override
    protected void initData() {
        // For example, 12 dp at a density of 3 gives 36 px; the alpha formula in addListener
        // scales against this value.
        scrollY = SizeUtils.dip2px(getContext(), 12);
        // Receives this fragment twice: as its first argument and as the TakeResultListener that
        // gets takeSuccess, takeFail and takeCancel.
        takePhoto = new TakePhotoImpl(this, this);
        // The bus subscriptions are made once here and released only in onDestroy. They stay
        // active while the fragment is hidden or paused.
        initRxBus();
    }

    private void initRxBus() {
        rxBus = RxBus.getIntanceBus();
        // Any posted User rebuilds the whole page from SpUtil, not from the posted object. This
        // includes the empty User posted by the locked-account dialog in getUserDetail.
        Disposable disposables = rxBus.doSubscribe(User.class, new Consumer<User>() {
            @Override
            public void accept(User user) {
                isUpdateView = true;
                updateView();

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Log.e(TAG, throwable.toString());
                // An error clears the flag, so the next onResume performs the refresh itself.
                isUpdateView = false;
            }
        });

        // Updates only the points text; the sign-in buttons keep whatever getUserScore last set.
        Disposable subscribe = rxBus.doSubscribe(PointsEvent.class, new Consumer<PointsEvent>() {
            @Override
            public void accept(PointsEvent pointsEvent) throws Exception {
                long point = pointsEvent.getPoint();
                // Formatted with handUserScore, as getUserScore formats the same field, so values
                // up to 9999 show in full.
                tvPoints.setText(handUserScore((int) point));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });

        // This is the only path to getUserData. The conversation count carried by the event is
        // added to the consult or reply counter, and nothing happens while logged out.
        Disposable subscribe1 = rxBus.doSubscribe(ConversatoinSizeEvent.class, new Consumer<ConversatoinSizeEvent>() {
            @Override
            public void accept(ConversatoinSizeEvent conversatoinSizeEvent) throws Exception {
                int num = conversatoinSizeEvent.getNum();
                if (SpUtil.isLogin()){
                    User user = SpUtil.getUser();
                    getUserData(user.getUserAccount(),user.getSid(),user.getRoleId(),num);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On a stream error the counters are still loaded, with a conversation count of 0.
                if (SpUtil.isLogin()){
                    User user = SpUtil.getUser();
                    getUserData(user.getUserAccount(),user.getSid(),user.getRoleId(),0);
                }
            }
        });

        // All three subscriptions are registered with this fragment as key, so the single
        // unSubscribe(this) in onDestroy releases them together.
        rxBus.addSubscription(this, disposables);
        rxBus.addSubscription(this, subscribe);
        rxBus.addSubscription(this, subscribe1);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Skipped when a User event has already refreshed the page since the last onPause.
        if (!isUpdateView){
            updateView();
        }
    }

    @Override
    public void onPause() {
        // Cleared before super, so the next onResume refreshes unless a User event arrives in
        // between.
        isUpdateView = false;
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Showing the fragment again reloads only the network data. The login-dependent layout in
        // updateView2 is not redone here.
        if (!hidden){
            updateData();
        }
    }

    /**
     * 更新View展示
     */
    private void updateView() {
        // The layout from the cached user comes first, so views are already in the right role
        // state when the network callbacks start filling them.
        updateView2();
        updateData();
    }

    private void updateData() {
        // When logged out no request is made, and the placeholders set by updateView2 remain.
        if (SpUtil.isLogin()) {
            User user = SpUtil.getUser();
            //获取用户详情
            getUserDetail(user);

            //获取是否有未读消息接口
            getUnreadMsg(user.getUserAccount());

            //获取会话数量
            RCUtil.getInstance().getConversationSize();

            //获取用户积分
            getUserScore(user.getUserAccount(), user.getSid());

            //根据用户的角色id去获取相应的咨询/回复数
            if (GlobalConstant.USER_ROLE_ID == user.getRoleId()) {
                // Any role id other than USER_ROLE_ID takes the lawyer request. Both requests end
                // in setAskUnreadNum, so only the badge's visibility depends on them.
                getConsultNum(user.getUserAccount(), user.getSid());
            } else {
                getLawyerReplyNum(user.getUserAccount(), user.getSid());
            }

            //获取未读订单数
            getUnreadOrderNum(user.getUserAccount(), user.getSid(), user.getUserType(), user.getRoleId());
        }
    }

    private void updateView2() {
        // Works purely from the cached user, with no network access.
        if (SpUtil.isLogin()) {
            User user = SpUtil.getUser();
            tvUserName.setVisibility(View.VISIBLE);
            tvUserName.setText(user.getUserAccount());
            tvLogin.setVisibility(View.GONE);
            ImageUtil.getCircleImage2(getContext(), user.getImageUrl(), ivUserIcon, user.getSex());
            // The client role hides the verified tag and income block, shows attention and the
            // "ask" label, and loads the client order grid. Any other role id gets the lawyer
            // variant.
            if (user.getRoleId() == GlobalConstant.USER_ROLE_ID) {
                ivVtag.setVisibility(View.GONE);
                containerIncome.setVisibility(View.GONE);
                containerAttention.setVisibility(View.VISIBLE);
                tvAskName.setText(getString(R.string.mine_ask));
                // setNewData replaces the grid with fresh entries, so unread numbers from an
                // earlier getUnreadOrderNum do not carry over. updateView runs updateData right
                // after, which fetches them again.
                mineOrderAdapter.setNewData(getMineOrderModes(GlobalConstant.USER_ROLE_ID));
            } else {
                containerIncome.setVisibility(View.VISIBLE);
                ivVtag.setVisibility(View.VISIBLE);
                containerAttention.setVisibility(View.GONE);
                tvAskName.setText(getString(R.string.my_reply));
                mineOrderAdapter.setNewData(getMineOrderModes(GlobalConstant.LAWYER_ROLE_ID));
            }
        } else {
            // The logged-out state resets every counter to the text_none placeholder, hides the
            // unread dot and badge, and shows the sign-in button, because no request in updateData
            // runs without login.
            ivVtag.setVisibility(View.GONE);
            ivMsgNotify.setVisibility(View.INVISIBLE);
            tvUserName.setVisibility(View.GONE);
            containerIncome.setVisibility(View.GONE);
            tvLogin.setVisibility(View.VISIBLE);
            tvSignedIn.setVisibility(View.GONE);
            tvSignIn.setVisibility(View.VISIBLE);
            // The placeholder image is also set as the error image, so a failed load still shows
            // it.
            RequestOptions options = new RequestOptions().error(R.mipmap.ic_photo2);
            ImageUtil.getImage(getContext(),R.mipmap.ic_photo2,options,ivUserIcon);
            containerAttention.setVisibility(View.VISIBLE);
            tvAttention.setText(getString(R.string.text_none));
            tvAsk.setText(getString(R.string.text_none));
            tvDynamic.setText(getString(R.string.text_none));
            tvPoints.setText(getString(R.string.text_none));
            tvAskName.setText(getString(R.string.mine_ask));
            tvAskUnreadNum.setVisibility(View.INVISIBLE);
            mineOrderAdapter.setNewData(getMineOrderModes(GlobalConstant.USER_ROLE_ID));
        }
    }

    @Override
    protected void addListener() {
        //滑动设置toolbar背景
        scrollView.setCallbacks((x, y, oldX, oldY) -> {
            // Alpha rises linearly to full over scrollY pixels. With scrollY at 36, y of 18 gives
            // 0.5 * 255 = 127.5, truncated to 127, and any y of 36 or more gives 255. The float
            // multiply avoids integer division, which would give 0 for every y below scrollY.
            int alpha = y >= scrollY ? 255 : (int) ((y / (scrollY * 1.0f)) * 255);
            drawable.setAlpha(alpha);
        });

        //跳转消息中心
        RxView.clicks(ivMessage).throttleFirst(1L, TimeUnit.SECONDS).subscribe(o -> {
            // throttleFirst keeps only the first tap in each one-second window, so a double tap
            // does not open two pages; every click stream below does the same. The message list is
            // started for result so that returning, with any result code, refreshes the unread dot
            // and counters through onActivityResult.
            if (SpUtil.isLogin()) {
                Intent intent = new Intent(getActivity(), MessageListActivity.class);
                startActivityForResult(intent, MESSAGE);
            } else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }

        });
        //进入设置界面
        RxView.clicks(ivSetting).throttleFirst(1L, TimeUnit.SECONDS).subscribe(o -> {
            startActivity(new Intent(getActivity(), SettingActivity.class));
        });
        //修改头像/跳转登录
        RxView.clicks(ivUserIcon).throttleFirst(1L, TimeUnit.SECONDS).subscribe(o -> {
            // When logged in, camera and storage permissions are requested with request code 0 and
            // this fragment as listener. The outcome reaches onPermissionGranted or
            // onPermissionDenied after onRequestPermissionsResult forwards it.
            if (SpUtil.isLogin()) {
                //需要获取相机权限和存储权限
                MPermissionUtils.requestPermissionsResult(this, 0, new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, this);

            } else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        });

        //跳转登录
        RxView.clicks(tvLogin).throttleFirst(1L, TimeUnit.SECONDS).subscribe(o -> {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        });
        //签到响应
        RxView.clicks(tvSignIn).throttleFirst(1L, TimeUnit.SECONDS).subscribe(o -> {
            // doSignIn checks login itself and sends a logged-out user to LoginActivity.
            doSignIn();
        });

        // The signed-in button is only visible once sign-in is recorded, so tapping it only
        // repeats a notice.
        RxView.clicks(tvSignedIn).throttleFirst(1L, TimeUnit.SECONDS).subscribe(o -> {
            showShortToast(getString(R.string.already_signed_in2));
        });

        // Opens the income page without any login check.
        RxView.clicks(containerBtnIncome).throttleFirst(1L, TimeUnit.SECONDS).subscribe(o -> {
            startActivity(new Intent(getActivity(), IncomeActivity.class));
        });

        //跳转我的关注
        RxView.clicks(containerAttention).throttleFirst(1L, TimeUnit.SECONDS).subscribe(o -> {
            // Attention, ask and dynamic all follow this pattern: the target page when logged in,
            // otherwise LoginActivity.
            Intent intent = new Intent();
            if (SpUtil.isLogin()){
                intent.setComponent(new ComponentName(getActivity(), MyAttentionListActivity.class));
            }else {
                intent.setComponent(new ComponentName(getActivity(), LoginActivity.class));
            }
            startActivity(intent);
        });

        //跳转咨询/回复
        RxView.clicks(containerAsk).throttleFirst(1L, TimeUnit.SECONDS).subscribe(o -> {

            Intent intent = new Intent();
            if (SpUtil.isLogin()){
                // The consult list opens for both roles; the role changes only the label and which
                // count feeds it.
                intent.setComponent(new ComponentName(getActivity(), ConsultListActivity.class));
            }else {
                intent.setComponent(new ComponentName(getActivity(),LoginActivity.class));
            }
            startActivity(intent);

        });

        //跳转我的动态
        RxView.clicks(containerDynamic).throttleFirst(1L, TimeUnit.SECONDS).subscribe(o -> {
            Intent intent = new Intent();

            if (SpUtil.isLogin()){
                intent.setComponent(new ComponentName(getActivity(), MyDynamicActivity.class));
            }else {
                intent.setComponent(new ComponentName(getActivity(),LoginActivity.class));
            }

            startActivity(intent);
        });

        //跳转我的积分
        RxView.clicks(containerPoints).throttleFirst(1L, TimeUnit.SECONDS).subscribe(o -> {
            Intent intent = new Intent();

            if (SpUtil.isLogin()){
                intent.setComponent(new ComponentName(getActivity(), MyPointActivity.class));
                // Only the logged-in branch passes a request code; the login page is started
                // without one.
                startActivityForResult(intent, CODE_POINTS);
            }else {
                intent.setComponent(new ComponentName(getActivity(),LoginActivity.class));
                startActivity(intent);
            }
        });

        //查看全部订单
        RxView.clicks(tvAllOrder).throttleFirst(1L, TimeUnit.SECONDS).subscribe(o -> {
            Intent intent = new Intent();
            if (SpUtil.isLogin()) {
                // Stores the "enterOrder" flag before opening the order page, as the
                // identification entry in the menu list also does.
                SpUtil.setData("enterOrder",true);
                // Clients go to MyOrderActivity and all other roles to MyServerActivity. This
                // button passes index 0, while the grid taps below pass 1 to 5.
                if (SpUtil.getUser().getRoleId() == GlobalConstant.USER_ROLE_ID) {
                    intent.setComponent(new ComponentName(getActivity(), MyOrderActivity.class));
                } else {
                    intent.setComponent(new ComponentName(getActivity(), MyServerActivity.class));
                }
                intent.putExtra("index",0);

            } else {
                intent.setComponent(new ComponentName(getActivity(), LoginActivity.class));
            }
            startActivity(intent);

        });

        mineOrderAdapter.setOnItemClickListener((adapter, view, position) -> {
            Log.e(TAG, "onItemClick >>>> " + position);

            Intent intent = new Intent();
            if (SpUtil.isLogin()) {
                User user = SpUtil.getUser();
                if (user.getRoleId() == GlobalConstant.USER_ROLE_ID) {
                    intent.setComponent(new ComponentName(getActivity(), MyOrderActivity.class));
                } else {
                    intent.setComponent(new ComponentName(getActivity(), MyServerActivity.class));
                }
                // Grid position maps to the index extra: 0 gives 1, 1 gives 2, 2 gives 3, and 3
                // gives 4 for clients or 5 otherwise. The client grid starts with "waiting for
                // payment" and the lawyer grid with "waiting for bid", so the same position names
                // a different status per role. A client tapping "waiting for comment" at position
                // 3 sends 4, and a lawyer tapping "no bid" there sends 5.
                switch (position){
                    case 0:
                        intent.putExtra("index",1);
                        break;
                    case 1:
                        intent.putExtra("index",2);
                        break;
                    case 2:
                        intent.putExtra("index",3);
                        break;
                    case 3:
                        if (user.getRoleId() == GlobalConstant.USER_ROLE_ID){
                            intent.putExtra("index",4);
                        }else {
                            intent.putExtra("index",5);
                        }
                        break;
                }

            } else {
                intent.setComponent(new ComponentName(getActivity(), LoginActivity.class));
            }
            startActivity(intent);

        });

        mineListAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent();
            if (SpUtil.isLogin()) {

                switch (position) {
                    case 0:
                        // Read from the cached user, which getUserDetail keeps current on each
                        // refresh.
                        int identificationStatus = SpUtil.getUser().getIdentificationStatus();

                        SpUtil.setData("enterOrder",true);

                        // Status 0 or 1 opens Lawyer4Activity with flag_failure set, 2 and 4 open
                        // Lawyer7Activity, and 3 restarts the flow at Lawyer1Activity.
                        switch (identificationStatus) {
                            case 0:
                            case 1:
                                intent.setComponent(new ComponentName(getActivity(), Lawyer4Activity.class));
                                intent.putExtra("flag_failure", true);
                                break;
                            case 2:
                                intent.setComponent(new ComponentName(getActivity(), Lawyer7Activity.class));
                                break;
                            case 3:

                                // Status 3 clears the eight stored image URLs and names, so
                                // Lawyer1Activity starts empty. It then starts that page and
                                // returns early instead of reaching the shared startActivity
                                // below.
                                SpUtil.setData("selfImgUrl",null);
                                SpUtil.setData("id1Url",null);
                                SpUtil.setData("id2Url",null);
                                SpUtil.setData("licenseImgUrl",null);
                                SpUtil.setData("selfImgName",null);
                                SpUtil.setData("id1Name",null);
                                SpUtil.setData("id2Name",null);
                                SpUtil.setData("licenseImgName",null);

                                intent.putExtra("initialize",true);

                                intent.setComponent(new ComponentName(getActivity(), Lawyer1Activity.class));
                                startActivity(intent);
                                return;
                            case 4:
                                intent.setComponent(new ComponentName(getActivity(), Lawyer7Activity.class));
                                break;
                        }
                        break;
                    // Positions 1 to 5 follow the order of getMineListItemModes: notes, downloads,
                    // invite, advice, account management.
                    case 1:
                        intent.setComponent(new ComponentName(getActivity(), NodeManagerActivity.class));
                        break;
                    case 2:
                        intent.setComponent(new ComponentName(getActivity(), DownloadActivity.class));
                        break;
                    case 3:
                        intent.setComponent(new ComponentName(getActivity(), InviteFriendActivity.class));
                        break;
                    case 4:
                        intent.setComponent(new ComponentName(getActivity(), AdviceActivity.class));
                        break;
                    case 5:
                        intent.setComponent(new ComponentName(getActivity(), AccountActivity.class));
                        break;
                }
            } else {
                intent.setComponent(new ComponentName(getActivity(), LoginActivity.class));
            }
            // Reached by every branch except status 3, which has already started its page.
            startActivity(intent);


        });

        RxView.clicks(image_guide).throttleFirst(1L, TimeUnit.SECONDS).subscribe((o->{
            // Tapping the guide overlay only hides it; nothing here stores "is_hide_guide".
            image_guide.setVisibility(View.GONE);
        }));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards results to MPermissionUtils, which this fragment registered with as listener
        // when the avatar was tapped.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionGranted() {
        // Builds a new popup on every grant, with a take-photo and a gallery button whose clicks
        // go to itemsOnClick. It is shown at the bottom centre of parent.
        menuWindow = new PopWindow(getActivity(), itemsOnClick, true, getString(R.string.takephoto),getString(R.string.gallery));
        //显示窗口
        menuWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
    }

    @Override
    public void onPermissionDenied() {

    }

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {

            // Compression is limited to a max size of 100 * 1024 = 102400 and a max pixel value of
            // 500, without keeping the raw image. It is set before every pick, so takeSuccess
            // receives a compressed path.
            CompressConfig config = new CompressConfig.Builder()
                    .setMaxSize(100 * 1024)
                    .setMaxPixel(500)
                    .enableReserveRaw(false)
                    .create();
            //开启压缩功能
            takePhoto.onEnableCompress(config, false);

            //用于裁剪完成后图片存储的地址
            File file = new File(TFileUtils.getAvatarPath(getActivity()),
                    System.currentTimeMillis() + ".jpg");
            // Each pick writes to a new file, named by the current time in milliseconds, under the
            // avatar directory; the directory is created first if it is absent.
            if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
            Uri imageUri = Uri.fromFile(file);

            // The popup is dismissed whichever button was pressed, before capture or gallery
            // starts.
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    // Both sources crop into the same imageUri using getCropOptions.
                    takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());
                    break;
                case R.id.btn_pick_photo:
                    takePhoto.onPickFromGalleryWithCrop(imageUri, getCropOptions());
                    break;
                default:
                    break;
            }
        }

    };

    private CropOptions getCropOptions() {

        CropOptions.Builder builder = new CropOptions.Builder();
        // The crop box uses a 1000 to 1001 ratio, and the output is scaled to 500 by 500 pixels.
        builder.setAspectX(1000).setAspectY(1001);
        builder.setOutputX(500).setOutputY(500);

        return builder.create();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only MESSAGE is handled here. Every other request code, CODE_POINTS included, goes to
        // takePhoto, which deals with the camera, gallery and crop returns.
        if (requestCode == MESSAGE){//处理消息列表页返回后重新赋值消息数量
           updateData();
        }else {
            takePhoto.onActivityResult(requestCode, resultCode, data);
        }

        // super is called after either branch.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TImage result) {
        // The avatar shows the compressed local file at once. The stored image URL changes only
        // when doUpdateHeadImagel gets code 200.
        ImageUtil.getCircleImage2(getContext(), result.getCompressPath(), ivUserIcon,SpUtil.getUser().getSex());
        File file = new File(result.getCompressPath());
        // The file is sent as a request body with media type multipart/form-data.
        RequestBody requestImgFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        doUpdateHeadImagel(requestImgFile);
    }

    @Override
    public void takeFail(TImage result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    /**
     * Both roles get four entries, matching the four grid columns. The lawyer set drops "waiting
     * for payment" and adds "no bid" at the end, and any role id other than LAWYER_ROLE_ID gets
     * the client set. The entry names are the keys getUnreadOrderNum matches on.
     */
    private List<MineOrderMode> getMineOrderModes(int roleId) {

        List<MineOrderMode> modes = new ArrayList<>();
        MineOrderMode mode1 = new MineOrderMode(R.mipmap.ic_waiting_payment, getString(R.string.waiting_for_payment));
        MineOrderMode mode2 = new MineOrderMode(R.mipmap.ic_waiting_bid, getString(R.string.waiting_for_bid));
        MineOrderMode mode3 = new MineOrderMode(R.mipmap.ic_waiting_service, getString(R.string.waiting_for_service));
        MineOrderMode mode4 = new MineOrderMode(R.mipmap.ic_waiting_comment, getString(R.string.waiting_for_comment));
        MineOrderMode mode5 = new MineOrderMode(R.mipmap.ic_no_bid, getString(R.string.no_bid));

        if (roleId == GlobalConstant.LAWYER_ROLE_ID) {
            modes.add(mode2);
            modes.add(mode3);
            modes.add(mode4);
            modes.add(mode5);
        } else {
            modes.add(mode1);
            modes.add(mode2);
            modes.add(mode3);
            modes.add(mode4);
        }

        return modes;
    }

    /**
     * The position switch in addListener depends on this order. Adding or moving an entry shifts
     * which page each row opens.
     */
    private List<MineListItemMode> getMineListItemModes() {
        List<MineListItemMode> modes = new ArrayList<>();
        MineListItemMode mode1 = new MineListItemMode(R.mipmap.ic_lawyer_identification, getString(R.string.lawyer_identification));
        MineListItemMode mode2 = new MineListItemMode(R.mipmap.ic_my_note, getString(R.string.mine_note));
        MineListItemMode mode3 = new MineListItemMode(R.mipmap.ic_download, getString(R.string.mine_download));
        MineListItemMode mode4 = new MineListItemMode(R.mipmap.ic_invite_friend, getString(R.string.invite_friend));
        MineListItemMode mode5 = new MineListItemMode(R.mipmap.ic_advice, getString(R.string.advice));
        MineListItemMode mode6 = new MineListItemMode(R.mipmap.ic_account_manage, getString(R.string.account_manage));

        modes.add(mode1);
        modes.add(mode2);
        modes.add(mode3);
        modes.add(mode4);
        modes.add(mode5);
        modes.add(mode6);
        return modes;
    }

    /**
     * 获取用户详情
     */
    private void getUserDetail(User userinfo) {
        // The server's copy is merged into the cached userinfo rather than replacing it. Fields
        // not copied, such as the account and sid, keep their local values.
        ApiFactory.getUserDetail(userinfo.getUserAccount(), userinfo.getSid())
                .subscribe(userBaseBean -> {
                    // Only code 200 updates the page. Codes 502 and 301 show a single-button
                    // dialog with the server's message and code; any other code and any thrown
                    // error change nothing.
                    if (userBaseBean.getCode() == 200) {

                        User user = userBaseBean.getData();
                        // Status 1 shows the lock dialog and saves nothing. Its confirm posts an
                        // empty User, which this fragment's own User subscription also receives,
                        // so the page is rebuilt through updateView.
                        if (user.getStatus() == 1){
                            //弹出账号被锁对话框
                            DialogUtils.showAcountLock(getActivity(), null, getString(R.string.the_account_is_locked), "确定",()->{
                                //发送RXBUS清空用户信息
                                RxBus.getIntanceBus().post(new User());
                            });
                        }else {
                            // Every field copied below is saved in one SpUtil.setUser call at the
                            // end of this branch.
                            tvUserName.setText(user.getUserAccount());
                            userinfo.setImageUrl(user.getImageUrl());
                            userinfo.setIdentificationStatus(user.getIdentificationStatus());

                            //更新用户信息
                            userinfo.setNickName(user.getNickName());
                            userinfo.setUserType(user.getUserType());
                            userinfo.setRoleId(user.getRoleId());
                            userinfo.setUserPhone(user.getUserPhone());
                            userinfo.setUserEmail(user.getUserEmail());
                            userinfo.setSex(user.getSex());
                            userinfo.setBirthday(user.getBirthday());
                            userinfo.setAddress(user.getAddress());
                            userinfo.setAreaCode(user.getAreaCode());
                            userinfo.setIndustryName(user.getIndustryName());
                            userinfo.setIndustryId(user.getIndustryId());
                            userinfo.setInterest(user.getInterest());

                            //判断是否为律师
                            if (userinfo.getRoleId() == GlobalConstant.LAWYER_ROLE_ID){
                                // The role check uses the server's role id that was just copied,
                                // so a role change on the server applies here. Income fields are
                                // copied only for that role.
                                userinfo.setCaringIndex(user.getCaringIndex());
                                userinfo.setPayAccount(user.getPayAccount());
                                userinfo.setTotalIncome(user.getTotalIncome());
                                userinfo.setMonthIncome(user.getMonthIncome());
                                //显示月收入模块
                                containerIncome.setVisibility(View.VISIBLE);
                                // The caring index goes through Integer.valueOf and then num2w.
                                // Month income goes through double2w and gets a 元 suffix.
                                tvCaringIndex.setText(StringUtils.num2w(Integer.valueOf(user.getCaringIndex())));
                                tvMonthIncome.setText(String.format("%s元",StringUtils.double2w(user.getMonthIncome())));
                            }else {
                                //隐藏月收入模块
                                containerIncome.setVisibility(View.GONE);
                            }

                            //保存成功获取个人信息并保存后数据更新到sp
                            SpUtil.setUser(userinfo);
                        }
                    }else if(userBaseBean.getCode() == 502||userBaseBean.getCode() == 301){

                        //弹出登录过期或token过期
                        DialogUtils.singleBtnDialog(getActivity(), userBaseBean.getMsg(),
                                getString(R.string.confirm), userBaseBean.getCode());
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });
    }

    /**
     * 获取未读消息
     */
    private void getUnreadMsg(String userId) {
        // The dot follows the has-unread flag alone; the response code is not checked.
        ApiFactory.doGetHasUnreadMsg(userId)
                .subscribe(result -> {
                    if (result.getData().isHasUnread()) {
                        ivMsgNotify.setVisibility(View.VISIBLE);
                    } else {
                        ivMsgNotify.setVisibility(View.INVISIBLE);
                    }
                }, e -> {
                    e.printStackTrace();
                });
    }

    /**
     * Uploads the avatar for the cached user. On 200, the first returned image URL becomes the
     * user's image URL both in SpUtil and in RongIM's user info cache, so chat views pick it up.
     */
    public void doUpdateHeadImagel(RequestBody imgBody) {

        User user = SpUtil.getUser();
        ApiFactory.doUploadImageSingle(user.getUserAccount(), 0, null, SpUtil.getUser().getSid(), imgBody)
                .subscribe((userBaseBean) -> {
                    if (userBaseBean.getCode() == 200) {
                        // Only element 0 of the returned list is read.
                        String headImg = userBaseBean.getData().get(0).getImageUrl();
                        user.setImageUrl(headImg);

                        //更新个人信息到sp
                        SpUtil.setUser(user);

                        //更新融云信息
                        UserInfo info = new UserInfo(user.getUserAccount(), user.getNickName(), Uri.parse(user.getImageUrl()));
                        RongIM.getInstance().refreshUserInfoCache(info);

                    }else if(userBaseBean.getCode() == 502||userBaseBean.getCode() == 301){
                        DialogUtils.singleBtnDialog(getActivity(), userBaseBean.getMsg(),
                                getString(R.string.confirm), userBaseBean.getCode());
                    }else {
                        // Any other code and any thrown error end in the same upload-failure
                        // toast.
                        showShortToast(getString(R.string.upload_failed_check_net));
                    }
                }, e -> {
                    e.printStackTrace();
                    showShortToast(getString(R.string.upload_failed_check_net));
                });
    }

    /**
     * 签到操作
     */
    private void doSignIn() {
        // The network check comes before the loading dialog, so going offline never leaves a
        // dialog open.
        if (SpUtil.isLogin()) {
            //判断网络是否连接
            if (!NetWorkUtil.isNetConnected(getActivity())){
                showShortToast(getString(R.string.net_work_err_top));
                return;
            }

            showLoadingdialog();

            User user = SpUtil.getUser();
            ApiFactory.doSignIn(user.getUserAccount(), user.getSid()).subscribe(data -> {
                dismissLoadingDialog();
                // On success the signed-in button shows at once. The score is also fetched again,
                // and its callback sets the buttons a second time from the server's sign status.
                if (data.getCode() == 200) {
                    getUserScore(user.getUserAccount(), user.getSid());
                    tvSignedIn.setVisibility(View.VISIBLE);
                    tvSignIn.setVisibility(View.GONE);
                    // The dialog text joins get_points, signScore and get_points2, then
                    // sign_in_continuous, signDays and sign_in_continuous2; its confirm action
                    // does nothing.
                    DialogUtils.singleBtnDialogForSignIn(getActivity(),
                            getString(R.string.get_points) + data.getData().getSignScore() + getString(R.string.get_points2),
                            getString(R.string.sign_in_continuous) + data.getData().getSignDays() + getString(R.string.sign_in_continuous2), () -> {
                            });
                }else if(data.getCode() == 502||data.getCode() == 301){
                    DialogUtils.singleBtnDialog(getActivity(), data.getMsg(),
                            getString(R.string.confirm), data.getCode());
                } else {
                    showShortToast(data.getMsg());
                }
            }, throwable -> {
                // A thrown error closes the loading dialog and restores the sign-in button.
                dismissLoadingDialog();
                showShortToast("签到失败");
                tvSignedIn.setVisibility(View.GONE);
                tvSignIn.setVisibility(View.VISIBLE);
            });

        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    /**
     * 获取律师回复数量接口
     */
    private void getLawyerReplyNum(String userAccount, String sid) {
        ApiFactory.getLawyerReplyNum(userAccount, sid)
                .subscribe(data -> {
                    // Closes the loading dialog on every response; getConsultNum does not do this.
                    dismissLoadingDialog();
                    if (data.getCode() == 200) {

                        // Here the count comes from getTotal, and it only decides whether the
                        // badge shows.
                        int total = data.getTotal();
                        //显示未读数
                        setAskUnreadNum(total);

                    }
                }, throwable -> {
                    Log.e(TAG,"getLawyerReplyNum >>>> throwable: " + throwable.getMessage());
                });
    }

    /**
     * 获取用户咨询列表的回复数量
     */
    private void getConsultNum(String userAccount, String sid) {
        ApiFactory.doGetConsultNum(userAccount, sid)
                .subscribe(data -> {
                    if (data.getCode() == 200) {

                        // Here the count comes from getData rather than getTotal as in the lawyer
                        // request.
                        int replyNum = data.getData();

                        //显示未读数
                        setAskUnreadNum(replyNum);
                    }
                }, throwable -> {
                    Log.e(TAG,"doGetConsultNum >>>> throwable: " + throwable.getMessage());
                });
    }

    /**
     * 显示未读数
     * @param unReadNum
     */
    private void setAskUnreadNum(int unReadNum){
        // Only the badge's visibility changes, never its text. INVISIBLE keeps the badge's space
        // in the layout, so the label does not shift.
        if (unReadNum > 0) {
            tvAskUnreadNum.setVisibility(View.VISIBLE);
        } else {
            tvAskUnreadNum.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Called only from the ConversatoinSizeEvent subscription, with conversationSize added to the
     * ask counter. For example, a client with consultNum 3 and 2 conversations sees 5.
     */
    private void getUserData(String userId, String sid, int rolId, int conversationSize) {
        ApiFactory.doGetUserData(userId, sid)
                .subscribe(userDataMode -> {
                    if (userDataMode.getCode() == 200 && userDataMode.getData() != null) {
                        UserDataMode.DataBean data = userDataMode.getData();

                        // Clients see attention plus consults. Other roles see replies, and
                        // updateView2 hides their attention block.
                        if (rolId == GlobalConstant.USER_ROLE_ID) {
                            tvAttention.setText(handUserData(data.getAttentionNum()));
                            tvAsk.setText(handUserData(data.getConsultNum() + conversationSize));
                        } else {
                            tvAsk.setText(handUserData(data.getReplyNum() + conversationSize));
                        }
                        tvDynamic.setText(handUserData(data.getDynamicNum()));

                    } else {
                        // On a non-200 code or null data, attention and dynamic fall back to "0",
                        // but the ask counter still shows the conversation count.
                        if (rolId == GlobalConstant.USER_ROLE_ID) {
                            tvAttention.setText("0");
                        }
                        tvAsk.setText(handUserData(conversationSize));
                        tvDynamic.setText("0");
                    }
                }, throwable -> {
                    // A thrown error shows placeholders instead; as elsewhere, attention is
                    // touched only for clients.
                    if (rolId == GlobalConstant.USER_ROLE_ID) {
                        tvAttention.setText(getString(R.string.text_none));
                    }
                    tvAsk.setText(getString(R.string.text_none));
                    tvDynamic.setText(getString(R.string.text_none));
                });
    }

    private void getUserScore(String userId, String sid) {
        ApiFactory.doGetUserScore(userId, sid)
                .subscribe(userBaseBean -> {
                    if (userBaseBean.getCode() == 200) {

                        if (userBaseBean.getData() != null) {

                            UserScoreInfo.DataBean data = userBaseBean.getData();

                            // Sign status 0 means not yet signed; any other value counts as
                            // signed.
                            if (data.getSignSatus() == 0) {
                                //未签到
                                tvSignedIn.setVisibility(View.GONE);
                                tvSignIn.setVisibility(View.VISIBLE);
                            } else {
                                //已签到
                                tvSignedIn.setVisibility(View.VISIBLE);
                                tvSignIn.setVisibility(View.GONE);
                            }

                            long scoreTotal = data.getScoreTotal();

                            // The long total is cast to int before handUserScore formats it.
                            tvPoints.setText(handUserScore((int) scoreTotal));

                        } else {
                            // Null data, like a non-200 code, shows sign-in as available and 0
                            // points. A thrown error shows the placeholder instead of 0.
                            tvSignedIn.setVisibility(View.GONE);
                            tvSignIn.setVisibility(View.VISIBLE);
                            tvPoints.setText("0");
                        }
                    } else {
                        tvSignedIn.setVisibility(View.GONE);
                        tvSignIn.setVisibility(View.VISIBLE);
                        tvPoints.setText("0");
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    tvSignedIn.setVisibility(View.GONE);
                    tvSignIn.setVisibility(View.VISIBLE);
                    tvPoints.setText(getString(R.string.text_none));
                });
    }


    /**
     * 0 to 999 print as they are, and 1000 to 9999 all show "999+". Above that the count is
     * divided by 10000, rounded by StringUtils.getDoubleRounding2 and given a "w +" suffix; 25000,
     * for example, passes 2.5 to the rounding call. Negative values fall into the second branch
     * and print as they are.
     */
    private String handUserData(int data) {
        if (data == 0) {
            return "0";
        } else if (data <= 999) {
            return String.valueOf(data);
        } else if (data <= 9999) {
            return "999+";
        } else {
            return StringUtils.getDoubleRounding2(data / (10000.00), false) + "w" + " +";
        }
    }

    /**
     * Points are formatted differently from counters. Everything up to 9999 prints in full, so
     * 1500 shows "1500" rather than "999+"; above that the same division by 10000 and "w +" suffix
     * apply.
     */
    private String handUserScore(int data) {
        if (data <= 9999) {
            return String.valueOf(data);
        } else {
            return StringUtils.getDoubleRounding2(data / (10000.00), false) + "w" + " +";
        }
    }

    /**
     * 获取未读订单数量接口
     */
    private void getUnreadOrderNum(String userAccount,String sid,int userType,int roleId){
        // Entries are matched by display name, compared against getString each time, rather than
        // by position. The roleId argument picks which mapping applies; on success the whole list
        // is set back into the adapter.
        ApiFactory.doGetUnreadOrderNum(userAccount,sid,userType)
                .subscribe(data -> {
                    if (data.getCode() == 200 && data.getData() != null) {
                        UnreadOrderInfo.DataBean unreadOrder = data.getData();

                        List<MineOrderMode> mineOrderModes = mineOrderAdapter.getData();

                        // Client mapping: payment takes type_0, bid takes type_1, service takes
                        // type_3, and any other name, here the comment entry, takes type_4.
                        if (GlobalConstant.USER_ROLE_ID == roleId){
                            for (int i = 0;i<mineOrderModes.size();i++){
                                MineOrderMode mode = mineOrderModes.get(i);
                                if (mode.getName().equals(getString(R.string.waiting_for_payment))){
                                    mode.setUnReadNum(unreadOrder.getType_0());
                                }else if(mode.getName().equals(getString(R.string.waiting_for_bid))){
                                    mode.setUnReadNum(unreadOrder.getType_1());
                                }else if(mode.getName().equals(getString(R.string.waiting_for_service))){
                                    mode.setUnReadNum(unreadOrder.getType_3());
                                }else {
                                    mode.setUnReadNum(unreadOrder.getType_4());
                                }
                            }
                        }else {
                            // Lawyer mapping: bid takes type_1, service takes type_3, comment
                            // takes type_4, and any other name, here the no-bid entry, takes
                            // type_2.
                            for (int i = 0;i<mineOrderModes.size();i++){
                                MineOrderMode mode = mineOrderModes.get(i);
                                if(mode.getName().equals(getString(R.string.waiting_for_bid))){
                                    mode.setUnReadNum(unreadOrder.getType_1());
                                }else if(mode.getName().equals(getString(R.string.waiting_for_service))){
                                    mode.setUnReadNum(unreadOrder.getType_3());
                                }else if(mode.getName().equals(getString(R.string.waiting_for_comment))){
                                    mode.setUnReadNum(unreadOrder.getType_4());
                                }else {
                                    mode.setUnReadNum(unreadOrder.getType_2());
                                }
                            }
                        }

                        //刷新数据
                        mineOrderAdapter.setNewData(mineOrderModes);
                    }
                },Throwable::printStackTrace);
    }

    @Override
    public void onDestroy() {
        // Releases the three bus subscriptions that initRxBus registered under this fragment.
        rxBus.unSubscribe(this);
        super.onDestroy();
    }
}
