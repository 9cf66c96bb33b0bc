/*
 * Pairs any value with an int view-type code so one list can mix stats, headers, war results,
 * messages and scheduled wars. The caller picks the matching TYPE_ constant, and nothing checks
 * that the value's class fits the code.
 */
package de.garsalio.clashbrackets.data.tournaments;

public class MatchDetailsItem<T> {
    private final T value;

    private final int viewType;

    public static final int TYPE_STATS = 0;
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_WAR_RESULT = 2;
    public static final int TYPE_MESSAGE = 3;
    public static final int TYPE_SCHEDULED_WAR = 4;

    public MatchDetailsItem(T value, int viewType) {
        this.value = value;
        this.viewType = viewType;
    }

    public T getValue() {
        return value;
    }

    public int getViewType() {
        return viewType;
    }
}
