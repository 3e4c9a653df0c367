package chad.tools.shelflife;

/**
 * One row of the {@link StuffViewActivity} list. All fields default to the
 * empty string; {@code ordinal} is the numeric sort key used by
 * {@link StuffItemComparator}.
 */
class StuffItem {
    String key = "";
    String title = "";
    /**
     * Held as text, but it must parse as an integer for StuffItemComparator.
     */
    String ordinal = "";
    String code = "";
    String note = "";
}
