/*
 * Lets a long press on the photo button choose a stored picture through the system content picker,
 * filtered to image MIME types.
 */
package chad.tools.shelflife;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Long-click listener for the photo button: picks a picture from the gallery. The result comes
 * back to the activity's onActivityResult with request code 2.
 */
class ImageLongClickListener implements View.OnLongClickListener {
    final Activity activity;

    ImageLongClickListener(Activity owner) {
        this.activity = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        this.activity.startActivityForResult(intent, 2);
        // Returning true marks the long press as handled, so no plain click follows it.
        return true;
    }
}
