/*
 * Test application that grants INTERNET, then runs the normal startup.
 */
package comcc.script.javafun;

import android.Manifest;
import org.robolectric.Shadows;

/** Robolectric starts this for the manifest's app, with INTERNET granted. */
public class TestGlobalApplication extends GlobalApplication {

    @Override
    public void onCreate() {
        // Granted before super.onCreate, so the permission exists when initAdjust runs.
        Shadows.shadowOf(this).grantPermissions(Manifest.permission.INTERNET);
        super.onCreate();
    }
}
