package chad.tools.shelflife;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.view.View;

/**
 * Click listener for the maturity date button in {@link StuffActivity}.
 * Opens a {@link android.app.DatePickerDialog} seeded with the currently
 * stored year/month/day; the picked value goes to a
 * {@link MaturityDateSetListener}.
 */
class MaturityDateClickListener implements View.OnClickListener {

    /** Enclosing activity that owns the maturity-date controls. */
    final StuffActivity activity;

    /**
     * @param act the enclosing {@link StuffActivity}
     */
    MaturityDateClickListener(StuffActivity act) {
        this.activity = act;
    }

    /**
     * Opens a {@link android.app.DatePickerDialog} pre-filled with the current
     * year, month (0-based for the picker) and day.
     *
     * @param v the maturity-date button that was clicked
     */
    @Override
    public void onClick(View v) {
        // month is stored 1-based, so 1 is subtracted for the picker. For example, a stored month
        // 3 opens the picker at index 2.
        new DatePickerDialog(this.activity.context, AlertDialog.THEME_HOLO_DARK, new MaturityDateSetListener(this), this.activity.year, this.activity.month - 1, this.activity.day).show();
    }
}
