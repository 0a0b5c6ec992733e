/*
 * Lets the photo picker library draw its images through Glide. One shared instance, handed out by
 * getInstance, loads each Uri into the ImageView it is given.
 */
package com.welsatec.leapwpfun.utils.glide

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.huantansheng.easyphotos.engine.ImageEngine

/** Loads the photo album's thumbnails with Glide. */
class GlideEngine private constructor() : ImageEngine {

    override fun loadPhoto(context: Context, uri: Uri, imageView: ImageView) {
        Glide.with(context).load(uri).into(imageView)
    }

    companion object {
        private val instance = GlideEngine()

        fun getInstance() = instance
    }
}
