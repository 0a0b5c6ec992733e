package com.welsatec.leapwpfun.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * Shown in place of a list that has nothing to show: a centred grey message.
 */
class EmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        if (text.isNullOrEmpty()) text = "暂无数据"
        gravity = Gravity.CENTER
        setTextColor(0xFF999999.toInt())
        textSize = 14f
        val padding = (40 * resources.displayMetrics.density).toInt()
        setPadding(paddingLeft, padding, paddingRight, padding)
    }
}
