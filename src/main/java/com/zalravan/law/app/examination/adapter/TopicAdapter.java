/*
 * Grid of question numbers for the answer sheet. Each cell is coloured by whether its position's
 * answer set in the shared map holds any entries, and the current question gets a highlight. The
 * caller moves the highlight with the two notify methods, which redraw only the position they are
 * given.
 */
package com.zalravan.law.app.examination.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravan.law.R;
import com.zalravan.law.app.examination.util.MyTreeSet;
import com.zalravan.law.model.ExamInfoMode;

import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class TopicAdapter extends BaseQuickAdapter<ExamInfoMode, BaseViewHolder> {
    private final Map<Integer, MyTreeSet> answerMapSet;
    /**
     * Both markers start at -1, which matches no adapter position, so nothing is highlighted until
     * notifyCurPosition is called.
     */
    private int prePosition = -1;
    private int curPosition = -1;

    public TopicAdapter(List<ExamInfoMode> data, Map<Integer, MyTreeSet> answerMapSet) {
        super(R.layout.topicadapter_item, data);
        this.answerMapSet = answerMapSet;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamInfoMode item) {
        // Labels are one-based: adapter position 0 shows 1.
        helper.setText(R.id.topicadapter_item_tv, "" + (helper.getAdapterPosition() + 1));
        TreeSet set = answerMapSet.get(helper.getAdapterPosition());
        // A missing entry (fragment never created) or an empty set both count as unanswered.
        boolean selected = set != null && set.size() != 0;
        // Any position that is not curPosition gets the answered or unanswered style, whether or
        // not it equals prePosition.
        if (curPosition == helper.getAdapterPosition()) {
            helper.setBackgroundRes(R.id.topicadapter_item_tv, R.drawable.topicadapter_item_bg);
            helper.setTextColor(R.id.topicadapter_item_tv, ContextCompat.getColor(mContext, R.color.white));
        } else if (prePosition == helper.getAdapterPosition()) {
            if (selected) {
                helper.setBackgroundRes(R.id.topicadapter_item_tv, R.drawable.topicadapter_item_bg1);
                helper.setTextColor(R.id.topicadapter_item_tv, ContextCompat.getColor(mContext, R.color.jhs));
            } else {
                helper.setBackgroundRes(R.id.topicadapter_item_tv, R.drawable.topicadapter_item_bg2);
                helper.setTextColor(R.id.topicadapter_item_tv, ContextCompat.getColor(mContext, R.color.qhs));
            }
        } else {
            if (selected) {
                helper.setBackgroundRes(R.id.topicadapter_item_tv, R.drawable.topicadapter_item_bg1);
                helper.setTextColor(R.id.topicadapter_item_tv, ContextCompat.getColor(mContext, R.color.jhs));
            } else {
                helper.setBackgroundRes(R.id.topicadapter_item_tv, R.drawable.topicadapter_item_bg2);
                helper.setTextColor(R.id.topicadapter_item_tv, ContextCompat.getColor(mContext, R.color.qhs));
            }
        }
    }

    /**
     * 改变当前被选中的题号
     */
    public void notifyCurPosition(int curPosition) {
        this.curPosition = curPosition;
        notifyItemChanged(curPosition);
    }

    /**
     * 改变原被选中的题号
     */
    public void notifyPrePosition(int prePosition) {
        this.prePosition = prePosition;
        notifyItemChanged(prePosition);
    }
}
