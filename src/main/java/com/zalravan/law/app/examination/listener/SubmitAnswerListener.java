package com.zalravan.law.app.examination.listener;

import com.zalravan.law.base.BaseBean;
import com.zalravan.law.model.SubmitExamMode;

/**
 * 提交答案时候做的监听
 */
public interface SubmitAnswerListener {

    //正确解析接口
    void submitResult(BaseBean<SubmitExamMode> bean);
    //错误解析接口
    void submitThrowable(Throwable throwable);

}
