/*
 * Mutable description of a place that Android can pass between components as a Parcel. The
 * protected constructor reads back exactly what writeToParcel writes, in the same order. CREATOR
 * hands that constructor to the platform whenever it rebuilds a single instance or an array.
 */
package com.ntech.weatherlib.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place. tag is the listener key ("home" or the location key), key the server's location key.
 */
public class LocationModel implements Parcelable {
    public double latitude;
    public double longitude;
    public String tag;
    public String key;
    public String name;
    public String timeZone;
    public String region;
    public String displayName;
    public int index;
    public boolean selected;

    public LocationModel() {
    }

    /**
     * Reads must follow writeToParcel field for field; swapping two reads of the same type would
     * silently exchange their values rather than fail.
     */
    protected LocationModel(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        tag = in.readString();
        key = in.readString();
        name = in.readString();
        timeZone = in.readString();
        region = in.readString();
        displayName = in.readString();
        index = in.readInt();
        // The boolean travels as a byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(tag);
        dest.writeString(key);
        dest.writeString(name);
        dest.writeString(timeZone);
        dest.writeString(region);
        dest.writeString(displayName);
        dest.writeInt(index);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocationModel> CREATOR = new Creator<LocationModel>() {
        @Override
        public LocationModel createFromParcel(Parcel in) {
            return new LocationModel(in);
        }

        @Override
        public LocationModel[] newArray(int size) {
            return new LocationModel[size];
        }
    };
}
