/*
 * Holds the app id and the URL that ErrorReportTask POSTs error reports to.
 */
package com.elvovia.ad;

public final class FiveAdConfig {
    public final String appId;
    public final String errorReportUrl;

    public FiveAdConfig(final String appId, final String errorReportUrl) {
        this.appId = appId;
        this.errorReportUrl = errorReportUrl;
    }
}
