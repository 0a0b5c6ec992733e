/*
 * Requests native ads for one fixed position as soon as the activity is created, then shows the
 * first ad returned inside binding.container. showAd picks a video or image layout from the ad's
 * material type. Both builders go through bindAdViews, which registers click regions with the SDK
 * and fills in the text, icon and source logo. For app-download ads a DownloadStatusListener then
 * keeps the button label current, and each shown ad replaces the previous one because the
 * container is cleared first.
 */
package com.welsatec.leapwpfun.ui.test

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.welsatec.leapwpfun.R
import com.welsatec.fz.ui.base.BaseActivity
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsAdVideoPlayConfig
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsNativeAd
import com.kwad.sdk.api.KsScene
import app.binding.ActivityTestAdBinding

class TestAdActivity : BaseActivity() {
    override val binding: ActivityTestAdBinding by lazy {
        ActivityTestAdBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The request is asynchronous; nothing is shown until the SDK calls back into the listener
        // set up in loadAd.
        loadAd(6918000045L)
    }

    // 构建视频广告布局
    private fun buildVideoAdView(dc: ViewGroup, ksNativeAd: KsNativeAd): View {
        val inflater = android.view.LayoutInflater.from(this)
        // 获取视频广告布局
        val view = inflater.inflate(R.layout.ks_native_item_video, dc, false)
        // The holder resolves its views at construction, so this layout must contain
        // video_container and every id AdViewHolder looks up.
        val holder = VideoViewHolder(view)

        // 绑定视图信息
        bindAdViews(dc,holder,ksNativeAd)

        //视频播放状态监听
        ksNativeAd.setVideoPlayListener(object : KsNativeAd.VideoPlayListener {
            //视频开始播放
            override fun onVideoPlayStart() {
                Log.d(TAG, "onVideoPlayStart: ")
            }

            //视频暂停播放
            override fun onVideoPlayPause() {

                Log.d(TAG, "onVideoPlayPause: ")
            }

            //视频恢复播放
            override fun onVideoPlayResume() {

                Log.d(TAG, "onVideoPlayResume: ")
            }

            //视频播放完毕
            override fun onVideoPlayComplete() {

                Log.d(TAG, "onVideoPlayComplete: ")
            }

            //视频播放错误
            override fun onVideoPlayError(i: Int, i1: Int) {

                Log.d(TAG, "onVideoPlayError: ")
            }

            // 视频准备完毕
            override fun onVideoPlayReady() {
                Log.d(TAG, "onVideoPlayReady: ")
            }
        })

        // getVideoView can return null, in which case the video container is left as inflated;
        // dataFlowAutoStart(true) and the play type are passed straight to the SDK.
        val videoView = ksNativeAd.getVideoView(this, KsAdVideoPlayConfig.Builder()
            .dataFlowAutoStart(true)
            .videoAutoPlayType(3)
            .build())

        // A view can have only one parent, so the video view is added only while it is detached;
        // otherwise the container is left untouched.
        videoView?.let { view ->
            if (view.parent == null) {
                holder.videoContainer.removeAllViews()
                holder.videoContainer.addView(view)
            }
        }

        return view
    }

    // 构建图片广告布局
    private fun buildImageAdView(dc: ViewGroup, ksNativeAd: KsNativeAd): View {
        val inflater = android.view.LayoutInflater.from(this)
        //获取图片广告布局
        val view =  inflater.inflate(R.layout.ks_test_native_item, dc, false)
        val holder = ImageViewHolder(view)
        // 绑定视图信息
        bindAdViews(dc,holder,ksNativeAd)

        // 设置图片
        if (ksNativeAd.imageList != null && ksNativeAd.imageList.isNotEmpty()) {
            val imageItem = ksNativeAd.imageList[0]
            imageItem?.let { image ->
                if (image.isValid) {
                    // 使用Glide加载图片
                    Glide.with(this)
                        .load(image.imageUrl)
                        .into(holder.adImage)
                }
            }
        }

        return view
    }

