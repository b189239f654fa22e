/*
 * Checks permissions at subscription and asks only for the missing ones through a headless
 * fragment. That fragment receives the system callback and pushes one combined result into the
 * subject handed back to the caller; the fragment's mSubject links the pending request to its
 * callback.
 */
package com.zalravan.law.old.rxpermisssions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * 以 Observable 请求运行时权限：发出一个 Boolean，所有权限都授予时为 true。
 * 请求经由挂在页面上的无界面 Fragment 发出并接收结果。
 */
public class RxPermissions {

    private static final String TAG = "RxPermissions";
    private static final int PERMISSIONS_REQUEST_CODE = 42;

    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        // defer runs the check at subscribe time, not when request is called.
        return Observable.defer(() -> {
            List<String> unGranted = new ArrayList<>();
            for (String permission : permissions) {
                if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    unGranted.add(permission);
                }
            }
            if (unGranted.isEmpty()) {
                return Observable.just(true);
            }
            PublishSubject<Boolean> subject = PublishSubject.create();
            // The answer arrives later through the fragment's callback, by which time the returned
            // subject already has its subscriber.
            getFragment().request(unGranted.toArray(new String[0]), subject);
            return subject;
        });
    }

    private RxPermissionsFragment getFragment() {
        FragmentManager fragmentManager = mActivity.getFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            // Runs the add at once so the fragment is attached before requestPermissions is called
            // on it; the tag lookup above reuses the same fragment on later calls.
            fragmentManager.executePendingTransactions();
        }
        return fragment;
    }

    public static class RxPermissionsFragment extends Fragment {

        private PublishSubject<Boolean> mSubject;

        void request(String[] permissions, PublishSubject<Boolean> subject) {
            mSubject = subject;
            requestPermissions(permissions, PERMISSIONS_REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != PERMISSIONS_REQUEST_CODE || mSubject == null) {
                return;
            }
            // Starts false for an empty result array, such as an interrupted request; otherwise
            // every result must be granted, so [GRANTED, DENIED] gives false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            PublishSubject<Boolean> subject = mSubject;
            // Cleared before emitting, so a repeat callback for the same code returns early.
            mSubject = null;
            subject.onNext(granted);
            subject.onComplete();
        }
    }
}
