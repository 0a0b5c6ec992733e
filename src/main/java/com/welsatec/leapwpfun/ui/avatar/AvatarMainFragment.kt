/*
 * Shows a vertical list of category rows, each holding a horizontal two-row grid of avatar images,
 * with pull-to-refresh. onViewCreated builds the adapter, then requestCategory fetches the
 * categories and calls load once per category to fetch a page of sources. Most outcomes of load,
 * whether success, empty result, failure or no network, go through onCategoryLoaded, which counts
 * them in the shared avatarList and loadedCount. When the count equals the category count, the
 * rows are sorted into category order and given to the adapter in one update. Tapping a row's more
 * controls or any of its images opens AvatarListActivity for that category.
 */
package com.welsatec.leapwpfun.ui.avatar

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.welsatec.leapwpfun.GlideApp
import com.welsatec.leapwpfun.R
import app.binding.AvatarBestFragmentBinding
import com.welsatec.fz.databinding.SourceItemImageAvatarBinding
import com.welsatec.fz.databinding.SourceItemLinearAvatarBinding
import com.welsatec.leapwpfun.http.api.PicRepo
import com.welsatec.leapwpfun.http.bean.CategoryData
import com.welsatec.leapwpfun.http.bean.SourceListResult
import com.welsatec.leapwpfun.ui.base.BaseFragment
import com.welsatec.leapwpfun.ui.base.onSingleClick
import com.welsatec.leapwpfun.ui.main.avatar.AvatarListActivity
import com.welsatec.leapwpfun.utils.NetworkUtils
import java.util.ArrayList
import java.util.Collections

