/*
 * Defines the contract between the online screen and its presenter. The view receives title lists
 * and class lists to show or to pass on. The presenter loads them from a context, plus id, token
 * and type strings for the class list.
 */
package com.zalravan.law.app.online;

import android.content.Context;

import com.zalravan.law.base.BasePresenter;
import com.zalravan.law.base.BaseView;

import java.util.List;

public interface OnLineContract {
    interface View extends BaseView {
        void showTitle(List<TitleInfo> dataBeans);

        void showView(List<OnlineListInfo> dataBeans);

        void turn2Next(List<OnlineListInfo> dataBeans);
    }

    abstract class Presenter extends BasePresenter<View> {


        @Override
        public void onAttached() {
        }

        public abstract void doGetOnlineTitleList(Context context);

        public abstract void doGetOnlineList(Context context, String id, String token, String type);

    }

}
