/*
 * Shows a lawyer's credential details fetched from the server and lets the user open the three
 * photo screens or start recertification. initView and onResume both call getInfo, which cancels
 * any pending request held in infoDisposable before starting a new one, so only the latest
 * response fills the text views and the image fields. The click handlers in addListener read that
 * shared state: the photo rows pass the stored image values to their activities, and the button
 * forwards data to Lawyer5Activity. A result code of 2 from that activity locks the button into
 * the reviewing state through clickable.
 */
package com.zalravan.law.app.mine.lawyer.finished;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.mine.lawyer.Lawyer5Activity;
import com.zalravan.law.app.mine.lawyer.bean.LawyerInfo;
import com.zalravan.law.app.mine.lawyer.photo.Photo1Activity;
import com.zalravan.law.app.mine.lawyer.photo.Photo2Activity;
import com.zalravan.law.app.mine.lawyer.photo.Photo3Activity;
import com.zalravan.law.base.BaseBean;
import com.zalravan.law.base.BaseFragment;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.SpUtil;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

public class CredentialsFragment extends BaseFragment {
    @BindView(R.id.ll_lawyer4_photo)
    LinearLayout llPhoto;
    @BindView(R.id.ll_lawyer4_id)
    LinearLayout llId;
    @BindView(R.id.ll_lawyer4_career)
    LinearLayout llCareer;
    @BindView(R.id.btn_credentials_next)
    Button mBtn;

    /**
     * Last credential record from getInfo; it stays null until a request succeeds, and the button
     * handler checks it before passing it on.
     */
    private LawyerInfo.DataBean data;
    @BindView(R.id.tv_identify_type)
    TextView tvIdentifyType;
    @BindView(R.id.tv_lawyer4_name)
    TextView tvLawyerName;
    @BindView(R.id.tv_lawyer_address)
    TextView tvLawyerAddress;
    @BindView(R.id.tv_lawyer_id)
    TextView tvLawyerId;
    @BindView(R.id.tv_lawyer_num)
    TextView tvLawyerNum;
    @BindView(R.id.tv_lawyer_start)
    TextView tvLawyerStart;
    /**
     * Image values from the last response that the photo rows hand to Photo1Activity,
     * Photo2Activity and Photo3Activity; they are null until a response arrives.
     */
    private String selefImg;
    private String licenseImg;
    private String idcardImg;

    /**
     * Never assigned in this class, so it is forwarded as the flag_failure extra with its default
     * false unless other code sets it.
     */
    public boolean flag_failure;
    /**
     * Becomes false once recertification returns result code 2, after which button clicks do
     * nothing for the life of this fragment instance.
     */
    private boolean clickable = true;

    /**
     * Handle of the in-flight detail request, kept so that a new request or the destruction of the
     * view can cancel it.
     */
    private Disposable infoDisposable;


