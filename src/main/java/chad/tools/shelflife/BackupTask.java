package chad.tools.shelflife;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Message;

import chad.util.StoragePaths;
import chad.util.ZipArchiver;

/** Background task that archives the app's {@code data} directory on external
    storage into a backup named by {@link MainActivity#backupName} with the
    {@code "sld"} extension, showing a {@link android.app.ProgressDialog}
    meanwhile. */
public class BackupTask extends AsyncTask {
    final MainActivity activity;
    ProgressDialog progressDialog = null;

    public BackupTask(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Zips {@code <externalDir>/data} into {@code <externalDir>}. Failures are
     * printed and a "backup failed" toast is posted in place of "backup done".
     *
     * @param params ignored
     * @return always {@code null}
     */
    protected String runBackup(String... params) {
        // Returns before touching storage if the task was cancelled before this step ran.
        if (isCancelled()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // The root is <external storage>/<appDataDir>. Its data folder is zipped and the archive
        // is written into the root itself.
        sb.append(Environment.getExternalStorageDirectory()).append("/").append(StoragePaths.appDataDir);
        String targetDir = sb.toString();
        ZipArchiver zipArchiver = new ZipArchiver();
        int outcome = R.string.str_okdbback;
        try {
            zipArchiver.zipDirectory(targetDir + "/data", targetDir, this.activity.backupName, "sld");
        } catch (Exception ex) {
            ex.printStackTrace();
            outcome = R.string.str_errdbback;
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
    protected void finishBackup(String result) {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Dismisses the progress dialog once the task has been cancelled.
     *
     * @param progress ignored
     */
    protected void updateBackupProgress(Integer... progress) {
        if (isCancelled() && this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The raw AsyncTask delivers the varargs as Object[]. The cast works only because callers
        // pass a String[].
        return runBackup((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        // Runs on the main thread, so the dialog may be dismissed here.
        finishBackup((String) result);
    }

    @Override
    protected void onPreExecute() {
        this.progressDialog = new ProgressDialog(this.activity.context);
        // Not cancelable, so the user cannot close it while the archive is written. Only the
        // finish or cancel path dismisses it.
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMessage(this.activity.context.getResources().getText(R.string.str_backing));
        this.progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        updateBackupProgress((Integer[]) values);
    }
}
