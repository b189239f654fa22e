/*
 * Immutable event with two flags, canClick and refresh, both fixed by the constructor.
 */
package com.zalravan.law.model.eventbus;

public class SubjectBannerEvent {
    private boolean canClick;
    private boolean refresh;

    public SubjectBannerEvent(boolean canClick, boolean refresh) {
        this.canClick = canClick;
        this.refresh = refresh;
    }

    public boolean isCanClick() {
        return canClick;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
