/*
 * Styles the regex matches in a text. createSpannable copies the text into a
 * SpannableStringBuilder, walks the matches up to a limit, and applyStylesToSpannable attaches
 * every given style to each matched range. The input itself is not modified.
 */
package a.earn.walkmoney.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Spannable工具类
 *
 */

public class SpanUtils {

    //私有构造函数，防止被外部实例化
    private SpanUtils() {
    }

    public static CharSequence createSpannable(CharSequence chars,
                                               Pattern pattern, CharacterStyle... spans) {
        // The -1 passed here is raised to 1 by the other overload, so this variant styles only the
        // first match.
        return createSpannable(chars, -1, pattern, spans);
    }

    /**
     * 设置span的Spannable对象
     *
     * @param chars   原始字符串
     * @param howMany 被设置span的最大数量，至少为1
     * @param pattern 正则匹配
     * @param spans   span对象
     */
    public static CharSequence createSpannable(CharSequence chars, int howMany, Pattern pattern,
                                               CharacterStyle... spans) {
        // A match with 0 occurrences would have no effect
        howMany = Math.max(1, howMany);
        // Ensures the original text remains unmodified
        SpannableStringBuilder sBuilder = new SpannableStringBuilder(chars);
        // Matching runs on the original chars; positions still line up with the builder, because
        // adding spans does not change the text.
        Matcher matcher = pattern.matcher(chars);
        // find() runs before the count check, and each styled match uses up one of howMany; when
        // the pattern stops matching, the loop ends early.
        while (matcher.find() && howMany > 0) {
            applyStylesToSpannable(sBuilder, matcher
                    .start(), matcher.end(), spans);
            howMany--;
        }
        return sBuilder;
    }

    private static SpannableStringBuilder applyStylesToSpannable(
            SpannableStringBuilder sBuilder, int start, int end,
            CharacterStyle... spans) {
        for (CharacterStyle style : spans) {
            // CharacterStyle.wrap makes a separate span object per range. A single span object
            // attached twice to a Spannable only moves, so reusing style would leave just the last
            // match styled. INCLUSIVE_INCLUSIVE extends the style to text inserted at either edge.
            sBuilder.setSpan(CharacterStyle.wrap(style), start, end,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return sBuilder;
    }
}
