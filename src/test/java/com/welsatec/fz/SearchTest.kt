/*
 * Tests the search screen against the stub server, using the count of logged POST
 * /wallpaper/search requests to know when a search has been answered. open() builds
 * SearchActivity2 from a started Intent and registers its controller in screens. The
 * SearchActivity2 extensions read the result grid, type and search, scroll, and tap cells, and
 * they idle after each action so the views show the answer. Waits compare the request count before
 * and after an action. The @After hook destroys the screens newest first, then closes whichever of
 * the home, picture detail and live detail handles a test opened.
 */
package com.welsatec.fz

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qq.e.ads.nativ.NativeExpressADView
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.http.bean.SourceListResult
import com.welsatec.leapwpfun.ui.condom.CondomContentActivity
import com.welsatec.leapwpfun.ui.main.DynamicDetailActivity
import com.welsatec.leapwpfun.ui.main.SourceItemAdapter
import com.welsatec.leapwpfun.ui.main.bz.PicDetailActivity
import com.welsatec.leapwpfun.ui.search.SearchActivity2
import com.welsatec.leapwpfun.ui.search.SearchOutputFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The search screen: opened from the home box and from the tags of the details, its results, paging, history and what a result opens. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {

    /**
     * Nullable rather than lateinit because a test opens only the handles it needs, and close()
     * skips the null ones.
     */
    private var home: HomeTab? = null
    private var detail: PicDetail? = null
    private var liveDetail: DynamicDetail? = null
    /**
     * Controllers of the activities a test builds, kept in opening order so close() can destroy
     * them newest first.
     */
    private val screens = ArrayList<ActivityController<*>>()

    @After
    fun close() {
        // Screens that a test has already destroyed itself are skipped.
        screens.reversed().forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        detail?.close()
        liveDetail?.close()
        home?.close()
    }

    private val server get() = StubServerRule.server

    /**
     * Counts every logged request equal to the search call, so the difference between two readings
     * gives the searches made in between.
     */
    private fun searches() = server.requests().count { it == "POST /wallpaper/search" }

    /** The search screen as the home tab's search box opens it, the app started as a guest. */
    private fun openFromHome(): SearchActivity2 {
        home = HomeTab.start()
        home!!.view(R.id.tvSearch).performClick()
        return open(shadowOf(home!!.main).nextStartedActivity)
    }

    private fun open(intent: Intent): SearchActivity2 {
        assertEquals(SearchActivity2::class.java.name, intent.component?.className)
        val searched = searches()
        val controller = Robolectric.buildActivity(SearchActivity2::class.java, intent).setup()
        screens.add(controller)
        // Only an Intent with a keyword extra is waited on, since only then is a search expected
        // on opening.
        if (intent.hasExtra("keyword")) StubServerRule.waitUntil { searches() > searched }
        idle()
        return controller.get()
    }

    private val SearchActivity2.grid: RecyclerView
        get() = (supportFragmentManager.findFragmentByTag("searchOutput") as SearchOutputFragment).requireView().findViewById(R.id.rvSearch)

    /** The results shown, the ad cell left out. */
    private fun SearchActivity2.results(): List<SourceListResult> = (grid.adapter as SourceItemAdapter).data.filter { !it.isAdInSearch }

    private fun SearchActivity2.resultsShown() = findViewById<View>(R.id.fl_search_output).visibility == View.VISIBLE

    /** Runs [action] and waits for the answer to the search it makes. */
    private fun searching(action: () -> Unit) {
        val searched = searches()
        action()
        StubServerRule.waitUntil { searches() > searched }
        idle()
    }

    /** Types [word] in the box and taps 搜索, then waits for the answer. */
    private fun SearchActivity2.search(word: String) = searching {
        binding.searchEdit.setText(word)
        binding.searchButton.performClick()
    }

    /** Scrolls the results to their end: no more is searched. */
    private fun SearchActivity2.assertLoadsNoMore() {
        val searched = searches()
        // The 100 000 pixel scroll goes far past the end of the lists loaded here, which is where
        // further loading would be requested.
        grid.scrollBy(0, 100_000)
        idle()
        assertEquals(searched, searches())
    }

    private fun SearchActivity2.words(recycler: RecyclerView) =
        (0 until recycler.adapter!!.itemCount).map { (recycler.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_content)).text.toString() }

    /** Taps the result [item], scrolled into view: the screen it starts. */
    private fun SearchActivity2.tap(item: SourceListResult, id: Int? = null): Intent {
        // The position is taken in the full data, ad cell included, because that is the adapter's
        // numbering.
        val position = (grid.adapter as SourceItemAdapter).data.indexOf(item)
        grid.scrollToPosition(position)
        idle()
        val cell = grid.findViewHolderForAdapterPosition(position)!!.itemView
        (if (id == null) cell else cell.findViewById(id)).performClick()
        idle()
        // Returns the Intent however the cell started its screen, checking the for-result start
        // first and the plain start after it.
        return shadowOf(this).nextStartedActivityForResult?.intent ?: shadowOf(this).nextStartedActivity
    }

    private fun assertMatch(word: String, results: List<SourceListResult>) {
        assertTrue(results.isNotEmpty())
        // Each result must contain word in its title or, failing that, in its keywords.
        results.forEach { assertTrue(it.title!!.contains(word) || it.keywords!!.contains(word)) }
    }

    @Test
    fun homeBoxSearchesTwoKeywordsOneAfterTheOther() {
        val search = openFromHome()
        assertTrue(!search.resultsShown())
        search.search("樱花")
        assertTrue(search.resultsShown())
        assertEquals("樱花", search.getSearchWord())
        assertMatch("樱花", search.results())
        assertEquals(6, search.results().size)
        search.search("日落")
        assertMatch("日落", search.results())
        assertEquals(4, search.results().size)
    }

    @Test
    fun aTagOfThePictureDetailSearchesItsKeyword() {
        detail = PicDetail.open { !it.keywords.isNullOrEmpty() }
        val page = detail!!.page(0)
        val tags = page.findViewById<RecyclerView>(R.id.rvTag)
        val tag = tags.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv)
        val word = tag.text.toString()
        // The first tag shown equals the first entry of the tapped item's comma-separated
        // keywords.
        assertEquals(detail!!.tapped.keywords!!.split(",")[0], word)
        tag.performClick()
        val search = open(shadowOf(detail!!.activity).nextStartedActivity)
        assertEquals(word, search.binding.searchEdit.text.toString())
        assertMatch(word, search.results())
        // The tapped picture is itself among the results for its own tag.
        assertTrue(search.results().any { it.id == detail!!.tapped.id })
    }

    @Test
    fun aTagOfTheLiveDetailSearchesItsKeyword() {
        liveDetail = DynamicDetail.open { it.useAccess == 1 && !it.keywords.isNullOrEmpty() }
        val page = liveDetail!!.page(0)
        val tag = page.findViewById<RecyclerView>(R.id.rvTag).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tv)
        val word = tag.text.toString()
        tag.performClick()
        val search = open(shadowOf(liveDetail!!.activity).nextStartedActivity)
        assertEquals(word, search.getSearchWord())
        assertMatch(word, search.results())
        assertTrue(search.results().any { it.id == liveDetail!!.tapped.id })
    }

    @Test
    fun theSearchAdIsTheThirdCell() {
        val search = openFromHome()
        search.search("樱花")
        // One second of main looper time passes after the first search; the ad is then checked in
        // the list of the second search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        idle()
        // once the slot's ads are loaded, a search puts one third
        search.search("日落")
        val items = (search.grid.adapter as SourceItemAdapter).data
        // Index 2 of the raw data, ad included, holds the ad, and it is the only one.
        assertTrue(items[2].isAdInSearch)
        assertEquals(1, items.count { it.isAdInSearch })
        val cell = search.grid.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<ViewGroup>(R.id.ad_container)
        assertTrue(cell.getChildAt(0) is NativeExpressADView)
    }

    @Test
    fun aKeywordWithNoResultsShowsAnEmptyListThatLoadsNoMore() {
        val search = openFromHome()
        search.search("没有这个词")
        assertTrue(search.resultsShown())
        assertEquals(0, (search.grid.adapter as SourceItemAdapter).data.size)
        // An empty answer still shows the results area, and scrolling it starts no further search.
        search.assertLoadsNoMore()
    }

    @Test
    fun anEmptyKeywordAsksForAWordAndSearchesNothing() {
        val search = openFromHome()
        val searched = searches()
        // Three spaces count as empty: a toast asks for a word, no request is made, and neither
        // results nor history appear.
        search.binding.searchEdit.setText("   ")
        search.binding.searchButton.performClick()
        assertEquals("请输入搜索内容", toast())
        idle()
        assertEquals(searched, searches())
        assertNull(search.getSearchWord())
        assertTrue(!search.resultsShown())
        assertEquals(View.GONE, search.binding.historyRecycler.visibility)
    }

    @Test
    fun resultsPageThroughToTheLastPage() {
        val search = openFromHome()
        search.search("热门")
        // The first page holds 16. Each loop scroll waits for one more answered search, and six
        // pages in all bring the list to 94.
        assertEquals(16, search.results().size)
        var pages = 1
        while (search.results().size < 94) {
            searching { search.grid.scrollBy(0, 100_000) }
            pages++
        }
        assertEquals(6, pages)
        // Taken together, the pages carry 94 distinct ids.
        assertEquals(94, search.results().map { it.id }.distinct().size)
        assertMatch("热门", search.results())
        search.assertLoadsNoMore()  // the last page reached, the end of the list asks for no more
    }

    @Test
    fun aPictureAndALiveResultOpenTheirDetails() {
        val search = openFromHome()
        search.search("樱花")
        val picture = search.results().first { it.wallType == 1 }
        val pictureIntent = search.tap(picture)
        assertEquals(PicDetailActivity::class.java.name, pictureIntent.component?.className)
        val pictureDetail = Robolectric.buildActivity(PicDetailActivity::class.java, pictureIntent).setup()
        screens.add(pictureDetail)
        StubServerRule.waitUntil { pictureDetail.get().picDetailAdapter?.data?.isNotEmpty() == true }
        // The detail opens on the tapped result: the item at currItemPosition has its id.
        assertEquals(picture.id, pictureDetail.get().picDetailAdapter!!.data[pictureDetail.get().currItemPosition].id)

        val live = search.results().first { it.wallType == 2 }
        val liveIntent = search.tap(live)
        assertEquals(DynamicDetailActivity::class.java.name, liveIntent.component?.className)
        FzPref.dtIsShowGuide = true
        val liveDetail = Robolectric.buildActivity(DynamicDetailActivity::class.java, liveIntent).setup()
        screens.add(liveDetail)
        StubServerRule.waitUntil { liveDetail.get().videoAdapter?.data?.isNotEmpty() == true }
        assertEquals(live.id, liveDetail.get().videoAdapter!!.data[liveDetail.get().currItemPosition].id)
    }

    @Test
    fun aResultIsMadeAFavourite() {
        val search = openFromHome()
        search.search("日落")
        val item = search.results()[0]
        assertTrue(!item.isCollect)
        // The collect button inside the cell is tapped rather than the cell itself, and the
        // returned Intent is ignored.
        search.tap(item, R.id.btnCollect)
        StubServerRule.waitUntil { toast() == "收藏成功" }
        // The server keeps favourites per token, so the check uses the token the app holds in
        // FzPref.
        assertTrue(server.favourites(FzPref.token).contains(item.id))
        // searched again, the result carries the mark
        search.search("日落")
        assertTrue(search.results().first { it.id == item.id }.isCollect)
    }

    @Test
    fun historyIsKeptAcrossVisitsAndCleared() {
        val search = openFromHome()
        search.search("樱花")
        search.search("日落")
        search.search("樱花")
        // The first screen is removed from screens and destroyed, so the history shown next must
        // come from what that visit stored, and index 0 now names the next screen.
        screens.removeAt(0).let { it.pause().stop().destroy() }

        val again = open(Intent(search, SearchActivity2::class.java))
        assertEquals(View.VISIBLE, again.binding.historyHeaderLayout.visibility)
        // The searches 樱花, 日落, 樱花 give two entries: the repeated word appears once and first, so
        // the newest search leads and duplicates are merged.
        assertEquals(listOf("樱花", "日落"), again.words(again.binding.historyRecycler))
        // a word of the history searches it
        searching { again.binding.historyRecycler.findViewHolderForAdapterPosition(1)!!.itemView.performClick() }
        assertEquals("日落", again.getSearchWord())
        assertMatch("日落", again.results())

        // Clearing hides the history header at once, and a third visit finds the history empty and
        // gone.
        again.binding.historyClearButton.performClick()
        idle()
        assertEquals(View.GONE, again.binding.historyHeaderLayout.visibility)
        screens.removeAt(0).let { it.pause().stop().destroy() }
        val third = open(Intent(search, SearchActivity2::class.java))
        assertEquals(0, third.binding.historyRecycler.adapter!!.itemCount)
        assertEquals(View.GONE, third.binding.historyRecycler.visibility)
    }

    @Test
    fun hotKeywordsAndWallpapersComeFromTheCatalogue() {
        val search = openFromHome()
        // Both hot lists load after the screen opens, so the test waits until both hold items
        // before reading them.
        StubServerRule.waitUntil { search.binding.hotSearchRecycler.adapter!!.itemCount > 0 && search.binding.hotWpRecycler.adapter!!.itemCount > 0 }
        idle()
        val hot = search.words(search.binding.hotSearchRecycler)
        assertEquals(10, hot.size)
        assertEquals("热门", hot[0])  // the tag of the most used items
        val wallpapers = (search.binding.hotWpRecycler.adapter as SourceItemAdapter).data
        assertTrue(wallpapers.all { it.wallType == 1 })
        // The hot wallpapers are pictures only, ordered by falling useNum.
        assertEquals(wallpapers.sortedByDescending { it.useNum }, wallpapers)
        // a hot keyword searches it
        searching { search.binding.hotSearchRecycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick() }
        // Tapping the first hot word searches it, which gives the same 16-item first page as
        // typing the word.
        assertEquals(16, search.results().size)
        assertMatch("热门", search.results())
    }

    @Test
    fun aSetResultOpensTheSetWithItsPictures() {
        val search = openFromHome()
        search.search("套装")
        val set = search.results().first { it.id == "st1401002" }  // three pictures in the catalogue
        val intent = search.tap(set)
        assertEquals(CondomContentActivity::class.java.name, intent.component?.className)
        assertEquals(set.id, intent.getStringExtra("id"))
        val content = Robolectric.buildActivity(CondomContentActivity::class.java, intent).setup()
        screens.add(content)
        idle()
        // The set screen shows the result's title and one cell per picture.
        assertEquals(set.title, content.get().binding.tvTitle.text.toString())
        assertEquals(3, content.get().binding.rv.adapter!!.itemCount)
        assertEquals("套装内容（3张）", content.get().binding.tvCondomTitleCount.text.toString())
    }
}
