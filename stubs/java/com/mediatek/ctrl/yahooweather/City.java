// Stand-in for the Mediatek SDK's weather city (the SDK is not served): a place by name, country
// and state, handed between screens as a Parcelable.
package com.mediatek.ctrl.yahooweather;

import android.os.Parcel;
import android.os.Parcelable;

public class City implements Parcelable {

    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel in) {
            return new City(in.readString(), in.readString(), in.readString());
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };

    private final String name;

    private final String country;

    private final String state;

    public City(String name, String country, String state) {
        this.name = name;
        this.country = country;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public String getCountry() {
        return country;
    }

    public String getState() {
        return state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(country);
        dest.writeString(state);
    }
}
