/*
 * Lets the player restore purchases from a settings screen. The black screen covers the screen
 * from the button click until the native side reports completion. The receiver is live only
 * between onCreate and onDestroy, so a completion broadcast sent after this screen closes changes
 * nothing.
 */
package highlights;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.highlights.apps.highlightsmonsterday.mx.R;

import cocos2dx.cpp.AppActivity;

/**
 * Restore purchases: the button shows the black screen and asks the native side to restore; its
 * "restoreComplete" broadcast (AppActivity.hideBlackScreenSettings) hides it again.
 */
public class SettingsActivity extends Activity {
    private View blackScreen;

    /**
     * LocalBroadcastManager delivers this on the main thread. It only hides the view, so a
     * repeated broadcast leaves the screen hidden.
     */
    private final BroadcastReceiver restoreCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            blackScreen.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        blackScreen = findViewById(R.id.blackScreen);

        findViewById(R.id.restoreButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown before the restore call, so the screen is covered for as long as the
                // native restore is running.
                blackScreen.setVisibility(View.VISIBLE);
                AppActivity.restoreOnCocosActivity();
            }
        });

        // Registered only after blackScreen is found, so onReceive never sees a null view.
        LocalBroadcastManager.getInstance(this).registerReceiver(restoreCompleteReceiver,
                new IntentFilter("restoreComplete"));
    }

    @Override
    protected void onDestroy() {
        // Without this the manager would keep holding the receiver, and through it this destroyed
        // activity and its views.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(restoreCompleteReceiver);
        super.onDestroy();
    }
}
