/*
 * Static helpers around the Adjust SDK. initAdjust starts the SDK in the production environment
 * with the stored app token and the context in ContextHolder, then registers lifecycle callbacks
 * on the global application that forward every activity resume and pause to Adjust. The tracking
 * methods each build an AdjustEvent from a caller-supplied token and send it.
 */
package app.tracking;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;

import comcc.script.javafun.GlobalApplication;

/**
 * Adjust 追踪器
 *
 */
public abstract class AdjustManager {

    private static String appToken = "YOUR_ADJUST_APP_TOKEN";

    /**
     * Shared by getInfoUrl and getChannelCode, so both report the same channel.
     */
    private static String channelCode = "FOAT";

    /**
     * 追踪自定义事件
     */
    public static void trackCustomEvent(final String eventTag, final String callbackTag) {
        Log.i("CustomEvent ", "key:" + eventTag);

        // be used for tracking of additional events provided by Adjust after their creation on the Adjust
        AdjustEvent adjustEvent = new AdjustEvent(eventTag);

        // Attaches the caller's tag as the event's callback id, alongside the event token.
        adjustEvent.setCallbackId(callbackTag);

        Adjust.trackEvent(adjustEvent);
    }

    /**
     * 追踪广告付费事件
     */
    public static void trackAdRevenue(final String eventTag, final int num, final String currency) {
        Log.i("Ad_Revenue ", "key:" + eventTag + ", num: " + num + ", cy: " + currency);
        AdjustEvent adjustEvent = new AdjustEvent(eventTag);
        // The int amount widens to a double, so num 3 with "USD" records a revenue of 3.0 USD.
        adjustEvent.setRevenue(num, currency);

        Adjust.trackEvent(adjustEvent);
    }

    /**
     * 获取渠道跳转信息
     *
     */
    public static String getInfoUrl() {
        // With the channel code "FOAT", this returns the base URL ending in ?pkg=FOAT.
        return "https://info.example/info/get?pkg=" + channelCode;
    }

    /**
     * 初始化 - Adjust
     */
    public static void initAdjust() {
        Log.i("AdjustMrg ", "Adjust_AppToken\uff1a" + appToken);

        // Reads ContextHolder.context, which must already be set when this runs.
        AdjustConfig adjustConfig = new AdjustConfig(ContextHolder.context, appToken, AdjustConfig.ENVIRONMENT_PRODUCTION);

        Adjust.onCreate(adjustConfig);

        // registerActivityLifecycleCallbacks
        GlobalApplication.getInstance().registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());

        adjustConfig.setLogLevel(LogLevel.WARN);
    }

    /**
     * Sends the event with no callback id and no revenue.
     */
    public static void trackEvent(final String event) {
        AdjustEvent adjustEvent = new AdjustEvent(event);
        Adjust.trackEvent(adjustEvent);
    }

    public static String getChannelCode() {
        return channelCode;
    }

    /**
     * Only resume and pause do anything; they keep Adjust told whether an activity is in the
     * foreground.
     */
    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivityResumed(Activity activity) {
            Log.i("AdjustMrg ", "onActivityResumed");

            Adjust.onResume();
        }
        @Override public void onActivityPaused(Activity activity) {
            Log.i("AdjustMrg ", "onActivityPaused");

            Adjust.onPause();
        }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
        @Override public void onActivityDestroyed(Activity activity) { }
    }
}
