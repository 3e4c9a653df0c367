package chad.tools.shelflife;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/** Handler that shows the string in a {@link android.os.Message} as a short
    {@link android.widget.Toast} on the supplied activity.
    <p>
    The activity is held through a {@link java.lang.ref.WeakReference} so the
    handler does not leak it; nothing is shown once it has been collected. */
public class ToastHandler extends Handler {
    /**
     * Held weakly so a queued message cannot keep a finished activity in memory.
     */
    private final WeakReference<Activity> activityRef;

    /**
     * @param activity the activity that hosts the toasts; only weakly referenced
     */
    public ToastHandler(Activity activity) {
        this.activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after the activity has been collected are dropped.
        if (this.activityRef.get() != null) {
            super.handleMessage(msg);
            // msg.obj must be a String, or the cast throws.
            Toast.makeText(this.activityRef.get(), (String) msg.obj, Toast.LENGTH_SHORT).show();
        }
    }
}
