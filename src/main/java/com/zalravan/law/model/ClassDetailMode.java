/*
 * Has no fields or methods; it is an empty type.
 */
package com.zalravan.law.model;

public class ClassDetailMode {
}
