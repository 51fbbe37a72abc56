package com.elravia.cric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import com.elravia.cric.registration_client.ClientRegistration;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 to 3: the start, the offline screen and the registration. */
public class StartTest extends AppTest {

    @Test
    public void splashRoutesNewDeviceToRegistrationAndKnownDeviceHome() throws Exception {
        setDevice(NEW_DEVICE);
        SplashScreen splash = launch(SplashScreen.class);
        assertNotNull(((ImageView) splash.findViewById(R.id.imageView2)).getBackground());
        assertEquals(ClientRegistration.class.getName(), nextStarted());
        assertTrue(asked("check_imei.php?imei=" + NEW_DEVICE));

        setDevice(REGISTERED);
        launch(SplashScreen.class);
        assertEquals(HomeMainActivity.class.getName(), nextStarted());
    }

    @Test
    public void splashWithoutAnswerSaysServerNotResponding() throws Exception {
        stub.stop();
        SplashScreen splash = launch(SplashScreen.class);
        waitForToast("Server Not responding");
        assertFalse(splash.isFinishing());
    }

    @Test
    public void offlineSplashOpensOfflineScreenAfterSplashTime() throws Exception {
        offline();
        launch(SplashScreen.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(BlankActivity.class.getName(), nextStarted());
        assertTrue(stub.requests().isEmpty());
    }

    @Test
    public void offlineScreenRoutesByLocalRowsOrByTheServer() throws Exception {
        setDevice(NEW_DEVICE);
        launch(BlankActivity.class);
        assertEquals(ClientRegistration.class.getName(), nextStarted());
        assertTrue(asked("check_imei.php?imei=" + NEW_DEVICE));
        setDevice(REGISTERED);
        launch(BlankActivity.class);
        assertEquals(HomeMainActivity.class.getName(), nextStarted());

        ContentValues row = new ContentValues();
        row.put("userName", "Ravi");
        row.put("iemiNo", NEW_DEVICE);
        new MyOwnDatabase(app, "AutoClave.db", null, 1).getWritableDatabase().insert("ClientDetail", null, row);
        int asked = stub.requests().size();
        BlankActivity blank = launch(BlankActivity.class);
        assertEquals(ClientRegistration.class.getName(), nextStarted());
        assertEquals(asked, stub.requests().size());
        assertTrue(blank.isFinishing());
    }

    @Test
    public void withoutTheDeviceIdOfflineScreenAndRegistrationSayServerNotResponding() throws Exception {
        denyPhoneState();
        launch(BlankActivity.class);
        waitForToast("Server Not responding");
        ShadowToast.reset();
        launch(ClientRegistration.class);
        waitForToast("Server Not responding");
    }

    @Test
    public void wifiOnlyDeviceStartsRegistersAndOpensHome() throws Exception {
        wifiOnly(true);
        setDevice(NEW_DEVICE);
        launch(SplashScreen.class);
        assertEquals(ClientRegistration.class.getName(), nextStarted());
        fill("Asha", "9123456780", "Pune").findViewById(R.id.buttonRegi).performClick();
        assertEquals(HomeMainActivity.class.getName(), nextStarted());
        launch(HomeMainActivity.class);
        assertEquals(ServiceISExpired.class.getName(), nextStarted());

        // with its Wi-Fi off, the splash opens the offline screen
        wifiOnly(false);
        launch(SplashScreen.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(BlankActivity.class.getName(), nextStarted());
    }

    private ClientRegistration fill(String name, String mobile, String city) {
        ClientRegistration registration = launch(ClientRegistration.class);
        ((EditText) registration.findViewById(R.id.editTextNameClient)).setText(name);
        ((EditText) registration.findViewById(R.id.editText4MobileNo)).setText(mobile);
        ((EditText) registration.findViewById(R.id.editText5Pass)).setText(city);
        return registration;
    }

    @Test
    public void registrationSendsTheFormAndOpensHome() throws Exception {
        setDevice(NEW_DEVICE);
        ClientRegistration registration = fill("Asha", "9123456780", "Pune");
        waitUntil(() -> asked("check_imei"));
        registration.findViewById(R.id.buttonRegi).performClick();
        assertEquals(HomeMainActivity.class.getName(), nextStarted());
        assertTrue(asked("user_registration.php?name=Asha&city=Pune&mobile=9123456780&imei=" + NEW_DEVICE));

        // the stub now knows the device: a second registration is refused
        fill("Asha", "9123456780", "Pune").findViewById(R.id.buttonRegi).performClick();
        waitForToast("Invalid");
    }

    @Test
    public void registrationWithEmptyFieldSendsNothing() throws Exception {
        setDevice(NEW_DEVICE);
        ClientRegistration registration = fill("Asha", "", "Pune");
        registration.findViewById(R.id.buttonRegi).performClick();
        assertEquals("Please fill the fields...", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(asked("user_registration"));
        assertFalse(registration.isFinishing());
    }

    @Test
    public void registrationOfKnownDeviceGoesHome() throws Exception {
        launch(ClientRegistration.class);
        assertEquals(HomeMainActivity.class.getName(), nextStarted());
        assertTrue(asked("check_imei.php?imei=" + REGISTERED));
    }
}
