/*
 * Immutable event that carries one flag saying whether the area changed.
 */
package com.zalravan.law.model.eventbus;

public class AreaEvent {
    private boolean areaChanged;

    public AreaEvent(boolean areaChanged) {
        this.areaChanged = areaChanged;
    }

    public boolean isAreaChanged() {
        return areaChanged;
    }
}
