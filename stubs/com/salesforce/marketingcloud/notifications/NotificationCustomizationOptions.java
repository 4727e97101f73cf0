/* Part of the Marketing Cloud SDK stand-in (see MarketingCloudSdk): notification options. */
package com.salesforce.marketingcloud.notifications;

public class NotificationCustomizationOptions {
    /**
     * Ignores the icon; the SDK uses it.
     */
    public static NotificationCustomizationOptions create(int smallIconResId) {
        return new NotificationCustomizationOptions();
    }
}
