/*
 * Holds two address strings, portalAddress and qaAddress, with plain accessors. Nothing here
 * checks their format or whether they are null.
 */
package com.zalravan.law.model;

public class QAInfo {

    private String portalAddress;
    private String qaAddress;

    public String getPortalAddress() {
        return portalAddress;
    }

    public void setPortalAddress(String portalAddress) {
        this.portalAddress = portalAddress;
    }

    public String getQaAddress() {
        return qaAddress;
    }

    public void setQaAddress(String qaAddress) {
        this.qaAddress = qaAddress;
    }
}
