/*
 * Stores preset rows for devices in one SQLite table and reads them back, through a single
 * instance built by getInstance. Each public method opens the writable database from
 * PresetDbHelper, runs one insert, update, delete or query, and closes the database in a finally
 * block, so no connection stays open between calls. Queries pass their cursor to readPresets,
 * which turns each row into a PresetModel. Three flag columns pick out rows by the value 2, and
 * insertPreset clears the watched flag on the device's other presets after it adds a watched one.
 */
package preset

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils

import com.evlevio.smarthome.viewer.internal.dataModel.PresetModel

import db.PresetDbHelper

/**
 * 预置位数据表的访问类
 */
class PresetDao private constructor(context: Context) {
    /**
     * Table name joined into every SQL string; the column names used below must exist in it.
     */
    private val tableName = "Preset"

    /**
     * Shared by all methods: each call overwrites it with a fresh writable database and closes it
     * before returning, so it holds nothing usable between calls.
     */
    private var database: SQLiteDatabase? = null

    /**
     * Set once in init and never cleared, so the null-safe calls on it only guard against the
     * nullable type.
     */
    private var dbHelper: PresetDbHelper?

    companion object {
        // Created on the first getInstance call and kept for the process.
        private var instance: PresetDao? = null

        @JvmStatic
        fun getInstance(context: Context): PresetDao {
            // 双重锁定
            if (instance == null) {
                // The second null check inside the lock stops two threads that both saw null from
                // each building an instance; only the first caller's context is used to build it.
                synchronized(PresetDao::class.java) {
                    if (instance == null) {
                        instance = PresetDao(context)
                    }
                }
            }
            return instance!!
        }
    }

    init {
        dbHelper = PresetDbHelper(context)
    }

    @Synchronized
    fun insertPreset(presetModel: PresetModel): Long {
        try {
            database = dbHelper?.getWritableDatabase()
            val values = ContentValues()
            values.put("fileID", presetModel.fileID)
            values.put("deviceID", presetModel.deviceID)
            values.put("name", presetModel.name)
            values.put("presetID", presetModel.presetID)
            values.put("focalLength", presetModel.focalLength)
            values.put("isSyncCloud", presetModel.isSyncCloud)
            values.put("isSyncDeviceFileIDFlag", presetModel.isSyncDeviceFileIDFlag)
            values.put("isDeleteCloudImagFlag", presetModel.isDeleteCloudImagFlag)
            values.put("isWatched", presetModel.isWatched)
            values.put("watchPointPollTime", presetModel.watchPointPollTime)
            // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails; if the
            // database could not be obtained, the elvis operator returns 0.
            val rowId = database?.insert(tableName, null, values) ?: 0L
            // Runs after the insert, and only for a watched preset. The new row has this presetID,
            // so it keeps its isWatched value while the device's other rows lose theirs.
            if (presetModel.isWatched()) resetWatchedPresets(presetModel.deviceID, presetModel.presetID)
            // The nested reset calls have already closed the database by now, so the close in
            // finally runs on a database that is already closed.
            return rowId
        } finally {
            database?.close()
        }
    }

    @Synchronized
    fun getPendingCloudSyncPresets(deviceId: String): MutableList<PresetModel> {
        var cursor: Cursor? = null
        try {
            database = dbHelper?.getWritableDatabase()
            // An empty deviceId drops the device filter. For example, "" returns flagged rows for
            // every device, while "A" returns only device A's rows with isSyncCloud = 2.
            if (TextUtils.isEmpty(deviceId)) {
                cursor = database?.rawQuery(
                    "select * from " + tableName + " where isSyncCloud=?",
                    arrayOf("2")
                )
            } else {
                cursor = database?.rawQuery(
                    "select * from " + tableName + " where isSyncCloud=? and deviceID=?",
                    arrayOf(
                        "2",
                        deviceId
                    )
                )
            }
            // readPresets reads every row before the finally block closes the cursor, so the
            // returned list does not depend on the cursor.
            return readPresets(cursor)
        } finally {
            cursor?.close()
            database?.close()
        }
    }

