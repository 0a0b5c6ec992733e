/*
 * Shows a vertical list of picture categories, each row holding a horizontal strip of preview
 * images. requestCategory fetches up to six categories, then load sends one source-list request
 * per category, and every outcome (images or an empty fallback) lands in avatarList. Once
 * avatarList holds as many entries as the category list, setListOrder restores the category order
 * and the whole batch is pushed into LinearAdapter at once. For each row, LinearAdapter builds a
 * HorizontalAdapter whose two-row grid shows one large image beside columns of two small ones.
 * Tapping a row header or an image opens AvatarListActivity for that category.
 */
package com.welsatec.leapwpfun.ui.main.avatar

import android.content.Intent
import android.content.res.Resources
import android.util.Log
import android.view.LayoutInflater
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
import com.welsatec.leapwpfun.databinding.ActivityAvatarMainBinding
import com.welsatec.leapwpfun.databinding.SourceItemImageAvatarBinding
import com.welsatec.leapwpfun.databinding.SourceItemLinearAvatarBinding
import com.welsatec.leapwpfun.http.api.PicRepo
import com.welsatec.leapwpfun.http.bean.CategoryData
import com.welsatec.leapwpfun.http.bean.SourceListResult
import com.welsatec.leapwpfun.ui.base.BaseActivity
import com.welsatec.leapwpfun.ui.base.onSingleClick
import com.welsatec.leapwpfun.utils.NetworkUtils
import java.io.Serializable
import java.util.Collections
import android.os.Bundle

class AvatarMainActivity : BaseActivity() {

    override val binding by lazy { ActivityAvatarMainBinding.inflate(LayoutInflater.from(this)) }

