/*
 * Lets a user write a consultation message, pick its type from a list supplied by the server, and
 * submit both. The type picker sets fieldId. The text watcher keeps the character counter and the
 * submit button's enabled state in step with the trimmed text. Submit sends the message only when
 * the user is logged in and fieldId is non-zero. After a successful submit, the text, counter,
 * type label and fieldId are all reset, so a new type must be picked before the next message.
 */
package com.zalravan.law.app.online;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.login.Login.LoginActivity;
import com.zalravan.law.app.mine.lawyer.bean.FieldInfo;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LeavaMsgActivity extends BaseActivity {
    @BindView(R.id.tv_selector_type)
    TextView tvType;
    @BindView(R.id.iv_selector_type)
    ImageView ivType;
    @BindView(R.id.ll_selector_type)
    LinearLayout llType;
    @BindView(R.id.edittext)
    EditText mContentEt;
    @BindView(R.id.submit)
    Button btnSubmit;
    @BindView(R.id.tvNum)
    TextView mNumTv;

    /**
     * Id of the chosen consultation type. 0 means no type is chosen and blocks submitting.
     */
    private int fieldId=0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBar(this,getString(R.string.leave_msg),false,null);
        // Initial focus goes to the counter view, so the text field does not start out focused.
        mNumTv.setFocusable(true);
        mNumTv.setFocusableInTouchMode(true);
        mNumTv.requestFocus();
    }

    @Override
    protected void addListener() {
        // Runs on every text change. The counter shows the trimmed length over 500, so "  hi "
        // gives 2/500. The counter only shows the number and does not cut the text. The button is
        // enabled only while the trimmed text is non-empty.
        RxTextView.textChanges(mContentEt).subscribe(charSequence -> {
            int length=mContentEt.getText().toString().trim().length();
            if (length>0){
                btnSubmit.setEnabled(true);
                mNumTv.setText(length+"/500");
                // The char just before the cursor is deleted when isEmojiCharacter flags it. An
                // emoji typed as a surrogate pair puts surrogate chars there, and those fall
                // outside every allowed range.
                int location=mContentEt.getSelectionStart()-1;
                if (location>=0&&isEmojiCharacter(charSequence.charAt(location))){
                    mContentEt.getText().delete(location,location+1);
                }
            }else {
                btnSubmit.setEnabled(false);
                mNumTv.setText("0/500");
            }
        });
        mContentEt.setOnFocusChangeListener((view, b) -> {
            if (!b){
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // 隐藏软键盘
                imm.hideSoftInputFromWindow(mContentEt.getWindowToken(), 0);
            }
        });
        btnSubmit.setOnClickListener(view -> {
            // A user who is not logged in is sent to the login screen. A logged-in user with no
            // type chosen only gets a toast, and nothing is sent.
            if (SpUtil.isLogin()){
                if (fieldId!=0){
                    showLoadingdialog();
                    ApiFactory.doAddConsult(fieldId,mContentEt.getText().toString().trim()).subscribe(baseBean -> {
                        // Code 200 clears the whole form, including the chosen type. Codes 502 and
                        // 301 show a one-button dialog that receives the code, then clear the text
                        // but keep the chosen type. Any other code only shows its message as a
                        // toast and keeps everything.
                        if (baseBean.getCode()==200){
                            mContentEt.setText(R.string.empty);
                            mNumTv.setText("0/500");
                            showShortToast(baseBean.getMsg());
                            fieldId=0;
                            tvType.setText("请选择");
                            btnSubmit.setEnabled(false);
                        }else if (baseBean.getCode()==502||baseBean.getCode()==301){
                            DialogUtils.singleBtnDialog(LeavaMsgActivity.this,baseBean.getMsg(),getString(R.string.confirm),baseBean.getCode());
                            mContentEt.setText(R.string.empty);
                            mNumTv.setText("0/500");
                            btnSubmit.setEnabled(false);
                        }else {
                            showShortToast(baseBean.getMsg());
                        }
                        // The loading dialog is closed after whichever response branch ran.
                        dismissLoadingDialog();
                    },throwable -> {
                        dismissLoadingDialog();
                        showShortToast("提交咨询失败");
                        // On failure the text is kept, and the button is enabled again so the same
                        // text can be sent once more.
                        btnSubmit.setEnabled(true);
                    });
                }else {
                    showShortToast("请选择咨询类型");
                }

            }else {
                startActivity(new Intent(this,LoginActivity.class));
                btnSubmit.setEnabled(true);
            }
        });
        // throttleFirst lets the first tap through and drops any further taps for one second, so a
        // quick double tap triggers only one request and one picker.
        RxView.clicks(llType).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            showOptions();
        });
    }

    /**
     * Fetches the type list each time the picker is opened. Without a network or on failure, only
     * a toast is shown, and an empty list opens no picker.
     */
    private void showOptions() {
        if(NetWorkUtil.isNetConnected(this)){
            showLoadingdialog();
            ApiFactory.doGetField("2").subscribe(listBaseBean -> {
                dismissLoadingDialog();
                List<FieldInfo.DataBean> data = listBaseBean.getData();
                List<String> typeStr = new ArrayList<>();
                // typeStr is built in the same order as data, so the picker's index options1
                // points to the matching entry in both lists.
                for (FieldInfo.DataBean fieldNameBean : data) {
                    typeStr.add(fieldNameBean.getFieldName());
                }
                if (data.size() != 0) {
                    OptionsPickerView pvOptions = new OptionsPickerBuilder(LeavaMsgActivity.this, (options1, option2, options3, v) -> {
                        tvType.setText(typeStr.get(options1));
                        fieldId=data.get(options1).getFieldId();

                    }).build();
                    pvOptions.setPicker(typeStr);//添加数据
                    pvOptions.show();
                }
            },throwable -> {
                dismissLoadingDialog();
                showShortToast(getString(R.string.net_work_err_toast));
            });
        }else {
            showShortToast(getString(R.string.net_work_err_toast));
        }
    }

    /**
     * Returns true for any char outside the allowed set: 0x0, tab, line feed, carriage return,
     * 0x20 to 0xD7FF and 0xE000 to 0xFFFD. For example, 'A' (0x41) gives false. A surrogate such
     * as 0xD83D lies between 0xD7FF and 0xE000, so it gives true, and so do 0xFFFE and 0xFFFF.
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return !((codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_leava_msg;
    }

    /**
     * Nothing is loaded up front; the type list is fetched only when the picker is opened.
     */
    @Override
    protected void initData() {

    }

}
