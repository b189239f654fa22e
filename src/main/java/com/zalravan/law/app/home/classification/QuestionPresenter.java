/*
 * Requests content pages from ApiFactory and sends each result to the attached view. If the
 * response reports a total of zero, the view shows its empty state. Otherwise the data list goes
 * to showView or showView1, depending on which request was made. Any error goes to showUnknowErr.
 * The two requests differ only in their last filter argument (class code or cartoonName) and in
 * the view callback. Each subscription is added to mCompositeSubscription.
 */
package com.zalravan.law.app.home.classification;

import com.zalravan.law.api.ApiFactory;

public class QuestionPresenter extends QuestionContract.Presenter {

    @Override
    public void doGetContentList(int page, int pageSize, String areaCode, String classCode) {
        mCompositeSubscription.add(
                ApiFactory.doGetContentList(page, pageSize, areaCode, classCode)
                        .subscribe(res -> {
                            // The branch tests the reported total, not the size of the returned
                            // list, so a non-zero total with an empty page still reaches showView.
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


    @Override
    public void doGetContentList1(int page, int pageSize, String areaCode, String cartoonName) {
        mCompositeSubscription.add(
                ApiFactory.doGetContentList1(page, pageSize, areaCode, cartoonName)
                        .subscribe(res -> {
                            if (res.getTotal() == 0) {
                                mView.showNodata();
                            } else {
                                mView.showView1(res.getData());
                            }
                        }, throwable -> {
                            mView.showUnknowErr(throwable);
                        })
        );
    }
}
