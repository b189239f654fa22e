/*
 * Pager adapter that shows one ReadFragment per question. It creates each fragment on first
 * request and keeps them cached, because destroyItem never removes them. Each fragment is created
 * together with a fresh MyTreeSet stored under the same position in mapSet. getAnswerMapSet
 * exposes that map, which has the same type TopicAdapter's constructor reads.
 */
package com.zalravan.law.app.examination.adapter;

import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zalravan.law.app.examination.fragment.ReadFragment;
import com.zalravan.law.app.examination.util.MyHashMap;
import com.zalravan.law.app.examination.util.MyTreeSet;
import com.zalravan.law.model.ExamInfoMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 答题界面
 */
public class ReaderFrgAdapter extends FragmentPagerAdapter {
    private Map<Integer, Fragment> fragmentMap;
    private List<ExamInfoMode> list;
    private Map<Integer, MyTreeSet> mapSet;//用于记录每道题的答案
    private String TAG = "ReaderFrgAdapter";

    public ReaderFrgAdapter(FragmentManager fm, List<ExamInfoMode> list) {
        super(fm);
        this.list = list;
        // Both maps are sized to the question count, so list must be non-null here.
        mapSet = new MyHashMap<>(list.size());
        fragmentMap = new HashMap<>(list.size());
    }

    // 不销毁页面，保留已创建的Fragment
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Fragment getItem(int postion) {
        Fragment fragment = fragmentMap.get(postion);
        // The answer set is created and stored only when a position's fragment is first built.
        // Positions never paged to have no map entry, which TopicAdapter treats as unanswered.
        if (fragment == null) {
            MyTreeSet set = new MyTreeSet();
            mapSet.put(postion, set);
            fragmentMap.put(postion, ReadFragment.newInstance(new ReaderMode(list.get(postion), postion, set)));
            Log.e(TAG, "==" + postion);
        }
        return fragmentMap.get(postion);
    }

    @Override
    public int getCount() {
        return list.size();
    }


    /**
     * @return 获取存放已作答问题
     */
    public Map<Integer, MyTreeSet> getAnswerMapSet() {
        return mapSet;
    }
}
