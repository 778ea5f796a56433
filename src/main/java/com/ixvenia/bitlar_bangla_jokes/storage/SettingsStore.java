/*
 * Keeps the app's settings and rated jokes in a local SQLite database with three tables: rated
 * entries, integer settings and string settings, each keyed by a text id column. open() must run
 * before any other method, because it creates the helper and the writable database that every read
 * and write uses, and close() releases them. Each setter deletes the rows with its id and then
 * inserts one, so an id keeps a single row as long as writes go through these methods. Each getter
 * returns a default when nothing is stored, and some getters also store that default.
 */
package com.ixvenia.bitlar_bangla_jokes.storage;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;

import java.util.ArrayList;

public class SettingsStore {
    private final Context context;

    private SQLiteDatabase database;
    private DbHelper dbHelper;

    /**
     * The order is fixed: 0 is the rated table, 1 the integer settings and 2 the string settings;
     * onCreate, onUpgrade and recreateTables all rely on it.
     */
    public static final String[] TABLE_NAMES = new String[]{"rated_message_info", "app_info", "app_info_string"};

    /**
     * SQLiteOpenHelper calls onCreate the first time the database file is opened, and onUpgrade
     * when the stored version differs from DATABASE_VERSION.
     */
    private static class DbHelper extends SQLiteOpenHelper {
        public static final String DATABASE_NAME = "bangali_apps_bitlar_jokes";
        public static final int DATABASE_VERSION = 1;

        public DbHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // No column is a key or unique, so a single row per id comes only from the
            // delete-before-insert in the setters.
            String TABLE_RATED_CREATE = "CREATE TABLE " + TABLE_NAMES[0] + "(" +
                    "id TEXT NOT NULL," +
                    "rating TEXT NOT NULL," +
                    "file_name TEXT NOT NULL," +
                    "text_title TEXT NOT NULL" +
                    ");";

            String APP_INFO_CREATE = "CREATE TABLE " + TABLE_NAMES[1] + "(" +
                    "id TEXT NOT NULL," +
                    "value INTEGER" +
                    ");";

            String APP_INFO_STRING_CREATE = "CREATE TABLE " + TABLE_NAMES[2] + "(" +
                    "id TEXT NOT NULL," +
                    "value TEXT NOT NULL" +
                    ");";
            db.execSQL(TABLE_RATED_CREATE);
            db.execSQL(APP_INFO_CREATE);
            db.execSQL(APP_INFO_STRING_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // An upgrade discards every stored setting and rating instead of migrating them, then
            // rebuilds the same schema.
            for (String table : TABLE_NAMES) {
                db.execSQL("DROP TABLE IF EXISTS " + table);
            }
            onCreate(db);
        }
    }

    public SettingsStore(Context context) {
        this.context = context;
    }

    public SettingsStore open() {
        this.dbHelper = new DbHelper(this.context);
        // getWritableDatabase may create or upgrade the file, which runs the helper callbacks
        // above.
        this.database = this.dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        this.dbHelper.close();
    }

    public void removeRated(String id) {
        // Exceptions from the delete are caught and dropped, so this call never throws.
        try {
            this.database.delete(TABLE_NAMES[0], "id=?", new String[]{id.toString()});
        }catch (Exception e){

        }
    }

    public void saveRated(String id, String rating, String file_name, String text_title) {
        // Removing first makes this a replace: rating the same id again leaves one row with the
        // newest values.
        removeRated(id);
        ContentValues values = new ContentValues();
        values.put("id", id.toString());
        values.put("rating", rating.toString());
        values.put("file_name", file_name.toString());
        values.put("text_title", text_title.toString());
        this.database.insert(TABLE_NAMES[0], null, values);
    }

    public String getString(String id, String def) {
        String[] columns = new String[]{"value"};
        Cursor cursor = this.database.query(TABLE_NAMES[2], columns, "id=?", new String[]{id.toString()}, null, null, null);
        String result = def;
        // A fresh cursor sits before the first row, and isAfterLast is true there only when the
        // result is empty, so this returns def when no row matches.
        if (cursor.isAfterLast()) {
            cursor.close();
            return result;
        }
        int index = cursor.getColumnIndex("value");
        // If several rows share the id, the last one read wins.
        while (cursor.moveToNext()) {
            result = cursor.getString(index);
        }
        cursor.close();
        return result;
    }

    public void setString(String id, String value) {
        this.database.delete(TABLE_NAMES[2], "id=?", new String[]{id.toString()});
        ContentValues values = new ContentValues();
        values.put("id", id.toString());
        values.put("value", value);
        this.database.insert(TABLE_NAMES[2], null, values);
    }

    public void setInt(String id, int value) {
        this.database.delete(TABLE_NAMES[1], "id=?", new String[]{id.toString()});
        ContentValues values = new ContentValues();
        values.put("id", id.toString());
        values.put("value", value);
        this.database.insert(TABLE_NAMES[1], null, values);
    }

    public int getInt(String id, int def) {
        String[] columns = new String[]{"value"};
        Cursor cursor = this.database.query(TABLE_NAMES[1], columns, "id=?", new String[]{id.toString()}, null, null, null);
        int result = def;
        // Same empty-result check as getString: with no row for the id, def is returned.
        if (cursor.isAfterLast()) {
            cursor.close();
            return result;
        }
        int index = cursor.getColumnIndex("value");
        while (cursor.moveToNext()) {
            result = cursor.getInt(index);
        }
        cursor.close();
        return result;
    }

