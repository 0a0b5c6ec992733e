/*
 * Stores rows in the table "video" of video.db, each with a URL, lock flag and date; insertVideo
 * appends a row and getVideo reads back the newest row for a URL. Nothing here updates or deletes
 * rows, so repeated inserts for one URL pile up and only the last one counts.
 */
package com.welsatec.leapwpfun.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The live wallpapers unlocked on the device (by a reward video), by their video's URL. */
class VideoHelper(context: Context) : SQLiteOpenHelper(context, "video.db", null, 1) {

    /** [isLock] 1: unlocked. */
    class Video(val id: String, val videoUrl: String, val isLock: Int, val date: String)

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE video (id TEXT NOT NULL, cate_id TEXT, thumb_url TEXT, cover_url TEXT, " +
                "thumb_video_url TEXT, video_url TEXT NOT NULL, is_lock INTEGER NOT NULL, date TEXT)"
        )
    }

    /**
     * The schema version stays 1, so this no-op leaves any existing table unchanged.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    /**
     * The newest row wins through rowid DESC with limit "1"; no match gives null, and a null date
     * becomes an empty string.
     */
    fun getVideo(videoUrl: String): Video? =
        readableDatabase.query("video", null, "video_url = ?", arrayOf(videoUrl), null, null, "rowid DESC", "1").use { c ->
            if (c.moveToFirst()) Video(
                c.getString(c.getColumnIndexOrThrow("id")), videoUrl,
                c.getInt(c.getColumnIndexOrThrow("is_lock")), c.getString(c.getColumnIndexOrThrow("date")) ?: ""
            ) else null
        }

    fun insertVideo(cateId: String, id: String, thumbUrl: String, coverUrl: String, thumbVideoUrl: String, videoUrl: String, isLock: Int, date: String) {
        writableDatabase.insert("video", null, ContentValues().apply {
            put("id", id)
            put("cate_id", cateId)
            put("thumb_url", thumbUrl)
            put("cover_url", coverUrl)
            put("thumb_video_url", thumbVideoUrl)
            put("video_url", videoUrl)
            put("is_lock", isLock)
            put("date", date)
        })
    }
}
