package chad.tools.shelflife;

import android.view.View;

/**
 * Click listener for the date-check control in {@link StuffActivity}; mirrors
 * its checked state into the activity's int flag.
 */
class CheckedFlagListener implements View.OnClickListener {

    /** Enclosing activity whose date-check flag this listener mutates. */
    final StuffActivity activity;

    /**
     * @param act the enclosing {@link StuffActivity}
     */
    CheckedFlagListener(StuffActivity act) {
        this.activity = act;
    }

    /**
     * Copies the date-check state into {@code StuffActivity.dateChecked} as 0/1.
     *
     * @param v the control that was toggled
     */
    @Override
    public void onClick(View v) {
        // The state is read back from the control on every click, so the flag follows the box
        // instead of toggling blindly. It is stored as 1/0 for the save call.
        if (this.activity.dateCheck.isChecked()) {
            this.activity.dateChecked = 1;
        } else {
            this.activity.dateChecked = 0;
        }
    }
}
