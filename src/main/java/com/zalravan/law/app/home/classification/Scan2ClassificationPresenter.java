/*
 * Runs the contract's single request through ApiFactory.doGetContentList2 and adds it to
 * mCompositeSubscription. A reported total of zero shows the empty state, any other total sends
 * the data to showView, and errors go to showUnknowErr.
 */
package com.zalravan.law.app.home.classification;

import com.zalravan.law.api.ApiFactory;

public class Scan2ClassificationPresenter  extends Scan2ClassifiContract.Presenter {

    @Override
    public void doGetContentList1(int page, int pageSize, String areaCode, String cartoonName) {
        mCompositeSubscription.add(
                ApiFactory.doGetContentList2(page, pageSize, areaCode, cartoonName)
                        .subscribe(res -> {
                            // Decided by the reported total, so showView never receives a
                            // zero-total response.
                            if (res.getTotal() == 0) {
                                mView.showNodata();
                            } else {
                                mView.showView(res.getData());
                            }
                        }, throwable -> {
                            mView.showUnknowErr(throwable);
                        })
        );
    }
}
