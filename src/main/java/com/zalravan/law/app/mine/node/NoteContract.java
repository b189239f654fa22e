/*
 * Declares the notes screen's view callbacks and the presenter's two requests: the list request
 * reports through the first two view methods, the delete request through one of the last two.
 * onAttached is left empty.
 */
package com.zalravan.law.app.mine.node;

import com.zalravan.law.base.BasePresenter;
import com.zalravan.law.base.BaseView;
import com.zalravan.law.model.NodeGroup;

import java.util.List;
import java.util.Map;

public interface NoteContract {
    interface View extends BaseView {
        void notesContentListResult(List<NodeGroup> nodes);

        void notesContentListThrowable(Throwable throwable);

        /**
         * postion is the row index passed in the request; batch deletes use the next method
         * instead.
         */
        void doDelContentNotesResult(int code, String msg, int postion);

        void doDelBatchContentNotesResult(int code, String msg);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void doGetFNotesContentList(Map<String, Object> map);

        public abstract void doDelContentNotes(Map<String, Object> map);

        @Override
        public void onAttached() {

        }
    }

}
