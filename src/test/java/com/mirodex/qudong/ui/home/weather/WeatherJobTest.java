/*
 * Runs the weather job as MainService starts it and feeds it fixes through the locationCallback it
 * registered. setUp points WeatherApiClient at a local HostServer that serves the files under
 * stubs/hosts and records each request line. It also runs io work inline, grants location and
 * connects the bound watch before clearing frames, so only weather frames are counted. Each test
 * then checks the requests made, the frames sent to the watch, the WeatherBean stored under the
 * device id, and whether the job stopped itself. tearDown undoes this and deletes stored weather,
 * so the next test starts without the previous forecast.
 */
package com.mirodex.qudong.ui.home.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.LocationResult;
import com.jalrarel.main.MainService;
import com.mediatek.wearable.WearableManager;
import com.mirodex.common.utils.PrefUtils;
import com.mirodex.common.utils.SharedPrefs;
import com.mirodex.qudong.bean.greendao.WeatherBean;
import com.mirodex.qudong.http.WeatherApiClient;
import com.mirodex.qudong.utils.AppConstants;
import com.mirodex.qudong.utils.bluetooth.BleManager;
import com.mirodex.qudong.utils.bluetooth.BleUuids;
import com.mirodex.qudong.utils.greendao.DaoRepositories;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import standin.HostServer;

/**
 * The weather job as MainService starts it, with fixes given through the location callback the
 * job registered, the stand-in server as every host it asks, and the stand-in watch connected.
 * Requests run in turn on the calling thread, their answers on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherJobTest {
    /**
     * Read once; the assertions count on this list gaining the frames sent later.
     */
    private final List<String> frames = WearableManager.getInstance().getSentFrames();
    private Application app;
    private HostServer server;
    /**
     * Every MainService that startWeatherJob creates, so tearDown can destroy each one.
     */
    private final List<ServiceController<MainService>> mainServices = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port; url() gives the address in use.
        server = new HostServer("stubs/hosts", 0);
        System.setProperty(WeatherApiClient.SERVER_PROPERTY, server.url());
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; Android 15)");
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The MAC and UUID of the bound watch must be in prefs before reconnect, which connects to
        // that watch; the idle lets the connection finish.
        PrefUtils.putString(app, "USER", "MAC", "aa:bb:cc:dd:ee:01");
        PrefUtils.putString(app, "USER", "UUID", BleUuids.DEFAULT_UUID.toString());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BleManager.reconnect();
        shadowOf(Looper.getMainLooper()).idle();
        // Drops the frames sent while connecting.
        frames.clear();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        System.clearProperty(WeatherApiClient.SERVER_PROPERTY);
        server.stop();
        for (ServiceController<MainService> mainService : mainServices) {
            mainService.destroy();
        }
        WearableManager.getInstance().disconnect();
        // Deletes the stored forecast, which the failure test expects to be absent.
        DaoRepositories.getInstance().getWeatherRepo().deleteAll();
    }

    @Test
    public void fixBringsNearestCityForecastToWatchAndServer() {
        ServiceController<WeatherLocationServices> job = startWeatherJob();
        fix(job, 22.55, 114.06);

        // scanMode 1: the city at the fix, its daily forecast, then the upload to the app's host.
        List<String> requests = server.requests();
        // Three requests: city lookup, daily forecast, upload.
        assertEquals(3, requests.size());
        // The location parameter is longitude then latitude with an encoded comma: 114.06,22.55
        // becomes 114.06%2C22.55.
        assertTrue(requests.get(0), requests.get(0).startsWith("GET /v2/city/lookup?key=qweather-key&location=114.06%2C22.55"));
        // The city name from the lookup answer is the forecast query.
        assertTrue(requests.get(1), requests.get(1).startsWith("GET /data/2.5/forecast/daily?appid=openweather-key&q=Shenzhen"));
        assertTrue(requests.get(2), requests.get(2).startsWith("POST /api/weather/v3/save"));
        assertEquals(1, frames.size());
        // 0|29|24|31 are the same type, current, low and high values stored in the bean below; the
        // city and four further entries follow.
        assertTrue(frames.get(0), frames.get(0).matches("mtk_bledata bledata_apk 0 0 \\d+ 16,2,\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"
                + "\\|0\\|29\\|24\\|31\\|Shenzhen 3\\|23\\|28 1\\|23\\|29 0\\|24\\|31 2\\|24\\|30"));
        WeatherBean today = DaoRepositories.getInstance().getWeatherRepo().loadById(AppConstants.deviceId);
        assertEquals("Shenzhen 0 29 24 31", today.getAddress() + " " + today.getWeatherType() + " "
                + today.getCurrentTemperature() + " " + today.getLowTemperature() + " " + today.getHightTemperature());
        // MainService.lastUuid holds province and city.
        assertEquals("Guangdong Shenzhen", MainService.getInstance().lastUuid);
        // The job stops itself once the forecast is delivered.
        assertTrue(shadowOf(job.get()).isStoppedBySelf());
    }

    @Test
    public void fixesWithinTwoMinutesAreDroppedAndTheForecastIsKeptTwoHours() {
        ServiceController<WeatherLocationServices> job = startWeatherJob();
        fix(job, 22.55, 114.06);
        // A second fix within two minutes, even at another city, makes no request.
        fix(job, 39.90, 116.40);
        assertEquals(3, server.requests().size());
        job.destroy();

        // A new job within two hours reuses the stored Shenzhen forecast: no request, but a second
        // frame.
        fix(startWeatherJob(), 39.90, 116.40);
        assertEquals(3, server.requests().size());
        assertEquals(2, frames.size());
        assertTrue(frames.get(1), frames.get(1).contains("|0|29|24|31|Shenzhen "));

        // Moves the last weather time back 2 h and 1 s (2 × 3600 × 1000 + 1000 ms), past the keep
        // time, so the next job asks again: three more requests and a Beijing frame.
        SharedPrefs.setWeatherLastTime(app, System.currentTimeMillis() - 2 * 3600 * 1000L - 1000);
        fix(startWeatherJob(), 39.90, 116.40);
        assertEquals(6, server.requests().size());
        assertTrue(frames.get(2), frames.get(2).contains("|1|12|4|15|Beijing "));
    }

    @Test
    public void serverFailureLeavesNoFrame() {
        // Stopped before the job starts, so every request fails.
        server.stop();
        ServiceController<WeatherLocationServices> job = startWeatherJob();
        fix(job, 22.55, 114.06);

        assertTrue(frames.isEmpty());
        assertNull(DaoRepositories.getInstance().getWeatherRepo().loadById(AppConstants.deviceId));
        // When the requests fail, the job does not stop itself.
        assertFalse(shadowOf(job.get()).isStoppedBySelf());
    }

    /** MainService, once created, starts the job; the host then creates and starts it. */
    private ServiceController<WeatherLocationServices> startWeatherJob() {
        // MainService may start other services first; the loop below skips them until it reaches
        // the WeatherLocationServices intent.
        mainServices.add(Robolectric.buildService(MainService.class).create());
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(WeatherLocationServices.class.getName()));
        // The job is created from that intent and given one start command, as the host would do.
        return Robolectric.buildService(WeatherLocationServices.class, started).create().startCommand(0, 1);
    }

    private static void fix(ServiceController<WeatherLocationServices> job, double latitude, double longitude) {
        Location location = new Location("fused");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        job.get().locationCallback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        // Runs the answers posted to the main looper before the test checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
