/*
 * Shows a full-screen, non-cancelable guide that pages horizontally through wallpapers and lets
 * the user skip, step forward or open a wallpaper's detail screen. onViewCreated sets up a
 * RecyclerView with a snap helper and GuideAdapter, then takes the wallpaper id string from FzPref
 * or, if that is empty, from a CommonRepo config request. loadWallpapers uses that string to fill
 * the adapter. Each error branch of both requests calls dismissAllowingStateLoss, which this class
 * overrides so that dismissCallback runs on every close.
 */
package com.welsatec.fz.ui.dialog

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welsatec.fz.FzApp
import com.welsatec.fz.R
import com.welsatec.fz.config.FzPref
import com.welsatec.fz.databinding.DialogWpGuideBinding
import com.welsatec.fz.http.CommonRepo
import com.welsatec.fz.http.PicRepo
import com.welsatec.fz.http.bean.CategoryData
import com.welsatec.fz.http.bean.SourceListResult
import com.welsatec.fz.ui.base.BaseDialogFragment
import com.welsatec.fz.ui.main.f_paper.DynamicDetailActivity
import com.welsatec.fz.ui.main.f_paper.PicDetailActivity2
import com.welsatec.fz.widget.SmoothLinearLayoutManager

import image.ImageLoader

import util.ContextChecker

class WPGuideDialog : BaseDialogFragment() {

    private lateinit var binding: DialogWpGuideBinding

    /**
     * These are nullable fields because they are created in onViewCreated; loadWallpapers reads
     * adapter later from its request callback.
     */
    private var layoutManager: LinearLayoutManager? = null
    private var adapter: GuideAdapter? = null

    /**
     * Both callbacks are plain fields set by the host and are not restored if the fragment is
     * recreated.
     */
    var shownCallback: (() -> Unit)? = null
    var dismissCallback: (() -> Unit)? = null