    public int getBackgroundColor() {
        int result = 0;
        Cursor cursor = this.database.query(TABLE_NAMES[1], new String[]{"value"}, "id='background_color'", null, null, null, null);
        if (cursor.isAfterLast()) {
            cursor.close();
            // On the first read with nothing stored, the default is saved so later reads find it;
            // the six-digit form parses to an opaque ARGB int.
            int primary_color = Color.parseColor("#FFB420");
            setBackgroundColor(primary_color);
            return primary_color;
        }
        int index = cursor.getColumnIndex("value");
        while (cursor.moveToNext()) {
            result = cursor.getInt(index);
        }
        cursor.close();
        return result;
    }

    public void setBackgroundColor(int value) {
        this.database.delete(TABLE_NAMES[1], "id=?", new String[]{"background_color"});
        ContentValues values = new ContentValues();
        values.put("id", "background_color");
        values.put("value", value);
        this.database.insert(TABLE_NAMES[1], null, values);
    }
    public int getTextColor() {
        int result = 0;
        Cursor cursor = this.database.query(TABLE_NAMES[1], new String[]{"value"}, "id='text_color'", null, null, null, null);
        // Unlike the background colour, the black default is returned without being stored.
        if (cursor.isAfterLast()) {
            cursor.close();
            return Color.BLACK;
        }
        int index = cursor.getColumnIndex("value");
        while (cursor.moveToNext()) {
            result = cursor.getInt(index);
        }
        cursor.close();
        return result;
    }

    public void setTextColor(int value) {
        try {
            // Delete failures are printed and skipped, and the insert still runs.
            this.database.delete(TABLE_NAMES[1], "id=?", new String[]{"text_color"});
        } catch (Exception e) {
            e.printStackTrace();
        }
        ContentValues values = new ContentValues();
        values.put("id", "text_color");
        values.put("value", value);
        this.database.insert(TABLE_NAMES[1], null, values);
    }

    public int getTextSize() {
        int result = 9;
        Cursor cursor = this.database.query(TABLE_NAMES[1], new String[]{"value"}, "id='text_size'", null, null, null, null);
        if (cursor.isAfterLast()) {
            cursor.close();
            // No stored size yet: pick a default by screen size and store it
            int defaultSize = 22;
            if(isTablet()){
                defaultSize = 34;
            }
            setTextSize(defaultSize);
            return defaultSize;
        }
        int index = cursor.getColumnIndex("value");
        while (cursor.moveToNext()) {
            result = cursor.getInt(index);
        }
        cursor.close();
        return result;
    }

    public void setTextSize(int value) {
        this.database.delete(TABLE_NAMES[1], "id=?", new String[]{"text_size"});
        ContentValues values = new ContentValues();
        values.put("id", "text_size");
        values.put("value", value);
        this.database.insert(TABLE_NAMES[1], null, values);
    }
    public void setSound(boolean value) {
        // Stored as 1 or 0 in the integer table under the id sound.
        setInt("sound", value ? 1 : 0);
    }
    public boolean isSoundOn() {
        // With nothing stored, the default 0 means sound is off; any stored value other than 1
        // also reads as off.
        int result = getInt("sound", 0);
        return result == 1;
    }
    public void recreateTables() {
        // Drops and rebuilds all three tables, erasing every setting and rating; the schema here
        // repeats onCreate and must be kept the same.
        this.database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAMES[0]);
        this.database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAMES[1]);
        this.database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAMES[2]);
        this.database.execSQL("CREATE TABLE " + TABLE_NAMES[0] + "(" +
                "id TEXT NOT NULL," +
                "rating TEXT NOT NULL," +
                "file_name TEXT NOT NULL," +
                "text_title TEXT NOT NULL" +
                ");");
        this.database.execSQL("CREATE TABLE " + TABLE_NAMES[1] + "(" +
                "id TEXT NOT NULL," +
                "value INTEGER" +
                ");");
        this.database.execSQL("CREATE TABLE " + TABLE_NAMES[2] + "(" +
                "id TEXT NOT NULL," +
                "value TEXT NOT NULL" +
                ");");
    }

    /**
     * Returns four parallel lists, id, rating, file_name and text_title in that order, where the
     * same index in each list is one row.
     */
    public ArrayList<String>[] getRatedMessages() {
        String[] columns = new String[]{"id", "rating", "file_name", "text_title"};
        Cursor cursor = this.database.query(TABLE_NAMES[0], columns, null, null, null, null, null);
        int id_column = cursor.getColumnIndex("id");
        int rating_column = cursor.getColumnIndex("rating");
        int file_name_column = cursor.getColumnIndex("file_name");
        int text_title_column = cursor.getColumnIndex("text_title");
        cursor.getCount();
        ArrayList<String>[] result = new ArrayList[]{new ArrayList(), new ArrayList(), new ArrayList(), new ArrayList()};
        // On an empty table moveToFirst fails and isAfterLast is true, so four empty lists are
        // returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            result[0].add(cursor.getString(id_column));
            result[1].add(cursor.getString(rating_column));
            result[2].add(cursor.getString(file_name_column));
            result[3].add(cursor.getString(text_title_column));
            cursor.moveToNext();
        }
        cursor.close();
        return result;
    }

    public boolean isTablet() {
        // Masks the size bits of screenLayout; small and normal screens give values below
        // SCREENLAYOUT_SIZE_LARGE and return false.
        Configuration configuration = this.context.getResources().getConfiguration();
        // Large and xlarge screens both count as tablets.
        if ((configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return true;
        }
        return false;
    }

}
