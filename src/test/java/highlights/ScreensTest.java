/*
 * Checks that the settings and dashboard screens open from AppActivity's static navigation calls
 * and work as expected. AppActivity's native restore is replaced by a shadow that counts its
 * calls. The game activity is built fresh before each test. openStartedScreen takes the intent the
 * game started, checks its target class, and builds that screen from it.
 */
package highlights;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.highlights.apps.highlightsmonsterday.mx.R;

import cocos2dx.cpp.AppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** The game opens these screens through AppActivity's *JNI methods; the shadow plays its native restore(). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "cocos2dx.cpp", shadows = ScreensTest.ShadowAppActivity.class)
public class ScreensTest {
    @Implements(AppActivity.class)
    public static class ShadowAppActivity extends ShadowActivity {
        /**
         * Static, so it outlives each test; startGame sets it back to 0.
         */
        static int restores;

        @Implementation
        protected static void restore() {
            restores++;
        }
    }

    private AppActivity game;

    @Before
    public void startGame() {
        // Reset before the activity is built, so restores from earlier tests don't count.
        ShadowAppActivity.restores = 0;
        game = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void settingsRestoresPurchasesBehindBlackScreen() {
        AppActivity.navigateToSettingsJNI();
        SettingsActivity settings = openStartedScreen(SettingsActivity.class);
        Button restore = settings.findViewById(R.id.restoreButton);
        View blackScreen = settings.findViewById(R.id.blackScreen);
        assertEquals(View.VISIBLE, restore.getVisibility());
        assertEquals(settings.getString(R.string.restore_purchases), restore.getText().toString());
        assertEquals(View.GONE, blackScreen.getVisibility());

        // The click must both show the black screen and reach the shadowed restore exactly once.
        restore.performClick();
        assertEquals(View.VISIBLE, blackScreen.getVisibility());
        assertEquals(1, ShadowAppActivity.restores);

        AppActivity.hideBlackScreenSettings();
        // The hide arrives through queued main-thread work, so the looper is idled before
        // checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, blackScreen.getVisibility());
    }

    @Test
    public void dashboardShowsItsTitle() {
        AppActivity.navigateToDashboardJNI();
        DashboardActivity dashboard = openStartedScreen(DashboardActivity.class);
        ViewGroup content = dashboard.findViewById(android.R.id.content);
        // Expects the title text as the first child of the content frame.
        assertEquals(dashboard.getString(R.string.dashboard_title),
                ((TextView) content.getChildAt(0)).getText().toString());
    }

    /** Android opens the screen from the intent that the game's activity started. */
    private <T extends Activity> T openStartedScreen(Class<T> screen) {
        Intent started = shadowOf(game).getNextStartedActivity();
        // Compared by class name, so a started intent for any other screen fails here before that
        // screen is built.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }
}
