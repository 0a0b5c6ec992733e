/*
 * Looks up an inflated ad layout's logo, title, description and container views once, at
 * construction; subclasses add views for their own layouts.
 */
package app.ads.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.welsatec.fz.R

open class AdViewHolder(convertView: View) {
    var logoImage: ImageView = convertView.findViewById(R.id.image_ads_logo)

    var titleText: TextView = convertView.findViewById(R.id.tv_ads_title)

    var descriptionText: TextView = convertView.findViewById(R.id.tv_ads_desc)

    /**
     * Registered by bindInteraction as a click target.
     */
    var adContainer: ViewGroup = convertView.findViewById(R.id.ad_container)
}
