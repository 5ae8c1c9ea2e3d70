/*
 * Robolectric tests for AdjustManager that swap the Adjust SDK's package handler for a proxy which
 * records every call in a shared list. Each test then polls that list for the entry it expects.
 * The search starts at the index in from, so entries from earlier tests are not matched. The app
 * under test is TestGlobalApplication, whose startup wires the singleton, context and Adjust
 * before the tests run.
 */
package app.tracking;

import static org.junit.Assert.*;

import android.app.Activity;
import com.adjust.sdk.*;
import comcc.script.javafun.*;
import java.lang.reflect.Proxy;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdjustManagerTest {

    // The SDK's calls to its package handler: each package, or the call's name.
    static final List<Object> sent = new CopyOnWriteArrayList<>();

    /**
     * JUnit makes a fresh instance per test, so this captures the list length when the test
     * begins.
     */
    int from = sent.size();

    @BeforeClass
    public static void setTokenAndRecorder() {
        // Set by reflection once per class, before any tracking call.
        ReflectionHelpers.setStaticField(AdjustManager.class, "appToken", "abcdefabcdef");
        AdjustFactory.setPackageHandler((IPackageHandler) Proxy.newProxyInstance(
                IPackageHandler.class.getClassLoader(), new Class<?>[] {IPackageHandler.class},
                (proxy, method, args) -> {
                    // addPackage records its package argument, and every other handler call
                    // records its method name.
                    sent.add(method.getName().equals("addPackage") ? args[0] : method.getName());
                    return null;
                }));
    }

    int await(Predicate<Object> wanted) throws Exception {
        // Polls up to 100 times, 100 ms apart, so about ten seconds, because the SDK delivers
        // packages asynchronously.
        for (int tries = 0; tries < 100; tries++, Thread.sleep(100)) {
            for (int i = from; i < sent.size(); i++) {
                if (wanted.test(sent.get(i))) return i;
            }
        }
        throw new AssertionError();
    }

    Map<String, String> firstEvent() throws Exception {
        // Waits for the first EVENT package recorded since from, then returns its parameters.
        return ((ActivityPackage) sent.get(await(o -> o instanceof ActivityPackage p
                && p.getActivityKind() == ActivityKind.EVENT))).getParameters();
    }

    @Test
    public void startsTheAppFromTheManifest() {
        assertSame(TestGlobalApplication.class, RuntimeEnvironment.getApplication().getClass());
        assertSame(RuntimeEnvironment.getApplication(), GlobalApplication.getInstance());
        assertSame(GlobalApplication.getInstance(), ContextHolder.context);
    }

    @Test
    public void forwardsResumeAndPauseToAdjust() throws Exception {
        var activity = Robolectric.buildActivity(Activity.class).setup();
        // Moves from to the resume entry, so the pause search only matches entries after it.
        from = await("resumeSending"::equals);
        activity.pause();
        await("pauseSending"::equals);
    }

    @Test
    public void tracksCustomEventWithCallbackId() throws Exception {
        AdjustManager.trackCustomEvent("custom", "callback-1");
        var parameters = firstEvent();
        assertEquals("custom", parameters.get("event_token"));
        assertEquals("callback-1", parameters.get("event_callback_id"));
    }

    @Test
    public void tracksAdRevenue() throws Exception {
        AdjustManager.trackAdRevenue("revenue", 3, "USD");
        var parameters = firstEvent();
        // An amount of 3 is sent as the text "3.00000", with five decimal places.
        assertEquals("3.00000", parameters.get("revenue"));
        assertEquals("USD", parameters.get("currency"));
    }

    @Test
    public void tracksPlainEventAndDropsEmptyTag() throws Exception {
        // The empty tag records no event, so the first event found is "plain".
        AdjustManager.trackEvent("");
        AdjustManager.trackEvent("plain");
        assertEquals("plain", firstEvent().get("event_token"));
    }

    @Test
    public void givesInfoUrlAndChannelCode() {
        assertEquals("https://info.example/info/get?pkg=FOAT", AdjustManager.getInfoUrl());
        assertEquals("FOAT", AdjustManager.getChannelCode());
    }
}
