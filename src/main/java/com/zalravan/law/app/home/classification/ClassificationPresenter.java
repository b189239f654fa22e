/*
 * Adds the class content request to mCompositeSubscription, hands the data of a reply with code
 * 200 to the view's showView, shows no data for any other code, and sends errors to showUnknowErr.
 */
package com.zalravan.law.app.home.classification;

import com.zalravan.law.api.ApiFactory;

public class ClassificationPresenter extends ClassifiContract.Presenter {

    @Override
    public void doGetClassContentList(int area, int class_id, String page, String status, String browse) {
        mCompositeSubscription.add(ApiFactory.doGetClassContentList(area,class_id,page,status,browse)
                .subscribe(result -> {
                    if (result.getCode() == 200) {
                        mView.showView(result.getData());
                    } else {
                        mView.showNodata();
                    }

                }, e -> {
                    mView.showUnknowErr(e);
                }));
    }
}
