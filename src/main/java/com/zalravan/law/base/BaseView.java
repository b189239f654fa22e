/*
 * Callbacks a presenter uses to show toasts, error screens, empty states and a loading indicator.
 */
package com.zalravan.law.base;

public interface BaseView {
    void showShortToast(String msg);

    void showUnknowErr(Throwable e);

    void showNetErr();

    void showNodata();

    void showNodataWithTxt(String message);

    void showLoadingdialog();

    void dismissLoadingDialog();
}
