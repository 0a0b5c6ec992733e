/*
 * Loads two category lists on creation, type 1 for pictures and type 2 for videos, and keeps each
 * in a state flow. Each list is also saved as JSON in FzPref. When a list is non-empty, the first
 * page of sources for its first category is fetched. That page is wrapped in a SourceListResult,
 * flagged as video or not, and published to the matching flow. The getters return the mutable
 * flows themselves, so the UI collects from them and can also write to them.
 */
package com.welsatec.fz.ui.main

import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.http.api.PicRepo
import com.welsatec.leapwpfun.http.bean.CategoryBean
import com.welsatec.leapwpfun.http.bean.CategoryData
import com.welsatec.fz.http.bean.SourceListBean
import com.welsatec.leapwpfun.http.bean.SourceListResult
import kotlinx.coroutines.flow.MutableStateFlow

class MainViewModel : ViewModel() {
    /**
     * Replaced as a whole, never appended to, and only when a type-1 response has a non-empty
     * result.
     */
    private val categories = MutableStateFlow(ArrayList<CategoryData>())
    /**
     * Stays null until the first picture source page arrives, so collectors must handle null.
     */
    private val sourceList = MutableStateFlow<SourceListResult?>(null)

    private val videoCategories = MutableStateFlow(ArrayList<CategoryData>())
    private val videoSourceList = MutableStateFlow<SourceListResult?>(null)

    /**
     * Both requests start when the view model is built, and their responses may arrive in either
     * order because each chain writes only its own flows.
     */
    init {
        PicRepo.getNewCategories(1).subscribe(
            { handleCategories(it) },
            { onCategoriesError(it) }
        )
        PicRepo.getNewCategories(2).subscribe(
            { handleVideoCategories(it) },
            { onVideoCategoriesError(it) }
        )
    }

    private fun handleVideoCategories(bean: CategoryBean?) {
        // A null bean or null result changes nothing, so the flows and the saved pref keep their
        // old values.
        bean?.result?.let {
            if (it.size > 0) {
                videoCategories.value = it
                // Only the first category is loaded, with the fixed arguments 1, 10, 1; with three
                // categories, only it[0] triggers a source request.
                val id = it[0].id

                if (id != null) {
                    PicRepo.getSourceList(
                        id, it[0].wallType,
                        1, 10, 1
                    ).subscribe({ sourceBen ->
                        handleVideoSourceList(sourceBen)
                    }, { error ->
                        onVideoSourceListError(error)
                    })
                }

            }

            // Runs even for an empty list, so an empty response overwrites previously saved video
            // categories with an empty JSON array.
            Gson().toJson(it).let { alStr ->
                FzPref.videoCategories = alStr
            }
        }


    }

    /**
     * Same flow as handleVideoCategories, but it writes the picture flows and FzPref.categories.
     */
    private fun handleCategories(bean: CategoryBean?) {
        bean?.result?.let {
            if (it.size > 0) {
                categories.value = it
                val id = it[0].id
                if (id != null) {
                    PicRepo.getSourceList(
                        id, it[0].wallType,
                        1, 10, 1
                    ).subscribe({ sourceBen ->
                        handleSourceList(sourceBen)
                    }, { error ->
                        onSourceListError(error)
                    })
                }

            }

            Gson().toJson(it).let { alStr ->
                FzPref.categories = alStr
            }
        }


    }

    // Wraps the fetched list in a single result entry
    private fun handleVideoSourceList(bean: SourceListBean?) {
        bean?.let {
            // isVideoWall = true marks the result as coming from the type-2 chain, and a null
            // result leaves the previous value in place.
            it.result?.let { result ->
                val res = SourceListResult(isVideoWall = true, list = result)
                videoSourceList.value = res
            }
        }
    }



    private fun handleSourceList(bean: SourceListBean?) {
        // isVideoWall = false because this result comes from the type-1 chain.
        bean?.let {
            it.result?.let { result ->
                val res = SourceListResult(isVideoWall = false, list = result)
                sourceList.value = res
            }
        }

    }

    /**
     * These getters expose the MutableStateFlow instances rather than read-only views.
     */
    fun getVideoCategories() = videoCategories

    fun getVideoSourceList() = videoSourceList

    fun getCategories() = categories

    fun getSourceList() = sourceList

    private fun onCategoriesError(it: Throwable) {

    }

    private fun onVideoCategoriesError(it: Throwable) {

    }

    private fun onSourceListError(it: Throwable?) {

    }

    private fun onVideoSourceListError(it: Throwable?) {

    }

}
