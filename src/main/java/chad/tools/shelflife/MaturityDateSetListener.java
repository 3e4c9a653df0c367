package chad.tools.shelflife;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Callback for the date picker opened by a {@link MaturityDateClickListener}.
 * Updates the enclosing {@link StuffActivity}'s year/month/day fields (month
 * shifted from the picker's 0-based scale to 1-based), rebuilds their padded
 * string forms and refreshes the maturity-date label.
 */
class MaturityDateSetListener implements DatePickerDialog.OnDateSetListener {
    /** The click listener that opened this picker. */
    final MaturityDateClickListener owner;

    /**
     * @param owner the {@link MaturityDateClickListener} that opened this picker
     */
    MaturityDateSetListener(MaturityDateClickListener owner) {
        this.owner = owner;
    }

    /**
     * Stores the picked date, rebuilds the zero-padded strings and sets the
     * label to {@code "<maturity><yyyy>/<MM>/<dd>"}.
     *
     * @param view        the {@link android.widget.DatePicker} (unused)
     * @param year        the selected year
     * @param monthOfYear the selected month in 0-based form
     * @param dayOfMonth  the selected day of month
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        this.owner.activity.year = year;
        // The picker reports January as 0. Storing 1-based keeps this in step with
        // MaturityDateClickListener, which subtracts 1 again.
        this.owner.activity.month = monthOfYear + 1;
        this.owner.activity.day = dayOfMonth;
        // The padded texts feed both this label and the yyyy-MM-dd string built on save, so they
        // are refreshed together with the numbers.
        this.owner.activity.yearText = StuffActivity.padTwoDigits(this.owner.activity.year);
        this.owner.activity.monthText = StuffActivity.padTwoDigits(this.owner.activity.month);
        this.owner.activity.dayText = StuffActivity.padTwoDigits(this.owner.activity.day);
        // For example, month 3 and day 9 end the label with "/03/09" after the maturity prefix and
        // the year.
        this.owner.activity.dateText.setText(this.owner.activity.getResources().getString(R.string.str_maturity) + this.owner.activity.yearText + "/" + this.owner.activity.monthText + "/" + this.owner.activity.dayText);
    }
}
