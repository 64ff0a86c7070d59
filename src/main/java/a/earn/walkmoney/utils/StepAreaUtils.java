/*
 * Empty final class with no members or behavior.
 */
package a.earn.walkmoney.utils;

public final class StepAreaUtils {
}