    /**
     * Every close in this class goes through this override, so dismissCallback runs after a skip,
     * a finish, a detail launch or a failed load. It runs on each call, so two closes invoke it
     * twice.
     */
    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        dismissCallback?.invoke()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.apply {
            window?.run {
                decorView.setPadding(0, 0, 0, 0);
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT
                // Unlike the other dialogs, the height here is MATCH_PARENT, so the guide covers
                // the screen with an opaque dark background and no dim layer.
                // FLAG_TRANSLUCENT_STATUS lets the content extend behind the status bar.
                attributes.height = WindowManager.LayoutParams.MATCH_PARENT
                setBackgroundDrawable(ColorDrawable(Color.parseColor("#ff22272F")));
                addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                val oldOption = decorView.systemUiVisibility
            }
        }
        // Back presses and outside touches do not close the guide; it ends only through its
        // buttons or a failed load.
        setCancelable(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        binding = DialogWpGuideBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pages scroll horizontally, and the PagerSnapHelper attached below makes each swipe or
        // smoothScrollToPosition settle on a single page.
        layoutManager = SmoothLinearLayoutManager(hostContext(), RecyclerView.HORIZONTAL, false)
        binding.guideRv.layoutManager = layoutManager
        adapter = GuideAdapter(R.layout.item_guide).apply {
            setOnItemClickListener { adapter, view, position ->
                onItemClick(adapter, view, position)
            }
        }
        adapter?.n(
            R.id.tv_jump, R.id.tv_next, R.id.tv_setup
        )
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_jump -> {
                    dismissAllowingStateLoss()
                }
                R.id.tv_next -> {
                    // At the last index of N() the next button finishes the guide. Otherwise it
                    // scrolls one page on, for example from page 0 to page 1 of a three-page
                    // guide.
                    if (position == adapter.N().size - 1) {
                        dismissAllowingStateLoss()
                    } else {
                        binding.guideRv.smoothScrollToPosition(position + 1)
                    }
                }
                R.id.tv_setup -> {
                    val item = adapter.N().get(position)
                    if (item != null) {
                        // The item is cast to SourceListResult, the adapter's item type. wallType
                        // 1 opens PicDetailActivity2 and any other value opens
                        // DynamicDetailActivity, both with the same category and result extras.
                        val result = item as SourceListResult
                        val cateData = CategoryData(result.cateId, result.wallType, result.category)
                        if (result.wallType == 1) {
                            val intent = Intent(view.context, PicDetailActivity2::class.java)
                            intent.putExtra("category", cateData)
                            intent.putExtra("result", result)
                            startActivity(intent)
                        } else {
                            val intent = Intent(view.context, DynamicDetailActivity::class.java)
                            intent.putExtra("result", result)
                            intent.putExtra("category", cateData)
                            startActivity(intent)
                        }
                        // Marks the launch as coming from the guide on the FzApp instance, then
                        // closes the guide, which also runs dismissCallback.
                        FzApp.instance().setFromGuide(true)
                        dismissAllowingStateLoss()
                    }
                }
            }
        }
        val snapHelper = PagerSnapHelper()

        snapHelper.attachToRecyclerView(binding.guideRv)
        binding.guideRv.adapter = adapter
        // Ids saved in FzPref take priority; CommonRepo is asked only when that string is empty.
        val topIds = FzPref.getGuideWallpaperIds()
        if (topIds.isNotEmpty()) {
            loadWallpapers(topIds)
        } else {
            addDisposable(
                CommonRepo.getCommonConfigs("85", "90")
                    .subscribe({
                        if (it != null && it.errorCode == 0) {
                            val result = it.result
                            // Only the configInfo of the first returned config entry is used as
                            // the id string.
                            val topFirstIds = result?.get(0)?.configInfo
                            if (topFirstIds != null) {
                                loadWallpapers(topFirstIds)
                            } else {
                                dismissAllowingStateLoss()
                            }
                        } else {
                            dismissAllowingStateLoss()
                        }
                    }, {
                        dismissAllowingStateLoss()
                    })
            )
        }
        // This runs as soon as the view is set up, before either request returns. The host hears
        // that the guide is shown even if it closes moments later because loading failed.
        shownCallback?.invoke()
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    }

    /**
     * Binds each SourceListResult to one page: two image views loaded from the same URL, plus next
     * and skip buttons whose text and visibility depend on whether the page is the last.
     */
    inner class GuideAdapter(layoutResId: Int) :
        BaseQuickAdapter<SourceListResult, BaseViewHolder>(layoutResId) {
        override fun convert(holder: com.chad.library.adapter.base.viewholder.BaseViewHolder, item: SourceListResult) {

            val imgCenter = holder.getView<ImageView>(R.id.img_center)
            val blurImg = holder.getView<ImageView>(R.id.img_blur_bg)
            val tvNext = holder.getView<TextView>(R.id.tv_next)
            val tvJump = holder.getView<TextView>(R.id.tv_jump)
            // Images load only while ContextChecker accepts the item's context. wallType 1 uses
            // oriImage and any other type uses coverUrl, and a null URL leaves both image views
            // untouched.
            if (ContextChecker.isValid(holder.itemView.context)) {
                if (item.wallType == 1) {
                    item.oriImage?.let {
                        Glide.with(holder.itemView.context)
                            .load(it)
                            .x0(R.drawable.pic_list_default_corner)
                            .y(R.drawable.pic_list_default_corner)
                            .k(e3.e.T0(d6.a(hostContext(), 10, 10)))
                            .into(blurImg)
                        ImageLoader.load(imgCenter, it, 20)
                    }
                } else {
                    item.coverUrl?.let {
                        y4.d.j(holder.itemView.context)
                            .j(it)
                            .x0(R.drawable.pic_list_default_corner)
                            .y(R.drawable.pic_list_default_corner)
                            .k(e3.e.T0(d6.a(hostContext(), 10, 10)))
                            .l1(blurImg)
                        ImageLoader.load(imgCenter, it, 20)
                    }
                }
            }
            // The last page leads to the home screen and hides the skip button
            if (holder.adapterPosition == N().size - 1) {
                tvNext.text = "进入首页"
                tvJump.visibility = View.INVISIBLE
            } else {
                tvNext.text = "下一个"
                tvJump.visibility = View.VISIBLE
            }
        }

    }

    /**
     * A null or empty result, a missing adapter, a non-zero error code or a request error closes the
     * guide instead of leaving an empty pager.
     */
    private fun loadWallpapers(topIds: String) {
        addDisposable(
            PicRepo.getWallpaperByIds(topIds, 1, 10)
                .subscribe({
                    if (it != null && it.errorCode == 0) {
                        val result = it.result
                        if (!result.isNullOrEmpty() && adapter != null) {
                            adapter?.m1(null)
                            adapter?.m1(result)
                        } else {
                            dismissAllowingStateLoss()
                        }
                    } else {
                        dismissAllowingStateLoss()
                    }
                }, {
                    dismissAllowingStateLoss()
                })
        )
    }
}
