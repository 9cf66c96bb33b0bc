/*
 * Has the same shape and type codes as MatchDetailsItem: it pairs a value with an int view-type
 * code for table detail lists, and the caller keeps the value and the code consistent.
 */
package de.garsalio.clashbrackets.data.tournaments;

public class TableDetailsItem<T> {
    private final T value;

    private final int viewType;

    public static final int TYPE_STATS = 0;
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_WAR_RESULT = 2;
    public static final int TYPE_MESSAGE = 3;
    public static final int TYPE_SCHEDULED_WAR = 4;

    public TableDetailsItem(T value, int viewType) {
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
