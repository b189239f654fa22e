/*
 * Sends the note list and delete requests through ApiFactory and routes each reply back to the
 * attached view, adding every subscription to mCompositeSubscription. Errors always go to
 * showUnknowErr. Only the list request also calls noteChildContentThrowable, so the view can roll
 * back its page.
 */
package com.zalravan.law.app.mine.node.nodeChild;

import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.base.BaseBean;
import com.zalravan.law.model.NodeChild;

import io.reactivex.functions.Consumer;

import java.util.Map;

/**
 * 子要点笔记的Presenter
 */
public class NodeChildPresenter extends NodeChildContract.Presenter {

    /**
     * 获取笔记列表
     */
    @Override
    public void doGetFNotesList(Map<String, Object> requestBody) {
        mCompositeSubscription.add(ApiFactory.doGetFNotesList(requestBody)
                .subscribe(new Consumer<BaseBean<NodeChild>>() {
                    @Override
                    public void accept(BaseBean<NodeChild> obj) throws Exception {
                        // Passes on the list inside the response data; the view treats null or
                        // empty as the end of the data.
                        mView.noteChildContentListResult(obj.getData().getNoteList());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showUnknowErr(throwable);
                        mView.noteChildContentThrowable(throwable);
                    }
                }));
    }

    /**
     * 删除要点笔记
     */

    @Override
    public void doDelChildNotes(Map<String, Object> requestBody) {
        // Removes the local row index so it is not sent with the request, and keeps it for the
        // reply. A missing "postion" entry fails here when null is unboxed.
        final int postion = (Integer) requestBody.remove("postion");
        mCompositeSubscription.add(ApiFactory.doDelChildNotes(requestBody)
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean obj) throws Exception {
                        // The raw code and message go to the view, which decides between success
                        // and a dialog.
                        mView.doDelChildNotesResult(obj.getCode(), obj.getMsg(), postion);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showUnknowErr(throwable);
                    }
                }));
    }
}
