/*
 * Edits the nickname and hands it back to the caller rather than saving it. initData fills the
 * field from the User kept by SpUtil, and the toolbar's right-hand action runs changeName.
 */
package com.zalravan.law.app.mine.account.AccountManager;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.widget.ClearEditText;

/**
 * 修改昵称的页面
 */
public class ChangeNameActivity extends BaseActivity {

    @BindView(R.id.et_change_name)
    ClearEditText etChangeName;

    private User user;

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBarWithRightString(this,
                "修改昵称",
                "确认",
                view -> changeName());
    }

    @Override
    protected void initData() {
        user = SpUtil.getUser();
        etChangeName.setText(user.getNickName());
    }

    @Override
    protected void addListener() {

    }

    private void changeName() {
        String nickName = etChangeName.getText().toString().trim();
        // The entry is trimmed first, so a name made only of spaces is refused and the screen
        // stays open.
        if (nickName.length() == 0) {
            showShortToast("昵称不能为空");
            return;
        }
        // A valid name goes back as result code 1 in the "nickName" extra; the stored User is not
        // changed here.
        setResult(1, new Intent().putExtra("nickName", nickName));
        finish();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_change_name;
    }
}
