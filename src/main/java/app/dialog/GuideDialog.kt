/*
 * Shows a full-screen, non-cancelable horizontal pager of wallpapers that settles on one page at a
 * time. onViewCreated builds the RecyclerView and adapter, then takes the wallpaper id string from
 * FzPref. If that string is empty, it first fetches a remote config and uses the first entry's
 * configInfo. The ids are passed to PicRepo, and the returned list fills GuideAdapter. Any failed
 * request, non-zero errorCode, or null or empty result dismisses the dialog. Each dismissal in
 * this code goes through dismissAllowingStateLoss, which also fires dismissCallback.
 */
package app.dialog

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
import androidx.recyclerview.widget.SnapHelper
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welsatec.leapwpfun.FzApp
import com.welsatec.fz.R
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.http.CommonRepo
import com.welsatec.leapwpfun.http.api.PicRepo
import com.welsatec.leapwpfun.http.bean.CategoryData
import com.welsatec.fz.http.bean.ConfigBean
import com.welsatec.fz.http.bean.SourceListBean
import com.welsatec.leapwpfun.http.bean.SourceListResult
import com.welsatec.fz.ui.base.BaseDialogFragment
import com.welsatec.leapwpfun.ui.main.bz.PicDetailActivity
import com.welsatec.fz.widget.SmoothLinearLayoutManager
import app.binding.DialogWpGuideBinding
import com.bumptech.glide.request.RequestOptions
import app.transform.BlurTransformation
import com.welsatec.leapwpfun.utils.NetworkUtils
import ext.loadRound

class GuideDialog : BaseDialogFragment() {

    /**
     * Created in onViewCreated and null before that, which is why every use goes through a safe
     * call.
     */
    private var guideAdapter: GuideAdapter? = null

    /**
     * Invoked at the end of onViewCreated, after the load request has been subscribed, so it does
     * not wait for pages to be filled.
     */
    var shownCallback: (() -> Unit)? = null

    /**
     * Fired only from the dismissAllowingStateLoss override, so a plain dismiss() would close the
     * dialog without calling it.
     */
    var dismissCallback: (() -> Unit)? = null


    /**
     * Assigned in onCreateView; any access before that throws because the property is lateinit.
     */
    private lateinit var binding: DialogWpGuideBinding

    private var layoutManager: LinearLayoutManager? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Stretches the window to fill the screen both ways, gives it an opaque background and
        // turns off the dim layer behind it.
        dialog?.window?.run {
            this.decorView.setPadding(0, 0, 0, 0)
            val lp = this.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            // 设置状态栏白色为透明
            this.setBackgroundDrawable(ColorDrawable(Color.parseColor("#ff22272F")))
            this.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            this.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            decorView.systemUiVisibility
        }
        // Back presses and outside touches cannot close the guide; only the page buttons or a load
        // failure do.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A window feature must be requested before content is attached, so this runs before the
        // binding's root is returned.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogWpGuideBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        layoutManager = SmoothLinearLayoutManager(hostContext(), RecyclerView.HORIZONTAL, false)
        binding.guideRv.layoutManager = layoutManager

        guideAdapter = GuideAdapter(R.layout.item_guide).apply {
            setOnItemClickListener { adapter, itemView, p ->
                onItemClick(adapter, itemView, p)
            }
        }

        // Only clicks on views registered here reach the child-click listener below, so a new
        // button id must be added to this list as well.
        guideAdapter?.addChildClickViewIds(R.id.tv_jump, R.id.tv_next, R.id.tv_setup)

        guideAdapter?.setOnItemChildClickListener { adapter, v, p -> onItemChildClick(adapter, v, p) }

