/*
 * Adds the cover image view that picture ads load into and register as clickable.
 */
package app.ads.holder

import android.view.View
import android.widget.ImageView
import com.welsatec.fz.R

class PicAdViewHolder(convertView: View) : AdViewHolder(convertView) {
    var coverImage: ImageView = convertView.findViewById(R.id.image_ads_cover)
}
