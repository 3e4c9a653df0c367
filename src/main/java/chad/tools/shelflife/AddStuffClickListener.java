/*
 * Starts an entry screen from the main screen with FROMCALLID 0, so the target opens empty for a
 * new entry. The target class is fixed per instance: StuffActivity by default, or whatever a
 * subclass passes.
 */
package chad.tools.shelflife;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Click listener on the main screen that opens {@link StuffActivity} for a new item.
 */
class AddStuffClickListener implements View.OnClickListener {
    final MainActivity activity;
    /**
     * Activity class started on click; set once in the constructor and never changed.
     */
    private final Class screen;

    AddStuffClickListener(MainActivity owner) {
        this(owner, StuffActivity.class);
    }

    AddStuffClickListener(MainActivity owner, Class screen) {
        this.activity = owner;
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The screen reads its extras at once; 0 starts a new entry.
        bundle.putInt("FROMCALLID", 0);
        intent.putExtras(bundle);
        intent.setClass(this.activity, this.screen);
        this.activity.startActivity(intent);
    }
}
