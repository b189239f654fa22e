/*
 * Full-screen pager for one cartoon's pages. The caller passes the page list, the title and the
 * share link through the intent. The activity reads them before the layout and feeds the list to
 * CartoonPagerAdapter. Each page change updates the "current / total" counter and the description.
 * A tap on the pager shows or hides the bottom description bar. The close and share buttons are
 * throttled to one tap per second. The share helper receives activity results and is released in
 * onDestroy.
 */
package com.zalravan.law.app.home.details.cartoon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.animation.AnimationUtils;
import com.zalravan.law.utils.share.ShareUtil;
import com.jakewharton.rxbinding2.view.RxView;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CartoonDetailActivity extends BaseActivity {

  @BindView(R.id.viewpager_cartoon) ViewPager mViewpager;
  @BindView(R.id.fl_title_cartoon) FrameLayout frameLayout;
  @BindView(R.id.iv_cartoon_detail_close) ImageView mClose;
  @BindView(R.id.iv_cartoon_detail_share) ImageView mShare;
  @BindView(R.id.ll_cartoon_description) LinearLayout bottom;
  @BindView(R.id.tv_description) TextView tvDescription;
  @BindView(R.id.tv_current) TextView tvCurrent;
  @BindView(R.id.tv_total) TextView tvTotal;
  private List<CartoonInfo.DataBean> list;
  private ShareUtil mShareUtil = new ShareUtil(this);
  private String title;
  private String shareUrl;
  private Boolean isHidden;

  /**
   * The list travels as a Serializable extra, so its list class and its elements must be
   * serializable.
   */
  public static void start(Activity activity, List<CartoonInfo.DataBean> list, String title,
      String shareUrl) {
    Intent intent = new Intent(activity, CartoonDetailActivity.class);
    intent.putExtra("list", (Serializable) list);
    intent.putExtra("title", title);
    intent.putExtra("shareUrl", (Serializable) shareUrl);
    activity.startActivity(intent);
    // The transition animation runs after startActivity on the calling activity.
    AnimationUtils.jumpActivity(activity);
  }

  @Override protected void doBeforeSetContentView() {
    super.doBeforeSetContentView();
    // Unchecked cast of the extra. Title and shareUrl are read in the same step for the share
    // button.
    list = (List<CartoonInfo.DataBean>) getIntent().getSerializableExtra("list");
    shareUrl = getIntent().getStringExtra("shareUrl");
    title = getIntent().getStringExtra("title");
  }

  @Override protected int getLayoutResId() {
    return R.layout.activity_cartoon_detail;
  }

  @Override protected void initView(Bundle savedInstanceState) {
    CartoonPagerAdapter adapter = new CartoonPagerAdapter(this, list);
    mViewpager.setAdapter(adapter);
  }

  @Override protected void initData() {
    if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
      showNetErr();
      return;
    }
    // An empty list shows error state 4 and hides the bottom bar. Otherwise the first page's
    // counter and description are shown.
    if (list.size() == 0) {
      showErr(4);
      bottom.setVisibility(View.GONE);
    } else {
      setChange(0);
    }
  }

  @Override protected void addListener() {
    mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override public void onPageSelected(int position) {
        setChange(position);
      }

      @Override public void onPageScrollStateChanged(int state) {
      }
    });
    RxView.clicks(mClose).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
      onBackPressed();
    });
    RxView.clicks(mShare).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
      if (mShareUtil != null) {
        mShareUtil.share(null, ShareUtil.HORIZONTAL, title, shareUrl);
      }
    });

    // isHidden is true when the bar is not currently visible, so each tap flips it. INVISIBLE
    // keeps the bar's space, so the page does not shift.
    RxView.clicks(mViewpager).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
      isHidden = bottom.getVisibility() != View.VISIBLE;
      if (isHidden) {
        bottom.setVisibility(View.VISIBLE);
      } else {
        bottom.setVisibility(View.INVISIBLE);
      }
    });
  }

  /**
   * Position is zero-based. For example, position 0 in a 5-page list shows "1" and "5". A page
   * with no description hides the text view.
   */
  private void setChange(int position) {
    tvCurrent.setText(Integer.toString(position + 1));
    tvTotal.setText(Integer.toString(list.size()));
    if (TextUtils.isEmpty(list.get(position).getPicDiscription())) {
      tvDescription.setVisibility(View.GONE);
    } else {
      tvDescription.setVisibility(View.VISIBLE);
      tvDescription.setText(list.get(position).getPicDiscription());
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every result is forwarded so the share helper sees the results of screens it launched.
    if (mShareUtil != null) {
      mShareUtil.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (mShareUtil != null) {
      mShareUtil.release();
    }
  }
}
