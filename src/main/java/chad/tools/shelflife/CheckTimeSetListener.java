package chad.tools.shelflife;

import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.widget.TimePicker;

/**
 * Listener for the check-time {@link android.app.TimePickerDialog} in
 * {@link Set}. Stores the picked hour and minute on the activity and persists
 * the zero-padded {@code "HH:mm"} string under {@code R.string.key_checktime}.
 */
class CheckTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    /** Enclosing activity whose hour/minute fields to mutate and whose prefs to persist to. */
    final Set settings;

    /**
     * @param owner the enclosing {@link Set}
     */
    CheckTimeSetListener(Set owner) {
        this.settings = owner;
    }

    /**
     * Records the picked time on the enclosing {@link Set} and commits it,
     * zero-padded via {@link StuffActivity#padTwoDigits(int)}, to the
     * preferences.
     *
     * @param view      the picker view (unused)
     * @param hourOfDay the selected hour in 24-hour form
     * @param minute    the selected minute
     */
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // The fields are set first because the stored string is built from them, not from the raw
        // arguments.
        settings.hour = hourOfDay;
        settings.minute = minute;
        SharedPreferences.Editor editor = settings.prefs.edit();
        // Stored as zero-padded text. For example, hour 7 and minute 5 give "07:05".
        editor.putString(settings.getString(R.string.key_checktime), StuffActivity.padTwoDigits(settings.hour) + ":" + StuffActivity.padTwoDigits(settings.minute));
        // commit() writes synchronously and returns only after the preference is saved.
        editor.commit();
    }
}
