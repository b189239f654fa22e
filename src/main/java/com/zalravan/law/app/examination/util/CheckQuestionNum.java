/*
 * Lazily created singleton for exam answer bookkeeping. It counts the unanswered questions from a
 * map of question keys to MyTreeSet answer sets, and it submits that map to the server. The
 * submission serializes the map with toString, so the ans field depends on MyTreeSet's quoted,
 * semicolon-joined format. Server results and errors go to a SubmitAnswerListener.
 */
package com.zalravan.law.app.examination.util;

import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.examination.dialog.ExamSubmitLoding;
import com.zalravan.law.app.examination.listener.SubmitAnswerListener;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.utils.SpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 答卷卡操作 单例,计算当前集合所有item所有的题目时候都做了
 */
public class CheckQuestionNum {
    private static volatile CheckQuestionNum singleton = null;
    private CheckQuestionNum(){}

    /**
     * Double-checked locking on the volatile field, so only one instance is created even when
     * threads race.
     */
    public static CheckQuestionNum getInstance() {
        if (singleton == null) {
            synchronized (CheckQuestionNum.class) {
                if (singleton == null) {
                    singleton = new CheckQuestionNum();
                }
            }
        }
        return singleton;
    }

    //统计当前未选中的题目数量
    public int countRemainingQuestions(int totalQuestion, Map<Integer,MyTreeSet>  treeSetMap){
        int alreadyInt = 0;

        int questionCount = totalQuestion - treeSetMap.size();
        if(treeSetMap.size() > 0){
            alreadyInt = questionCount;
            for (Map.Entry<Integer,MyTreeSet> treeSet : treeSetMap.entrySet()){
                if(treeSet.getValue().size() == 0){
                    alreadyInt++;
                }
            }
        }else {
            alreadyInt = questionCount;
        }

        return alreadyInt;
    }

    /**
     * Drops the singleton, so the next getInstance builds a new one.
     */
    public void release() {
        if (singleton != null) {
            singleton = null;
        }
    }
    /**
     * 提交的时候 将答案集合转成字符串后提交
     * @param arrayList 考试id
     */
    public void handlerAnswerMapSet(final long arrayList, final int rd, final long sysTime, Map<Integer,MyTreeSet> anserMap, final SubmitAnswerListener callBackListener) {
        // AbstractMap.toString wraps each MyTreeSet string, giving text such as {1="A;B", 2=""}.
        String allData = anserMap.toString();
        // The user and area code come from SpUtil storage, and the first parameter is sent as
        // examId.
        User userInfo = SpUtil.getUser();
        Map<String, Object> map = new HashMap<>();
        map.put("examId", arrayList);
        map.put("rd", rd);
        map.put("sysTime", sysTime);
        map.put("areaCode", SpUtil.getAdCode());
        map.put("userAccount", userInfo.getUserAccount());
        map.put("sid", userInfo.getSid());
        map.put("ans", allData);
        map.put("channelCode", GlobalConstant.CHANNEL_CODE);
        // The loading dialog is dismissed in the completion callback, and the error path only
        // notifies the listener.
        ApiFactory.doSubmitExam(map)
                .subscribe(bean -> {
                    callBackListener.submitResult(bean);
                }, throwable -> {
                    callBackListener.submitThrowable(throwable);
                }, () -> ExamSubmitLoding.getInstance().dismiss());

    }
}
