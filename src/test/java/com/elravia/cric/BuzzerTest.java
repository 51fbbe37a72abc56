package com.elravia.cric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.elravia.cric.buzzar_vajla.ServiceMainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVibrator;

/** Job 12: the buzzer service, as home starts it once the service is active. */
public class BuzzerTest extends AppTest {

    private void buzz(String... statuses) throws Exception {
        editData(data -> {
            JSONArray buzzer = new JSONArray();
            for (String status : statuses) {
                buzzer.put(new JSONObject().put("buzz_status", status));
            }
            // The list replaces the whole buzzer array, one object per status in the given order.
            data.put("buzzer", buzzer);
        });
    }

    private long buzzerRequests() {
        return stub.requests().stream().filter(uri -> uri.endsWith("/webservices/buzzer.php")).count();
    }

    @Test
    public void eachStartFetchesTheBuzzerAndVibratesForAnN() throws Exception {
        ShadowVibrator vibrator = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
        stub.giveDays(REGISTERED, 12);
        launch(HomeMainActivity.class);
        waitUntil(() -> shadowOf(app).peekNextStartedService() != null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ServiceMainActivity.class.getName(), started.getComponent().getClassName());
        ServiceController<ServiceMainActivity> service = Robolectric.buildService(ServiceMainActivity.class,
                started).create();

        buzz("Y", "Y");
        // Each call uses a new start id, as a service gets for successive starts.
        service.startCommand(0, 1);
        waitUntil(() -> ShadowLog.getLogsForTag("I am").size() == 2);
        assertFalse(vibrator.isVibrating());

        buzz("Y", "N");
        service.startCommand(0, 2);
        waitUntil(vibrator::isVibrating);
        assertEquals(5000, vibrator.getMilliseconds());
        assertEquals(2, buzzerRequests());
    }
}
