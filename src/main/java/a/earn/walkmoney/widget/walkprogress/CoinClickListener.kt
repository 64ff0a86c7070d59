/*
 * Single callback that gets a tapped coin's index, id and flag.
 */
package a.earn.walkmoney.widget.walkprogress

/**
 * A tap on a bubble coin: its position, its lottery id and whether it shows a value.
 */
interface CoinClickListener {
    fun coinClickListener(i: Int, id: String, isRedPackage: Boolean)
}
