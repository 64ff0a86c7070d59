/*
 * Empty final type whose instances carry no fields, so only its type conveys anything.
 */
package a.earn.walkmoney.bean;

public final class ScratchCardFinishEvent {
}
