/*
 * Declares one dialog callback taking a boolean flag.
 */
package com.zalravan.law.app;

public interface IListener {
    void onShowDialog(boolean shoe);
}
