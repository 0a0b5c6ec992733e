/*
 * Shows a mixed list of SourceListResult items in a RecyclerView: content cards, native and
 * express ad cells, a special-content cell and an image banner. getItemViewType turns each item's
 * flags or wallType into a view type. onCreateViewHolder inflates the binding class for that type
 * into a SourceViewHolder. onBindViewHolder then sends the holder to a binder that casts the
 * binding back to that same class, so these three tables and the one in onViewRecycled must stay
 * in step. Callers fill the public data list and notify the adapter. Taps leave through nullable
 * listener fields or through per-type collect listener objects that are handed the adapter itself.
 */
package com.welsatec.leapwpfun.ui.main

import android.content.res.Resources
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.welsatec.leapwpfun.R
import com.welsatec.fz.databinding.SourceItemAdBinding
import com.welsatec.fz.databinding.ItemSearchAdBinding
import com.welsatec.fz.databinding.SourceItemAvatarDiyBinding
import com.welsatec.fz.databinding.SourceItemBannerBinding
import com.welsatec.fz.databinding.SourceItemCallingQqBinding
import com.welsatec.fz.databinding.SourceItemCallingWechatBinding
import com.welsatec.fz.databinding.SourceItemChargeBinding
import com.welsatec.fz.databinding.SourceItemCondomBinding
import com.welsatec.fz.databinding.SourceItemDynamicBinding
import com.welsatec.fz.databinding.SourceItemFaceBinding
import com.welsatec.fz.databinding.SourceItemFaceGlobalBinding
import com.welsatec.fz.databinding.SourceItemKsAdBinding
import com.welsatec.fz.databinding.SourceItemPicBinding
import com.welsatec.fz.databinding.SourceItemPicTemplateBinding
import com.welsatec.fz.databinding.SourceItemPuzzleBinding
import com.welsatec.fz.databinding.SourceItemSpeBinding
import com.welsatec.leapwpfun.http.bean.HomePop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.welsatec.leapwpfun.http.bean.SourceListResult
import com.welsatec.leapwpfun.utils.formatCount
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import com.welsatec.leapwpfun.GlideApp
import common.PayConfig
import ext.loadRound
import com.welsatec.leapwpfun.ui.base.onSingleClick
import download.DownloadConfirm
import kotlin.jvm.internal.Ref
import app.ads.holder.createPicAdView
import app.ads.holder.createVideoAdView
import util.ContextValidator

