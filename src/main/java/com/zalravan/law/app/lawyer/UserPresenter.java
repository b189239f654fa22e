/*
 * Issues the three requests the lawyer tab needs through ApiFactory and routes each result or
 * failure to the view callbacks; every subscription is added to mCompositeSubscription.
 */
package com.zalravan.law.app.lawyer;

import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.utils.SpUtil;

import java.util.Map;

public class UserPresenter extends LawyerContract.UserLoginPresenter {

    @Override
    public void doGetBannerList(int pos) {
        // Uses the area code from SpUtil.getAdCode, not the fragment's areaCode field; a failure
        // closes the loading dialog and shows a toast.
        mCompositeSubscription.add(ApiFactory.doGetBannerList(SpUtil.getAdCode(), pos).subscribe(result ->
                ((LawyerContract.UserView) mView).showBanner(result.getData()), e -> {
            ((LawyerContract.UserView) mView).dismissLoadingDialog();
            ((LawyerContract.UserView) mView).showErrToast();
        }));
    }

    @Override
    public void doGetLawyerList(int recommend, int page, int pageSize, String areaCode, String fieldId, int sort, String lawyerName) {
        mCompositeSubscription.add(ApiFactory.doGetLawyerList(recommend, page, pageSize, areaCode, fieldId, sort, lawyerName)
                .subscribe(result -> ((LawyerContract.UserView) mView).showView(result), e -> {
                    ((LawyerContract.UserView) mView).dismissLoadingDialog();
                    // A failed first page goes to showNetErr, which shows the error screen only
                    // when nothing is listed; a failed later page goes to showErrToast, which
                    // rolls the fragment's page back.
                    if (page == 1) {
                        ((LawyerContract.UserView) mView).showNetErr();
                    } else {
                        ((LawyerContract.UserView) mView).showErrToast();
                    }
                }));
    }
    /**
     * Overload for callers without a name filter; passes an empty lawyerName.
     */
    public void doGetLawyerList(int recommend, int page, int pageSize, String areaCode, String fieldId, int sort) {
        doGetLawyerList(recommend, page, pageSize, areaCode, fieldId, sort, "");

    }
    @Override
    public void doGetConsultListApp(Map<String, Object> map) {
        // A failure is only printed; the view is not told.
        mCompositeSubscription.add(ApiFactory.doGetConsultListApp(map)
                .subscribe(result -> ((LawyerContract.UserView) mView).showConsult(result), e -> e.printStackTrace()));
    }
}
