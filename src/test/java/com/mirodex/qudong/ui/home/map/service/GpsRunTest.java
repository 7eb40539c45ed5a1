/*
 * Plays a GPS run end to end under Robolectric. startRun launches the app, opens the run screen
 * from the intent the app fires and clicks start. It then builds LocationService from the
 * started-service intent and registers it and LocationHelperService as bindable. Fixes enter
 * through the service's locationCallback, and each test checks the LatLngDetail rows stored under
 * the run id read from SharedPrefs, the screen's time and distance texts, and what stop does.
 * startRun must run first in each test because it sets app, screen, service and runId, which fix,
 * points and tearDown all use. The run clock is moved by idle advancing the main looper, apart
 * from the timestamps the fixes carry.
 */
package com.mirodex.qudong.ui.home.map.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.os.IBinder;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.location.LocationResult;
import com.jalrarel.main.AppStartTest;
import com.mirodex.common.utils.SharedPrefs;
import com.mirodex.qudong.bean.greendao.LatLngDetail;
import com.mirodex.qudong.bean.greendao.gen.LatLngDetailDao;
import com.mirodex.qudong.ui.home.map.GpsRunStartActivity;
import com.mirodex.qudong.utils.greendao.DaoRepositories;
import com.mirodex.qudong.widget.GpsRunDialog;
import com.wwfit.wwfit.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

/**
 * A GPS run from the app's start: the run screen starts LocationService, which Robolectric plays
 * as the host would; fixes arrive through the location callback the service registered.
 */
@RunWith(RobolectricTestRunner.class)
public class GpsRunTest {
    /**
     * Base time in milliseconds for fix timestamps; tests add offsets to it, so T0 + 5000 is a fix
     * five seconds after the first.
     */
    private static final long T0 = 1_700_000_000_000L;
    private Application app;
    private ActivityController<GpsRunStartActivity> screen;
    private ServiceController<LocationService> service;
    private long runId;
    /**
     * Longitude given to every fix; a test that moves the run elsewhere sets it before startRun.
     */
    private double longitude = 114.05;

    @After
    public void tearDown() {
        // Releases what startRun built, then the app that AppStartTest launched.
        service.destroy();
        screen.destroy();
        AppStartTest.destroyLaunched();
    }

    @Test
    public void runKeepsFilteredFixesAndShowsSummaryOnStop() throws Exception {
        startRun();
        // Ten seconds on the main looper before any fix; this is what the time text later shows as
        // 00:00:10.
        idle(10);
        fix(22.5400, T0);
        fix(22.5402, T0 + 5000);
        fix(22.5450, T0 + 10000); // a 530 m jump within 5 s: dropped
        fix(22.5404, T0 + 15000);

        List<LatLngDetail> points = points();
        // Three rows, because the jump fix adds none.
        assertEquals(3, points.size());
        assertEquals(22.5404, points.get(2).getLatitude(), 1e-9); // fused fixes are kept as WGS-84
        // Total distance at the last row: 0.0004 degrees of latitude at about 111 km per degree is
        // 44 m, so the dropped jump adds nothing.
        assertEquals(44, points.get(2).getTotalDistance(), 0);
        assertEquals("00:00:10", text(screen.get(), R.id.tv_gps_run_time));
        // The 44 m is shown in kilometres with two decimals.
        assertEquals("0.04km", text(screen.get(), R.id.tv_gps_run_distance));

        screen.get().findViewById(R.id.btn_gps_run_stop).performClick();
        // Stop asks the app to stop LocationService.
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Runs the work the stop click posted to the main looper before the service is checked.
        idle(0);
        assertTrue(shadowOf(service.get()).isStoppedBySelf()); // on the close broadcast
        Dialog summary = ShadowDialog.getLatestDialog();
        assertTrue(summary instanceof GpsRunDialog && summary.isShowing());
        assertEquals("00:00:10", ((TextView) summary.findViewById(R.id.tv_gps_run_keep_time)).getText().toString());
    }

