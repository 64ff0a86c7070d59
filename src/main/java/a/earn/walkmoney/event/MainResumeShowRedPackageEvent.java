/*
 * Empty marker class; only the class itself distinguishes it from other types.
 */
package a.earn.walkmoney.event;

public final class MainResumeShowRedPackageEvent {
}
