/*
 * Defines the view and presenter contracts for the lawyer tab in its two modes. The lawyer-side
 * screen shows banners and entrustment orders, and the user-side screen shows banners,
 * consultations and a page of lawyers. Each abstract presenter is tied to its view type through
 * BasePresenter and leaves onAttached empty, so subclasses supply only the data-fetch methods.
 */
package com.zalravan.law.app.lawyer;

import android.content.Context;

import com.zalravan.law.app.home.model.BannerInfo;
import com.zalravan.law.base.BaseBean;
import com.zalravan.law.base.BasePresenter;
import com.zalravan.law.base.BaseView;
import com.zalravan.law.model.ConsultInfo;
import com.zalravan.law.model.EntrustmentInfo;
import com.zalravan.law.model.LawyerInfo;

import java.util.List;
import java.util.Map;

public interface LawyerContract {


    interface LawyerView extends BaseView {

        void showBanner(List<BannerInfo> infos);
        void showEntrusView(List<EntrustmentInfo> infos);

        void showErrToast();

    }


    abstract class LawyerLoginPresenter extends BasePresenter<LawyerView> {


        @Override
        public void onAttached() {

        }

        public abstract void doGetBannerList(int type);

        /**
         * Paged order query filtered by order number, holder name, state and type; a Context is
         * passed alongside.
         */
        public abstract void doGetVOrderList(Context context, int pageNum, int pageSize, String orderNo, String holdName, int state, int type);



    }

    interface UserView extends BaseView {

        void showBanner(List<BannerInfo> infos);
        void showConsult(ConsultInfo consultInfo);

        void showErrToast();

        /**
         * Takes the whole BaseBean response rather than just the lawyer list.
         */
        void showView( BaseBean<List<LawyerInfo>> response);

    }


    abstract class UserLoginPresenter extends BasePresenter<UserView> {


        @Override
        public void onAttached() {

        }

        public abstract void doGetBannerList(int type);

        /**
         * Paged lawyer query with filters for type, name or user number, field, sort order and
         * user name.
         */
        public abstract void doGetLawyerList( int pageNum, int pageSize,int realType,String nameOrUserNo,String fieldName,int sort,String userName);

        /**
         * Consultation query whose parameters travel as a key-value map.
         */
        public abstract void doGetConsultListApp(Map<String, Object> map);


    }

}
