/*
 * Runs a preference screen with a temperature-unit entry and a city entry, writing choices into
 * YahooWeatherController and showing them as preference summaries. The unit entry opens a two-row
 * dialog backed by TemperatureUnitAdapter. The city entry starts CitySearchActivity with request
 * code 100, and onActivityResult stores the returned city and asks the controller to send weather.
 * onCreate must run first, since it sets context and both preference fields that the listeners and
 * onResume use. Both entries share one click timer, so a click on either within 800 ms of the last
 * one is dropped.
 */
package com.jalrarel.app.yahooweather;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mediatek.ctrl.yahooweather.City;
import com.mediatek.ctrl.yahooweather.YahooWeatherController;
import com.wwfit.wwfit.R;

/**
 * Settings screen for the temperature unit and the city. The two preference summaries are kept in
 * step with what YahooWeatherController reports.
 */
public class YWSettingActivity extends PreferenceActivity {

    /**
     * Holds the last dialog built by showTemperatureDialog; the row listener closes whatever
     * dialog this field points to.
     */
    private AlertDialog unitDialog;
    /**
     * Assigned by the TemperatureUnitAdapter constructor, not by the activity itself.
     */
    private LayoutInflater mInflater;
    private Context context;
    private City selectedCity;
    private String cityName = null;
    private Preference cityPreference;
    private Preference temperaturePreference;
    /**
     * Zero until the first click, so the first interval is large and that click is never treated
     * as rapid.
     */
    private long lastClickTime = 0;

    /**
     * Clicking the same button repeatedly is not permitted.
     * @return true if the last click was less than 800 ms ago
     */
    private boolean isRapidClick()
    {
        long time = System.currentTimeMillis();
        long timeInterval = time - lastClickTime;
        // The time is stored even for a dropped click, so a steady run of clicks under 800 ms
        // apart keeps being dropped until a pause.
        lastClickTime = time;
        // A zero or negative interval, as from two clicks in the same millisecond or a clock set
        // back, counts as not rapid.
        return (timeInterval > 0 && timeInterval < 800L);
    }

