/*
 * Shows one question's detail as seven swipeable tabs, each a fragment that receives the same
 * contentId bundle, and adds read-aloud, reading settings, notes, sharing and a full-screen image
 * viewer on top. Intent extras are read before the layout is inflated. initView wires the toolbar,
 * popups, note dialog and a "stopspeak" receiver, and initData fetches the content and only then
 * builds the pager and tab strip. Read-aloud state is shared through isSpeaking, showSpeakSetting,
 * lastPos and the application-wide BaiduManager. The current pager index drives the toolbar menu
 * type, the note quote type and the page-change guard.
 */
package com.zalravan.law.app.home.details;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.baidu.tts.client.SpeechSynthesizer;
import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.details.answer.AnswerFragment;
import com.zalravan.law.app.home.details.cartoon.CartoonFragment;
import com.zalravan.law.app.home.details.cases.CaseFragment;
import com.zalravan.law.app.home.details.document.DocumentFragment;
import com.zalravan.law.app.home.details.law.ProvisionFragment;
import com.zalravan.law.app.home.details.lecture.LectureFragment;
import com.zalravan.law.app.home.details.manga.MangaFragment;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.login.Login.LoginActivity;
import com.zalravan.law.baidutts.BaiduManager;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.listener.AnswerFragmentListener;
import com.zalravan.law.listener.ProvisionFragmentListener;
import com.zalravan.law.listener.SeekBarTextSizeChangeListener;
import com.zalravan.law.model.CommitNode;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.animation.AnimationUtils;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.utils.image.ImageUtil;
import com.zalravan.law.utils.popwindow.MenuPopWindow;
import com.zalravan.law.utils.popwindow.NodeDialogUtil;
import com.zalravan.law.utils.share.ShareUtil;
import com.zalravan.law.widget.PinchImageView;
import com.zalravan.law.widget.popwindow.ReadingSetPopup;
import com.zalravan.law.widget.popwindow.SpeakPop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class QuestionDetailActivity extends BaseActivity {

    private final String TAG = "QuestionDetailActivity";
    private String title;
    private String contentId;
    /**
     * Anchor view that the toolbar menu popup drops down from.
     */
    @BindView(R.id.base)
    View base;

    private ViewPager mViewpager;
    private MagicIndicator mIndicator;
    private Bundle bundle;

    /**
     * Taken from the application object in doBeforeSetContentView, so its synthesizer, readPos and
     * text list are the same object other screens see.
     */
    public BaiduManager manager;
    /**
     * Text segments to read aloud; replaced by either setDatas overload, and speakListener refuses
     * to start a session when it is null or empty.
     */
    public List<String> datas;
    public String content;
    @BindView(R.id.speakbtn)
    ImageView speakbtn;

    @BindView(R.id.speak_set_btn)
    ImageView speakSetBtn;

    public ReadingSetPopup mReadingSetPopup;

    private AnswerFragmentListener mAnswerFragmentListener;
    private ProvisionFragmentListener mProvisionFragmentListener;

    /**
     * True while a reading session exists, whether playing or paused; it decides whether the
     * reading controls reappear and whether back or a tab switch must ask for confirmation.
     */
    public boolean showSpeakSetting = false;

    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Titles in pager order: index i names fragment i, so this array, mDataList and the fragments
     * list must keep the same order.
     */
    private String[] arrTabTitles;//选项卡
    private List<String> mDataList;//选项卡
    @BindView(R.id.iv_operation_tips)
    ImageView ivOperationTips;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.image_rl)
    RelativeLayout imageRl;
    @BindView(R.id.img_plan)
    PinchImageView imgPlan;
    /**
     * Tab that was current when reading started; the page-change handler compares against it and
     * the cancel path returns to it.
     */
    public int lastPos = 0;

    @Override
    protected void doBeforeSetContentView() {
        super.doBeforeSetContentView();
        // One bundle is shared as arguments by all seven fragments, so each sees the same
        // contentId.
        bundle = new Bundle();
        title = getIntent().getStringExtra("title");
        contentId = getIntent().getStringExtra("contentId");
        Log.e("contentId1", "doBeforeSetContentView: " + contentId);
        bundle.putString("contentId", contentId);
        Log.e("contentId2", "doBeforeSetContentView: " + bundle.getString("contentId"));
        manager = MyApplication.getInstance().manager;
        // Built here because string resources are available once the activity exists; mDataList is
        // a fixed-size list view over this same array.
        arrTabTitles = new String[]{getString(R.string.answer), getString(R.string.law), getString(R.string.the_case), getString(R.string.documents), getString(R.string.comic), getString(R.string.anime), getString(R.string.the_lecture)};
        mDataList = Arrays.asList(arrTabTitles);
    }

    //设置数据
    public void setDatas(List<String> datas) {
        // Keeps the caller's list object itself and hands that same reference to the manager.
        this.datas = datas;
        manager.setDatas(datas);
    }

    /**
     * Copies the array into a fresh list before handing it to the manager; an empty array gives an
     * empty list, which speakListener then refuses to read.
     */
    public void setDatas(String[] data) {
        this.datas = new ArrayList<>();
        for (int i = 0; i < data.length; i++) {
            datas.add(data[i]);
        }
        manager.setDatas(datas);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_question_detail;
    }

    /**
     * Puts the two extras that doBeforeSetContentView reads back, starts the screen, then applies
     * the transition animation on the calling activity.
     */
    public static void start(Activity activity, String title, String contentId) {
        Intent intent = new Intent(activity, QuestionDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("contentId", contentId);
        activity.startActivity(intent);
        AnimationUtils.jumpActivity(activity);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // First-run tip overlay: image 01 is shown while the stored flag is set, and the click
        // handler in addListener steps through the remaining images.
        if (SpUtil.getIsTips()) {
            ivOperationTips.setImageDrawable(getResources().getDrawable(R.mipmap.ic_operation_tips_01));
            ivOperationTips.setVisibility(View.VISIBLE);
        } else {
            ivOperationTips.setImageDrawable(null);
            ivOperationTips.setVisibility(View.GONE);
        }
        // Creates the speech engine lazily so the later pause, resume and stop calls find a
        // synthesizer.
        if (manager.synthesizer == null) {
            manager.initialTts();
        }
        // The popup must exist before the two listener setters below and before onResume sets its
        // seek bar.
        mReadingSetPopup = new ReadingSetPopup(this);
        setPopupWindowListener();
        setSizeChangeLinsener();
        ActionBarHelper.setup2RightBtnActionBar(this, title, R.mipmap.menu_detail, R.mipmap.share, view -> {
            // Maps tab index to menu type: tabs 0–1 give 0, tabs 2–3 give 1, tabs 4–6 give 2; for
            // example, on tab index 3 the type is 1.
            int type = 0;
            switch (mViewpager.getCurrentItem()) {
                case 2:
                case 3:
                    type = 1;
                    break;
                case 4:
                case 5:
                case 6:
                    type = 2;
                    break;
            }

            MenuPopWindow menuPopWindow = new MenuPopWindow(this, type);
            menuPopWindow.showAsDropDown(base, 0, 0);
            menuPopWindow.setListener(new MenuPopWindow.MenuOnclickListener() {
                @Override
                public void editListener() {
                    // Adding a note requires login; otherwise the login screen opens instead.
                    if (SpUtil.isLogin()) {
                        if (nodeDialogUtil != null) {
                            nodeDialogUtil.show();
                        }
                    } else {
                        Intent intent = new Intent(QuestionDetailActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }

                @Override
                public void speakListener() {
                    if (NetWorkUtil.isNetConnected(QuestionDetailActivity.this)) {
                        // While a session is already active this menu item does nothing; the
                        // play/pause button controls playback.
                        if (showSpeakSetting) {
                            //播放中
                        } else {
                            // Clears any earlier session first, then records the starting tab and
                            // rewinds to segment 0; if there is no text it returns here with the
                            // controls already hidden by stop().
                            stop();
                            lastPos = mViewpager.getCurrentItem();
                            manager.readPos = 0;
                            if (datas == null || datas.size() == 0) return;
                            manager.setDatas(datas);
                            isSpeaking = true;
                            showSpeakSetting = true;
                            showSpeakView();
                            speakClick();
                        }

                    } else {
                        showShortToast(getString(R.string.net_work_err_toast));
                    }
                }

                @Override
                public void setListener() {
                    // Opening the settings popup hides the reading controls; the popup's onDismiss
                    // shows them again if a session is still active.
                    if (mReadingSetPopup != null) {
                        mReadingSetPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                        hideSpeakView();
                    }
                }
            });

        }, view -> {
            // Shares the current title and shareUrl; shareUrl is public and is only read in this
            // class.
            if (mShareUtil != null) {
                mShareUtil.share(null, ShareUtil.HORIZONTAL, title, shareUrl);
            }

        });

        // The toolbar back arrow goes through the same confirmation as the system back key.
        findViewById(R.id.iv_bar_back).setOnClickListener(v -> {
            onSpeakGoBack();
        });
        mViewpager = findViewById(R.id.viewPager_detail);
        mIndicator = findViewById(R.id.indicator_detail);
        initNodeDialog();
        // Lets other components end reading by broadcasting the "stopspeak" action; unregistered
        // in finish or onDestroy, whichever runs first.
        dataReceiver = new DataReceiver();
        IntentFilter dataIntentFilter = new IntentFilter();
        dataIntentFilter.addAction("stopspeak");
        registerReceiver(dataReceiver, dataIntentFilter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-syncs the text-size seek bar with the stored size each time the screen returns.
        mReadingSetPopup.setTextSizeBarProgress(SpUtil.getTextSize());
    }

    @Override
    protected void onPause() {
        // Leaving the screen pauses playback and clears isSpeaking, so the user must press play to
        // resume; the session flag stays set.
        isSpeaking = false;
        onSpeakPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e(TAG, "onStop");
    }

    private NodeDialogUtil nodeDialogUtil;

    /**
     * contentId must be a decimal integer string, or Integer.parseInt throws NumberFormatException
     * here.
     */
    private void initNodeDialog() {
        //注释功能
        nodeDialogUtil = new NodeDialogUtil(this, Integer.parseInt(contentId), title);
        nodeDialogUtil.setContentListener(new NodeDialogUtil.NodeSaveContentListener() {
            @Override
            public void saveContent(CommitNode node) {
                // When logged in, stamps the note with the account, sid and a quote type derived
                // from the current tab's title; otherwise only the login screen is opened.
                User user = SpUtil.getUser();
                if (user != null && SpUtil.isLogin()) {

                    node.setUserAccount(user.getUserAccount());
                    node.setSid(user.getSid());
                    node.setQuoteType(nodeDialogUtil.getQuoteType(arrTabTitles[mViewpager.getCurrentItem()]));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
    }

    public NodeDialogUtil getNodeDialogUtil() {
        return nodeDialogUtil;
    }

    @Override
    protected void initData() {
        // The loading dialog is dismissed on every path: content missing, success, request error
        // and offline.
        showLoadingdialog();
        if (NetWorkUtil.isNetConnected(getContext())) {
            // Fragments are created only after the server confirms the content exists; when it
            // does not, error view 4 is shown and the pager stays empty.
            ApiFactory.doGetContentDetail(contentId, 1)
                    .subscribe(dataBeanBaseBean -> {
                        if (!dataBeanBaseBean.getExistContent()) {
                            dismissLoadingDialog();
                            showErr(4);
                        } else {
                            AnswerFragment answerFragment = new AnswerFragment();
                            answerFragment.setArguments(bundle);
                            ProvisionFragment provisionFragment = new ProvisionFragment();
                            provisionFragment.setArguments(bundle);

                            CaseFragment caseFragment = new CaseFragment();
                            caseFragment.setArguments(bundle);
                            DocumentFragment documentFragment = new DocumentFragment();
                            documentFragment.setArguments(bundle);

                            CartoonFragment cartoonFragment = new CartoonFragment();
                            cartoonFragment.setArguments(bundle);
                            MangaFragment mangaFragment = new MangaFragment();
                            mangaFragment.setArguments(bundle);
                            LectureFragment lectureFragment = new LectureFragment();
                            lectureFragment.setArguments(bundle);

                            // Add order must match arrTabTitles, since the menu type and the note
                            // quote type both depend on the current index.
                            fragments.add(answerFragment);
                            fragments.add(provisionFragment);
                            fragments.add(caseFragment);
                            fragments.add(documentFragment);

                            fragments.add(cartoonFragment);
                            fragments.add(mangaFragment);
                            fragments.add(lectureFragment);

                            mViewpager.setAdapter(new DetailFragmentAdapter(getSupportFragmentManager(), fragments, arrTabTitles));

                            CommonNavigator commonNavigator = new CommonNavigator(getContext());

                            commonNavigator.setAdapter(new CommonNavigatorAdapter() {

                                @Override
                                public int getCount() {
                                    // mDataList wraps arrTabTitles, so this yields seven tabs,
                                    // matching the seven fragments.
                                    return mDataList == null ? 0 : mDataList.size();
                                }

                                @Override
                                public IPagerTitleView getTitleView(Context context, final int index) {
                                    SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                                    simplePagerTitleView.setNormalColor(getResources().getColor(R.color.black));
                                    simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_F73801));
                                    simplePagerTitleView.setText(mDataList.get(index));

                                    simplePagerTitleView.setOnClickListener(v -> {
                                        // Tapping a title jumps straight to its page without a
                                        // smooth scroll.
                                        mViewpager.setCurrentItem(index, false);
                                    });
                                    simplePagerTitleView.setTextSize(16);
                                    return simplePagerTitleView;
                                }

                                @Override
                                public IPagerIndicator getIndicator(Context context) {
                                    // Draws an accent-colored underline, in MODE_EXACTLY, lifted
                                    // 3dp from the bottom edge.
                                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                                    indicator.setYOffset(UIUtil.dip2px(context, 3));
                                    indicator.setLineHeight(3f);
                                    indicator.setColors(getResources().getColor(R.color.color_F73801));
                                    return indicator;
                                }
                            });
                            mIndicator.setNavigator(commonNavigator);
                            // The indicator is not bound to the pager, so each pager event is
                            // forwarded to it by hand.
                            mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                    mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                                }

                                @Override
                                public void onPageSelected(int position) {
                                    mIndicator.onPageSelected(position);
                                    // Switching tabs mid-session pauses, hides the controls and
                                    // asks. The dialog does not block, so showSpeakSetting is set
                                    // true again right after it opens. Confirm calls stop(), which
                                    // clears it. Cancel jumps back to lastPos, which re-enters
                                    // here with position equal to lastPos and skips this branch,
                                    // then shows the controls and resumes only if isSpeaking.
                                    if (showSpeakSetting && lastPos != position) {
                                        showSpeakSetting = false;
                                        onSpeakPause();
                                        hideSpeakView();
                                        DialogUtils.doubleBtnConfirm(QuestionDetailActivity.this,
                                                QuestionDetailActivity.this.getString(R.string.whether_to_end_speech_reading_and_switch_to_the_current_page),
                                                QuestionDetailActivity.this.getString(R.string.confirm),
                                                QuestionDetailActivity.this.getString(R.string.cancel),
                                                false, () -> {
                                                    stop();
                                                }, () -> {
                                                    mViewpager.setCurrentItem(lastPos);
                                                    if (showSpeakSetting) {
                                                        showSpeakView();
                                                    }
                                                    if (isSpeaking) {
                                                        onSpeakResume();
                                                    }
                                                });
                                        showSpeakSetting = true;
                                    }
                                    // Every page change hides the second right toolbar button and
                                    // clears any text in the note dialog.
                                    findViewById(R.id.iv_bar_right2).setVisibility(View.GONE);
                                    if (nodeDialogUtil != null) {
                                        nodeDialogUtil.clearContent();
                                    }
                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {
                                    mIndicator.onPageScrollStateChanged(state);
                                }
                            });
                            dismissLoadingDialog();
                        }
                    }, throwable -> {
                        dismissLoadingDialog();
                        showNetErr();
                    });
        } else {
            dismissLoadingDialog();
            showNetErr();
        }
    }

    /**
     * Number of the next tip image to show; it starts at 2 because initView already shows image
     * 01.
     */
    int mCountTips = 2;

    @Override
    protected void addListener() {
        ivOperationTips.setOnClickListener(v -> {
            // Taps show image 02 (count becomes 3), 03 (4) and 04 (5); the fourth tap sees 5 > 4,
            // hides the overlay, stores the flag as false so later launches skip it, and resets
            // the count to 1.
            if (mCountTips == 2) {
                ivOperationTips.setImageDrawable(getResources().getDrawable(R.mipmap.ic_operation_tips_02));
                mCountTips++;
            } else if (mCountTips == 3) {
                ivOperationTips.setImageDrawable(getResources().getDrawable(R.mipmap.ic_operation_tips_03));
                mCountTips++;
            } else if (mCountTips == 4) {
                ivOperationTips.setImageDrawable(getResources().getDrawable(R.mipmap.ic_operation_tips_04));
                mCountTips++;
            } else if (mCountTips > 4) {
                mCountTips = 1;
                SpUtil.setIsTips(false);
                ivOperationTips.setImageDrawable(null);
                ivOperationTips.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Voice popup for the reading controls; a speaker change is skipped when the stored speaker
     * value already matches.
     */
    public void onSpeakSet(View view) {
        SpeakPop speakPop = new SpeakPop(this);
        speakPop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        speakPop.setmListener(new SpeakPop.OnButtonClickListener() {
            @Override
            public void onMaleClick() {
                if (SpUtil.getData(SpeechSynthesizer.PARAM_SPEAKER).equals("1")) return;
                manager.setSpeaker("1");
            }

            @Override
            public void onFemaleClick() {
                if (SpUtil.getData(SpeechSynthesizer.PARAM_SPEAKER).equals("0")) return;
                manager.setSpeaker("0");
            }

            @Override
            public void onSpeedChange(int progress) {
                // The seek bar progress is passed to the manager as a decimal string.
                manager.setSpeed(progress + "");
            }

            @Override
            public void onStopSpeak() {
                // Stops the engine, then stop() clears both flags, hides the controls and rewinds
                // readPos.
                manager.synthesizer.stop();
                stop();
            }
        });
    }

    /**
     * The play/pause button flips isSpeaking and pauses or resumes the synthesizer to match.
     */
    public void onSpeakClick(View view) {
        if (isSpeaking) {
            isSpeaking = false;
            onSpeakPause();
        } else {
            isSpeaking = true;
            onSpeakResume();
        }
    }

    /**
     * Whether playback should be running right now; stop() and onPause clear it, while pausing
     * keeps the session open.
     */
    public boolean isSpeaking = false;

    /**
     * Ends the session completely. Rewinding readPos to 0 makes the next start read from the first
     * segment; MyApplication's manager is the same object as the manager field.
     */
    public void stop() {
        isSpeaking = false;
        showSpeakSetting = false;
        MyApplication.getInstance().manager.synthesizer.stop();
        hideSpeakView();
        speakbtn.setImageResource(R.mipmap.speak_stop);
        manager.readPos = 0;
    }

    /**
     * Keeps the read position and the session; only the synthesizer and the icon change.
     */
    public void onSpeakPause() {
        manager.synthesizer.pause();
        speakbtn.setImageResource(R.mipmap.speak_stop);
    }

    /**
     * Resuming needs a network connection; when offline, only a toast is shown and the synthesizer
     * stays paused.
     */
    public void onSpeakResume() {
        if (NetWorkUtil.isNetConnected(this)) {
            manager.synthesizer.resume();
            speakbtn.setImageResource(R.mipmap.speak_start);
        } else {
            showShortToast(getString(R.string.net_work_err_toast));
        }
    }

    public void showSpeakView() {
        speakbtn.setVisibility(View.VISIBLE);
        speakSetBtn.setVisibility(View.VISIBLE);
    }

    public void hideSpeakView() {
        speakbtn.setVisibility(View.GONE);
        speakSetBtn.setVisibility(View.GONE);
    }

    DataReceiver dataReceiver;

    @Override
    public void finish() {
        // Stops speech and unregisters the receiver. Nulling the field stops onDestroy from
        // unregistering it a second time, and any exception is only printed so super.finish()
        // still runs.
        try {
            manager.synthesizer.stop();
            unregisterReceiver(dataReceiver);
            dataReceiver = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finish();
    }

    public void speakClick() {
        // Switches the icon to playing and starts the manager reading from readPos, which
        // speakListener has just set to 0.
        speakbtn.setImageResource(R.mipmap.speak_start);
        manager.read();
    }

    @Override
    public void onBackPressed() {
        // An open settings popup takes the back press first and is only dismissed.
        if (mReadingSetPopup != null) {
            if (mReadingSetPopup.isShowing()) {
                mReadingSetPopup.dismiss();
            } else {
                onSpeakGoBack();
            }
        } else {
            onSpeakGoBack();
        }
    }

    /**
     * During a session, back pauses and asks first. Confirm calls the superclass onBackPressed
     * directly, bypassing this class's override so the dialog is not shown again. Cancel resumes
     * only if isSpeaking. Outside a session back acts normally.
     */
    public void onSpeakGoBack() {
        if (showSpeakSetting) {
            manager.synthesizer.pause();
            DialogUtils.doubleBtnConfirm(QuestionDetailActivity.this,
                    QuestionDetailActivity.this.getString(R.string.whether_to_end_speech_reading_and_return),
                    QuestionDetailActivity.this.getString(R.string.confirm),
                    QuestionDetailActivity.this.getString(R.string.cancel),
                    false, () -> {
                        QuestionDetailActivity.super.onBackPressed();
                    }, () -> {
                        if (isSpeaking) {
                            manager.synthesizer.resume();
                        }
                    });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the note dialog, the share helper and the receiver, the last only if finish()
        // has not already done it.
        if (nodeDialogUtil != null) {
            nodeDialogUtil.destroyDialog();
        }
        if (mShareUtil != null) {
            mShareUtil.release();
        }
        if (dataReceiver != null) {
            unregisterReceiver(dataReceiver);
            dataReceiver = null;
        }

    }

    /**
     * Any "stopspeak" broadcast ends the reading session through stop().
     */
    private class DataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            stop();
        }

    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Keeps the answer and provision fragments as listeners so text-size changes reach them; a
        // failed cast is only printed.
        if (fragment instanceof AnswerFragment) {
            Log.e(TAG, "AnswerFragment");
            try {
                mAnswerFragmentListener = (AnswerFragmentListener) fragment;
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (fragment instanceof ProvisionFragment) {
            Log.e(TAG, "ProvisionFragment");
            try {
                mProvisionFragmentListener = (ProvisionFragmentListener) fragment;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onAttachFragment(fragment);
    }


    private void setPopupWindowListener() {
        mReadingSetPopup.setOnSettingChangedListener(new ReadingSetPopup.OnSettingChangedListener() {
            @Override
            public void onBrightnessChanged(int brightness) {
                // Applies the brightness, stores it, and marks brightness as set by hand in the
                // application object.
                setAppBrightness(brightness);
                /**保存用户设置*/
                SpUtil.setBrightness(brightness);
                MyApplication.getInstance().setIsManuallyChangeBrightness(true);
            }

            @Override
            public void onDismiss() {
                // Brings back the reading controls hidden when the popup opened, but only while a
                // session is active.
                if (showSpeakSetting) {
                    showSpeakView();
                }
            }


        });
    }

    private void setSizeChangeLinsener() {
        mReadingSetPopup.setSizeChangeLinsener(new SeekBarTextSizeChangeListener.SizeChangeListener() {

            @Override
            public void sizechange(int size) {
                // Only the answer and provision fragments get text-size changes; each listener
                // stays null until its fragment attaches.
                if (mAnswerFragmentListener != null) {
                    mAnswerFragmentListener.onTextSizeChanged(size);
                }
                if (mProvisionFragmentListener != null) {
                    mProvisionFragmentListener.onTextSizeChanged(size);
                }

            }

            @Override
            public void pagechange() {
            }
        });
    }

    /**
     * Runs the view changes on the UI thread so callers on other threads can use it; ".gif"
     * anywhere in the path selects the GIF loader, and tapping the image hides the overlay.
     */
    public void showImage(String path) {
        runOnUiThread(() -> {
            imageRl.setVisibility(View.VISIBLE);
            if (path.contains(".gif")) {
                ImageUtil.loadGif(this, path, imgPlan);
            } else {
                ImageUtil.getImage(this, path, imgPlan);
            }
        });
        imgPlan.setOnClickListener(v -> {
            imageRl.setVisibility(View.GONE);
        });
    }

    /**
     * Created with this activity when the instance is constructed, fed activity results in
     * onActivityResult, and released in onDestroy.
     */
    private ShareUtil mShareUtil = new ShareUtil(this);
    public String shareUrl;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to the share helper.
        if (mShareUtil != null) {
            mShareUtil.onActivityResult(requestCode, resultCode, data);
        }
    }
}
