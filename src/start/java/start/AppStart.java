/*
 * The start: does the Android host's part, on Robolectric. It starts the web services' stand-in
 * (stubs/) and points the JVM's HTTP proxy at it, gives the device an id (-Dimei=...), launches
 * the launcher activity, SplashScreen, then each activity that the app's intents name, as Android
 * would, and prints what each screen shows and every toast.
 *   mvn -q test -Dtest=AppStart -Dimei=356938035643809
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elravia.cric.SplashScreen;

import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.WebServicesStub;

@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private int toastsShown;

    @Test
    public void start() throws Exception {
        WebServicesStub stub = new WebServicesStub(Paths.get("stubs/webservices.json"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(stub.start()));
        Application app = RuntimeEnvironment.getApplication();
        // as if the user had allowed the app's permissions before
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.GET_ACCOUNTS);
        String imei = System.getProperty("imei", "490154203237518");
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
        System.out.println("device id " + imei);

        Intent next = new Intent(app, SplashScreen.class);
        while (next != null) {
            Activity screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            next = runUntilNextStart(app);
            System.out.println("== " + screen.getClass().getSimpleName() + " ==");
            show(screen.getWindow().getDecorView(), "  ");
        }
        stub.stop();
    }

    /** Runs the app for up to 5 seconds, printing its toasts; returns the next activity it starts. */
    private Intent runUntilNextStart(Application app) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
            if (ShadowToast.shownToastCount() > toastsShown) {
                toastsShown = ShadowToast.shownToastCount();
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) {
                return intent;
            }
        }
        return null;
    }

    private static void show(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            System.out.println(indent + "[" + ((EditText) view).getHint() + ": " + ((EditText) view).getText() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ImageView
                && (((ImageView) view).getDrawable() != null || view.getBackground() != null)) {
            CharSequence word = view.getContentDescription();
            System.out.println(indent + "(picture" + (word == null ? "" : ": " + word) + ")");
        }
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                show(adapter.getView(i, null, (ViewGroup) view), indent + "- ");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
