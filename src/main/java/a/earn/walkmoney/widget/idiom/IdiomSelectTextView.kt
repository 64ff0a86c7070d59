package a.earn.walkmoney.widget.idiom

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet

/**
 * One candidate character of the idiom game.
 */
class IdiomSelectTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    private var defaultText = ""

    fun setDefaultText(text: String) {
        defaultText = text
        setText(text)
    }

    fun getDefaultText(): String = defaultText
}
