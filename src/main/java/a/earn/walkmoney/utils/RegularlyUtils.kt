/*
 * A chainable form validator: each check returns the same instance, so calls can be strung
 * together and the caller reads isPass at the end. isPass starts true, and every check does its
 * work only while isPass is still true. The first failing check sets isPass to false and shows a
 * toast through the application context, which turns every later check in the chain into a no-op,
 * so the user sees one message. No method sets isPass back to true after a failure, so each
 * validation pass needs a new instance. Text read from views is first trimmed of leading and
 * trailing characters up to and including space.
 */
package a.earn.walkmoney.utils

import a.earn.walkmoney.WalkMoneyApplication
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import org.freeman.coffee.utils.ToastUtils
import java.util.regex.Pattern

/**
 * 校验类
 *
 */
class RegularlyUtils {
    /**
     * Exactly 11 digits, starting with 1 and then a digit from 3 to 9. For example, "13800000000"
     * matches and "12800000000" does not.
     */
    private val patternPhone = Pattern.compile("^[1][3-9][0-9]{9}$")
    /**
     * One or more ASCII digits and nothing else; isText uses it.
     */
    private val patternNum = Pattern.compile("^[0-9]+$") //纯数字
    /**
     * 是否通过校验
     */
    var isPass = true
        private set

    /**
     * 判断是否是手机号码
     *
     * @param phone1
     */
    fun isMobile(phone1: String, errorMsg: String = "请填写手机号码"): RegularlyUtils {
        // Empty input shows errorMsg. Otherwise the input must be exactly 11 characters long and
        // match patternPhone, and both failures show the same fixed message. The input is not
        // trimmed, so a trailing space makes the length 12 and the check fails.
        if (isPass) {
            if (TextUtils.isEmpty(phone1)) {
                isPass = false
                ToastUtils.showToast(WalkMoneyApplication.application, errorMsg)
            } else {
                isPass = true
                if (phone1.length == 11) {
                    val matcher = patternPhone.matcher(phone1)
                    if (!matcher.matches()) {
                        isPass = false
                        ToastUtils.showToast(WalkMoneyApplication.application, "请正确填写手机号码")
                    }
                } else {
                    isPass = false
                    ToastUtils.showToast(WalkMoneyApplication.application, "请正确填写手机号码")
                }
            }
        }
        return this
    }

    /**
     * 验证电子邮箱
     *
     * @param email
     */
    fun checkEmail(email: EditText): RegularlyUtils {
        if (isPass) {
            val string = email.text.toString().trim { it <= ' ' }
            if (TextUtils.isEmpty(string)) {
                ToastUtils.showToast(WalkMoneyApplication.application, "请输入邮箱")
                isPass = false
                return this
            }
            // The local part is runs of letters and digits, each optionally followed by one of
            // '-', '|' or '.', and it must end in a letter or digit. The domain is labels ending
            // in dots, then at least two letters. For example, "a.b@x-y.com" passes.
            val pattern = Pattern.compile("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$")
            val matcher = pattern.matcher(string)
            if (!matcher.matches()) {
                ToastUtils.showToast(WalkMoneyApplication.application, "请输入有效邮箱")
                isPass = false
                return this
            }
        }
        return this
    }

    /**
     * 验证密码
     *
     * @param ps1
     * @param ps2
     */
    fun checkPs(ps1: EditText, ps2: EditText): RegularlyUtils {
        // Checks run in a fixed order: first field empty, second field empty, either shorter than
        // 6, then mismatch. So "abc" against "abcdef" reports the length error, not the mismatch.
        if (isPass) {
            val password = ps1.text.toString().trim { it <= ' ' }
            val passwordConfirmation = ps2.text.toString().trim { it <= ' ' }
            if (password.isEmpty()) {
                ToastUtils.showToast(WalkMoneyApplication.application, "请输入密码")
                isPass = false
                return this
            } else if (passwordConfirmation.isEmpty()) {
                ToastUtils.showToast(WalkMoneyApplication.application, "请再次输入密码")
                isPass = false
                return this
            } else if (password.length < 6 || passwordConfirmation.length < 6) {
                ToastUtils.showToast(WalkMoneyApplication.application, "密码不能少于6位")
                isPass = false
                return this
            } else if (password != passwordConfirmation) {
                ToastUtils.showToast(WalkMoneyApplication.application, "两次密码不一致")
                isPass = false
                return this
            }
        }
        return this
    }