        // Turns a horizontal fling into a move of exactly one page.
        val snapHelper: SnapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding.guideRv)
        binding.guideRv.adapter = guideAdapter

        // A cached id string skips the config request and goes straight to loading wallpapers.
        val idsConfig = FzPref.guideWallpaperIds()
        if (idsConfig.isNotEmpty()) {
            loadWallpapers(idsConfig)
        } else {
            // The result goes to onConfigLoaded and any error to dismissOnConfigError; the
            // subscription is handed to addDisposable.
            val disposable = CommonRepo.getCommonConfigs("85", "90")
                .subscribe(this::onConfigLoaded, this::dismissOnConfigError)
            addDisposable(disposable)
        }
        shownCallback?.invoke()
    }

    /**
     * Overridden so that each dismissal made through this method also notifies dismissCallback,
     * after the base dismissal has run.
     */
    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        dismissCallback?.invoke()
    }


    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, v: View, p: Int) {

    }

    /**
     * Positions come from the adapter's data list. For example, with 5 pages, "next" on position 4
     * closes the guide, while on position 2 it scrolls to position 3.
     */
    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.tv_next -> {
                if (position == adapter.data.size - 1) {
                    dismissAllowingStateLoss()
                } else {
                    binding.guideRv.smoothScrollToPosition(position + 1)
                }
            }

            R.id.tv_jump -> {
                dismissAllowingStateLoss()
            }

            R.id.tv_setup -> {
                // jump to detail
                val result = adapter.data[position] as SourceListResult?
                result?.let {
                    val category = CategoryData(it.cateId, it.wallType, it.category)
                    // wallType 1 opens PicDetailActivity, and any other value opens
                    // DynamicDetailActivity. Both receive the same result and category extras.
                    if (it.wallType == 1) {
                        val intent = Intent(view.context, PicDetailActivity::class.java)
                        intent.putExtra("category", category)
                        intent.putExtra("result", it)
                        startActivity(intent)
                    } else {
                        val intent = Intent(view.context, com.welsatec.leapwpfun.ui.main.DynamicDetailActivity::class.java)
                        intent.putExtra("result", it)
                        intent.putExtra("category", category)
                        startActivity(intent)
                    }
                    // The app-wide flag is set before dismissing so that it is already set when
                    // dismissCallback runs.
                    FzApp.instance.fromGuide = true
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    private fun dismissOnConfigError(e: Throwable) {
        dismissAllowingStateLoss()
    }

    /**
     * Requires a non-null bean, errorCode 0 and a non-null result list. Only the first entry's
     * configInfo is read, and a null configInfo dismisses the guide.
     */
    private fun onConfigLoaded(confs: ConfigBean?) {
        if (confs != null && confs.errorCode == 0) {

            val configs = confs.result
            if (configs != null) {
                val idsConfig = configs[0].configInfo
                idsConfig?.let {
                    loadWallpapers(it)
                } ?: dismissAllowingStateLoss()
            } else {
                dismissAllowingStateLoss()
            }
        } else {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Errors dismiss the guide through dismissOnWallpaperError. The subscription is registered
     * like the config request.
     */
    private fun loadWallpapers(idsConfig: String) {
        val disposable = PicRepo.getWallpaperByIds(idsConfig, 1, 10)
            .subscribe(this::onWallpaperLoaded, this::dismissOnWallpaperError)
        addDisposable(disposable)
    }

    private fun onWallpaperLoaded(bean: SourceListBean?) {
        if (bean != null && bean.errorCode == 0) {
            // A null or empty list falls through to the dismissal. A non-empty list first clears
            // the adapter, then replaces its contents.
            bean.result?.takeIf { it.isNotEmpty() }?.let {
                guideAdapter?.setList(null)
                guideAdapter?.setList(it)
            } ?: dismissAllowingStateLoss()
        } else {
            dismissAllowingStateLoss()
        }
    }

    private fun dismissOnWallpaperError(e: Throwable) {
        dismissAllowingStateLoss()
    }


    inner class GuideAdapter(layoutId: Int) :
        BaseQuickAdapter<SourceListResult, BaseViewHolder>(layoutId) {
        /**
         * Binds one page: blurred backdrop, rounded centre image and the label and visibility of
         * the buttons for that position.
         */
        override fun convert(holder: BaseViewHolder, item: SourceListResult) {
            val imgBg: ImageView = holder.getView(R.id.img_center)
            val imgBlur: ImageView = holder.getView(R.id.img_blur_bg)
            val tvNext: TextView = holder.getView(R.id.tv_next)
            val tvJump: TextView = holder.getView(R.id.tv_jump)

            // Without a connection no image request is made, so recycled views keep whatever they
            // showed before.
            if (NetworkUtils.isNetworkConnected(holder.itemView.context)) {
                // image use glide
                if (item.wallType == 1) {
                    item.oriImage?.let {

                        Glide.with(holder.itemView.context)
                            .load(it)
                            .placeholder(R.drawable.pic_list_default_corner)
                            .error(R.drawable.pic_list_default_corner)
                            .apply(RequestOptions.bitmapTransform(BlurTransformation(hostContext(), 10, 10)))
                            .into(imgBlur)

                        imgBg.loadRound(it, 20)
                    }


                } else {
                    item.coverUrl?.let {
                        Glide.with(holder.itemView.context)
                            .load(it)
                            .placeholder(R.drawable.pic_list_default_corner)
                            .error(R.drawable.pic_list_default_corner)
                            .apply(RequestOptions.bitmapTransform(BlurTransformation(hostContext(), 10, 10)))
                            .into(imgBlur)

                        imgBg.loadRound(it, 20)
                    }

                }
            }

            // The last page gets a different label on the next button and hides the jump button,
            // because next already closes the guide there.
            if (holder.adapterPosition == this@GuideAdapter.data.size - 1) {
                tvNext.text = "进入首页"
                tvJump.visibility = View.INVISIBLE
            } else {
                tvNext.text = "下一个"
                tvJump.visibility = View.VISIBLE
            }

        }
    }

}
