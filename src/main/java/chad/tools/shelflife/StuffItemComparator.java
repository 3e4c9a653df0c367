package chad.tools.shelflife;

import java.util.Comparator;

/**
 * Orders {@link StuffItem} rows of {@link StuffViewActivity} by the numeric
 * value of their {@code days} field, ascending.
 */
class StuffItemComparator implements Comparator {
    final StuffViewActivity activity;

    StuffItemComparator(StuffViewActivity stuffViewActivity) {
        this.activity = stuffViewActivity;
    }

    /**
     * Compares two {@link StuffItem} rows by their numeric days.
     *
     * @param a the left-hand row
     * @param b the right-hand row
     * @return the difference of the two days values
     */
    public int compareStuff(StuffItem a, StuffItem b) {
        // Each days value must parse as an integer, and a blank one throws NumberFormatException. For
        // example, "3" and "10" give -7, so "3" sorts first, unlike string order.
        return Integer.valueOf(a.days).intValue() - Integer.valueOf(b.days).intValue();
    }

    /**
     * Casts both arguments to {@link StuffItem} and delegates to
     * {@link #compareStuff(StuffItem, StuffItem)}.
     *
     * @param left  the first row
     * @param right the second row
     * @return see {@link #compareStuff(StuffItem, StuffItem)}
     */
    @Override
    public int compare(Object left, Object right) {
        // Raw Comparator: any element that is not a StuffItem throws ClassCastException.
        return compareStuff((StuffItem) left, (StuffItem) right);
    }
}