    /**
     * page and sortType are never changed in this class, so every row requests page 1 with five
     * items and sort type 1.
     */
    private var page = 1
    private val PAGE_SIZE = 5
    private var sortType = 1
    /**
     * Collects one AvatarResult per category as responses arrive in any order; comparing its size
     * with the category count decides when the batch is complete.
     */
    private val avatarList = arrayListOf<AvatarResult>()
    private var linearAdapter: LinearAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.btnBack.setOnClickListener { onBackPressed() }
        // Pull-to-refresh reloads with isRefresh true, so the old rows are cleared before the new
        // batch arrives.
        binding.refreshLayout.setOnRefreshListener {
            requestCategory(true)
        }
        initRv()
        requestCategory()
    }

    /**
     * The refresh indicator is finished on both success and error; a non-zero errorCode or a null
     * result leaves the current list as it is.
     */
    private fun requestCategory(isRefresh: Boolean = false) {
        val categoriesDisposable = PicRepo.getNewCategories(6)
            .subscribe({
                binding.refreshLayout.finishRefresh()
                if (it.errorCode == 0) {
                    it.result?.let { results ->
                        if (isRefresh) {
                            avatarList.clear()
                            linearAdapter?.data?.clear()
                            linearAdapter?.notifyDataSetChanged()
                        }
                        // The full category list goes along with each category so that every
                        // callback can compare against the total count.
                        results.forEach { categoryData ->
                            load(results, categoryData)
                        }
                    }
                }
            }, {
                binding.refreshLayout.finishRefresh()
                Log.d(TAG, "error message: ${it.message}")
            })
        addRequest(categoriesDisposable)
    }

    /**
     * Without network, a null id, an empty or null image list, or a request error, the category
     * still gets an entry with an empty list through addResult, so the count can reach the
     * category total and the rows appear.
     */
    private fun load(categoryList: ArrayList<CategoryData>, categoryData: CategoryData) {
        if (!NetworkUtils.isNetworkConnected(this)) {
            toast("网络异常，请检查设置后重试")
            addResult(categoryList, AvatarResult(categoryData, arrayListOf()))
            return
        }
        categoryData.id?.let {
            val sourceListDisposable = PicRepo.getSourceList(it, categoryData.wallType, page, PAGE_SIZE, sortType)
                .subscribe({
                    it?.let { sourceListBean ->
                        sourceListBean.result?.let { list ->
                            val size = list.size
                            if (size > 0) {
                                Log.d(TAG, "load: ${categoryData.category} ${size}")
                                avatarList.add(AvatarResult(categoryData, list))
                                // This repeats the completion check from addResult because the
                                // non-empty branch adds to avatarList directly.
                                if (categoryList.size == avatarList.size) {
                                    setListOrder(categoryList, avatarList)
                                    linearAdapter?.data?.addAll(avatarList)
                                    linearAdapter?.notifyDataSetChanged()
                                }
                            } else {
                                addResult(categoryList, AvatarResult(categoryData, arrayListOf()))
                            }
                        } ?: kotlin.run {
                            addResult(categoryList, AvatarResult(categoryData, arrayListOf()))
                        }
                    }
                }, {
                    Log.d(TAG, "load: ${it.message}")
                    addResult(categoryList, AvatarResult(categoryData, arrayListOf()))
                })
            addRequest(sourceListDisposable)
        } ?: addResult(categoryList, AvatarResult(categoryData, arrayListOf()))
    }

    /**
     * For example, with six categories, five finished responses leave avatarList at size 5 and
     * nothing is shown; the sixth makes the sizes equal, so sorting and a single
     * notifyDataSetChanged happen together.
     */
    private fun addResult(categoryList: ArrayList<CategoryData>, avatarResult: AvatarResult) {
        avatarList.add(avatarResult)
        if (categoryList.size == avatarList.size) {
            setListOrder(categoryList, avatarList)
            linearAdapter?.data?.addAll(avatarList)
            linearAdapter?.notifyDataSetChanged()
        }
    }

    private fun setListOrder(
        orderRegulation: ArrayList<CategoryData>,
        targetList: ArrayList<AvatarResult>
    ) {
        Collections.sort(targetList, object : Comparator<AvatarResult> {
            override fun compare(avatar0: AvatarResult, avatar1: AvatarResult): Int {
                // indexOf matches by equals; each result carries the same CategoryData instance
                // that load received from the category list.
                val indexOfItem0 = orderRegulation.indexOf(avatar0.categoryData)
                val indexOfItem1 = orderRegulation.indexOf(avatar1.categoryData)
                // 注意！！！
                // 这个地方indexOf如果没找到，会返回-1
                // sort方法要求：如果认为o1>o2就要返回正数，如果认为o1<o2就要返回负数，如果认为o1==o2就要返回0
                // comparator是有方向性的，如果写反了，顺序就反了
                val item0SortValue = if (indexOfItem0 != -1) targetList.size - indexOfItem0 else indexOfItem0
                val item1SortValue = if (indexOfItem1 != -1) targetList.size - indexOfItem1 else indexOfItem1
                // Example with three results at indices 0, 1 and 2: their sort values are 3, 2 and
                // 1, and comparing index 0 with index 2 returns 1 - 3 = -2, so index 0 goes first;
                // a category that is not found gets -1 and sorts after all found ones.
                return item1SortValue - item0SortValue
            }

        })
    }

    private fun initRv() {
        binding.rv.layoutManager = LinearLayoutManager(this)
        linearAdapter = LinearAdapter()
        binding.rv.adapter = linearAdapter
        // The cast requires CategoryData to implement Serializable; otherwise this click throws
        // ClassCastException.
        linearAdapter?.onMoreClick = { categoryData ->
            startActivity(Intent(this, AvatarListActivity::class.java).putExtra("category", categoryData as Serializable))
        }
    }

    /**
     * A null or empty result gives a row that shows only its category header with no images.
     */
    data class AvatarResult(var categoryData: CategoryData? = null, var result: ArrayList<SourceListResult>? = null)

    /**
     * inner, so onBindViewHolder can call the activity's startActivity for image taps.
     */
    inner class LinearAdapter : RecyclerView.Adapter<LinearAdapter.LinearItemHolder>() {

        var onMoreClick: ((CategoryData) -> Unit)? = null
        val data = mutableListOf<AvatarResult>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinearAdapter.LinearItemHolder {
            return LinearItemHolder(
                SourceItemLinearAvatarBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: LinearAdapter.LinearItemHolder, position: Int) {
            with(holder.binding as SourceItemLinearAvatarBinding) {
                val categoryData = data[position].categoryData
                categoryData?.let {
                    tvCategory.text = it.category
                    ivArrow.onSingleClick {
                        onMoreClick?.invoke(it)
                    }
                    tvMore.onSingleClick {
                        onMoreClick?.invoke(it)
                    }
                    // Each bind builds a new two-row horizontal grid and a fresh
                    // HorizontalAdapter, so a recycled row never keeps the previous category's
                    // images.
                    val layoutManager = GridLayoutManager(holder.itemView.context, 2, GridLayoutManager.HORIZONTAL, false)
                    // 第一张大图占两行
                    layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            // Position 0 spans both rows; every later item takes one row, so
                            // positions 1 and 2 stack in the next column, and 3 and 4 in the one
                            // after.
                            return if (position < 1) 2 else 1
                        }
                    }
                    rv.layoutManager = layoutManager
                    val adapter =
                        HorizontalAdapter(it)
                    // An image tap opens the list for the row's whole category, not for the tapped
                    // image.
                    adapter.onItemClick = { categoryData ->
                        startActivity(Intent(holder.itemView.context, AvatarListActivity::class.java).putExtra("category", categoryData as Serializable))
                    }
                    rv.adapter = adapter
                    data[position].result?.let { results ->
                        adapter.data.addAll(results)
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            return data.size
        }

        inner class LinearItemHolder(val binding: ViewBinding) :
            RecyclerView.ViewHolder(binding.root)
    }

    /**
     * Nested but not inner; it keeps the row's category so that any cell click can report it.
     */
    private class HorizontalAdapter(val categoryData: CategoryData) : RecyclerView.Adapter<HorizontalAdapter.HorizontalItemHolder>() {

        var onItemClick: ((CategoryData) -> Unit)? = null
        /**
         * Sizes are fractions of the screen width. At 1080 px, the large image is 450 px, each
         * small one is 210 px, and the left margin is 27 px.
         */
        private val firstItemWH by lazy { Resources.getSystem().displayMetrics.widthPixels * (5.0f / 12.0f) } // 图片宽高
        private val otherItemWH by lazy { Resources.getSystem().displayMetrics.widthPixels * (7.0f / 36.0f) } // 图片宽高
        private val marginLeftVal by lazy { Resources.getSystem().displayMetrics.widthPixels * 0.025f } // 左边距
        /**
         * 5/12 minus twice 7/36 leaves 1/36 of the width; at 1080 px that is 30, so 210 + 30 + 210
         * matches the 450 px large image.
         */
        private val marginBottomVal by lazy { firstItemWH - otherItemWH * 2 }
        val data = arrayListOf<SourceListResult>()


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HorizontalItemHolder {
            return HorizontalItemHolder(
                SourceItemImageAvatarBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: HorizontalItemHolder, position: Int) {
            with(holder.binding as SourceItemImageAvatarBinding) {
                val layoutParams = iv.layoutParams as ConstraintLayout.LayoutParams
                if (position == 0) {
                    layoutParams.width = firstItemWH.toInt()
                    layoutParams.height = firstItemWH.toInt()
                } else {
                    layoutParams.width = otherItemWH.toInt()
                    layoutParams.height = otherItemWH.toInt()
                    layoutParams.leftMargin = marginLeftVal.toInt()
                    // Odd positions are the top cell of each small column under the span lookup,
                    // so this bottom margin sits between the two stacked images.
                    if (position % 2 == 1) { // 第一张大图比两张小图高度大
                        Log.d(
                            "onBindViewHolder: ",
                            "firstItemWH: ${firstItemWH.toInt()} otherItemWH: ${otherItemWH.toInt()} marginBottomVal：${marginBottomVal.toInt()}"
                        )
                        layoutParams.bottomMargin = marginBottomVal.toInt()
                    }
                }
                iv.layoutParams = layoutParams

                data[position].oriImage?.let {
                    // A null oriImage starts no load. Otherwise Glide requests 486x486,
                    // center-crops, then rounds the corners by 10dp converted with the system
                    // density, and the placeholder and the error image are the same default
                    // drawable.
                    GlideApp.with(holder.itemView.context).load(it)
                        .placeholder(R.drawable.ic_pic_list_default)
                        .error(R.drawable.ic_pic_list_default)
                        .override(486, 486)
                        .transform(
                            MultiTransformation(
                                CenterCrop(),
                                RoundedCorners(
                                    (10 * android.content.res.Resources.getSystem().displayMetrics.density).toInt()
                                )
                            )
                        )
                        .into(this.iv)
                }
                // A tap anywhere on the cell reports the adapter's category rather than the image
                // at this position.
                root.onSingleClick {
                    onItemClick?.invoke(categoryData)
                }
            }
        }

        override fun getItemCount(): Int {
            return data.size
        }

        class HorizontalItemHolder(val binding: ViewBinding) :
            RecyclerView.ViewHolder(binding.root)

    }
}
