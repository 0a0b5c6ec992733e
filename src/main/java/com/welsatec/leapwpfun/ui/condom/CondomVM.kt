package com.welsatec.leapwpfun.ui.condom

import android.util.Log
import androidx.lifecycle.ViewModel
import com.welsatec.leapwpfun.http.api.PicRepo
import com.welsatec.leapwpfun.http.bean.SourceListResult
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The wallpaper sets (wallType 14) that [CondomListFragment] lists, most used first, [PAGE_SIZE] a
 * page from the server. The first page is asked for as soon as the model is made.
 */
class CondomVM : ViewModel() {

    /** How a refresh or a load-more ended: whether its page came, and whether it was the last page. */
    class Finish(private val success: Boolean, private val noMoreData: Boolean) {
        fun success() = success
        fun noMoreData() = noMoreData
    }

    /** null until the first page comes. */
    private val list = MutableStateFlow<List<SourceListResult>?>(null)
    private val refreshFinish = MutableStateFlow(Finish(true, false))
    private val loadMoreFinish = MutableStateFlow(Finish(true, false))

    /** The page that the next load-more asks for. */
    private var page = 1
    private var request: Disposable? = null

    init {
        refresh()
    }

    fun listFlow(): StateFlow<List<SourceListResult>?> = list

    fun refreshFinishFlow(): StateFlow<Finish> = refreshFinish

    fun loadMoreFinishFlow(): StateFlow<Finish> = loadMoreFinish

    /** Loads the first page again, in place of all the rows. */
    fun refresh() = load(1, refreshFinish)

    /** Adds the next page to the rows. */
    fun loadMore() = load(page, loadMoreFinish)

    private fun load(pageNum: Int, finish: MutableStateFlow<Finish>) {
        // A page still on its way is dropped, so that it is not added to the list of a newer load.
        request?.dispose()
        request = PicRepo.getHotList(14, pageNum, PAGE_SIZE).subscribe({
            val sets = it.result
            if (it.errorCode != 0 || sets == null) {
                finish.value = Finish(false, false)
                return@subscribe
            }
            list.value = if (pageNum == 1) sets else list.value.orEmpty() + sets
            page = pageNum + 1
            finish.value = Finish(true, page > it.totalPages || sets.size < PAGE_SIZE)
        }, {
            Log.d("CondomVM", "getHotList: ${it.message}")
            finish.value = Finish(false, false)
        })
    }

    override fun onCleared() {
        request?.dispose()
    }

    companion object {
        private const val PAGE_SIZE = 16
    }
}
