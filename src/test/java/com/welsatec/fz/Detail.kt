package com.welsatec.fz

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.welsatec.leapwpfun.http.bean.SourceListResult
import org.robolectric.Robolectric

/** A detail screen ([type]) as a tap in a home grid starts it with [intent] (PicDetail, DynamicDetail), with the steps its tests take there. */
abstract class Detail<A : FragmentActivity>(val home: HomeTab, type: Class<A>, intent: Intent) {
    private val controller = Robolectric.buildActivity(type, intent).setup()
    val activity: A = controller.get()

    /** The item tapped in the grid. */
    val tapped = activity.intent.getSerializableExtra("result") as SourceListResult
    val server get() = StubServerRule.server

    abstract val items: List<SourceListResult>
    protected abstract val rv: RecyclerView

    /** The page of the list at [position]. */
    fun page(position: Int): View = rv.findViewHolderForAdapterPosition(position)!!.itemView

    fun idle() = home.idle()

    /** Waits for the list to hold more than the tapped item. */
    fun loaded() {
        StubServerRule.waitUntil { items.size > 1 }
        idle()
    }

    /** A tap on a view of the screen, a second after the last (taps closer together count once). */
    fun tap(id: Int) = tap(activity.findViewById<View>(id))

    fun <T : Fragment> dialog(tag: String): T = activity.dialog(tag)

    fun shown(tag: String) = activity.supportFragmentManager.findFragmentByTag(tag)?.isAdded == true

    fun close() {
        if (!activity.isDestroyed) controller.pause().stop().destroy()
        home.close()
    }
}
