// Stand-in written for this project for the EasyPhotos library (see EasyPhotos.kt): one picture or
// video of the album.
package com.huantansheng.easyphotos.models.album.entity

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

class Photo(
    val name: String?,
    val uri: Uri,
    val path: String,
    /** Date taken, epoch ms. */
    val time: Long,
    val width: Int,
    val height: Int,
    /** Bytes. */
    val size: Long,
    /** ms; 0 for a picture. */
    val duration: Long,
    /** MIME type. */
    val type: String?,
) : Parcelable {
    var selectedOriginal = false

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeParcelable(uri, flags)
        dest.writeString(path)
        dest.writeLong(time)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeLong(size)
        dest.writeLong(duration)
        dest.writeString(type)
        dest.writeInt(if (selectedOriginal) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Photo> {
        override fun createFromParcel(p: Parcel) = Photo(
            p.readString(), p.readParcelable(Uri::class.java.classLoader)!!, p.readString()!!, p.readLong(),
            p.readInt(), p.readInt(), p.readLong(), p.readLong(), p.readString(),
        ).apply { selectedOriginal = p.readInt() == 1 }

        override fun newArray(size: Int) = arrayOfNulls<Photo>(size)
    }
}
