/*
 * Fieldless event whose type alone is its message.
 */
package com.zalravan.law.model.eventbus;

public class RefreshDiscoveryListEvent {
}
