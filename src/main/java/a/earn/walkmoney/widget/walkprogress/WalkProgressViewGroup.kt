/*
 * Inflates a layout holding one WalkProgressView and six CoinView slots, then forwards play
 * control and click handling to them. Every constructor runs initView, which fills coinViews by id
 * and stamps each slot with its array index as its position. Because of that, the index passed to
 * the show, dismiss and click methods selects the same slot whose position is reported back. The
 * notShowPosition property returns the positions of hidden slots in shuffled order.
 */
package a.earn.walkmoney.widget.walkprogress

import a.earn.network.utils.LogUtil
import a.earn.walkmoney.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

class WalkProgressViewGroup : RelativeLayout {

    val TAG: String = "WalkProgressViewGroup"

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        initView()
    }

    private lateinit var walkProgress: WalkProgressView

    /**
     * Holds six slots matching coin1 to coin6 in the layout; an index outside 0 to 5 in the public
     * methods throws ArrayIndexOutOfBoundsException.
     */
    private val coinViews = Array<CoinView?>(6) { _ -> null }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_walk_progress, this)
        walkProgress = findViewById(R.id.walk_progress)
        coinViews[0] = findViewById(R.id.coin1)
        coinViews[1] = findViewById(R.id.coin2)
        coinViews[2] = findViewById(R.id.coin3)
        coinViews[3] = findViewById(R.id.coin4)
        coinViews[4] = findViewById(R.id.coin5)
        coinViews[5] = findViewById(R.id.coin6)
        // Position equals the array index, so a value from notShowPosition can be passed back as
        // the index to showQiPaoCoin.
        for (i in coinViews.indices) {
            coinViews[i]?.position = i
        }
        walkProgress.positionChangeListener = object : PositionChangeListener {
            override fun position(curPosition: Float, totalPosition: Float, stepValue: Float, playRun: Boolean) {
            }
        }
    }

    fun starPlay() {
        walkProgress.startPlay()
    }

    fun stopPlay() {
        walkProgress.stopPlay()
    }

    fun setWalkProgressClick(listener: OnClickListener) {
        walkProgress.setOnClickListener(listener)
    }

    fun showQiPaoCoin(index: Int, text: String, id: String,showRedBags:Boolean=false) {
        coinViews[index]?.show(text, id,showRedBags)
    }

    fun setQiPaoClickListener(index: Int, coinClickListener: CoinClickListener) {
        // The slot's fields are read when the click happens, so a later show call changes what is
        // reported.
        coinViews[index]?.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                LogUtil.e(TAG, "click position is $index")
                coinClickListener.coinClickListener(
                    coinViews[index]!!.position,
                    coinViews[index]!!.coinId,
                    coinViews[index]!!.text != "?"
                )
            }
        })
    }

    /**
     * Unlike showQiPaoCoin, showRedBags defaults to true here.
     */
    fun dismissCoin(index: Int, showRedBags: Boolean = true, animationEnd: () -> Unit) {
        coinViews[index]?.dismiss(showRedBags, animationEnd)
    }

    /**
     * The list is rebuilt and reshuffled on each read; for example, with slots 1 and 4 hidden it
     * returns [1, 4] or [4, 1].
     */
    val notShowPosition: ArrayList<Int> get() {
        val positionList = ArrayList<Int>()
        for (i in coinViews.indices) {
            if (!coinViews[i]?.isShow!!) {
                positionList.add(coinViews[i]!!.position)
            }
        }
        positionList.shuffle()
        return positionList
    }

    fun getCoinSize(): Int {
        return coinViews.size
    }

}
