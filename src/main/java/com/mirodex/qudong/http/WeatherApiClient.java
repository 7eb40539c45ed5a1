/*
 * Builds Retrofit clients for several weather, key, clock and file-download endpoints, and wraps
 * each request so that its result reaches a small callback interface or a file. Every public
 * request method builds a fresh Retrofit and OkHttpClient through one of the factory methods
 * below, so no connection pool or client is shared between calls. Forecasts from the different
 * providers are each mapped into the same AppWeatherVO shape, with one DailyWeatherListBean per
 * forecast day, so callers get one format whichever source answered. All three OkHttpClient
 * builders first pass through toLocalServer, which redirects every request when the wwfit.server
 * system property is set. Downloads register with a CompositeDisposable that the caller owns, and
 * they dispose it when they finish.
 */
package com.mirodex.qudong.http;

import android.content.Context;
import android.text.TextUtils;

import callback.ClockCallback;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalrarel.main.BTNotificationApplication;
import com.mirodex.common.utils.AppInfoUtils;
import com.mirodex.common.utils.FileUtils;
import com.mirodex.common.utils.PrefUtils;
import com.mirodex.common.utils.SharedPrefs;
import com.mirodex.qudong.http.bean.AppWeatherVO;
import com.mirodex.qudong.http.bean.HeCityIdBean;
import com.mirodex.qudong.http.bean.HeWeatherBean;
import com.mirodex.qudong.http.bean.QWeatherForecastBean;
import com.mirodex.qudong.http.bean.WeatherKeyBean;
import com.mirodex.qudong.http.bean.ZClockBean;
import com.mirodex.qudong.http.bean.ZxhdWeatherBean;
import com.mirodex.qudong.http.bean.ZxhdWeatherFromAppBean;
import com.mirodex.qudong.http.download.ProgressResponseBody;
import com.mirodex.qudong.http.download.ProgressResponseBodyAlt;


import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import logging.LogUtils;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.BufferedSource;

import app.weather.model.DailyForecast;
import app.weather.model.ForecastItem;
import app.weather.model.Temperature;
import app.weather.model.Weather;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit clients and helper methods.
 */
public class WeatherApiClient {

    /**
     * Receives the outcome of getWeatherKey on the main thread. onFailure gets the throwable's
     * message, which Throwable.getMessage may return as null.
     */
    public interface WeatherKeyCallback {
        void onSuccess(WeatherKeyBean bean);

        void onFailure(String s);
    }

    /**
     * Shared result channel for the OpenWeather, He, Q and app-weather forecast methods. onSuccess
     * receives an AppWeatherVO with one daily entry per forecast day in the reply. onFailure gets
     * an empty string for an unusable reply, or the throwable's message for a transport or parse
     * error.
     */
    public interface AppWeatherCallback {
        void onSuccess(AppWeatherVO bean);

        void onFailure(String s);
    }

