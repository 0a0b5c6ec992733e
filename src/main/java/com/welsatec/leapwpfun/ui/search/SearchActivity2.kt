/*
 * Builds the search screen and routes every search through search(). The search box, its clear
 * button, the IME search action and the search button all feed search(). Two flow-laid word lists
 * are filled from the view model's history and hot keywords, and a three-column grid holds the hot
 * wallpapers. A search trims the word, records it in the history, shows the results container and
 * hands the word to the output fragment, which is found by its "searchOutput" tag. That fragment
 * is added in onCreate on a fresh start, so the "keyword" extra is searched only in onPostCreate.
 */
package com.welsatec.leapwpfun.ui.search

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.binding.ActivitySearchBinding
import com.welsatec.fz.R
import com.welsatec.fz.databinding.ItemSearchListBinding
import com.welsatec.fz.ui.base.BaseActivity
import com.welsatec.fz.ui.search.SearchViewModel
import com.welsatec.leapwpfun.http.api.PicRepo
import com.welsatec.leapwpfun.http.bean.CategoryData
import com.welsatec.leapwpfun.ui.main.SourceItemAdapter
import com.welsatec.leapwpfun.ui.main.bz.PicDetailActivity
import com.welsatec.leapwpfun.widget.FlowLayoutManager
import yuluyao.frog.Divider

/**
 * The search screen: the search box, the history, the hot keywords and hot wallpapers; a search
 * shows its results in [SearchOutputFragment]. A "keyword" extra (a tag of a detail) is searched
 * at once.
 */
class SearchActivity2 : BaseActivity() {

    override val binding by lazy { ActivitySearchBinding.inflate(LayoutInflater.from(this)) }

    private val viewModel by lazy { ViewModelProvider(this).get(SearchViewModel::class.java) }

    /**
     * Set only after a word passes the empty check in search, so it never holds blank or untrimmed
     * text.
     */
    private var searchWord: String? = null

    /**
     * Looked up again on every access and cast with as, so any use before the fragment tagged
     * "searchOutput" is attached throws.
     */
    private val output get() = supportFragmentManager.findFragmentByTag("searchOutput") as SearchOutputFragment

    /** The word of the results shown, null before the first search. */
    fun getSearchWord(): String? = searchWord

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.backLayout.setOnClickListener { finish() }
        binding.clearImage.setOnClickListener { binding.searchEdit.setText("") }
        // The clear icon follows the text: it hides when the box is emptied, whether by typing or
        // by the clear button.
        binding.searchEdit.doAfterTextChanged {
            binding.clearImage.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        // Returning true only for the search action consumes that event; every other action falls
        // through to the default handling.
        binding.searchEdit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search(binding.searchEdit.text.toString())
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        binding.searchButton.setOnClickListener { search(binding.searchEdit.text.toString()) }
        binding.historyClearButton.setOnClickListener { viewModel.clearHistory() }

        // 10 dp in pixels, passed as both spacing arguments of each flow layout; with density 3
        // this is 30 px.
        val space = (10 * resources.displayMetrics.density).toInt()
        val historyAdapter = WordAdapter()
        binding.historyRecycler.layoutManager = FlowLayoutManager(RecyclerView.VERTICAL, space, space)
        binding.historyRecycler.adapter = historyAdapter
        // The header and the list are shown and hidden together, so an empty history leaves no
        // bare header.
        viewModel.history.observe(this) {
            historyAdapter.setWords(it)
            val shown = if (it.isEmpty()) View.GONE else View.VISIBLE
            binding.historyHeaderLayout.visibility = shown
            binding.historyRecycler.visibility = shown
        }
        val hotAdapter = WordAdapter()
        binding.hotSearchRecycler.layoutManager = FlowLayoutManager(RecyclerView.VERTICAL, space, space)
        binding.hotSearchRecycler.adapter = hotAdapter
        // A null keyword list is shown as an empty list.
        viewModel.keywords.observe(this) { hotAdapter.setWords(it ?: arrayListOf()) }
        viewModel.loadKeywords()

        val hotWpAdapter = SourceItemAdapter()
        binding.hotWpRecycler.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        binding.hotWpRecycler.addItemDecoration(Divider(8f))
        binding.hotWpRecycler.adapter = hotWpAdapter
        // The detail gets the tapped item plus a CategoryData built from that item's own cateId,
        // wallType and category.
        hotWpAdapter.setOnItemClick {
            startActivity(
                Intent(this, PicDetailActivity::class.java)
                    .putExtra("result", it)
                    .putExtra("category", CategoryData(it.cateId, it.wallType, it.category))
            )
        }
        // Items are appended only when errorCode is 0 and result is non-null; a failed request is
        // only logged, so the grid stays empty.
        addRequest(PicRepo.getHotList(1, 1, 6).subscribe({
            if (it.errorCode == 0 && it.result != null) {
                hotWpAdapter.data.addAll(it.result!!)
                hotWpAdapter.notifyDataSetChanged()
            }
        }, {
            Log.d("SearchActivity2", "getHotList: ${it.message}")
        }))

        // After recreation the fragment manager restores the tagged fragment itself, so adding it
        // again would stack a duplicate. commitNow attaches it synchronously, so output resolves
        // right away.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_search_output, SearchOutputFragment(), "searchOutput").commitNow()
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The results fragment has its view from onStart on, so the tag's keyword is searched here.
        intent.getStringExtra("keyword")?.let {
            binding.searchEdit.setText(it)
            search(it)
        }
    }

    /** Searches [input] from its first page, and keeps it in the history; an empty input only asks for a word. */
    private fun search(input: String) {
        val word = input.trim()
        // Trimming first means input such as "   " counts as empty and only shows the toast.
        if (word.isEmpty()) {
            toast("请输入搜索内容")
            return
        }
        searchWord = word
        viewModel.addHistory(word)
        // The results container is looked up by id and made visible on each search; the shown code
        // never hides it again.
        findViewById<View>(R.id.fl_search_output).visibility = View.VISIBLE
        output.ensureNativeAdCached()
        output.searchPic(true, word)
    }

    /** The words of the history or of the hot keywords; a tap searches the word. */
    private inner class WordAdapter : RecyclerView.Adapter<WordAdapter.Holder>() {
        private val words = ArrayList<String>()

        inner class Holder(val binding: ItemSearchListBinding) : RecyclerView.ViewHolder(binding.root)

        /**
         * Copies the given list into the adapter's own list and redraws every row.
         */
        fun setWords(list: List<String>) {
            words.clear()
            words.addAll(list)
            notifyDataSetChanged()
        }

        override fun getItemCount() = words.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemSearchListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val word = words[position]
            holder.binding.tvContent.text = word
            holder.itemView.setOnClickListener {
                // binding here is the activity's binding, not the holder's. The tapped word is
                // written into the box before searching, as if it had been typed.
                binding.searchEdit.setText(word)
                search(word)
            }
        }
    }
}