class SourceItemAdapter :
    RecyclerView.Adapter<SourceItemAdapter.SourceViewHolder>() {

    /**
     * Backing list for every position. getItemCount, getItemViewType and all binders index it
     * directly, so whoever changes it must call the matching notify method before the next layout
     * pass, or positions, view types and bound content drift apart.
     */
    val data: ArrayList<SourceListResult> =
        ArrayList()

    /**
     * Receives the item when a content card's root is tapped. Every call site uses ?.invoke, so
     * while it is null, taps do nothing.
     */
    var itemClickListener: ((SourceListResult) -> Unit)? = null

    /**
     * Read only by the banner page tap handler in bindBanner, which passes the page's own
     * SourceListResult rather than the banner row's item.
     */
    var detailClickListener: ((SourceListResult) -> Unit)? = null

    /**
     * Stores the callback from setOnCollect. No method in this class calls it directly; the
     * per-type collect listener objects are built with a reference to this adapter.
     */
    var actionListener: ((Int, String, String, Boolean) -> Unit)? =
        null

    /**
     * Stored by setOnAdClick; none of this class's own methods read it.
     */
    var adClickListener: ((NativeUnifiedADData) -> Unit)? = null

    /**
     * Invoked with the item's specialContent when a special cell (type 103) is tapped.
     */
    var homePopClickListener: ((HomePop) -> Unit)? = null

    /** Puts back the mark of [wallId] that a tap flipped to [isCollect] before its request failed. */
    fun revertCollect(wallId: String, isCollect: Boolean) {
        // Matches on both id and the current mark. If the mark has changed again since the tap,
        // nothing is found and the call does nothing, and only the first matching item is
        // reverted. Example: after a tap, item "a1" shows collected; revertCollect("a1", true)
        // finds it and sets isCollect back to false. Counts are left alone here, unlike the
        // extension at the end of this file.
        val index = data.indexOfFirst { it.id == wallId && it.isCollect == isCollect }
        if (index >= 0) {
            data[index].isCollect = !isCollect
            // Rebinds just that row, and the binder picks the collect icon again from the restored
            // isCollect.
            notifyItemChanged(index)
        }
    }

    fun setOnItemClick(listener: (SourceListResult) -> Unit) {
        // Each setOn method overwrites the previous callback; only one listener per kind is kept.
        itemClickListener = listener
    }

    /** [listener] gets wallType, id, cateId and the new favourite mark. */
    fun setOnCollect(listener: (Int, String, String, Boolean) -> Unit) {
        actionListener = listener
    }

    fun setOnSpecialClick(listener: (HomePop) -> Unit) {
        homePopClickListener = listener
    }

    fun setOnAdClick(listener: (NativeUnifiedADData) -> Unit) {
        adClickListener = listener
    }

    /**
     * Flags are checked in a fixed order and the first true one wins. For example, an item with
     * both isAd and isBanner set becomes 101, not 104. Flag types use 101 to 105, while unflagged
     * items use their wallType, which the binders handle from 1 to 14.
     */
    override fun getItemViewType(position: Int): Int {
        val result = data[position]
        return if (result.isAd) {
            101
        } else if (result.isKsAd) {
            105
        } else if (result.isAdInSearch) {
            102
        } else if (result.isSpecial) {
            103
        } else if (result.isBanner) {
            104
        } else {
            // Example: an unflagged item with wallType 9 returns 9, so it gets the pic-template
            // layout and bindPicTemplate.
            result.wallType
        }
    }

    override fun onBindViewHolder(holder: SourceViewHolder, position: Int) {
        val result = data[position]
        // Dispatches on the holder's view type rather than recomputing it from the item, so each
        // binder's cast matches what onCreateViewHolder inflated. Types 4 and 5 share one binder
        // and layout; 6 and 12 share a layout but have separate binders. A type with no branch
        // here, such as 8, leaves the holder unbound.
        when (holder.itemViewType) {
            1 -> bindPic(holder, result)
            2 -> bindDynamic(holder, result)
            3 -> bindCharge(holder, result)
            4, 5 -> bindFace(holder, result)
            7 -> bindCallingWechat(holder, result)
            6 -> bindAvatar(holder, result)
            9 -> bindPicTemplate(holder, result)
            10 -> bindCallingQq(holder, result)
            11 -> bindPuzzle(holder, result)
            12 -> bindAvatarDiy(holder, result)
            13 -> bindFaceGlobal(holder, result)
            14 -> bindCondom(holder, result)
            101 -> bindAd(holder, result)
            102 -> bindAdSearch(holder, result)
            103 -> bindSpecial(holder, result)
            104 -> bindBanner(holder, result)
            105 -> bindKsAd(holder, result)
        }
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SourceViewHolder {
        // Inflating from the parent's context with attachToRoot false lets each item take the
        // parent's layout params while RecyclerView does the attaching.
        val inflater = LayoutInflater.from(parent.context)
        // Any type without a branch, including 8 or an unknown wallType, falls through to the
        // dynamic layout, so creating a holder never fails for an unexpected view type.
        val binding: ViewBinding = when (viewType) {
            1 -> SourceItemPicBinding.inflate(inflater, parent, false)
            2 -> SourceItemDynamicBinding.inflate(inflater, parent, false)
            3 -> SourceItemChargeBinding.inflate(inflater, parent, false)
            4, 5 -> SourceItemFaceBinding.inflate(inflater, parent, false)
            // Type 6 uses the avatar-diy layout, matching the cast in bindAvatar and the shared 6,
            // 12 branch in onViewRecycled.
            6 -> SourceItemAvatarDiyBinding.inflate(inflater, parent, false)
            7 -> SourceItemCallingWechatBinding.inflate(inflater, parent, false)
            9 -> SourceItemPicTemplateBinding.inflate(inflater, parent, false)
            10 -> SourceItemCallingQqBinding.inflate(inflater, parent, false)
            11 -> SourceItemPuzzleBinding.inflate(inflater, parent, false)
            12 -> SourceItemAvatarDiyBinding.inflate(inflater, parent, false)
            13 -> SourceItemFaceGlobalBinding.inflate(inflater, parent, false)
            14 -> SourceItemCondomBinding.inflate(inflater, parent, false)
            101 -> SourceItemAdBinding.inflate(inflater, parent, false)
            102 -> ItemSearchAdBinding.inflate(inflater, parent, false)
            103 -> SourceItemSpeBinding.inflate(inflater, parent, false)
            104 -> SourceItemBannerBinding.inflate(inflater, parent, false)
            105 -> SourceItemKsAdBinding.inflate(inflater, parent, false)
            else -> SourceItemDynamicBinding.inflate(inflater, parent, false)
        }
        return SourceViewHolder(binding)
    }

    /**
     * Cancels pending Glide loads for the cover and avatar, so a late image from the previous item
     * cannot land in a reused view. Types not listed here, including the ad and banner types,
     * keep their images until rebound.
     */
    override fun onViewRecycled(holder: SourceViewHolder) {
        // Each branch casts to the class inflated for that type; if a layout changes in
        // onCreateViewHolder without a matching change here, the cast throws ClassCastException
        // when the view is recycled.
        when (holder.itemViewType) {
            1 -> {
                Log.d(TAG, "onViewRecycled: ")
                val binding = holder.binding as SourceItemPicBinding
                // Clearing by view detaches the Glide request from the view, so the next bind
                // starts without a request still aimed at this cover or avatar.
                GlideApp.with(binding.picImg.context).clear(binding.picImg)
                GlideApp.with(binding.ivAvatar.context).clear(binding.ivAvatar)
            }
            2 -> {
                val binding = holder.binding as SourceItemDynamicBinding
                GlideApp.with(binding.picImg.context).clear(binding.picImg)
                GlideApp.with(binding.ivAvatar.context).clear(binding.ivAvatar)
            }
            3 -> {
                val binding = holder.binding as SourceItemChargeBinding
                GlideApp.with(binding.picImg.context).clear(binding.picImg)
                GlideApp.with(binding.ivAvatar.context).clear(binding.ivAvatar)
            }
            4, 5 -> {
                val binding = holder.binding as SourceItemFaceBinding
                GlideApp.with(binding.pic.context).clear(binding.pic)
                GlideApp.with(binding.ivAvatar.context).clear(binding.ivAvatar)
            }
            7 -> {
                val binding = holder.binding as SourceItemCallingWechatBinding
                GlideApp.with(binding.pic.context).clear(binding.pic)
                GlideApp.with(binding.ivAvatar.context).clear(binding.ivAvatar)
            }
            9 -> {
                val binding = holder.binding as SourceItemPicTemplateBinding
                GlideApp.with(binding.picImg.context).clear(binding.picImg)
                GlideApp.with(binding.ivAvatar.context).clear(binding.ivAvatar)
            }
            10 -> {
                val binding = holder.binding as SourceItemCallingQqBinding
                GlideApp.with(binding.pic.context).clear(binding.pic)
                GlideApp.with(binding.ivAvatar.context).clear(binding.ivAvatar)
            }
            11 -> {
                val binding = holder.binding as SourceItemPuzzleBinding
                GlideApp.with(binding.picImg.context).clear(binding.picImg)
                GlideApp.with(binding.ivAvatar.context).clear(binding.ivAvatar)
            }
            // Types 6 and 12 share this branch because both inflate SourceItemAvatarDiyBinding.
            6, 12 -> {
                val binding = holder.binding as SourceItemAvatarDiyBinding
                GlideApp.with(binding.picImg.context).clear(binding.picImg)
                GlideApp.with(binding.ivAvatar.context).clear(binding.ivAvatar)
            }
            13 -> {
                val binding = holder.binding as SourceItemFaceGlobalBinding
                GlideApp.with(binding.pic.context).clear(binding.pic)
                GlideApp.with(binding.ivAvatar.context).clear(binding.ivAvatar)
            }
            14 -> {
                val binding = holder.binding as SourceItemCondomBinding
                GlideApp.with(binding.picImg.context).clear(binding.picImg)
                GlideApp.with(binding.ivAvatar.context).clear(binding.ivAvatar)
            }
        }
        // The superclass call runs after this adapter's own cleanup.
        super.onViewRecycled(holder)
    }

    private fun bindSpecial(holder: SourceViewHolder, result: SourceListResult) {
        val binding = holder.binding as SourceItemSpeBinding
        // Only RoundedCorners is applied, with no CenterCrop and no override, so the guide image
        // is rounded at its decoded size without cropping. The radius is 10 dp converted with the
        // system display density; at density 3.0 that is 30 px.
        GlideApp.with(holder.itemView.context)
            .load(result.specialContent?.guideImage)
            .placeholder(R.drawable.ic_pic_list_default)
            .error(R.drawable.ic_pic_list_default)
            .transform(
                MultiTransformation(
                    RoundedCorners(
                        (Resources.getSystem().displayMetrics.density * 10).toInt()
                    )
                )
            )
            .into(binding.ivSpecial)
        // The handler is set again on every bind, so the closure captures the current result
        // rather than one from an earlier use of this recycled view.
        binding.root.onSingleClick {
            homePopClickListener?.invoke(result.specialContent!!)
        }
    }

    private fun bindAd(holder: SourceViewHolder, result: SourceListResult) {
        val binding = holder.binding as SourceItemAdBinding
        // Items that reach type 101 are expected to carry an ad object; title and description are
        // copied as plain text.
        val ad = result.ad!!
        binding.tvAdTitle.text = ad.title
        binding.tvAdDesc.text = ad.desc

        // Binds the ad into adContainer with adClickArea as its click view list before the media
        // choice, so both the video and image paths sit inside a container already bound to this
        // ad.
        ad.bindAdToView(
            holder.itemView.context,
            binding.adContainer,
            null,
            listOf(binding.adClickArea)
        )
        // Pattern type 2 shows the video MediaView and hides the still image; every other value
        // takes the image path. Both views get their visibility set on each bind because a reused
        // holder may have shown the other kind before.
        if (ad.adPatternType == 2) {
            binding.ivAdImage.visibility = View.GONE
            binding.mediaView.visibility = View.VISIBLE
            val videoOption = VideoOption.Builder()
                .setAutoPlayPolicy(
                    1
                ) // auto-play policy
                .setAutoPlayMuted(true) // control auto-play muted
                .setNeedCoverImage(true) // control show cover
                .setNeedProgressBar(true) // control show progress bar
                .setEnableDetailPage(true) // Enable detail page
                .setEnableUserControl(false) // Enable user control
                .setDetailPageMuted(false) // control detail page muted
                .build()
            // Starts video handling with the options above and a new AdMediaListener for each
            // bind.
            ad.bindMediaView(
                binding.mediaView, videoOption,
                AdMediaListener()
            )
        } else {
            binding.mediaView.visibility = View.GONE
            binding.ivAdImage.visibility = View.VISIBLE
            // If the context no longer passes ContextValidator, the load is skipped and the image
            // view keeps whatever it last showed, since onViewRecycled does not clear ad holders.
            if (ContextValidator.isValid(holder.itemView.context)) {
                binding.ivAdImage.loadRound(ad.imgUrl, 10)
            }
        }
        // Both listeners are attached on every bind, after the views and media are set up; the
        // event listener is built with this item and this adapter.
        ad.setDownloadConfirmListener(DownloadConfirm.LISTENER)
        ad.setNativeAdEventListener(AdEventListener(result, this))
    }

    private fun bindAdSearch(holder: SourceViewHolder, result: SourceListResult) {
        // A Ref.BooleanRef is used instead of a local var so the same flag object can be handed to
        // GdtMediaListener and read back here afterwards. It starts true, and the non-video path
        // sets it to false.
        val isSelfRender = Ref.BooleanRef()
        isSelfRender.element = true
        val binding = holder.binding as ItemSearchAdBinding
        (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
        // Only the first ad in gdtAdList is used per bind; a null or empty list skips this block.
        result.gdtAdList?.run {
            if (isNotEmpty()) {
                // Empties the container first so a reused holder does not stack a new ad view on
                // top of an old one.
                if (binding.adContainer.childCount > 0) {
                    binding.adContainer.removeAllViews()
                }
                val ad = this[0]
                ad.setDownloadConfirmListener(DownloadConfirm.LISTENER)
                // 广点通广告
                val adPatternType = ad.boundData.adPatternType
                // Video ads (pattern 2) get a media listener that holds the flag, binding, ad and
                // list. If the flag is still true right after that, the video is preloaded, and
                // this method neither adds the ad view nor removes it from the list.
                if (adPatternType == 2) {
                    ad.setMediaListener(GdtMediaListener(isSelfRender, binding, ad, this))
                    if (isSelfRender.element) {
                        ad.preloadVideo()
                    }
                } else {
                    isSelfRender.element = false
                }
                // When the flag is false, the ad is added, rendered and then dropped from the
                // list, so the next bind of this item takes the next ad. Example: with three ads,
                // the first bind shows the first one and leaves two.
                if (!isSelfRender.element) {
                    binding.adContainer.addView(ad)
                    ad.render()
                    removeAt(0)
                }
            }
        }
        // The express ad list is handled independently of gdtAdList; if both lists hold ads, both
        // blocks run in the same bind.
        result.ttAdList?.run {
            if (isNotEmpty()) {
                val ad = this[0]
                //穿山甲
                ad.setExpressInteractionListener(TtExpressListener(result, binding))
                ad.render()
                // Removing after render means each ad in ttAdList is used once, in list order.
                removeAt(0)
            }
        }
    }

    /**
     * Binds view type 6. The cover comes from oriImage, not thumbUrl, and is decoded at a square
     * 486 x 486 px before cropping and rounding. The avatar is loaded as a circle, and the rest of
     * the card follows the same title, collect and badge rules as the other content binders.
     */
    private fun bindAvatar(holder: SourceViewHolder, result: SourceListResult) {
        val binding = holder.binding as SourceItemAvatarDiyBinding
        val go = ContextValidator.isValid(holder.itemView.context)
        if (go) {
            // When oriImage is null, the whole block is skipped, so the avatar is not loaded
            // either, and both views keep what they last showed or what onViewRecycled cleared.
            result.oriImage?.run {
                if (!ContextValidator.isValid(holder.itemView.context)) {
                    return@run
                }
                // CenterCrop runs before RoundedCorners, so the bitmap is first cut to the target
                // size and then its visible corners are rounded. In the reverse order, the rounded
                // corners could be cropped away.
                GlideApp.with(holder.itemView.context)
                    .load(this)
                    .placeholder(R.drawable.ic_pic_list_default)
                    .error(R.drawable.ic_pic_list_default)
                    .override(486, 486)
                    .transform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCorners(
                                (Resources.getSystem().displayMetrics.density * 10).toInt()
                            )
                        )
                    )
                    .into(binding.picImg)

                // A null headimgurl makes Glide show the error drawable, since no fallback
                // drawable is set.
                Glide.with(holder.itemView.context)
                    .load(result.headimgurl)
                    .placeholder(R.drawable.ic_pic_list_default)
                    .error(R.drawable.ic_pic_list_default)
                    .transform(
                        CircleCrop()
                    )
                    .into(binding.ivAvatar)
            }
        }
        // The text is always assigned, and the view is GONE when the title is null or empty.
        binding.tvTitle.run {
            text = result.title
            visibility = if (result.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        // Both branches set an icon, so a reused holder never keeps the previous item's collect
        // mark.
        if (result.isCollect) binding.btnCollect.setImageResource(R.drawable.ic_collect_1) else binding.btnCollect.setImageResource(
            R.drawable.ic_collect_0
        )
        // formatCount shapes useNum before the fixed suffix is appended.
        binding.tvUsedCount.text = "${formatCount(result.useNum)}人喜欢"
        // A new listener object is created on every bind, carrying the item, holder, binding and
        // this adapter, so a tap acts on the item bound now.
        binding.btnCollect.onSingleClick(
            AvatarCollectListener(
                result,
                holder,
                binding,
                this
            )
        )
        // The VIP badge shows only when useAccess is not 1 and payState() is 1. Example: useAccess
        // 2 with payState 1 shows it; useAccess 1, or any payState other than 1, hides it.
        binding.picVip.visibility =
            if (result.useAccess == 1 || PayConfig.payState() != 1) View.GONE else View.VISIBLE
        // The bought tag needs both haveBuyWall and payState() == 1, so when payState is not 1,
        // neither this tag nor the VIP badge appears.
        binding.tvBought.visibility =
            if (result.haveBuyWall && PayConfig.payState() == 1) View.VISIBLE else View.GONE
        // paperSource 3 alone decides whether this icon shows.
        binding.icXf.visibility = if (result.paperSource == 3) View.VISIBLE else View.GONE
        binding.root.onSingleClick {
            itemClickListener?.invoke(result)
        }
    }

    /**
     * Binds view type 7 from thumbUrl, decoded at 486 x 810 px (a 3:5 shape) into the pic view.
     * Collect taps go to CallingWechatCollectListener; the title, count and badge rules match
     * bindAvatar.
     */
    private fun bindCallingWechat(holder: SourceViewHolder, result: SourceListResult) {
        val binding = holder.binding as SourceItemCallingWechatBinding
        val go = ContextValidator.isValid(holder.itemView.context)
        if (go) {
            result.thumbUrl?.run {
                if (!ContextValidator.isValid(holder.itemView.context)) {
                    return@run
                }
                // Same load order as the other cards: the cropped and rounded cover first, then
                // the circular avatar, both only when thumbUrl is non-null.
                GlideApp.with(holder.itemView.context)
                    .load(this).placeholder(R.drawable.ic_pic_list_default)
                    .error(R.drawable.ic_pic_list_default)
                    .override(486, 810)
                    .transform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCorners(
                                (Resources.getSystem().displayMetrics.density * 10).toInt()
                            )
                        )
                    )
                    .into(binding.pic)

                Glide.with(holder.itemView.context)
                    .load(result.headimgurl)
                    .placeholder(R.drawable.ic_pic_list_default)
                    .error(R.drawable.ic_pic_list_default)
                    .transform(
                        CircleCrop()
                    )
                    .into(binding.ivAvatar)
            }
        }
        // Picks a mask only for wallType 4 or 5; for any other value ivWechatMask keeps what it already
        // shows.
        when (result.wallType) {
            4 -> binding.ivWechatMask.setImageResource(R.drawable.pic_wechat_mask)
            5 -> binding.ivWechatMask.setImageResource(R.drawable.pic_qq_mask)
        }
        binding.tvTitle.run {
            text = result.title
            visibility = if (result.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        if (result.isCollect) binding.btnCollect.setImageResource(R.drawable.ic_collect_1) else binding.btnCollect.setImageResource(
            R.drawable.ic_collect_0
        )
        binding.tvUsedCount.text = "${formatCount(result.useNum)}人喜欢"
        binding.btnCollect.onSingleClick(
            CallingWechatCollectListener(
                result,
                holder,
                binding,
                this
            )
        )
        binding.picVip.visibility =
            if (result.useAccess == 1 || PayConfig.payState() != 1) View.GONE else View.VISIBLE
        binding.tvBought.visibility =
            if (result.haveBuyWall && PayConfig.payState() == 1) View.VISIBLE else View.GONE
        binding.icXf.visibility = if (result.paperSource == 3) View.VISIBLE else View.GONE
        // Root taps report the item through itemClickListener, and do nothing while it is null.
        binding.root.onSingleClick {
            itemClickListener?.invoke(result)
        }
    }

    /**
     * Binds view type 12 with the same layout, square oriImage load and badge rules as bindAvatar.
     * It differs only in handing collect taps to AvatarDiyCollectListener.
     */
    private fun bindAvatarDiy(holder: SourceViewHolder, result: SourceListResult) {
        val binding = holder.binding as SourceItemAvatarDiyBinding
        val go = ContextValidator.isValid(holder.itemView.context)
        if (go) {
            result.oriImage?.run {
                if (!ContextValidator.isValid(holder.itemView.context)) {
                    return@run
                }
                // The 486 x 486 override keeps this square cover in the same shape as
                // bindAvatar's.
                GlideApp.with(holder.itemView.context)
                    .load(this).placeholder(R.drawable.ic_pic_list_default)
                    .error(R.drawable.ic_pic_list_default)
                    .override(486, 486)
                    .transform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCorners(
                                (Resources.getSystem().displayMetrics.density * 10).toInt()
                            )
                        )
                    )
                    .into(binding.picImg)

                Glide.with(holder.itemView.context)
                    .load(result.headimgurl)
                    .placeholder(R.drawable.ic_pic_list_default)
                    .error(R.drawable.ic_pic_list_default)
                    .transform(
                        CircleCrop()
                    )
                    .into(binding.ivAvatar)
            }
        }
        binding.tvTitle.run {
            text = result.title
            visibility = if (result.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        if (result.isCollect) binding.btnCollect.setImageResource(R.drawable.ic_collect_1) else binding.btnCollect.setImageResource(
            R.drawable.ic_collect_0
        )
        binding.tvUsedCount.text = "${formatCount(result.useNum)}人喜欢"
        // Each binder uses its own collect listener class, and all of them receive the same four
        // arguments.
        binding.btnCollect.onSingleClick(
            AvatarDiyCollectListener(
                result,
                holder,
                binding,
                this
            )
        )
        binding.picVip.visibility =
            if (result.useAccess == 1 || PayConfig.payState() != 1) View.GONE else View.VISIBLE
        binding.tvBought.visibility =
            if (result.haveBuyWall && PayConfig.payState() == 1) View.VISIBLE else View.GONE
        binding.icXf.visibility = if (result.paperSource == 3) View.VISIBLE else View.GONE
        binding.root.onSingleClick {
            itemClickListener?.invoke(result)
        }
    }

    /**
     * Binds view type 10 into the calling-QQ layout, with the same 486 x 810 thumbUrl load, mask
     * choice and badge rules as bindCallingWechat. Collect taps go to CallingQqCollectListener.
     */
    private fun bindCallingQq(holder: SourceViewHolder, result: SourceListResult) {
        val binding = holder.binding as SourceItemCallingQqBinding
        val go = ContextValidator.isValid(holder.itemView.context)
        if (go) {
            result.thumbUrl?.run {
                if (!ContextValidator.isValid(holder.itemView.context)) {
                    return@run
                }
                GlideApp.with(holder.itemView.context)
                    .load(this).placeholder(R.drawable.ic_pic_list_default)
                    .error(R.drawable.ic_pic_list_default)
                    .override(486, 810)
                    .transform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCorners(
                                (Resources.getSystem().displayMetrics.density * 10).toInt()
                            )
                        )
                    )
                    .into(binding.pic)

                Glide.with(holder.itemView.context)
                    .load(result.headimgurl)
                    .placeholder(R.drawable.ic_pic_list_default)
                    .error(R.drawable.ic_pic_list_default)
                    .transform(
                        CircleCrop()
                    )
                    .into(binding.ivAvatar)
            }
        }
        // The same 4/5 mask rule as in bindCallingWechat: any other wallType leaves ivWechatMask
        // unchanged.
        when (result.wallType) {
            4 -> binding.ivWechatMask.setImageResource(R.drawable.pic_wechat_mask)
            5 -> binding.ivWechatMask.setImageResource(R.drawable.pic_qq_mask)
        }
        binding.tvTitle.run {
            text = result.title
            visibility = if (result.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        if (result.isCollect) binding.btnCollect.setImageResource(R.drawable.ic_collect_1) else binding.btnCollect.setImageResource(
            R.drawable.ic_collect_0
        )
        binding.tvUsedCount.text = "${formatCount(result.useNum)}人喜欢"
        binding.btnCollect.onSingleClick(
            CallingQqCollectListener(
                result,
                holder,
                binding,
                this
            )
        )
        binding.picVip.visibility =
            if (result.useAccess == 1 || PayConfig.payState() != 1) View.GONE else View.VISIBLE
        binding.tvBought.visibility =
            if (result.haveBuyWall && PayConfig.payState() == 1) View.VISIBLE else View.GONE
        binding.icXf.visibility = if (result.paperSource == 3) View.VISIBLE else View.GONE
        binding.root.onSingleClick {
            itemClickListener?.invoke(result)
        }
    }

    /**
     * Binds view type 9 from oriImage with no size override, so Glide sizes the decode from the
     * target view and then crops and rounds it.
     */
    private fun bindPicTemplate(holder: SourceViewHolder, result: SourceListResult) {
        val binding = holder.binding as SourceItemPicTemplateBinding
        val go = ContextValidator.isValid(holder.itemView.context)
        if (go) {
            result.oriImage?.run {
                if (!ContextValidator.isValid(holder.itemView.context)) {
                    return@run
                }
                GlideApp.with(holder.itemView.context)
                    .load(this).placeholder(R.drawable.ic_pic_list_default)
                    .error(R.drawable.ic_pic_list_default)
                    .transform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCorners(
                                (Resources.getSystem().displayMetrics.density * 10).toInt()
                            )
                        )
                    )
                    .into(binding.picImg)

                // The avatar load here has no placeholder or error drawable, unlike most binders,
                // so nothing is shown while it loads or if it fails.
                Glide.with(holder.itemView.context)
                    .load(result.headimgurl)
                    .transform(
                        CircleCrop()
                    )
                    .into(binding.ivAvatar)
            }
        }
        binding.tvTitle.run {
            text = result.title
            visibility = if (result.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        if (result.isCollect) binding.btnCollect.setImageResource(R.drawable.ic_collect_1) else binding.btnCollect.setImageResource(
            R.drawable.ic_collect_0
        )
        binding.tvUsedCount.text = "${formatCount(result.useNum)}人喜欢"
        binding.btnCollect.onSingleClick(
            PicTemplateCollectListener(
                result,
                holder,
                binding,
                this
            )
        )
        binding.picVip.visibility =
            if (result.useAccess == 1 || PayConfig.payState() != 1) View.GONE else View.VISIBLE
        binding.tvBought.visibility =
            if (result.haveBuyWall && PayConfig.payState() == 1) View.VISIBLE else View.GONE
        binding.icXf.visibility = if (result.paperSource == 3) View.VISIBLE else View.GONE
        binding.root.onSingleClick {
            itemClickListener?.invoke(result)
        }
    }

    /**
     * Binds view type 11 and, like bindPicTemplate, loads oriImage without an override and loads
     * the avatar without placeholder or error drawables.
     */
    private fun bindPuzzle(holder: SourceViewHolder, result: SourceListResult) {
        val binding = holder.binding as SourceItemPuzzleBinding
        val go = ContextValidator.isValid(holder.itemView.context)
        if (go) {
            result.oriImage?.run {
                if (!ContextValidator.isValid(holder.itemView.context)) {
                    return@run
                }
                GlideApp.with(holder.itemView.context)
                    .load(this)
                    .placeholder(R.drawable.ic_pic_list_default)
                    .error(R.drawable.ic_pic_list_default)
                    .transform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCorners(
                                (Resources.getSystem().displayMetrics.density * 10).toInt()
                            )
                        )
                    )
                    .into(binding.picImg)

                Glide.with(holder.itemView.context)
                    .load(result.headimgurl)
                    .transform(
                        CircleCrop()
                    )
                    .into(binding.ivAvatar)
            }
        }
        binding.tvTitle.run {
            text = result.title
            visibility = if (result.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        if (result.isCollect) binding.btnCollect.setImageResource(R.drawable.ic_collect_1) else binding.btnCollect.setImageResource(
            R.drawable.ic_collect_0
        )
        binding.tvUsedCount.text = "${formatCount(result.useNum)}人喜欢"
        binding.btnCollect.onSingleClick(
            PuzzleCollectListener(
                result,
                holder,
                binding,
                this
            )
        )
        binding.picVip.visibility =
            if (result.useAccess == 1 || PayConfig.payState() != 1) View.GONE else View.VISIBLE
        binding.tvBought.visibility =
            if (result.haveBuyWall && PayConfig.payState() == 1) View.VISIBLE else View.GONE
        binding.icXf.visibility = if (result.paperSource == 3) View.VISIBLE else View.GONE
        binding.root.onSingleClick {
            itemClickListener?.invoke(result)
        }
    }

    /**
     * Binds view type 14 from thumbUrl at 486 x 810 px into picImg, with CondomCollectListener
     * handling collect taps.
     */
    private fun bindCondom(holder: SourceViewHolder, result: SourceListResult) {
        val binding = holder.binding as SourceItemCondomBinding
        val go = ContextValidator.isValid(holder.itemView.context)
        if (go) {
            result.thumbUrl?.run {
                if (!ContextValidator.isValid(holder.itemView.context)) {
                    return@run
                }
                GlideApp.with(holder.itemView.context)
                    .load(this).placeholder(R.drawable.ic_pic_list_default)
                    .error(R.drawable.ic_pic_list_default)
                    .override(486, 810)
                    .transform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCorners(
                                (Resources.getSystem().displayMetrics.density * 10).toInt()
                            )
                        )
                    )
                    .into(binding.picImg)

                Glide.with(holder.itemView.context)
                    .load(result.headimgurl)
                    .placeholder(R.drawable.ic_pic_list_default)
                    .error(R.drawable.ic_pic_list_default)
                    .transform(
                        CircleCrop()
                    )
                    .into(binding.ivAvatar)
            }
        }
        binding.tvTitle.run {
            text = result.title
            visibility = if (result.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        if (result.isCollect) binding.btnCollect.setImageResource(R.drawable.ic_collect_1) else binding.btnCollect.setImageResource(
            R.drawable.ic_collect_0
        )
        binding.tvUsedCount.text = "${formatCount(result.useNum)}人喜欢"
        binding.btnCollect.onSingleClick(
            CondomCollectListener(
                result,
                holder,
                binding,
                this
            )
        )
        binding.picVip.visibility =
            if (result.useAccess == 1 || PayConfig.payState() != 1) View.GONE else View.VISIBLE
        binding.tvBought.visibility =
            if (result.haveBuyWall && PayConfig.payState() == 1) View.VISIBLE else View.GONE
        binding.icXf.visibility = if (result.paperSource == 3) View.VISIBLE else View.GONE
        binding.root.onSingleClick {
            itemClickListener?.invoke(result)
        }
    }

    /**
     * Binds view type 2. Unlike the other content binders, the cover loads even when thumbUrl is
     * null: with no fallback set, Glide shows the error drawable. The cover has no crop or
     * rounding transform, and the avatar load depends only on the context check.
     */
    private fun bindDynamic(holder: SourceViewHolder, result: SourceListResult) {
        val binding = holder.binding as SourceItemDynamicBinding
        val thumbUrl = result.thumbUrl
        if (ContextValidator.isValid(holder.itemView.context)) {
            // Only override is given, so the cover keeps Glide's default handling for the view's
            // scale type instead of the CenterCrop-and-round chain.
            Glide.with(holder.itemView.context)
                .load(thumbUrl)
                .placeholder(R.drawable.ic_pic_list_default)
                .error(R.drawable.ic_pic_list_default)
                .override(486, 810)
                .into(binding.picImg)

            Glide.with(holder.itemView.context)
                .load(result.headimgurl)
                .placeholder(R.drawable.ic_pic_list_default)
                .error(R.drawable.ic_pic_list_default)
                .transform(
                    CircleCrop()
                )
                .into(binding.ivAvatar)
        }
        binding.tvTitle.run {
            text = result.title
            visibility = if (result.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        if (result.isCollect) binding.btnCollect.setImageResource(R.drawable.ic_collect_1) else binding.btnCollect.setImageResource(
            R.drawable.ic_collect_0
        )
        binding.tvUsedCount.text = "${formatCount(result.useNum)}人喜欢"
        binding.btnCollect.onSingleClick(
            DynamicCollectListener(
                result,
                holder,
                binding,
                this
            )
        )
        binding.picVip.visibility =
            if (result.useAccess == 1 || PayConfig.payState() != 1) View.GONE else View.VISIBLE
        binding.tvBought.visibility =
            if (result.haveBuyWall && PayConfig.payState() == 1) View.VISIBLE else View.GONE
        binding.icXf.visibility = if (result.paperSource == 3) View.VISIBLE else View.GONE
        binding.root.onSingleClick {
            itemClickListener?.invoke(result)
        }
    }

    /**
     * Binds view type 3 into the charge layout, following the same thumbUrl, avatar, title,
     * collect and badge steps as bindPic, with ChargeCollectListener for collect taps.
     */
    private fun bindCharge(holder: SourceViewHolder, result: SourceListResult) {
        val binding = holder.binding as SourceItemChargeBinding
        val go = ContextValidator.isValid(holder.itemView.context)
        if (go) {
            result.thumbUrl?.run {
                if (!ContextValidator.isValid(holder.itemView.context)) {
                    return@run
                }
                GlideApp.with(holder.itemView.context)
                    .load(this).placeholder(R.drawable.ic_pic_list_default)
                    .error(R.drawable.ic_pic_list_default)
                    .override(486, 810)
                    .transform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCorners(
                                (Resources.getSystem().displayMetrics.density * 10).toInt()
                            )
                        )
                    )
                    .into(binding.picImg)

                Glide.with(holder.itemView.context)
                    .load(result.headimgurl)
                    .placeholder(R.drawable.ic_pic_list_default)
                    .error(R.drawable.ic_pic_list_default)
                    .transform(
                        CircleCrop()
                    )
                    .into(binding.ivAvatar)
            }
        }
        binding.tvTitle.run {
            text = result.title
            visibility = if (result.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        if (result.isCollect) binding.btnCollect.setImageResource(R.drawable.ic_collect_1) else binding.btnCollect.setImageResource(
            R.drawable.ic_collect_0
        )
        binding.tvUsedCount.text = "${formatCount(result.useNum)}人喜欢"
        binding.btnCollect.onSingleClick(
            ChargeCollectListener(
                result,
                holder,
                binding,
                this
            )
        )
        binding.picVip.visibility =
            if (result.useAccess == 1 || PayConfig.payState() != 1) View.GONE else View.VISIBLE
        binding.tvBought.visibility =
            if (result.haveBuyWall && PayConfig.payState() == 1) View.VISIBLE else View.GONE
        binding.icXf.visibility = if (result.paperSource == 3) View.VISIBLE else View.GONE
        binding.root.onSingleClick {
            itemClickListener?.invoke(result)
        }
    }

    /**
     * Binds view type 1, the only type whose recycling is also logged under TAG in onViewRecycled.
     * Cover and avatar load only when thumbUrl is non-null and the context is valid.
     */
    private fun bindPic(holder: SourceViewHolder, result: SourceListResult) {
        val binding = holder.binding as SourceItemPicBinding
        val go = ContextValidator.isValid(holder.itemView.context)
        if (go) {
            result.thumbUrl?.run {
                if (!ContextValidator.isValid(holder.itemView.context)) {
                    return@run
                }
                GlideApp.with(holder.itemView.context)
                    .load(this)
                    .placeholder(R.drawable.ic_pic_list_default)
                    .error(R.drawable.ic_pic_list_default)
                    .override(486, 810)
                    .transform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCorners(
                                (Resources.getSystem().displayMetrics.density * 10).toInt()
                            )
                        )
                    )
                    .into(binding.picImg)

                Glide.with(holder.itemView.context)
                    .load(result.headimgurl)
                    .placeholder(R.drawable.ic_pic_list_default)
                    .error(R.drawable.ic_pic_list_default)
                    .transform(
                        CircleCrop()
                    )
                    .into(binding.ivAvatar)
            }
        }
        binding.tvTitle.run {
            text = result.title
            visibility = if (result.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        if (result.isCollect) binding.btnCollect.setImageResource(R.drawable.ic_collect_1) else binding.btnCollect.setImageResource(
            R.drawable.ic_collect_0
        )
        binding.tvUsedCount.text = "${formatCount(result.useNum)}人喜欢"
        // PicCollectListener gets the same four arguments as the other collect listeners.
        binding.btnCollect.onSingleClick(
            PicCollectListener(
                result, holder, binding, this
            )
        )
        binding.picVip.visibility =
            if (result.useAccess == 1 || PayConfig.payState() != 1) View.GONE else View.VISIBLE
        binding.tvBought.visibility =
            if (result.haveBuyWall && PayConfig.payState() == 1) View.VISIBLE else View.GONE
        binding.icXf.visibility = if (result.paperSource == 3) View.VISIBLE else View.GONE
        binding.root.onSingleClick {
            itemClickListener?.invoke(result)
        }
    }

    /**
     * Binds view types 4 and 5. Because the view type equals wallType here, the mask choice below
     * always applies: 4 gets the wechat mask and 5 the QQ mask.
     */
    private fun bindFace(holder: SourceViewHolder, result: SourceListResult) {
        val binding = holder.binding as SourceItemFaceBinding
        val go = ContextValidator.isValid(holder.itemView.context)
        if (go) {
            result.thumbUrl?.run {
                if (!ContextValidator.isValid(holder.itemView.context)) {
                    return@run
                }
                GlideApp.with(holder.itemView.context)
                    .load(this).placeholder(R.drawable.ic_pic_list_default)
                    .error(R.drawable.ic_pic_list_default)
                    .override(486, 810)
                    .transform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCorners(
                                (Resources.getSystem().displayMetrics.density * 10).toInt()
                            )
                        )
                    )
                    .into(binding.pic)

                Glide.with(holder.itemView.context)
                    .load(result.headimgurl)
                    .placeholder(R.drawable.ic_pic_list_default)
                    .error(R.drawable.ic_pic_list_default)
                    .transform(
                        CircleCrop()
                    )
                    .into(binding.ivAvatar)
            }
        }
        // Every item reaching this binder has wallType 4 or 5, so exactly one branch runs and a
        // reused holder never keeps an old mask.
        when (result.wallType) {
            4 -> binding.ivWechatMask.setImageResource(R.drawable.pic_wechat_mask)
            5 -> binding.ivWechatMask.setImageResource(R.drawable.pic_qq_mask)
        }
        binding.tvTitle.run {
            text = result.title
            visibility = if (result.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        if (result.isCollect) binding.btnCollect.setImageResource(R.drawable.ic_collect_1) else binding.btnCollect.setImageResource(
            R.drawable.ic_collect_0
        )
        binding.tvUsedCount.text = "${formatCount(result.useNum)}人喜欢"
        binding.btnCollect.onSingleClick(
            FaceCollectListener(
                result,
                holder,
                binding,
                this
            )
        )
        binding.picVip.visibility =
            if (result.useAccess == 1 || PayConfig.payState() != 1) View.GONE else View.VISIBLE
        binding.tvBought.visibility =
            if (result.haveBuyWall && PayConfig.payState() == 1) View.VISIBLE else View.GONE
        binding.icXf.visibility = if (result.paperSource == 3) View.VISIBLE else View.GONE
        binding.root.onSingleClick {
            itemClickListener?.invoke(result)
        }
    }

    /**
     * Binds view type 13 into the face-global layout, with the same 486 x 810 cover and circular
     * avatar as bindFace but no mask step.
     */
    private fun bindFaceGlobal(holder: SourceViewHolder, result: SourceListResult) {
        val binding = holder.binding as SourceItemFaceGlobalBinding
        val go = ContextValidator.isValid(holder.itemView.context)
        if (go) {
            result.thumbUrl?.run {
                if (!ContextValidator.isValid(holder.itemView.context)) {
                    return@run
                }
                GlideApp.with(holder.itemView.context)
                    .load(this).placeholder(R.drawable.ic_pic_list_default)
                    .error(R.drawable.ic_pic_list_default)
                    .override(486, 810)
                    .transform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCorners(
                                (Resources.getSystem().displayMetrics.density * 10).toInt()
                            )
                        )
                    )
                    .into(binding.pic)

                Glide.with(holder.itemView.context)
                    .load(result.headimgurl)
                    .placeholder(R.drawable.ic_pic_list_default)
                    .error(R.drawable.ic_pic_list_default)
                    .transform(
                        CircleCrop()
                    )
                    .into(binding.ivAvatar)
            }
        }
        binding.tvTitle.run {
            text = result.title
            visibility = if (result.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        if (result.isCollect) binding.btnCollect.setImageResource(R.drawable.ic_collect_1) else binding.btnCollect.setImageResource(
            R.drawable.ic_collect_0
        )
        binding.tvUsedCount.text = "${formatCount(result.useNum)}人喜欢"
        // FaceGlobalCollectListener handles this card's collect taps.
        binding.btnCollect.onSingleClick(
            FaceGlobalCollectListener(
                result,
                holder,
                binding,
                this
            )
        )
        binding.picVip.visibility =
            if (result.useAccess == 1 || PayConfig.payState() != 1) View.GONE else View.VISIBLE
        binding.tvBought.visibility =
            if (result.haveBuyWall && PayConfig.payState() == 1) View.VISIBLE else View.GONE
        binding.icXf.visibility = if (result.paperSource == 3) View.VISIBLE else View.GONE
        binding.root.onSingleClick {
            itemClickListener?.invoke(result)
        }
    }

    /**
     * Builds a new banner adapter from result.bannerData on every bind, so a reused holder always
     * shows the current item's pages.
     */
    private fun bindBanner(holder: SourceViewHolder, result: SourceListResult) {
        val binding = holder.binding as SourceItemBannerBinding
        binding.banner.setAdapter(object : BannerImageAdapter<SourceListResult>(result.bannerData) {
            override fun onBindView(
                holder: BannerImageHolder,
                data: SourceListResult,
                position: Int,
                size: Int
            ) {
                // Prefers detailUrl and falls back to coverUrl only when detailUrl is null or
                // empty. Example: detailUrl "" with coverUrl set loads the cover.
                val url = if (data.detailUrl.isNullOrEmpty()) data.coverUrl else data.detailUrl
                Glide.with(holder.itemView)
                    .load(url)
                    .into(holder.imageView)

                // Each page reports its own SourceListResult through detailClickListener, not the
                // banner row's item.
                holder.imageView.onSingleClick {
                    detailClickListener?.invoke(data)
                }
            }
        })

        // A new CircleIndicator is created and set on every bind, replacing whatever indicator the
        // banner had before.
        binding.banner.setIndicator(CircleIndicator(holder.itemView.context))
    }

    /**
     * Binds view type 105 by building a view for the item's ksAd and placing it in the container.
     * A null ksAd leaves the container empty.
     */
    private fun bindKsAd(holder: SourceViewHolder, result: SourceListResult) {
        val binding = holder.binding as SourceItemKsAdBinding
        // Clearing first ensures a reused holder shows only the view for this item's ad.
        binding.container.removeAllViews()

        val ksAd = result.ksAd
        ksAd?.run {
            // materialType 1 builds a video view; 2 and every other value build a picture view.
            val adView = when (materialType) {
                1 -> {
                    createVideoAdView(binding.container, this, result)
                }
                2 -> {
                    createPicAdView(binding.container, this, result)
                }
                else -> createPicAdView(binding.container, this, result) // 根据materialType进行广告View的初始化
            }

            // The create functions may return a view that is already attached. Adding a view that
            // still has a parent would throw IllegalStateException, so it is added only when it
            // has none.
            if (adView.parent == null) binding.container.addView(adView)
        }

    }

    /**
     * Holds the binding as the generic ViewBinding; every binder and onViewRecycled cast it back
     * to the class inflated for the holder's view type.
     */
    class SourceViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * Log tag used by onViewRecycled for view type 1.
         */
        const val TAG = "SourceItemAdapter"
    }
}

/** Puts back the mark and count of [wallId] that a tap flipped to [isCollect] before its request failed. */
fun BaseQuickAdapter<SourceListResult, *>.revertCollect(wallId: String, isCollect: Boolean) {
    // Matches on id alone, unlike the member revertCollect, so it reverts the first item with that
    // id whatever its current mark.
    val index = data.indexOfFirst { it.id == wallId }
    if (index >= 0) {
        val item = data[index]
        item.isCollect = !isCollect
        // Also rolls back collectNum in the direction opposite to the tap. Example:
        // revertCollect(id, true) on an item with collectNum 11 sets isCollect to false and
        // collectNum to 10; with false, it sets isCollect to true and collectNum goes from 11 to
        // 12.
        if (isCollect) item.collectNum-- else item.collectNum++
        notifyItemChanged(index)
    }
}
