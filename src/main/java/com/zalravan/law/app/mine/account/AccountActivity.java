/*
 * Shows the signed-in user's account page from the user cached by SpUtil: profile fields, bound
 * phone and email, industry, interests and a completeness percentage. initView fills the views and
 * computes the starting percentage. initData then loads the interest catalogue and adds the
 * interest share, and addListener wires throttled clicks that open the editing screens. Results
 * come back through onActivityResult, which patches the views, moves the percentage in steps of
 * ten and calls getUserDetail to refresh the cached user from the server. Phone and email changes
 * are picked up by an RxBus User subscription tied to this activity and released in onDestroy.
 */
package com.zalravan.law.app.mine.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.mine.account.AccountManager.BindChangePhoneMailActivity;
import com.zalravan.law.app.mine.account.AccountManager.ChangePwdActivity;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.model.InterestsInfo;
import com.zalravan.law.rongcloud.RCUtil;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.RxBus;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.StringUtils;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.utils.image.ImageUtil;
import com.zalravan.law.widget.TagContainerLayout;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Account management screen. mProgressBar, mProgressTv and mProgress are always updated together,
 * and each counted item adds ten points to a base of forty.
 */
public class AccountActivity extends BaseActivity {

    @BindView(R.id.parent)
    LinearLayout mParent;

    @BindView(R.id.iv_avatar)
    ImageView mAvatarIv;

    @BindView(R.id.tv_user_name)
    TextView mUserNameTv;

    @BindView(R.id.tv_nickname)
    TextView mNickNameTv;

    @BindView(R.id.iv_sex)
    ImageView mSexIv;

    @BindView(R.id.tv_phone)
    TextView mPhoneTv;

    @BindView(R.id.tv_email)
    TextView mEmailTv;

    @BindView(R.id.tv_birthday)
    TextView mBirthdayTv;

    @BindView(R.id.tv_address)
    TextView mAddressTv;

    @BindView(R.id.tv_industry)
    TextView mIndustryTv;

    @BindView(R.id.ll_container_birthday)
    LinearLayout mContainerBirthday;

    @BindView(R.id.ll_container_address)
    LinearLayout mContainerAddress;

    @BindView(R.id.ll_container_industry)
    LinearLayout mContainerIndustry;

    @BindView(R.id.ll_container_phone)
    LinearLayout mContainerChangePhone;

    @BindView(R.id.ll_container_email)
    LinearLayout mContainerChangeMail;

    @BindView(R.id.ll_container_password)
    LinearLayout mContainerChangePassword;

    @BindView(R.id.ib_edit_personal_data)
    ImageButton mEditPersonalDataIB;

    @BindView(R.id.tv_add_interest)
    TextView mAddTvInterest;

    @BindView(R.id.tag_interests)
    TagContainerLayout tagInteresContainer;

    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;

    @BindView(R.id.tv_progress)
    TextView mProgressTv;

    /**
     * 更换手机
     */
    @BindView(R.id.tv_change_phone)
    TextView mChangePhoneTv;

    /**
     * 更换邮箱
     */
    @BindView(R.id.tv_change_email)
    TextView mChangeEmailTv;

    @BindView(R.id.interest_container)
    LinearLayout interestContainer;

    /**
     * Log tag for RxBus errors and interest loading failures.
     */
    private final String TAG = AccountActivity.class.getSimpleName();

    /**
     * 进度条最初进度值
     */
    private int mProgress = 40;
    /**
     * 完善信息意图
     */
    private int INTENT_REQUEST_CODE_EDIT_USER_INFO = 0;

    /**
     * 修改密码意图
     */
    private int INTENT_REQUEST_CODE_PWD = 1;

    /**
     * 选择行业意图
     */
    private int INTENT_REQUEST_CODE_INDUSTRY = 2;

    /**
     * 选择兴趣意图
     */
    private int INTENT_REQUEST_CODE_INTEREST = 3;

