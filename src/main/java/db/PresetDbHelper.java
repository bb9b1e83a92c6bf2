/*
 * Opens preset.db at schema version 1 and creates its one Preset table the first time the database
 * is opened.
 */
package db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of presets whose image or file id waits to be synced.
 */
public class PresetDbHelper extends SQLiteOpenHelper {
    public PresetDbHelper(Context context) {
        super(context, "preset.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The sync, delete and watch flags are integer columns because SQLite has no boolean type;
        // id is assigned by autoincrement.
        db.execSQL("create table Preset (id integer primary key autoincrement, fileID text, deviceID text, name text,"
                + " presetID integer, focalLength text, isSyncCloud integer, isSyncDeviceFileIDFlag integer,"
                + " isDeleteCloudImagFlag integer, isWatched integer, watchPointPollTime integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
