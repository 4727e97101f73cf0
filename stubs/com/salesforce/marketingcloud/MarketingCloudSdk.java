/*
 * Plain stand-in for the Marketing Cloud SDK: its marketing server can't be had here. init hands
 * the listener one status naming its outcome and the configured application id.
 */
package com.salesforce.marketingcloud;

import android.content.Context;

public class MarketingCloudSdk {
    private static int logLevel;

    public interface InitializationListener {
        void complete(InitializationStatus status);
    }

    public static void init(Context context, MarketingCloudConfig config, InitializationListener listener) {
        // Reports success at once; the real SDK initializes asynchronously first.
        listener.complete(new InitializationStatus("SUCCESS", config.applicationId));
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }
}
