/*
 * Tests the location history screen against FindTestSupport's fakes and an address service that
 * turns registered coordinates into street text. Every case reaches the history through the status
 * page's history row, so the intent used is the one that page builds. The cases cover which
 * reported points are listed and in what order, the cap on the list length, loading once the
 * network returns, and the map screen's marker and popup. setUp runs before each case and
 * registers one device for PHONE and one resolvable place, and later reports only resolve if their
 * coordinates match a registered place.
 */
package com.meizu.flyme.find.ui;

import static com.meizu.flyme.find.FindTestSupport.PHONE;
import static com.meizu.flyme.find.FindTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.fm.find.sony.R;
import com.meizu.flyme.find.FindTestSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.AddressService;

@RunWith(RobolectricTestRunner.class)
public class LocationHistoryTest {
    /**
     * Holds the app and the fake find service that the device registration and location reports go
     * through.
     */
    private FindTestSupport support;
    private AddressService addresses;

    @Before
    public void setUp() throws Exception {
        support = new FindTestSupport();
        addresses = AddressService.start();
        support.find.addDevice(PHONE, FindTestSupport.device("dev-1", "My phone", true));
        // Only coordinates registered here get an address; a reported point anywhere else stays
        // unresolved.
        addresses.addPlace(22.54, 113.95, new JSONObject().put("address", "1 Keji Road"));
    }

    /** The intent of the status page's history row. */
    private static Intent historyIntent() throws Exception {
        // Opens the real status page and clicks its history row, so the history screen gets
        // exactly the extras that page puts in.
        StatusInfoActivity page = StatusInfoActivityTest.open(
                StatusInfoActivityTest.intentFor(StatusInfoActivityTest.device(false, 0, false)));
        page.findViewById(R.id.location_history_view).performClick();
        return shadowOf(page).getNextStartedActivity();
    }

    /** The history as the status page's history row opens it, once its list shows. */
    private static ListView openHistory() throws Exception {
        // The history activity is built from the captured intent, because Robolectric does not
        // launch started activities by itself.
        ListView list = Robolectric.buildActivity(LocationListViewActivty.class, historyIntent()).setup().get()
                .findViewById(R.id.locaton_info_listview);
        // The list turns visible only after the asynchronous load, and waitFor polls until then,
        // so callers can read the adapter at once.
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        return list;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void historyListsTheResolvedPointsNewestFirst() throws Exception {
        addresses.addPlace(22.60, 114.00, new JSONObject().put("address", "2 Shennan Road"));
        // Three reports: two at registered places and one at 10,10 with no address. The expected
        // count of 2 shows the unresolved point is left out, and the last report comes first.
        support.find.reportLocation("dev-1", 22.54, 113.95, "", 80);
        support.find.reportLocation("dev-1", 10.0, 10.0, "", 80);
        support.find.reportLocation("dev-1", 22.60, 114.00, "", 80);
        ListView list = openHistory();
        assertEquals(2, list.getAdapter().getCount());
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("2 Shennan Road", text(newest, R.id.tv_location_detail));
        // The time cell must read as two-digit hours and minutes, such as 09:05.
        assertTrue(text(newest, R.id.tv_location_time).matches("\\d\\d:\\d\\d"));
        assertEquals("1 Keji Road", text(list.getAdapter().getView(1, null, list), R.id.tv_location_detail));
    }

    @Test
    public void historyListsAtMostAHundredPoints() throws Exception {
        // 101 reports are one more than the cap, so a count of exactly 100 shows the list is cut
        // off and not just short.
        for (int i = 0; i < 101; i++) {
            support.find.reportLocation("dev-1", 22.54, 113.95, "", 80);
        }
        assertEquals(100, openHistory().getAdapter().getCount());
    }

    @Test
    public void historyLoadsWhenTheNetworkReturnsAndReloadsWithoutRepeats() throws Exception {
        support.find.reportLocation("dev-1", 22.54, 113.95, "", 80);
        Intent intent = historyIntent();
        ConnectivityManager connectivity = (ConnectivityManager) support.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The current network is saved first, then cleared, so the first load finds no connection
        // and the empty view shows.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LocationListViewActivty history = Robolectric.buildActivity(LocationListViewActivty.class, intent).setup().get();
        assertEquals(View.VISIBLE, history.findViewById(R.id.empty_view).getVisibility());

        // The saved network is restored before the broadcast, so the receiver sees a connection
        // when it reloads.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        ListView list = history.findViewById(R.id.locaton_info_listview);
        // Two rounds: each broadcast must swap in a new adapter, and the count staying 1 in the
        // second round shows that a reload replaces the rows and does not append to them.
        for (int load = 0; load < 2; load++) {
            ListAdapter before = list.getAdapter();
            support.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // Compares adapter identity, because waiting on the count alone would already pass on
            // the adapter from before the broadcast.
            waitFor(() -> list.getAdapter() != before);
            assertEquals(1, list.getAdapter().getCount());
        }
    }

    /**
     * Sends only an ACTION_UP at the point, then drains the main looper, so any work the map posts
     * for the tap has run before the caller checks.
     */
    private static void tap(View view, Point at) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at.x, at.y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void historyMapShowsTheMarkerAndItsPopup() throws Exception {
        support.find.reportLocation("dev-1", 22.54, 113.95, "", 80);
        ListView list = openHistory();
        // Clicking row 0, the newest and here only point, records the start of the map screen.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        MapHistoryActivity map = Robolectric.buildActivity(MapHistoryActivity.class,
                shadowOf((Activity) list.getContext()).getNextStartedActivity()).setup().get();
        // Advances 500 ms of main looper time so that delayed map setup and the popup's display
        // have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        MapView mapView = (MapView) ((ViewGroup) map.findViewById(R.id.container_map)).getChildAt(0);
        Marker marker = (Marker) mapView.getMap().getOverlays().get(0);
        assertEquals(22.54, marker.getPosition().latitude, 1e-9);
        View popup = ((ViewGroup) map.findViewById(R.id.container_popup)).getChildAt(0);
        assertEquals(View.VISIBLE, popup.getVisibility());
        assertEquals("1 Keji Road", text(popup, R.id.tv_address));
        assertTrue(text(popup, R.id.tv_time).matches("\\d\\d:\\d\\d"));

        // Converts the marker's coordinates into screen pixels so that the tap lands on the marker
        // itself.
        Point at = mapView.getMap().getProjection().toScreenLocation(marker.getPosition());
        // A tap on the marker must hide the popup, and a tap 200 pixels away in each direction
        // must show it again.
        tap(mapView, at);
        assertEquals(View.GONE, popup.getVisibility());
        tap(mapView, new Point(at.x + 200, at.y + 200));
        assertEquals(View.VISIBLE, popup.getVisibility());
    }
}
