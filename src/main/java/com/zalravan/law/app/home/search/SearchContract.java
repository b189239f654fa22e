/*
 * Pairs the search view, which receives a page of results, with a presenter that fetches results
 * by page, page size, area code and keyword.
 */
package com.zalravan.law.app.home.search;

import com.zalravan.law.base.BaseBean;
import com.zalravan.law.base.BasePresenter;
import com.zalravan.law.base.BaseView;

import java.util.List;

public interface SearchContract {
    interface View extends BaseView {

        void showSearchResult(BaseBean<List<SearchResultInfo>> result);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void doSearchResultList(int page, int pageSize, String areaCode,String content);

        @Override
        public void onAttached() {

        }
    }
}
