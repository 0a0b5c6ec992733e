package com.welsatec.leapwpfun.ui.main

import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeADMediaListener
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeExpressMediaListener
import com.qq.e.comm.util.AdError
import com.welsatec.fz.databinding.ItemSearchAdBinding
import com.welsatec.leapwpfun.http.bean.SourceListResult
import kotlin.jvm.internal.Ref

/** The video of a native ad card: the list has nothing to do on its events. */
class AdMediaListener : NativeADMediaListener {
    override fun onVideoStart() = Unit
    override fun onVideoCompleted() = Unit
    override fun onVideoError(error: AdError?) = Unit
}

/** A native ad card's show and click, reported; a click is also handed to the list (adClickListener). */
class AdEventListener(private val result: SourceListResult, private val adapter: SourceItemAdapter) : NativeADEventListener {
    override fun onADExposed() {
        result.adParam?.reportShow(result.ad?.title, result.ad?.desc)
    }

    override fun onADClicked() {
        val ad = result.ad ?: return
        result.adParam?.reportClick(ad.title, ad.desc)
        adapter.adClickListener?.invoke(ad)
    }

    override fun onADError(error: AdError?) = Unit
    override fun onADStatusChanged() = Unit
}

/** A GDT express video ad of a search ad card: shown and rendered once its video is cached, then taken off the queue. */
class GdtMediaListener(
    private val isSelfRender: Ref.BooleanRef,
    private val binding: ItemSearchAdBinding,
    private val ad: NativeExpressADView,
    private val ads: MutableList<NativeExpressADView>,
) : NativeExpressMediaListener {
    override fun onVideoCached(view: NativeExpressADView?) {
        isSelfRender.element = false
        binding.adContainer.removeAllViews()
        (ad.parent as? ViewGroup)?.removeView(ad)
        binding.adContainer.addView(ad)
        ad.render()
        ads.remove(ad)
    }

    override fun onVideoError(view: NativeExpressADView?, error: AdError?) = Unit
}

/** A CSJ express ad of a search ad card: shown in the card once rendered; its show and click reported. */
class TtExpressListener(private val result: SourceListResult, private val binding: ItemSearchAdBinding) :
    TTNativeExpressAd.ExpressAdInteractionListener {
    override fun onRenderSuccess(view: View?, width: Float, height: Float) {
        view ?: return
        binding.adContainer.removeAllViews()
        (view.parent as? ViewGroup)?.removeView(view)
        binding.adContainer.addView(view)
    }

    override fun onRenderFail(view: View?, msg: String?, code: Int) = Unit

    override fun onAdShow(view: View?, type: Int) {
        result.adParam?.reportShow(null, null)
    }

    override fun onAdClicked(view: View?, type: Int) {
        result.adParam?.reportClick(null, null)
    }
}
