/*
 * With weights 1, 2, 3, 4, 0 the running sums are 1, 3, 6, 10, 10: a draw of 4.5 lands in 3 until
 * 6 and wins three symbols, while five symbols can never be drawn.
 */
package a.earn.walkmoney.bean

/**
 * Scratch-card weights of one to five winning symbols. winProbabilityN() is the running sum up to
 * N, so a draw in 0 until total falls in the range of the symbol count it wins.
 */
data class ProbabilityBean(val win1: Float, val win2: Float, val win3: Float, val win4: Float, val win5: Float) {
    val total: Float
        get() = winProbability5()

    fun winProbability1() = win1

    fun winProbability2() = winProbability1() + win2

    fun winProbability3() = winProbability2() + win3

    fun winProbability4() = winProbability3() + win4

    fun winProbability5() = winProbability4() + win5
}
