/*
 * Starts the platform speech recognizer from the owning activity. Recognition runs in a separate
 * activity, and the owner receives the spoken candidates later.
 */
package chad.tools.shelflife;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;

/**
 * Click listener for the microphone button: starts speech input for the name. The spoken
 * candidates come back to the activity's onActivityResult with request code 1.
 */
class MicClickListener implements View.OnClickListener {
    final Activity activity;

    MicClickListener(Activity owner) {
        this.activity = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // The free-form model suits arbitrary spoken names rather than short commands.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // The owner's onActivityResult must match code 1, which differs from the gallery pick's 2.
        this.activity.startActivityForResult(intent, 1);
    }
}
