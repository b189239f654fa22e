/*
 * Holds one refresh flag, set in the constructor and changeable afterwards through the setter.
 */
package com.zalravan.law.model.eventbus;

public class LawyerEvent {
    private boolean isRefresh;

    public LawyerEvent(boolean isRefresh){
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
