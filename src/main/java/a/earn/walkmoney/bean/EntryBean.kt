/*
 * The defaults leave an unconfigured entry hidden (switch "0") and without an icon (0) until the
 * page sets one.
 */
package a.earn.walkmoney.bean

/**
 * Remote config 2801: one entry of the home page's game list. switch "1" shows it, number sorts
 * it; the icon and texts are set by the page.
 */
class EntryBean {
    var activity: String = ""
    var switch: String = "0"
    var number: String = "0"
    var itemIcon: Int = 0
    var itemTitle: String = ""
    var itemDesc: String = ""
}
