package com.welsatec.fz.http.bean

import android.os.Parcel
import android.os.Parcelable

/** A redemption code bought with a product: the code, the date it must be redeemed by, and the page on how to redeem it. */
class ExchangeCodeResult(
    val code: String?,
    val effectiveTo: String?,
    val courseUrl: String?,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(effectiveTo)
        dest.writeString(courseUrl)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ExchangeCodeResult> {
        override fun createFromParcel(p: Parcel) = ExchangeCodeResult(p.readString(), p.readString(), p.readString())

        override fun newArray(size: Int) = arrayOfNulls<ExchangeCodeResult>(size)
    }
}
