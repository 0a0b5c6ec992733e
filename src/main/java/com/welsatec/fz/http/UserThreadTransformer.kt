/*
 * Moves the work to the IO scheduler, switches to the main thread, then applies UserFilter, so its
 * login callbacks also run on the main thread.
 */
package com.welsatec.fz.http

import com.welsatec.fz.http.bean.BaseBean
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class UserThreadTransformer<T : BaseBean> : ObservableTransformer<T, T> {
    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        return upstream.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter(UserFilter.filter)
    }
}
