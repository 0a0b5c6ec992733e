/*
 * Adds the frame that createVideoAdView fills with the SDK's video view.
 */
package app.ads.holder

import android.view.View
import android.widget.FrameLayout
import com.welsatec.fz.R

class VideoAdViewHolder(convertView: View) : AdViewHolder(convertView) {
    var videoContainer: FrameLayout = convertView.findViewById(R.id.video_ads_container)
}