    /**
     * adNum(3) on the builder is overridden by setAdNum(1) after build, so one ad is requested;
     * the !! throws a NullPointerException if no load manager is returned.
     */
    private fun loadAd(position: Long) {
        // 构建点位对象
        val scene = KsScene.Builder(position)
            .adNum(3) // 设置3条广告请求
            .build()
        // 设置1条广告请求
        scene.setAdNum(1)
        // 获取 KsLoadManager 对象
        val loadManager = KsAdSDK.getLoadManager()!!
        loadManager.loadNativeAd(scene, object : KsLoadManager.NativeAdListener {
            // 错误回调
            override fun onError(code: Int, msg: String?) {
                Log.d(TAG, "onError: 广告数据请求失败 code: $code msg: $msg")
            }
            // 广告数据加载成功回调
            override fun onNativeAdLoad(list: MutableList<KsNativeAd>?) {
                // A null list is ignored; when several ads arrive, all but the first are dropped.
                list?.let { showAd(it[0]) }
            }
        })
    }

    /**
     * Material type 1 gets the video layout; 2 and every other value get the image layout.
     */
    private fun showAd(ksNativeAd: KsNativeAd) {
        //更具广告类型不同构造并添加相应的广告视图对象
        binding.container.removeAllViews()
        val view = when (ksNativeAd.materialType) {
            1->{
                buildVideoAdView(binding.container,ksNativeAd)
            }
            2->{
                buildImageAdView(binding.container,ksNativeAd)
            }
            else->{
                val vc = buildImageAdView(binding.container,ksNativeAd)
                vc
            }
        }
        //更新广告列表
        if (view.parent == null) {
            binding.container.addView(view)
        }
    }

