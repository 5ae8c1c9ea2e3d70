/*
 * Static slot holding the application Context, filled during app startup.
 */
package app.tracking;

import android.content.Context;

public class ContextHolder {

    public static Context context;
}