    /**
     * Industry id currently chosen, seeded from the cached user in initView and replaced by the
     * industry screen's result; it is passed to IndustryActivity as the "industryId" extra.
     */
    private String mIndustryId = "";

    /**
     * Values for the "BindType" extra given to BindChangePhoneMailActivity: the NO_ constants when
     * nothing is bound yet and the YES_ constants when a phone or email already exists, so the
     * same screen is opened for both binding and changing.
     */
    public static final int NO_BIND_PHONE = 10001;
    public static final int YES_BIND_PHONE = 10002;
    public static final int NO_BIND_MAIL = 10003;
    public static final int YES_BIND_MAIL = 10004;

    /**
     * Shared bus instance set in initRxBus; subscriptions are filed under this activity so that
     * onDestroy can drop them together.
     */
    private RxBus rxBus;


    /**
     * Layout for this screen; the view ids bound above belong to it.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_account;
    }

    /**
     * Builds the page from the cached user only, with no network call. Each of avatar URL,
     * birthday, address, industry name and email that is present adds ten to initProgress, while
     * phone, nickname and sex add nothing. For example, a user with an avatar and a birthday but
     * nothing else gets 40 + 10 + 10 = 60. If no user is cached, the labels keep their layout
     * defaults and the bar shows the base value.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBar(getActivity(), getString(R.string.account_manage), false, null);

        initRxBus();
        User user = SpUtil.getUser();
        int initProgress = 0;
        if (user != null) {
            // The avatar is loaded even when its URL is empty, with the sex code passed along;
            // only a non-empty URL counts toward completeness.
            ImageUtil.getCircleImage2(getContext(), user.getImageUrl(), mAvatarIv, user.getSex());
            if (!TextUtils.isEmpty(user.getImageUrl())) {
                initProgress += 10;
            }
            if (!TextUtils.isEmpty(user.getNickName())) {
                mNickNameTv.setText(user.getNickName());
            }
            // Sex code 1 shows the female icon and 2 the male icon; any other value leaves the
            // layout's icon in place.
            if (user.getSex() == 1) {
                mSexIv.setImageDrawable(getResources().getDrawable(R.mipmap.ic_sex_woman));
            } else if (user.getSex() == 2) {
                mSexIv.setImageDrawable(getResources().getDrawable(R.mipmap.ic_sex_man));
            }
            if (!TextUtils.isEmpty(user.getUserAccount())) {
                mUserNameTv.setText(SpUtil.getUser().getUserAccount());
            }
            // Empty fields show a prompt string instead. onActivityResult later compares the label
            // with these same prompts to tell whether a field was empty before, and so whether to
            // add ten.
            if (!TextUtils.isEmpty(user.getBirthday())) {
                mBirthdayTv.setText(user.getBirthday());
                initProgress += 10;
            } else {
                mBirthdayTv.setText(R.string.please_choose_birthday);
            }
            if (!TextUtils.isEmpty(user.getAddress())) {
                mAddressTv.setText(user.getAddress());
                initProgress += 10;
            } else {
                mAddressTv.setText(R.string.please_choose_address);
            }
            // Kept even when null or empty, since it is only forwarded to the industry picker.
            mIndustryId = user.getIndustryId();
            if (!TextUtils.isEmpty(user.getIndustryName())) {
                mIndustryTv.setText(user.getIndustryName());
                initProgress += 10;
            } else {
                mIndustryTv.setText(R.string.please_choose_industry);
            }
            if (!TextUtils.isEmpty(user.getUserPhone())) {
                // The pattern needs eleven consecutive digits and hides the five after the first
                // three, e.g. 13812345678 becomes 138*****678; a number without such a run is
                // shown unchanged.
                mPhoneTv.setText(user.getUserPhone().replaceAll("(\\d{3})\\d{5}(\\d{3})", "$1*****$2"));
                // The action label reads as modify when a value is bound and as bind otherwise;
                // the bind screen's mode is chosen separately at click time from the cached user.
                mChangePhoneTv.setText(getString(R.string.go_to_modify));
            } else {
                mChangePhoneTv.setText(getString(R.string.go_to_bind));
            }
            if (!TextUtils.isEmpty(user.getUserEmail())) {
                // Email is masked by StringUtils.exchangeStringEmail; unlike the phone, a bound
                // email adds ten to completeness.
                mEmailTv.setText(StringUtils.exchangeStringEmail(user.getUserEmail().toString()));
                mChangeEmailTv.setText(getString(R.string.go_to_modify));
                initProgress += 10;
            } else {
                mChangeEmailTv.setText(getString(R.string.go_to_bind));
            }
        }

        // Added to the base rather than assigned, so the bar starts at 40 plus the filled items;
        // the interest points are added later by getInterestData.
        mProgress += initProgress;
        mProgressBar.setProgress(mProgress);
        // %d%% prints the number followed by a literal percent sign, e.g. 60%.
        mProgressTv.setText(String.format("%d%%", mProgress));
    }

    /**
     * Reacts to any User posted on the bus, including the empty User posted after the
     * locked-account dialog in getUserDetail. The handler ignores the payload and rereads the
     * cached user from SpUtil.
     */
    private void initRxBus() {
        rxBus = RxBus.getIntanceBus();
        registerRxBus(User.class, user -> {
            if (!TextUtils.isEmpty(SpUtil.getUser().getUserPhone())) {
                mPhoneTv.setText(SpUtil.getUser().getUserPhone().replaceAll("(\\d{3})\\d{5}(\\d{3})", "$1*****$2"));
                mChangePhoneTv.setText(getString(R.string.go_to_modify));
            } else {
                mChangePhoneTv.setText(getString(R.string.go_to_bind));
            }

            String email = SpUtil.getUser().getUserEmail();
            // Captures the email label before it is overwritten. If it is still empty, no email
            // has been counted yet, so only that case adds ten, and changing an already bound
            // email leaves the percentage as it is.
            String tvEmail = mEmailTv.getText().toString();
            if (!TextUtils.isEmpty(email)) {
                mEmailTv.setText(StringUtils.exchangeStringEmail(SpUtil.getUser().getUserEmail().toString()));
                mChangeEmailTv.setText(getString(R.string.go_to_modify));
                if (TextUtils.isEmpty(tvEmail)) {
                    // Starts from the bar's current value, which every update sets together with
                    // mProgress.
                    mProgress = mProgressBar.getProgress() + 10;
                    mProgressBar.setProgress(mProgress);
                    mProgressTv.setText(String.format("%d%%", mProgress));
                }
            } else {
                mChangeEmailTv.setText(getString(R.string.go_to_bind));
            }
        });
    }

