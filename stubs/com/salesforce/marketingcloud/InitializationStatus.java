/* Part of the Marketing Cloud SDK stand-in (see MarketingCloudSdk): the outcome of init. */
package com.salesforce.marketingcloud;

public class InitializationStatus {
    private final String status;
    private final String applicationId;

    InitializationStatus(String status, String applicationId) {
        this.status = status;
        this.applicationId = applicationId;
    }

    @Override
    public String toString() {
        return "InitializationStatus{status=" + status + ", applicationId=" + applicationId + "}";
    }
}
