/*
 * Read-only event holding a long point value that defaults to 0.
 */
package com.zalravan.law.model.eventbus;

public class PointsEvent {
    private long point;

    public long getPoint() {
        return point;
    }
}