    /**
     * Subscribes action to events of eventType and logs errors under TAG. The Disposable is filed
     * under this activity, so unSubscribe(this) in onDestroy ends it.
     */
    private <T> void registerRxBus(Class<T> eventType, Consumer<T> action) {
        Disposable disposable = rxBus.doSubscribe(eventType, action, throwable -> Log.e(TAG, throwable.toString()));
        rxBus.addSubscription(this, disposable);
    }

    /**
     * Runs the interest request, whose outcome decides the last ten points of completeness.
     */
    @Override
    protected void initData() {
        getInterestData();
    }

    /**
     * Every click stream uses throttleFirst with one second, so repeated taps within a second open
     * a screen only once.
     */
    @Override
    protected void addListener() {

        // Shared by the edit button, the birthday row and the address row, which all open the same
        // editing screen; its result arrives under INTENT_REQUEST_CODE_EDIT_USER_INFO.
        Consumer<Object> toEditUserInfoAction = o -> {
            Intent intent = new Intent(this, EditUserInfoActivity.class);
            startActivityForResult(intent, INTENT_REQUEST_CODE_EDIT_USER_INFO);
        };

        //编辑资料
        RxView.clicks(mEditPersonalDataIB).throttleFirst(1, TimeUnit.SECONDS).subscribe(toEditUserInfoAction);
        //编辑出生日期
        RxView.clicks(mContainerBirthday).throttleFirst(1, TimeUnit.SECONDS).subscribe(toEditUserInfoAction);
        //编辑所在地址
        RxView.clicks(mContainerAddress).throttleFirst(1, TimeUnit.SECONDS).subscribe(toEditUserInfoAction);
        //行业
        RxView.clicks(mContainerIndustry).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            Intent intent = new Intent(this, IndustryActivity.class);
            intent.putExtra("from", "account");
            intent.putExtra("industryId", mIndustryId);
            startActivityForResult(intent, INTENT_REQUEST_CODE_INDUSTRY);
        });
        //修改/添加兴趣
        RxView.clicks(mAddTvInterest).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            Intent intent = new Intent(this, InterestActivity.class);
            intent.putExtra("isFromAccountManagement", true);
            // Passes the full catalogue from getInterestData; it is still null if the click comes
            // before that request succeeds or if the request returned no data.
            intent.putExtra("interestsData", (Serializable) interestsData);
            startActivityForResult(intent, INTENT_REQUEST_CODE_INTEREST);
        });
        //修改手机号
        RxView.clicks(mContainerChangePhone).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            Intent intent = new Intent(AccountActivity.this, BindChangePhoneMailActivity.class);
            // Sets the "enterOrder" flag in shared storage, then picks the bind mode from whether
            // the cached user has a phone. The screen is started without a result code, and the
            // phone and email labels here are refreshed by the RxBus handler from initRxBus.
            SpUtil.setData("enterOrder", true);
            if (TextUtils.isEmpty(SpUtil.getUser().getUserPhone())) {
                intent.putExtra("BindType", NO_BIND_PHONE);
            } else {
                intent.putExtra("BindType", YES_BIND_PHONE);
            }
            startActivity(intent);

        });
        //修改邮箱
        RxView.clicks(mContainerChangeMail).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            Intent intent = new Intent(AccountActivity.this, BindChangePhoneMailActivity.class);
            SpUtil.setData("enterOrder", true);
            if (TextUtils.isEmpty(SpUtil.getUser().getUserEmail())) {
                intent.putExtra("BindType", NO_BIND_MAIL);
            } else {
                intent.putExtra("BindType", YES_BIND_MAIL);
            }
            startActivity(intent);
        });


        //跳转修改密码界面
        RxView.clicks(mContainerChangePassword).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            // A result code of 1 from the password screen closes this activity in
            // onActivityResult.
            Intent intent = new Intent(this, ChangePwdActivity.class);
            startActivityForResult(intent, INTENT_REQUEST_CODE_PWD);
        });
    }

    /**
     * Catalogue of all interests from the last successful getInterestData, forwarded to
     * InterestActivity.
     */
    private List<InterestsInfo.DataBean> interestsData;
    /**
     * Whether the ten interest points are currently counted. It guards onActivityResult, so
     * choosing interests twice adds ten only once and clearing them removes ten only once.
     */
    private boolean isHaveInterest = false;

    /**
     * Dispatches on the request code set when each screen was opened. Editing and industry results
     * count as success on result code 1, interests on RESULT_OK, and a password result of 1 closes
     * the page. Each field that goes from its prompt text to a value adds ten, and afterwards
     * getUserDetail refreshes the cached user from the server.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == INTENT_REQUEST_CODE_EDIT_USER_INFO) {
            //修改资料
            if (resultCode == 1 && data != null) {
                String nickName = data.getStringExtra("nickName");
                // Defaults to 1, so a result without a sex extra shows the female icon.
                int sex = data.getIntExtra("sex", 1);
                String birthday = data.getStringExtra("birthday");
                String address = data.getStringExtra("address");

                // Read before the labels change, because the prompt comparison below needs the old
                // text. For example, with the bar at 60, a first birthday moves it to 70, while
                // changing an existing birthday leaves it at 60.
                String beforBirthday = mBirthdayTv.getText().toString().trim();
                String beforAddress = mAddressTv.getText().toString().trim();

                mNickNameTv.setText(nickName);
                if (sex == 1) {
                    mSexIv.setImageDrawable(getResources().getDrawable(R.mipmap.ic_sex_woman));
                } else if (sex == 2) {
                    mSexIv.setImageDrawable(getResources().getDrawable(R.mipmap.ic_sex_man));
                }

                // An empty returned value leaves the old label and the count untouched.
                if (!TextUtils.isEmpty(birthday)) {
                    if (beforBirthday.equals(getString(R.string.please_choose_birthday))) {
                        mProgress = mProgressBar.getProgress() + 10;
                        mProgressBar.setProgress(mProgress);
                        mProgressTv.setText(String.format("%d%%", mProgress));
                    }
                    mBirthdayTv.setText(birthday);
                }
                if (!TextUtils.isEmpty(address)) {
                    if (beforAddress.equals(getString(R.string.please_choose_address))) {
                        mProgress = mProgressBar.getProgress() + 10;
                        mProgressBar.setProgress(mProgress);
                        mProgressTv.setText(String.format("%d%%", mProgress));
                    }
                    mAddressTv.setText(address);
                }

                // Refetched after the local updates so that the cached user takes the server's
                // values; on failure the screen keeps the local edits and shows a toast.
                getUserDetail();

            }
        } else if (requestCode == INTENT_REQUEST_CODE_PWD) {
            //修改密码
            if (resultCode == 1) {
                finish();
            }
        } else if (requestCode == INTENT_REQUEST_CODE_INDUSTRY) {
            // 修改行业
            if (resultCode == 1 && data != null) {
                mIndustryId = data.getStringExtra("industryId");
                String industryName = data.getStringExtra("industryName");
                // As with birthday, the old label decides whether this is the first industry and
                // so earns ten points.
                String beforeIndustry = mIndustryTv.getText().toString();
                if (!TextUtils.isEmpty(industryName)) {
                    if (beforeIndustry.equals(getString(R.string.please_choose_industry))) {
                        mProgress = mProgressBar.getProgress() + 10;
                        mProgressBar.setProgress(mProgress);
                        mProgressTv.setText(String.format("%d%%", mProgress));
                    }
                    mIndustryTv.setText(industryName);
                }
                getUserDetail();
            }
        } else if (requestCode == INTENT_REQUEST_CODE_INTEREST) {
            //修改兴趣
            if (resultCode == RESULT_OK && data != null) {
                // Unchecked cast of the chosen list; a missing or empty list is treated as
                // clearing all interests.
                List<InterestsInfo.DataBean> chooseInterestsData = (List<InterestsInfo.DataBean>) data.getSerializableExtra("chooseInterestsData");
                if (chooseInterestsData != null && chooseInterestsData.size() > 0) {
                    tagInteresContainer.setVisibility(View.VISIBLE);
                    mAddTvInterest.setVisibility(View.GONE);
                    // Tags are rebuilt from scratch, then an add tile is appended at index size,
                    // one past the last tag.
                    tagInteresContainer.removeAllTags();
                    for (int i = 0; i < chooseInterestsData.size(); i++) {
                        tagInteresContainer.addInterestTag(chooseInterestsData.get(i).getInterestName(), i, true);
                    }

                    View addLayout = getLayoutInflater().inflate(R.layout.layout_add, null);
                    // The add tile reopens the picker with both the catalogue and this selection,
                    // so later results also come back under INTENT_REQUEST_CODE_INTEREST.
                    tagInteresContainer.addViewTag(addLayout, chooseInterestsData.size(), v -> {
                        Intent intent = new Intent(this, InterestActivity.class);
                        intent.putExtra("isFromAccountManagement", true);
                        intent.putExtra("interestsData", (Serializable) interestsData);
                        intent.putExtra("userInterests", (Serializable) chooseInterestsData);
                        startActivityForResult(intent, INTENT_REQUEST_CODE_INTEREST);
                    });
                    if (!isHaveInterest) {
                        mProgress = mProgressBar.getProgress() + 10;
                        mProgressBar.setProgress(mProgress);
                        mProgressTv.setText(String.format("%d%%", mProgress));
                        isHaveInterest = true;
                    }

                } else {
                    tagInteresContainer.setVisibility(View.GONE);
                    mAddTvInterest.setVisibility(View.VISIBLE);
                    // Removes the ten points only if they were counted, e.g. 80 drops to 70 when
                    // the last interest is cleared.
                    if (isHaveInterest) {
                        mProgress = mProgressBar.getProgress() - 10;
                        mProgressBar.setProgress(mProgress);
                        mProgressTv.setText(String.format("%d%%", mProgress));
                        isHaveInterest = false;
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes every subscription filed under this activity, so the User handler stops
        // receiving events once the activity is destroyed.
        rxBus.unSubscribe(this);
    }

    /**
     * 用户详情
     */
    private void getUserDetail() {
        // Returns early with a toast when offline. Otherwise it shows the loading dialog and
        // fetches the user by account and sid.
        if (!NetWorkUtil.isNetConnected(this)) {
            showShortToast(getString(R.string.net_work_err_toast));
            return;
        }
        showLoadingdialog();
        User user = SpUtil.getUser();
        if (user == null) {
            return;
        }

        // doFinally dismisses the loading dialog after either success or error.
        ApiFactory.getUserDetail(user.getUserAccount(), user.getSid())
                .doFinally(this::dismissLoadingDialog)
                .subscribe(userBaseBean -> {
                    // Code 200 either handles a locked account or copies the server's profile
                    // fields onto the cached user. Codes 502 and 301 show the server's message in
                    // a dialog, and any other code is ignored.
                    if (userBaseBean.getCode() == 200) {
                        User responeUser = userBaseBean.getData();
                        //用户状态为锁定
                        if (responeUser.getStatus() == 1) {
                            DialogUtils.singleBtnDialog(getActivity(), null
                                    , getString(R.string.the_account_is_locked), getString(R.string.confirm), () -> {
                                        RCUtil.getInstance().logout();
                                        SpUtil.setUser(null);
                                        RxBus.getIntanceBus().post(new User());
                                    });
                        } else {
                            // Only these profile fields are copied, so the account, sid and any
                            // other cached values stay as stored.
                            user.setImageUrl(responeUser.getImageUrl());
                            user.setNickName(responeUser.getNickName());
                            user.setSex(responeUser.getSex());
                            user.setBirthday(responeUser.getBirthday());
                            user.setAddress(responeUser.getAddress());
                            user.setAreaCode(responeUser.getAreaCode());
                            user.setIndustryId(responeUser.getIndustryId());
                            user.setIndustryName(responeUser.getIndustryName());
                            user.setInterest(responeUser.getInterest());
                            user.setUserPhone(responeUser.getUserPhone());
                            user.setUserEmail(responeUser.getUserEmail());

                            SpUtil.setUser(user);
                            // The avatar is reloaded from the fresh URL; the other labels were
                            // already updated from the result extras.
                            ImageUtil.getCircleImage2(getContext(), responeUser.getImageUrl(), mAvatarIv, responeUser.getSex());
                        }

                    } else if (userBaseBean.getCode() == 502 || userBaseBean.getCode() == 301) {
                        DialogUtils.singleBtnDialog(getActivity(), userBaseBean.getMsg()
                                , getString(R.string.confirm), userBaseBean.getCode());
                    }

                }, throwable -> {
                    // Network or parsing failures only show a toast, and the cached user stays
                    // unchanged.
                    showShortToast(getString(R.string.net_work_err_toast));
                });
    }

    /**
     * 获取兴趣数据
     */
    private void getInterestData() {
        // Loads the interest catalogue and shows the user's cached interests as tags. The ten
        // interest points are added when the user has interests, and also when the catalogue is
        // empty, the code is not 200 or the request fails, in which case the whole interest
        // section is hidden. Only a catalogue with no user interests adds nothing, e.g. a bar at
        // 60 becomes 70 in every other case.
        showLoadingdialog();

        ApiFactory.doGetInterest()
                .doFinally(() -> {
                    dismissLoadingDialog();
                }).subscribe(result -> {
            if (result.getCode() == 200 && result.getData() != null && result.getData().size() > 0) {
                interestsData = result.getData();
                // User interests come from the cached user, not the response; the response only
                // fills the catalogue.
                List<User.Interest> userInterests = SpUtil.getUser().getInterest();

                if (userInterests != null && userInterests.size() > 0) {
                    // Converted to the picker's bean type with only id and name, so they can be
                    // passed as the "userInterests" extra.
                    List<InterestsInfo.DataBean> temporaryInterestData = new ArrayList<>();

                    for (int i = 0; i < userInterests.size(); i++) {
                        tagInteresContainer.addInterestTag(userInterests.get(i).getInterestName(), i, true);
                        InterestsInfo.DataBean dataBean = new InterestsInfo.DataBean();
                        dataBean.setInterestId(userInterests.get(i).getInterestId());
                        dataBean.setInterestName(userInterests.get(i).getInterestName());
                        temporaryInterestData.add(dataBean);
                    }
                    View addLayout = getLayoutInflater().inflate(R.layout.layout_add, null);
                    // The add tile sits at index size after the tags, as in onActivityResult.
                    tagInteresContainer.addViewTag(addLayout, temporaryInterestData.size(), v -> {
                        Intent intent = new Intent(this, InterestActivity.class);
                        intent.putExtra("isFromAccountManagement", true);
                        intent.putExtra("interestsData", (Serializable) interestsData);
                        intent.putExtra("userInterests", (Serializable) temporaryInterestData);
                        startActivityForResult(intent, INTENT_REQUEST_CODE_INTEREST);
                    });
                    interestContainer.setVisibility(View.VISIBLE);
                    tagInteresContainer.setVisibility(View.VISIBLE);
                    mAddTvInterest.setVisibility(View.GONE);
                    // Marks the points as counted so that a later clear in onActivityResult can
                    // take them back.
                    isHaveInterest = true;

                    mProgress = mProgressBar.getProgress() + 10;
                    mProgressBar.setProgress(mProgress);
                    mProgressTv.setText(String.format("%d%%", mProgress));

                } else {
                    tagInteresContainer.setVisibility(View.GONE);
                    isHaveInterest = false;
                }
            } else {
                // With no catalogue the section is hidden and its ten points are added anyway;
                // with every field filled this reaches 40 + 50 + 10 = 100.
                interestContainer.setVisibility(View.GONE);

                mProgress = mProgressBar.getProgress() + 10;
                mProgressBar.setProgress(mProgress);
                mProgressTv.setText(String.format("%d%%", mProgress));
            }

        }, throwable -> {
            // A failed request is handled like an empty catalogue: the section is hidden and ten
            // points are added.
            Log.e(TAG, "doGetInterest throwable: " + throwable.getMessage());
            interestContainer.setVisibility(View.GONE);

            mProgress = mProgressBar.getProgress() + 10;
            mProgressBar.setProgress(mProgress);
            mProgressTv.setText(String.format("%d%%", mProgress));
        });

    }

}
