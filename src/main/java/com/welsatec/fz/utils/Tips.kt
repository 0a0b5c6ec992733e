package com.welsatec.fz.utils

import android.content.Context
import android.widget.Toast

/** Shows a short tip to the user. */
fun showTip(context: Context, tip: String) {
    Toast.makeText(context, tip, Toast.LENGTH_SHORT).show()
}
