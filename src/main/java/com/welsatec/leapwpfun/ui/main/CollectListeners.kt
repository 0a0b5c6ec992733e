package com.welsatec.leapwpfun.ui.main

import android.widget.ImageView
import com.welsatec.fz.databinding.SourceItemAvatarDiyBinding
import com.welsatec.fz.databinding.SourceItemCallingQqBinding
import com.welsatec.fz.databinding.SourceItemCallingWechatBinding
import com.welsatec.fz.databinding.SourceItemChargeBinding
import com.welsatec.fz.databinding.SourceItemCondomBinding
import com.welsatec.fz.databinding.SourceItemDynamicBinding
import com.welsatec.fz.databinding.SourceItemFaceBinding
import com.welsatec.fz.databinding.SourceItemFaceGlobalBinding
import com.welsatec.fz.databinding.SourceItemPicBinding
import com.welsatec.fz.databinding.SourceItemPicTemplateBinding
import com.welsatec.fz.databinding.SourceItemPuzzleBinding
import com.welsatec.leapwpfun.R
import com.welsatec.leapwpfun.http.bean.SourceListResult
import com.welsatec.leapwpfun.ui.main.SourceItemAdapter.SourceViewHolder

/**
 * A card's favourite button: flips the item's mark, shows it and hands the list's actionListener
 * (wallType, id, cateId, the new mark), which tells the server.
 */
abstract class CollectListener(
    private val result: SourceListResult,
    private val button: ImageView,
    private val adapter: SourceItemAdapter,
) : () -> Unit {
    override fun invoke() {
        result.isCollect = !result.isCollect
        button.setImageResource(if (result.isCollect) R.drawable.ic_collect_1 else R.drawable.ic_collect_0)
        adapter.actionListener?.invoke(result.wallType, result.id.orEmpty(), result.cateId.orEmpty(), result.isCollect)
    }
}

class PicCollectListener(result: SourceListResult, holder: SourceViewHolder, binding: SourceItemPicBinding, adapter: SourceItemAdapter) :
    CollectListener(result, binding.btnCollect, adapter)

class DynamicCollectListener(result: SourceListResult, holder: SourceViewHolder, binding: SourceItemDynamicBinding, adapter: SourceItemAdapter) :
    CollectListener(result, binding.btnCollect, adapter)

class ChargeCollectListener(result: SourceListResult, holder: SourceViewHolder, binding: SourceItemChargeBinding, adapter: SourceItemAdapter) :
    CollectListener(result, binding.btnCollect, adapter)

class FaceCollectListener(result: SourceListResult, holder: SourceViewHolder, binding: SourceItemFaceBinding, adapter: SourceItemAdapter) :
    CollectListener(result, binding.btnCollect, adapter)

class FaceGlobalCollectListener(result: SourceListResult, holder: SourceViewHolder, binding: SourceItemFaceGlobalBinding, adapter: SourceItemAdapter) :
    CollectListener(result, binding.btnCollect, adapter)

class AvatarCollectListener(result: SourceListResult, holder: SourceViewHolder, binding: SourceItemAvatarDiyBinding, adapter: SourceItemAdapter) :
    CollectListener(result, binding.btnCollect, adapter)

class AvatarDiyCollectListener(result: SourceListResult, holder: SourceViewHolder, binding: SourceItemAvatarDiyBinding, adapter: SourceItemAdapter) :
    CollectListener(result, binding.btnCollect, adapter)

class CallingWechatCollectListener(result: SourceListResult, holder: SourceViewHolder, binding: SourceItemCallingWechatBinding, adapter: SourceItemAdapter) :
    CollectListener(result, binding.btnCollect, adapter)

class CallingQqCollectListener(result: SourceListResult, holder: SourceViewHolder, binding: SourceItemCallingQqBinding, adapter: SourceItemAdapter) :
    CollectListener(result, binding.btnCollect, adapter)

class PicTemplateCollectListener(result: SourceListResult, holder: SourceViewHolder, binding: SourceItemPicTemplateBinding, adapter: SourceItemAdapter) :
    CollectListener(result, binding.btnCollect, adapter)

class PuzzleCollectListener(result: SourceListResult, holder: SourceViewHolder, binding: SourceItemPuzzleBinding, adapter: SourceItemAdapter) :
    CollectListener(result, binding.btnCollect, adapter)

class CondomCollectListener(result: SourceListResult, holder: SourceViewHolder, binding: SourceItemCondomBinding, adapter: SourceItemAdapter) :
    CollectListener(result, binding.btnCollect, adapter)
