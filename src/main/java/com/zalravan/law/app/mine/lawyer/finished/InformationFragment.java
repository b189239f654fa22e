/*
 * Shows a lawyer's basic profile (city, phone, email, description, practice areas and service
 * types) and offers an edit button that opens Lawyer6Activity. getInfo requests the detail with
 * type 2 and replaces any pending request. It then fills the text views, the read-only terminal
 * service checkbox, the TagContainerLayout of fields and the Service2Adapter list. initView must
 * attach the adapter before the first getInfo, because the response callback updates
 * service2Adapter. After that, the data is fetched again only when the edit screen returns result
 * code 2.
 */
package com.zalravan.law.app.mine.lawyer.finished;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.mine.lawyer.Lawyer6Activity;
import com.zalravan.law.app.mine.lawyer.adapter.Service2Adapter;
import com.zalravan.law.app.mine.lawyer.bean.FieldInfo;
import com.zalravan.law.app.mine.lawyer.bean.LawyerInfo;
import com.zalravan.law.base.BaseBean;
import com.zalravan.law.base.BaseFragment;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.popwindow.LawyerCertificationPopWindow;
import com.zalravan.law.widget.TagContainerLayout;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

public class InformationFragment extends BaseFragment {
    @BindView(R.id.btn_information_next)
    Button mBtn;//信息编辑

    /**
     * Latest response from getInfo, null until one succeeds; the edit button passes it to
     * Lawyer6Activity.
     */
    private LawyerInfo.DataBean data;


    @BindView(R.id.tv_lawyer_city)
    TextView tvLawyerCity;
    @BindView(R.id.tv_lawyer_phone)
    TextView tvLawyerPhone;
    @BindView(R.id.tv_lawyer_email)
    TextView tvLawyerEmail;
    @BindView(R.id.et_content_advice)
    TextView etContentAdvice;
    @BindView(R.id.mRecycler_field)
    TagContainerLayout mRecyclerField;

    @BindView(R.id.mRecycler_service)
    RecyclerView mRecyclerService;//服务类型
    /**
     * Created empty in initView; each response either updates it or clears it.
     */
    private Service2Adapter service2Adapter;

    @BindView(R.id.ll_field)
    LinearLayout llField;

    @BindView(R.id.ll_service)
    LinearLayout llService;
    @BindView(R.id.smart_terminal_tips)
    ImageView smartTerminalTips;//智能终端服务tips

    @BindView(R.id.smart_terminal)
    CheckBox smartTerminal; //智能终端服务
    /**
     * Copied from each response: 0 leaves smartTerminal unchecked, and any other value checks it.
     */
    private int terminalServer = 0;//默认是0没有提供

    private Disposable infoDisposable;

    @Override
    protected void initView(View view) {
        mRecyclerService.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerService.setNestedScrollingEnabled(false);
        service2Adapter = new Service2Adapter(getContext(), null);
        mRecyclerService.setAdapter(service2Adapter);

        // The checkbox only displays the server value, so the user cannot toggle it here.
        smartTerminal.setEnabled(false);

        getInfo();
        // Status 0 with user type 2 gives the disabled reviewing look. Status 0 with any other
        // user type, or status 1 or 4, gives the change label.
        if (SpUtil.getUser().getIdentificationStatus() == 0) {
            if (SpUtil.getUser().getUserType() == 2) {
                mBtn.setBackground(getResources().getDrawable(R.drawable.shape_btn_no_enable));
                mBtn.setText(getString(R.string.is_reviewing));
            } else {
                mBtn.setBackground(getResources().getDrawable(R.drawable.shape_btn_login));
                mBtn.setText(getString(R.string.change));
            }
        } else if (SpUtil.getUser().getIdentificationStatus() == 1 || SpUtil.getUser().getIdentificationStatus() == 4) {
            mBtn.setBackground(getResources().getDrawable(R.drawable.shape_btn_login));
            mBtn.setText(getString(R.string.change));
        }

    }


