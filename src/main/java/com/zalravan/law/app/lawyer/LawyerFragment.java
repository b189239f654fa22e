/*
 * Hosts one of two child fragments in frame_container depending on the saved user's role:
 * LawyerLoginFragment for the lawyer role, UserLoginFragment otherwise. Children are looked up by
 * TAG_USER and TAG_LAWYER in the activity's fragment manager, which initView stores in fm. They
 * are created and added the first time they are needed, then shown or hidden rather than
 * recreated. The choice is remade on resume while visible and whenever this fragment is unhidden,
 * and both children are hidden when it is hidden.
 */
package com.zalravan.law.app.lawyer;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalravan.law.R;
import com.zalravan.law.app.MainActivity;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.base.BaseFragment;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.utils.SpUtil;

public class LawyerFragment extends BaseFragment {

    private FragmentTransaction ft;
    private FragmentManager fm;
    private Fragment UserLoginFragment;
    private Fragment LawyerLoginFragment;
    /**
     * Lookup tags in the activity-level fragment manager, so they must not clash with other
     * fragments there.
     */
    public static final String TAG_USER = "luser";
    public static final String TAG_LAWYER = "llawyer";
    private User user;

    @Override
    protected void initView(View view) {
        this.user = SpUtil.getUser();
        this.fm = getActivity().getSupportFragmentManager();

    }

    @Override
    public void onResume() {
        // Only a visible fragment switches here; a hidden one waits for onHiddenChanged(false).
        if (isVisible())
            addContent();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            addContent();
        } else {
            // The children live in the activity's fragment manager, not this fragment's, so hiding
            // this fragment alone would leave them on screen.
            ft = fm.beginTransaction();
            LawyerLoginFragment = fm.findFragmentByTag(TAG_LAWYER);
            UserLoginFragment = fm.findFragmentByTag(TAG_USER);
            if (UserLoginFragment != null) {
                ft.hide(UserLoginFragment);
            }
            if (LawyerLoginFragment != null) {
                ft.hide(LawyerLoginFragment);
            }
            ft.commit();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void addListener() {

    }

    public void refrehView() {

    }

    public void addContent() {
        ft = fm.beginTransaction();
        // Reads the user again on each switch, so a login or role change since initView takes
        // effect.
        user = SpUtil.getUser();
        if (user != null && user.getRoleId() == GlobalConstant.LAWYER_ROLE_ID) {//律师用户
            LawyerLoginFragment = fm.findFragmentByTag(TAG_LAWYER);
            UserLoginFragment = fm.findFragmentByTag(TAG_USER);
            if (UserLoginFragment != null) {
                ft.hide(UserLoginFragment);
            }
            if (LawyerLoginFragment == null) {
                LawyerLoginFragment = new LawyerLoginFragment();
                ft.add(R.id.frame_container, (LawyerLoginFragment) LawyerLoginFragment, TAG_LAWYER);
            } else {
                ft.show(LawyerLoginFragment);
            }
        } else {
            UserLoginFragment = fm.findFragmentByTag(TAG_USER);
            LawyerLoginFragment = fm.findFragmentByTag(TAG_LAWYER);
            if (LawyerLoginFragment != null) {
                ft.hide(LawyerLoginFragment);
            }
            if (UserLoginFragment == null) {
                UserLoginFragment = new UserLoginFragment();
                ft.add(R.id.frame_container, (UserLoginFragment) UserLoginFragment, TAG_USER);
            } else {
                ft.show(UserLoginFragment);
            }
        }
        // Allowing state loss lets a switch that runs after the activity has saved its state go
        // through instead of throwing, at the risk that the change is not restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lawyer;
    }

    /**
     * Casts the host to MainActivity, so this fragment must live in MainActivity for the dialog
     * calls to work.
     */
    @Override
    public void showLoadingdialog() {
        ((MainActivity) getActivity()).showLoadingdialog();
        super.showLoadingdialog();
    }

    @Override
    public void dismissLoadingDialog() {
        ((MainActivity) getActivity()).dismissLoadingDialog();
        super.dismissLoadingDialog();
    }
}
