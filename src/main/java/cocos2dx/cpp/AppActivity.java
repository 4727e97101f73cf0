/*
 * Hosts the game engine activity and exposes static entry points for the engine side to open
 * screens, query the device, read localized strings and save photos to the gallery. onCreate
 * stores the activity in the static fields instance and thisActivity, and the static helpers reach
 * the activity through thisActivity, so onCreate must run before they are called. The activity
 * stays in landscape and full screen, re-applying the same system UI flags on resume and whenever
 * the full-screen flag is cleared. A photo save may wait on a permission request, with its path
 * held in photoNameRef until the result arrives.
 */
package cocos2dx.cpp;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.highlights.apps.highlightsmonsterday.mx.R;
import com.kobakei.ratethisapp.RateThisApp;

import highlights.DashboardActivity;
import highlights.SettingsActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.cocos2dx.cpp.InAppPurchaseHelper;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity {
    private final String firebasePushKey = "YOUR_FCM_SENDER_ID";
    private String photoNameRef;
    /**
     * Wall-clock time in milliseconds, reset in both onCreate and onResume.
     */
    long initTime = 0;

    /**
     * Set at the start of onCreate, before the purchase helper is built; an activity created later
     * overwrites it.
     */
    public static AppActivity instance;

    static Map<String, String> mixpanelProperties = new HashMap<String, String>();
    static Map<String, Long> mixpanelPropertiesLong = new HashMap<String, Long>();
    static JSONObject mixPanelJObj=new JSONObject();

    /**
     * Used by the static helpers below; it is only set near the end of onCreate, so a helper
     * called before then dereferences null.
     */
    public static AppActivity thisActivity;

    /**
     * Static bridge that forwards straight to the native restore method.
     */
    public static void restoreOnCocosActivity(){
        restore();
    }

    public static native void restore();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        instance = this;

        // Built with this activity; onActivityResult later hands every result to this helper.
        new InAppPurchaseHelper(this);
        
        // From KitKat on, UI_OPTIONS adds sticky immersive mode; older versions get the same flags
        // without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            getWindow().getDecorView().setSystemUiVisibility(UI_OPTIONS);
        }
        else
        {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

        // Landscape in either direction, following the sensor.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        
        // Re-apply fullscreen whenever the system bars come back
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Acts only when the full-screen bit has been cleared; if it is still set, nothing
                // is re-applied.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    {
                      getWindow().getDecorView().setSystemUiVisibility(UI_OPTIONS);
                    }
                    else
                    {
                      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                          | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                          | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                          | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                          | View.SYSTEM_UI_FLAG_FULLSCREEN);
                    }
                }

            }
        });

        thisActivity = this;

        // Registers this start with the rating library, then configures it with zero for both
        // config arguments.
        RateThisApp.onStart(this);
        RateThisApp.Config config = new RateThisApp.Config(0, 0);
        RateThisApp.init(config);

        // Keeps the display on while this activity's window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initTime = new java.util.Date().getTime();
    }

    @Override
    protected void onResume() {
        super.onResume();

        initTime = new java.util.Date().getTime();

        // Resuming can bring the bars back, so the same flags as onCreate are set again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            getWindow().getDecorView().setSystemUiVisibility(UI_OPTIONS);
        }
        else
        {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        Log.d("Monster","On Activity Result - Request code: " + requestCode + "Result code" + resultCode);

        // Every result is passed on, whatever its request or result code, and the data intent may
        // be null.
        InAppPurchaseHelper.onPurchaseFinished(data);
    }

    /**
     * Logs the per-app memory class in megabytes, but the returned value is fixed at 0.5 whatever
     * that class is.
     */
    public static float profileDeviceJNI(){
        ActivityManager activityManager = (ActivityManager)thisActivity.getSystemService(ACTIVITY_SERVICE);

        Log.d("max ram per app", "Value:" + activityManager.getMemoryClass());
        return 0.5f;
    }

    /**
     * Opens the settings screen on top of this activity; the dashboard helper below works the same
     * way.
     */
    public static void navigateToSettingsJNI() {
       Intent i = new Intent(thisActivity, SettingsActivity.class);
       thisActivity.startActivity(i);
    }

    public static void navigateToDashboardJNI() {
       Intent i = new Intent(thisActivity, DashboardActivity.class);
       thisActivity.startActivity(i);
    }

    /**
     * The string is parsed as given, and whichever app handles ACTION_VIEW for that URI opens it.
     */
    public static void navigateToURLJNI(String urlStringToNavigate) {
       Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStringToNavigate));
       thisActivity.startActivity(i);
    }

    public static boolean isInternetAvailableJNI() {
        ConnectivityManager connectivityManager = (ConnectivityManager)thisActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // False when there is no active network, since getActiveNetworkInfo then returns null, or
        // when that network is not yet connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static String getLocalizedTextJNI(final String textTagName)
    {

        String returnString = "dummy";
        Resources resources = thisActivity.getResources();
        // getIdentifier returns 0 when no string resource has this name, so the result then stays
        // "dummy"; for example an unknown tag yields "dummy".
        int stringId = resources.getIdentifier(textTagName, "string", thisActivity.getApplicationContext().getPackageName());
        if (stringId != 0)
        {
            returnString = resources.getString(stringId);
        }

        return returnString;
    }

    public static String getLocaleJNI(){

        // Only the language code, such as "en" or "es", without the country.
        return Locale.getDefault().getLanguage();
    }

    public static String getRateURLJNI(){

        // Store page address built from this app's package name; the next method builds a second
        // store address the same way.
        return "https://play.google.com/store/apps/details?id=" + thisActivity.getPackageName();
    }

    public static String getRateURLAmazonJNI(){

        return "http://www.amazon.com/gp/mas/dl/android?p=" + thisActivity.getPackageName();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {

         super.onRequestPermissionsResult(requestCode, permissions, grantResults);
          // Only request code 0, the code the photo dialogs use, is handled, and only the first
          // result is checked since a single permission is requested.
          if ( grantResults != null && grantResults.length != 0 ) {
            if (requestCode == 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                  // Uses the path stored by the last savePhotoToGalleryJNI call, because the grant
                  // arrives asynchronously.
                  thisActivity.saveToPhotoGalleryImplementation(photoNameRef);
                }
            }
        }
    }

    public static void savePhotoToGalleryJNI(final String photoNameRef){
        // Stored first so the permission callback can finish the save once access is granted.
        thisActivity.photoNameRef = photoNameRef;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean isPermissionGranted = thisActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

            SharedPreferences pref = thisActivity.getSharedPreferences("configuration", MODE_PRIVATE);

            // True until the first-time branch clears it; commit writes it before the dialog
            // appears, so dismissing that dialog still sends later calls to the rationale branch.
            boolean firstTime = pref.getBoolean("firstTime", true);

             if(isPermissionGranted) {
                  thisActivity.saveToPhotoGalleryImplementation(photoNameRef);
             }
             else if (firstTime) {
                 SharedPreferences.Editor ed = pref.edit();
                 ed.putBoolean("firstTime", false);
                 ed.commit();
                 // The dialog is built on the UI thread; the calling thread only schedules it.
                 thisActivity.runOnUiThread(new Runnable() {
                   public void run() {

                     AlertDialog.Builder builder = new AlertDialog.Builder(thisActivity);
                     builder.setCancelable(true);
                     builder.setTitle(R.string.photoTitle);
                     builder.setMessage(R.string.photoText);
                     // Only the positive button asks for the permission; cancelling the dialog
                     // requests nothing and saves nothing.
                     builder.setPositiveButton(android.R.string.yes,
                         new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int which) {
                             thisActivity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                           }
                         });
                     builder.create().show();
                   }
                 });
            } else if (!photoNameRef.isEmpty()) {
                 if(ActivityCompat.shouldShowRequestPermissionRationale(thisActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                     thisActivity.runOnUiThread(new Runnable() {
                       public void run() {

                         AlertDialog.Builder builder = new AlertDialog.Builder(thisActivity);
                         builder.setCancelable(true);
                         builder.setTitle(R.string.photoTitle);
                         builder.setMessage(R.string.photoText);
                         builder.setPositiveButton(android.R.string.yes,
                             new DialogInterface.OnClickListener() {
                               public void onClick(DialogInterface dialog, int which) {
                                 thisActivity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                               }
                             });
                         builder.create().show();
                       }
                     });
                 }
            }
        } else {
            // Before Android 6.0 storage permission is granted at install time, so the save runs
            // directly.
            thisActivity.saveToPhotoGalleryImplementation(photoNameRef);
        }
    }

    void saveToPhotoGalleryImplementation(String photoNameRef){

        File imageFile = new File(photoNameRef);

        // Nothing is saved when the path does not name an existing file.
        if(imageFile.exists()){
            File sd = Environment.getExternalStorageDirectory();
            // The folder is created only when external storage is present; the insert below runs
            // even when it is absent.
            if (sd != null) {
              File pictureDirectory = new File(sd, "DCIM/Camera");
              if (!pictureDirectory.exists()) {
                      pictureDirectory.mkdirs();
              }
              }

               Bitmap bitmap = BitmapFactory.decodeFile(photoNameRef);
               // The decoded bitmap goes into the media store with an empty title and description.
               MediaStore.Images.Media.insertImage(thisActivity.getContentResolver(), bitmap, "" , "");

              // Also asks the media scanner to index the original file at its own path.
              Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
              Uri contentUri = Uri.fromFile(imageFile);
              mediaScanIntent.setData(contentUri);
              thisActivity.sendBroadcast(mediaScanIntent);
            }
    }

    public static void trackEventGAJNI(final String category, final String event, final String label){

    }

    public static void trackScreenGAJNI(final String subject){

    }

    public static void hideBlackScreenSettings(){
        Log.d("test", "test");
        // Sent through the app-local broadcast manager, so only receivers registered with it for
        // the "restoreComplete" action get it.
        Intent intent = new Intent("restoreComplete");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    /**
     * Sticky immersive full screen with a stable, full-screen layout; used from KitKat on, while
     * older versions use these flags without the immersive one.
     */
    private static final int UI_OPTIONS =
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

    public static void populateHashMapJNI(String key, String data) throws JSONException {

    }

    public static void populateHashMapJNI(String key, long data) throws JSONException {

    }
    
    public static void populateJSONObjectJNI(String key, int data) throws JSONException {
     
    }
    public static void populateJSONObjectJNI(String key, long data) throws JSONException {
       
    }
    
    public static void populateJSONObjectJNI(String key, boolean data) throws JSONException {
        
    }
    public static void populateJSONObjectJNI(String key, float data) throws JSONException {
        
    }
    
    public static void populateJSONObjectJNI(String key, String data) throws JSONException {
        
    }
   
    public static void registerSuperPropertiesJNI() throws JSONException {
        
    }
    public static void registerSuperPropertiesLongJNI() throws JSONException {
       
    }
    public static void sendEventToMixPanelJNI(String eventName) throws JSONException {
        
    }
    public static void setPeoplePropertiesJNI() throws JSONException {
        
    }
    public static void setPeoplePropertiesLongJNI() throws JSONException {
        
    }
        
    public static void trackMixPanelEventJNI(String eventName) throws JSONException {
   
    }
     /**
      * Returns a fixed platform tag.
      */
     public static String  getPlatformType() {
        return "android";
    }
    public static void trackMixPanelEventLongJNI(String eventName) throws JSONException {
    
    }

}
