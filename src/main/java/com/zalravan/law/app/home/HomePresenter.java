/*
 * Carries out the general home presenter by starting ApiFactory requests, adding each subscription
 * to mCompositeSubscription and passing the response data to the attached view. Error handling
 * varies by request: banner and subject failures only dismiss the loading dialog, and the subject
 * request also prints the stack trace, while class-list failures go to showUnknowErr. The subject
 * request first builds a comma-separated filter of interest ids from the stored user.
 */
package com.zalravan.law.app.home;

import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.utils.SpUtil;

import java.util.List;

public class HomePresenter extends HomeContract.Presenter {

    @Override
    public void doGetBannerList(String adCode, int type) {
        mCompositeSubscription.add(ApiFactory.doGetBannerList(adCode, type)
                .subscribe(result -> {
                    // result.getData() goes to the view without a null or empty check, so
                    // showBanner must handle whatever the server returns.
                    mView.showBanner(result.getData());
                }, throwable -> {
                    mView.dismissLoadingDialog();
                }));
    }


    @Override
    public void doGetClassList(Integer page, String version, String areaCode, String adCode) {
        mCompositeSubscription.add(ApiFactory.doGetClassList(page, version, areaCode, adCode)
                .subscribe(result -> {
                    mView.showView(result.getData());
                }, throwable -> {
                    mView.showUnknowErr(throwable);
                }));
    }

    @Override
    public void getSubjectClassList(String areaCode, int page, int pageSize, String classCode) {
        // With no stored user, or a user with no interests, caseTypeId stays empty.
        User user = SpUtil.getUser();
        String caseTypeId = "";
        if (user != null) {
            List<User.Interest> interest = user.getInterest();
            if (interest != null && interest.size() > 0) {
                StringBuilder str = new StringBuilder();
                // A comma is appended after every id except the last; for example, interest ids 3,
                // 7 and 12 give "3,7,12", and a single id 5 gives "5".
                for (int i = 0; i < interest.size(); i++) {
                    if (i == interest.size() - 1) {
                        str.append(interest.get(i).getInterestId());
                    } else {
                        str.append(interest.get(i).getInterestId());
                        str.append(",");
                    }
                }
                caseTypeId = str.toString();
            }
        }

        // The first parameter, called areaCode here, is passed to the API as is, followed by the
        // joined interest ids as the last argument.
        mCompositeSubscription.add(ApiFactory.doGetSubjectClassList(areaCode, page, pageSize, classCode, caseTypeId)
                .subscribe(result -> {
                    mView.showSubjcetClass(result.getData());
                }, throwable -> {
                    throwable.printStackTrace();
                    mView.dismissLoadingDialog();
                }));
    }
}
