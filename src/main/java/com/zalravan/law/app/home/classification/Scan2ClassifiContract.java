/*
 * Pairs a presenter that must run doGetContentList1 with a view that receives the resulting list
 * of ContentInfo.
 */
package com.zalravan.law.app.home.classification;

import com.zalravan.law.base.BasePresenter;
import com.zalravan.law.base.BaseView;

import java.util.List;

public interface Scan2ClassifiContract {

    abstract class Presenter extends BasePresenter<View>{
        /**
         * Left empty, so attaching the view starts no request on its own.
         */
        @Override
        public void onAttached() {

        }

        public abstract void doGetContentList1(int page, int pageSize, String areaCode, String cartoonName);

    }
    interface View extends BaseView {

        void showView(List<ContentInfo> mList);
    }
}
