package chad.tools.shelflife;

import android.view.View;

/**
 * Click listener for the cancel button in {@link StuffActivity}; finishes the
 * activity without saving.
 */
class CancelClickListener implements View.OnClickListener {
    final StuffActivity activity;

    CancelClickListener(StuffActivity owner) {
        this.activity = owner;
    }

    /**
     * Closes the {@link StuffActivity}.
     *
     * @param v the cancel button
     */
    @Override
    public void onClick(View v) {
        // No result is set, so a caller waiting for one receives RESULT_CANCELED.
        this.activity.finish();
    }
}
