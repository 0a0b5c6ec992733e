package com.welsatec.fz.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** A LinearLayoutManager whose smoothScrollToPosition glides to the item (LinearLayoutManager's own smooth scroller). */
class SmoothLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout)
