package chad.tools.shelflife;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Message;

import chad.util.StoragePaths;
import chad.util.ZipArchiver;

/** Background task that extracts the backup named by
    {@link MainActivity#selectedRestore} into the app's directory on external
    storage, showing a {@link android.app.ProgressDialog} meanwhile. */
public class RestoreTask extends AsyncTask {
    final MainActivity activity;
    ProgressDialog progressDialog = null;

    public RestoreTask(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Extracts the selected backup into the app's external directory. Failures
     * are printed and a "restore failed" toast is posted in place of "restore done".
     *
     * @param params ignored
     * @return always {@code null}
     */
    protected String runRestore(String... params) {
        // Returns before touching storage if the task was cancelled before this step ran.
        if (isCancelled()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(Environment.getExternalStorageDirectory()).append("/").append(StoragePaths.appDataDir);
        String targetDir = sb.toString();
        ZipArchiver zipArchiver = new ZipArchiver();
        int outcome = R.string.str_okdbrestore;
        try {
            // The archive path is the app root plus selectedRestore, and its contents are
            // extracted into that same root.
            zipArchiver.extract(targetDir + "/" + this.activity.selectedRestore, targetDir);
        } catch (Exception ex) {
            ex.printStackTrace();
            outcome = R.string.str_errdbrestore;
        }
        Message msg = new Message();
        msg.obj = this.activity.getResources().getString(outcome);
        // Posted through the handler because this runs on a worker thread, and toasts are shown
        // from the handler's thread.
        this.activity.handler.sendMessage(msg);
        return null;
    }

    /**
     * Dismisses the progress dialog opened in {@link #onPreExecute()}.
     *
     * @param result ignored
     */
    protected void finishRestore(String result) {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Dismisses the progress dialog once the task has been cancelled.
     *
     * @param progress ignored
     */
    protected void updateRestoreProgress(Integer... progress) {
        if (isCancelled() && this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The raw AsyncTask delivers the varargs as Object[]. The cast works only because callers
        // pass a String[].
        return runRestore((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        // Runs on the main thread, so the dialog may be dismissed here.
        finishRestore((String) result);
    }

    @Override
    protected void onPreExecute() {
        this.progressDialog = new ProgressDialog(this.activity.context);
        // Not cancelable, so the user cannot close it during extraction. Only the finish or cancel
        // path dismisses it.
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMessage(this.activity.context.getResources().getText(R.string.str_restoreing));
        this.progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        updateRestoreProgress((Integer[]) values);
    }
}
