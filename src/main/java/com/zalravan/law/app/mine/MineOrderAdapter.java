package com.zalravan.law.app.mine;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravan.law.R;
import com.zalravan.law.model.MineOrderMode;

import java.util.List;

public class MineOrderAdapter extends BaseQuickAdapter<MineOrderMode, BaseViewHolder> {

    public MineOrderAdapter(List<MineOrderMode> data) {
        super(R.layout.item_mine_fragment_order,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineOrderMode item) {
        helper.setImageDrawable(R.id.image,mContext.getResources().getDrawable(item.getResId()));
        helper.setText(R.id.tv,item.getName());
        int unReadNum = item.getUnReadNum();
        // The badge is shown only for a positive count. Counts above 99 are capped, so 150
        // displays "99". Zero or negative hides it.
        if(unReadNum > 0){
            helper.setGone(R.id.tv_num,true);
            if (unReadNum > 99) {
                helper.setText(R.id.tv_num , "99");
            }else {
                helper.setText(R.id.tv_num,String.valueOf(unReadNum));
            }
        }else{
            helper.setGone(R.id.tv_num,false);
        }
    }
}
