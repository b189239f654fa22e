/*
 * Requests the lawyer list and the recommended consult list for the user home screen and passes
 * each result to the view. The subscriptions are kept in mCompositeSubscription.
 */
package com.zalravan.law.app.home.presenter;

import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.HomeContract;
import com.zalravan.law.utils.ToastUtil;

import java.util.Map;

public class UserPresenter extends HomeContract.UserLoginPresenter {
    @Override
    public void onAttached() {

    }

    @Override
    public void doGetLawyerList(int recommend, int page, int pageSize, String areaCode,String fieldId,int sort) {
        mCompositeSubscription.add(
                ApiFactory.doGetLawyerList(recommend,page,pageSize,areaCode,fieldId,sort,"")
                        .subscribe(result ->
                                        mView.showLawyerView(result.getData())
                                , throwable ->
                                {
                                    mView.dismissLoadingDialog();
                                    if (page == 1) {
                                        mView.showNetErr();
                                    } else {
                                        ToastUtil.show("当前网络连接不可用");
                                    }
                                }
                        )
        );
    }

    @Override
    public void doGetConsultListApp(Map<String,Object> map) {
        // The whole response object goes to showConsult. A failed request runs an empty handler,
        // so the view gets no callback at all.
        mCompositeSubscription.add(
                ApiFactory.doGetRecommendConsultList(map)
                        .subscribe(result ->
                                        mView.showConsult(result)
                                , throwable -> {
                                }
                        )
        );
    }
}
