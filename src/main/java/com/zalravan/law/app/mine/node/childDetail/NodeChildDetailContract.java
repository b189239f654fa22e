/*
 * Pairs the note detail screen's view and presenter types; attaching the presenter does nothing.
 */
package com.zalravan.law.app.mine.node.childDetail;

import com.zalravan.law.base.BasePresenter;
import com.zalravan.law.base.BaseView;

public interface NodeChildDetailContract {

    interface View extends BaseView {

    }

    abstract class Presenter extends BasePresenter<View> {

        @Override
        public void onAttached(){}

    }

}