    private void showTemperatureDialog() {

        LinearLayout unitListLayout = new LinearLayout(
                YWSettingActivity.this);
        // The list's container is full width and fixed at 300 pixels high.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 300);
        unitListLayout.setLayoutParams(layoutParams);
        ListView listView = new ListView(YWSettingActivity.this);
        // The adapter casts context to this activity, and context is only set in onCreate, so this
        // must run after onCreate.
        listView.setAdapter(new TemperatureUnitAdapter(context));
        unitListLayout.addView(listView);
        unitDialog = new AlertDialog.Builder(YWSettingActivity.this)
                .setTitle(R.string.temp_unit)
                .setView(unitListLayout)
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which ) {
                                dialog.cancel();
                            }
                        }).create();
        // With outside touches ignored, the dialog closes through the cancel button, the back key
        // or a row click.
        unitDialog.setCanceledOnTouchOutside(false);
        unitDialog.show();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {


                // Any row other than position YahooWeatherController.CELSIUS is stored as
                // YahooWeatherController.FAHRENHEIT.
                if( position == YahooWeatherController.CELSIUS ){
                    YahooWeatherController.setUnit( YahooWeatherController.CELSIUS );
                }else{
                    YahooWeatherController.setUnit( YahooWeatherController.FAHRENHEIT );
                }

                // The summary is read back from YahooWeatherController.getUnit() rather than taken
                // from the clicked position.
                if( YahooWeatherController.getUnit() == YahooWeatherController.CELSIUS ){
                    temperaturePreference.setSummary(R.string.celsius);
                }else{
                    temperaturePreference.setSummary(R.string.fahrenheit);
                }

                unitDialog.cancel();

            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 100 matches the request code used when the city entry starts CitySearchActivity; other
        // codes only reach the superclass.
        if (100 == requestCode) {
            if (RESULT_OK == resultCode) {
                Bundle bundle = data.getExtras();
                selectedCity = bundle
                        .getParcelable("search_city_result");
                // The controller gets the new city before sendWeather is called, and the summary
                // is updated only after both.
                YahooWeatherController.setCity( context, selectedCity );
                cityName = selectedCity.getName();

                YahooWeatherController.getInstance( context ).sendWeather();

                // A city with no name shows the no-city text; otherwise the name fills the
                // current_city format string.
                if ( ( cityName == null) ) {
                    cityPreference.setSummary(R.string.no_city);
                } else {
                    cityPreference.setSummary(getString(R.string.current_city, cityName));
                }
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.yahooweather_preference);
        // Kept so the dialog, its adapter and onActivityResult can use this activity where a
        // Context is needed.
        context = this;
        // The starting name is read from the controller's static city field; a null name gives the
        // no-city summary below.
        cityName = YahooWeatherController.city.getName();

        // Add a listener to temperature unit button
        temperaturePreference = findPreference("temperature_units");
        Preference.OnPreferenceClickListener tempUnitButtonListener = new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
              
                // A dropped click still returns true, so the click counts as handled and nothing
                // further happens.
                if (isRapidClick())
                {
                    return true;
                }
               
                showTemperatureDialog();

                return true;
            }
        };
        temperaturePreference.setOnPreferenceClickListener(tempUnitButtonListener);

        // Only a unit exactly equal to CELSIUS shows Celsius; any other value shows Fahrenheit.
        if( YahooWeatherController.getUnit() == YahooWeatherController.CELSIUS ){
            temperaturePreference.setSummary(R.string.celsius);
        }else{
            temperaturePreference.setSummary(R.string.fahrenheit);
        }

        cityPreference = findPreference("city");
        Preference.OnPreferenceClickListener cityButtonListener = new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                
                if (isRapidClick())
                {
                    return true;
                }
                startActivityForResult(new Intent(YWSettingActivity.this,CitySearchActivity.class), 100);

               return true;
            }
        };
        cityPreference.setOnPreferenceClickListener(cityButtonListener);
        if ((cityName == null)) {
            cityPreference.setSummary(R.string.no_city);
        } else {
            cityPreference.setSummary(getString(R.string.current_city, cityName));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereads the unit each time the screen comes back, so the summary follows the
        // controller's current value.
        if( YahooWeatherController.getUnit() == YahooWeatherController.CELSIUS ){
            temperaturePreference.setSummary(R.string.celsius);
        }else{
            temperaturePreference.setSummary(R.string.fahrenheit);
        }
    }

    /**
     * A two-row list: the row at position YahooWeatherController.CELSIUS is labelled Celsius and
     * the other row Fahrenheit.
     */
    public class TemperatureUnitAdapter extends BaseAdapter {

        /**
         * Set from the constructor's Context, which must be a YWSettingActivity or the cast fails.
         */
        private YWSettingActivity activity;

        public TemperatureUnitAdapter(Context context) {
            activity = (YWSettingActivity) context;
            // Writes the outer activity's mInflater field, which getView then uses.
            mInflater = activity.getLayoutInflater();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is not reused; the padding
            // adds 20 pixels on the right and 30 below.
            convertView = mInflater.inflate(R.layout.temperature_set_layout,
                    null);
            convertView.setPadding(0, 0, 20, 30);
            TextView textView = convertView
                    .findViewById(R.id.tptype_text);
            if(position == YahooWeatherController.CELSIUS){
                textView.setText(R.string.celsius);
            }else{
                textView.setText(R.string.fahrenheit);
            }

            return convertView;
        }

        @Override
        public int getCount() {
            // Fixed at two rows, positions 0 and 1; whichever position does not equal CELSIUS
            // shows Fahrenheit.
            return 2;
        }

        @Override
        public Object getItem(int position) {
            // Rows carry no data object; the click listener works from the position alone.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

    }
}
