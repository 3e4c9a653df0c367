package chad.tools.shelflife;

import android.content.Intent;
import android.view.View;

/**
 * Click listener on the main screen that launches {@link PlaceViewActivity}.
 */
class PlaceViewClickListener implements View.OnClickListener {
    final MainActivity activity;

    PlaceViewClickListener(MainActivity owner) {
        this.activity = owner;
    }

    /**
     * Launches {@link PlaceViewActivity}.
     *
     * @param v the button that was clicked
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // No extras are passed. startActivity means no result comes back here.
        intent.setClass(this.activity, PlaceViewActivity.class);
        this.activity.startActivity(intent);
    }
}