    @Override
    protected void initView(View view) {
        getInfo();

        // The saved status chooses the button style: 0 shows the disabled reviewing look, and 1 or
        // 4 show recertification. Any other value keeps the layout's default.
        if (SpUtil.getUser().getIdentificationStatus() == 0) {
            mBtn.setBackground(getResources().getDrawable(R.drawable.shape_btn_no_enable));
            mBtn.setText(getString(R.string.is_reviewing));
        } else if (SpUtil.getUser().getIdentificationStatus() == 1 || SpUtil.getUser().getIdentificationStatus() == 4) {
            mBtn.setBackground(getResources().getDrawable(R.drawable.shape_btn_login));
            mBtn.setText(getString(R.string.recertification));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the details when the fragment comes back into view, for example after a photo
        // screen closes; getInfo drops the initView request if it is still pending.
        getInfo();
    }

    @Override
    protected void addListener() {
        //身份认证——> 员工证件照
        RxView.clicks(llPhoto).throttleFirst(1, TimeUnit.SECONDS).subscribe((Object o) -> {
            // throttleFirst lets only one click through per second, so a quick double tap opens a
            // single screen.
            Photo1Activity.start(getActivity(), selefImg, false);
        });
        //身份认证——> 身份证证件照
        RxView.clicks(llId).throttleFirst(1, TimeUnit.SECONDS).subscribe((Object o) -> {

            Photo2Activity.start(getActivity(), idcardImg, false);
        });
        //身份认证——>  律师证证件照
        RxView.clicks(llCareer).throttleFirst(1, TimeUnit.SECONDS).subscribe((Object o) -> {
            Photo3Activity.start(getActivity(), licenseImg, false);
        });
        //重新认证

        RxView.clicks(mBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe((Object o) -> {
            // Clicks act only while clickable is true and the saved status is 1 or 4; in status 0
            // the button serves only as a label.
            if (clickable) {
                if (SpUtil.getUser().getIdentificationStatus() == 1 || SpUtil.getUser().getIdentificationStatus() == 4) {
                    //重新认证
                    if (NetWorkUtil.isNetConnected(getContext())) {
                        // data is still null if getInfo has not yet succeeded, and that case shows
                        // the same network error toast as being offline.
                        if (data != null) {
                            Intent intent = new Intent(getContext(), Lawyer5Activity.class);
                            intent.putExtra("data", data);
                            intent.putExtra("flag_failure", flag_failure);
                            // Request code 1 is the value that onActivityResult checks for.
                            startActivityForResult(intent, 1);
                        } else {
                            showShortToast(R.string.net_work_err);
                        }
                    } else {
                        showShortToast(R.string.net_work_err);
                    }
                }
            }

        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            // Result code 2 switches the button to the reviewing look and blocks further clicks;
            // any other code leaves the button unchanged.
            if (resultCode == 2) {
                mBtn.setBackground(getResources().getDrawable(R.drawable.shape_btn_no_enable));
                mBtn.setText(getString(R.string.is_reviewing));
                clickable = false;
            }
        }


    }

    /**
     * 获取个人信息 资格证
     */
    private void getInfo() {
        // Cancelling the previous subscription stops an older, slower response from overwriting a
        // newer one.
        if (infoDisposable != null) {
            infoDisposable.dispose();
        }
        // The second argument is 1 here, while InformationFragment calls the same API with 2.
        infoDisposable = ApiFactory.doGetlawerDetail(SpUtil.getUser().getUserAccount(), 1).subscribe((BaseBean<LawyerInfo.DataBean> result) -> {
            data = result.getData();
            // A realType of 0 is shown as practicing lawyer, and every other value as legal
            // adviser.
            if (data.getRealType() == 0) {
                tvIdentifyType.setText(getString(R.string.practing_lawyer));
            } else {
                tvIdentifyType.setText(getString(R.string.legal_adviser));
            }
            tvLawyerName.setText(data.getRealName());
            tvLawyerAddress.setText(data.getLawfirm());
            tvLawyerId.setText(data.getIdCard());
            tvLawyerNum.setText(data.getLicenseNumber());
            // Only the text before the first space is kept, so a start time of "day time" is shown
            // as "day".
            String[] strings = data.getStartTime().split(" ");
            tvLawyerStart.setText(strings[0]);

            selefImg = data.getSelefImg();
            licenseImg = data.getLicenseImg();
            idcardImg = data.getIdCardImg();
            //保存服务器返回的照片名称
            SpUtil.setData("selfImgName", data.getSelefImgName());
            // The ID card image name holds two names joined by a semicolon: "a;b" stores a under
            // id1Name and b under id2Name.
            String[] splitId = data.getIdCardImgName().split(";");
            SpUtil.setData("id1Name", splitId[0]);
            SpUtil.setData("id2Name", splitId[1]);
            SpUtil.setData("licenseImgName", data.getLicenseImgName());

        }, throwable -> {
            // A failure only shows a toast, and data and the image fields keep their earlier
            // values.
            showShortToast(getString(R.string.net_work_err_toast));
        });
    }


    @Override
    public void onDestroyView() {
        // Disposing here stops the response callback from writing to views after the view is torn
        // down.
        if (infoDisposable != null) {
            infoDisposable.dispose();
            infoDisposable = null;
        }
        super.onDestroyView();
    }

    @Override
    protected void initData() {
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_credentials;
    }

}
