package com.welsatec.leapwpfun.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A TextView whose text is icon glyphs of the icon font in assets (iconfont.ttf). Without that
 * font in assets it keeps the default typeface.
 */
class IconFontTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        typeface = iconTypeface(context)
    }

    companion object {
        private const val FONT_ASSET = "iconfont.ttf"
        private var iconTypeface: Typeface? = null

        private fun iconTypeface(context: Context): Typeface =
            iconTypeface ?: (runCatching { Typeface.createFromAsset(context.assets, FONT_ASSET) }.getOrNull()
                ?: Typeface.DEFAULT).also { iconTypeface = it }
    }
}
