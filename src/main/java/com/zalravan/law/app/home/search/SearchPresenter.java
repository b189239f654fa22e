/*
 * Fetches search results through ApiFactory and passes the whole response, including its total, to
 * the view. Any failure goes to showUnknowErr. The subscription is kept in mCompositeSubscription.
 */
package com.zalravan.law.app.home.search;

import com.zalravan.law.api.ApiFactory;

public class SearchPresenter extends SearchContract.Presenter {
    @Override
    public void doSearchResultList(int page, int pageSize, String areaCode,String content) {
        mCompositeSubscription.add(
                ApiFactory.doSearchResultList(page,pageSize,areaCode,content)
                        .subscribe(
                                result ->
                                        mView.showSearchResult(result)
                                , throwable ->
                                {
                                    mView.showUnknowErr(throwable);
                                }
                        )
        );
    }
}