    @Override
    protected void addListener() {

        //基本信息编辑
        RxView.clicks(mBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe((Object o) -> {
            // The handler checks the button label, not the status, so only the change label opens
            // the editor; a reviewing label makes clicks do nothing.
            if (mBtn.getText().toString().trim().equals(getString(R.string.change))) {

                if (NetWorkUtil.isNetConnected(getContext())) {
                    // data is null until a fetch succeeds, and that case gets the same error toast
                    // as being offline.
                    if (data != null) {
                        Intent intent = new Intent(getContext(), Lawyer6Activity.class);
                        intent.putExtra("data", data);
                        startActivityForResult(intent, 1);
                    } else {
                        showShortToast(R.string.net_work_err);
                    }
                } else {
                    showShortToast(R.string.net_work_err);
                }
            }

        });

        //智能服务说明
        RxView.clicks(smartTerminalTips).throttleFirst(1, TimeUnit.SECONDS).subscribe((Object o) -> {
            // A new pop-up window is built on every click and anchored below the tips icon.
            new LawyerCertificationPopWindow(getActivity()).showAsDropDown(smartTerminalTips);
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            // Only result code 2 for request 1 triggers a refetch, so the edited profile appears.
            if (resultCode == 2) {
                //重新获取用户的基本信息
                getInfo();
            }
        }

    }


    /**
     * 获取律师基本信息
     */
    private void getInfo() {
        // Tags are removed before the request so that a refetch does not add the fields again. If
        // the request fails, the tag area stays empty.
        mRecyclerField.removeAllTags();
        if (infoDisposable != null) {
            infoDisposable.dispose();
        }
        // The 2 here differs from the 1 that CredentialsFragment passes to the same call.
        infoDisposable = ApiFactory.doGetlawerDetail(SpUtil.getUser().getUserAccount(), 2).subscribe((BaseBean<LawyerInfo.DataBean> result) -> {
            data = result.getData();

            tvLawyerCity.setText(data.getAddress());
            tvLawyerPhone.setText(data.getLawyerPhone());
            tvLawyerEmail.setText(data.getLawyerEmail());
            etContentAdvice.setText(data.getLawyerDescribe());
            //智能终端咨询服务, 默认是0没有提供，其他值为提供
            terminalServer = data.getTerminalServer();
            if (terminalServer == 0) {
                smartTerminal.setChecked(false);
            } else {
                smartTerminal.setChecked(true);
            }

            // A null field list hides the whole section, while an empty list keeps it visible with
            // no tags.
            if (data.getFieldNames() != null) {
                llField.setVisibility(View.VISIBLE);
                //更新领域, 转换为 FieldInfo.DataBean 对象
                List<LawyerInfo.DataBean.FieldNamesBean> fieldNames = data.getFieldNames();
                for (LawyerInfo.DataBean.FieldNamesBean item : fieldNames) {
                    // Each FieldNamesBean is copied into a FieldInfo.DataBean, which is the type
                    // passed to addTag; only the id and name are set.
                    FieldInfo.DataBean dataBean = new FieldInfo.DataBean();
                    dataBean.setFieldId(item.getFieldId());
                    dataBean.setFieldName(item.getFieldName());
                    mRecyclerField.addTag(dataBean, true);
                }
            } else {
                llField.setVisibility(View.GONE);
            }

            // Same null rule as for fields. When the list is null the adapter is also emptied, so
            // items from an earlier response do not remain in the hidden list.
            if (data.getServerNames() != null) {
                llService.setVisibility(View.VISIBLE);
                //更新服务方式

                service2Adapter.updateRes(data.getServerNames());

            } else {
                Log.e("111", "getInfo: ");
                service2Adapter.clearRes();
                llService.setVisibility(View.GONE);
            }
        }, throwable -> {
            showShortToast(getString(R.string.net_work_err_toast));
        });
    }


    @Override
    public void onDestroyView() {
        // Disposing stops the callback from writing to views after they are released.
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
        return R.layout.fragment_information;
    }


}
