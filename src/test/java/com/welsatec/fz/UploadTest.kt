/*
 * Tests UploadPicActivity, built directly from an intent carrying a Photo extra in the way the
 * 我的作品 picker starts it. screen writes a 90×160 red PNG and passes it in. pickCategory opens the
 * category dialog, taps a wheel row and confirms. One test logs in through MemberTab, fills every
 * field, uploads, then reads the works list and fetches the thumbnail from the stub server to
 * compare bytes. The other walks the validation toasts in order and checks that no upload request
 * reached the server.
 */
package com.welsatec.fz

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.welsatec.fz.ui.dialog.CategoriesSelectDialog
import com.welsatec.fz.ui.dialog.UploadSuccDialog
import com.welsatec.fz.ui.user.UploadPicActivity
import com.welsatec.fz.widget.wheelview.RecyclerWheelView
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.http.bean.CategoryData
import com.welsatec.leapwpfun.http.bean.SourceListResult
import java.io.File
import java.net.URL
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** 我的作品's upload screen: keywords, a category from the wheel, contact, the agreement, and the work in the list after. */
@RunWith(RobolectricTestRunner::class)
class UploadTest {

    /**
     * Every call to screen overwrites this one path, so the bytes later compared are the last ones
     * written.
     */
    private val file = File(RuntimeEnvironment.getApplication().filesDir, "work.png")

    /** The upload screen as the picker of 我的作品 starts it, with a picture of the device. */
    private fun screen(): UploadPicActivity {
        file.outputStream().use { Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val photo = Photo(file.name, Uri.fromFile(file), file.path, 0, 90, 160, file.length(), 0, "image/png")
        val intent = Intent(RuntimeEnvironment.getApplication(), UploadPicActivity::class.java).putExtra("photo", photo)
        return Robolectric.buildActivity(UploadPicActivity::class.java, intent).setup().get()
    }

    /** Taps row [index] of the category wheel and confirms. */
    private fun pickCategory(home: HomeTab, screen: UploadPicActivity, index: Int) {
        screen.binding.wpCategoriesLayout.performClick()
        home.idle()
        val dialog = screen.supportFragmentManager.findFragmentByTag("categories") as CategoriesSelectDialog
        val rows = dialog.requireView().findViewById<RecyclerWheelView>(R.id.wheel_view).getChildAt(0) as RecyclerView
        // The wheel's adapter holds PADDING_ROWS rows before the first category row, so category
        // row index sits at adapter position index + PADDING_ROWS.
        rows.findViewHolderForAdapterPosition(index + RecyclerWheelView.PADDING_ROWS)!!.itemView.performClick()
        home.idle()
        dialog.tap(R.id.confirm_button)
    }

    @Test
    fun aPictureUploadedWithACategoryShowsInMyWorks() {
        val tab = MemberTab.start()
        tab.logInFromAvatar("13800000021")
        // The category list the app stored in FzPref as JSON; the wheel's rows are read against
        // it.
        val categories = Gson().fromJson(FzPref.categories, Array<CategoryData>::class.java)
        val screen = screen()

        screen.binding.etKeywords.setText("晚霞,海边")
        // Worked example: the keywords text is 2 + 1 + 2 = 5 characters, counted against a limit
        // of 20.
        assertEquals("5/20", screen.binding.tvCount.text.toString())
        pickCategory(tab.home, screen, 1)
        assertEquals(categories[2].category, screen.binding.tvCategory.text.toString())  // the wheel leaves out the first category
        screen.binding.tvContact.setText("13800000021")
        // Ticks the upload agreement, the last field the commit checks.
        screen.binding.ivCheck.performClick()
        screen.binding.tvCommit.performClick()
        // The success dialog appears only after the upload call returns, on its own thread, so the
        // looper is pumped until then.
        StubServerRule.waitUntil { screen.supportFragmentManager.findFragmentByTag("upload_succ") != null }
        tab.home.idle()
        (screen.supportFragmentManager.findFragmentByTag("upload_succ") as UploadSuccDialog).requireView().findViewById<View>(R.id.tv_confirm).performClick()
        assertTrue(screen.isFinishing)

        // Page 4 of the member pager holds the works list that production reads.
        tab.member.requireView().findViewById<ViewPager>(R.id.view_pager).currentItem = 4
        tab.home.idle()
        @Suppress("UNCHECKED_CAST")
        val works = (tab.production.requireView().findViewById<RecyclerView>(R.id.production_rv).adapter as BaseQuickAdapter<SourceListResult, *>).data
        StubServerRule.waitUntil { works.size == 2 }  // the picker cell, then the work
        assertEquals("晚霞", works[1].title)
        assertEquals(categories[2].id, works[1].cateId)
        // The thumbnail URL serves exactly the uploaded bytes.
        assertArrayEquals(file.readBytes(), URL(works[1].thumbUrl).readBytes())
    }

    @Test
    fun anIncompleteUploadIsRefusedAndNothingIsSent() {
        val home = HomeTab.start()
        val screen = screen()
        // Each call taps commit and returns the newest toast, the message for the first field
        // still missing.
        val commit = { screen.binding.tvCommit.performClick(); ShadowToast.getTextOfLatestToast() }

        // The checks come in a fixed order: keywords, then category, then the agreement.
        assertEquals("请输入关键词", commit())
        screen.binding.etKeywords.setText("晚霞")
        assertEquals("请选择分类", commit())
        pickCategory(home, screen, 0)
        assertEquals("请先阅读并同意上传服务协议", commit())
        screen.binding.ivCheck.performClick()
        screen.binding.ivCheck.performClick()  // ticked, then unticked
        // Two taps toggle the agreement back off, so it still counts as not agreed.
        assertEquals("请先阅读并同意上传服务协议", commit())
        home.idle()
        // No validation failure reached the server's upload endpoint.
        assertFalse(home.server.requests().any { it.endsWith("/wallpaper/upload") })
    }
}
