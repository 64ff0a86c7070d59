/*
 * Declares no fields or methods, so only the type carries meaning.
 */
package a.earn.walkmoney.bean;

public final class IndexRefreshBean {
}
