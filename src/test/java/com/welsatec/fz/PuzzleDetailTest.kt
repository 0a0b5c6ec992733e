/*
 * Drives the puzzle detail screen end to end under Robolectric against the stub server. open()
 * goes from the home tab's puzzle page to the detail of a chosen grid item, and stores the home
 * handle and the detail activity in fields that every later helper reads, so each test calls it
 * first. The framework never chains activities here: each started Intent is taken from a shadow
 * and built by hand, and results are handed back with receiveResult. The @After hook closes the
 * home handle only when a test got far enough to assign it.
 */
package com.welsatec.fz

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.huantansheng.easyphotos.ui.EasyPhotosActivity
import com.welsatec.leapwpfun.http.bean.SourceListResult
import com.welsatec.leapwpfun.ui.main.TabMainPuzzleFragment
import com.welsatec.leapwpfun.ui.main.template.GestureImageActivity
import com.welsatec.leapwpfun.ui.main.template.PuzzleDetailActivity
import com.welsatec.leapwpfun.ui.main.template.PuzzleFragment
import com.welsatec.leapwpfun.ui.main.template.PuzzleSuccActivity
import com.welsatec.leapwpfun.ui.main.SourceItemAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The puzzle detail as a tap in the puzzles tab opens it: its list, the gate on paid puzzles, making a puzzle. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PuzzleDetailTest {

    private lateinit var home: HomeTab
    private lateinit var detail: PuzzleDetailActivity

    @After
    fun close() {
        // Guarded because a test that fails before open() assigns home would otherwise throw
        // UninitializedPropertyAccessException here and hide the first failure.
        if (::home.isInitialized) home.close()
    }

    /**
     * Re-read on each access from the adapter of the detail's main list, so it reflects loads that
     * arrive after the screen opened.
     */
    private val detailItems get() = (detail.binding.rvMain.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).data

    /** Opens the puzzles page of the tab and the detail of the first puzzle that [which] accepts. */
    private fun open(before: () -> Unit = {}, which: (SourceListResult) -> Boolean): SourceListResult {
        // The value is discarded: the line only reads the server property before before() and the
        // home start run.
        StubServerRule.server
        before()
        home = HomeTab.start()
        // Granted on the shadow application before the tab opens, ahead of any screen in the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        home.main.showTabFragment("tab_puzzle_main")
        home.idle()
        val tab = home.main.supportFragmentManager.findFragmentByTag("tab_puzzle_main") as TabMainPuzzleFragment
        // A lambda rather than a value, so each use looks the grid up again after taps and idles.
        val grid = { tab.childFragmentManager.fragments.single { it is PuzzleFragment }.requireView().findViewById<RecyclerView>(R.id.rv) }
        StubServerRule.waitUntil { (grid().adapter as SourceItemAdapter).data.isNotEmpty() }
        // btnB turns the tab's pager to the puzzle page, as PuzzleTabTest checks; the items are
        // read only after the grid has data.
        tab.tap(R.id.btnB)
        val items = (grid().adapter as SourceItemAdapter).data
        // If no item matches, position is -1, no view holder is found and the !! below fails the
        // test.
        val position = items.indexOfFirst(which)
        grid().scrollToPosition(position)
        // Idling lets the scroll lay out the row, so the view holder lookup finds it.
        home.idle()
        grid().findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // The click starts the detail through the main activity; its Intent is taken from the
        // shadow and the detail is built from it separately.
        val intent = shadowOf(home.main).nextStartedActivity
        detail = Robolectric.buildActivity(PuzzleDetailActivity::class.java, intent).setup().get()
        // More than one item means the list has loaded beyond the tapped puzzle itself.
        StubServerRule.waitUntil { detailItems.size > 1 }
        home.idle()
        return items[position]
    }

    private fun tapSave() = tap(detail.binding.tvSave)

    /** Taps save on a free puzzle and watches the unlock video. */
    private fun unlockFree() {
        tapSave()
        detail.dialog<Fragment>("VideoUnlockDialog").requireView().findViewById<View>(R.id.video_unlock).performClick()
    }

    /**
     * Peeks without consuming, so a later nextStartedActivity still returns the same Intent, as
     * the album step relies on.
     */
    private fun started() = shadowOf(detail).peekNextStartedActivity()

    @Test
    fun opensTheTappedPuzzleFirstInAListOfItsCategory() {
        val tapped = open { it.useAccess == 1 }
        val items = detailItems.map { it as SourceListResult }
        // The tapped puzzle leads the list and appears in it once, every item shares its category,
        // and the thumbnail strip holds one cell per item.
        assertEquals(tapped.id, items[0].id)
        assertEquals(1, items.count { it.id == tapped.id })
        assertTrue(items.all { it.cateId == "c1101" })
        assertEquals(items.size, detail.binding.rvThumb.adapter!!.itemCount)
    }

    @Test
    fun aPuzzleIsMadeFromChosenPhotosAndSavedAsNinePieces() {
        open { it.useAccess == 1 }
        unlockFree()
        StubServerRule.waitUntil { started()?.component?.className == EasyPhotosActivity::class.java.name }
        val album = shadowOf(detail).nextStartedActivity

        // the album's answer: one photo of the device
        val photoFile = File(RuntimeEnvironment.getApplication().cacheDir, "photo.png")
        // A 90 by 90 bitmap filled with PHOTO_COLOR and written as PNG, so the middle piece
        // checked below can be recognised by that colour.
        photoFile.outputStream().use { Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888).apply { eraseColor(TemplateEditor.PHOTO_COLOR) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val photo = Photo("photo.png", Uri.fromFile(photoFile), photoFile.path, 0, 90, 90, photoFile.length(), 0, "image/png")
        // The album's result is delivered by hand; the detail answers by starting the editor with
        // the template foreground and the chosen photo's URI.
        shadowOf(detail).receiveResult(album, Activity.RESULT_OK, Intent().putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, arrayListOf(photo)))
        val make = shadowOf(detail).nextStartedActivity
        assertEquals(GestureImageActivity::class.java.name, make.component?.className)
        val foreground = File(make.getStringExtra("bgPicPath")!!)
        assertTrue(foreground.exists())  // the template's foreground, downloaded
        assertEquals(listOf(photo.uri), make.getParcelableArrayListExtra<Uri>("uriList"))

        val gesture = Robolectric.buildActivity(GestureImageActivity::class.java, make).setup().get()
        gesture.binding.saveLayout.performClick()
        val dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        // Only files in the public DCIM folder whose names start with puzzle_ are counted.
        val pieces = dcim.listFiles { f -> f.name.startsWith("puzzle_") }!!
        assertEquals(9, pieces.size)
        val middle = BitmapFactory.decodeFile(pieces.single { it.name.endsWith("_5.png") }.path)
        assertEquals(TemplateEditor.PHOTO_COLOR, middle.getPixel(middle.width / 2, middle.height / 2))  // the photo, through the template's window
        assertTrue(gesture.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(gesture).resultCode)

        // The editor's RESULT_OK is passed back to the detail by hand, which then toasts and
        // starts the success screen with the same foreground path.
        shadowOf(detail).receiveResult(make, Activity.RESULT_OK, null)
        assertEquals("保存成功", toast())
        val succ = shadowOf(detail).nextStartedActivity
        assertEquals(PuzzleSuccActivity::class.java.name, succ.component?.className)
        assertEquals(foreground.path, succ.getStringExtra("picFilePath"))
        assertEquals(TabMainPuzzleFragment.fromType, succ.getStringExtra("fromType"))
        val done = Robolectric.buildActivity(PuzzleSuccActivity::class.java, succ).setup().get()
        done.binding.tvGoOn.performClick()
        assertTrue(done.isFinishing)
    }

    @Test
    fun aForegroundThatFailsToDownloadEndsTheLoadingWithAMessage() {
        open { it.useAccess == 1 }
        // Only the selected item's foreground URL is changed, after the detail has opened, so the
        // list loads normally and just the download fails.
        detail.selectedSourceResult!!.mainCutPicUrl = home.server.baseUrl() + "missing.png"  // the server has no such picture
        unlockFree()
        StubServerRule.waitUntil { toast() == "网络异常，请检查设置后重试" }
        home.idle()
        assertNull(detail.supportFragmentManager.findFragmentByTag("loading"))
        assertNull(started())  // no album
    }

    @Test
    fun paidPuzzlesAreGatedForGuestsAndOpenForMembers() {
        // An item with useAccess 2 is the paid case; this first half runs in the session
        // HomeTab.start gives, as a guest.
        open { it.useAccess == 2 }
        tapSave()
        val gate = detail.dialog<Fragment>("vip_or_buy")
        // For a guest, the gate's super VIP button leads to the login screen.
        gate.tap(R.id.btn_super_vip)
        StubServerRule.waitUntil { started() != null }
        assertEquals("com.welsatec.leapwpfun.ui.user.LoginActivity", shadowOf(detail).nextStartedActivity.component?.className)
        // Closed before the second open() replaces home, so the @After hook is left with only the
        // second session to close.
        home.close()

        // a member: no gate, the album opens for the photos
        open(before = { PicDetail.buyAndPay(1001, 3) }) { it.useAccess == 2 }
        tapSave()
        StubServerRule.waitUntil { started()?.component?.className == EasyPhotosActivity::class.java.name }
        // The gate dialog is either absent or not added.
        assertFalse(detail.supportFragmentManager.findFragmentByTag("vip_or_buy")?.isAdded == true)
    }

    @Test
    fun anInterruptedStoragePermissionRequestCountsAsRefused() {
        open { it.useAccess == 1 }
        // An empty permissions array and an empty results array are passed straight to the
        // detail's callback.
        detail.onRequestPermissionsResult(666, emptyArray(), IntArray(0))  // the system's answer to a request cut short
        assertEquals(null, started())
    }
}
