// Stand-in written for this project for the frog RecyclerView divider (yuluyao.frog), which is not
// served: an even gap of the given dp around the items of a grid or list.
package yuluyao.frog

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class Divider(private val dp: Float) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val half = (dp * view.resources.displayMetrics.density / 2).toInt()
        outRect.set(half, half, half, half)
    }
}
