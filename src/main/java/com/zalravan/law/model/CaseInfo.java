/*
 * Read-only record of four strings, with getters only; it does not extend BaseBean.
 */
package com.zalravan.law.model;

public class CaseInfo {
    private String caseTitleHtml;
    private String caseCodeHtml;
    private String caseContent;
    private String sharePath;

    public String getCaseTitleHtml() {
        return caseTitleHtml;
    }

    public String getCaseCodeHtml() {
        return caseCodeHtml;
    }

    public String getCaseContent() {
        return caseContent;
    }

    public String getSharePath() {
        return sharePath;
    }
}
