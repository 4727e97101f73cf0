/*
 * Runs AppActivity under Robolectric and calls its static *JNI methods as the native game would.
 * The tests cover screen mode, purchase results, device queries, localized texts, store links, and
 * saving a photo to the gallery under the storage permission. Each test gets a fresh activity from
 * startGame, and the static methods are called without passing it. Photo tests write a small PNG
 * to the cache dir. A save is proven by a MediaStore insert plus a media scan broadcast; a skipped
 * save leaves both empty.
 */
package cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;

import com.highlights.apps.highlightsmonsterday.mx.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Plays the game's native code, which calls AppActivity's static *JNI methods. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * The tests compare the whole decor visibility value against this, so one extra or missing
     * flag fails them.
     */
    private static final int FULL_SCREEN = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void startGame() {
        // setup() runs create, start, postCreate, resume and visible, so the window and screen
        // flags are already applied when a test begins.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void appStartsMarketingCloudThroughCustomApplication() {
        // The manifest's application class must be in use, and its first log under this tag must
        // contain the configured application id text.
        assertTrue(RuntimeEnvironment.getApplication() instanceof CustomApplication);
        assertTrue(ShadowLog.getLogsForTag("dav salesforce").get(0).msg.contains("YOUR_MC_APPLICATION_ID"));
    }

    @Test
    public void gameScreenStaysFullScreenLandscape() {
        View decor = activity.getWindow().getDecorView();
        assertEquals(FULL_SCREEN, decor.getSystemUiVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        // Clearing the flags and dispatching the change event must bring every flag back.
        decor.setSystemUiVisibility(0);
        decor.dispatchSystemUiVisibilityChanged(0);
        assertEquals(FULL_SCREEN, decor.getSystemUiVisibility());

        // Clearing without an event must still be undone by a pause and resume.
        decor.setSystemUiVisibility(0);
        controller.pause().resume();
        assertEquals(FULL_SCREEN, decor.getSystemUiVisibility());
    }

    @Test
    public void purchaseResultsReachInAppPurchaseHelper() {
        SharedPreferences purchases = activity.getSharedPreferences("purchases", Context.MODE_PRIVATE);
        // Null data, data without RESPONSE_CODE, and a cancel (code 1) must all store nothing,
        // even though the cancel carries valid purchase data.
        activity.onActivityResult(7, 0, null);
        activity.onActivityResult(7, 0, new Intent());
        activity.onActivityResult(7, 0, new Intent().putExtra("RESPONSE_CODE", 1)
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"cancelled.pack\"}"));
        assertTrue(purchases.getAll().isEmpty());

        // Only code 0 writes, giving exactly one key, "full.version", set to true.
        activity.onActivityResult(7, -1, new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"full.version\"}"));
        assertEquals(1, purchases.getAll().size());
        assertTrue(purchases.getBoolean("full.version", false));
    }

    @Test
    public void profileLogsMemoryClass() {
        // Expects 0.5 for the memory class Robolectric reports, and exactly one log line under its
        // tag.
        assertEquals(0.5f, AppActivity.profileDeviceJNI(), 0f);
        assertEquals(1, ShadowLog.getLogsForTag("max ram per app").size());
    }

    @Test
    public void urlOpensInViewIntent() {
        AppActivity.navigateToURLJNI("https://example.com/monsters");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://example.com/monsters"), started.getData());
    }

    @Test
    public void internetCheckFollowsActiveNetwork() {
        // Robolectric starts with a connected active network; removing it must turn the check
        // false.
        assertTrue(AppActivity.isInternetAvailableJNI());
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        assertFalse(AppActivity.isInternetAvailableJNI());
    }

    @Test
    public void textsLanguageAndStoreLinks() {
        // A known key returns that string resource, and an unknown key returns "dummy" rather than
        // null.
        assertEquals(activity.getString(R.string.photoTitle), AppActivity.getLocalizedTextJNI("photoTitle"));
        assertEquals("dummy", AppActivity.getLocalizedTextJNI("noSuchText"));

        // Locale.FRANCE must yield only its language code, "fr", with no country part.
        Locale.setDefault(Locale.FRANCE);
        assertEquals("fr", AppActivity.getLocaleJNI());
        assertEquals("android", AppActivity.getPlatformType());

        // Both store links must end with the app's package name, as the Play ?id= and the Amazon
        // ?p= parameter.
        assertTrue(AppActivity.getRateURLJNI().endsWith("?id=com.highlights.apps.highlightsmonsterday.mx"));
        assertTrue(AppActivity.getRateURLAmazonJNI().endsWith("?p=com.highlights.apps.highlightsmonsterday.mx"));
    }

    @Test
    public void photoIsSavedWhenStorageIsGranted() throws Exception {
        // Granted before the call, so the save runs at once with no dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        File photo = writePhoto();
        AppActivity.savePhotoToGalleryJNI(photo.getPath());
        assertPhotoSaved(photo);
    }

    @Test
    public void firstSaveExplainsThenRequestsStorage() throws Exception {
        File photo = writePhoto();
        AppActivity.savePhotoToGalleryJNI(photo.getPath());
        // Runs queued main-thread work so the explanation dialog can appear.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.photoText), shadowOf(dialog).getMessage().toString());
        // Nothing may be inserted while the permission is still missing.
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button must request the permission with request code 0, which the grant
        // below answers.
        assertEquals(0, shadowOf(activity).getLastRequestedPermission().requestCode);

        // A grant for code 0 must complete the pending save of this same photo.
        activity.onRequestPermissionsResult(0, new String[] {STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertPhotoSaved(photo);
    }

    @Test
    public void saveAfterDenialExplainsAgainThenRequestsStorage() throws Exception {
        File photo = writePhoto();
        AppActivity.savePhotoToGalleryJNI(photo.getPath());
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        activity.onRequestPermissionsResult(0, new String[] {STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});
        // After the denial, the rationale flag sends the next save down the explain-again path.
        // The reset makes getLatestAlertDialog return only the new dialog.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        ShadowAlertDialog.reset();

        AppActivity.savePhotoToGalleryJNI(photo.getPath());
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The second request is never answered, so nothing may be inserted.
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void missingPhotoIsNotSaved() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // A path with no file behind it must neither insert nor broadcast, even with the
        // permission granted.
        AppActivity.savePhotoToGalleryJNI(new File(activity.getCacheDir(), "none.png").getPath());
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
    }

    private File writePhoto() throws Exception {
        File photo = new File(activity.getCacheDir(), "monster.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 4x4 bitmap compressed as PNG gives a real image file for the save to read; the
            // quality 100 has no effect on PNG.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo;
    }

    private void assertPhotoSaved(File photo) {
        // Checks only the first insert and the first broadcast. The image must go to the external
        // images table, and the scan must name the original file.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getUri());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, broadcasts.get(0).getAction());
        assertEquals(Uri.fromFile(photo), broadcasts.get(0).getData());
    }
}
