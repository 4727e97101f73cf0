/*
 * Starts the marketing SDK once per process in Application.onCreate, before any activity, with a
 * fixed configuration and the app's notification icon. When initialization finishes, the callback
 * logs the resulting status and then raises the SDK's log level to verbose.
 */
package cocos2dx.cpp;

import android.app.Application;
import android.util.Log;

import com.highlights.apps.highlightsmonsterday.mx.R;
import com.salesforce.marketingcloud.InitializationStatus;
import com.salesforce.marketingcloud.MarketingCloudConfig;
import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions;

public class CustomApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // Initialize the Marketing Cloud SDK.
        MarketingCloudSdk.init(this,
                MarketingCloudConfig.builder()
                        .setApplicationId("YOUR_MC_APPLICATION_ID")
                        .setAccessToken("YOUR_MC_ACCESS_TOKEN")
                        .setSenderId("YOUR_FCM_SENDER_ID")
                        .setMarketingCloudServerUrl("https://marketing-cloud-endpoint.example/")
                        .setMid("YOUR_MC_MID")
                        .setNotificationCustomizationOptions(NotificationCustomizationOptions.create(R.drawable.ic_notification))
                        .build(this), new MarketingCloudSdk.InitializationListener() {
                    @Override
                    public void complete(InitializationStatus status) {
                        // Runs after initialization whatever the status, so verbose logging is
                        // turned on even when setup did not succeed.
                        Log.d("dav salesforce", status.toString());

                        MarketingCloudSdk.setLogLevel(Log.VERBOSE);

                    }
                });

    }
}
