/*
 * Each editor action on the name field starts a new search. The lookup runs on an IO thread and
 * its reply is handled on the main thread, where the adapter's contents are replaced. Tapping a
 * row ends the screen with that City as its result.
 */
package com.jalrarel.app.yahooweather;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mediatek.ctrl.yahooweather.City;
import com.mirodex.qudong.http.WeatherApiClient;
import com.mirodex.qudong.http.WeatherFotaApi;
import com.mirodex.qudong.http.bean.ZXHDCityBean;
import com.wwfit.wwfit.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Finds the cities of a name through the city lookup and returns the one tapped to
 * YWSettingActivity as the extra "search_city_result".
 */
public class CitySearchActivity extends Activity {

    private CityListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_search);
        adapter = new CityListAdapter(this);
        ListView listView = findViewById(R.id.lv_city_search);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem's result is cast to City and put into the result intent. RESULT_OK tells
                // the caller that a city was picked.
                setResult(RESULT_OK, new Intent().putExtra("search_city_result", (City) adapter.getItem(position)));
                finish();
            }
        });
        EditText nameText = findViewById(R.id.et_city_search);
        nameText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action starts a search, even one with an empty trimmed name.
                // Returning true consumes the action.
                search(v.getText().toString().trim());
                return true;
            }
        });
    }

    /** The places of this name, as the lookup lists them; none when it fails. */
    private void search(String name) {
        // One key is picked at random from the resource array for each search. The array must not
        // be empty, since nextInt(0) throws.
        String[] keyArray = getResources().getStringArray(R.array.hefengWeatherKeyArray);
        // Asks for English results. Work runs on an IO thread and results come back on the main
        // thread, so the adapter may be touched there.
        WeatherApiClient.createGeoRetrofit().create(WeatherFotaApi.class)
                .lookupCity(keyArray[new Random().nextInt(keyArray.length)], name, "en")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    List<City> cities = new ArrayList<City>();
                    // A reply without a location list clears the list, just as a failed request
                    // does.
                    if (bean.getLocation() != null) {
                        for (ZXHDCityBean.DataBean place : bean.getLocation()) {
                            // Each place becomes a City built from its name, its country and its
                            // adm1 value, in the order the lookup gave them.
                            cities.add(new City(place.getName(), place.getCountry(), place.getAdm1()));
                        }
                    }
                    adapter.replaceCities(cities);
                }, error -> adapter.replaceCities(new ArrayList<City>()));
    }
}
