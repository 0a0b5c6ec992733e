package com.welsatec.leapwpfun.http.bean

import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.kwad.sdk.api.KsNativeAd
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.welsatec.leapwpfun.ad.AdParam
import java.io.Serializable

/**
 * One item of a list (wallpaper, live wallpaper, charge show, skin, avatar, call show, template,
 * puzzle, set), as the server sends it; plus the list's own entries that carry no server item
 * (ad slots, the special entry, the banner), told apart by the `is...` flags.
 */
class SourceListResult(
    var id: String? = null,
    var cateId: String? = null,
    var category: String? = null,
    var wallType: Int = 0,
    var type: String? = null,
    var title: String? = null,
    /** Comma-separated tags. */
    var keywords: String? = null,
    var thumbUrl: String? = null,
    var oriImage: String? = null,
    var coverUrl: String? = null,
    var detailUrl: String? = null,
    var picBigUrl: String? = null,
    var mainCutPicUrl: String? = null,
    var videoUrl: String? = null,
    var thumbVideoUrl: String? = null,
    /** Author avatar. */
    var headimgurl: String? = null,
    var nickname: String? = null,
    var xfJumpUrl: String? = null,
    var useNum: Int = 0,
    var collectNum: Int = 0,
    /** 1 free; 2 members only; 3 members, or bought singly for [wallPrice] with [productId]. */
    var useAccess: Int = 1,
    /** 3 marks an item from the partner source (the XF mark). */
    var paperSource: Int = 0,
    var isCollect: Boolean = false,
    var haveBuyWall: Boolean = false,
    var wallPrice: String? = null,
    var productId: Int = 0,
    var orderTypeId: Int = 0,
    /** The pictures of a wallpaper set (wallType 14). */
    var pictures: ArrayList<String>? = null,
    /** 0 marks the leading picker cell of the "my uploads" grid. */
    var itemType: Int = 1,
    var isAd: Boolean = false,
    var isKsAd: Boolean = false,
    var isAdInSearch: Boolean = false,
    var isSpecial: Boolean = false,
    var isBanner: Boolean = false,
    var specialContent: HomePop? = null,
    var bannerData: ArrayList<SourceListResult>? = null,
    /** A whole list in one entry (the main screen's view model): a live wallpaper list, and its items. */
    var isVideoWall: Boolean = false,
    var list: ArrayList<SourceListResult>? = null,
    /** The ads of an ad entry (never sent): a GDT native ad and its slot, search-card express ads, a Kuaishou ad. */
    @Transient var ad: NativeUnifiedADData? = null,
    @Transient var adParam: AdParam? = null,
    @Transient var gdtAdList: MutableList<NativeExpressADView>? = null,
    @Transient var ttAdList: MutableList<TTNativeExpressAd>? = null,
    /** The draw ad of an ad page of the picture detail. */
    @Transient var drawAd: TTNativeExpressAd? = null,
    @Transient var ksAd: KsNativeAd? = null,
) : Serializable