    /**
     * Sets isWatched to 0 on each row matching both deviceID and presetID. If no row matches,
     * nothing changes, and the update count is ignored.
     */
    @Synchronized
    fun clearWatchedFlag(deviceId: String, presetId: Int) {
        try {
            database = dbHelper?.getWritableDatabase()
            val values = ContentValues()
            values.put("isWatched", 0)
            // Selection arguments are bound as strings, so presetId is converted first; SQLite's
            // column affinity still compares it with the stored integer.
            database?.update(
                tableName,
                values,
                "deviceID=? and presetID=?",
                arrayOf(deviceId, presetId.toString())
            )
        } finally {
            database?.close()
        }
    }

    /**
     * flag is stored as given; getPendingCloudDeletePresets later selects the rows where it equals
     * 2.
     */
    @Synchronized
    fun setDeleteCloudImageFlag(deviceId: String, presetId: Int, flag: Int) {
        try {
            database = dbHelper?.getWritableDatabase()
            val values = ContentValues()
            values.put("isDeleteCloudImagFlag", flag)
            database?.update(
                tableName,
                values,
                "deviceID=? and presetID=?",
                arrayOf(deviceId, presetId.toString())
            )
        } finally {
            database?.close()
        }
    }

    /**
     * Writes the file ID and its flag together in one update, so the two columns change as a pair
     * for the matched rows.
     */
    @Synchronized
    fun updateDeviceFileId(deviceId: String, presetId: Int, fileId: String, flag: Int) {
        try {
            database = dbHelper?.getWritableDatabase()
            val values = ContentValues()
            values.put("isSyncDeviceFileIDFlag", flag)
            values.put("fileID", fileId)
            database?.update(
                tableName,
                values,
                "deviceID=? and presetID=?",
                arrayOf(deviceId, presetId.toString())
            )
        } finally {
            database?.close()
        }
    }

    /**
     * Takes no device filter: it returns rows from every device whose isDeleteCloudImagFlag equals
     * 2.
     */
    @Synchronized
    fun getPendingCloudDeletePresets(): MutableList<PresetModel> {
        var cursor: Cursor? = null
        try {
            database = dbHelper?.getWritableDatabase()
            cursor = database?.rawQuery(
                "select * from " + tableName + " where isDeleteCloudImagFlag=?",
                arrayOf("2")
            )
            return readPresets(cursor)
        } finally {
            cursor?.close()
            database?.close()
        }
    }

    @Synchronized
    fun getPendingFileIdSyncPresets(deviceId: String?): MutableList<PresetModel> {
        var cursor: Cursor? = null
        try {
            database = dbHelper?.getWritableDatabase()
            if (TextUtils.isEmpty(deviceId)) {
                cursor =
                    database?.rawQuery(
                        "select * from " + tableName + " where isSyncDeviceFileIDFlag=?",
                        arrayOf("2")
                    )
            } else {
                cursor = database?.rawQuery(
                    "select * from " + tableName + " where isSyncDeviceFileIDFlag=? and deviceID=?",
                    arrayOf(
                        "2",
                        deviceId
                    )
                )
            }
            return readPresets(cursor)
        } finally {
            cursor?.close()
            database?.close()
        }
    }

