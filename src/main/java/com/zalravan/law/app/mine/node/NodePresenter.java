/*
 * Bridges the notes screen and ApiFactory: each method starts one request, adds the subscription
 * to mCompositeSubscription and reports the outcome to the view. The list request passes the
 * returned data, which may be null, to notesContentListResult, and on error reports it both
 * generally and to notesContentListThrowable. The delete request reads the position the view
 * stored in the map to choose the single or batch result callback.
 */
package com.zalravan.law.app.mine.node;

import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.base.BaseBean;
import com.zalravan.law.model.NodeGroup;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

public class NodePresenter extends NoteContract.Presenter {

    @Override
    public void doGetFNotesContentList(Map<String, Object> map) {
        mCompositeSubscription.add(ApiFactory.doGetFNotesContentList(map)
                .subscribe(new Consumer<BaseBean<List<NodeGroup>>>() {
                    @Override
                    public void accept(BaseBean<List<NodeGroup>> listBaseBean) throws Exception {
                        // getData() is passed on as is, so the view must handle a null list.
                        mView.notesContentListResult(listBaseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are reported generally and also to the list callback so the view
                        // can roll back paging and stop its spinners.
                        mView.showUnknowErr(throwable);
                        mView.notesContentListThrowable(throwable);
                    }
                }));
    }

    @Override
    public void doDelContentNotes(Map<String, Object> map) {
        // The map must contain an int under "postion"; removing it here keeps it out of the
        // request and fixes the index for the callback.
        int postion = (int) map.remove("postion");
        mCompositeSubscription.add(ApiFactory.doDelContentNotes(map)
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        // A position of -1 means a batch delete; any other value is the row index
                        // echoed back for single removal.
                        if(postion != -1){
                            mView.doDelContentNotesResult(baseBean.getCode(), baseBean.getMsg(), postion);
                        }else{
                            mView.doDelBatchContentNotesResult(baseBean.getCode(), baseBean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed delete only reaches showUnknowErr; neither delete result
                        // callback runs.
                        mView.showUnknowErr(throwable);
                    }
                }));
    }
}
