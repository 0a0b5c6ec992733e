/*
 * Feeds a RecyclerView with SourceListResult rows, giving each row one of many ViewBinding layouts
 * and filling it with images, a title, a like count, badges and click handlers. getItemViewType
 * turns a row's ad, special and banner flags, or else its wallType, into a number.
 * onCreateViewHolder inflates the binding for that number, onBindViewHolder sends the row to the
 * matching bind method, and onViewRecycled clears image requests before the holder goes back to
 * the pool. All four switches must use the same numbers, because each bind method casts
 * holder.binding to one concrete binding class. Rows live in the public data list, and user
 * actions leave through nullable listener fields that are read only when a click happens.
 */
package com.welsatec.fz.ui.main

import android.content.res.Resources
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewbinding.ViewBinding
import app.ads.AppPageNavigation
import app.ads.holder.KsAdFactory
import app.config.ImageRequestBuilder
import app.config.SwitchSettings
import app.ext.loadWithRadius
import app.ext.setClickListener
import app.network.NetworkUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.welsatec.fz.R
import com.welsatec.fz.databinding.SourceItemAdBinding
import com.welsatec.fz.databinding.SourceItemAdSearchBinding
import com.welsatec.fz.databinding.SourceItemAvatarBinding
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
import com.welsatec.fz.http.bean.HomePop
import com.welsatec.fz.http.bean.SourceListResult
import com.welsatec.fz.utils.formatCount
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeADMediaListener
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import w2.h_2
import w2.j_2
import w2.r_2

/**
 * Adapter whose holders all share one BindingViewHolder class; the view type number alone decides
 * which binding a holder carries.
 */
class SourceItemAdapter : RecyclerView.Adapter<SourceItemAdapter.BindingViewHolder>() {
    companion object {
        /**
         * Log tag, used only by the debug line in onViewRecycled.
         */
        const val TAG = "SourceItemAdapter"
    }

    /**
     * Backing list for every position-based lookup. The adapter never calls notify on its own when
     * this list is changed from outside, so code that edits it must notify the adapter itself.
     * Rows are also changed in place here: the collect buttons flip isCollect on the stored
     * object.
     */
    val data = ArrayList<SourceListResult>()
    /**
     * Called with the row's specialContent when a special row (type 103) is tapped; null means
     * taps do nothing.
     */
    var specialClickListener : ((HomePop) -> Unit)? = null
    /**
     * Receives id, type, wallType as a string, and the collect state as it was before the tap,
     * because every collect handler invokes this before flipping the flag.
     */
    var collectListener : ((Int,String,String,Boolean) -> Unit)? = null
    /**
     * Tap handler shared by the plain image rows and by the inner pages of a banner row, which
     * pass their own banner entry instead of the outer row.
     */
    var itemClickListener : ((SourceListResult) -> Unit)? = null
    var itemSelectListener : ((SourceListResult) -> Unit)? = null
    /**
     * Read by the native ad event listener only when a type 101 ad is clicked, so a value set
     * after binding is still used.
     */
    var adCallback: ((NativeUnifiedADData) -> Unit)? = null

    /**
     * Size of data; an empty list shows no rows and makes no bind calls.
     */
    override fun getItemCount(): Int {
        return data.size
    }


    /**
     * Checks the flags in a fixed order and the first true flag wins. For example, a row with both
     * isAd and isBanner set gets 101 and is bound as an ad, never as a banner. Only rows with none
     * of the five flags fall through to wallType.
     */
    override fun getItemViewType(position: Int): Int {
        val sourceListResult=data[position]
        // isAd is checked before isKsAd, so a row with both set uses the ad layout (101), not the
        // other ad layout (105).
        if (sourceListResult.isAd){
            return 101
        }
        if (sourceListResult.isKsAd){
            return 105
        }
        if (sourceListResult.isAdInSearch){
            return 102
        }
        if (sourceListResult.isSpecial){
            return 103
        }
        if (sourceListResult.isBanner){
            return 104

        }
        // Content rows use their wallType as the view type. The number space is shared with the
        // flag types, so a wallType of 101 to 105 would pick that flag type's layout.
        return sourceListResult.wallType;
    }

