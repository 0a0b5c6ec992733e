/*
 * Stores server JSON strings in a local SQLite table, one row per insert call, and reads them all
 * back through data ordered by the AUTOINCREMENT id, which is insertion order. data sizes the list
 * from the cursor count and moves to the next row before each read, since a fresh cursor sits
 * before the first row. An empty table yields an empty list.
 */
package com.welsatec.leapwpfun.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The live-wallpaper list pages kept on the device, as the server's JSON. */
class VideoCacheDb(context: Context) : SQLiteOpenHelper(context, "video_cache.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE video_cache (id INTEGER PRIMARY KEY AUTOINCREMENT, json TEXT NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    /** The pages kept, oldest first. */
    val data: List<String>
        get() = readableDatabase.query("video_cache", arrayOf("json"), null, null, null, null, "id").use { c ->
            List(c.count) { c.moveToNext(); c.getString(0) }
        }

    /**
     * Duplicates are kept, because every call adds a new row.
     */
    fun insert(json: String) {
        writableDatabase.insert("video_cache", null, ContentValues().apply { put("json", json) })
    }
}