    /**
     * Fetches the four key lists from the app service and caches them in shared preferences under
     * fixed names for later weather requests, then notifies the callback. Because of
     * observeOn(mainThread), the preference writes and the callback both run on the main thread.
     */
    public static void getWeatherKey(WeatherKeyCallback callback) {
        Retrofit retrofit = createWwfitRetrofit();
        WeatherFotaApi api = retrofit.create(WeatherFotaApi.class);
        api.getWeatherKey().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WeatherKeyBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(WeatherKeyBean weatherKeyBean) {
                        if (weatherKeyBean != null) {
                            LogUtils.log("appweather", "==getWeatherKey=");

                            List<String> geoKeyList = weatherKeyBean.getData().getGeoKeyList();
                            List<String> fKeyList = weatherKeyBean.getData().getfKeyList();
                            List<String> qKeyList = weatherKeyBean.getData().getqKeyList();
                            List<String> openKeyList = weatherKeyBean.getData().getOpenKeyList();

                            // Cache the key lists for later weather requests
                            SharedPrefs.saveList(BTNotificationApplication.getInstance().getApplicationContext(), "SP_KEY_GEO_KEY_LIST", geoKeyList);
                            SharedPrefs.saveList(BTNotificationApplication.getInstance().getApplicationContext(), "SP_KEY_FAPI_KEY_LIST", fKeyList);
                            SharedPrefs.saveList(BTNotificationApplication.getInstance().getApplicationContext(), "SP_KEY_QAPI_KEY_LIST", qKeyList);
                            SharedPrefs.saveList(BTNotificationApplication.getInstance().getApplicationContext(), "SP_KEY_OPEN_KEY_LIST", openKeyList);

                            // The callback fires only after all four lists have been saved, so a
                            // listener can read them back from preferences straight away.
                            if (callback != null) {
                                callback.onSuccess(weatherKeyBean);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onFailure(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Retrofit for the app's own service. The Gson converter and RxJava2 adapter let
     * WeatherFotaApi methods return Observables of parsed beans. Using createLoggingClient means
     * every request carries the app User-Agent and is logged at header level.
     */
    public static Retrofit createWwfitRetrofit() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://weather-api.example")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(createLoggingClient())
                .build();
        return retrofit;
    }

    /**
     * Requests a daily forecast by coordinates with units "metric". The Retrofit used here has no
     * RxJava adapter, so the call goes through Call.enqueue, and on Android Retrofit delivers
     * those callbacks on the main thread. cityId is copied into the result unchanged and country
     * is left unset.
     */
    public static void getOpenWeatherForecast(String cityId, String cityName, double lat, double lon, String key, AppWeatherCallback appWeatherCallback) {
        Retrofit retrofit = createOpenWeatherHttpRetrofit();
        WeatherFotaApi api = retrofit.create(WeatherFotaApi.class);
        Call<DailyForecast> call = api.getOpenWeatherDailyForecast(lat, lon, key, "metric");
        call.enqueue(new Callback<DailyForecast>() {
            @Override
            public void onResponse(Call<DailyForecast> call, retrofit2.Response<DailyForecast> response) {
                if (appWeatherCallback != null && response != null && response.body() != null) {
                    DailyForecast forecast = response.body();
                    AppWeatherVO appWeatherVO = new AppWeatherVO();
                    appWeatherVO.setCityId(cityId);
                    // TextUtils.isEmpty treats null and "" alike, so either one falls back to the
                    // city name carried in the response, while any non-empty cityName overrides
                    // it.
                    if (TextUtils.isEmpty(cityName)) {
                        appWeatherVO.setCity(forecast.getCity().getName());
                    } else {
                        appWeatherVO.setCity(cityName);
                    }
                    // An empty day list is reported as onFailure("") rather than as an
                    // AppWeatherVO with no days.
                    if (forecast.getList().size() > 0) {
                        List<ForecastItem> forecastItems = forecast.getList();
                        List<AppWeatherVO.DailyWeatherListBean> appWeatherItemList = new ArrayList<>();
                        for (int i = 0; i < forecastItems.size(); i++) {
                            AppWeatherVO.DailyWeatherListBean item = new AppWeatherVO.DailyWeatherListBean();
                            ForecastItem forecastItem = forecastItems.get(i);
                            List<Weather> weather = forecastItem.getWeather();
                            Temperature temp = forecastItem.getTemp();
                            // Numbers become strings by concatenation. Double values first pass
                            // through intValue, which truncates toward zero: a max of 23.8 gives
                            // "23" and a min of -2.7 gives "-2". Humidity keeps whatever string
                            // form its value has.
                            String hum = "" + forecastItem.getHumidity();
                            String pressure = "" + forecastItem.getPressure().intValue();
                            String tempMax = "" + temp.getMax().intValue();
                            String tempMin = "" + temp.getMin().intValue();
                            // Wind direction is stored as a truncated degree figure, e.g. 247.9
                            // becomes "247". The QWeather path instead stores whatever string
                            // getWindDirDay returns.
                            String wind_degree = "" + forecastItem.getDeg().intValue();
                            String wind_spe = "" + forecastItem.getSpeed().intValue();
                            // Only the first Weather entry of each day supplies main and
                            // description. Any further conditions listed for that day are not
                            // carried over.
                            String weather_main = weather.get(0).getMain();
                            String weather_des = weather.get(0).getDescription();
                            item.setPressure(pressure);
                            item.setHumidity(hum);
                            item.setTempMax(tempMax);
                            item.setTempMin(tempMin);
                            item.setWind_direction(wind_degree);
                            item.setWind_speed(wind_spe);
                            item.setWeather_description(weather_des);
                            item.setWeather_main(weather_main);
                            appWeatherItemList.add(item);
                        }
                        appWeatherVO.setDailyWeatherList(appWeatherItemList);
                        appWeatherCallback.onSuccess(appWeatherVO);
                    } else {
                        appWeatherCallback.onFailure("");
                    }
                }
            }

            @Override
            public void onFailure(Call<DailyForecast> call, Throwable t) {
                if (appWeatherCallback != null) {
                    appWeatherCallback.onFailure(t.getMessage());
                }
            }
        });
    }

    /**
     * Looks up weather by key on the app service and forwards the parsed ZxhdWeatherBean unchanged
     * on the main thread. Unlike the forecast methods, this does no conversion to AppWeatherVO.
     */
    public static void getZxhdWeatherById(String key, ZxhdWeatherCallback appWeatherCallback) {
        Retrofit retrofit = createWwfitRetrofit();
        WeatherFotaApi api = retrofit.create(WeatherFotaApi.class);
        Observer<ZxhdWeatherBean> observer = new Observer<ZxhdWeatherBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ZxhdWeatherBean zxhdWeatherBean) {
                if (zxhdWeatherBean != null) {
                    if (appWeatherCallback != null) {
                        appWeatherCallback.onSuccess(zxhdWeatherBean);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (appWeatherCallback != null) {
                    appWeatherCallback.onFailure(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        };

        api.getWeatherById(key).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static void getZxhdWeatherByLocation(double lat, double lon, ZxhdWeatherCallback appWeatherCallback) {
        Retrofit retrofit = createWwfitRetrofit();
        WeatherFotaApi api = retrofit.create(WeatherFotaApi.class);
        // Coordinates go out as one string with longitude first: lat 31.2 and lon 121.5 are sent
        // as "121.5,31.2". Concatenating a double uses Double.toString, so a whole value such as
        // 121.0 appears as "121.0".
        api.getWeatherByLocation(lon + "," + lat).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZxhdWeatherBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(ZxhdWeatherBean zxhdWeatherBean) {
                        if (zxhdWeatherBean != null) {
                            if (appWeatherCallback != null) {
                                appWeatherCallback.onSuccess(zxhdWeatherBean);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (appWeatherCallback != null) {
                            appWeatherCallback.onFailure(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    public static void getZxhdWeatherByGeo(double lat, double lon, ZxhdWeatherCallback appWeatherCallback) {
        Retrofit retrofit = createWwfitRetrofit();
        WeatherFotaApi api = retrofit.create(WeatherFotaApi.class);
        // Unlike getZxhdWeatherByLocation, the coordinates are passed as two separate arguments in
        // lat, lon order instead of one joined string.
        api.getWeatherByGeo(lat, lon).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZxhdWeatherBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(ZxhdWeatherBean zxhdWeatherBean) {
                        if (zxhdWeatherBean != null) {
                            if (appWeatherCallback != null) {
                                appWeatherCallback.onSuccess(zxhdWeatherBean);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (appWeatherCallback != null) {
                            appWeatherCallback.onFailure(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Same delivery as the other lookups: the reply bean goes to onSuccess on the main thread, and
     * errors go to onFailure with the throwable's message.
     */
    public static void getZxhdWeatherByCode(String code, ZxhdWeatherCallback appWeatherCallback) {
        Retrofit retrofit = createWwfitRetrofit();
        WeatherFotaApi api = retrofit.create(WeatherFotaApi.class);
        api.getWeatherByCode(code).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZxhdWeatherBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(ZxhdWeatherBean zxhdWeatherBean) {
                        if (zxhdWeatherBean != null) {
                            if (appWeatherCallback != null) {
                                appWeatherCallback.onSuccess(zxhdWeatherBean);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (appWeatherCallback != null) {
                            appWeatherCallback.onFailure(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Looks up weather by a city key and forwards the raw ZxhdWeatherBean through the same
     * observer pattern as getZxhdWeatherById.
     */
    public static void getZxhdWeatherByCity(String key, ZxhdWeatherCallback appWeatherCallback) {
        Retrofit retrofit = createWwfitRetrofit();
        WeatherFotaApi api = retrofit.create(WeatherFotaApi.class);
        Observer<ZxhdWeatherBean> observer = new Observer<ZxhdWeatherBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ZxhdWeatherBean zxhdWeatherBean) {
                if (zxhdWeatherBean != null) {
                    if (appWeatherCallback != null) {
                        appWeatherCallback.onSuccess(zxhdWeatherBean);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (appWeatherCallback != null) {
                    appWeatherCallback.onFailure(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        };

        api.getWeatherByCity(key).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Sends weatherVo to the app service under key, and hands the service's reply bean to
     * onSuccess. Unlike the lookup methods, the else branch here reports onFailure with an empty
     * message instead of staying silent.
     */
    public static void uploadWeather(String key, AppWeatherVO weatherVo, ZxhdWeatherCallback appWeatherCallback) {
        Retrofit retrofit = createWwfitRetrofit();
        WeatherFotaApi api = retrofit.create(WeatherFotaApi.class);
        Observer<ZxhdWeatherBean> observer = new Observer<ZxhdWeatherBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ZxhdWeatherBean zxhdWeatherBean) {
                if (zxhdWeatherBean != null) {
                    if (appWeatherCallback != null) {
                        appWeatherCallback.onSuccess(zxhdWeatherBean);
                    }
                } else {
                    if (appWeatherCallback != null) {
                        appWeatherCallback.onFailure("");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (appWeatherCallback != null) {
                    appWeatherCallback.onFailure(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        };

        api.uploadWeather(key, weatherVo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Fetches an English-language forecast for locationId with enqueue, since the Retrofit used
     * here has no RxJava adapter. Location fields come from the first HeWeather6 entry: cid
     * becomes cityId, parent_city becomes city, and cnty becomes country.
     */
    public static void getHeWeatherForecast(String locationId, String key, AppWeatherCallback appWeatherListener) {
        Retrofit retrofit = createFreeQWeatherRetrofit();
        WeatherFotaApi service = retrofit.create(WeatherFotaApi.class);
        Call<HeWeatherBean> heWeatherCall = service.getHeWeatherForecast(locationId, key, "en");
        heWeatherCall.enqueue(new Callback<HeWeatherBean>() {
            @Override
            public void onResponse(Call<HeWeatherBean> call, retrofit2.Response<HeWeatherBean> response) {
                if (appWeatherListener != null) {
                    HeWeatherBean body = response.body();
                    AppWeatherVO appWeather = new AppWeatherVO();
                    // A missing body, a missing HeWeather6 list or an empty list all end in
                    // onFailure(""). Non-2xx HTTP replies also land here, because Retrofit's
                    // response.body() is null for unsuccessful responses.
                    if (body != null && body.getHeWeather6() != null && body.getHeWeather6().size() > 0) {
                        List<HeWeatherBean.HeWeather6Bean> heWeather6 = body.getHeWeather6();
                        HeWeatherBean.HeWeather6Bean heWeather6Bean = heWeather6.get(0);
                        appWeather.setCityId(heWeather6Bean.getBasic().getCid());
                        appWeather.setCity(heWeather6Bean.getBasic().getParent_city());
                        appWeather.setCountry(heWeather6Bean.getBasic().getCnty());
                        List<AppWeatherVO.DailyWeatherListBean> dailyWeatherListBeanList = new ArrayList<>();
                        List<HeWeatherBean.HeWeather6Bean.DailyForecastBean> daily_forecast = heWeather6Bean.getDaily_forecast();
                        for (int i = 0; i < daily_forecast.size(); i++) {
                            AppWeatherVO.DailyWeatherListBean item = new AppWeatherVO.DailyWeatherListBean();
                            HeWeatherBean.HeWeather6Bean.DailyForecastBean dailyForecastBean = daily_forecast.get(i);
                            String hum = dailyForecastBean.getHum();
                            String pres = dailyForecastBean.getPres();
                            String tmp_max = dailyForecastBean.getTmp_max();
                            String tmp_min = dailyForecastBean.getTmp_min();
                            String wind_deg = dailyForecastBean.getWind_deg();
                            String wind_spd = dailyForecastBean.getWind_spd();
                            String cond_txt_d = dailyForecastBean.getCond_txt_d();
                            String cond_txt_n = dailyForecastBean.getCond_txt_n();
                            item.setPressure(pres);
                            item.setHumidity(hum);
                            item.setTempMax(tmp_max);
                            item.setTempMin(tmp_min);
                            item.setWind_direction(wind_deg);
                            item.setWind_speed(wind_spd);
                            // Night condition text goes to description and day text goes to main.
                            // A day with day text "Sunny" and night text "Clear" is stored with
                            // main "Sunny" and description "Clear".
                            item.setWeather_description(cond_txt_n);
                            item.setWeather_main(cond_txt_d);
                            dailyWeatherListBeanList.add(item);
                        }
                        appWeather.setDailyWeatherList(dailyWeatherListBeanList);
                        appWeatherListener.onSuccess(appWeather);
                    } else {
                        appWeatherListener.onFailure("");
                    }
                }
            }

            @Override
            public void onFailure(Call<HeWeatherBean> call, Throwable t) {
                appWeatherListener.onFailure(t.getMessage());
            }
        });
    }

    /**
     * Uses the same per-day mapping as getHeWeatherForecast against the daily endpoint. Here
     * cityId and city come from the arguments rather than the reply, and country stays unset.
     */
    public static void getQWeatherDailyForecast(String locationId, String key, String cityName, AppWeatherCallback appWeatherListener) {
        Retrofit retrofit = createQWeatherRetrofit();
        WeatherFotaApi service = retrofit.create(WeatherFotaApi.class);
        Call<QWeatherForecastBean> heWeatherCall = service.getQWeatherDailyForecast(locationId, key, "en");
        heWeatherCall.enqueue(new Callback<QWeatherForecastBean>() {
            @Override
            public void onResponse(Call<QWeatherForecastBean> call, retrofit2.Response<QWeatherForecastBean> response) {
                if (appWeatherListener != null) {
                    QWeatherForecastBean body = response.body();
                    AppWeatherVO appWeather = new AppWeatherVO();
                    appWeather.setCityId(locationId);
                    appWeather.setCity(cityName);
                    // A null body, which includes every non-2xx reply, a missing daily list or an
                    // empty one all yield onFailure("").
                    if (body != null && body.getDaily() != null && body.getDaily().size() > 0) {
                        List<QWeatherForecastBean.DailyBean> daily = body.getDaily();
                        List<AppWeatherVO.DailyWeatherListBean> dailyWeatherListBeanList = new ArrayList<>();
                        for (int i = 0; i < daily.size(); i++) {
                            AppWeatherVO.DailyWeatherListBean item = new AppWeatherVO.DailyWeatherListBean();
                            QWeatherForecastBean.DailyBean dailyBean = daily.get(i);
                            String hum = dailyBean.getHumidity();
                            String pres = dailyBean.getPressure();
                            String tmp_max = dailyBean.getTempMax();
                            String tmp_min = dailyBean.getTempMin();
                            // Only the daytime wind direction and wind speed are read; the night
                            // values in the reply are not used.
                            String wind_deg = dailyBean.getWindDirDay();
                            String wind_spd = dailyBean.getWindSpeedDay();
                            String cond_txt_d = dailyBean.getTextDay();
                            String cond_txt_n = dailyBean.getTextNight();
                            item.setPressure(pres);
                            item.setHumidity(hum);
                            item.setTempMax(tmp_max);
                            item.setTempMin(tmp_min);
                            item.setWind_direction(wind_deg);
                            item.setWind_speed(wind_spd);
                            item.setWeather_description(cond_txt_n);
                            item.setWeather_main(cond_txt_d);
                            dailyWeatherListBeanList.add(item);
                        }
                        appWeather.setDailyWeatherList(dailyWeatherListBeanList);
                        appWeatherListener.onSuccess(appWeather);
                    } else {
                        appWeatherListener.onFailure("");
                    }
                }
            }

            @Override
            public void onFailure(Call<QWeatherForecastBean> call, Throwable t) {
                if (appWeatherListener != null) {
                    appWeatherListener.onFailure(t.getMessage());
                }
            }
        });
    }

    /**
     * Asks the app service for a forecast at lat/lon under key and maps the reply into an
     * AppWeatherVO. cityId is set to key itself, not to a value taken from the reply.
     */
    public static void getAppWeather(String key, double lat, double lon, AppWeatherCallback appWeatherCallback) {
        Retrofit retrofit = createWwfitRetrofit();
        WeatherFotaApi api = retrofit.create(WeatherFotaApi.class);

        api.getAppWeather(key, lat, lon).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZxhdWeatherFromAppBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(ZxhdWeatherFromAppBean weatherFromAppBean) {

                        if (weatherFromAppBean != null) {
                            // The reply is accepted only when its own status field equals 200 and
                            // data is present. This status is part of the JSON body and is
                            // separate from the HTTP status code. Any other reply leads to
                            // onFailure("").
                            if (weatherFromAppBean.getStatus() == 200 && weatherFromAppBean.getData() != null) {
                                if (appWeatherCallback != null) {
                                    ZxhdWeatherFromAppBean.DataDTO data = weatherFromAppBean.getData();
                                    AppWeatherVO appWeatherBean = new AppWeatherVO();
                                    appWeatherBean.setCity(data.getCity());
                                    appWeatherBean.setCityId(key);
                                    appWeatherBean.setCountry(data.getCountry());
                                    List<ZxhdWeatherFromAppBean.DataDTO.DailyWeatherListDTO> dailyWeatherList = data.getDailyWeatherList();
                                    List<AppWeatherVO.DailyWeatherListBean> dailyWeatherListBeanList = new ArrayList<>();
                                    for (int i = 0; i < dailyWeatherList.size(); i++) {
                                        ZxhdWeatherFromAppBean.DataDTO.DailyWeatherListDTO dailyWeatherListDTO = dailyWeatherList.get(i);
                                        AppWeatherVO.DailyWeatherListBean dailyWeatherListBean = new AppWeatherVO.DailyWeatherListBean();
                                        dailyWeatherListBean.setHumidity(dailyWeatherListDTO.getHumidity());
                                        dailyWeatherListBean.setPressure(dailyWeatherListDTO.getPressure());
                                        dailyWeatherListBean.setWind_direction(dailyWeatherListDTO.getWindDirection());
                                        dailyWeatherListBean.setWind_speed(dailyWeatherListDTO.getWindSpeed());
                                        // Each extreme fills two fields. The minimum goes to both
                                        // tempNight and tempMin, and the maximum to both tempDay
                                        // and tempMax. A day with 12 and 25 stores night 12, min
                                        // 12, day 25 and max 25.
                                        dailyWeatherListBean.setTempNight(dailyWeatherListDTO.getTempMin());
                                        dailyWeatherListBean.setTempDay(dailyWeatherListDTO.getTempMax());
                                        dailyWeatherListBean.setTempMax(dailyWeatherListDTO.getTempMax());
                                        dailyWeatherListBean.setTempMin(dailyWeatherListDTO.getTempMin());
                                        dailyWeatherListBean.setWeather_main(dailyWeatherListDTO.getWeatherMain());
                                        dailyWeatherListBean.setWeather_description(dailyWeatherListDTO.getWeatherDescription());
                                        dailyWeatherListBeanList.add(dailyWeatherListBean);
                                    }
                                    appWeatherBean.setDailyWeatherList(dailyWeatherListBeanList);
                                    appWeatherCallback.onSuccess(appWeatherBean);
                                }
                            } else {
                                appWeatherCallback.onFailure("");
                            }
                        } else {
                            appWeatherCallback.onFailure("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (appWeatherCallback != null) {
                            appWeatherCallback.onFailure(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Receives raw ZxhdWeatherBean replies from the lookup methods and from uploadWeather, without
     * any conversion.
     */
    public interface ZxhdWeatherCallback {
        void onSuccess(ZxhdWeatherBean zxhdWeatherBean);

        void onFailure(String error);
    }

    /**
     * Receives the HeCityIdBean reply of the getCityIdBy methods on the main thread, or the
     * throwable's message on error.
     */
    public interface CityIdCallback {
        void onSuccess(HeCityIdBean heCityIdBean);

        void onFailure(String error);
    }

    /**
     * Streams url into file. The client comes from createProgressClient, so the response body is
     * wrapped in ProgressResponseBodyAlt before it is read. The subscription joins the caller's
     * CompositeDisposable, so the caller can cancel it, and the whole composite is disposed when
     * the stream ends either way. context is not read.
     */
    public static void downloadFileWithProgress(Context context, String url, File file, CompositeDisposable compositeDisposable) {
        Retrofit retrofit = createProgressRetrofit();
        WeatherFotaApi acApi = retrofit.create(WeatherFotaApi.class);
        acApi.downloadFile(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<ResponseBody, BufferedSource>() {
                    @Override
                    public BufferedSource apply(ResponseBody responseBody) throws Exception {
                        // The source is handed on unread. The reading happens in onNext during
                        // writeSourceToFile, and because of observeOn(io) that still runs off the
                        // main thread.
                        return responseBody.source();
                    }
                })
                .subscribe(new Observer<BufferedSource>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(BufferedSource bufferedSource) {
                        try {
                            FileUtils.writeSourceToFile(bufferedSource, file);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A failed write deletes the file so that no partial download is left
                            // on disk. The IOException is only printed, and the stream still goes
                            // on to onComplete.
                            file.delete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Disposing the caller's composite also cancels every other subscription
                        // it holds. Once disposed, a CompositeDisposable disposes anything added
                        // to it later straight away, so a composite passed to these downloads
                        // can't be reused for new work.
                        disposeQuietly(compositeDisposable);
                    }

                    @Override
                    public void onComplete() {
                        disposeQuietly(compositeDisposable);
                    }
                });
    }

    /**
     * Same flow as downloadFileWithProgress, but the client from createBaiduRetrofit wraps
     * response bodies in ProgressResponseBody instead of ProgressResponseBodyAlt.
     */
    public static void downloadFile(Context context, String url, File file, CompositeDisposable compositeDisposable) {
        Retrofit retrofit = createBaiduRetrofit();
        WeatherFotaApi acApi = retrofit.create(WeatherFotaApi.class);
        acApi.downloadFile(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<ResponseBody, BufferedSource>() {
                    @Override
                    public BufferedSource apply(ResponseBody responseBody) throws Exception {
                        return responseBody.source();
                    }
                })
                .subscribe(new Observer<BufferedSource>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(BufferedSource bufferedSource) {
                        try {
                            FileUtils.writeSourceToFile(bufferedSource, file);
                        } catch (IOException e) {
                            e.printStackTrace();
                            file.delete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        disposeQuietly(compositeDisposable);
                    }

                    @Override
                    public void onComplete() {
                        disposeQuietly(compositeDisposable);
                    }
                });
    }

    /**
     * Same client, same wrapping and same disposal behaviour as downloadFileWithProgress.
     */
    public static void downloadFileWithProgressTracking(Context context, String url, File file, CompositeDisposable compositeDisposable) {
        Retrofit retrofit = createProgressRetrofit();
        WeatherFotaApi acApi = retrofit.create(WeatherFotaApi.class);
        acApi.downloadFile(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<ResponseBody, BufferedSource>() {
                    @Override
                    public BufferedSource apply(ResponseBody responseBody) throws Exception {
                        return responseBody.source();
                    }
                })
                .subscribe(new Observer<BufferedSource>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(BufferedSource bufferedSource) {
                        try {
                            FileUtils.writeSourceToFile(bufferedSource, file);
                        } catch (IOException e) {
                            e.printStackTrace();
                            file.delete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        disposeQuietly(compositeDisposable);
                    }

                    @Override
                    public void onComplete() {
                        disposeQuietly(compositeDisposable);
                    }
                });
    }

    /**
     * A null composite is ignored. dispose() cancels everything the composite holds and leaves it
     * permanently disposed; clear() runs afterwards on the same object.
     */
    public static void disposeQuietly(CompositeDisposable compositeDisposable) {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable.clear();
        }
    }

    /**
     * System property naming a server (e.g. "http://127.0.0.1:8080") that takes every request of
     * these clients in place of the hosts named here, for runs and tests on this machine.
     */
    public static final String SERVER_PROPERTY = "wwfit.server";

    /**
     * Reads the property once, when a client is built, not on every request. When it is set, each
     * request keeps its path, query, method and headers, but its scheme, host and port are swapped
     * for the server's. With the property naming plain http on host h and port 8080, a request for
     * path /v7/x?y=1 on an https host goes to http, host h, port 8080, still at /v7/x?y=1.
     */
    private static OkHttpClient.Builder toLocalServer(OkHttpClient.Builder builder) {
        final String server = System.getProperty(SERVER_PROPERTY);
        if (server != null) {
            // HttpUrl.get throws IllegalArgumentException for a malformed value, so a bad property
            // value makes building any of these clients fail.
            final HttpUrl target = HttpUrl.get(server);
            // Because it is added before the interceptors the callers add later, this interceptor
            // runs first on each request. Logging, User-Agent handling and the progress wrappers
            // therefore all see the rewritten URL.
            builder.addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    HttpUrl url = request.url().newBuilder().scheme(target.scheme())
                            .host(target.host()).port(target.port()).build();
                    return chain.proceed(request.newBuilder().url(url).build());
                }
            });
        }
        return builder;
    }

    /**
     * OkHttp client whose responses are wrapped in a ProgressResponseBody.
     */
    public static OkHttpClient createDownloadClient() {
        // Download client with no logging or User-Agent interceptor. Each response is rebuilt with
        // its body replaced by a ProgressResponseBody built from the whole original response, so
        // anything that reads the body reads it through that wrapper.
        OkHttpClient.Builder builder = toLocalServer(new OkHttpClient.Builder());
        builder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                okhttp3.Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder()
                        .body(new ProgressResponseBody(originalResponse))
                        .build();
            }
        });
        return builder.build();
    }

    /**
     * Has the RxJava2 adapter but no converter factory, so only types Retrofit handles itself,
     * such as ResponseBody, can be returned by methods used through it; downloadFile's
     * ResponseBody qualifies.
     */
    public static Retrofit createBaiduRetrofit() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://www.baidu.com/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(createDownloadClient())
                .build();
        return retrofit;
    }

    /*---------------------------------------------进度下载使用------------------------------------------*/
    public static OkHttpClient createProgressClient() {
        // Same construction as createDownloadClient, except that bodies are wrapped in
        // ProgressResponseBodyAlt. Here too there is no logging or User-Agent interceptor.
        OkHttpClient.Builder builder = toLocalServer(new OkHttpClient.Builder());
        builder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                okhttp3.Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder()
                        .body(new ProgressResponseBodyAlt(originalResponse))
                        .build();
            }
        });
        return builder.build();
    }


    /**
     * Progress-download Retrofit: no converter, RxJava2 adapter, and the ProgressResponseBodyAlt
     * client.
     */
    public static Retrofit createProgressRetrofit() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://www.baidu.com/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(createProgressClient())
                .build();
        return retrofit;
    }

    /**
     * Builds exactly the same configuration as createProgressRetrofit.
     */
    public static Retrofit createBaselessRetrofit() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://www.baidu.com/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(createProgressClient())
                .build();
        return retrofit;
    }

    /**
     * Same converter, adapter and logging client as createWwfitRetrofit, resolved against a
     * different base host.
     */
    public static Retrofit createDefaultRetrofit() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://www.baidu.com/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(createLoggingClient())
                .build();
        return retrofit;
    }

    /**
     * Same setup as createDefaultRetrofit, pointed at a fixed host on the local network. The
     * wwfit.server property can still redirect it, because createLoggingClient applies
     * toLocalServer.
     */
    public static Retrofit createLocalRetrofit() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://192.168.0.124:9832")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(createLoggingClient())
                .build();
        return retrofit;
    }

    /**
     * OpenWeather over https with the RxJava2 adapter, so API methods used through it may return
     * Observables.
     */
    public static Retrofit createOpenWeatherRetrofit() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.openweathermap.org")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(createLoggingClient())
                .build();
        return retrofit;
    }

    /**
     * http variant without a call adapter, so methods used through it must return Call, which is
     * why getOpenWeatherForecast uses enqueue.
     */
    public static Retrofit createOpenWeatherHttpRetrofit() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.openweathermap.org")
                .addConverterFactory(GsonConverterFactory.create())
                .client(createLoggingClient())
                .build();
        return retrofit;
    }

    /**
     * No RxJava adapter, so getHeWeatherForecast must use Call.enqueue rather than subscribing.
     */
    public static Retrofit createFreeQWeatherRetrofit() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://free-api.qweather.com")
                .addConverterFactory(GsonConverterFactory.create())
                .client(createLoggingClient())
                .build();
        return retrofit;
    }

    /**
     * Also built without an RxJava adapter, matching getQWeatherDailyForecast's use of
     * Call.enqueue.
     */
    public static Retrofit createQWeatherRetrofit() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.qweather.com")
                .addConverterFactory(GsonConverterFactory.create())
                .client(createLoggingClient())
                .build();
        return retrofit;
    }

    /**
     * Parses JSON with Gson but uses createProgressClient. Its responses are wrapped in
     * ProgressResponseBodyAlt, and they pass through neither the logging nor the User-Agent
     * interceptor.
     */
    public static Retrofit createGeoRetrofit() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://geoapi.qweather.com")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(createProgressClient())
                .build();
        return retrofit;
    }

    public static Retrofit buildRetrofit(String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(createLoggingClient())
                .build();
        return retrofit;
    }

    /*-----------------------------------------通用-httpclient-------------------------------------*/
    public static OkHttpClient createLoggingClient() {

        // HEADERS level logs request and response lines and headers but never bodies, so downloads
        // and JSON payloads don't end up in the log.
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.HEADERS;

        // Every logged line goes to LogUtils under the tag "apphttp", prefixed with "==message=".
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtils.log("apphttp", "==message=" + message);
            }
        });
        // Sets a keep-alive connection and a "wwfit/<version> <info>" User-Agent
        Interceptor userAgentInterceptor = new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                // Registered with addInterceptor, so it runs as an application interceptor. The
                // version name and user-agent info are looked up again on every request.
                LogUtils.log("apphttp", "==addNetworkInterceptor=");
                Request original = chain.request();
                Request.Builder requestBuilder = original.newBuilder();
                String versionName = AppInfoUtils.getVersionName(BTNotificationApplication.getInstance());
                String userAgent = "wwfit/" + versionName + " " + AppInfoUtils.getUserAgent(BTNotificationApplication.getInstance());

                // removeHeader before addHeader leaves exactly one User-Agent on the request even
                // if the caller had already set one.
                requestBuilder
                        .addHeader("Connection", "keep-alive")
                        .removeHeader("User-Agent")
                        .addHeader("User-Agent", userAgent);
                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        };

        loggingInterceptor.setLevel(level);
        OkHttpClient.Builder builder = toLocalServer(new OkHttpClient.Builder());
        // Logging is added before the User-Agent interceptor, so the request headers it prints are
        // the ones from before Connection and User-Agent are set.
        builder.addInterceptor(loggingInterceptor);
        builder.addInterceptor(userAgentInterceptor);
        // OkHttp won't silently retry a failed connection, so a connection error reaches onError
        // or onFailure at once. Only the connect timeout is set, to 30 seconds; read and write
        // timeouts keep OkHttp's defaults.
        builder.retryOnConnectionFailure(false);
        builder.connectTimeout(30, TimeUnit.SECONDS);
        return builder.build();
    }

    /**
     * Posts the device's identity as JSON to fetch clock information. It needs a stored MACNAME:
     * when that is missing or empty, the method returns before any request, and the callback never
     * fires. vendor falls back to "ACME" when nothing is stored.
     */
    public static void getClockInfo(Context context, CompositeDisposable compositeDisposable, ClockCallback clockCallback) {

        String macName = PrefUtils.getString(context, "USER", "MACNAME");

        String vendor = SharedPrefs.getString(BTNotificationApplication.getInstance(), "device_customer", "ACME");
        LogUtils.log("appvendor", "==vendor=" + vendor);
        if (TextUtils.isEmpty(macName)) {
            return;
        }
        // LinkedHashMap keeps insertion order, so the serialized body lists its fields as
        // platform, android, vendor, model, region, version, e.g.
        // {"platform":"MT2502D","android":"MT2502D","vendor":"ACME","model":…,"region":"CN","version":"clock"}.
        Map<String, String> strings = new LinkedHashMap<>();
        strings.put("platform", "MT2502D");
        strings.put("android", "MT2502D");
        strings.put("vendor", vendor);
        strings.put("model", macName);
        strings.put("region", "CN");
        strings.put("version", "clock");

        Gson gson = new GsonBuilder()
                .enableComplexMapKeySerialization()
                .create();
        //通过Gson将map转换为string类型的json内容，并创建MediaType
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(strings));


        // createWwfitApiRetrofit has the same configuration as createWwfitRetrofit, so this
        // request goes to the same base host with the same logging client.
        Retrofit retrofit = createWwfitApiRetrofit();
        WeatherFotaApi acApi = retrofit.create(WeatherFotaApi.class);
        // unsubscribeOn(io) means that when the caller disposes the composite, typically from the
        // main thread, the cancellation of the HTTP call runs on an io thread.
        acApi.getClockInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<ZClockBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the subscription to the caller's composite lets the caller cancel
                        // the request. Unlike the downloads, this method never disposes the
                        // composite itself.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(ZClockBean clockBean) {
                        if (clockCallback != null) {
                            clockCallback.onSuccess(clockBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (clockCallback != null) {
                            clockCallback.onFailure(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Resolves a city id for the coordinates, sent as one "lon,lat" string with longitude first.
     * The bean is delivered on the main thread, and errors arrive as the throwable's message.
     */
    public static void getCityIdByLocation(double lat, double lon, CityIdCallback cityIdCallback) {
        Retrofit retrofit = createWwfitRetrofit();
        WeatherFotaApi api = retrofit.create(WeatherFotaApi.class);
        api.getCityId(lon + "," + lat).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HeCityIdBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HeCityIdBean heCityIdBean) {
                        if (heCityIdBean != null) {
                            if (cityIdCallback != null) {
                                cityIdCallback.onSuccess(heCityIdBean);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (cityIdCallback != null) {
                            cityIdCallback.onFailure(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the same request and delivers the result the same way as getCityIdByLocation.
     */
    public static void getCityIdByPosition(double lat, double lon, CityIdCallback cityIdCallback) {
        Retrofit retrofit = createWwfitRetrofit();
        WeatherFotaApi api = retrofit.create(WeatherFotaApi.class);
        api.getCityId(lon + "," + lat).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HeCityIdBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HeCityIdBean heCityIdBean) {
                        if (heCityIdBean != null) {
                            if (cityIdCallback != null) {
                                cityIdCallback.onSuccess(heCityIdBean);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (cityIdCallback != null) {
                            cityIdCallback.onFailure(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the same request and delivers the result the same way as getCityIdByLocation.
     */
    public static void getCityIdByCoordinates(double lat, double lon, CityIdCallback cityIdCallback) {
        Retrofit retrofit = createWwfitRetrofit();
        WeatherFotaApi api = retrofit.create(WeatherFotaApi.class);
        api.getCityId(lon + "," + lat).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HeCityIdBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HeCityIdBean heCityIdBean) {
                        if (heCityIdBean != null) {
                            if (cityIdCallback != null) {
                                cityIdCallback.onSuccess(heCityIdBean);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (cityIdCallback != null) {
                            cityIdCallback.onFailure(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Configured identically to createWwfitRetrofit: same base host, Gson converter, RxJava2
     * adapter and logging client.
     */
    public static Retrofit createWwfitApiRetrofit() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://weather-api.example")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(createLoggingClient())
                .build();
        return retrofit;
    }

}
