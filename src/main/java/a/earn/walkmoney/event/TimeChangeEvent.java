/*
 * Holds one immutable isSynchronize flag, set by the constructor, with a Lombok-generated getter.
 */
package a.earn.walkmoney.event;

import lombok.Getter;

public final class TimeChangeEvent {
    @Getter
    private final boolean isSynchronize;

    public TimeChangeEvent(boolean isSynchronize) {
        this.isSynchronize = isSynchronize;
    }
}
