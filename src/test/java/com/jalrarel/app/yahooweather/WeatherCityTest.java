/*
 * Drives the app from launch through the mine tab and its settings screen into the weather
 * settings, with city lookups served by a local HTTP host server and the watch link's sent-frame
 * list compared with expected strings. Unit choices made before any city is chosen must leave that
 * list empty. A search for "lon" must then show one row, and its result is handed back to the
 * settings screen by hand. After that the summary names London and each unit choice adds a frame.
 * The teardown undoes the global state the test sets: launched screens, the RxJava scheduler hook,
 * the server property, the server and the watch link.
 */
package com.jalrarel.app.yahooweather;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.preference.Preference;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.jalrarel.main.AppStartTest;
import com.mediatek.ctrl.yahooweather.YahooWeatherController;
import com.mediatek.wearable.WearableManager;
import com.mirodex.common.utils.PrefUtils;
import com.mirodex.qudong.http.WeatherApiClient;
import com.mirodex.qudong.ui.mine.SettingsActivity;
import com.mirodex.qudong.utils.bluetooth.BleManager;
import com.mirodex.qudong.utils.bluetooth.BleUuids;
import com.wwfit.wwfit.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import standin.HostServer;

/**
 * The weather settings from Mine → Settings: a city found by name through the stand-in server is
 * chosen and sent to the watch, and so is each new unit once a city is set.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherCityTest {
    /**
     * Created inside the test and stopped in tearDown, so each run gets its own server.
     */
    private HostServer server;

    @After
    public void tearDown() {
        // Closing the launched screens here keeps their EventBus registrations from reaching the
        // next test class.
        AppStartTest.destroyLaunched();
        // Undoes the trampoline io handler set in the test; without it, later tests would also run
        // io work synchronously.
        RxJavaPlugins.reset();
        // Cleared so later tests' API client is not pointed at the server stopped just after.
        System.clearProperty(WeatherApiClient.SERVER_PROPERTY);
        server.stop();
        WearableManager.getInstance().disconnect();
    }

    @Test
    public void weatherSettingsFromMineSendTheCityAndEachNewUnitToWatch() throws Exception {
        // The address is read back through url() and passed to the API client through a system
        // property, so the test never assumes a port.
        server = new HostServer("stubs/hosts", 0);
        System.setProperty(WeatherApiClient.SERVER_PROPERTY, server.url());
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; Android 15)");
        // With io work on the calling thread, the city search result is already posted by the time
        // the main looper is idled.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // The USER preferences get a bound watch address and UUID before reconnect, so the
        // reconnect has a device to use.
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "USER", "MAC", "aa:bb:cc:dd:ee:01");
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "USER", "UUID", BleUuids.DEFAULT_UUID.toString());
        // The adapter is enabled before the reconnect that follows.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BleManager.reconnect();
        // Runs the work the reconnect posted to the main thread before the app is launched.
        shadowOf(Looper.getMainLooper()).idle();

        Activity main = AppStartTest.launch();
        main.findViewById(R.id.rb_main_mine).performClick();
        main.findViewById(R.id.ll_mine_summary_settings).performClick();
        // Robolectric only records started activities, so each next screen is built from the
        // intent its caller recorded, here and for the weather settings below.
        Activity mineSettings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        mineSettings.findViewById(R.id.ztiem_settings_weather).performClick();
        YWSettingActivity settings = Robolectric.buildActivity(YWSettingActivity.class,
                shadowOf(mineSettings).getNextStartedActivity()).setup().get();
        List<String> frames = WearableManager.getInstance().getSentFrames();
        // Frames sent during connection and launch are dropped, so the list holds only what the
        // weather steps send.
        frames.clear();
        Preference city = settings.findPreference("city");
        assertEquals("No city", city.getSummary().toString());
        chooseUnit(settings, YahooWeatherController.FAHRENHEIT); // no city yet: nothing to send
        // Both units are chosen with no city set, and the check below requires that neither choice
        // sent anything.
        chooseUnit(settings, YahooWeatherController.CELSIUS);
        assertEquals(Collections.emptyList(), frames);

        tap(city);
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        // The settings screen starts the city search for a result with request code 100, and the
        // same request is used to return that result.
        assertEquals(100, request.requestCode);
        CitySearchActivity search = Robolectric.buildActivity(CitySearchActivity.class, request.intent).setup().get();
        EditText name = search.findViewById(R.id.et_city_search);
        name.setText("lon");
        // The search action is fired through the editor, as the keyboard's search key would, and
        // the idle delivers the lookup result to the list.
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
        ListView list = search.findViewById(R.id.lv_city_search);
        assertEquals(1, list.getAdapter().getCount());
        // Clicking row 0 must finish the search with RESULT_OK and a result intent.
        list.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());

        // Robolectric does not route results between activities it built separately, so the
        // search's result intent is handed to the settings screen by hand.
        shadowOf(settings).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertEquals("Current city: London", city.getSummary().toString());
        chooseUnit(settings, YahooWeatherController.FAHRENHEIT);
        chooseUnit(settings, YahooWeatherController.CELSIUS);
        // Three frames of the form city|country|unit are expected. Receiving the city sends one
        // with the current unit, Celsius, which was the last unit chosen before. Then the
        // Fahrenheit and Celsius choices add one each.
        assertEquals(Arrays.asList("yahooweather London|GB|" + YahooWeatherController.CELSIUS, "yahooweather London|GB|" + YahooWeatherController.FAHRENHEIT,
                "yahooweather London|GB|" + YahooWeatherController.CELSIUS), frames);
    }

    /** Picks a row of the unit dialog that the unit setting opens. */
    private static void chooseUnit(YWSettingActivity settings, int row) throws InterruptedException {
        // Each choice goes through the preference's tap, so it also waits the 800 ms.
        tap(settings.findPreference("temperature_units"));
        // The newest dialog's first child is its list. The unit constant is passed as the row
        // position, so each constant must equal its row index.
        ViewGroup rows = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        ((ListView) rows.getChildAt(0)).performItemClick(null, row, row);
    }

    /** The screen ignores a tap within 800 ms (of the clock) of the one before. */
    private static void tap(Preference preference) throws InterruptedException {
        // Every tap costs 0.8 s of real time, which keeps it past the screen's time check on the
        // previous tap.
        Thread.sleep(800);
        // The preference's own click listener is called directly, so the time check inside it
        // applies as it would to a user's tap.
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
    }
}
