/*
 * Starts the app as a device launcher would. The package manager supplies the launch intent, whose
 * component class is loaded by name and built through setup. The application class, activity
 * class, requested orientation, and window and system UI flags (in hex) are then printed. It
 * asserts nothing, so it fails only on an exception.
 */
package cocos2dx.cpp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: Robolectric, the Android host here, creates the application that the manifest names
 * and launches its launcher activity as Android does, then this prints what came up. Not part of
 * the default test run: mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // This is null if the manifest declares no launcher activity, and the next line then
        // throws a NullPointerException.
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // asSubclass throws ClassCastException if the named component is not an Activity.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        System.out.println("Application: " + application.getClass().getName());
        System.out.println("Activity: " + activity.getClass().getName() + ", resumed");
        System.out.println("Orientation: " + activity.getRequestedOrientation()
                + ", window flags: 0x" + Integer.toHexString(activity.getWindow().getAttributes().flags)
                + ", system UI flags: 0x" + Integer.toHexString(activity.getWindow().getDecorView().getSystemUiVisibility()));
    }
}