class AvatarMainFragment : BaseFragment() {
    lateinit var binding: AvatarBestFragmentBinding
    private var linearAdapter: LinearAdapter? = null
    /**
     * Page index sent unchanged with every source request; nothing here advances it.
     */
    private var page = 1
    /**
     * Page size asked for per category, so each row requests up to five sources.
     */
    private val PAGE_SIZE = 5
    private var sortType = 1
    /**
     * Collects finished rows across the asynchronous callbacks until every category has reported.
     */
    private val avatarList = arrayListOf<AvatarResult>()
    /**
     * Counts categories that have reported, including ones that produced no row, so completion is
     * still detected when rows are dropped.
     */
    private var loadedCount = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = AvatarBestFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 下拉刷新
        binding.refreshLayout.setOnRefreshListener {
            // Passing true clears old rows only after the new category list arrives, so a failed
            // refresh keeps the current list.
            requestCategory(true)
        }
        initRv()
        requestCategory(false)
    }

    /**
     * 刷新列表
     */
    private fun requestCategory(isRefresh: Boolean) {
        // The argument 6 is passed as is; on failure only the refresh indicator is stopped.
        val disposable = PicRepo.getNewCategories(6)
            .subscribe({ bean ->
                binding.refreshLayout.finishRefresh()
                // A non-zero errorCode stops the indicator but leaves the existing rows in place.
                if (bean.errorCode == 0) {
                    bean.result?.let { categoryList ->
                        if (isRefresh) {
                            // Resetting the count matters: leftover counts from the previous load
                            // would push loadedCount past categoryList.size, and the equality
                            // check would never match.
                            avatarList.clear()
                            loadedCount = 0
                            linearAdapter?.data?.clear()
                            linearAdapter?.notifyDataSetChanged()
                        }
                        // Responses can arrive in any order, which is why rows are sorted
                        // afterwards. An empty category list starts no loads, so the list stays
                        // empty.
                        for (categoryData in categoryList) {
                            load(categoryList, categoryData)
                        }
                    }
                }
            }, {
                binding.refreshLayout.finishRefresh()
            })
        addRequest(disposable)
    }

    /**
     * A null row means the category contributes nothing but still counts toward completion.
     */
    private fun onCategoryLoaded(categoryList: ArrayList<CategoryData>, row: AvatarResult?) {
        row?.let { avatarList.add(it) }
        loadedCount++
        // Rows reach the adapter in one update, only once every category has finished loading.
        // This way they appear together, already sorted.
        if (categoryList.size == loadedCount) {
            setListOrder(categoryList, avatarList)
            linearAdapter?.data?.addAll(avatarList)
            linearAdapter?.notifyDataSetChanged()
        }
    }

    private fun load(
        categoryList: ArrayList<CategoryData>,
        categoryData: CategoryData,
    ) {
        // Without a network, a toast is shown for each category, and each counts as loaded with no
        // row.
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            toast("网络异常，请检查设置后重试")
            onCategoryLoaded(categoryList, null)
            return
        }
        // A missing id returns early from inside the argument list, counting the category as
        // loaded without a row.
        val disposable = PicRepo.getSourceList(
            categoryData.id ?: return onCategoryLoaded(categoryList, null),
            categoryData.wallType,
            page,
            PAGE_SIZE,
            sortType,
        ).subscribe({ sourceListBean ->
            sourceListBean?.let {
                sourceListBean.result?.let { list ->
                    val size = list.size
                    onCategoryLoaded(categoryList, if (size > 0) AvatarResult(categoryData, list) else null)
                } ?: run {
                    onCategoryLoaded(categoryList, AvatarResult(categoryData, arrayListOf()))
                }
            }
        }, {
            // A request error counts as loaded with no row, so the remaining rows can still be
            // shown.
            onCategoryLoaded(categoryList, null)
        })
        addRequest(disposable)
    }

    /**
     * 按照预定规则排序
     * @param orderRegulation   排序规则
     * @param targetList        待排序列表
     */
    private fun setListOrder(
        orderRegulation: ArrayList<CategoryData>,
        targetList: ArrayList<AvatarResult>,
    ) {
        // Each found index i maps to size - i, so earlier categories get larger keys, and y - x
        // puts the larger key first. Example with size 3: indexes 0 and 2 give x=3 and y=1, the
        // result is -2, and the row from index 0 comes first. indexOf relies on CategoryData
        // equality.
        Collections.sort(targetList) { o1, o2 ->
            val i = orderRegulation.indexOf(o1.categoryData)
            val j = orderRegulation.indexOf(o2.categoryData)
            val x = if (i != -1) targetList.size - i else i
            val y = if (j != -1) targetList.size - j else j
            y - x
        }
    }

    /**
     * 初始化竖向列表
     */
    private fun initRv() {
        // Runs before the first request so that linearAdapter exists when callbacks fire; the safe
        // calls would otherwise drop the data silently.
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        linearAdapter = LinearAdapter()
        binding.recyclerView.adapter = linearAdapter
        linearAdapter?.onMoreClick = {
            startActivity(
                Intent(context, AvatarListActivity::class.java).putExtra(
                    "category",
                    it
                )
            )
        }
    }

    /**
     * 列表数据负责类
     */
    data class AvatarResult(
        var categoryData: CategoryData? = null,
        var result: ArrayList<SourceListResult>? = null,
    )

    /**
     * Inner so that its click handlers can call the fragment's startActivity.
     */
    private inner class LinearAdapter : RecyclerView.Adapter<LinearAdapter.LinearItemHolder>() {
        var onMoreClick: ((categoryData: CategoryData) -> Unit)? = null
        val data = mutableListOf<AvatarResult>()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinearItemHolder {
            val binding =
                SourceItemLinearAvatarBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return LinearItemHolder(binding)
        }

        /**
         * Every bind creates a fresh GridLayoutManager and HorizontalAdapter, so a recycled row
         * never keeps the previous category's images.
         */
        override fun onBindViewHolder(holder: LinearItemHolder, position: Int) {
            val itemBinding = holder.binding as SourceItemLinearAvatarBinding
            val categoryItem = data[position].categoryData
            categoryItem?.let { categoryData ->
                itemBinding.tvCategory.text = categoryData.category
                itemBinding.ivArrow.onSingleClick {
                    onMoreClick?.invoke(categoryData)
                }
                itemBinding.tvMore.onSingleClick {
                    onMoreClick?.invoke(categoryData)
                }

                // Two horizontal rows. Position 0 spans both and forms one large tile; each later
                // pair stacks in a column, with position 1 on top and 2 below.
                val manager =
                    GridLayoutManager(holder.itemView.context, 2, GridLayoutManager.HORIZONTAL, false)
                manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // 返回从开始位置起占2格
                        return if (position < 1) 2 
                        // 返回从开始位置起占1格
                        else 1
                    }
                }
                itemBinding.rv.layoutManager = manager

                val horizontalAdapter = HorizontalAdapter(categoryData)
                horizontalAdapter.onItemClick = {
                    startActivity(
                        Intent(holder.itemView.context, AvatarListActivity::class.java).putExtra("category", it)
                    )
                }
                itemBinding.rv.adapter = horizontalAdapter

                // A null result leaves the grid empty while the header still shows.
                val except = data[position].result
                if (except != null) {
                    horizontalAdapter.data.addAll(except)
                    horizontalAdapter.notifyDataSetChanged()
                }
            }
        }

        override fun getItemCount(): Int {
            return data.size
        }

        inner class LinearItemHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
    }

    /**
     * Tile sizes are fractions of the system screen width, computed lazily once per adapter.
     */
    private class HorizontalAdapter(val categoryData: CategoryData) :
        RecyclerView.Adapter<HorizontalAdapter.HorizontalItemHolder>() {

        var onItemClick: ((categoryData: CategoryData) -> Unit)? = null
        /**
         * Example for a 1080px-wide screen: the first tile is 450px, other tiles 210px, the left
         * margin 27px, and the bottom margin 450 - 420 = 30px.
         */
        private val firstItemWH by lazy {
            Resources.getSystem().displayMetrics.widthPixels * (100f / 240f)
        }
        private val otherItemWH by lazy {
            Resources.getSystem().displayMetrics.widthPixels * (70f / 360f)
        }
        private val marginLeftVal by lazy {
            Resources.getSystem().displayMetrics.widthPixels * (9f / 360f)
        }
        private val marginBottomVal by lazy {
            // Makes two stacked small tiles plus this margin equal the height of the large first
            // tile.
            firstItemWH - otherItemWH * 2
        }
        val data = arrayListOf<SourceListResult>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HorizontalItemHolder {
            val binding =
                SourceItemImageAvatarBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return HorizontalItemHolder(binding)
        }

        override fun onBindViewHolder(holder: HorizontalItemHolder, position: Int) {
            val itemBinding = holder.binding as SourceItemImageAvatarBinding
            val layoutParams = itemBinding.avatarImage.layoutParams as ConstraintLayout.LayoutParams
            if (position == 0) {
                layoutParams.width = firstItemWH.toInt()
                layoutParams.height = firstItemWH.toInt()
            } else {
                layoutParams.width = otherItemWH.toInt()
                layoutParams.height = otherItemWH.toInt()
                layoutParams.leftMargin = marginLeftVal.toInt()

                // Odd positions are the top cell of each column, so the gap sits between the two
                // small tiles.
                if (position % 2 == 1) {
                    Log.d(
                        "onBindViewHolder: ",
                        "firstItemWH: ${firstItemWH.toInt()} otherItemWH: ${otherItemWH.toInt()} marginBottomVal：${marginBottomVal.toInt()}"
                    )
                    layoutParams.bottomMargin = marginBottomVal.toInt()
                }
            }
            itemBinding.avatarImage.layoutParams = layoutParams

            // Only oriImage is loaded; when it is null, no load is started for the image view.
            val bigImage = data[position].oriImage
            if (bigImage != null) {
                // Decodes at 486 by 486, then center-crops and rounds the corners by 10dp
                // converted to pixels.
                GlideApp.with(holder.itemView.context)
                    .load(bigImage)
                    .placeholder(R.drawable.ic_pic_list_default)
                    .error(R.drawable.ic_pic_list_default)
                    .override(486, 486)
                    .transform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCorners((10.times(Resources.getSystem().displayMetrics.density)).toInt())
                        )
                    )
                    .into(itemBinding.avatarImage)
            }

            // Tapping any image opens the whole category, not the single image.
            itemBinding.root.onSingleClick {
                onItemClick?.invoke(categoryData)
            }
        }

        override fun getItemCount(): Int {
            return data.size
        }

        class HorizontalItemHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
