/*
 * Keeps a local SQLite table of pictures, looked up by id or by original-image URL, each with a
 * lock flag, a date and a watch count. insertPicture adds a row on each call. getPicture and
 * findById share one query that returns the newest matching row as a Picture, or null when none
 * matches.
 */
package com.welsatec.leapwpfun.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The pictures unlocked on the device (by a reward video), by their original's URL. */
class PictureHelper(context: Context) : SQLiteOpenHelper(context, "picture.db", null, 1) {

    /** [isLock] 1: unlocked. [watchCount]: reward videos watched towards the unlock. */
    class Picture(val id: String, val oriImage: String, val isLock: Int, val date: String, val watchCount: Int)

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE picture (id TEXT NOT NULL, cate_id TEXT, thumb_url TEXT, detail_url TEXT, " +
                "ori_image TEXT NOT NULL, is_lock INTEGER NOT NULL, date TEXT, watch_count INTEGER NOT NULL DEFAULT 0)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    fun getPicture(oriImage: String): Picture? = find("ori_image", oriImage)

    fun findById(id: String): Picture? = find("id", id)

    /**
     * watch_count is not set here, so new rows take the column default of 0. A second insert with
     * the same id adds another row rather than replacing the first.
     */
    fun insertPicture(cateId: String, id: String, thumbUrl: String, detailUrl: String, oriImage: String, isLock: Int, date: String) {
        writableDatabase.insert("picture", null, ContentValues().apply {
            put("id", id)
            put("cate_id", cateId)
            put("thumb_url", thumbUrl)
            put("detail_url", detailUrl)
            put("ori_image", oriImage)
            put("is_lock", isLock)
            put("date", date)
        })
    }

    /**
     * Orders by rowid descending with a limit of 1, so among duplicate rows the most recently
     * inserted one wins; use closes the cursor even when an exception is thrown.
     */
    private fun find(column: String, value: String): Picture? =
        readableDatabase.query("picture", null, "$column = ?", arrayOf(value), null, null, "rowid DESC", "1").use { c ->
            if (c.moveToFirst()) c.toPicture() else null
        }

    /**
     * date may be NULL in the table and maps to an empty string, while id and ori_image are NOT
     * NULL columns.
     */
    private fun Cursor.toPicture() = Picture(
        getString(getColumnIndexOrThrow("id")), getString(getColumnIndexOrThrow("ori_image")),
        getInt(getColumnIndexOrThrow("is_lock")), getString(getColumnIndexOrThrow("date")) ?: "",
        getInt(getColumnIndexOrThrow("watch_count"))
    )
}
