/*
 * Checks the column-to-field mapping of LocationDbHelper.getLocations by inserting one raw
 * tl_location row and reading it back through the helper.
 */
package com.galbenex.weatherforecast.database;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import com.ntech.weatherlib.models.LocationModel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationDbHelperTest {

    @Test
    public void getLocationsReturnsEachStoredColumnInItsField() {
        // Goes through the shared getInstance, so the row lands in the same database the app
        // reads.
        LocationDbHelper helper = LocationDbHelper.getInstance(RuntimeEnvironment.getApplication());
        ContentValues values = new ContentValues();
        values.put("location_name", "Paris");
        values.put("location_latitude", 48.85);
        values.put("location_longitude", 2.35);
        values.put("location_key", "1002");
        values.put("location_time_zone", "Europe/Paris");
        values.put("listener_key", "1002");
        // Inserted with raw column names, so the test pins the exact schema names that
        // getLocations reads.
        helper.getWritableDatabase().insert("tl_location", null, values);

        List<LocationModel> locations = helper.getLocations();
        // Takes the last listed row, which relies on getLocations returning rows in insertion
        // order with this one appended after any others.
        LocationModel model = locations.get(locations.size() - 1);
        assertEquals("Paris", model.name);
        // A delta of 0 demands the exact stored double.
        assertEquals(48.85, model.latitude, 0);
        assertEquals(2.35, model.longitude, 0);
        assertEquals("1002", model.key);
        assertEquals("Europe/Paris", model.timeZone);
        // listener_key maps to tag and location_key maps to key; both are given the same value
        // here.
        assertEquals("1002", model.tag);
    }
}
