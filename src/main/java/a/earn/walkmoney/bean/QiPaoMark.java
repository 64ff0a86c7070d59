/*
 * Stores id and counts as strings but exposes them as ints. Each int getter parses on every call
 * and returns 0 when the string is null, non-numeric or out of int range, and setters store the
 * decimal text, so a set then get round-trips.
 */
package a.earn.walkmoney.bean;

public class QiPaoMark {

    private String id;

    private String showCount;

    private String maxCount;

    private String todayCount;

    private String content;

    public QiPaoMark(String id, String showCount, String maxCount, String todayCount, String content) {
        this.id = id;
        this.showCount = showCount;
        this.maxCount = maxCount;
        this.todayCount = todayCount;
        this.content = content;
    }

    public int getId() {
        int ret = 0;
        try {
            // Integer.parseInt does not trim, so " 5" fails and gives 0, like null or
            // "3000000000"; "12" gives 12.
            ret = Integer.parseInt(id);
        } catch (Exception ex) {
        }
        return ret;
    }

    public void setId(int id) {
        // Concatenation stores the decimal form, such as 7 becoming "7", which parses back to 7.
        this.id = id + "";
    }

    public int getShowCount() {
        int ret = 0;
        try {
            ret = Integer.parseInt(showCount);
        } catch (Exception ex) {
        }
        return ret;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount + "";
    }

    public int getMaxCount() {
        int ret = 0;
        try {
            ret = Integer.parseInt(maxCount);
        } catch (Exception ex) {
        }
        return ret;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount + "";
    }

    public int getTodayCount() {
        int ret = 0;
        try {
            ret = Integer.parseInt(todayCount);
        } catch (Exception ex) {
        }
        return ret;
    }

    public void setTodayCount(int todayCount) {
        this.todayCount = todayCount + "";
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