    @Test
    public void pauseStopsTimeAndRecordingAndResumeStartsANewSegment() throws Exception {
        startRun();
        idle(5);
        fix(22.5400, T0);
        // The first click on the pause button pauses the run.
        screen.get().findViewById(R.id.btn_gps_run_pause).performClick();
        // Five seconds pass while paused; the fix after them is not recorded and the time text
        // stays at five seconds.
        idle(5);
        fix(22.5402, T0 + 5000);
        assertEquals(1, points().size());
        assertEquals("00:00:05", text(screen.get(), R.id.tv_gps_run_time));

        // A second click on the same button resumes.
        screen.get().findViewById(R.id.btn_gps_run_pause).performClick();
        idle(0);
        assertEquals("00:00:05", text(screen.get(), R.id.tv_gps_run_time)); // resumes where it stopped
        idle(1);
        assertEquals("00:00:06", text(screen.get(), R.id.tv_gps_run_time));
        fix(22.5450, T0 + 60000); // where the run goes on: its start, not counted
        fix(22.5452, T0 + 65000);
        List<LatLngDetail> points = points();
        assertEquals(2, points.size());
        // Two rows: the fix before the pause and 22.5452. The 0.0002-degree step from 22.5450
        // gives 22 m, while the gap from 22.5400 to 22.5450 across the pause is not added.
        assertEquals(22, points.get(1).getTotalDistance(), 0);
    }

    @Test
    public void aRunInTheWesternHemisphereIsRecorded() throws Exception {
        // Set before startRun so every fix of this run uses it.
        longitude = -73.98;
        startRun();
        fix(40.7500, T0);
        fix(40.7502, T0 + 5000);
        assertEquals(2, points().size());
        // 0.0002 degrees of latitude, about 22 m, shows as 0.02km.
        assertEquals("0.02km", text(screen.get(), R.id.tv_gps_run_distance));
    }

    private void startRun() throws Exception {
        Activity main = AppStartTest.launch();
        app = main.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Robolectric only records the started activity; the next line builds it from that intent,
        // and setup takes it through resume.
        main.startActivity(new Intent(main, GpsRunStartActivity.class)); // the Home tab's GPS card
        screen = Robolectric.buildActivity(GpsRunStartActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        screen.get().findViewById(R.id.btn_gps_run_start).performClick();
        // Read after the start click, which stores the new run id that points() filters on.
        runId = SharedPrefs.getLastLatlngId(app);
        Intent started = shadowOf(app).getNextStartedService();
        // The service is created from the exact intent the screen started, so it sees whatever the
        // screen put in it.
        service = Robolectric.buildService(LocationService.class, started).create();
        // The host binds the service and its keep-alive helper to each other.
        bindTo(LocationService.class, service.get().onBind(started));
        LocationHelperService helper = Robolectric.buildService(LocationHelperService.class).create().get();
        bindTo(LocationHelperService.class, helper.onBind(null));
        // The start command comes last, after both binders are registered, so any bindService call
        // made from onStartCommand finds them.
        service.startCommand(0, 1);
    }

    private void bindTo(Class<?> serviceClass, IBinder binder) {
        // Registers binder so that bindService with an intent carrying serviceClass's name as
        // action and this component resolves to it.
        ComponentName component = new ComponentName(app, serviceClass);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(serviceClass.getName()).setComponent(component), component, binder);
    }

    private void fix(double latitude, long time) {
        // Only latitude and time vary per fix; accuracy 5, speed 4 and the "fused" provider are
        // the same for every fix.
        Location location = new Location("fused");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5);
        location.setSpeed(4);
        location.setTime(time);
        service.get().locationCallback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
    }

    private List<LatLngDetail> points() {
        // Rows of the current run in timestamp order, so get(2) is the third fix kept.
        return DaoRepositories.getInstance().getLatLngDetailRepo().queryOrderedAsc(
                LatLngDetailDao.Properties.Timestamp, LatLngDetailDao.Properties.LatLngId.eq(runId));
    }

    private static void idle(int seconds) {
        // idleFor advances the main looper's clock by the given seconds and runs each task due
        // within it; idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
