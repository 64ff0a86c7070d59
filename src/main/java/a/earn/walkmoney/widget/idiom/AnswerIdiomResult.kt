package a.earn.walkmoney.widget.idiom

import a.earn.walkmoney.bean.IdiomItemBean

/**
 * Told by IdiomView once a candidate is put into the blank: right when it is the idiom's answer.
 */
interface AnswerIdiomResult {
    fun callResult(idiomItemBean: IdiomItemBean?, right: Boolean)
}