    /**
     * Wires one ad to one holder: the click map and interaction listener go to the SDK first, then
     * each holder view is filled from the ad's fields, and app ads also get a download listener.
     */
    private fun bindAdViews(dc : ViewGroup, holder: AdViewHolder, ksNativeAd: KsNativeAd) {

        //注册广告点击事件
        val clickViews: MutableMap<View, Int> = HashMap()
        // The map values are passed unchanged to the SDK: the container, button and ad image get
        // 1, while the icon and text views get 2.
        clickViews[holder.adContainer] = 1 // 广告容器
        clickViews[holder.downloadButton] = 1
        clickViews[holder.appIcon] = 2 // 应用图标
        clickViews[holder.titleText] = 2 //  标题
        clickViews[holder.descText] = 2 //  广告描述
        clickViews[holder.appDescText] = 2 //  应用描述
        // Only image holders have an adImage; the video area of a VideoViewHolder is not in the
        // map.
        if (holder is ImageViewHolder)
            clickViews[holder.adImage] = 1 // 图片广告
        ksNativeAd.registerViewForInteraction(this, dc, clickViews,
            object : KsNativeAd.AdInteractionListener {
                // 广告被点击
                override fun onAdClicked(view: View, ad: KsNativeAd) {
                    Log.d(TAG, "广告${ad.appName}被点击 ")
                }

                // 广告关闭下载弹窗
                override fun onDownloadTipsDialogDismiss() {
                    Log.d(TAG, "广告关闭下载合规弹窗: ")
                }

                // 广告展示
                override fun onAdShow(ad: KsNativeAd) {
                    Log.d(TAG, "广告${ad.appName}展示 ")
                }

                // 广告展示下载弹窗
                override fun onDownloadTipsDialogShow() {
                    Log.d(TAG, "广告展示下载合规弹窗: ")
                }

                // 下载合规弹窗处理
                override fun handleDownloadDialog(
                    clickListener: DialogInterface.OnClickListener
                ): Boolean {
                    // Returns false for every dialog and never calls clickListener.
                    return false
                }
            })

        // 打印广告相关信息
        Log.d("AppInfo", "应用名字 = " + ksNativeAd.appName)
        Log.d("AppInfo", "应用包名 = " + ksNativeAd.appPackageName)
        Log.d("AppInfo", "应用版本 = " + ksNativeAd.appVersion)
        Log.d("AppInfo", "开发者 = " + ksNativeAd.corporationName)
        Log.d("AppInfo", "包大小 = " + ksNativeAd.appPackageSize)
        Log.d("AppInfo", "隐私条款链接 = " + ksNativeAd.appPrivacyUrl)
        Log.d("AppInfo", "权限信息 = " + ksNativeAd.permissionInfo)
        Log.d("AppInfo", "权限信息链接 = " + ksNativeAd.permissionInfoUrl)
        Log.d("AppInfo", "应用评分 = " + ksNativeAd.appScore)
        Log.d("AppInfo", "app下载次数文案 = " + ksNativeAd.appDownloadCountDes)

        // 绑定描述
        holder.descText.text = ksNativeAd.adDescription

        // APP Icon（应用图标）
        val iconUrl = ksNativeAd.appIconUrl
        // TextUtils.isEmpty is true for a null or empty URL, so a missing icon URL hides the icon.
        if (!TextUtils.isEmpty(iconUrl)) {
            Glide.with(this).load(iconUrl).into(holder.appIcon)
            holder.appIcon.visibility = View.VISIBLE
        } else {
            holder.appIcon.visibility = View.GONE
        }

        // 行动按钮文案
        holder.downloadButton.text = ksNativeAd.actionDescription
        // interactionType值为1是APP应用
        if (ksNativeAd.interactionType == 1) {
            // app应用广告下载类型
            holder.titleText.text = ksNativeAd.appName
            // 开始监听广告下载状态
            bindDownloadListener(holder,ksNativeAd)
        } else {
            // Non-app ads show the product name and get no download listener, so the button keeps
            // the action text set above.
            holder.titleText.text = ksNativeAd.productName
        }

        // 使用正文作为应用描述
        holder.appDescText.text = ksNativeAd.adDescription
        val adSourceDes = ksNativeAd.adSource

        // With no ad source, both logo views are hidden; with one, the source logo image is loaded
        // and the text shows the source name.
        if (TextUtils.isEmpty(adSourceDes)) {
            holder.logoText.visibility = View.GONE
            holder.logoText.text = ""
            holder.logoIcon.visibility = View.GONE
        } else {
            // 创意标签
            Glide.with(this).load(ksNativeAd.getAdSourceLogoUrl(1))
                .into(holder.logoIcon)
            holder.logoText.setTextColor(-0x636364)
            holder.logoText.text = adSourceDes

        }
    }
    private fun bindDownloadListener(adViewHolder: AdViewHolder, ksNativeAd: KsNativeAd) {
        // Each call creates a fresh listener bound to this holder and ad, so button updates go to
        // the views passed in here.
        ksNativeAd.setDownloadListener(DownloadStatusListener(adViewHolder,ksNativeAd))
    }



    /** viewholder  */
    open class AdViewHolder(convertView: View) {
        /**
         * All views are looked up once in the constructor, so both item layouts must define these
         * eight ids.
         */
        var descText: TextView = convertView.findViewById(R.id.ad_desc)
        var appIcon: ImageView = convertView.findViewById(R.id.app_icon)
        var titleText: TextView = convertView.findViewById(R.id.app_title)
        var appDescText: TextView = convertView.findViewById(R.id.app_desc)
        var downloadButton: TextView = convertView.findViewById(R.id.app_download_btn)
        var logoIcon: ImageView = convertView.findViewById(R.id.ksad_logo_icon)
        var logoText: TextView = convertView.findViewById(R.id.ksad_logo_text)
        var adContainer : ViewGroup = convertView.findViewById(R.id.ad_container)

    }


    class ImageViewHolder(convertView: View) : AdViewHolder(convertView) {
        /**
         * Present only in the image layout; bindAdViews checks the holder type before registering
         * it for clicks.
         */
        var adImage: ImageView = convertView.findViewById(R.id.ad_image)
    }


    class VideoViewHolder(convertView: View) : AdViewHolder(convertView) {
        var videoContainer: FrameLayout = convertView.findViewById(R.id.video_container)
    }
}
