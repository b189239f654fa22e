/*
 * Shows a three-row menu of images, videos and files for one conversation's history, and opens the
 * matching list screen when a row is tapped. initData copies the conversation type, target id,
 * name and portrait URL from the launching intent into fields. initView builds the list with its
 * adapter. addListener maps the tapped row's position to a target activity and forwards whichever
 * of those fields that screen reads.
 */
package com.zalravan.law.rongcloud.legalaidservices.chathistory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.rongcloud.legalaidservices.chathistory.file.FileListActivity;
import com.zalravan.law.rongcloud.legalaidservices.chathistory.picture.PictureListActivity;
import com.zalravan.law.rongcloud.legalaidservices.chathistory.video.VideoListActivity;
import com.zalravan.law.utils.callback.OnItemClickListener;
import com.zalravan.law.utils.helper.ActionBarHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.rong.imlib.model.Conversation;

public class ChatHistoryClassificationActivity extends BaseActivity {

    private final String TAG = ChatHistoryClassificationActivity.class.getSimpleName();

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.ptr_classic)
    PtrClassicFrameLayout mRefresh;
    /**
     * 对话类型
     */
    private int mConversationType;
    /**
     * 目标 Id
     */
    private String mTargetId;
    /**
     * 目标用户名称
     */
    private String mTargetUserName;
    /**
     * 目标用户头像
     */
    private String mTargetUserPortraitUrl;
    /**
     * 适配器
     */
    private ChatHistoryClassificationAdapter mAdapter;
    private LinearLayoutManager manager;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chat_history_classification;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //设置toolbar
        ActionBarHelper.setupBar(this, getString(R.string.title_chat_details), false, null);
        manager = new LinearLayoutManager(getContext());
        mRefresh.setLastUpdateTimeRelateObject(getContext());
        // The row order here fixes the positions handled in addListener: 0 is images, 1 is videos
        // and 2 is files. Reordering this array means reordering those branches too.
        String[] datas = new String[]{getString(R.string.classification_img),
                getString(R.string.classification_video),
                getString(R.string.classification_file)};
        mAdapter = new ChatHistoryClassificationAdapter(this, datas);
        mRecycler.setLayoutManager(manager);
        mRecycler.setAdapter(mAdapter);

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // If the intent is null, all four fields keep their defaults: 0 for the type and null for
        // the strings.
        if (intent != null) {
            // Without the extra, the type falls back to the private conversation value, which is
            // the same value ChatHistoryActivity always sends.
            mConversationType = intent.getIntExtra("conversationType", Conversation.ConversationType.PRIVATE.getValue());
            mTargetId = intent.getStringExtra("targetId");
            mTargetUserName = intent.getStringExtra("targetUserName");
            mTargetUserPortraitUrl = intent.getStringExtra("targetUserPortraitUrl");
        }
    }

    @Override
    protected void addListener() {
        // mAdapter must already exist from initView when this runs, or the call fails.
        mAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // A position outside 0 to 2, such as -1 from a view no longer in the list, matches
                // no branch and nothing opens.
                if (position == 0) {
                    Intent intent = new Intent(ChatHistoryClassificationActivity.this, PictureListActivity.class);
                    intent.putExtra("conversationType", mConversationType);
                    intent.putExtra("targetId", mTargetId);
                    startActivity(intent);
                } else if (position == 1) {
                    Intent intent = new Intent(getActivity(), VideoListActivity.class);
                    // The video screen gets only the target id, under the key "userAccount", and
                    // not the conversation type.
                    intent.putExtra("userAccount", mTargetId);
                    startActivity(intent);
                } else if (position == 2) {
                    // The file screen is the only one that also receives the target's name and
                    // portrait URL.
                    Intent intent = new Intent(ChatHistoryClassificationActivity.this, FileListActivity.class);
                    intent.putExtra("conversationType", mConversationType);
                    intent.putExtra("targetId", mTargetId);
                    intent.putExtra("targetUserName", mTargetUserName);
                    intent.putExtra("targetUserPortraitUrl", mTargetUserPortraitUrl);
                    startActivity(intent);
                }
            }
        });
    }
}
