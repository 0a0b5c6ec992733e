/*
 * Keeps the search screen's state: hot keywords fetched from PicRepo, and a search history stored
 * as a JSON string in FzPref under one key. The history is read from preferences when the view
 * model is created. Every change to it goes through saveHistory, which writes preferences first
 * and then publishes the list. Requests are collected in one CompositeDisposable, which is cleared
 * in onCleared.
 */
package com.welsatec.fz.ui.search

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.http.api.PicRepo
import io.reactivex.disposables.CompositeDisposable

class SearchViewModel : ViewModel() {

    /**
     * Null until a response with errorCode 0 arrives. A failed request only logs, so any earlier
     * list stays.
     */
    val keywords = MutableLiveData<ArrayList<String>?>()

    /** The words searched before, the latest first; kept across launches. */
    val history = MutableLiveData(loadHistory())

    private val requests = CompositeDisposable()

    /** Asks the server for the hot keywords. */
    fun loadKeywords() {
        requests.add(PicRepo.getHotKeywords().subscribe({
            if (it.errorCode == 0) keywords.value = it.result
        }, {
            Log.d("SearchViewModel", "getHotKeywords: ${it.message}")
        }))
    }

    /** Puts [word] first in the history, once, keeping the latest ten. */
    fun addHistory(word: String) {
        // Copies the list so the one held by the LiveData is not changed in place. For example,
        // [a, b, c] plus "b" becomes [b, a, c].
        val words = ArrayList(history.value!!)
        words.remove(word)
        words.add(0, word)
        saveHistory(ArrayList(words.take(10)))
    }

    fun clearHistory() = saveHistory(arrayListOf())

    private fun saveHistory(words: ArrayList<String>) {
        FzPref.saveValueByKey(HISTORY_KEY, Gson().toJson(words))
        history.value = words
    }

    /**
     * If nothing non-empty is stored, this returns an empty list, so history.value is never null.
     */
    private fun loadHistory(): ArrayList<String> =
        FzPref.getValueByKey(HISTORY_KEY).takeIf { it.isNotEmpty() }
            ?.let { Gson().fromJson<ArrayList<String>>(it, object : TypeToken<ArrayList<String>>() {}.type) }
            ?: arrayListOf()

    override fun onCleared() {
        requests.clear()
    }

    companion object {
        private const val HISTORY_KEY = "searchHistory"
    }
}
