/*
 * Fetches a daily weather forecast for the phone's position and sends it to a connected device
 * over BLE, as a started service that stops itself after each send. onStartCommand asks for fused
 * location updates, and every fix goes to getNewWeather. getNewWeather allows one request per two
 * minutes and reuses a forecast cached in SharedPrefs while it is younger than cacheMinutes.
 * Otherwise it picks a source from its cityId argument or from MainService.scanMode. Each source
 * passes its result to applyZxhdWeather or setupWeather, which store the first day in the weather
 * repository and call sendWeatherList to build the pipe-delimited payload, send it and stop the
 * service. Several sources fall back to another on failure, and they share state through the
 * fields region, cityId, latitude, longitude and isCityQuery and through the MainService
 * singleton's lastName, lastUuid, scanMode and lastMac.
 */
package com.mirodex.qudong.ui.home.weather;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.kct.bluetooth.utils.Logger;
import com.jalrarel.main.MainService;
import com.wwfit.wwfit.R;
import com.mirodex.common.utils.BitUtils;
import com.mirodex.common.utils.NetworkUtils;
import com.mirodex.common.utils.SharedPrefs;
import com.mirodex.qudong.bean.greendao.DeviceInfoBean;
import com.mirodex.qudong.bean.greendao.WeatherBean;
import app.weather.model.DailyForecast;
import app.weather.model.ForecastItem;
import com.mirodex.qudong.http.WeatherApiClient;
import com.mirodex.qudong.http.WeatherFotaApi;
import com.mirodex.qudong.http.bean.AppWeatherVO;
import com.mirodex.qudong.http.bean.HeCityIdBean;
import com.mirodex.qudong.http.bean.ZXHDCityBean;
import com.mirodex.qudong.http.bean.ZxhdWeatherBean;
import com.mirodex.qudong.http.weather.WeatherRequest;
import com.mirodex.qudong.ui.home.map.service.NotiService;
import com.mirodex.qudong.utils.AppConstants;
import com.mirodex.qudong.utils.RandomUtil;
import com.mirodex.qudong.utils.bluetooth.BleManager;
import com.mirodex.qudong.utils.bluetooth.BtConnectManager;
import com.mirodex.qudong.utils.greendao.DaoRepositories;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

import logging.LogUtils;

/**
 * Extends NotiService, so stopLocation can call stopForeground on it. Location listeners, network
 * callbacks and stopSelf all run inside this one service instance, and its fields carry data from
 * one asynchronous step to the next.
 */
