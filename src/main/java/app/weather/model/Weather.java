package app.weather.model;

public class Weather {
    private String main;

    public String getMain() {
        return main;
    }
}
