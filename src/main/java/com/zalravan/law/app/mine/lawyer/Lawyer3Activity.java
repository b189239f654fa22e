/*
 * Confirmation screen shown after a lawyer identification is submitted: it counts down 3, 2, 1, 0
 * seconds and then returns to MainActivity. The back arrow and the system back button take the
 * same exit through goBack. The timer is restarted on each resume and disposed on destroy.
 */
package com.zalravan.law.app.mine.lawyer;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.app.MainActivity;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class Lawyer3Activity extends BaseActivity {

    @BindView(R.id.tv_time_lawyer3)
    TextView tvTime;
    @BindView(R.id.iv_bar_back)
    ImageView ivBack;

    /**
     * Current countdown subscription, replaced on every onResume.
     */
    private Disposable mdDisposable;

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBar(this, getString(R.string.lawyer_identification), false, null);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_lawyer3;
    }

    @Override
    protected void addListener() {
        RxView.clicks(ivBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    goBack();
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dropping any earlier timer keeps a second resume from running two countdowns that would
        // each call goBack.
        if (mdDisposable != null) {
            mdDisposable.dispose();
        }
        // intervalRange(0, 4, 0, 1s) emits 0 to 3, one per second starting at once, so the label
        // shows 3S, 2S, 1S, 0S; completion follows the last item, about three seconds after
        // resume.
        mdDisposable = Flowable.intervalRange(0, 4, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> tvTime.setText(3 - aLong + "S"))
                .doOnComplete(() -> goBack())
                .subscribe();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour, since super is not called.
        goBack();
    }

    private void goBack() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // With CLEAR_TOP, an existing MainActivity instance lets the activities above it in the
        // task be removed; the id extra of 5 is handed to MainActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("id", 5);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so goBack is not called after this activity is destroyed.
        if (mdDisposable != null) {
            mdDisposable.dispose();
        }
    }
}
