/*
 * Backs a dropdown list of City entries, each drawn as one row joining the name with any non-empty
 * country and state. The adapter owns its list and changes it only in replaceCities, which swaps
 * the whole content and then tells attached views to redraw.
 */
package com.jalrarel.app.yahooweather;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mediatek.ctrl.yahooweather.City;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter for pre-populating the location names.
 */

public class CityListAdapter extends BaseAdapter {

    private final List<City> cities = new ArrayList<City>();
    private final LayoutInflater inflater;

    public CityListAdapter(Activity activity) {
        inflater = activity.getLayoutInflater();
    }

    /**
     * Replace the content of the adapter with supplied items.
     * @param newItems List of {@code City}s to replace the existing
     *            ones.
     */
    public void replaceCities(List<City> newItems) {
        cities.clear();
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // do not show until replaceCities is called again.
        cities.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem( int position ) {
        return cities.get(position);
    }

    @Override
    public long getItemId( int position ) {
        // The id is just the row index, so the same id names a different city after each replace.
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {
        TextView textView;
        // A recycled row is reused as is; only a missing one is inflated from the platform's
        // one-line dropdown layout.
        if (convertView == null) {
            textView = (TextView) inflater.inflate(
                    android.R.layout.simple_dropdown_item_1line, parent, false);
        } else {
            textView = (TextView) convertView;
        }
        City city = cities.get(position);
        textView.setSingleLine(false);
        textView.setText(city.getName() );
        // Country then state are each appended after a space, so name "A", empty country and state
        // "B" gives "A B".
        if ( !TextUtils.isEmpty( city.getCountry() ) ) {
            textView.append(" " + city.getCountry());
        }
        if ( !TextUtils.isEmpty( city.getState() ) ) {
            textView.append(" " + city.getState());
        }
        textView.setTextColor( Color.BLACK );
        return textView;
    }
}
