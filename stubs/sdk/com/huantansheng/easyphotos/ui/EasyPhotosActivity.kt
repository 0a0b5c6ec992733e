// Stand-in written for this project for the EasyPhotos library (see EasyPhotos.kt): the album, a
// grid of the device's pictures (and videos when asked) from MediaStore; a tap returns that one.
package com.huantansheng.easyphotos.ui

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.engine.ImageEngine
import com.huantansheng.easyphotos.models.album.entity.Photo

class EasyPhotosActivity : Activity() {

    private val photos = ArrayList<Photo>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val maxSize = intent.getLongExtra(EXTRA_MAX_SIZE, Long.MAX_VALUE)
        // The album is one flat grid of every matching item on the device, newest first. It has
        // none of EasyPhotos' album folders, camera cell or preview pages.
        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false)
        if (intent.getBooleanExtra(EXTRA_VIDEO, false)) query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true)
        photos.removeAll { it.size > maxSize || (!intent.getBooleanExtra(EXTRA_GIF, false) && it.type == "image/gif") }
        photos.sortByDescending { it.time }

        val size = resources.displayMetrics.widthPixels / 3
        val grid = RecyclerView(this)
        grid.layoutManager = GridLayoutManager(this, 3)
        grid.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = photos.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val image = ImageView(parent.context)
                image.layoutParams = ViewGroup.LayoutParams(size, size)
                image.scaleType = ImageView.ScaleType.CENTER_CROP
                return object : RecyclerView.ViewHolder(image) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val photo = photos[position]
                imageEngine?.loadPhoto(this@EasyPhotosActivity, photo.uri, holder.itemView as ImageView)
                holder.itemView.setOnClickListener { choose(photo) }
            }
        }
        if (count > 1) {
            // Several pictures: taps add to the choice, 完成 returns it
            val page = LinearLayout(this)
            page.orientation = LinearLayout.VERTICAL
            done = TextView(this)
            done!!.text = "完成"
            done!!.setOnClickListener { if (chosen.isNotEmpty()) finishWith(chosen) }
            page.addView(done)
            page.addView(grid, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            setContentView(page)
        } else {
            setContentView(grid)
        }
    }

    private val count get() = intent.getIntExtra(EXTRA_COUNT, 1)
    private val chosen = ArrayList<Photo>()
    private var done: TextView? = null

    private fun choose(photo: Photo) {
        if (count <= 1) return finishWith(arrayListOf(photo))
        // A second tap on a chosen picture leaves it chosen, whereas in EasyPhotos the check mark
        // toggles it off.
        if (photo !in chosen && chosen.size < count) chosen += photo
        done?.text = "完成(${chosen.size}/$count)"
    }

    private fun finishWith(photos: ArrayList<Photo>) {
        setResult(RESULT_OK, Intent().putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, photos))
        finish()
    }

    private fun query(table: Uri, video: Boolean) {
        val columns = mutableListOf(
            MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE,
        )
        if (video) columns += MediaStore.Video.VideoColumns.DURATION
        val cursor = try {
            contentResolver.query(table, columns.toTypedArray(), null, null, null)
        } catch (e: SecurityException) {
            // Without storage permission the query throws and the grid stays empty, whereas
            // EasyPhotos asks for the permission itself.
            null
        } ?: return
        cursor.use {
            while (it.moveToNext()) {
                photos += Photo(
                    it.getString(1), ContentUris.withAppendedId(table, it.getLong(0)), it.getString(2) ?: "",
                    it.getLong(3) * 1000, it.getInt(4), it.getInt(5), it.getLong(6),
                    if (video) it.getLong(8) else 0L, it.getString(7),
                )
            }
        }
    }

    companion object {
        const val EXTRA_GIF = "gif"
        const val EXTRA_VIDEO = "video"
        const val EXTRA_MAX_SIZE = "maxFileSize"
        const val EXTRA_COUNT = "count"

        /** The caller's image engine, which draws the thumbnails. */
        var imageEngine: ImageEngine? = null
    }
}
