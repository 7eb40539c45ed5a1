package com.jalrarel.app.yahooweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.preference.Preference;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.mediatek.ctrl.yahooweather.c_2;
import com.mediatek.wearable.WearableManager;
import com.mirodex.common.utils.PrefUtils;
import com.mirodex.qudong.http.WeatherApiClient;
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
import org.robolectric.shadows.ShadowLooper;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import standin.HostServer;

/** The weather settings: a city found by name through the stand-in server is chosen and sent to the watch. */
@RunWith(RobolectricTestRunner.class)
public class WeatherCityTest {
    private HostServer server;

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        System.clearProperty(WeatherApiClient.SERVER_PROPERTY);
        server.stop();
        WearableManager.getInstance().disconnect();
    }

    @Test
    public void cityFoundByNameIsKeptAndSentToWatch() throws Exception {
        server = new HostServer("stubs/hosts", 0);
        System.setProperty(WeatherApiClient.SERVER_PROPERTY, server.url());
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; Android 15)");
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "USER", "MAC", "aa:bb:cc:dd:ee:01");
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "USER", "UUID", BleUuids.DEFAULT_UUID.toString());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BleManager.reconnect();
        shadowOf(Looper.getMainLooper()).idle();

        YWSettingActivity settings = Robolectric.setupActivity(YWSettingActivity.class);
        Preference city = settings.findPreference("city");
        assertEquals("No city", city.getSummary().toString());
        city.getOnPreferenceClickListener().onPreferenceClick(city);
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(100, request.requestCode);

        CitySearchActivity search = Robolectric.buildActivity(CitySearchActivity.class, request.intent).setup().get();
        EditText name = search.findViewById(R.id.et_city_search);
        name.setText("lon");
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
        ListView list = search.findViewById(R.id.lv_city_search);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());

        shadowOf(settings).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertEquals("Current city: London", city.getSummary().toString());
        assertEquals("London", c_2.X.getName());
        assertTrue(WearableManager.getInstance().getSentFrames().contains("yahooweather London|GB|" + c_2.U));
    }
}
