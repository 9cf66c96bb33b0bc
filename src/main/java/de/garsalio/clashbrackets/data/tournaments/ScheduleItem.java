/*
 * Pairs a value with a view-type code for a schedule list that mixes header rows and scheduled-war
 * rows; these codes start at 0 and differ from those in MatchDetailsItem.
 */
package de.garsalio.clashbrackets.data.tournaments;

public class ScheduleItem<T> {
    private final T value;

    private final int viewType;

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_SCHEDULED_WAR = 1;

    public ScheduleItem(T value, int viewType) {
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
