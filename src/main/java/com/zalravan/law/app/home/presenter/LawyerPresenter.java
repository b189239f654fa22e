/*
 * Loads two lists for the lawyer home screen through ApiFactory and passes each result to the
 * view. Every request's subscription is kept in mCompositeSubscription so they can be cancelled
 * together. Both failure paths dismiss the loading dialog and then choose the error display by
 * page number.
 */
package com.zalravan.law.app.home.presenter;

import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.HomeContract;
import com.zalravan.law.utils.ToastUtil;

public class LawyerPresenter extends HomeContract.LawyerLoginPresenter {

    @Override
    public void doGetVOrderList(int page, int pageSize, String areaCode,String serviceId, int sort,int position) {
        mCompositeSubscription.add(
                ApiFactory.doGetVOrderList(page,pageSize,areaCode,serviceId,sort,position)
                        .subscribe(result ->
                                        mView.showEntrusView(result.getData())
                                ,e->{
                                    mView.dismissLoadingDialog();
                                   // A failure on page 1 means nothing has been shown yet, so the
                                   // full network-error view replaces the list. On later pages
                                   // only a toast appears and the rows already loaded stay in
                                   // place.
                                   if(page==1){
                                    mView.showNetErr();
                                   }else {
                                       ToastUtil.show("当前网络连接不可用");
                                   }
                                }
                        )
        );
    }

    @Override
    public void doGetConsultList(int page, int pos) {
        mCompositeSubscription.add(
        ApiFactory.doGetConsultList(page,3,3)
                .subscribe(
                        listBaseBean -> {
                            // On success the loading dialog is closed before the consult rows
                            // reach the view, matching the failure path.
                            mView.dismissLoadingDialog();
                            mView.showConsult(listBaseBean.getData());
                        },
                        throwable -> {
                            mView.dismissLoadingDialog();
                            if(page==1){
                                mView.showNetErr();
                            }else {
                                ToastUtil.show("当前网络连接不可用");
                            }
                        }
                ));
    }
}
