package com.mirodex.qudong.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.mirodex.qudong.http.bean.DownloadBean;
import com.mirodex.qudong.http.bean.ZClockBean;
import com.sun.net.httpserver.HttpServer;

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
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import callback.ClockCallback;
import event.EventMessage;
import io.reactivex.disposables.CompositeDisposable;

/** The app's requests, sent to a local server through the wwfit.server setting. */
@RunWith(RobolectricTestRunner.class)
public class WeatherApiClientTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> requests = new ArrayList<>();
    private final List<DownloadBean> progress = new ArrayList<>();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (requests) {
                requests.add(exchange.getRequestURI().getPath() + " " + body);
            }
            byte[] answer;
            if (exchange.getRequestURI().getPath().equals("/api/clock/info")) {
                Matcher model = Pattern.compile("\"model\":\"([^\"]*)\"").matcher(body);
                model.find();
                answer = ("{\"data\":{\"clockid\":\"1-3\",\"path\":\"240_280\",\"product_image\":\""
                        + model.group(1) + ".png\"}}").getBytes(StandardCharsets.UTF_8);
            } else {
                answer = exchange.getRequestURI().getPath().repeat(1000).getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        System.setProperty(WeatherApiClient.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; Android 15)");
    }

    @After
    public void stopServer() {
        System.clearProperty(WeatherApiClient.SERVER_PROPERTY);
        server.stop(0);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void clockInfoAsksForTheBoundWatchModel() throws Exception {
        app.getSharedPreferences("USER", 0).edit().putString("MACNAME", "W7").commit();
        List<ZClockBean> answers = new ArrayList<>();
        WeatherApiClient.getClockInfo(app, new CompositeDisposable(), new ClockCallback() {
            public void onSuccess(ZClockBean bean) { answers.add(bean); }
            public void onFailure(String error) { throw new AssertionError(error); }
        });
        await(() -> !answers.isEmpty());

        assertEquals("W7.png", answers.get(0).getData().getProduct_image());
        assertTrue(requests.get(0), requests.get(0).contains("\"vendor\":\"ACME\""));
    }

    @Subscribe
    public void onProgress(EventMessage<DownloadBean> message) {
        if (message.getCode() == 11054) {
            synchronized (progress) {
                progress.add(message.getData());
            }
        }
    }

    @Test
    public void dialDownloadIsSavedWithProgress() throws Exception {
        File file = new File(app.getFilesDir(), "dial/000007.dat");
        CompositeDisposable disposables = new CompositeDisposable();
        EventBus.getDefault().register(this);
        try {
            WeatherApiClient.downloadFile(app, "https://files.example/dials/000007.dat", file, disposables);
            await(disposables::isDisposed);
        } finally {
            EventBus.getDefault().unregister(this);
        }

        byte[] expected = "/dials/000007.dat".repeat(1000).getBytes(StandardCharsets.UTF_8);
        assertArrayEquals(expected, Files.readAllBytes(file.toPath()));
        DownloadBean last = progress.get(progress.size() - 1);
        assertEquals(expected.length, last.getTotal());
        assertEquals(last.getTotal(), last.getBytesReaded());
    }
}