public class WeatherLocationServices extends NotiService {
    private static final String TAG = "WeatherLocationServices";
    /**
     * Rebuilt on every requestLocationUpdates call, asking for a fix every 10 s, at most every 5
     * s, at high accuracy.
     */
    protected LocationRequest locationRequest;
    /** The fused provider's callback while updates are requested; removed when the service ends. */
    LocationCallback locationCallback;
    /**
     * Assigned to the service itself in onCreate. It is null until then, and every SharedPrefs and
     * resource access here goes through it.
     */
    private Context context;
    /**
     * Written together with longitude by lookupCityId and lookupCityIdAndSave. The qApi failure
     * path reads these fields rather than any parameter when it falls back to requestOpenWeather.
     */
    private double latitude;
    private double longitude;
    /**
     * City id taken from the city-lookup response. The fallback callbacks read this field, not
     * their own parameters, so it must already hold the looked-up id when a later stage runs.
     */
    private String cityId;
    /**
     * Holds the city name of the latest AMap fix. An empty or null value sends the weather request
     * by coordinates only.
     */
    private String city = "";
    /**
     * Cleared on each start and set to "city,country" from an AMap fix.
     */
    private String cityCountry;
    /**
     * Created lazily in startGaoDeLocation and reused on later calls. stopLocation stops it when
     * mapType is 0.
     */
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Takes the first fused fix and is not replaced by later fixes in this class.
     */
    protected Location lastLocation;
    /**
     * Read from SharedPrefs on each start. With 0, stopLocation stops the AMap client; with any
     * other value it calls stopForeground instead.
     */
    private int mapType = 0;
    /**
     * AMap fix handler. It saves the coordinates to SharedPrefs, removes itself from the client so
     * only the first useful fix triggers a weather request, and forwards the fix to getNewWeather.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                city = aMapLocation.getCity();
                SharedPrefs.setLastLocationLat(context, (float) aMapLocation.getLatitude());
                SharedPrefs.setLastLocationLng(context, (float) aMapLocation.getLongitude());
                // With no city name the request goes by coordinates: the empty cityId makes
                // getNewWeather choose its source from MainService.scanMode.
                if (city == null || city.equals("")) {
                    getNewWeather(aMapLocation.getLatitude(), aMapLocation.getLongitude(), "");
                    locationClient.unRegisterLocationListener(locationListener);
                } else {
                    SharedPrefs.setLastLocationCity(context, city);

                    String address = aMapLocation.getCity() + "," + aMapLocation.getCountry();
                    cityCountry = address;
                    locationClient.unRegisterLocationListener(locationListener);

                    // region is reused later as the city name by the qApi and OpenWeather
                    // fallbacks.
                    region = city;

                    MainService.getInstance().lastName = region;
                    // lastUuid becomes "province city". getNewZxhdWeatherByCityId and
                    // uploadCachedWeather Base64-encode this string as the city key on the server.
                    MainService.getInstance().lastUuid = aMapLocation.getProvince() + " " + aMapLocation.getCity();
                    // A non-empty region makes getNewWeather, once past its throttle and cache
                    // checks, call getNewZxhdWeatherByCityId, and that request is keyed by the
                    // lastUuid set just above.
                    getNewWeather(aMapLocation.getLatitude(), aMapLocation.getLongitude(), region);
                }
            }

        }
    };
    /**
     * Play-services fix handler. It saves the coordinates and asks for weather by coordinates,
     * using the same path as the fused callback in requestLocationUpdates.
     */
    LocationListener gmsLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            LogUtils.d("WeatherLocationServices", "=lat==" + lat + "=lng=" + lng);
            SharedPrefs.setLastLocationLat(context, (float) lat);
            SharedPrefs.setLastLocationLng(context, (float) lng);
            getNewWeather(lat, lng, "");
        }
    };

    private int updateMode = 1;

    /**
     * Age limit of the cached forecast. 120 * 60 * 1000 = 7,200,000 ms, so a forecast saved less
     * than two hours ago is reused by getNewWeather.
     */
    private int cacheMinutes = 120;

    private String lastKey = "";

    /**
     * Time in epoch ms when getNewWeather last got past its throttle. The value 0 means no request
     * has been made yet.
     */
    private long lastRequestTime = 0;


    /**
     * Set by each getNewOpenWeather call and read back by that call's callbacks. Because it is a
     * field, a newer call overwrites it for any response still pending.
     */
    private boolean isCityQuery = false;

    /**
     * Administrative-area or city name taken from the city lookup or from an AMap fix. It is the
     * city name sent to the qApi and OpenWeather fallbacks.
     */
    private String region = "";

    /**
     * Appends one " type|low|high" group for each of the first forecastCount forecast days,
     * converting Fahrenheit to Celsius. A rain day with low 50 and high 68 gives " 3|10|20", since
     * (50-32)/1.8 = 10 and (68-32)/1.8 = 20. The forecast list must hold at least forecastCount
     * entries, or get(i) throws.
     */
    private String buildForecastString(final YahooWeather mWeather, int forecastCount) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < forecastCount; i++) {//设置预测天气
            sb.append(" " + toWeatherType(context, mWeather.getForecasts().get(i).getText()) + "|" +
                    toCelsius(mWeather.getForecasts().get(i).getLow(), 0xb0) + "|" + toCelsius(mWeather.getForecasts().get(i).getHigh(), 0xb0));
        }
        return sb.toString();
    }


    /**
     * Resolves coordinates to a city id, then starts the requestAppWeather chain with it. The
     * coordinates are stored in fields first because the callback and the later fallbacks read
     * them from there.
     */
    private void lookupCityId(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        WeatherApiClient.getCityIdByLocation(latitude, longitude, new WeatherApiClient.CityIdCallback() {
            @Override
            public void onSuccess(HeCityIdBean heCityIdBean) {
                if (heCityIdBean != null && heCityIdBean.getData() != null) {
                    // adm2 is preferred over adm1. When both are empty, region keeps its earlier
                    // value.
                    if (!TextUtils.isEmpty(heCityIdBean.getData().getAdm2())) {
                        region = heCityIdBean.getData().getAdm2();
                    } else if (!TextUtils.isEmpty(heCityIdBean.getData().getAdm1())) {
                        region = heCityIdBean.getData().getAdm1();
                    }
                    // Without an id the chain stops here. A failed lookup also ends silently.
                    if (!TextUtils.isEmpty(heCityIdBean.getData().getId())) {
                        cityId = heCityIdBean.getData().getId();
                        requestAppWeather(cityId, WeatherLocationServices.this.latitude,
                                WeatherLocationServices.this.longitude);
                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {
            }
        });
    }


    /**
     * Second stage of the app-weather chain. It picks one key at random from the list saved under
     * SP_KEY_FAPI_KEY_LIST. An empty list returns at once, so the qApi and OpenWeather stages are
     * not reached either.
     */
    private void requestFapiWeather(String cityId) {
        List<String> stringList = SharedPrefs.getList(getApplicationContext(),
                "SP_KEY_FAPI_KEY_LIST", String.class);
        if (stringList.size() <= 0) {
            return;
        }
        String apiKey = stringList.get(RandomUtil.randomInt(0, (stringList.size() - 1)));
        WeatherApiClient.getHeWeatherForecast(cityId, apiKey, new WeatherApiClient.AppWeatherCallback() {
            @Override
            public void onSuccess(AppWeatherVO appWeatherVO) {
                // The successful forecast is uploaded keyed by the field cityId, then stored and
                // sent by setupWeather.
                uploadAppWeather(WeatherLocationServices.this.cityId, appWeatherVO);
                setupWeather(appWeatherVO);
            }

            @Override
            public void onFailure(String errMsg) {
                // On failure it moves on to the qApi stage with the same city id and the current
                // region name.
                requestQApiWeather(WeatherLocationServices.this.cityId, region);
            }
        });
    }


    /**
     * Third stage. It works like requestFapiWeather but uses the SP_KEY_QAPI_KEY_LIST keys and
     * also sends the city name.
     */
    private void requestQApiWeather(String geoCityId, String cityName) {
        List<String> stringList = SharedPrefs.getList(getApplicationContext(),
                "SP_KEY_QAPI_KEY_LIST", String.class);
        if (stringList.size() <= 0) {
            return;
        }
        String apiKey = stringList.get(RandomUtil.randomInt(0, (stringList.size() - 1)));
        WeatherApiClient.getQWeatherDailyForecast(geoCityId, apiKey, cityName,
                new WeatherApiClient.AppWeatherCallback() {
                    @Override
                    public void onSuccess(AppWeatherVO appWeatherVO) {
                        uploadAppWeather(cityId, appWeatherVO);
                        setupWeather(appWeatherVO);
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        // The last fallback uses the fields cityId, latitude and longitude, since
                        // this method takes no coordinates.
                        requestOpenWeather(cityId, latitude, longitude);
                    }
                });
    }


    /**
     * Final stage. Its city parameter receives the city id, and region supplies the name. A
     * failure here ends the chain without any further request.
     */
    private void requestOpenWeather(String city, double latitude, double longitude) {

        List<String> stringList = SharedPrefs.getList(getApplicationContext(),
                "SP_KEY_OPEN_KEY_LIST", String.class);
        if (stringList.size() <= 0) {
            return;
        }
        String apiKey = stringList.get(RandomUtil.randomInt(0, (stringList.size() - 1)));
        WeatherApiClient.getOpenWeatherForecast(city, region,
                latitude, longitude, apiKey, new WeatherApiClient.AppWeatherCallback() {
                    @Override
                    public void onSuccess(AppWeatherVO appWeatherVO) {
                        uploadAppWeather(cityId, appWeatherVO);
                        setupWeather(appWeatherVO);
                    }

                    @Override
                    public void onFailure(String errMsg) {
                    }
                });

    }

    /**
     * Builds a Volley GET request whose listener parses a Yahoo-style JSON forecast. The response
     * is first checked as a JSONObject and then mapped with Gson. The forecast goes to the device
     * through uploadYahooWeather and is then saved as a WeatherBean keyed by
     * AppConstants.deviceId. Any exception is printed and the response is dropped.
     */
    private WeatherRequest createWeatherRequest() {
        WeatherRequest mWeatherRequest = new WeatherRequest<>(Request.Method.GET, null, null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            LogUtils.d(TAG, "=response=====" + response);
                            JSONObject jsonObj = new JSONObject(response);
                            Gson gson = new Gson();
                            YahooWeather mWeatherBeanTest = gson.fromJson(jsonObj.toString(), YahooWeather.class);
                            if (mWeatherBeanTest != null) {
                                WeatherBean bean = new WeatherBean();
                                Calendar calendar = Calendar.getInstance();
                                Long time = calendar.getTimeInMillis();
                                Long timenow = calendar.getTime().getTime();
                                bean.setId(AppConstants.deviceId);
                                // Stored in epoch seconds, not milliseconds.
                                bean.setUtcTime(time / 1000);
                                bean.setWeatherType(toWeatherType(context, mWeatherBeanTest.getCurrent_observation().getCondition().getText()));
                                bean.setCurrentTemperature(toCelsius(mWeatherBeanTest.getCurrent_observation().getCondition().getTemperature(), 0xb0));
                                bean.setLowTemperature(toCelsius(mWeatherBeanTest.getForecasts().get(0).getLow(), 0xb0));
                                bean.setHightTemperature(toCelsius(mWeatherBeanTest.getForecasts().get(0).getHigh(), 0xb0));
                                bean.setAddress(mWeatherBeanTest.getLocation().getCity().trim());
                                // The upload runs before the repository insert. If it throws, for
                                // example on a non-numeric function mask, the catch below skips
                                // the insert.
                                uploadYahooWeather(mWeatherBeanTest);
                                DaoRepositories.getInstance().getWeatherRepo().insertOrReplace(bean);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        //设置超时时间的参数
        mWeatherRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // Volley uses this as the timeout for each attempt: 3000 ms.
                return 3000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {

            }

            @Override
            public int getCurrentRetryCount() {
                return 5;
            }
        });
        return mWeatherRequest;

    }

    /**
     * 转温度 F-C
     */

    public String toCelsius(int temperature, int mode) {
        // Converts with (F - 32) / 1.8 and truncates toward zero through the int cast. 100 gives
        // 68 / 1.8 = 37.7, so "37"; 0 gives -17.7, so "-17".
        String result = String.valueOf((int) ((temperature - 32) / 1.8));
        return result;
    }


    /**
     * 根据weatherString 确定天气类型
     **/
    private int toWeatherType(Context context, String weatherString) {
        // Lowercases the text and the localized resource strings, then tests containment in a
        // fixed order: cloudy 1, rain 3, snow 4, sunny 0, windy 2. The first match wins, so a text
        // containing both the cloudy and the rain word yields 1. No match yields 0. A null text
        // throws.
        int mType = 0;//默认是晴天
        weatherString = weatherString.toLowerCase();
        if (weatherString.contains(context.getString(R.string.weather_type_cloudy).toLowerCase())) {
            mType = 1;
        } else if (weatherString.contains(context.getString(R.string.weather_type_rain).toLowerCase())) {
            mType = 3;
        } else if (weatherString.contains(context.getString(R.string.weather_type_snow).toLowerCase())) {
            mType = 4;
        } else if (weatherString.contains(context.getString(R.string.weather_type_sunny).toLowerCase())) {
            mType = 0;
        } else if (weatherString.contains(context.getString(R.string.weather_type_windy).toLowerCase())) {
            mType = 2;
        }
        return mType;
    }

    /**
     * Used in scanMode 9. The base URL is MainService.lastMac, which getNewZxhdWeatherByCityId
     * fills from a server reply. Errors are ignored, so no other source is tried.
     */
    private void fetchWeatherByUrl(String url) {
        LogUtils.d(TAG, "getWeatherByUrl=> url=" + url);
        Retrofit retrofit = WeatherApiClient.buildRetrofit(url);
        Observable<ZxhdWeatherBean> observable = retrofit.create(WeatherFotaApi.class).fetchDefaultWeather();
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZxhdWeatherBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ZxhdWeatherBean cityIdBean) {
                        LogUtils.d(TAG, "getWeatherByUrl=> onNext => cityIdBean=" + cityIdBean.toString());
                        if (cityIdBean.getData() != null && cityIdBean.getData().getDailyWeatherList() != null) {
                            SharedPrefs.setWeatherBean(context, new Gson().toJson(cityIdBean));
                            // Saving the fetch time lets getNewWeather serve this forecast from
                            // cache for the next cacheMinutes.
                            SharedPrefs.setWeatherLastTime(context, System.currentTimeMillis());
                            applyZxhdWeather(cityIdBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Fetches a forecast directly by coordinates. It is the coordinate fallback for the
     * OpenWeather and city-lookup paths and the scanMode 0 source.
     */
    private void fetchZxhdWeather(double latitude, double longitude) {
        LogUtils.d(TAG, "=postAcmeWeather===latitude==" + latitude + "=longitude=" + longitude);
        WeatherApiClient.getZxhdWeatherByGeo(latitude, longitude,
                new WeatherApiClient.ZxhdWeatherCallback() {
                    @Override
                    public void onSuccess(ZxhdWeatherBean zxhdWeatherBean) {
                        LogUtils.d(TAG, "=postAcmeWeather==latitude=acmeWeatherBean==" + zxhdWeatherBean);
                        // A reply without data or without a daily list is dropped, and nothing is
                        // cached.
                        if (zxhdWeatherBean.getData() == null
                                || zxhdWeatherBean.getData().getDailyWeatherList() == null) {
                            return;
                        }
                        // The server-side city name becomes MainService.lastName and the saved
                        // last city.
                        if (zxhdWeatherBean.getData().getCity() != null) {
                            MainService.getInstance().lastName = zxhdWeatherBean.getData().getCity();
                            SharedPrefs.setLastLocationCity(context, MainService.getInstance().lastName);
                        }
                        // stopSelf inside this call only schedules the service's end, so the cache
                        // writes below still run in this callback.
                        applyZxhdWeather(zxhdWeatherBean);
                        SharedPrefs.setWeatherBean(context, new Gson().toJson(zxhdWeatherBean));
                        SharedPrefs.setWeatherLastTime(context, System.currentTimeMillis());
                        // Must run after setWeatherBean, because uploadCachedWeather reads the
                        // forecast back from SharedPrefs rather than taking it as an argument.
                        uploadCachedWeather();
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        LogUtils.d(TAG, "=postAcmeWeather===weatherBean==" + errMsg);
                    }
                });
    }

    /**
     * Same lookup as lookupCityId, but it also saves the city id and the lookup time to
     * SharedPrefs before starting the app-weather chain.
     */
    private void lookupCityIdAndSave(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        WeatherApiClient.getCityIdByLocation(latitude, longitude, new WeatherApiClient.CityIdCallback() {
            @Override
            public void onSuccess(HeCityIdBean heCityIdBean) {
                if (heCityIdBean != null && heCityIdBean.getData() != null) {
                    if (!TextUtils.isEmpty(heCityIdBean.getData().getAdm2())) {
                        region = heCityIdBean.getData().getAdm2();
                    } else if (!TextUtils.isEmpty(heCityIdBean.getData().getAdm1())) {
                        region = heCityIdBean.getData().getAdm1();
                    }
                    if (!TextUtils.isEmpty(heCityIdBean.getData().getId())) {
                        cityId = heCityIdBean.getData().getId();
                        SharedPrefs.putString(context, "SP_KEY_WEATHER_CITY_ID", cityId);
                        // Saved in epoch seconds (currentTimeMillis / 1000), unlike the weather
                        // cache time, which is in milliseconds.
                        SharedPrefs.putLong(getApplicationContext(), "SP_KEY_WEATHER_CITY_ID_TIME",
                                System.currentTimeMillis() / 1000);
                        requestAppWeather(cityId, WeatherLocationServices.this.latitude,
                                WeatherLocationServices.this.longitude);
                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {
            }
        });

    }

    /**
     * First stage of the chain, going requestAppWeather, then Fapi, then qApi, then OpenWeather.
     * An empty id returns at once.
     */
    private void requestAppWeather(String geoCityId, double latitude, double longitude) {

        if (TextUtils.isEmpty(geoCityId)) {
            return;
        }
        WeatherApiClient.getAppWeather(geoCityId, latitude, longitude, new WeatherApiClient.AppWeatherCallback() {
            @Override
            public void onSuccess(AppWeatherVO appWeatherVO) {
                // An empty daily list counts as a failure and moves on to Fapi. A usable reply
                // here is only stored and sent, not uploaded as the later stages do.
                if (appWeatherVO.getDailyWeatherList().size() > 0) {
                    setupWeather(appWeatherVO);
                } else {
                    requestFapiWeather(cityId);
                }
            }

            @Override
            public void onFailure(String errMsg) {
                requestFapiWeather(cityId);
            }
        });
    }

    /**
     * Posts a forecast from a fallback source to the server under cityId. Both outcomes are
     * ignored.
     */
    private void uploadAppWeather(String cityId, AppWeatherVO appWeatherVO) {
        WeatherApiClient.uploadWeather(cityId, appWeatherVO, new WeatherApiClient.ZxhdWeatherCallback() {
            @Override
            public void onSuccess(ZxhdWeatherBean zxhdWeatherBean) {

            }

            @Override
            public void onFailure(String errMsg) {

            }
        });
    }

    /**
     * Sends the Yahoo forecast to the device only while Bluetooth is connected and
     * BitUtils.isBitSet reports bit 16 of the device's function mask. The mask is stored as a
     * decimal string and parsed with Integer.parseInt.
     */
    private void uploadYahooWeather(YahooWeather mWeatherBeanTest) {

        if (!BtConnectManager.isConnected()) {
            return;
        }

        DeviceInfoBean deviceInfoBean = (DeviceInfoBean) DaoRepositories.getInstance().getDeviceInfoRepo().loadById(AppConstants.deviceId);
        if (deviceInfoBean != null && deviceInfoBean.getFuncMask() != null && !"".equals(deviceInfoBean.getFuncMask())) {
            if (BitUtils.isBitSet(Integer.parseInt(deviceInfoBean.getFuncMask()), 16)) {
                int weatherType = toWeatherType(context, mWeatherBeanTest.getCurrent_observation().getCondition().getText());
                String temperature = toCelsius(mWeatherBeanTest.getCurrent_observation().getCondition().getTemperature(), 0xb0);
                String lowTemperature = toCelsius(mWeatherBeanTest.getForecasts().get(0).getLow(), 0xb0);
                String hightTemperature = toCelsius(mWeatherBeanTest.getForecasts().get(0).getHigh(), 0xb0);
                String address = mWeatherBeanTest.getLocation().getCity().trim();

                Date day = new Date();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                StringBuffer sb = new StringBuffer();

                // Payload layout: ",<time>|type|current|low|high|address", followed by six "
                // type|low|high" day groups from buildForecastString. It is sent with the "16,2"
                // command, like sendWeatherList.
                String read = "," + df.format(day) + "|" + weatherType + "|" + temperature + "|" + lowTemperature + "|" + hightTemperature + "|" + address + buildForecastString(mWeatherBeanTest, 6);
                sb.append(read);
                String out = sb.toString();
                BleManager.getInstance().sendCommand("16,2", out);
                // The service stops only when the payload was sent. When the function bit is not
                // set it keeps running.
                WeatherLocationServices.this.stopSelf();
            }
        }
    }


    /**
     * Builds the device payload. Entry 0 gives the header with the current time, type, current,
     * low and high temperatures and the address. Each later entry adds " type|low|high". Two
     * entries (1, 20, 18, 25, "CityA") and (3, -, 15, 22) give ",<time>|1|20|18|25|CityA 3|15|22".
     * An empty list still sends an empty string and stops the service.
     */
    private void sendWeatherList(List<WeatherBean> list) {
        StringBuffer sb = new StringBuffer();
        if (list.size() > 0) {
            int weatherType = list.get(0).getWeatherType();
            String temperature = list.get(0).getCurrentTemperature();
            String lowTemperature = list.get(0).getLowTemperature();
            String hightTemperature = list.get(0).getHightTemperature();
            String address = list.get(0).getAddress();
            Date day = new Date();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String read = "," + df.format(day) + "|" + weatherType + "|" + temperature + "|" + lowTemperature + "|" + hightTemperature + "|" + address;
            sb.append(read);
            // Starts at 1 because day 0 is already in the header.
            for (int i = 1; i < list.size(); i++) {
                sb.append(" " + list.get(i).getWeatherType() + "|" + list.get(i).getLowTemperature() + "|" + list.get(i).getHightTemperature());
            }
        }
        String out = sb.toString();
        BleManager.getInstance().sendCommand("16,2", out);
        WeatherLocationServices.this.stopSelf();
    }


    /**
     * Turns an app-weather reply into WeatherBeans, stores day 0 in the weather repository and
     * sends all days. A null daily list returns without sending, so the service keeps running.
     */
    private void setupWeather(AppWeatherVO Weather) {
        LogUtils.e(TAG, "=setupWeather=start=");
        List<WeatherBean> weatherBeanList = new ArrayList<>();
        List<AppWeatherVO.DailyWeatherListBean> dailyWeatherListBeans = Weather.getDailyWeatherList();

        if (dailyWeatherListBeans == null) {
            return;
        }
        if (dailyWeatherListBeans.size() > 0) {
            WeatherBean weatherBean = new WeatherBean();
            Calendar calendar = Calendar.getInstance();
            weatherBean.setUtcTime(calendar.getTimeInMillis() / 1000);
            weatherBean.setWeatherType(toWeatherType(context, dailyWeatherListBeans.get(0).getWeather_main()));
            // The current-temperature slot is filled with the day's minimum, both here and in the
            // loop below.
            weatherBean.setCurrentTemperature(dailyWeatherListBeans.get(0).getTempMin());
            weatherBean.setLowTemperature(dailyWeatherListBeans.get(0).getTempMin());
            weatherBean.setHightTemperature(dailyWeatherListBeans.get(0).getTempMax());
            // Spaces are removed from the city name, so "New York" becomes "NewYork".
            weatherBean.setAddress(Weather.getCity().replaceAll(" ", ""));
            DaoRepositories.getInstance().getWeatherRepo().insertOrReplace(weatherBean);

        }
        for (int i = 0; i < dailyWeatherListBeans.size(); i++) {
            WeatherBean weatherBean = new WeatherBean();
            weatherBean.setAddress(Weather.getCity().replaceAll(" ", ""));
            weatherBean.setCurrentTemperature(dailyWeatherListBeans.get(i).getTempMin());
            weatherBean.setLowTemperature(dailyWeatherListBeans.get(i).getTempMin());
            weatherBean.setHightTemperature(dailyWeatherListBeans.get(i).getTempMax());
            weatherBean.setWeatherType(toWeatherType(context, dailyWeatherListBeans.get(i).getWeather_main()));

            weatherBeanList.add(weatherBean);
        }
        sendWeatherList(weatherBeanList);
    }

    /**
     * Same conversion for the ZxhdWeatherBean shape, which cached, server and OpenWeather
     * forecasts all use. getData() must be non-null, which every caller checks or guarantees.
     * Temperatures are rounded with Math.round: 21.6 gives "22" and -3.5 gives "-3", since halves
     * round up.
     */
    private void applyZxhdWeather(ZxhdWeatherBean zxhdWeatherBean) {
        List<WeatherBean> weatherBeanList = new ArrayList<>();
        List<ZxhdWeatherBean.DataBean.DailyWeatherListBean> weatherListBeans = zxhdWeatherBean.getData().getDailyWeatherList();
        if (weatherListBeans == null) {
            LogUtils.e(TAG, "=dailyWeatherList == null==" + weatherListBeans);
            return;
        }
        if (weatherListBeans.size() > 0) {
            WeatherBean weatherBean = new WeatherBean();
            Calendar calendar = Calendar.getInstance();
            Long time = calendar.getTimeInMillis();
            // Keying day 0 by AppConstants.deviceId makes insertOrReplace overwrite one row per
            // device instead of adding rows.
            weatherBean.setId(AppConstants.deviceId);
            weatherBean.setUtcTime(time / 1000);
            weatherBean.setWeatherType(toWeatherType(context, weatherListBeans.get(0).getWeather_main()));
            weatherBean.setCurrentTemperature(Math.round(weatherListBeans.get(0).getTempDay()) + "");
            weatherBean.setLowTemperature(Math.round(weatherListBeans.get(0).getTempMin()) + "");
            weatherBean.setHightTemperature(Math.round(weatherListBeans.get(0).getTempMax()) + "");
            weatherBean.setAddress(zxhdWeatherBean.getData().getCity() == null ? "" : zxhdWeatherBean.getData().getCity().replaceAll(" ", ""));
            LogUtils.d(TAG, "=yahooWeather===weatherBean==" + weatherBeanList);
            DaoRepositories.getInstance().getWeatherRepo().insertOrReplace(weatherBean);

        }
        for (int i = 0; i < weatherListBeans.size(); i++) {
            WeatherBean weatherBean = new WeatherBean();
            weatherBean.setAddress(zxhdWeatherBean.getData().getCity() == null ? "" : zxhdWeatherBean.getData().getCity().replaceAll(" ", ""));
            weatherBean.setCurrentTemperature(Math.round(weatherListBeans.get(i).getTempDay()) + "");
            weatherBean.setLowTemperature(Math.round(weatherListBeans.get(i).getTempMin()) + "");
            weatherBean.setHightTemperature(Math.round(weatherListBeans.get(i).getTempMax()) + "");
            // The daily beans carry the server's date value, and day 0 above carries the current
            // time in seconds.
            weatherBean.setUtcTime(weatherListBeans.get(i).getUtcDate());
            weatherBean.setWeatherType(toWeatherType(context, weatherListBeans.get(i).getWeather_main()));
            weatherBeanList.add(weatherBean);
        }
        sendWeatherList(weatherBeanList);
    }

    /**
     * AMap location setup. It stops any running session first, then creates the client once. A
     * constructor failure is rethrown unchecked and ends the start. Continuous mode with a 2000 ms
     * interval keeps trying until the listener unregisters itself. setNeedAddress is required for
     * the city name the listener reads, and the GPS-first timeout is 30 * 60000 = 1,800,000 ms.
     */
    private void startGaoDeLocation() {
        Log.d(TAG, "start GaoDe location!!");
        stopLocation();
        if (locationClient == null) {
            try {
                locationClient = new AMapLocationClient(getApplicationContext());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setNeedAddress(true);
        locationOption.setOnceLocation(false);
        locationOption.setWifiScan(true);
        locationOption.setMockEnable(true);
        locationOption.setLocationCacheEnable(false);
        locationOption.setInterval(2000);
        locationOption.setOnceLocationLatest(true);
        locationOption.setSensorEnable(true);
        locationOption.setGpsFirst(true);
        locationOption.setGpsFirstTimeout(30 * 60000);
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();
    }

    /**
     * Starts the fused provider only. The AMap path is set up separately by startGaoDeLocation.
     */
    private void startLocation() {
        requestLocationUpdates();
    }

    /**
     * Ends the mapType-specific work only. Fused updates are removed separately in onDestroy.
     */
    private void stopLocation() {
        if (mapType == 0) {
            if (locationClient != null) {
                locationClient.stopLocation();
            }
        } else {
            try {
                stopForeground(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Re-uploads the cached forecast to the server. The city is replaced with the Base64 form of
     * lastUuid, so it matches the key getNewZxhdWeatherByCityId queries by. Nothing happens when
     * the cache cannot be parsed into a bean. The server's reply and errors are ignored.
     */
    private void uploadCachedWeather() {
        Gson gson = new GsonBuilder()
                .enableComplexMapKeySerialization()
                .create();
        ZxhdWeatherBean bean = new Gson().fromJson(SharedPrefs.getWeatherBean(context), ZxhdWeatherBean.class);
        if (bean == null) {
            return;
        }
        ZxhdWeatherBean.DataBean dataBean = bean.getData();
        dataBean.setCity(Base64.encodeToString(MainService.getInstance().lastUuid.getBytes(), Base64.DEFAULT));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(dataBean));
        Retrofit retrofit = WeatherApiClient.createWwfitRetrofit();
        Observable<ZxhdWeatherBean> observable = retrofit.create(WeatherFotaApi.class)
                .saveV3Forecast(requestBody);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                //在指定的始调度器conditionTh－ead中调用doOnUnsubscribe
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<ZxhdWeatherBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ZxhdWeatherBean zxhdWeatherBean) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    protected synchronized void requestLocationUpdates() {
        // Returns only when neither fine nor coarse permission is granted, so coarse permission
        // alone is enough to continue.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            LogUtils.d(TAG, "=checkSelfPermission=failed=");
            return;
        }
        locationRequest = LocationRequest.create();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
        // Removes the previous callback first, so repeated onStartCommand calls under START_STICKY
        // do not stack several active callbacks.
        if (locationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(locationCallback);
        }
        // The callback is stored in the field as it is registered, so onDestroy and the next call
        // can remove it.
        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback = new LocationCallback() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void onLocationResult(LocationResult locationResult) {
                        try {

                            Location location = locationResult.getLastLocation();
                            if (lastLocation == null) {
                                lastLocation = location;
                            }

                            double lat = location.getLatitude();
                            double lng = location.getLongitude();
                            Logger.d(TAG, "=lat==" + lat + "=lng=" + lng);
                            SharedPrefs.setLastLocationLat(context, (float) lat);
                            SharedPrefs.setLastLocationLng(context, (float) lng);
                            // Every fused fix reaches getNewWeather, whose two-minute throttle
                            // limits how often a fix starts network work.
                            getNewWeather(lat, lng, "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLocationAvailability(LocationAvailability locationAvailability) {

                    }

                },
                Looper.myLooper());
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onCreate() {
        super.onCreate();

        // Every SharedPrefs and resource call in this class goes through context, so it is set
        // before any other work.
        context = this;
        // Without a network connection the service asks to stop right away, as no weather source
        // could be reached.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            stopSelf();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends AMap or foreground work according to mapType, then removes the fused callback and
        // clears it so a later requestLocationUpdates does not try to remove a stale one.
        stopLocation();
        if (locationCallback != null) {
            LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(locationCallback);
            locationCallback = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        LogUtils.d(TAG, "service start!");
        // The map type is read again on each start, so stopLocation acts on the setting current at
        // that moment.
        mapType = SharedPrefs.getMapType(this);
        cityCountry = "";
        startLocation();

        // START_STICKY lets the system recreate the service after it is killed, and the fused
        // updates are requested again through onStartCommand.
        return START_STICKY;
    }

    /**
     * 根据地理位置查询所在城市，再取得该城市的天气信息
     */
    public void geoCityLookup(Double lat, Double lng, String cityId) {
        // The third argument is sent as the lookup's key parameter, and getCityByLocation fills it
        // from the resource key array. The location is written longitude first: lat 22.5, lng
        // 114.1 becomes "114.1,22.5". The reply's first match sets MainService.lastName (adm2,
        // else adm1, else name) and lastUuid ("adm1 adm2" when both are present, else lastName).
        // getNewOpenWeather then runs by that name. An empty match list does nothing further, and
        // an error falls back to fetchZxhdWeather.
        LogUtils.d(TAG, "geNewCity=> lat=" + lat + " ,lng=" + lng+" ,key="+cityId);
        SharedPrefs.getCityLookupTime(context);
        Retrofit retrofit = WeatherApiClient.createGeoRetrofit();
        Observable<ZXHDCityBean> observable = retrofit.create(WeatherFotaApi.class)
                .lookupCity(cityId, lng+","+lat, "en");
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZXHDCityBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ZXHDCityBean heCityIdBean) {
                        LogUtils.d(TAG, "geNewCity=> onNext heCityIdBean=" + heCityIdBean.toString());
                        ArrayList<ZXHDCityBean.DataBean> dataBeanList=heCityIdBean.getLocation();
                        if(dataBeanList!=null && dataBeanList.size()>0) {
                            ZXHDCityBean.DataBean dataBean = dataBeanList.get(0);
                            if (!TextUtils.isEmpty(dataBean.getAdm2())) {
                                MainService.getInstance().lastName = dataBean.getAdm2();
                            } else if (!TextUtils.isEmpty(dataBean.getAdm1())) {
                                MainService.getInstance().lastName = dataBean.getAdm1();
                            } else if (!TextUtils.isEmpty(dataBean.getName())) {
                                MainService.getInstance().lastName = dataBean.getName();
                            }

                            if (!TextUtils.isEmpty(dataBean.getAdm2()) && !TextUtils.isEmpty(dataBean.getAdm1())) {
                                MainService.getInstance().lastUuid = dataBean.getAdm1() + " " + dataBean.getAdm2();
                            } else {
                                MainService.getInstance().lastUuid = MainService.getInstance().lastName;
                            }
                            LogUtils.d(TAG, "geNewCity=> fullCityName="+MainService.getInstance().lastUuid+" qCityName="+MainService.getInstance().lastName);
                            getNewOpenWeather(lat, lng, MainService.getInstance().lastName);
                            SharedPrefs.setLastLocationCity(context, MainService.getInstance().lastName);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(TAG, "geNewCity=> onError e=" + e.getMessage());
                        fetchZxhdWeather(lat, lng);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void getCityByLocation(Double lat, Double lng) {
        LogUtils.d(TAG, "getCityByLocation=> lat=" + lat + " ,lng=" + lng);
        // A random key from the resource array. An empty array makes nextInt(0) throw
        // IllegalArgumentException.
        Random random=new Random();
        String[] keyArray = context.getResources().getStringArray(R.array.hefengWeatherKeyArray);
        String key=keyArray[random.nextInt(keyArray.length)];
        geoCityLookup(lat, lng,key);
    }

    /**
     * 根据城市名或坐标，取得相应城市的每日天气信息
     */
    public void getNewOpenWeather(Double lat, Double lng, String cityId) {
        // A non-empty cityId queries OpenWeather by city name, and an empty one queries by
        // coordinates, both in metric units. A reply counts as usable only when the first day's
        // humidity, pressure and wind speed are all non-null and non-zero. A rejected or failed
        // name query retries by coordinates, and a rejected or failed coordinate query goes to
        // fetchZxhdWeather, so the chain always ends.
        LogUtils.d(TAG, "getNewOpenWeather => lat=" + lat + " ,lng=" + lng+" ,cityId="+cityId);
        Random random=new Random();
        String[] keyArray = context.getResources().getStringArray(R.array.openWeatherKeyArray);
        String key=keyArray[random.nextInt(keyArray.length)];
        Retrofit retrofit = WeatherApiClient.createOpenWeatherRetrofit();
        Observable<DailyForecast> observable;
        if(cityId.length()>0) {
            observable = retrofit.create(WeatherFotaApi.class)
                    .fetchOpenWeatherDailyByQuery(key,cityId,"metric");
            // isCityQuery is read back in the callbacks to pick the fallback. A failed name query
            // retries with a coordinate query, and a failed coordinate query goes to
            // fetchZxhdWeather.
            isCityQuery=true;
        }else{
            observable = retrofit.create(WeatherFotaApi.class)
                    .fetchOpenWeatherDailyRx(key,lat, lng,"metric");
            isCityQuery=false;
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DailyForecast>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DailyForecast openWeatherBean) {
                        Log.d("newWeather",openWeatherBean.toString());
                        if(openWeatherBean.getList()!=null && openWeatherBean.getList().size()>0
                                && openWeatherBean.getList().get(0).getHumidity()!=null
                                && openWeatherBean.getList().get(0).getHumidity()!=0
                                && openWeatherBean.getList().get(0).getPressure()!=null
                                && openWeatherBean.getList().get(0).getPressure()!=0
                                && openWeatherBean.getList().get(0).getSpeed()!=null
                                && openWeatherBean.getList().get(0).getSpeed()!=0){
                            // The OpenWeather reply is turned into the ZxhdWeatherBean shape, so
                            // it can share applyZxhdWeather, the SharedPrefs cache and
                            // uploadCachedWeather with the server forecasts.
                            ZxhdWeatherBean zxhdWeatherBean = new ZxhdWeatherBean();
                            zxhdWeatherBean.setStatus(200);
                            zxhdWeatherBean.setMsg("success");

                            ZxhdWeatherBean.DataBean dataBean = new ZxhdWeatherBean.DataBean();
                            dataBean.setCity(MainService.getInstance().lastName);
                            // The city name from the reply, when present, replaces lastName;
                            // otherwise the name already in lastName is kept.
                            if(openWeatherBean.getCity()!=null && openWeatherBean.getCity().getName()!=null
                                    && openWeatherBean.getCity().getName().length()>0) {
                                MainService.getInstance().lastName = openWeatherBean.getCity().getName();
                                dataBean.setCity(MainService.getInstance().lastName);
                            }
                            SharedPrefs.setLastLocationCity(context, MainService.getInstance().lastName);

                            List<ZxhdWeatherBean.DataBean.DailyWeatherListBean> dailyWeatherListBeans = new ArrayList<>();
                            for (ForecastItem dailyWeatherBean : openWeatherBean.getList()) {
                                ZxhdWeatherBean.DataBean.DailyWeatherListBean dailyWeatherListBean = new ZxhdWeatherBean.DataBean.DailyWeatherListBean();
                                dailyWeatherListBean.setUtcDate(dailyWeatherBean.getDt());
                                dailyWeatherListBean.setTempDay(dailyWeatherBean.getTemp().getDay());
                                dailyWeatherListBean.setTempMin(dailyWeatherBean.getTemp().getMin());
                                dailyWeatherListBean.setTempMax(dailyWeatherBean.getTemp().getMax());
                                dailyWeatherListBean.setTempNight(dailyWeatherBean.getTemp().getNight());
                                dailyWeatherListBean.setPressure(dailyWeatherBean.getPressure());
                                dailyWeatherListBean.setHumidity(dailyWeatherBean.getHumidity());
                                dailyWeatherListBean.setWind_speed(dailyWeatherBean.getSpeed());
                                // Each day takes the main condition of its first weather entry,
                                // which toWeatherType later maps to a type code.
                                dailyWeatherListBean.setWeather_main(dailyWeatherBean.getWeather().get(0).getMain());
                                dailyWeatherListBeans.add(dailyWeatherListBean);
                            }
                            dataBean.setDailyWeatherList(dailyWeatherListBeans);
                            zxhdWeatherBean.setData(dataBean);
                            applyZxhdWeather(zxhdWeatherBean);
                            SharedPrefs.setWeatherBean(context, new Gson().toJson(zxhdWeatherBean));
                            SharedPrefs.setWeatherLastTime(context, System.currentTimeMillis());
                            uploadCachedWeather();
                        }else{
                            if(isCityQuery){
                                getNewOpenWeather(lat,lng,"");
                            }else{
                                fetchZxhdWeather(lat,lng);
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {

                        if(isCityQuery){
                            getNewOpenWeather(lat,lng,"");
                        }else{
                            fetchZxhdWeather(lat,lng);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 根据地理位置，取得相应城市的天气信息；两分钟内不重复请求，缓存未过期时直接使用缓存
     */
    public void getNewWeather(Double lat, Double lng, String cityId) {
        // Entry point for every fix. Calls within two minutes of the last accepted one return at
        // once: with accepted calls at t = 0 s, a call at t = 90 s returns and one at t = 130 s
        // goes on. The time is recorded before the (0, 0) check, so a zero fix still uses up the
        // window. A cached forecast younger than cacheMinutes is sent as is. Otherwise a non-empty
        // cityId goes to getNewZxhdWeatherByCityId, and an empty one is routed by scanMode 0, 1 or
        // 9. Any other mode does nothing.
        LogUtils.d(TAG, "getNewWeather=> lat=" + lat + " ,lng=" + lng+" ,cityID="+cityId);

        long currentTime=System.currentTimeMillis();
        if(this.lastRequestTime>0
                && (currentTime-this.lastRequestTime)<2*60*1000L){
            return;
        }
        this.lastRequestTime=currentTime;
        if(lng==0 && lat==0){
            return;
        }
        String cacheWeather = SharedPrefs.getWeatherBean(context);
        LogUtils.d(TAG, "getNewWeather=> WeatherBeanJson="+cacheWeather+", WeatherLastTime="+SharedPrefs.getWeatherLastTime(context)+" ,lastRequestTime="+lastRequestTime);
        LogUtils.d(TAG, "getNewWeather=> isEmpty:" + BitUtils.isEmpty(SharedPrefs.getWeatherBean(context))
                +", 0:"+ (SharedPrefs.getWeatherLastTime(context)>0)+" timeOut:"+(currentTime<SharedPrefs.getWeatherLastTime(context)+cacheMinutes*60*1000));
        if(!BitUtils.isEmpty(SharedPrefs.getWeatherBean(context))
                && SharedPrefs.getWeatherLastTime(context)>0
                && currentTime< SharedPrefs.getWeatherLastTime(context)+cacheMinutes*60*1000
                ){
            LogUtils.d(TAG, "Have cache weather.");
            ZxhdWeatherBean zxhdWeatherBean = new Gson().fromJson(SharedPrefs.getWeatherBean(context), ZxhdWeatherBean.class);
            // If the cache text does not parse into a bean, the code falls through and fetches a
            // new forecast.
            if(zxhdWeatherBean != null) {
                applyZxhdWeather(zxhdWeatherBean);
                return;
            }
        }
        if(cityId.length()>0){
            getNewZxhdWeatherByCityId(cityId,lat,lng);
        } else{
            if(MainService.getInstance().scanMode==0){
                fetchZxhdWeather(lat, lng);
            }else if(MainService.getInstance().scanMode==1){
                getCityByLocation(lat, lng);
            }else if(MainService.getInstance().scanMode==9){
                if(MainService.getInstance().lastMac.length()>0) {
                    fetchWeatherByUrl(MainService.getInstance().lastMac);
                }
            }
        }

    }

    /**
     * 根据地理位置所在的区域，取得相应城市的天气信息
     */
    public void getNewZxhdWeatherByCityId(String cityId,Double lat, Double lng) {
        // The request is keyed by the Base64 form of MainService.lastUuid. The cityId argument is
        // only logged. A reply with a daily list is cached, sent and timestamped in
        // MainService.lastUpdateTime. A reply with data but no list is a server instruction: its
        // code becomes scanMode and its timeout tryTimeout, and the new mode is followed at once.
        // A reply with no data does nothing.
        LogUtils.d(TAG, "getNewAcmeWeatherByCityID=> cityId=" + cityId+", lat="+lat+" ,lng=" + lng);
        Retrofit retrofit = WeatherApiClient.createWwfitApiRetrofit();
        Observable<ZxhdWeatherBean> observable = retrofit.create(WeatherFotaApi.class)
                .fetchV3ForecastByCity(Base64.encodeToString(MainService.getInstance().lastUuid.getBytes(), Base64.DEFAULT));
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZxhdWeatherBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ZxhdWeatherBean cityIdBean) {
                        LogUtils.d("getGeoapiByLocation", cityIdBean.toString());
                        if (cityIdBean.getData() != null) {
                            if (cityIdBean.getData().getDailyWeatherList() != null) {
                                SharedPrefs.setWeatherBean(context, new Gson().toJson(cityIdBean));
                                SharedPrefs.setWeatherLastTime(context, System.currentTimeMillis());
                                applyZxhdWeather(cityIdBean);
                                MainService.getInstance().lastUpdateTime=System.currentTimeMillis();
                            } else {
                                MainService.getInstance().scanMode = cityIdBean.getData().getCode();
                                MainService.getInstance().tryTimeout = cityIdBean.getData().getTimeout();
                                if (MainService.getInstance().scanMode==0) {
                                    fetchZxhdWeather(lat, lng);
                                }else if (MainService.getInstance().scanMode==1) {
                                    getCityByLocation(lat, lng);
                                }else if (MainService.getInstance().scanMode==9) {
                                    if (MainService.getInstance().scanMode==9) {
                                        // The server-given URL is kept in lastMac, so later
                                        // getNewWeather calls without a city id reuse it in
                                        // scanMode 9.
                                        MainService.getInstance().lastMac = cityIdBean.getData().getUrl();
                                    }
                                    if(MainService.getInstance().lastMac.length() > 0) {
                                        fetchWeatherByUrl(MainService.getInstance().lastMac);
                                    }
                                }
                            }
                        }

                    }
                    @Override
                    public void onError(Throwable e) {

                        // On error the current scanMode is followed without being changed. Mode 9
                        // needs a URL already saved in lastMac.
                        if (MainService.getInstance().scanMode==0) {
                            fetchZxhdWeather(lat, lng);
                        }else if (MainService.getInstance().scanMode==1) {
                            getCityByLocation(lat, lng);
                        }else if (MainService.getInstance().scanMode==9 && MainService.getInstance().lastMac.length() > 0) {
                            fetchWeatherByUrl(MainService.getInstance().lastMac);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
