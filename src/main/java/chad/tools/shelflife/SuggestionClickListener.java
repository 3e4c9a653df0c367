package chad.tools.shelflife;

import android.content.DialogInterface;

/**
 * Choice callback for a list dialog in {@link StuffActivity}. The picked
 * entry is appended to the activity's stuff-name field.
 */
class SuggestionClickListener implements DialogInterface.OnClickListener {

    /** Enclosing activity whose stuff-name field receives the selected entry. */
    final StuffActivity activity;

    /** The entries shown in the dialog. */
    private final CharSequence[] choices;

    /**
     * @param act  the enclosing {@link StuffActivity}
     * @param opts the entries shown in the dialog
     */
    SuggestionClickListener(StuffActivity act, CharSequence[] opts) {
        this.activity = act;
        this.choices = opts;
    }

    /**
     * Appends the selected {@link #choices} entry to the stuff-name field and
     * dismisses the dialog.
     *
     * @param dialog the list dialog
     * @param which  the index of the clicked entry in {@link #choices}
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The text is appended rather than replaced, so repeated picks add up. which indexes
        // choices, so the dialog must list this same array.
        this.activity.stuffTextEdit.append(this.choices[which]);
        dialog.dismiss();
    }
}
