/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity. The engine (its GL view and the game's
 * native library) is not rebuilt here: this is a plain activity that only keeps the running engine
 * activity for the static getContext().
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {
    private static Context sContext = null;

    public static Context getContext() {
        return sContext;
    }

    /**
     * Only stores the context; the engine's onCreate also builds its GL view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
    }
}
