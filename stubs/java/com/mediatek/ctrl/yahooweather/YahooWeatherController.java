// Stand-in for the Mediatek SDK's weather controller (the SDK is not served): keeps the
// temperature unit (Celsius or Fahrenheit) and the city, and sendWeather() sends both to the
// watch's weather app over the link, as does a new unit once a city is set.
package com.mediatek.ctrl.yahooweather;

import android.content.Context;

import com.mediatek.wearable.Controller;
import com.mediatek.wearable.WearableManager;

import java.nio.charset.StandardCharsets;

public class YahooWeatherController extends Controller {

    public static final int CELSIUS = 0;

    public static final int FAHRENHEIT = 1;

    /** The city the weather is for; no name until one is chosen. */
    public static City city = new City(null, null, null);

    private static int unit = CELSIUS;

    private static YahooWeatherController instance;

    private YahooWeatherController() {
        super("YahooWeatherController", 9);
    }

    public static synchronized YahooWeatherController getInstance(Context context) {
        if (instance == null) {
            instance = new YahooWeatherController();
            WearableManager.getInstance().addController(instance);
        }
        return instance;
    }

    public static int getUnit() {
        return unit;
    }

    public static void setUnit(int newUnit) {
        boolean changed = newUnit != unit;
        unit = newUnit;
        if (changed && city.getName() != null) {
            instance.sendWeather();
        }
    }

    public static void setCity(Context context, City city) {
        YahooWeatherController.city = city;
    }

    /** Sends "yahooweather <city>|<country>|<unit>" to the watch; nothing while the link is down. */
    public void sendWeather() {
        byte[] data = (city.getName() + "|" + city.getCountry() + "|" + unit).getBytes(StandardCharsets.UTF_8);
        send("yahooweather ", data, false, false, 0);
    }
}
