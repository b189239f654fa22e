/*
 * Declares the presenter and view pair for the question list: QuestionListActivity calls
 * doGetContentList with a class code and doGetContentList1 with a cartoon name, and the view gets
 * either a bare entry list through showView or a ContentInfo, which also carries the class name,
 * through showView1.
 */
package com.zalravan.law.app.home.classification;

import com.zalravan.law.app.home.classification.ContentInfo.ContentsEntity;
import com.zalravan.law.base.BasePresenter;
import com.zalravan.law.base.BaseView;

import java.util.List;

public interface QuestionContract {
    abstract class Presenter extends BasePresenter<View>
    {
        public abstract void doGetContentList(int area, int class_id, String page, String status);

        public abstract void doGetContentList1(int page, int pageSize, String areaCode, String cartoonName);

        @Override
        public void onAttached() {

        }
    }
    interface View extends BaseView
    {
        void showView(List<ContentsEntity> contentsEntities);

        void showView1(ContentInfo contentInfo);
    }
}
