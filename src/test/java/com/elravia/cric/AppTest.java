/*
 * Base for the app's Robolectric tests. Before each test it copies stubs/webservices.json to a
 * temporary file, serves it with WebServicesStub and routes the JVM's plain HTTP through the stub
 * as a proxy; it also grants the phone-state and accounts permissions and sets the device id to
 * REGISTERED. Tests then launch activities and wait with waitUntil, nextStarted or waitForToast,
 * which pump the main looper while background threads run. editData rewrites the copy between
 * requests, and asked checks the addresses the stub recorded. After each test the polling thread
 * is interrupted, the stub stopped and the copy deleted.
 */
package com.elravia.cric;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.WebServicesStub;

/** Runs the app on Robolectric against the web services' stand-in, reached through the proxy. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String REGISTERED = "356938035643809";
    protected static final String NEW_DEVICE = "490154203237518";

    protected Application app;
    protected WebServicesStub stub;
    private Path data;

    @Before
    public void startStub() throws Exception {
        app = RuntimeEnvironment.getApplication();
        data = Files.createTempFile("webservices", ".json");
        // REPLACE_EXISTING is needed because createTempFile has already made the file, so a plain
        // copy would throw FileAlreadyExistsException. Working on a copy keeps one test's edits
        // out of the next.
        Files.copy(Paths.get("stubs/webservices.json"), data, StandardCopyOption.REPLACE_EXISTING);
        stub = new WebServicesStub(data);
        System.setProperty("http.proxyHost", "127.0.0.1");
        // start returns the stub's port. With that port as the HTTP proxy, every http request the
        // app makes reaches the stub, whatever host its URL names.
        System.setProperty("http.proxyPort", String.valueOf(stub.start()));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.GET_ACCOUNTS);
        setDevice(REGISTERED);
    }

    @After
    public void stopStub() throws Exception {
        // MainFrame's poll thread runs until interrupted
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement frame : thread.getStackTrace()) {
                // A thread is interrupted when any frame of its stack belongs to a class whose
                // name ends in $CountDownRunner2, so it is found without holding a reference to
                // it.
                if (frame.getClassName().endsWith("$CountDownRunner2")) {
                    thread.interrupt();
                }
            }
        }
        stub.stop();
        Files.delete(data);
    }

    protected void setDevice(String id) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(id);
    }

    protected void offline() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Network types 0 and 1 are TYPE_MOBILE and TYPE_WIFI, and both are marked disconnected.
        shadowOf(connectivity.getNetworkInfo(0)).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        shadowOf(connectivity.getNetworkInfo(1)).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
    }

    /** A device without a mobile radio, such as a Wi-Fi-only tablet; connected decides its Wi-Fi. */
    protected void wifiOnly(boolean connected) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity.getNetworkInfo(1)).setConnectionStatus(
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        // With the mobile entry removed, getNetworkInfo(TYPE_MOBILE) gives null, as on a device
        // with no radio.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
    }

    /** The user has not allowed the app to read the phone's state, so the device id can't be read. */
    protected void denyPhoneState() {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
    }

    protected interface DataEdit {
        void apply(JSONObject data) throws Exception;
    }

    /** Changes the stub's data file, which it reads on every request. */
    protected void editData(DataEdit edit) throws Exception {
        JSONObject json = new JSONObject(new String(Files.readAllBytes(data), "UTF-8"));
        edit.apply(json);
        // The edited JSON replaces the copy as a whole, so the change applies from the stub's next
        // request without restarting it.
        Files.write(data, json.toString().getBytes("UTF-8"));
    }

    protected <T extends Activity> T launch(Class<T> activity) {
        return launch(activity, new Intent(app, activity));
    }

    protected <T extends Activity> T launch(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** Runs the main looper until the condition holds, while the app's background work goes on. */
    protected void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        // Each round advances the main looper by 10 ms of simulated time and sleeps 10 ms of real
        // time, so network threads can post their results. The loop gives up after 10 real
        // seconds, and the final check then fails with timed out.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Waits for the next activity the app starts and returns its class name. */
    protected String nextStarted() throws InterruptedException {
        // peek leaves the intent queued while waiting; getNextStartedActivity then removes it, so
        // the next call waits for a later start.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    protected String waitForToast(String text) throws InterruptedException {
        waitUntil(() -> ShadowToast.showedToast(text));
        return text;
    }

    protected boolean asked(String request) {
        // Matches on a substring of each recorded request address, so a path with its query, such
        // as dashboard.php?mid=101, is enough.
        return stub.requests().stream().anyMatch(uri -> uri.contains(request));
    }
}