    @Synchronized
    fun resetWatchedPresets(deviceId: String, newWatchedPresetId: Int) {
        var cursor: Cursor? = null
        try {
            database = dbHelper?.getWritableDatabase()
            // Every watched row of the device, whatever it waits to sync.
            if (TextUtils.isEmpty(deviceId)) {
                cursor =
                    database?.rawQuery(
                        "select * from " + tableName + " where isWatched=?",
                        arrayOf("1")
                    )
            } else {
                cursor = database?.rawQuery(
                    "select * from " + tableName + " where isWatched=? and deviceID=?",
                    arrayOf(
                        "1",
                        deviceId
                    )
                )
            }
            // All matching rows are read into a list before the loop, so clearWatchedFlag can
            // reopen and close the database without breaking iteration.
            val presets = readPresets(cursor)
            for (preset in presets) {
                // Example: device A has watched presets 1 and 3, and newWatchedPresetId is 3. Only
                // preset 1 is cleared, and preset 3 keeps its flag.
                if (newWatchedPresetId != preset.presetID && preset.isWatched()) {
                    clearWatchedFlag(preset.deviceID, preset.presetID)
                }
            }
        } finally {
            cursor?.close()
            database?.close()
        }
    }

    /**
     * flag is stored as given; getPendingCloudSyncPresets selects the rows where it equals 2.
     */
    @Synchronized
    fun setSyncCloud(deviceId: String, presetId: Int, flag: Int) {
        try {
            database = dbHelper?.getWritableDatabase()
            val values = ContentValues()
            values.put("isSyncCloud", flag)
            database?.update(
                tableName,
                values,
                "deviceID=? and presetID=?",
                arrayOf(deviceId, presetId.toString())
            )
        } finally {
            database?.close()
        }
    }

    /**
     * Removes every row that matches both deviceID and presetID. If none match, the call does
     * nothing.
     */
    @Synchronized
    fun deletePreset(deviceId: String, presetId: Int) {
        try {
            database = dbHelper?.getWritableDatabase()
            database?.delete(
                tableName,
                "deviceID=? and presetID=?",
                arrayOf(deviceId, presetId.toString())
            )
        } finally {
            database?.close()
        }
    }

    fun hasPreset(deviceId: String, presetId: Int): Boolean {
        return findPresets(deviceId, presetId)
            .isNotEmpty()
    }


    @Synchronized
    fun findPresets(deviceId: String, presetId: Int): MutableList<PresetModel> {
        var cursor: Cursor? = null
        try {
            database = dbHelper?.getWritableDatabase()
            cursor = database?.rawQuery(
                "select * from " + tableName + " where deviceID=? and presetID=?",
                arrayOf(deviceId, presetId.toString())
            )
            return readPresets(cursor)
        } finally {
            cursor?.close()
            database?.close()
        }
    }

    /**
     * A null cursor, for example when no database was obtained, gives an empty list.
     */
    private fun readPresets(cursor: Cursor?): MutableList<PresetModel> {
        val presets = mutableListOf<PresetModel>()
        if (cursor == null) {
            return presets
        }
        // The cursor starts before the first row, so moveToNext visits each row exactly once and
        // stops after the last one.
        while (cursor.moveToNext()) {
            val preset = PresetModel()
            // Columns are looked up by name, so their order in the table does not matter.
            preset.presetID = cursor.getInt(cursor.getColumnIndex("presetID"))
            preset.deviceID = cursor.getString(cursor.getColumnIndex("deviceID"))
            preset.fileID = cursor.getString(cursor.getColumnIndex("fileID"))
            preset.focalLength = cursor.getString(cursor.getColumnIndex("focalLength"))
            preset.isDeleteCloudImagFlag =
                cursor.getInt(cursor.getColumnIndex("isDeleteCloudImagFlag"))
            preset.isSyncCloud = cursor.getInt(cursor.getColumnIndex("isSyncCloud"))
            preset.isSyncDeviceFileIDFlag =
                cursor.getInt(cursor.getColumnIndex("isSyncDeviceFileIDFlag"))
            preset.name = cursor.getString(cursor.getColumnIndex("name"))
            preset.isWatched = cursor.getInt(cursor.getColumnIndex("isWatched"))
            preset.watchPointPollTime =
                cursor.getInt(cursor.getColumnIndex("watchPointPollTime"))
            presets.add(preset)
        }
        return presets
    }
}
