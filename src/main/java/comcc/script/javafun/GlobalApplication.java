/*
 * Application subclass that, on startup, publishes itself as a static singleton and as the shared
 * ContextHolder context, then initialises Adjust tracking.
 */
package comcc.script.javafun;

import android.app.Application;

import app.tracking.AdjustManager;
import app.tracking.ContextHolder;

public class GlobalApplication extends Application {

    /**
     * Stays null until onCreate has run.
     */
    private static GlobalApplication instance;

    public static GlobalApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ContextHolder.context = this;
        AdjustManager.initAdjust();
    }
}