    /**
     * Binds type 1 rows. The cover comes from thumbUrl, and the avatar is loaded only in the same
     * branch, so a row with a null thumbUrl or no network gets neither image request. Text, icons
     * and badges are set on every bind, whatever the network state.
     */
    private fun onBindPic(holder: BindingViewHolder, result:SourceListResult) {
        val itemBinding = holder.binding as SourceItemPicBinding
        // Context of the item view, used to scope the image requests to this row's screen.
        val context = holder.itemView.context
        val imageUrl = result.thumbUrl
        // With no network, no request is started, and the image views keep whatever they currently
        // show.
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (imageUrl != null) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    // The corner value is 10 dp turned into pixels with the system density and
                    // truncated by toInt. For example, density 2.625 gives 26.25, which becomes
                    // 26, passed to r_2 after h_2 in one MultiTransformation.
                    ImageRequestBuilder
                        .with(context)
                        .load(imageUrl)
                        .placeholder(R.drawable.ic_pic_list_default)
                        .error(R.drawable.ic_pic_list_default)
                        .override(486, 810)
                        .transform(MultiTransformation(h_2(), r_2((10 * Resources.getSystem().displayMetrics.density).toInt())))
                        .into(itemBinding.picImg)
                    // The avatar goes through Glide directly with only j_2 applied and no size
                    // override.
                    Glide.with(context)
                        .load(result.headimgurl)
                        .placeholder(R.drawable.ic_pic_list_default)
                        .error(R.drawable.ic_pic_list_default)
                        .transform(j_2())
                        .into(itemBinding.ivAvatar)

                }
            }
        }
        // The title is always assigned, even when it is hidden, so a recycled view never keeps an
        // older row's text.
        itemBinding.tvTitle.text=result.title
        // A null or empty title collapses the view with GONE, so it takes no space.
        itemBinding.tvTitle.visibility=if (result.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Both branches set an icon, which overwrites the state left by the row this holder showed
        // before.
        if (result.isCollect){
            itemBinding.btnCollect.setImageResource(R.drawable.ic_collect_1)
        }else{
            itemBinding.btnCollect.setImageResource(R.drawable.ic_collect_0)
        }
        // formatCount output plus a fixed suffix; the number's format is decided by formatCount.
        itemBinding.tvUsedCount.text=formatCount(result.useNum)+"人喜欢"
        // The handler captures this row object and this holder. It runs again on each bind and
        // replaces the previous handler, so a recycled holder never calls back with an old row.
        itemBinding.btnCollect.setClickListener(){
            collectListener?.invoke(result.id,result.type,result.wallType.toString(),result.isCollect)
            // The flip comes after the callback, so the listener sees the old state. For example,
            // an uncollected row reports false, and its stored flag becomes true.
            result.isCollect=!result.isCollect
            // Rebinding this position repaints the collect icon from the flipped flag; the adapter
            // position is read at tap time, after any moves since binding.
            notifyItemChanged(holder.bindingAdapterPosition)
        }
        // The VIP badge shows only when useAccess is not 1 and generalSwitch is 1. For example,
        // useAccess 0 with switch 1 shows it, and switch 0 hides it whatever useAccess is.
        itemBinding.picVip.visibility=if(result.useAccess!=1&&SwitchSettings.generalSwitch==1) View.VISIBLE else View.GONE
        // The bought tag needs both haveBuyWall and generalSwitch equal to 1.
        itemBinding.tvBought.visibility=if(result.haveBuyWall&&SwitchSettings.generalSwitch==1) View.VISIBLE else View.GONE
        // The icXf icon shows only for paperSource 3; every other value, including 0, hides it.
        itemBinding.icXf.visibility=if (result.paperSource==3) View.VISIBLE else View.GONE

        // A tap on the whole card sends the row object itself, not its position, to
        // itemClickListener.
        itemBinding.root.setClickListener(){
            itemClickListener?.invoke(result)
        }
    }

    /**
     * Binds type 2 rows, and also every wallType that onCreateViewHolder sends to its fallback
     * layout. Unlike type 1, it skips the null check on thumbUrl and applies no transform to the
     * cover.
     */
    private fun onBindDynamic(holder: BindingViewHolder, result: SourceListResult) {
        val itemBinding = holder.binding as SourceItemDynamicBinding
        val context = holder.itemView.context
        val imageUrl = result.thumbUrl
        if (NetworkUtils.isNetworkAvailable(context)) {
            // Both loads go through Glide here. The cover is sized with the same override as type
            // 1 but keeps its plain shape.
            Glide.with(context)
                .load(imageUrl)
                .placeholder(R.drawable.ic_pic_list_default)
                .error(R.drawable.ic_pic_list_default)
                .override(486, 810)
                .into(itemBinding.picImg)
            Glide.with(context)
                .load(result.headimgurl)
                .placeholder(R.drawable.ic_pic_list_default)
                .error(R.drawable.ic_pic_list_default)
                .transform(j_2())
                .into(itemBinding.ivAvatar)
        }
        itemBinding.tvTitle.text=result.title
        itemBinding.tvTitle.visibility=if (result.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (result.isCollect){
            itemBinding.btnCollect.setImageResource(R.drawable.ic_collect_1)
        }else{
            itemBinding.btnCollect.setImageResource(R.drawable.ic_collect_0)
        }
        itemBinding.tvUsedCount.text=formatCount(result.useNum)+"人喜欢"
        itemBinding.btnCollect.setClickListener(){
            collectListener?.invoke(result.id,result.type,result.wallType.toString(),result.isCollect)
            result.isCollect=!result.isCollect
            notifyItemChanged(holder.bindingAdapterPosition)
        }
        itemBinding.picVip.visibility=if(result.useAccess!=1&&SwitchSettings.generalSwitch==1) View.VISIBLE else View.GONE
        itemBinding.tvBought.visibility=if(result.haveBuyWall&&SwitchSettings.generalSwitch==1) View.VISIBLE else View.GONE
        itemBinding.icXf.visibility=if (result.paperSource==3) View.VISIBLE else View.GONE

        itemBinding.root.setClickListener(){
            itemClickListener?.invoke(result)
        }
    }

    /**
     * Binds type 3 rows with the same steps as type 1. Only the view names differ: picImage,
     * avatarImage and usedCountText.
     */
    private fun onBindCharge(holder: BindingViewHolder, result: SourceListResult) {
        val itemBinding = holder.binding as SourceItemChargeBinding
        val context = holder.itemView.context
        val imageUrl = result.thumbUrl
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (imageUrl != null) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    ImageRequestBuilder
                        .with(context)
                        .load(imageUrl)
                        .placeholder(R.drawable.ic_pic_list_default)
                        .error(R.drawable.ic_pic_list_default)
                        .override(486, 810)
                        .transform(MultiTransformation(h_2(), r_2((10 * Resources.getSystem().displayMetrics.density).toInt())))
                        .into(itemBinding.picImage)
                    Glide.with(context)
                        .load(result.headimgurl)
                        .placeholder(R.drawable.ic_pic_list_default)
                        .error(R.drawable.ic_pic_list_default)
                        .transform(j_2())
                        .into(itemBinding.avatarImage)
                }
            }
        }

        itemBinding.tvTitle.text=result.title
        itemBinding.tvTitle.visibility=if (result.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (result.isCollect){
            itemBinding.btnCollect.setImageResource(R.drawable.ic_collect_1)
        }else{
            itemBinding.btnCollect.setImageResource(R.drawable.ic_collect_0)
        }
        itemBinding.usedCountText.text=formatCount(result.useNum)+"人喜欢"
        itemBinding.btnCollect.setClickListener(){
            collectListener?.invoke(result.id,result.type,result.wallType.toString(),result.isCollect)
            result.isCollect=!result.isCollect
            notifyItemChanged(holder.bindingAdapterPosition)
        }
        itemBinding.picVip.visibility=if(result.useAccess!=1&&SwitchSettings.generalSwitch==1) View.VISIBLE else View.GONE
        itemBinding.tvBought.visibility=if(result.haveBuyWall&&SwitchSettings.generalSwitch==1) View.VISIBLE else View.GONE
        itemBinding.icXf.visibility=if (result.paperSource==3) View.VISIBLE else View.GONE

        itemBinding.root.setClickListener(){
            itemClickListener?.invoke(result)
        }
    }

    /**
     * Binds both wallType 4 and wallType 5, which share one layout. The mask image is the only
     * part that tells them apart.
     */
    private fun onBindFace(holder: BindingViewHolder, result: SourceListResult) {
        val itemBinding = holder.binding as SourceItemFaceBinding
        val context = holder.itemView.context
        val imageUrl = result.thumbUrl
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (imageUrl != null) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    ImageRequestBuilder
                        .with(context)
                        .load(imageUrl)
                        .placeholder(R.drawable.ic_pic_list_default)
                        .error(R.drawable.ic_pic_list_default)
                        .override(486, 810)
                        .transform(MultiTransformation(h_2(), r_2((10 * Resources.getSystem().displayMetrics.density).toInt())))
                        .into(itemBinding.pic)
                    Glide.with(context)
                        .load(result.headimgurl)
                        .placeholder(R.drawable.ic_pic_list_default)
                        .error(R.drawable.ic_pic_list_default)
                        .transform(j_2())
                        .into(itemBinding.ivAvatar)
                }
            }
        }

        // wallType 4 gets the wechat mask and 5 gets the qq mask; any other value leaves the mask
        // view as it is.
        when(result.wallType){
            4->itemBinding.ivWechatMask.setImageResource(R.drawable.pic_wechat_mask)
            5->itemBinding.ivWechatMask.setImageResource(R.drawable.pic_qq_mask)
        }

        itemBinding.tvTitle.text=result.title
        itemBinding.tvTitle.visibility=if (result.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (result.isCollect){
            itemBinding.btnCollect.setImageResource(R.drawable.ic_collect_1)
        }else{
            itemBinding.btnCollect.setImageResource(R.drawable.ic_collect_0)
        }
        itemBinding.tvUsedCount.text=formatCount(result.useNum)+"人喜欢"
        itemBinding.btnCollect.setClickListener(){
            collectListener?.invoke(result.id,result.type,result.wallType.toString(),result.isCollect)
            result.isCollect=!result.isCollect
            notifyItemChanged(holder.bindingAdapterPosition)
        }
        itemBinding.picVip.visibility=if(result.useAccess!=1&&SwitchSettings.generalSwitch==1) View.VISIBLE else View.GONE
        itemBinding.tvBought.visibility=if(result.haveBuyWall&&SwitchSettings.generalSwitch==1) View.VISIBLE else View.GONE
        itemBinding.icXf.visibility=if (result.paperSource==3) View.VISIBLE else View.GONE

        itemBinding.root.setClickListener(){
            itemClickListener?.invoke(result)
        }
    }

    /**
     * Binds type 7 rows. The loading, collect and badge steps match the other image rows, with
     * views named picImage, avatarImage and usedCountText.
     */
    private fun onBindCallingWechat(holder: BindingViewHolder, result: SourceListResult) {
        val itemBinding = holder.binding as SourceItemCallingWechatBinding
        val context = holder.itemView.context
        val imageUrl = result.thumbUrl
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (imageUrl != null) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    ImageRequestBuilder
                        .with(context)
                        .load(imageUrl)
                        .placeholder(R.drawable.ic_pic_list_default)
                        .error(R.drawable.ic_pic_list_default)
                        .override(486, 810)
                        .transform(MultiTransformation(h_2(), r_2((10 * Resources.getSystem().displayMetrics.density).toInt())))
                        .into(itemBinding.picImage)
                    Glide.with(context)
                        .load(result.headimgurl)
                        .placeholder(R.drawable.ic_pic_list_default)
                        .error(R.drawable.ic_pic_list_default)
                        .transform(j_2())
                        .into(itemBinding.avatarImage)
                }
            }
        }

        when(result.wallType){
            4->itemBinding.wechatMaskImage.setImageResource(R.drawable.pic_wechat_mask)
            5->itemBinding.wechatMaskImage.setImageResource(R.drawable.pic_qq_mask)
        }

        itemBinding.tvTitle.text=result.title
        itemBinding.tvTitle.visibility=if (result.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (result.isCollect){
            itemBinding.btnCollect.setImageResource(R.drawable.ic_collect_1)
        }else{
            itemBinding.btnCollect.setImageResource(R.drawable.ic_collect_0)
        }
        itemBinding.usedCountText.text=formatCount(result.useNum)+"人喜欢"
        itemBinding.btnCollect.setClickListener(){
            collectListener?.invoke(result.id,result.type,result.wallType.toString(),result.isCollect)
            result.isCollect=!result.isCollect
            notifyItemChanged(holder.bindingAdapterPosition)
        }
        itemBinding.picVip.visibility=if(result.useAccess!=1&&SwitchSettings.generalSwitch==1) View.VISIBLE else View.GONE
        itemBinding.tvBought.visibility=if(result.haveBuyWall&&SwitchSettings.generalSwitch==1) View.VISIBLE else View.GONE
        itemBinding.icXf.visibility=if (result.paperSource==3) View.VISIBLE else View.GONE

        itemBinding.root.setClickListener(){
            itemClickListener?.invoke(result)
        }
    }

    /**
     * Binds type 10 rows with the same layout of steps as type 7, on its own binding class.
     */
    private fun onBindCallingQQ(holder: BindingViewHolder, result: SourceListResult) {
        val itemBinding = holder.binding as SourceItemCallingQqBinding
        val context = holder.itemView.context
        val imageUrl = result.thumbUrl
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (imageUrl != null) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    ImageRequestBuilder
                        .with(context)
                        .load(imageUrl)
                        .placeholder(R.drawable.ic_pic_list_default)
                        .error(R.drawable.ic_pic_list_default)
                        .override(486, 810)
                        .transform(MultiTransformation(h_2(), r_2((10 * Resources.getSystem().displayMetrics.density).toInt())))
                        .into(itemBinding.picImage)
                    Glide.with(context)
                        .load(result.headimgurl)
                        .placeholder(R.drawable.ic_pic_list_default)
                        .error(R.drawable.ic_pic_list_default)
                        .transform(j_2())
                        .into(itemBinding.avatarImage)
                }
            }
        }

        when(result.wallType){
            4->itemBinding.wechatMaskImage.setImageResource(R.drawable.pic_wechat_mask)
            5->itemBinding.wechatMaskImage.setImageResource(R.drawable.pic_qq_mask)
        }

        itemBinding.tvTitle.text=result.title
        itemBinding.tvTitle.visibility=if (result.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (result.isCollect){
            itemBinding.btnCollect.setImageResource(R.drawable.ic_collect_1)
        }else{
            itemBinding.btnCollect.setImageResource(R.drawable.ic_collect_0)
        }
        itemBinding.usedCountText.text=formatCount(result.useNum)+"人喜欢"
        itemBinding.btnCollect.setClickListener(){
            collectListener?.invoke(result.id,result.type,result.wallType.toString(),result.isCollect)
            result.isCollect=!result.isCollect
            notifyItemChanged(holder.bindingAdapterPosition)
        }
        itemBinding.picVip.visibility=if(result.useAccess!=1&&SwitchSettings.generalSwitch==1) View.VISIBLE else View.GONE
        itemBinding.tvBought.visibility=if(result.haveBuyWall&&SwitchSettings.generalSwitch==1) View.VISIBLE else View.GONE
        itemBinding.icXf.visibility=if (result.paperSource==3) View.VISIBLE else View.GONE

        itemBinding.root.setClickListener(){
            itemClickListener?.invoke(result)
        }
    }

    /**
     * Binds type 6 rows. The main picture comes from oriImage instead of thumbUrl and is sized 486
     * by 486, not 486 by 810.
     */
    private fun onBindAvatar(holder: BindingViewHolder, result: SourceListResult) {
        val itemBinding = holder.binding as SourceItemAvatarBinding
        val context = holder.itemView.context
        if (NetworkUtils.isNetworkAvailable(context)) {
            // oriImage is read inside the network check, so offline rows never touch it.
            val oriImage = result.oriImage
            if (oriImage != null) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    ImageRequestBuilder
                        .with(context)
                        .load(oriImage)
                        .placeholder(R.drawable.ic_pic_list_default)
                        .error(R.drawable.ic_pic_list_default)
                        .override(486, 486)
                        .transform(MultiTransformation(h_2(), r_2((10 * Resources.getSystem().displayMetrics.density).toInt())))
                        .into(itemBinding.picImg)
                    Glide.with(context)
                        .load(result.headimgurl)
                        .placeholder(R.drawable.ic_pic_list_default)
                        .error(R.drawable.ic_pic_list_default)
                        .transform(j_2())
                        .into(itemBinding.ivAvatar)
                }
            }
        }

        itemBinding.tvTitle.text=result.title
        itemBinding.tvTitle.visibility=if (result.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (result.isCollect){
            itemBinding.btnCollect.setImageResource(R.drawable.ic_collect_1)
        }else{
            itemBinding.btnCollect.setImageResource(R.drawable.ic_collect_0)
        }
        itemBinding.tvUsedCount.text=formatCount(result.useNum)+"人喜欢"
        itemBinding.btnCollect.setClickListener(){
            collectListener?.invoke(result.id,result.type,result.wallType.toString(),result.isCollect)
            result.isCollect=!result.isCollect
            notifyItemChanged(holder.bindingAdapterPosition)
        }
        itemBinding.picVip.visibility=if(result.useAccess!=1&&SwitchSettings.generalSwitch==1) View.VISIBLE else View.GONE
        itemBinding.tvBought.visibility=if(result.haveBuyWall&&SwitchSettings.generalSwitch==1) View.VISIBLE else View.GONE
        itemBinding.icXf.visibility=if (result.paperSource==3) View.VISIBLE else View.GONE

        itemBinding.root.setClickListener(){
            itemClickListener?.invoke(result)
        }
    }

    /**
     * Binds type 12 rows the same way as type 6, with the square oriImage load, on the DIY binding
     * class.
     */
    private fun onBindAvatarDIY(holder: BindingViewHolder, result: SourceListResult) {
        val itemBinding = holder.binding as SourceItemAvatarDiyBinding
        val context = holder.itemView.context
        if (NetworkUtils.isNetworkAvailable(context)) {
            val oriImage = result.oriImage
            if (oriImage != null) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    ImageRequestBuilder
                        .with(context)
                        .load(oriImage)
                        .placeholder(R.drawable.ic_pic_list_default)
                        .error(R.drawable.ic_pic_list_default)
                        .override(486, 486)
                        .transform(MultiTransformation(h_2(), r_2((10 * Resources.getSystem().displayMetrics.density).toInt())))
                        .into(itemBinding.picImg)
                    Glide.with(context)
                        .load(result.headimgurl)
                        .placeholder(R.drawable.ic_pic_list_default)
                        .error(R.drawable.ic_pic_list_default)
                        .transform(j_2())
                        .into(itemBinding.ivAvatar)
                }
            }
        }

        itemBinding.tvTitle.text=result.title
        itemBinding.tvTitle.visibility=if (result.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (result.isCollect){
            itemBinding.btnCollect.setImageResource(R.drawable.ic_collect_1)
        }else{
            itemBinding.btnCollect.setImageResource(R.drawable.ic_collect_0)
        }
        itemBinding.tvUsedCount.text=formatCount(result.useNum)+"人喜欢"
        itemBinding.btnCollect.setClickListener(){
            collectListener?.invoke(result.id,result.type,result.wallType.toString(),result.isCollect)
            result.isCollect=!result.isCollect
            notifyItemChanged(holder.bindingAdapterPosition)
        }
        itemBinding.picVip.visibility=if(result.useAccess!=1&&SwitchSettings.generalSwitch==1) View.VISIBLE else View.GONE
        itemBinding.tvBought.visibility=if(result.haveBuyWall&&SwitchSettings.generalSwitch==1) View.VISIBLE else View.GONE
        itemBinding.icXf.visibility=if (result.paperSource==3) View.VISIBLE else View.GONE

        itemBinding.root.setClickListener(){
            itemClickListener?.invoke(result)
        }
    }

    /**
     * Binds type 9 rows from oriImage with no size override. Neither image sets a placeholder or
     * error drawable for the avatar, so a failed avatar load leaves the view as it was.
     */
    private fun onBindPicTemplate(holder: BindingViewHolder, result: SourceListResult) {
        val itemBinding = holder.binding as SourceItemPicTemplateBinding
        val context = holder.itemView.context
        if (NetworkUtils.isNetworkAvailable(context)) {
            val oriImage = result.oriImage
            if (oriImage != null) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    ImageRequestBuilder
                        .with(context)
                        .load(oriImage)
                        .placeholder(R.drawable.ic_pic_list_default)
                        .error(R.drawable.ic_pic_list_default)
                        .transform(MultiTransformation(h_2(), r_2((10 * Resources.getSystem().displayMetrics.density).toInt())))
                        .into(itemBinding.picImg)
                    // Only j_2 is applied here, with no placeholder.
                    Glide.with(context)
                        .load(result.headimgurl)
                        .transform(j_2())
                        .into(itemBinding.ivAvatar)
                }
            }
        }

        itemBinding.tvTitle.text=result.title
        itemBinding.tvTitle.visibility=if (result.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (result.isCollect){
            itemBinding.btnCollect.setImageResource(R.drawable.ic_collect_1)
        }else{
            itemBinding.btnCollect.setImageResource(R.drawable.ic_collect_0)
        }
        itemBinding.tvUsedCount.text=formatCount(result.useNum)+"人喜欢"
        itemBinding.btnCollect.setClickListener(){
            collectListener?.invoke(result.id,result.type,result.wallType.toString(),result.isCollect)
            result.isCollect=!result.isCollect
            notifyItemChanged(holder.bindingAdapterPosition)
        }
        itemBinding.picVip.visibility=if(result.useAccess!=1&&SwitchSettings.generalSwitch==1) View.VISIBLE else View.GONE
        itemBinding.tvBought.visibility=if(result.haveBuyWall&&SwitchSettings.generalSwitch==1) View.VISIBLE else View.GONE
        itemBinding.icXf.visibility=if (result.paperSource==3) View.VISIBLE else View.GONE

        itemBinding.root.setClickListener(){
            itemClickListener?.invoke(result)
        }
    }

    /**
     * Binds type 13 rows, using the same thumbUrl loading and fields as type 4 and 5 but with no
     * mask step.
     */
    private fun onBindFaceGlobal(holder: BindingViewHolder, result: SourceListResult) {
        val itemBinding = holder.binding as SourceItemFaceGlobalBinding
        val context = holder.itemView.context
        val imageUrl = result.thumbUrl
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (imageUrl != null) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    ImageRequestBuilder
                        .with(context)
                        .load(imageUrl)
                        .placeholder(R.drawable.ic_pic_list_default)
                        .error(R.drawable.ic_pic_list_default)
                        .override(486, 810)
                        .transform(MultiTransformation(h_2(), r_2((10 * Resources.getSystem().displayMetrics.density).toInt())))
                        .into(itemBinding.pic)
                    Glide.with(context)
                        .load(result.headimgurl)
                        .placeholder(R.drawable.ic_pic_list_default)
                        .error(R.drawable.ic_pic_list_default)
                        .transform(j_2())
                        .into(itemBinding.ivAvatar)
                }
            }
        }

        itemBinding.tvTitle.text=result.title
        itemBinding.tvTitle.visibility=if (result.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (result.isCollect){
            itemBinding.btnCollect.setImageResource(R.drawable.ic_collect_1)
        }else{
            itemBinding.btnCollect.setImageResource(R.drawable.ic_collect_0)
        }
        itemBinding.tvUsedCount.text=formatCount(result.useNum)+"人喜欢"
        itemBinding.btnCollect.setClickListener(){
            collectListener?.invoke(result.id,result.type,result.wallType.toString(),result.isCollect)
            result.isCollect=!result.isCollect
            notifyItemChanged(holder.bindingAdapterPosition)
        }
        itemBinding.picVip.visibility=if(result.useAccess!=1&&SwitchSettings.generalSwitch==1) View.VISIBLE else View.GONE
        itemBinding.tvBought.visibility=if(result.haveBuyWall&&SwitchSettings.generalSwitch==1) View.VISIBLE else View.GONE
        itemBinding.icXf.visibility=if (result.paperSource==3) View.VISIBLE else View.GONE

        itemBinding.root.setClickListener(){
            itemClickListener?.invoke(result)
        }
    }

    /**
     * Binds type 11 rows from oriImage without an override, into views named picture and avatar.
     * These names must match the clear calls in onViewRecycled.
     */
    private fun onBindPuzzle(holder: BindingViewHolder, result: SourceListResult) {
        val itemBinding = holder.binding as SourceItemPuzzleBinding
        val context = holder.itemView.context
        if (NetworkUtils.isNetworkAvailable(context)) {
            val oriImage = result.oriImage
            if (oriImage != null) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    ImageRequestBuilder
                        .with(context)
                        .load(oriImage)
                        .placeholder(R.drawable.ic_pic_list_default)
                        .error(R.drawable.ic_pic_list_default)
                        .transform(MultiTransformation(h_2(), r_2((10 * Resources.getSystem().displayMetrics.density).toInt())))
                        .into(itemBinding.picture)
                    // The avatar request has no placeholder or error image, like the one for type
                    // 9.
                    Glide.with(context)
                        .load(result.headimgurl)
                        .transform(j_2())
                        .into(itemBinding.avatar)
                }
            }
        }

        itemBinding.tvTitle.text=result.title
        itemBinding.tvTitle.visibility=if (result.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (result.isCollect){
            itemBinding.btnCollect.setImageResource(R.drawable.ic_collect_1)
        }else{
            itemBinding.btnCollect.setImageResource(R.drawable.ic_collect_0)
        }
        itemBinding.usedCountText.text=formatCount(result.useNum)+"人喜欢"
        itemBinding.btnCollect.setClickListener(){
            collectListener?.invoke(result.id,result.type,result.wallType.toString(),result.isCollect)
            result.isCollect=!result.isCollect
            notifyItemChanged(holder.bindingAdapterPosition)
        }
        itemBinding.picVip.visibility=if(result.useAccess!=1&&SwitchSettings.generalSwitch==1) View.VISIBLE else View.GONE
        itemBinding.tvBought.visibility=if(result.haveBuyWall&&SwitchSettings.generalSwitch==1) View.VISIBLE else View.GONE
        itemBinding.icXf.visibility=if (result.paperSource==3) View.VISIBLE else View.GONE

        itemBinding.root.setClickListener(){
            itemClickListener?.invoke(result)
        }
    }

    /**
     * Binds a type 101 native ad. It sets the text, registers the container and click view with
     * the ad object, then picks video or image display by pattern type and attaches the download
     * and event listeners.
     */
    private fun bindAd(holder: BindingViewHolder, result: SourceListResult) {
        val itemBinding = holder.binding as SourceItemAdBinding
        val context = holder.itemView.context
        // A type 101 row must carry a non-null ad; a null here throws NullPointerException during
        // binding.
        val adItem = result.ad!!

        itemBinding.tvAdTitle.text = adItem.getTitle()
        itemBinding.tvAdDesc.text = adItem.getDesc()
        // Registers adContainer as the ad's root and clickView as the only clickable child; the
        // null argument is passed as is.
        adItem.bindAdToView(
            context,
            itemBinding.adContainer,
            null,
            arrayListOf(
                itemBinding.clickView
            )
        )

        // Pattern type 2 takes the video path; every other value, including unknown ones, is shown
        // as an image.
        if (adItem.getAdPatternType() == 2) {
            // 视频类型广告
            itemBinding.adImage.visibility = View.GONE
            itemBinding.adVideo.visibility = View.VISIBLE
            // Video settings are built fresh on each bind and applied only through bindMediaView
            // below.
            val videoOption: VideoOption = VideoOption.Builder()
                .setAutoPlayPolicy(1)
                .setAutoPlayMuted(true) // 设置自动播放视频时，是否对视频静音
                .setNeedCoverImage(true) // 设置播放前和退出后是否显示封面图片
                .setNeedProgressBar(true) // 设置是否显示视频进度条
                .setEnableDetailPage(true) // 设置是否开启点击广告区域跳转到视频详情页的功能
                .setEnableUserControl(false) // 设置是否允许用户手动控制播放
                .setDetailPageMuted(false) // 设置从视频详情页返回到列表页时，是否处于静音状态
                .build()

            // Every callback of this listener is empty; it is created on each bind and handed to
            // bindMediaView.
            val videoAdListener: NativeADMediaListener = videoAdListener()
            adItem.bindMediaView(itemBinding.adVideo, videoOption, videoAdListener) // 绑定视频广告内容并设置播放区域
        } else {
            // 图片类型广告
            itemBinding.adImage.visibility = View.VISIBLE
            itemBinding.adVideo.visibility = View.GONE
            // The ad image loads only when there is a network; otherwise adImage stays visible
            // with whatever it showed before.
            if (NetworkUtils.isNetworkAvailable(context)){
                loadWithRadius(itemBinding.adImage,adItem.imgUrl,10)
            }
        }

        // Uses the shared listener held by AppPageNavigation for download confirmation on every ad
        // row.
        adItem.setDownloadConfirmListener(AppPageNavigation.downloadConfirmListener);


        // The event listener captures this row and this adapter, so a click reports this row's ad
        // to adCallback.
        adItem.setNativeAdEventListener(nativeAdEventListener(result,this))

    }

    /**
     * Binds a type 105 ad by building its view through KsAdFactory, picking a video or picture
     * builder by materialType.
     */
    private fun bindKsAd(holder: BindingViewHolder, result: SourceListResult) {
        val itemBinding = holder.binding as SourceItemKsAdBinding
        // The container is emptied first, because a recycled holder may still hold the previous
        // row's ad view.
        itemBinding.container.removeAllViews()
        // A row without ksAd stays as an empty container, because of the clear above.
        val ksNativeAd = result.ksAd ?: return
        // materialType 1 gets the video view; any other value, including unknown ones, gets the
        // picture view.
        val viewAd = when (ksNativeAd.materialType) {
            1 -> {
                KsAdFactory.createVideoAdView(itemBinding.container, ksNativeAd, result)
            }
            else -> {
                KsAdFactory.createPicAdView(itemBinding.container, ksNativeAd, result)
            }
        }
        // Android refuses to add a view that already has a parent, so the returned view is added
        // only when it is unattached.
        if (viewAd.parent == null){
            itemBinding.container.addView(viewAd)
        }
    }


    /**
     * Binds a type 103 special row: one guide image in a rounded transform and a tap that reports
     * the row's specialContent.
     */
    private fun onBindSpe(holder: BindingViewHolder, result: SourceListResult) {
        val context = holder.itemView.context
        val itemBinding = holder.binding  as SourceItemSpeBinding
        // This load has no network check, unlike the content rows. A null specialContent passes a
        // null model to load.
        ImageRequestBuilder.with(context)
            .load(result.specialContent?.guideImage)
            .placeholder(com.welsatec.fz.R.drawable.ic_pic_list_default)
            .error(com.welsatec.fz.R.drawable.ic_pic_list_default)
            .transform(MultiTransformation(r_2((10 * Resources.getSystem().displayMetrics.density).toInt() )))
            .into(itemBinding.specialImage)
        // specialContent is read at tap time; if it is null then, the non-null assertion throws.
        itemBinding.root.setClickListener {
            specialClickListener?.invoke(result.specialContent!!)
        }
    }


    /**
     * Binds a type 104 row by giving its banner view a new image adapter over the row's bannerData
     * on every bind.
     */
    private fun onBindBanner(holder: BindingViewHolder, result: SourceListResult) {
        val context = holder.itemView.context
        val itemBinding = holder.binding  as SourceItemBannerBinding
        // Each inner page is itself a SourceListResult, so it can be sent to itemClickListener
        // unchanged.
        itemBinding.banner.adapter= object : BannerImageAdapter<SourceListResult>(result.bannerData) {
            override fun onBindView(holder: BannerImageHolder, data: SourceListResult, position: Int, size: Int) {
                // detailUrl wins when it is non-empty; otherwise coverUrl is used. For example,
                // detailUrl "" with a coverUrl set loads the cover.
                val bannerUrl = if (data.detailUrl.isNullOrEmpty()){
                    data.coverUrl
                }else{
                    data.detailUrl
                }
                // Inner banner images load through Glide scoped to the page view, with no
                // placeholder, transform or network check.
                Glide.with(holder.itemView)
                    .load(bannerUrl)
                    .into(holder.imageView)
                // A tap on a page reports that page's entry, not the outer banner row.
                holder.imageView.setClickListener(){
                    itemClickListener?.invoke(data)
                }
            }
        }
        // A new indicator is set on each bind, together with the new adapter.
        itemBinding.banner.setIndicator(CircleIndicator(context))
    }

    /**
     * Holds any ViewBinding as the view holder's root. Bind and recycle code casts it back, and a
     * cast to the wrong class throws ClassCastException.
     */
    class BindingViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    }


    /**
     * Maps each view type to one binding class. These numbers must match getItemViewType,
     * onBindViewHolder and onViewRecycled.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Any type not listed here, such as 8, falls through to the dynamic layout.
        val viewBinding: ViewBinding = when (viewType) {
            // 普通列表项
            1 -> SourceItemPicBinding.inflate(layoutInflater, parent, false)
            2 -> SourceItemDynamicBinding.inflate(layoutInflater, parent, false)
            3 -> SourceItemChargeBinding.inflate(layoutInflater, parent, false)
            // Types 4 and 5 share the face binding; onBindFace chooses the mask from wallType.
            4, 5 -> SourceItemFaceBinding.inflate(layoutInflater, parent, false)
            6 -> SourceItemAvatarBinding.inflate(layoutInflater, parent, false)
            7 -> SourceItemCallingWechatBinding.inflate(layoutInflater, parent, false)
            10 -> SourceItemCallingQqBinding.inflate(layoutInflater, parent, false)
            12 -> SourceItemAvatarDiyBinding.inflate(layoutInflater, parent, false)
            9 -> SourceItemPicTemplateBinding.inflate(layoutInflater, parent, false)
            13 -> SourceItemFaceGlobalBinding.inflate(layoutInflater, parent, false)
            11 -> SourceItemPuzzleBinding.inflate(layoutInflater, parent, false)
            // Type 104 is the banner flag type, listed between the wallType cases; the order of
            // branches in this when does not affect the result.
            104 -> SourceItemBannerBinding.inflate(layoutInflater, parent, false)
            14 -> SourceItemCondomBinding.inflate(layoutInflater, parent, false)
            // 特殊列表项
            101 -> SourceItemAdBinding.inflate(layoutInflater, parent, false)
            102 -> SourceItemAdSearchBinding.inflate(layoutInflater, parent, false)
            103 -> SourceItemSpeBinding.inflate(layoutInflater, parent, false)
            105 -> SourceItemKsAdBinding.inflate(layoutInflater, parent, false)

            else -> SourceItemDynamicBinding.inflate(layoutInflater, parent, false)
        }

        // The holder keeps the binding so later calls can reach its views without findViewById.
        return BindingViewHolder(viewBinding)
    }


    /**
     * Calls clear on the picture and avatar views of each image row before the holder goes back to
     * the pool. The field names differ per binding (picImg, picImage, pic, picture), so each type
     * needs its own cast. Types without a branch here, including the ad, special and banner
     * rows, go straight to super.
     */
    override fun onViewRecycled(holder: BindingViewHolder) {
        // Branches on the holder's current type; rows with no branch here, such as 101 to 105,
        // skip straight to super.
        when (holder.itemViewType) {
            1 -> {
                // Debug logging happens only for type 1 holders.
                Log.d(TAG, "onViewRecycled: ")
                val itemBinding = holder.binding as SourceItemPicBinding
                // Each clear uses the context of the view being cleared, taken before the holder
                // is reused.
                ImageRequestBuilder.with(itemBinding.picImg.context).clear(itemBinding.picImg)
                ImageRequestBuilder.with(itemBinding.ivAvatar.context).clear(itemBinding.ivAvatar)
            }

            2 -> {
                val itemBinding = holder.binding as SourceItemDynamicBinding
                ImageRequestBuilder.with(itemBinding.picImg.context).clear(itemBinding.picImg)
                ImageRequestBuilder.with(itemBinding.ivAvatar.context).clear(itemBinding.ivAvatar)
            }

            3 -> {
                val itemBinding = holder.binding as SourceItemChargeBinding
                ImageRequestBuilder.with(itemBinding.picImage.context).clear(itemBinding.picImage)
                ImageRequestBuilder.with(itemBinding.avatarImage.context).clear(itemBinding.avatarImage)
            }

            4, 5 -> {
                val itemBinding = holder.binding as SourceItemFaceBinding
                ImageRequestBuilder.with(itemBinding.pic.context).clear(itemBinding.pic)
                ImageRequestBuilder.with(itemBinding.ivAvatar.context).clear(itemBinding.ivAvatar)
            }

            6 -> {
                val itemBinding = holder.binding as SourceItemAvatarBinding
                ImageRequestBuilder.with(itemBinding.picImg.context).clear(itemBinding.picImg)
                ImageRequestBuilder.with(itemBinding.ivAvatar.context).clear(itemBinding.ivAvatar)
            }

            9 -> {
                val itemBinding = holder.binding as SourceItemPicTemplateBinding
                ImageRequestBuilder.with(itemBinding.picImg.context).clear(itemBinding.picImg)
                ImageRequestBuilder.with(itemBinding.ivAvatar.context).clear(itemBinding.ivAvatar)
            }

            7 -> {
                val itemBinding = holder.binding as SourceItemCallingWechatBinding
                ImageRequestBuilder.with(itemBinding.picImage.context).clear(itemBinding.picImage)
                ImageRequestBuilder.with(itemBinding.avatarImage.context).clear(itemBinding.avatarImage)
            }
            10 -> {
                val itemBinding = holder.binding as SourceItemCallingQqBinding
                ImageRequestBuilder.with(itemBinding.picImage.context).clear(itemBinding.picImage)
                ImageRequestBuilder.with(itemBinding.avatarImage.context).clear(itemBinding.avatarImage)
            }

            12 -> {
                val itemBinding = holder.binding as SourceItemAvatarDiyBinding
                ImageRequestBuilder.with(itemBinding.picImg.context).clear(itemBinding.picImg)
                ImageRequestBuilder.with(itemBinding.ivAvatar.context).clear(itemBinding.ivAvatar)
            }

            13 -> {
                val itemBinding = holder.binding as SourceItemFaceGlobalBinding
                ImageRequestBuilder.with(itemBinding.pic.context).clear(itemBinding.pic)
                ImageRequestBuilder.with(itemBinding.ivAvatar.context).clear(itemBinding.ivAvatar)
            }

            14 -> {
                val itemBinding = holder.binding as SourceItemCondomBinding
                ImageRequestBuilder.with(itemBinding.picImg.context).clear(itemBinding.picImg)
                ImageRequestBuilder.with(itemBinding.ivAvatar.context).clear(itemBinding.ivAvatar)
            }
            11 -> {
                val itemBinding = holder.binding as SourceItemPuzzleBinding
                ImageRequestBuilder.with(itemBinding.picture.context).clear(itemBinding.picture)
                ImageRequestBuilder.with(itemBinding.avatar.context).clear(itemBinding.avatar)
            }
        }
        // super is called after the clears, for every holder type.
        super.onViewRecycled(holder)
    }


    /**
     * Looks up the row by position and dispatches on the holder's own type, which RecyclerView set
     * from getItemViewType for this position.
     */
    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        // Indexes data directly, so data must not shrink without the adapter being notified, or
        // this lookup throws IndexOutOfBoundsException.
        val result = data[position]
        when (holder.itemViewType) {
            // 普通列表项
            1 -> onBindPic(holder, result)
            2 -> onBindDynamic(holder, result)
            3 -> onBindCharge(holder, result)
            // One bind method serves both face types; the wallType inside the row picks the mask.
            4, 5 -> onBindFace(
                holder,
                result
            )

            6 -> onBindAvatar(holder, result)
            7 -> onBindCallingWechat(holder, result)
            10 -> onBindCallingQQ(holder, result)
            12 -> onBindAvatarDIY(holder, result)
            9 -> onBindPicTemplate(holder, result)
            13 -> onBindFaceGlobal(holder, result)
            11 -> onBindPuzzle(holder, result)
            // Type 14 goes to onBindCondom, which follows the same steps as type 1 on its own
            // binding class.
            14 -> onBindCondom(holder, result)

            // 特殊列表项
            101 -> bindAd(holder, result)
            // Type 102 rows show an express ad in a full-width cell.
            102 -> bindAdInSearch(holder, result)
            103 -> onBindSpe(holder, result)
            104 -> onBindBanner(holder, result)
            105 -> bindKsAd(holder, result)

        }
    }

    /**
     * Builds the event listener for one type 101 ad. Only onADClicked does anything; it reads
     * adapter.adCallback when the click happens.
     */
    private fun nativeAdEventListener(
        result: SourceListResult,
        adapter: SourceItemAdapter
    ) =
        object : NativeADEventListener {
            // Exposure is not acted on here.
            override fun onADExposed() {

            }

            // Forwards the clicked ad object to the host; nothing is sent when adCallback is null.
            override fun onADClicked() {
                // ad is asserted again at click time and throws if it has been cleared on the row
                // since binding.
                adapter.adCallback?.invoke(result.ad!!)
            }

            override fun onADError(error: AdError?) {

            }

            override fun onADStatusChanged() {

            }

        }

    /**
     * A media listener whose callbacks all do nothing. bindAd passes it to bindMediaView together
     * with the video options.
     */
    private fun videoAdListener() =
        object : NativeADMediaListener {
            override fun onVideoInit() {

            }

            override fun onVideoLoading() {

            }

            override fun onVideoReady() {

            }

            override fun onVideoLoaded(videoDuration: Int) {

            }

            override fun onVideoStart() {

            }

            override fun onVideoPause() {

            }

            override fun onVideoResume() {

            }

            override fun onVideoCompleted() {

            }

            override fun onVideoError(error: AdError?) {

            }

            override fun onVideoStop() {

            }

            override fun onVideoClicked() {

            }

        }

    /**
     * Binds type 14 rows from thumbUrl with the same loading, collect, badge and tap steps as type
     * 1. The parameter is named sourceListResult instead of result.
     */
    private fun onBindCondom(holder: SourceItemAdapter.BindingViewHolder, sourceListResult: SourceListResult) {
        val itemBinding = holder.binding as SourceItemCondomBinding
        val context = holder.itemView.context
        val imageUrl = sourceListResult.thumbUrl
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (imageUrl != null) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    ImageRequestBuilder
                        .with(context)
                        .load(imageUrl)
                        .placeholder(R.drawable.ic_pic_list_default)
                        .error(R.drawable.ic_pic_list_default)
                        .override(486, 810)
                        .transform(MultiTransformation(h_2(), r_2((10 * Resources.getSystem().displayMetrics.density).toInt())))
                        .into(itemBinding.picImg)
                    Glide.with(context)
                        .load(sourceListResult.headimgurl)
                        .placeholder(R.drawable.ic_pic_list_default)
                        .error(R.drawable.ic_pic_list_default)
                        .transform(j_2())
                        .into(itemBinding.ivAvatar)
                }
            }
        }
        itemBinding.tvTitle.text=sourceListResult.title
        itemBinding.tvTitle.visibility=if (sourceListResult.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (sourceListResult.isCollect){
            itemBinding.btnCollect.setImageResource(R.drawable.ic_collect_1)
        }else{
            itemBinding.btnCollect.setImageResource(R.drawable.ic_collect_0)
        }
        itemBinding.tvUsedCount.text=formatCount(sourceListResult.useNum)+"人喜欢"
        itemBinding.btnCollect.setClickListener(){
            collectListener?.invoke(sourceListResult.id,sourceListResult.type,sourceListResult.wallType.toString(),sourceListResult.isCollect)
            sourceListResult.isCollect=!sourceListResult.isCollect
            notifyItemChanged(holder.bindingAdapterPosition)
        }
        itemBinding.picVip.visibility=if(sourceListResult.useAccess!=1&&SwitchSettings.generalSwitch==1) View.VISIBLE else View.GONE
        itemBinding.tvBought.visibility=if(sourceListResult.haveBuyWall&&SwitchSettings.generalSwitch==1) View.VISIBLE else View.GONE
        itemBinding.icXf.visibility=if (sourceListResult.paperSource==3) View.VISIBLE else View.GONE

        itemBinding.root.setClickListener(){
            itemClickListener?.invoke(sourceListResult)
        }
    }

    /**
     * Binds a type 102 row: it widens the cell across all columns of a staggered grid, then asks
     * the row's express ad to show itself in the container.
     */
    private fun bindAdInSearch(holder: SourceItemAdapter.BindingViewHolder, sourceListResult: SourceListResult) {
        val binding = holder.binding as SourceItemAdSearchBinding
        // The params are edited in place. Under any other layout manager they are not staggered
        // params, and the span step is skipped.
        val lp = holder.itemView.layoutParams
        if (lp is StaggeredGridLayoutManager.LayoutParams) {
            lp.isFullSpan = true  // 设置跨所有列
        }
        // A row with a null expressAd makes no call and leaves the container as it was.
        sourceListResult.expressAd?.showAd(binding.container)
    }
}
