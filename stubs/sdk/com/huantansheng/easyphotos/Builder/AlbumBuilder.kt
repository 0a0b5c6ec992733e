// Stand-in written for this project for the EasyPhotos library (see EasyPhotos.kt): the album's
// options and its start.
package com.huantansheng.easyphotos.Builder

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.huantansheng.easyphotos.engine.ImageEngine
import com.huantansheng.easyphotos.ui.EasyPhotosActivity

class AlbumBuilder(private val fragment: Fragment?, private val imageEngine: ImageEngine, private val activity: Activity? = null) {
    private var gif = false
    private var video = false
    private var maxFileSize = Long.MAX_VALUE
    private var count = 1

    /** Used by the real library for camera shots; this album takes none. */
    fun setFileProviderAuthority(authority: String) = this

    fun setGif(show: Boolean) = apply { gif = show }

    fun setVideo(show: Boolean) = apply { video = show }

    /** The real library's own skin and its puzzle and clean menus; this album has none of them. */
    fun setSkinCustom(custom: Boolean) = this

    fun setPuzzleMenu(show: Boolean) = this

    fun setCleanMenu(show: Boolean) = this

    /** The real library's skin for the template screens; this album has none. */
    fun setWechatTemplateCustom(custom: Boolean) = this

    /** The real library's skin for the DIY avatar screens; this album has none. */
    fun setAvatarDIYCustom(custom: Boolean) = this

    /** How many pictures may be chosen; with more than one the album returns them on 完成. */
    fun setCount(count: Int) = apply { this.count = count }

    fun setMaxFileSize(bytes: Long) = apply { maxFileSize = bytes }

    /** Opens the album; the choice comes back to the fragment's (or activity's) onActivityResult under [requestCode]. */
    fun start(requestCode: Int) {
        EasyPhotosActivity.imageEngine = imageEngine
        val intent = Intent(fragment?.requireContext() ?: activity, EasyPhotosActivity::class.java)
            .putExtra(EasyPhotosActivity.EXTRA_GIF, gif)
            .putExtra(EasyPhotosActivity.EXTRA_VIDEO, video)
            .putExtra(EasyPhotosActivity.EXTRA_MAX_SIZE, maxFileSize)
            .putExtra(EasyPhotosActivity.EXTRA_COUNT, count)
        if (fragment != null) fragment.startActivityForResult(intent, requestCode) else activity!!.startActivityForResult(intent, requestCode)
    }
}
