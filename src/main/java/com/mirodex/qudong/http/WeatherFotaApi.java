/*
 * Declares the Retrofit endpoints the app calls for weather, city ids, provider keys and watch
 * faces. Methods that return Observable go through an RxJava call adapter and run when subscribed
 * to, while those that return Call are run by the caller with execute or enqueue. Relative paths
 * resolve against the base URL of the Retrofit instance that built the proxy, so each provider's
 * routes work only on an instance pointed at that provider's host. A ZxhdWeatherBean answer can
 * send the caller on to another route (geo, city lookup or a given url), which links several of
 * these requests into one fallback chain.
 */
package com.mirodex.qudong.http;

import com.mirodex.qudong.http.bean.AppWeatherVO;
import com.mirodex.qudong.http.bean.HeCityIdBean;
import com.mirodex.qudong.http.bean.HeWeatherBean;
import com.mirodex.qudong.http.bean.OnlineClockBean;
import com.mirodex.qudong.http.bean.QWeatherForecastBean;
import com.mirodex.qudong.http.bean.WeatherKeyBean;
import com.mirodex.qudong.http.bean.ZXHDCityBean;
import com.mirodex.qudong.http.bean.ZClockBean;
import com.mirodex.qudong.http.bean.ZxhdWeatherBean;
import com.mirodex.qudong.http.bean.ZxhdWeatherFromAppBean;

import app.weather.model.DailyForecast;
import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Requests to the app's own server (weather, city ids, watch faces), to the weather providers and
 * to file hosts.
 */
public interface WeatherFotaApi {
    @GET("api/weather/keys")
    Observable<WeatherKeyBean> getWeatherKey();

    /**
     * Returns a Call rather than an Observable, for the same OpenWeather daily path that two Rx
     * variants below also use; units selects the scale the provider reports temperatures in.
     */
    @GET("data/2.5/forecast/daily")
    Call<DailyForecast> getOpenWeatherDailyForecast(@Query("lat") double lat, @Query("lon") double lon,
            @Query("appid") String appid, @Query("units") String units);

    @GET("api/weather/id")
    Observable<ZxhdWeatherBean> getWeatherById(@Query("key") String key);

    @GET("api/weather/location")
    Observable<ZxhdWeatherBean> getWeatherByLocation(@Query("location") String lonLat);

    @GET("api/weather/geo")
    Observable<ZxhdWeatherBean> getWeatherByGeo(@Query("lat") double lat, @Query("lon") double lon);

    @GET("api/weather/code")
    Observable<ZxhdWeatherBean> getWeatherByCode(@Query("code") String code);

    @GET("api/weather/city")
    Observable<ZxhdWeatherBean> getWeatherByCity(@Query("key") String key);

    /**
     * The key travels in the query string while the forecast is serialized as the request body, so
     * AppWeatherVO's fields are what the server receives.
     */
    @POST("api/weather/upload")
    Observable<ZxhdWeatherBean> uploadWeather(@Query("key") String key, @Body AppWeatherVO weather);

    @GET("s6/weather/forecast")
    Call<HeWeatherBean> getHeWeatherForecast(@Query("location") String location, @Query("key") String key,
            @Query("lang") String lang);

    @GET("v7/weather/7d")
    Call<QWeatherForecastBean> getQWeatherDailyForecast(@Query("location") String location,
            @Query("key") String key, @Query("lang") String lang);

    @GET("api/weather/app")
    Observable<ZxhdWeatherFromAppBean> getAppWeather(@Query("key") String key, @Query("lat") double lat,
            @Query("lon") double lon);

    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);

    /**
     * The RequestBody is sent as given, so the caller sets its content type and bytes.
     */
    @POST("api/clock/info")
    Observable<ZClockBean> getClockInfo(@Body RequestBody body);

    @GET("api/clock/online")
    Observable<OnlineClockBean> fetchOnlineClockDial(@Query("type") String type);

    @GET("api/city/id")
    Observable<HeCityIdBean> getCityId(@Query("location") String lonLat);

    /** The forecast at the route the server handed out (scanMode 9); relative to that url. */
    @GET("forecast")
    Observable<ZxhdWeatherBean> fetchDefaultWeather();

    /**
     * Like getClockInfo, this takes a prebuilt RequestBody and sends it unchanged.
     */
    @POST("api/weather/v3/save")
    Observable<ZxhdWeatherBean> saveV3Forecast(@Body RequestBody body);

    /** The places at a location "lng,lat" (or of a name). */
    @GET("v2/city/lookup")
    Observable<ZXHDCityBean> lookupCity(@Query("key") String key, @Query("location") String location,
            @Query("lang") String lang);

    /**
     * Same path as getOpenWeatherDailyForecast, but the place is chosen by name through q instead
     * of by coordinates.
     */
    @GET("data/2.5/forecast/daily")
    Observable<DailyForecast> fetchOpenWeatherDailyByQuery(@Query("appid") String appid, @Query("q") String city,
            @Query("units") String units);

    @GET("data/2.5/forecast/daily")
    Observable<DailyForecast> fetchOpenWeatherDailyRx(@Query("appid") String appid, @Query("lat") Double lat,
            @Query("lon") Double lon, @Query("units") String units);

    /** The forecast of a city named by Base64 of "province city", or the route to take instead. */
    @GET("api/weather/v3/city")
    Observable<ZxhdWeatherBean> fetchV3ForecastByCity(@Query("city") String base64City);
}
