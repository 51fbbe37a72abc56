/*
 * Covers the home screen with the stub's answers. Given remaining days for REGISTERED, home fills
 * its notice list, mobile number and day count, stays open and starts ServiceMainActivity. Without
 * giveDays it shows the expired message, opens ServiceISExpired, finishes and starts no service.
 * Each of its buttons opens one screen, and with no connection it only shows a toast and sends
 * nothing.
 */
package com.elravia.cric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elravia.cric.buzzar_vajla.ServiceMainActivity;
import com.elravia.cric.lagai_khai.KhaiLagaiActivity;
import com.elravia.cric.live_matches.LiveMatchActivity;
import com.elravia.cric.recent2_match.RecentMatchActivity;
import com.elravia.cric.upcoming_matches.UpcomingMatchActivityt;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 4 to 6: the home screen, its buttons and the expired screen. */
public class HomeTest extends AppTest {

    private String text(HomeMainActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsNotificationsMobileNumberAndDays() throws Exception {
        stub.giveDays(REGISTERED, 12);
        HomeMainActivity home = launch(HomeMainActivity.class);
        ListView list = home.findViewById(R.id.listViewNofy);
        // The list and the two texts are filled from the stub's answers some time after launch, so
        // the test waits until all three are present.
        waitUntil(() -> list.getAdapter() != null && text(home, R.id.textViewExpired).length() > 0
                && text(home, R.id.textViewMobile).length() > 0);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("India v Australia starts at 14:00", list.getAdapter().getItem(0));
        assertEquals("Book rates updated", list.getAdapter().getItem(2));
        assertEquals("9876543210", text(home, R.id.textViewMobile));
        assertEquals("12 Days", text(home, R.id.textViewExpired));
        assertFalse(home.isFinishing());
        // The days request carries the device id set in startStub.
        assertTrue(asked("remaining_days.php?imei=" + REGISTERED));
        assertEquals(ServiceMainActivity.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void expiredServiceOpensTheExpiredScreenAndClosesHome() throws Exception {
        HomeMainActivity home = launch(HomeMainActivity.class);
        assertEquals(ServiceISExpired.class.getName(), nextStarted());
        assertEquals("Your Service is Expired", text(home, R.id.textViewExpired));
        assertTrue(home.isFinishing());
        assertNull(shadowOf(app).getNextStartedService());

        ServiceISExpired expired = launch(ServiceISExpired.class);
        // ServiceISExpired's message is the first child of the content frame, read here without a
        // view id.
        TextView message = (TextView) ((ViewGroup) expired.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(app.getString(R.string.service_expired), message.getText().toString());
    }

    @Test
    public void buttonsOpenTheirScreens() throws Exception {
        stub.giveDays(REGISTERED, 3);
        HomeMainActivity home = launch(HomeMainActivity.class);
        // buttons and screens are parallel arrays: the click at index i must start screens[i].
        // nextStarted removes each intent, so every check sees only its own click's start. Three
        // days are enough to keep home open.
        int[] buttons = {R.id.buttonLiveMatches, R.id.button2Recnt, R.id.button3Upcoming, R.id.buttonMyBook,
                R.id.textViewExpired};
        Class<?>[] screens = {LiveMatchActivity.class, RecentMatchActivity.class, UpcomingMatchActivityt.class,
                KhaiLagaiActivity.class, ServiceISExpired.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted());
        }
    }

    @Test
    public void offlineHomeAsksForAConnection() throws Exception {
        offline();
        launch(HomeMainActivity.class);
        assertEquals("Please check internet connections....", ShadowToast.getTextOfLatestToast());
        // Being offline stops home before any request reaches the stub.
        assertTrue(stub.requests().isEmpty());
    }
}
