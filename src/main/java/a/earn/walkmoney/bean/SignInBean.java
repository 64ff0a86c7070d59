/*
 * Holds one sign-in entry: a title fixed at construction plus two flags that setSign and setToday
 * can change later, one telling whether the entry is signed and one telling whether it is today's.
 */
package a.earn.walkmoney.bean;

public final class SignInBean {
    private final String title;
    private boolean isSign;
    private boolean isToday;

    public final String getTitle() {
        return this.title;
    }

    public final boolean isSign() {
        return this.isSign;
    }

    public final void setSign(boolean isSign) {
        this.isSign = isSign;
    }

    public final boolean isToday() {
        return this.isToday;
    }

    public final void setToday(boolean isToday) {
        this.isToday = isToday;
    }

    public SignInBean(String title, boolean isSign, boolean isToday) {
        this.title = title;
        this.isSign = isSign;
        this.isToday = isToday;
    }
}
