/*
 * Shows the third-party login icons: each item is a drawable resource id, drawn into the image
 * view of item_login_third_platform.
 */
package com.zalravan.law.app.login.Login;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravan.law.R;

import java.util.List;

public class ThirdPlatformLoginAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public ThirdPlatformLoginAdapter(List<Integer> data) {
        super(R.layout.item_login_third_platform, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // Each item must be a valid drawable id.
        helper.setImageDrawable(R.id.image, mContext.getResources().getDrawable(item));
    }
}
