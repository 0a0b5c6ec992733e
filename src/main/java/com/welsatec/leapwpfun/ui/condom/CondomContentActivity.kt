/*
 * Shows one wallpaper set from the shared source flow, with its title, likes, marks and a
 * two-column grid of its picture URLs, and lets the user toggle its favourite mark through
 * PicRepo. The set is used only when its id matches the "id" extra. A successful toggle changes
 * the shared item in place, redraws the icon and sets RESULT_OK.
 */
package com.welsatec.leapwpfun.ui.condom

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.CondomContentActivityBinding
import app.binding.CondomContentItemBinding
import com.bumptech.glide.Glide
import com.welsatec.fz.ui.base.BaseActivity
import com.welsatec.leapwpfun.R
import com.welsatec.leapwpfun.ad.commonAdEnabled
import com.welsatec.leapwpfun.http.api.PicRepo
import com.welsatec.leapwpfun.http.bean.SourceListResult
import com.welsatec.leapwpfun.utils.formatCount

/**
 * A wallpaper set (wallType 14): its pictures, title, author, uses and marks, and its favourite
 * mark. The set comes through [CondomListFragment.getSourceFlow], put there by the screen that opens
 * this one, and its "id" extra.
 */
class CondomContentActivity : BaseActivity() {

    override val binding by lazy { CondomContentActivityBinding.inflate(LayoutInflater.from(this)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val item = CondomListFragment.getSourceFlow().value
        // With no set in the flow, or a different one than the extra names, the screen closes
        // before any view is bound, since all the binding below reads that item.
        if (item == null || item.id != intent.getStringExtra("id")) {
            finish()
            return
        }
        binding.btnBack.setOnClickListener { finish() }
        binding.tvTitle.text = item.title
        binding.tvUsedCount.text = "${formatCount(item.useNum)}人喜欢"
        // The VIP mark shows for any useAccess other than 1 (free), and only while
        // commonAdEnabled() is true; the bought label uses the same gate.
        binding.picVip.visibility = if (item.useAccess != 1 && commonAdEnabled()) View.VISIBLE else View.GONE
        binding.tvBought.visibility = if (item.haveBuyWall && commonAdEnabled()) View.VISIBLE else View.GONE
        Glide.with(this).load(item.headimgurl).circleCrop().into(binding.ivAvatar)
        // A set without pictures shows an empty grid and a count of 0.
        val pictures = item.pictures ?: arrayListOf()
        binding.tvCondomTitleCount.text = "套装内容（${pictures.size}张）"
        binding.rv.layoutManager = GridLayoutManager(this, 2)
        binding.rv.adapter = PictureAdapter(pictures)

        showCollect(item)
        binding.btnCollect.setOnClickListener {
            // The new state comes from the item before the request; item.isCollect changes only on
            // errorCode 0, so a failed or rejected request leaves the item and icon as they were.
            val isCollect = !item.isCollect
            addRequest(PicRepo.collectPic(item.wallType, item.id!!, item.cateId!!, isCollect).subscribe({
                if (it != null && it.errorCode == 0) {
                    item.isCollect = isCollect
                    showCollect(item)
                    toast(if (isCollect) "收藏成功" else "取消收藏")
                    // The set list that opened this screen reloads on RESULT_OK.
                    setResult(RESULT_OK)
                }
            }, {
                Log.d("CondomContentActivity", "收藏 取消收藏失败: ${it.message}")
            }))
        }
    }

    private fun showCollect(item: SourceListResult) {
        binding.btnCollect.setImageResource(if (item.isCollect) R.drawable.ic_collect_1 else R.drawable.ic_collect_0)
    }

    private class PictureAdapter(private val pictures: List<String>) :
        RecyclerView.Adapter<PictureAdapter.Holder>() {

        class Holder(val binding: CondomContentItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun getItemCount() = pictures.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(CondomContentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            // Each cell loads its URL with Glide tied to the cell's own view.
            Glide.with(holder.itemView).load(pictures[position]).into(holder.binding.ivPic)
        }
    }
}
