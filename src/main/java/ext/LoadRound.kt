/*
 * A Glide extension that crops the image to fill this view and then rounds its corners.
 */
package ext

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/** Loads [url] centre-cropped with corners of [radiusDp] dp. */
fun ImageView.loadRound(url: String?, radiusDp: Int) {
    // Converts dp to pixels, so 8 dp at density 2.75 gives 22 px; the floor keeps the radius at 1
    // px or more, even for 0 dp.
    val radius = (radiusDp * resources.displayMetrics.density).toInt().coerceAtLeast(1)
    Glide.with(this).load(url).transform(MultiTransformation(CenterCrop(), RoundedCorners(radius))).into(this)
}
