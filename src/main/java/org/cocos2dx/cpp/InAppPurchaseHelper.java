/*
 * Turns the extras of a store's activity result into an owned flag. onPurchaseFinished checks
 * RESPONSE_CODE, and on anything but 0 it logs and stops. Otherwise it parses productId from the
 * INAPP_PURCHASE_DATA JSON and commits it as true in the "purchases" preferences. A constructor
 * call must come first, because it sets the static activity whose preferences are written.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.billing.util.IabResult;
import android.content.Intent;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the store's purchase result from the data of an activity result, in the in-app billing
 * format, and records a bought product as owned in the app's SharedPreferences.
 */
public class InAppPurchaseHelper {
    static final String TAG = "InAppPurchaseHelper";
    static final String RESPONSE_CODE = "RESPONSE_CODE";
    static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    static final String PREF_NAME = "purchases";

    /**
     * Static and shared by every instance, so the most recently constructed helper decides where
     * purchases are stored.
     */
    private static Activity activity;

    public InAppPurchaseHelper(Activity activity) {
        InAppPurchaseHelper.activity = activity;
    }

    /** Data may be null and may come from any request code; without RESPONSE_CODE it is no purchase. */
    public static void onPurchaseFinished(Intent data) {
        if (data == null || !data.hasExtra(RESPONSE_CODE)) {
            return;
        }
        // The default 0 is never used, since hasExtra was checked just above.
        int response = data.getIntExtra(RESPONSE_CODE, 0);
        // For example, response 1 gives "User cancelled" and response 5 gives "Purchase failed
        // (response: 5)"; only 0 goes on to store anything.
        IabResult result = new IabResult(response, response == 0 ? "Success"
                : response == BILLING_RESPONSE_RESULT_USER_CANCELED ? "User cancelled"
                : "Purchase failed (response: " + response + ")");
        if (!result.isSuccess()) {
            Log.d(TAG, result.getMessage());
            return;
        }
        String purchaseData = data.getStringExtra(INAPP_PURCHASE_DATA);
        try {
            if (purchaseData == null) {
                // Thrown so that missing purchase data is logged the same way as unparsable JSON
                // or JSON without productId.
                throw new JSONException("No purchase data");
            }
            String productId = new JSONObject(purchaseData).getString("productId");
            // Mode 0 is MODE_PRIVATE. commit writes synchronously, so the flag is saved when this
            // returns, and a repeat purchase just rewrites true.
            activity.getSharedPreferences(PREF_NAME, 0).edit().putBoolean(productId, true).commit();
        } catch (JSONException e) {
            Log.d(TAG, "Bad purchase data: " + e.getMessage());
        }
    }
}
