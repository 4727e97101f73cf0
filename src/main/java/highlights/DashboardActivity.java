/*
 * Displays the dashboard layout and nothing more; it reads no intent extras and keeps no state, so
 * every launch shows the same screen.
 */
package highlights;

import android.app.Activity;
import android.os.Bundle;

import com.highlights.apps.highlightsmonsterday.mx.R;

/** The dashboard screen that the game opens; it shows its title. */
public class DashboardActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
    }
}
