/*
 * Takes the list from the intent, shows one zoomable image per entry in a ViewPager, and keeps a
 * position/total label in step with the visible page. Pages are built and removed on demand by an
 * inline adapter, so only the pages the pager keeps around hold image views. The label is set once
 * after the starting page is chosen and afterwards by the page-change listener.
 */
package com.zalravan.law.rongcloud.legalaidservices.chathistory.picture.picpreview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalravan.law.R;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.rongcloud.legalaidservices.chathistory.picture.MediaItemInfo;
import com.zalravan.law.utils.image.ImageUtil;
import com.zalravan.law.widget.PinchImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over the pictures of a chat history, opened at the tapped picture ("index")
 * of the list passed as "allImgData". Each picture can be zoomed; a tap closes the screen.
 */
public class PicturePagerActivity extends BaseActivity {
    private List<MediaItemInfo> mData;
    private ViewPager mViewPager;
    private TextView mTvIndex;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_picture_pager;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mData = getIntent().getParcelableArrayListExtra("allImgData");
        // A missing extra leaves an empty list, so the adapter reports zero pages instead of
        // failing on null.
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mViewPager = findViewById(R.id.viewpager);
        mTvIndex = findViewById(R.id.tv_index);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mData.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the view itself as the page key, so identity is the
                // match.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                PinchImageView imageView = new PinchImageView(PicturePagerActivity.this);
                MediaItemInfo item = mData.get(position);
                // The remote URL is preferred; an empty or null one falls back to the thumbnail
                // URI.
                String url = TextUtils.isEmpty(item.getRemoteUrl()) ? item.getThumUri() : item.getRemoteUrl();
                ImageUtil.getImage(PicturePagerActivity.this, url, imageView);
                imageView.setOnClickListener(v -> finish());
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removing the view is enough because each page creates its own image view and
                // none is reused.
                container.removeView((View) object);
            }
        });
        // Set after the adapter, since the pager needs the page count to honour the starting
        // index; with no extra it opens at page 0.
        mViewPager.setCurrentItem(getIntent().getIntExtra("index", 0));
        showIndex(mViewPager.getCurrentItem());
    }

    private void showIndex(int position) {
        // Shows a 1-based position, e.g. index 2 of 5 items reads "3/5".
        mTvIndex.setText((position + 1) + "/" + mData.size());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void addListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
    }
}
