// Stand-in for the Mediatek SDK's weather controller (the SDK is not served; the app calls it by
// its obfuscated name): keeps the temperature unit (U Celsius, V Fahrenheit) and the city, and w()
// sends both to the watch's weather app over the link, as does a new unit once a city is set.
package com.mediatek.ctrl.yahooweather;

import android.content.Context;

import com.mediatek.wearable.Controller;
import com.mediatek.wearable.WearableManager;

import java.nio.charset.StandardCharsets;

public class c_2 extends Controller {

    public static final int U = 0;

    public static final int V = 1;

    /** The city the weather is for; no name until one is chosen. */
    public static City X = new City(null, null, null);

    private static int unit = U;

    private static c_2 instance;

    private c_2() {
        super("YahooWeatherController", 9);
    }

    public static synchronized c_2 t(Context context) {
        if (instance == null) {
            instance = new c_2();
            WearableManager.getInstance().addController(instance);
        }
        return instance;
    }

    public static int u() {
        return unit;
    }

    public static void y(int newUnit) {
        boolean changed = newUnit != unit;
        unit = newUnit;
        if (changed && X.getName() != null) {
            instance.w();
        }
    }

    public static void x(Context context, City city) {
        X = city;
    }

    /** Sends "yahooweather <city>|<country>|<unit>" to the watch; nothing while the link is down. */
    public void w() {
        byte[] data = (X.getName() + "|" + X.getCountry() + "|" + unit).getBytes(StandardCharsets.UTF_8);
        send("yahooweather ", data, false, false, 0);
    }
}
