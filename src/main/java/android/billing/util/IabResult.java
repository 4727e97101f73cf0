/*
 * Carries a response code and message exactly as built, with no checks; InAppPurchaseHelper builds
 * one to decide whether a purchase result gets stored.
 */
package android.billing.util;

/**
 * Represents the result of an in-app billing operation.
 * A result is composed of a response code (an integer) and possibly a
 * message (String). Response code 0 means success.
 */
public class IabResult {
    int mResponse;
    String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public String getMessage() { return mMessage; }
    public boolean isSuccess() { return mResponse == 0; }
}
