package com.zalravan.law.app.mine;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravan.law.R;
import com.zalravan.law.model.MineListItemMode;

import java.util.List;

public class MineListAdapter extends BaseQuickAdapter<MineListItemMode, BaseViewHolder> {

    public MineListAdapter(List<MineListItemMode> data) {
        super(R.layout.item_mine_fragment_list,data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MineListItemMode item) {
        // getResId must return a valid drawable resource id, or the resource lookup throws.
        baseViewHolder.setImageDrawable(R.id.iv,mContext.getResources().getDrawable(item.getResId()));
        baseViewHolder.setText(R.id.text,item.getName());

        // Positions are zero-based, so these are the fourth and sixth rows, picked by place rather
        // than by item.
        if(baseViewHolder.getLayoutPosition()==3||baseViewHolder.getLayoutPosition()==5){
            baseViewHolder.setGone(R.id.img_new,true);
        }else{
            baseViewHolder.setGone(R.id.img_new,false);
        }
    }
}
