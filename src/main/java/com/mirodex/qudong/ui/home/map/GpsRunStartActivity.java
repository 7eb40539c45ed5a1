/*
 * Starts, pauses and stops a location-tracked run and shows its progress while it goes. Starting
 * inserts a GpsRunDetail, stores its id and start time in SharedPrefs and starts the location
 * service through LocationTracker. From then on, latLngId marks the run as active; it decides
 * which buttons are enabled and whether bus messages are handled. Time messages set the clock text
 * directly, while distance messages re-read the run's LatLngDetail rows. Stopping ends the
 * service, shows the farthest point's totals in a dialog and resets the state so a new run can
 * start.
 */
package com.mirodex.qudong.ui.home.map;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.mirodex.common.base.BaseSimpleActivity;
import com.mirodex.common.utils.EventBusHelper;
import com.mirodex.common.utils.PermissionUtils;
import com.mirodex.common.utils.SharedPrefs;
import com.mirodex.common.utils.TimeFormatter;
import com.mirodex.qudong.bean.greendao.GpsRunDetail;
import com.mirodex.qudong.bean.greendao.LatLngDetail;
import com.mirodex.qudong.bean.greendao.gen.LatLngDetailDao;
import com.mirodex.qudong.utils.greendao.DaoRepositories;
import com.mirodex.qudong.widget.GpsRunDialog;
import com.wwfit.wwfit.R;

import java.util.List;
import java.util.Locale;

import app.geo.LocationTracker;
import event.EventMessage;

/**
 * GPS run from the Home tab: start, pause/resume and stop a run. LocationService records it in
 * the background; this screen shows its elapsed time (11020) and distance (after each point,
 * 11022), and the summary in GpsRunDialog when the run stops.
 */
public class GpsRunStartActivity extends BaseSimpleActivity implements View.OnClickListener {
    /**
     * Shared by the permission request and the check in onRequestPermissionsResult, so both must
     * use the same value.
     */
    private static final int REQUEST_LOCATION = 11;

    private TextView timeView, distanceView;
    private Button startButton, pauseButton, stopButton;
    /**
     * The running run's GpsRunDetail id, which its LatLngDetail rows carry; -1 while no run.
     */
    private long latLngId = -1;
    /**
     * Toggled by the pause button only; startRun and stopRun both reset it to false so a new run
     * never begins paused.
     */
    private boolean paused;

    @Override
    public int getLayoutId() {
        return R.layout.z_activity_gps_run_start;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timeView = findViewById(R.id.tv_gps_run_time);
        distanceView = findViewById(R.id.tv_gps_run_distance);
        startButton = findViewById(R.id.btn_gps_run_start);
        pauseButton = findViewById(R.id.btn_gps_run_pause);
        stopButton = findViewById(R.id.btn_gps_run_stop);
        startButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        // Before any run latLngId is -1, so only the start button is enabled here.
        showState();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_gps_run_start:
                // Only fine location is checked, but both fine and coarse are requested when it is
                // missing.
                if (PermissionUtils.checkPermissions(this, REQUEST_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    startRun();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
                }
                break;
            case R.id.btn_gps_run_pause:
                // Flips the state and posts one code when pausing and the other when resuming;
                // this screen keeps no timer of its own, so the display only follows later bus
                // messages.
                paused = !paused;
                EventBusHelper.post(new EventMessage<>(paused ? 11031 : 11032));
                showState();
                break;
            case R.id.btn_gps_run_stop:
                stopRun();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION) {
            // Any granted entry starts the run, so a grant of coarse location alone is enough; an
            // empty result or all denials leave the screen idle.
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_GRANTED) {
                    startRun();
                    return;
                }
            }
        }
    }

    /**
     * A new GpsRunDetail gives the run its id; the service finds it through the stored id and
     * start time.
     */
    private void startRun() {
        long now = System.currentTimeMillis();
        GpsRunDetail run = new GpsRunDetail();
        run.setSportTime(String.valueOf(now));
        run.setMapType(SharedPrefs.getMapType(this));
        // The id is read only after the insert, because it comes from the inserted row.
        DaoRepositories.getInstance().getGpsRunDetailRepo().insert(run);
        latLngId = run.getLatLngId();
        SharedPrefs.setLastLatlngId(this, latLngId);
        SharedPrefs.setLastLocationTime(this, now);
        paused = false;
        // Clears the previous run's figures before the service reports anything new.
        timeView.setText(TimeFormatter.formatDuration(0));
        showDistance(null);
        LocationTracker.startLocationService(this, 0, null);
        showState();
    }

    private void stopRun() {
        LocationTracker.stopLocationServices(this);
        GpsRunDialog dialog = new GpsRunDialog(this);
        // Must be queried before latLngId is reset below, because the query filters on it.
        LatLngDetail last = lastPoint();
        if (last != null) {
            dialog.bindDetail(last);
        }
        dialog.show();
        // Once the id is -1, onEventBusMessage drops late messages from the stopping service and
        // showState re-enables start.
        latLngId = -1;
        paused = false;
        showState();
    }

    /**
     * The run's point with the largest total distance, the one that holds its totals.
     */
    private LatLngDetail lastPoint() {
        List<LatLngDetail> points = DaoRepositories.getInstance().getLatLngDetailRepo().queryOrderedDesc(
                LatLngDetailDao.Properties.TotalDistance, LatLngDetailDao.Properties.LatLngId.eq(latLngId));
        // The list is sorted by total distance, largest first, so index 0 is the farthest point;
        // no rows gives null and the dialog stays unbound.
        return points == null || points.isEmpty() ? null : points.get(0);
    }

    private void showDistance(LatLngDetail point) {
        // Total distance is divided by 1000 for kilometres; Locale.ENGLISH keeps a dot as the
        // decimal mark whatever the device language.
        double km = point == null ? 0 : point.getTotalDistance() / 1000;
        distanceView.setText(String.format(Locale.ENGLISH, "%.2f", km) + getString(R.string.sport_details_unit_kilometer));
    }

    private void showState() {
        boolean running = latLngId != -1;
        startButton.setEnabled(!running);
        pauseButton.setEnabled(running);
        stopButton.setEnabled(running);
        pauseButton.setText(paused ? R.string.gps_run_resume : R.string.gps_run_pause);
    }

    @Override
    protected void onEventBusMessage(EventMessage event) {
        // Messages that arrive while no run is active, such as after stop, are ignored.
        if (latLngId == -1) {
            return;
        }
        // The instanceof test guards the cast, so a time message with any other payload is
        // ignored.
        if (event.getCode() == 11020 && event.getData() instanceof Long) {
            timeView.setText(TimeFormatter.formatDuration((Long) event.getData()));
        } else if (event.getCode() == 11022) {
            // The distance is read back from the stored points instead of from the message.
            showDistance(lastPoint());
        }
    }
}
