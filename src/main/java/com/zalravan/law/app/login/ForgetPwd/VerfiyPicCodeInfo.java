/*
 * An empty type with no fields or methods, so its instances carry no data.
 */
package com.zalravan.law.app.login.ForgetPwd;

public class VerfiyPicCodeInfo {
}