    /**
     * 验证密码
     *
     * @param ps1
     */
    fun checkPs(ps1: EditText): RegularlyUtils {
        // Single-field form: the field must not be empty and must be at least 6 characters after
        // trimming.
        if (isPass) {
            val password = ps1.text.toString().trim { it <= ' ' }
            if (TextUtils.isEmpty(password)) {
                ToastUtils.showToast(WalkMoneyApplication.application, "请输入密码")
                isPass = false
                return this
            } else if (password.length < 6) {
                ToastUtils.showToast(WalkMoneyApplication.application, "密码不能少于6位")
                isPass = false
                return this
            }
        }
        return this
    }

    /**
     * 判断两个内容是否相同
     *
     * @param text1 旧
     * @param text2 新
     * @param toast    错误提示
     */
    fun isEquals(text1: String, text2: String, toast: String): RegularlyUtils {
        // Fails with the caller's toast when the strings differ, using plain equality and no
        // trimming.
        if (isPass) {
            if (text1 != text2) {
                ToastUtils.showToast(WalkMoneyApplication.application, toast)
                isPass = false
            }
        }
        return this
    }

    /**
     * 判断两个内容是否不相同
     *
     * @param text1 旧
     * @param text2 新
     * @param toast    错误提示
     */
    fun isUnEquals(text1: String, text2: String, toast: String): RegularlyUtils {
        // The inverse of isEquals: fails when the two strings are equal.
        if (isPass) {
            if (text1 == text2) {
                ToastUtils.showToast(WalkMoneyApplication.application, toast)
                isPass = false
            }
        }
        return this
    }

    /**
     * 判断内容是否为空
     *
     * @param editText
     * @param toast
     */
    fun isNull(editText: EditText, toast: String): RegularlyUtils {
        if (isPass) {
            val string = editText.text.toString().trim { it <= ' ' }
            if (TextUtils.isEmpty(string)) {
                ToastUtils.showToast(WalkMoneyApplication.application, toast)
                isPass = false
            }
        }
        return this
    }

    /**
     * 验证金额
     *
     * @param editText
     */
    fun checkMoney(editText: EditText): RegularlyUtils {
        // Counts the dots first, then rejects empty input, more than one dot, or a leading dot,
        // and finally requires the parsed value to be above 0. For example, "1.2.3" and ".5" are
        // rejected, "0.00" parses to 0 and is rejected, and "5." passes as 5.0.
        if (isPass) {
            var password = editText.text.toString().trim { it <= ' ' }
            var number = 0
            for (i in 0 until password.length) {
                if (password[i] == '.') {
                    number++
                }
            }
            // The empty check comes before substring(0, 1), so that call always has at least one
            // character.
            if (TextUtils.isEmpty(password)) {
                ToastUtils.showToast(WalkMoneyApplication.application, "请输入金额")
                isPass = false
                return this
            } else if (number > 1 || password.substring(0, 1) == ".") {
                ToastUtils.showToast(WalkMoneyApplication.application, "请正确输入金额")
                isPass = false
                return this
            } else if (password.toDouble() <= 0) {
                ToastUtils.showToast(WalkMoneyApplication.application, "提现金额必须大于0")
                isPass = false
                return this
            }
        }
        return this
    }

    /**
     * 判断内容是否为空
     *
     * @param data
     * @param toast
     */
    fun isNull(data: String, toast: String): RegularlyUtils {
        // Not trimmed, unlike the view overloads, so a string of spaces passes.
        if (isPass) {
            if (TextUtils.isEmpty(data)) {
                ToastUtils.showToast(WalkMoneyApplication.application, toast)
                isPass = false
            }
        }
        return this
    }


    /**
     * 判断内容是否为空
     *
     * @param tvitText
     * @param toast
     */
    fun isNull(tvitText: TextView, toast: String): RegularlyUtils {
        if (isPass) {
            val string = tvitText.text.toString().trim { it <= ' ' }
            if (TextUtils.isEmpty(string)) {
                ToastUtils.showToast(WalkMoneyApplication.application, toast)
                isPass = false
            }
        }
        return this
    }

    /**
     * 不可以为纯数字
     *
     * @param etContent
     * @param toast
     */
    fun isText(etContent: EditText, toast: String): RegularlyUtils {
        // Assigns isPass straight from the digits-only match. Because patternNum needs at least
        // one digit, empty input passes, "12345" fails and "12a" passes.
        if (isPass) {
            val str = etContent.text.toString().trim { it <= ' ' }
            isPass = !patternNum.matcher(str).matches()
            if (!isPass) {
                ToastUtils.showToast(WalkMoneyApplication.application, toast)
            }
        }
        return this
    }
}
