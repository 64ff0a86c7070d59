/*
 * Contract a view implements so presenters can show and end progress and reach its RxJava
 * disposables, context and ViewHelper.
 */
package a.earn.walkmoney.mvp

import io.reactivex.disposables.CompositeDisposable

import android.content.Context

import org.freeman.coffee.view.helper.ViewHelper

interface BaseView {
    fun starProgress()
    fun endProgress(success: Boolean = true)
    fun getCompositeDisposable(): CompositeDisposable?
    fun getActivityContext(): Context?
    fun getViewHelper(): ViewHelper?
}
