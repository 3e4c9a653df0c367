package chad.tools.shelflife;

import android.app.Activity;
import android.view.View;

/**
 * Click listener for the cancel button in {@link StuffActivity} and {@link PlaceActivity};
 * finishes the activity without saving.
 */
class CancelClickListener implements View.OnClickListener {
    final Activity activity;

    CancelClickListener(Activity owner) {
        this.activity = owner;
    }

    /**
     * Closes the activity.
     *
     * @param v the cancel button
     */
    @Override
    public void onClick(View v) {
        // No result is set, so a caller waiting for one receives RESULT_CANCELED.
        this.activity.finish();
    }
}
