package ext

import android.view.View

/** Runs [action] when the view is tapped. */
fun View.click(action: (View) -> Unit) = setOnClickListener(action)
