/*
 * Builds native ad views from a KsNativeAd. Each factory inflates its layout, wraps it in a view
 * holder, and calls bindInteraction to register clickable views and fill in the text. The picture
 * factory then loads the first image into the cover with Glide. The video factory sets logging
 * play callbacks and moves the SDK's video view into its container. Click and show events from the
 * SDK are reported through the SourceListResult's adParam.
 */
package app.ads.holder

import android.content.DialogInterface
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.welsatec.fz.R
import com.welsatec.leapwpfun.http.bean.SourceListResult
import com.kwad.sdk.api.KsAdVideoPlayConfig
import com.kwad.sdk.api.KsImage
import com.kwad.sdk.api.KsNativeAd

const val TAG = "KsAd"

/**
 * The holder must be built from the same inflated parent. The map and listener are handed to the
 * SDK, which calls back on click and show.
 */
private fun bindInteraction(
    parent: ViewGroup,
    holder: AdViewHolder,
    ksNativeAd: KsNativeAd,
    item: SourceListResult
) {
    // 可点击的视图及其点击类型
    val clickableViews: MutableMap<View, Int> = HashMap()
    // Type 1 goes to the container and, for picture ads, the cover; type 2 goes to the logo and
    // text. Keys are views, so a view added twice keeps only its last type.
    clickableViews[holder.adContainer] = 1
    clickableViews[holder.logoImage] = 2
    clickableViews[holder.titleText] = 2
    clickableViews[holder.descriptionText] = 2
    if (holder is PicAdViewHolder) {
        clickableViews[holder.coverImage] = 1
    }

    // The view's context must be a FragmentActivity; any other context makes this cast throw
    // ClassCastException.
    ksNativeAd.registerViewForInteraction(parent.context as FragmentActivity, parent, clickableViews, object : KsNativeAd.AdInteractionListener {
        override fun onAdClicked(view: View, ad: KsNativeAd) {
            Log.d("KsAd", "广告" + ad.getAppName() + "被点击 ")
            // 点击上报
            item.adParam?.reportClick(ad.appName, ad.adDescription)
        }

        override fun onAdShow(ad: KsNativeAd) {
            Log.d("KsAd", "广告" + ad.getAppName() + "展示 ")
            // 展示上报
            item.adParam?.reportShow(ad.appName, ad.adDescription)

        }

        override fun handleDownloadDialog(downloadListener: DialogInterface.OnClickListener): Boolean {
            return false
        }

        override fun onDownloadTipsDialogShow() {
            Log.d("KsAd", "广告展示下载合规弹窗: ")
        }

        override fun onDownloadTipsDialogDismiss() {
            Log.d("KsAd", "广告关闭下载合规弹窗: ")
        }
    })
    Log.d("AppInfo", "应用名字 = " + ksNativeAd.getAppName())
    Log.d("AppInfo", "应用包名 = " + ksNativeAd.getAppPackageName())
    Log.d("AppInfo", "应用版本 = " + ksNativeAd.getAppVersion())
    Log.d("AppInfo", "开发者 = " + ksNativeAd.getCorporationName())
    Log.d("AppInfo", "包大小 = " + ksNativeAd.getAppPackageSize())
    Log.d("AppInfo", "隐私条款链接 = " + ksNativeAd.getAppPrivacyUrl())
    Log.d("AppInfo", "权限信息 = " + ksNativeAd.getPermissionInfo())
    Log.d("AppInfo", "权限信息链接 = " + ksNativeAd.getPermissionInfoUrl())
    Log.d("AppInfo", "应用评分 = " + ksNativeAd.getAppScore())
    Log.d("AppInfo", "app下载次数文案 = " + ksNativeAd.getAppDownloadCountDes())
    val appIconUrl = ksNativeAd.getAppIconUrl()

    // 主标题：产品名称或 App 名称
    if (ksNativeAd.getInteractionType() == 1) {
        holder.titleText.setText(ksNativeAd.getAppName())
    } else {
        holder.titleText.setText(ksNativeAd.getProductName())
    }
    // 描述
    holder.descriptionText.setText(ksNativeAd.getAdDescription())
    // 广告来源
    val adSource = ksNativeAd.getAdSource()
}

fun createPicAdView(parent: ViewGroup, ksNativeAd: KsNativeAd, item: SourceListResult): View {
    // attachToRoot is false, so the caller must add the returned view to a parent itself.
    val view: View = LayoutInflater.from(parent.getContext()).inflate(R.layout.ks_native_pic_item, parent, false)
    val picViewHolder = PicAdViewHolder(view)
    bindInteraction(view as ViewGroup, picViewHolder, ksNativeAd, item)
    // 加载广告图片
    if (ksNativeAd.getImageList() != null && !ksNativeAd.getImageList()!!.isEmpty()) {
        val imageList = ksNativeAd.getImageList()!!
        val image: KsImage? = imageList[0]
        if (image != null && image.isValid()) {
            Glide.with(picViewHolder.coverImage.context)
                .load(image.getImageUrl())
                .into(picViewHolder.coverImage)
        }
    }

    return view
}

fun createVideoAdView(parent: ViewGroup, ksNativeAd: KsNativeAd, item: SourceListResult): View {
    val view: View = LayoutInflater.from(parent.getContext()).inflate(R.layout.ks_native_video_item, parent, false)
    val videoViewHolder = VideoAdViewHolder(view)
    bindInteraction(view as ViewGroup, videoViewHolder, ksNativeAd, item)
    // Play events are only logged; none is reported through adParam.
    ksNativeAd.setVideoPlayListener(object : KsNativeAd.VideoPlayListener {
        override fun onVideoPlayStart() {
            Log.d("KsAd", "onVideoPlayStart: ")
        }


        override fun onVideoPlayPause() {
            Log.d("KsAd", "onVideoPlayPause: ")
        }


        override fun onVideoPlayResume() {
            Log.d("KsAd", "onVideoPlayResume: ")
        }


        override fun onVideoPlayComplete() {
            Log.d("KsAd", "onVideoPlayComplete: ")
        }


        override fun onVideoPlayError(what: Int, extra: Int) {
            Log.d("KsAd", "onVideoPlayError: ")
        }


        override fun onVideoPlayReady() {
            Log.d("KsAd", "onVideoPlayReady: ")
        }
    })

    val videoPlayConfig = KsAdVideoPlayConfig.Builder()
        .dataFlowAutoStart(true)
        .videoAutoPlayType(3)
        .build()
    // Built with the parent's context, not the inflated view's. A null result skips the container
    // update.
    val videoView: View? = ksNativeAd.getVideoView(parent.getContext(), videoPlayConfig)

    // 如果视频view存在且未被添加到其他ViewGroup，则添加
    if (videoView != null && videoView.getParent() == null) {
        // Clearing first keeps at most one video view in the container. The getParent check avoids
        // addView throwing IllegalStateException for a view that already has a parent.
        videoViewHolder.videoContainer.removeAllViews()
        videoViewHolder.videoContainer.addView(videoView)
    }

    return view
}
