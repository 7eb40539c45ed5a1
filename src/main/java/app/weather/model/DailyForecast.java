package app.weather.model;

import java.util.List;

/** OpenWeather daily forecast: the city and one item a day. */
public class DailyForecast {
    private City city;
    private List<ForecastItem> list;

    public City getCity() {
        return city;
    }

    public List<ForecastItem> getList() {
        return list;
    }
}
