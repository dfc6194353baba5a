/*
 * Sets up one signed-in user for each of the find client's screen tests, then offers helpers that
 * open the main screen and run the main looper until a condition holds. The constructor must run
 * first in each test. It resets process-wide state, adds the user to the account service and signs
 * in through LoginController on a blocking coroutine. Only after that does it start the find
 * service, which is given the account service's phoneOf lookup. openMainScreen, pushTurnsUntil and
 * waitFor all drive the one shared main looper, so conditions are checked on the thread that
 * updates the views.
 */
package com.meizu.flyme.find;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.meizu.flyme.find.pushmonitor.LooperPushService;
import com.meizu.flyme.find.pushmonitor.PushObserverManager;
import com.meizu.flyme.find.ui.PhoneFinderActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import account.login2.AccountSession;
import account.login2.LoginController;
import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import standin.AccountService;
import standin.FindService;

/**
 * A signed-in user with the stand-ins up, for the find client's screens: the account service knows
 * the user, who signs in through the account module; the find service starts with no device.
 */
public class FindTestSupport {
    public static final String PHONE = "13800138000";
    public static final String PASSWORD = "secret-1";

    public final Application app = RuntimeEnvironment.getApplication();
    public final AccountService accounts;
    public final FindService find;
    public final String token;

    public FindTestSupport() throws Exception {
        freshProcess();
        accounts = AccountService.start("find-client:find-secret");
        accounts.reset();
        accounts.addUser(PHONE, PASSWORD);
        // Logs out and finishes the push observers left by earlier tests in this JVM before the
        // new sign-in.
        AccountManager.getInstance(app).logout(app);
        PushObserverManager.getInstance().finishAll();
        // runBlocking waits on this thread for the suspending loginToPassword. In the returned
        // Pair, the first value is a status code; the second serves as the failure message and, on
        // 200, as the token.
        Pair<Integer, String> signIn = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> LoginController.INSTANCE.loginToPassword(app, PHONE, PASSWORD, continuation));
        assertTrue(signIn.getSecond(), signIn.getFirst() == 200);
        token = signIn.getSecond();
        // Started after sign-in, with the account service's phoneOf lookup, which ties it to the
        // user added above.
        find = FindService.start(accounts::phoneOf);
    }

    /**
     * Each test stands for a new start of the app's process, which the tests' one JVM is not: the
     * process-wide state that a phone's process starts without goes (an exit's stop of the push
     * loop, the local broadcasts' receivers of earlier tests' screens, the account's session).
     */
    private static void freshProcess() throws Exception {
        AccountSession.clear();
        // Reflection resets the static flag behind an earlier exit's stop, so the push loop can
        // run again in this test.
        Field stopRequested = LooperPushService.class.getDeclaredField("stopRequested");
        stopRequested.setAccessible(true);
        stopRequested.set(null, false);
        // Nulling LocalBroadcastManager's singleton field drops every receiver that earlier tests'
        // screens registered; the next getInstance builds a fresh manager.
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
    }

    public static JSONObject device(String id, String name, boolean online) throws Exception {
        // The IMEI and serial are derived from the id, so the same id always yields the same
        // values; for example, "dev-1" gets the serial "SN-dev-1". "os" holds the online flag, and
        // power is fixed at 80.
        return new JSONObject().put("device", id).put("name", name).put("imei", "86" + id.hashCode())
                .put("sn", "SN-" + id).put("os", online).put("power", 80).put("maptype", "baidu");
    }

    /** The main screen as the launcher opens it, once its first request has been sent. */
    public PhoneFinderActivity openMainScreen() {
        // The flags match a launcher start; setup() runs the activity through create, start and
        // resume, up to a visible window.
        Intent intent = new Intent(app, PhoneFinderActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PhoneFinderActivity activity = Robolectric.buildActivity(PhoneFinderActivity.class, intent).setup().get();
        // 300 ms of main-looper time lets the posts that creation and resume delayed by up to that
        // much run, including the sending of the first request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return activity;
    }

    /**
     * Turns of the push loop (as its 5 s timer runs them), until the condition holds: a device's
     * answer reaches the screen on the first turn after its observer is registered.
     */
    public static void pushTurnsUntil(BooleanSupplier condition) throws InterruptedException {
        // Each check first fires one push turn by hand instead of waiting on the loop's timer,
        // then tests the condition after that turn's answers.
        waitFor(() -> {
            PushObserverManager.getInstance().notifyObservers();
            return condition.getAsBoolean();
        });
    }

    /** Runs the main looper until the condition holds (the services answer on other threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 1500 tries with 20 ms sleeps bound the wait to about 30 s plus idling time. Idling
        // before each check runs what the service threads posted to the main looper, and the sleep
        // gives those threads time between checks.
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
