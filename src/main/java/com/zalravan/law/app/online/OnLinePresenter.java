/*
 * Fetches the online section titles and entry lists from ApiFactory and passes the results to the
 * view. Each subscription goes into mCompositeSubscription. On success or failure, the loading
 * dialog is closed by casting the given context to OnlineActivity, so any other context type fails
 * the cast.
 */
package com.zalravan.law.app.online;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalravan.law.api.ApiFactory;

public class OnLinePresenter extends OnLineContract.Presenter {
    @Override
    public void doGetOnlineTitleList(Context context) {
        // doFinally runs after either outcome, so the dialog closes even when showUnknowErr is
        // called.
        mCompositeSubscription.add(ApiFactory.doGetOnlineTitleList()
                                             .doFinally(() -> ((OnlineActivity) context).dismissLoadingDialog())
                                             .subscribe(result -> mView.showTitle(result.getData()), e -> mView.showUnknowErr(e)));
    }

    @Override
    public void doGetOnlineList(Context context,String titleId, String areaCode, String classCode) {
        mCompositeSubscription.add(ApiFactory.doGetOnlineList(titleId, areaCode, classCode)
                                             .doFinally(() -> ((OnlineActivity) context).dismissLoadingDialog())
                                             .subscribe(result -> {
                                                 Log.e("111", "titleId: "+titleId);
                                                 Log.e("111", "classCode: "+classCode);
                                                 // A non-empty titleId means a tab's own list: empty
                                                 // data shows the no-data state, and otherwise the
                                                 // entries are shown. An empty or null titleId sends
                                                 // the data to turn2Next without checking its size.
                                                 if (!TextUtils.isEmpty(titleId)) {
                                                     if (result.getData().size() == 0) {
                                                         mView.showNodata();
                                                     } else {
                                                         mView.showView(result.getData());
                                                     }
                                                 } else {
                                                     mView.turn2Next(result.getData());
                                                 }
                                             }, e -> {
                                                 // Errors reach the view whatever the titleId.
                                                 mView.showUnknowErr(e);
                                             }));
    }
}
