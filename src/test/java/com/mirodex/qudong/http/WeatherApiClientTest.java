/*
 * Runs WeatherApiClient under Robolectric against a local HostServer that serves the stubs/hosts
 * directory. Before each test the server starts and the client's server property is set to its
 * URL; after each test the property is cleared and the server stopped. One test checks that the
 * clock-info request carries the stored watch model and vendor, and that the answer is parsed. The
 * other downloads a dial file, collects progress events from the default EventBus, and compares
 * the saved bytes and the last progress event with the served file. Both wait through await, which
 * keeps draining the main looper while it polls.
 */
package com.mirodex.qudong.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.mirodex.qudong.http.bean.DownloadBean;
import com.mirodex.qudong.http.bean.ZClockBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import callback.ClockCallback;
import event.EventMessage;
import io.reactivex.disposables.CompositeDisposable;
import standin.HostServer;

/** The app's requests, sent to the stand-in server through the wwfit.server setting. */
@RunWith(RobolectricTestRunner.class)
public class WeatherApiClientTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by onProgress while the download runs and read only after it ends; one list per test
     * instance, since JUnit builds a new instance for each test.
     */
    private final List<DownloadBean> progress = new ArrayList<>();
    private HostServer server;

    @Before
    public void startServer() throws Exception {
        server = new HostServer("stubs/hosts", 0);
        // Every request WeatherApiClient makes in these tests goes to this server, which also
        // records them for the assertions.
        System.setProperty(WeatherApiClient.SERVER_PROPERTY, server.url());
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; Android 15)");
    }

    @After
    public void stopServer() {
        // Cleared before stopping so the address of a stopped server cannot reach a later test in
        // the same JVM.
        System.clearProperty(WeatherApiClient.SERVER_PROPERTY);
        server.stop();
    }

    /**
     * Polls up to 500 times at 10 ms, so it gives up after about 5 seconds.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Runs what was posted to the main looper, so results delivered there can arrive while
            // the test thread sleeps.
            ShadowLooper.idleMainLooper();
        }
        // Checked once more after the loop, so a timeout fails the test instead of falling
        // through.
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void clockInfoAsksForTheBoundWatchModel() throws Exception {
        // The stored watch name is what the request is expected to carry; the answer's image name
        // W7.png follows from it.
        app.getSharedPreferences("USER", 0).edit().putString("MACNAME", "W7").commit();
        List<ZClockBean> answers = new ArrayList<>();
        WeatherApiClient.getClockInfo(app, new CompositeDisposable(), new ClockCallback() {
            public void onSuccess(ZClockBean bean) { answers.add(bean); }
            // Any failure callback fails the test at once, with the client's error text as the
            // message.
            public void onFailure(String error) { throw new AssertionError(error); }
        });
        await(() -> !answers.isEmpty());

        assertEquals("W7.png", answers.get(0).getData().getProduct_image());
        assertEquals("240_280", answers.get(0).getData().getPath());
        // The recorded request doubles as the assertion message, so a failure shows the whole body
        // that was sent.
        assertTrue(server.requests().get(0), server.requests().get(0).contains("\"vendor\":\"ACME\""));
    }

    @Subscribe
    public void onProgress(EventMessage<DownloadBean> message) {
        // Only events with this code are kept; anything else on the default bus is ignored.
        if (message.getCode() == 11054) {
            // The event may be posted from whichever thread runs the download, so additions take
            // the list's lock.
            synchronized (progress) {
                progress.add(message.getData());
            }
        }
    }

    @Test
    public void dialDownloadIsSavedWithProgress() throws Exception {
        File file = new File(app.getFilesDir(), "clock/dial/240_280/000007.dat");
        CompositeDisposable disposables = new CompositeDisposable();
        // Registering makes onProgress a subscriber; the finally block unregisters it so this
        // instance gets no events from later tests.
        EventBus.getDefault().register(this);
        try {
            WeatherApiClient.downloadFile(app, "https://www.baidu.com/240_280/000007.dat", file, disposables);
            // The download counts as finished once the CompositeDisposable passed in is disposed.
            await(disposables::isDisposed);
        } finally {
            EventBus.getDefault().unregister(this);
        }

        // The expected bytes are read straight from the directory the server serves.
        byte[] expected = Files.readAllBytes(Paths.get("stubs/hosts/files/240_280/000007.dat"));
        assertArrayEquals(expected, Files.readAllBytes(file.toPath()));
        // Throws if no progress event arrived. For an 8192-byte file, the last event must report
        // total 8192 and 8192 bytes read.
        DownloadBean last = progress.get(progress.size() - 1);
        assertEquals(expected.length, last.getTotal());
        assertEquals(last.getTotal(), last.getBytesReaded());
    }
}
