package com.welsatec.leapwpfun.ui.dialog

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.welsatec.fz.databinding.HomePopDialogBinding
import com.welsatec.fz.ui.base.BaseDialogFragment
import com.welsatec.leapwpfun.http.bean.HomePop
import com.welsatec.leapwpfun.ui.web.ExternalWebActivity
import com.welsatec.leapwpfun.utils.WechatUtils

/**
 * A configured pop-up shown big: its guide image, and a tap that follows the pop's jump (a main tab
 * through [onShowTab] for "MainActivity?=tab", a screen, a web page, a mini program) and closes.
 */
class HomePopDialog : BaseDialogFragment() {

    lateinit var binding: HomePopDialogBinding

    /** Shows the main tab of this name. */
    var onShowTab: ((String) -> Unit)? = null

    private val pop get() = requireArguments().getSerializable("pop") as HomePop

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = HomePopDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        Glide.with(this).load(pop.guideImage).into(binding.ivPop)
        binding.btnClose.setOnClickListener { dismissAllowingStateLoss() }
        binding.ivPop.setOnClickListener {
            jump(requireContext(), pop, onShowTab)
            dismissAllowingStateLoss()
        }
    }

    companion object {
        /** Follows a pop's jump from [context]; a main tab goes through [onShowTab]. */
        fun jump(context: Context, pop: HomePop, onShowTab: ((String) -> Unit)?) {
            when (pop.jumpType) {
                1 -> WechatUtils.jumpOtherApplet(pop.miniproId, pop.jumpUrl)
                3 -> runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(pop.jumpUrl))) }
                4 -> if (pop.jumpUrl.contains("MainActivity")) {
                    onShowTab?.invoke(pop.jumpUrl.substringAfterLast("?="))
                } else {
                    runCatching { context.startActivity(Intent().setComponent(ComponentName(context.packageName, pop.jumpUrl))) }
                }
                5 -> context.startActivity(Intent(context, ExternalWebActivity::class.java).putExtra("url", pop.jumpUrl))
            }
        }

        /** [type]: where the pop is shown (2 the home tab). */
        fun newInstance(type: Int, pop: HomePop) = HomePopDialog().apply {
            arguments = Bundle().apply {
                putInt("type", type)
                putSerializable("pop", pop)
            }
        }
    }
}
