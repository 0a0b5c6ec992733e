// Stand-in written for this project for the EasyPhotos library (see EasyPhotos.kt): how the album
// loads its thumbnails.
package com.huantansheng.easyphotos.engine

import android.content.Context
import android.net.Uri
import android.widget.ImageView

interface ImageEngine {
    fun loadPhoto(context: Context, uri: Uri, imageView: ImageView)
}
