/*
 * Part of the Marketing Cloud SDK stand-in (see MarketingCloudSdk): the settings init is given. With
 * no server to reach, only the application id is kept, for the status init reports.
 */
package com.salesforce.marketingcloud;

import android.content.Context;

import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions;

public class MarketingCloudConfig {
    final String applicationId;

    private MarketingCloudConfig(String applicationId) {
        this.applicationId = applicationId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String applicationId;

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        /**
         * Ignores its argument in this stub, unlike the Marketing Cloud SDK, whose config keeps
         * the access token.
         */
        public Builder setAccessToken(String accessToken) {
            return this;
        }

        public Builder setSenderId(String senderId) {
            return this;
        }

        public Builder setMarketingCloudServerUrl(String serverUrl) {
            return this;
        }

        public Builder setMid(String mid) {
            return this;
        }

        public Builder setNotificationCustomizationOptions(NotificationCustomizationOptions options) {
            return this;
        }

        public MarketingCloudConfig build(Context context) {
            return new MarketingCloudConfig(applicationId);
        }
    }
}
