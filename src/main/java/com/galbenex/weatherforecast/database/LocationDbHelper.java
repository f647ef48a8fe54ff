/*
 * Singleton SQLite helper that keeps saved locations in a single table, created by onCreate on
 * first open. getLocations reads every row into a LocationModel by column position, so it depends
 * on the column order in CREATE_TABLE_SQL. The private helpers insert, flag, rename and delete
 * rows. The Columns interface holds every name, version and SQL string.
 */
package com.galbenex.weatherforecast.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ntech.weatherlib.models.LocationModel;

import java.util.ArrayList;
import java.util.List;

public final class LocationDbHelper extends SQLiteOpenHelper {

    /**
     * Created lazily and shared; access goes through the synchronized getInstance.
     */
    private static LocationDbHelper instance;
    public interface Columns
    {
        int DATABASE_VERSION = 1;
        int VALUE_ZERO = 0;
        int VALUE_ONE = 1;
        int VALUE_TWO = 2;
        int VALUE_THREE = 3;
        int VALUE_FOUR = 4;
        int VALUE_FIVE = 5;
        int VALUE_SIX = 6;
        int VALUE_SEVEN = 7;
        int VALUE_EIGHT = 8;

        String DATABASE_NAME="Location_Db";
        String TABLE_NAME="tl_location";
        String ID_COLUMN="_id";
        String SET_HOME_COLUMN="set_home";
        String LOCATION_NAME_COLUMN="location_name";
        String LATITUDE_COLUMN="location_latitude";
        String LONGITUDE_COLUMN="location_longitude";
        String LOCATION_KEY_COLUMN = "location_key";
        String TAB_INDEX_COLUMN = "location_tab_index";
        String TIME_ZONE_COLUMN = "location_time_zone";
        String LISTENER_KEY_COLUMN = "listener_key";
         /**
          * Column order sets the indices getLocations reads: 0 _id, 1 set_home, 2 name, 3
          * latitude, 4 longitude, 5 location key, 6 time zone, 7 listener key, 8 tab index. IF NOT
          * EXISTS makes the statement harmless when the table is already there.
          */
         String CREATE_TABLE_SQL="CREATE TABLE IF NOT EXISTS  "+""+ TABLE_NAME
                 +" ("
                 + ID_COLUMN +" INTEGER PRIMARY KEY AUTOINCREMENT, "
                 + SET_HOME_COLUMN +" INTEGER, "
                 + LOCATION_NAME_COLUMN +" TEXT,"
                 + LATITUDE_COLUMN +" DOUBLE,"
                 + LONGITUDE_COLUMN +" DOUBLE,"
                 + LOCATION_KEY_COLUMN + " STRING,"
                 + TIME_ZONE_COLUMN+ " STRING,"
                 + LISTENER_KEY_COLUMN + " STRING, "
                 + TAB_INDEX_COLUMN + " INTEGER"
                 +")";
    }

    /**
     * synchronized stops two threads from building two helpers, and the application context keeps
     * the singleton from holding on to a caller's Activity.
     */
    public static synchronized LocationDbHelper getInstance(Context context){
            if (instance == null) {
                instance = new LocationDbHelper(context.getApplicationContext());
            }

            return instance;
    }

    private LocationDbHelper(Context context) {
        // Raising DATABASE_VERSION triggers onUpgrade, which changes nothing, so existing tables
        // keep their old columns.
        super(context, Columns.DATABASE_NAME, null, Columns.DATABASE_VERSION);



    }
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(Columns.CREATE_TABLE_SQL);

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }

    /**
     * Every new row gets tab index 1 and home flag 1. The return value is the new row id, or -1 if
     * SQLiteDatabase.insert fails.
     */
    private long insertLocation(String name,double latitude,double longitude,String location_key,String timezone,String listener_key) {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(Columns.TAB_INDEX_COLUMN, Columns.VALUE_ONE);
            contentValues.put(Columns.SET_HOME_COLUMN, Columns.VALUE_ONE);
            contentValues.put(Columns.LOCATION_NAME_COLUMN, name);
            contentValues.put(Columns.LATITUDE_COLUMN, latitude);
            contentValues.put(Columns.LONGITUDE_COLUMN, longitude);
            contentValues.put(Columns.LOCATION_KEY_COLUMN,location_key);
            contentValues.put(Columns.TIME_ZONE_COLUMN,timezone);
            contentValues.put(Columns.LISTENER_KEY_COLUMN,listener_key);
            long ret = db.insert(Columns.TABLE_NAME, null, contentValues);
            // Closes the shared handle; the next getWritableDatabase or getReadableDatabase call
            // reopens it.
            db.close();
            return ret;
    }

    /**
     * Stores the literal "home" as both keys and leaves name and coordinates null. With
     * AUTOINCREMENT this row gets _id 1, which updateHomeName targets, only when it is the first
     * row ever inserted into the table.
     */
    private void insertDefaultHome() {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(Columns.SET_HOME_COLUMN,Columns.VALUE_ONE);
            contentValues.put(Columns.LISTENER_KEY_COLUMN,"home");
            contentValues.put(Columns.LOCATION_KEY_COLUMN,"home");
            db.insert(Columns.TABLE_NAME,null,contentValues);
            db.close();
    }

    public List<LocationModel> getLocations() {
         List<LocationModel> ret = new ArrayList<>();

            SQLiteDatabase db = getReadableDatabase();
             Cursor cRows = db.rawQuery("Select * from tl_location",null);
            if(cRows.moveToFirst()) {
                do {
                    LocationModel model = new LocationModel();
                    // Indices follow the CREATE order: 3 latitude, 4 longitude, 5 location key, 2
                    // name, 6 time zone, and 7, the listener key, which is stored as the model's
                    // tag.
                    model.latitude = cRows.getDouble(3);
                    model.longitude = cRows.getDouble(4);
                    model.key = cRows.getString(5);
                    model.name = cRows.getString(2);
                    model.timeZone = cRows.getString(6);
                    model.tag = cRows.getString(7);
                    ret.add(model);
                }while(cRows.moveToNext());
            }
            // Only the cursor is closed; the database stays open for later calls.
            cRows.close();

        return ret;

    }

    private void setHomeFlag(int row_id,int flag_value) {

            SQLiteDatabase db = getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(Columns.SET_HOME_COLUMN, flag_value);
            // row_id is an int, so the clause is digits only, for example "_id = 3". The count of
            // updated rows is ignored.
            db.update(Columns.TABLE_NAME, contentValues, Columns.ID_COLUMN + " = " + String.valueOf(row_id),null);

    }

    private void updateHomeName(String name) {

            SQLiteDatabase db = getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(Columns.LOCATION_NAME_COLUMN,name);
            // Always renames row _id 1, whatever that row holds.
            db.update(Columns.TABLE_NAME, contentValues, Columns.ID_COLUMN + " = " + 1,null);

    }

    private void deleteLocation(String location_key)
    {
        SQLiteDatabase db = getWritableDatabase();
        // The key is bound as a parameter and every row with that key is deleted. A null key
        // becomes the text "null" through String.valueOf, so it deletes rows whose key is that
        // text.
        db.delete(Columns.TABLE_NAME, Columns.LOCATION_KEY_COLUMN + " = ?", new String[]{String.valueOf(location_key)});
    }

}
