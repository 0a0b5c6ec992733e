// Stand-in written for this project for the EasyPhotos album library, which is not served: the
// album is the system's picker (EasyPhotosActivity), whose pick comes back as EasyPhotos' result,
// a list of one Photo under "keyOfEasyPhotosResult".
package com.huantansheng.easyphotos

import android.content.Intent
import androidx.fragment.app.Fragment
import com.huantansheng.easyphotos.engine.ImageEngine
import com.huantansheng.easyphotos.ui.EasyPhotosActivity

object EasyPhotos {

    const val RESULT = "keyOfEasyPhotosResult"

    /** No camera entry in this stand-in ([isShowCamera]); [imageEngine] draws nothing here. */
    fun createAlbum(fragment: Fragment, isShowCamera: Boolean, useWidth: Boolean, imageEngine: ImageEngine) =
        AlbumBuilder(fragment)

    class AlbumBuilder(private val fragment: Fragment) {
        private var video = false

        /** For the camera's capture file, which this stand-in does not take. */
        fun setFileProviderAuthority(authority: String) = this

        /** GIFs are pictures to the system picker: they are offered either way. */
        fun setGif(gif: Boolean) = this

        /** Videos are offered besides pictures. */
        fun setVideo(video: Boolean) = apply { this.video = video }

        /** The menus and skin of EasyPhotos' own album screen, which the system picker has not. */
        fun setSkinCustom(custom: Boolean) = this
        fun setPuzzleMenu(show: Boolean) = this
        fun setCleanMenu(show: Boolean) = this

        /** Opens the album; its pick comes back to the fragment's onActivityResult with [requestCode]. */
        fun start(requestCode: Int) {
            fragment.startActivityForResult(
                Intent(fragment.requireContext(), EasyPhotosActivity::class.java)
                    .putExtra(EasyPhotosActivity.EXTRA_VIDEO, video),
                requestCode
            )
        }
    }
}
