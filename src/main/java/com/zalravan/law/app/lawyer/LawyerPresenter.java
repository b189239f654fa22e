/*
 * Sends banner and order-list requests through ApiFactory and passes their results to the
 * fragment's view interface. Each subscription is added to mCompositeSubscription. Both error
 * handlers dismiss the loading dialog before reporting the failure.
 */
package com.zalravan.law.app.lawyer;

import android.content.Context;

import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.utils.SpUtil;

/**
 * 描述:律师fragment P层
 */

public class LawyerPresenter extends LawyerContract.LawyerLoginPresenter {

    @Override
    public void doGetBannerList(int pos) {
        // Uses the ad code stored in SpUtil rather than an area code passed in; a failure here
        // only shows the error toast.
        mCompositeSubscription.add(ApiFactory.doGetBannerList(SpUtil.getAdCode(),pos).subscribe(result -> {
            mView.showBanner(result.getData());
        }, throwable -> {
            mView.dismissLoadingDialog();
            mView.showErrToast();
        }));
    }

    /**
     * On failure, page 1 switches to the error view. Later pages only go to showErrToast, so items
     * already loaded stay visible.
     */
    @Override
    public void doGetVOrderList(Context context, int page, int pageSize, String areaCode, String id, int sortCode, int priceCode) {
        mCompositeSubscription.add(ApiFactory.doGetVOrderList(page, pageSize,areaCode,id,sortCode,priceCode)
                .subscribe(orderList -> {
                    mView.showEntrusView(orderList.getData());
                }, throwable -> {
                    mView.dismissLoadingDialog();
                    if (page == 1) {
                        mView.showNetErr();
                    } else {
                        mView.showErrToast();
                    }
                }));
    }
}
