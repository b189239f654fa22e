/*
 * Declares the presenter and view pair for a paged class content list: the presenter's abstract
 * doGetClassContentList answers through the view's showView with a list of ContentInfo, and
 * onAttached does nothing.
 */
package com.zalravan.law.app.home.classification;

import com.zalravan.law.base.BasePresenter;
import com.zalravan.law.base.BaseView;

import java.util.List;

public interface ClassifiContract {
    abstract class Presenter extends BasePresenter<View>
    {
        public abstract void doGetClassContentList(int area, int class_id, String page, String status, String browse) ;
        @Override
        public void onAttached() {

        }
    }
    interface View extends BaseView
    {
        void showView(List<ContentInfo> homeBtnInfos);

    }
}
