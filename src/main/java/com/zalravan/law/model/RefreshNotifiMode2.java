/*
 * Fieldless like RefreshNotifiMode, so an instance conveys only its type.
 */
package com.zalravan.law.model;

public class RefreshNotifiMode2 {
}
