package com.welsatec.fz

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.binding.TemplateDetailBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.huantansheng.easyphotos.ui.EasyPhotosActivity
import com.welsatec.fz.ui.base.BaseActivity
import com.welsatec.leapwpfun.http.bean.SourceListResult
import com.welsatec.leapwpfun.ui.main.SourceItemAdapter
import com.welsatec.leapwpfun.ui.main.TabMainAvatarFragment
import com.welsatec.leapwpfun.ui.main.TabMainPuzzleFragment
import com.welsatec.leapwpfun.ui.main.avatar.AvatarDIYDetailActivity
import com.welsatec.leapwpfun.ui.main.avatar.AvatarDIYFragment
import com.welsatec.leapwpfun.ui.main.template.TemplateDetailActivity
import com.welsatec.leapwpfun.ui.main.template.TemplatePicFragment
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** A template editor (moments template or DIY avatar) as a tap in its tab's grid opens it, and the album and crop screens it starts. */
class TemplateEditor(val home: HomeTab, val activity: BaseActivity) {
    val binding get() = activity.binding as TemplateDetailBinding
    val items get() = (binding.rvMain.adapter as BaseQuickAdapter<*, *>).data.map { it as SourceListResult }
    val selected get() = (activity as? TemplateDetailActivity)?.selectedSourceResult ?: (activity as AvatarDIYDetailActivity).selectedSourceResult!!

    fun idle() = home.idle()

    fun tapSave() = tap(binding.tvSave)

    fun <T : Fragment> dialog(tag: String): T = activity.dialog(tag)

    /** Taps save on a free template and watches the unlock video. */
    fun unlockFree() {
        tapSave()
        dialog<Fragment>("VideoUnlockDialog").requireView().findViewById<View>(R.id.video_unlock).performClick()
    }

    /** [unlockFree]: the album it opens. */
    fun saveFree(): Intent {
        unlockFree()
        return album(activity)
    }

    fun close() = home.close()

    companion object {
        /** Opens the editor of the first item that [which] accepts in the moments templates (puzzles tab) or DIY avatars (avatars tab), storage permission [granted]. */
        fun open(diy: Boolean, granted: Boolean = true, before: () -> Unit = {}, which: (SourceListResult) -> Boolean): TemplateEditor {
            StubServerRule.server
            before()
            val home = HomeTab.start()
            if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            home.main.showTabFragment(if (diy) "tab_avatar_main" else "tab_puzzle_main")
            home.idle()
            val tab = home.main.supportFragmentManager.findFragmentByTag(if (diy) "tab_avatar_main" else "tab_puzzle_main")!!
            val page = if (diy) AvatarDIYFragment::class.java else TemplatePicFragment::class.java
            val grid = { tab.childFragmentManager.fragments.single { page.isInstance(it) }.requireView().findViewById<RecyclerView>(R.id.rv) }
            val items = { (grid().adapter as SourceItemAdapter).data }
            StubServerRule.waitUntil { items().isNotEmpty() }
            home.idle()
            val position = items().indexOfFirst(which)
            grid().scrollToPosition(position)
            home.idle()
            grid().findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            val intent = shadowOf(home.main).nextStartedActivity
            check(intent.getStringExtra("fromType") == if (diy) TabMainAvatarFragment.fromType else TabMainPuzzleFragment.fromType)
            val cls = if (diy) AvatarDIYDetailActivity::class.java else TemplateDetailActivity::class.java
            val editor = TemplateEditor(home, Robolectric.buildActivity(cls, intent).setup().get())
            StubServerRule.waitUntil { editor.items.size > 1 }
            editor.idle()
            return editor
        }

        /** The album that [from] opened, once it has. */
        fun album(from: Activity): Intent {
            StubServerRule.waitUntil { shadowOf(from).peekNextStartedActivity()?.component?.className == EasyPhotosActivity::class.java.name }
            return shadowOf(from).nextStartedActivity
        }

        /** A photo of the device, [width]×[height] in one [color]; or, with [color] null, a file that is no picture. */
        fun photo(color: Int?, width: Int = 300, height: Int = 200): Photo {
            val file = File(RuntimeEnvironment.getApplication().cacheDir, "photo_${System.nanoTime()}.png")
            if (color == null) file.writeText("not a picture")
            else file.outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
            return Photo(file.name, Uri.fromFile(file), file.path, 0, width, height, file.length(), 0, "image/png")
        }

        /** Answers the [album] that [from] opened with [photo], runs the crop screen that follows, taps 完成 there and hands its answer back to [from]: the crop's answer. */
        fun pickAndCrop(from: Activity, album: Intent, photo: Photo): Intent? {
            shadowOf(from).receiveResult(album, Activity.RESULT_OK, Intent().putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, arrayListOf(photo)))
            val cropIntent = shadowOf(from).nextStartedActivityForResult
            check(cropIntent.requestCode == UCrop.REQUEST_CROP)
            shadowOf(from).nextStartedActivity
            val crop = Robolectric.buildActivity(UCropActivity::class.java, cropIntent.intent).setup().get()
            if (!crop.isFinishing) (crop.window.decorView as android.view.ViewGroup).findViewWithText("完成").performClick()
            val answer = shadowOf(crop)
            shadowOf(from).receiveResult(cropIntent.intent, answer.resultCode, answer.resultIntent)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            return answer.resultIntent
        }

        /** The colour of the picture's pixel at ([x], [y]). */
        fun pixel(file: File, x: Int, y: Int) = android.graphics.BitmapFactory.decodeFile(file.path).getPixel(x, y)

        val PHOTO_COLOR = Color.rgb(20, 40, 230)
    }
}

private fun android.view.ViewGroup.findViewWithText(text: String): View {
    val found = ArrayList<View>()
    findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
    return found.single()
}
