/*
 * Contract between the note list screen and its presenter. The view receives list results, list
 * failures and delete results. The presenter exposes the two requests, each taking a parameter
 * map.
 */
package com.zalravan.law.app.mine.node.nodeChild;

import com.zalravan.law.base.BasePresenter;
import com.zalravan.law.base.BaseView;
import com.zalravan.law.model.NodeChild;

import java.util.List;
import java.util.Map;

public interface NodeChildContract {

    interface View extends BaseView {
        void noteChildContentListResult(List<NodeChild.NoteListBean> obj);

        void doDelChildNotesResult(int code, String msg, int postion);

        void noteChildContentThrowable(Throwable throwable);
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void doGetFNotesList(Map<String, Object> requestBody);

        public abstract void doDelChildNotes(Map<String, Object> requestBody);

        @Override
        public void onAttached() {
        }
    }
}
