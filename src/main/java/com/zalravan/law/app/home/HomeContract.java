/*
 * Groups three presenter/view pairs for the home screen: a general one for banners, subject
 * classes and the button list; one for a logged-in user, with lawyers and consultations; and one
 * for a logged-in lawyer, with entrust orders and consultations. Each presenter is a BasePresenter
 * typed to its own view, and it hands request results back through that view's show methods.
 */
package com.zalravan.law.app.home;

import com.zalravan.law.app.home.model.BannerInfo;
import com.zalravan.law.app.home.model.HomeBtnInfo;
import com.zalravan.law.base.BasePresenter;
import com.zalravan.law.base.BaseView;
import com.zalravan.law.model.ConsultInfo;
import com.zalravan.law.model.EntrustmentInfo;
import com.zalravan.law.model.LawyerInfo;
import com.zalravan.law.model.SubjectClassMode;

import java.util.List;
import java.util.Map;

public interface HomeContract {

    abstract class Presenter extends BasePresenter<View> {
        public abstract void doGetBannerList(String adCode, int type);

        public abstract void getSubjectClassList(String adCode, int page, int pageSize, String code);

        public abstract void doGetClassList(Integer page, String version, String areaCode, String adCode);

        /**
         * Left empty, so attaching this presenter starts no request by itself; loading waits for
         * explicit calls from the view.
         */
        @Override
        public void onAttached() {

        }
    }

    interface View extends BaseView {
        void showBanner(List<BannerInfo> list);

        void showSubjcetClass(List<SubjectClassMode> list);

        void showView(List<HomeBtnInfo> infos);

    }


    abstract class UserLoginPresenter extends BasePresenter<UserView> {

        public abstract void doGetLawyerList(int caseTypeId, int page, int pageSize, String areaCode, String lawFirmName, int ssxx);

        public abstract void doGetConsultListApp(Map<String, Object> map);
    }

    interface UserView extends BaseView {
        void showLawyerView(List<LawyerInfo> data);

        /**
         * The user view receives the whole ConsultInfo response and unwraps it itself, while the
         * lawyer view receives an already-extracted DataBean list.
         */
        void showConsult(ConsultInfo data);
    }

    abstract class LawyerLoginPresenter extends BasePresenter<LawyerView> {

        public abstract void doGetVOrderList(int page, int pageSize, String areaCode, String lawFirmName, int ssxx, int caseTypeId);

        public abstract void doGetConsultList(int page, int pageSize);

        /**
         * Empty, like the general presenter's override, so a lawyer-home presenter loads only when
         * its view asks.
         */
        @Override
        public void onAttached() {

        }
    }

    interface LawyerView extends BaseView {
        void showEntrusView(List<EntrustmentInfo> data);

        void showConsult(List<ConsultInfo.DataBean> data);

    }


}
