package chad.tools.shelflife;

/**
 * One row of the {@link StuffViewActivity} list. All fields default to the
 * empty string; {@code days} is the numeric sort key used by
 * {@link StuffItemComparator}.
 */
class StuffItem {
    String name = "";
    String image = "";
    /**
     * Held as text, but it must parse as an integer for StuffItemComparator.
     */
    String days = "";
    String id = "";
    String remark = "";
}
