package chad.tools.shelflife;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Click listener for the camera button in {@link StuffActivity} and {@link PlaceActivity}. Fires
 * the system image-capture intent; the result is delivered back to the activity's
 * {@code onActivityResult} with request code 0.
 */
class CaptureImageClickListener implements View.OnClickListener {

    /** Enclosing activity that launches the capture intent and receives the result. */
    final Activity activity;

    /**
     * @param act the enclosing {@link StuffActivity} or {@link PlaceActivity}
     */
    CaptureImageClickListener(Activity act) {
        this.activity = act;
    }

    /**
     * Launches the system image-capture intent.
     *
     * @param v the camera button view that was tapped
     */
    @Override
    public void onClick(View v) {
        // No output location is given, so the camera app returns only a small thumbnail in the
        // result data.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // Request code 0 is how onActivityResult tells this result apart from others.
        this.activity.startActivityForResult(intent, 0);
    }
}
