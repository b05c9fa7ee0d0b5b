/*
 * Downloads an APK from a Version's link into the app's downloads directory while a horizontal
 * progress dialog shows the percentage, then starts its installation. onPreExecute shows the
 * dialog, doInBackground streams the file and publishes progress, and onPostExecute either
 * installs the file or offers a retry dialog. The cancel flag set by the dialog's cancel listener
 * is read both by the download loop and by onPostExecute.
 */
package net.zennelia.admin.module.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.wansir.lib.logger.Logger;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import net.zennelia.admin.R;
import net.zennelia.lib.core.bean.Version;

public class UpdateTask extends AsyncTask<Version, Integer, Boolean> {
	private Activity context;
	private ProgressDialog dialog;
	private boolean cancelable;
	private boolean cancel = false;
	private File apk;
	private FileOutputStream fileOutputStream;
	private DataInputStream inputStream;
	private Version version;
	private File path;

	public UpdateTask(Activity context, boolean cancelable) {
		this.context = context;
		this.cancelable = cancelable;
		path = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		// When external storage is unavailable, the file goes to a private app directory instead.
		if (path == null) {
			path = context.getDir(Environment.DIRECTORY_DOWNLOADS, Context.MODE_PRIVATE);
		}
	}

	@Override
	protected void onPreExecute() {
		dialog = new ProgressDialog(context);
		dialog.setTitle(R.string.Updating);
		dialog.setCancelable(cancelable);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setMax(100);
		dialog.show();
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				cancel = true;
			}
		});
		super.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(Version... params) {
		try {
			if (path == null) {
				return false;
			}
			version = params[0];
			Logger.i(version.getLink());

			URL url = new URL(version.getLink());
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			conn.connect();

			// Any status other than 200 falls through to return false, which triggers the retry
			// dialog.
			if (conn.getResponseCode() == 200) {
				inputStream = new DataInputStream(conn.getInputStream());
				int contentLength = conn.getContentLength();
				// The file is named after version.getCurrent() and overwritten if it already
				// exists.
				apk = new File(path, String.format("%s.apk", version.getCurrent()));
				// Refuses a name that resolves outside path; for example, a name containing "../"
				// gives a canonical path without the folder prefix.
				if (!isInsideFolder(path, apk)) {
					return false;
				}
				fileOutputStream = new FileOutputStream(apk, false);
				byte[] buffer = new byte[1024 * 1024];
				int length;
				// total is a double so that 100 * total does not overflow int; for example, 512 KB
				// read of 2 MB gives 25.
				double total = 0;
				while ((length = inputStream.read(buffer)) != -1) {
					// A cancelled download still returns true; onPostExecute then checks cancel
					// and shows a failure toast instead of installing.
					if (cancel) break;
					fileOutputStream.write(buffer, 0, length);
					total += length;
					publishProgress((int) (100 * total / contentLength));
				}
				return true;
			}
			Logger.i("ResponseCode" + conn.getResponseCode());
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// The streams are fields, so they are closed here on success, on a non-200 status
				// and on an IOException alike.
				if (fileOutputStream != null) {
					fileOutputStream.flush();
					fileOutputStream.close();
				}
				if (inputStream != null) inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	private static boolean isInsideFolder(File folder, File file) throws IOException {
		// The trailing separator stops a sibling such as "Download2" from matching a folder named
		// "Download".
		String folderPath = folder.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(folderPath);
	}

	@Override
	protected void onProgressUpdate(final Integer... values) {
		dialog.setProgress(values[0]);
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		dialog.dismiss();
		if (result) {
			if (cancel) {
				Toast.makeText(context, R.string.Client_updateFailed, Toast.LENGTH_SHORT).show();
			} else {
				// MainActivity does the install itself; any other activity uses this class's own
				// installApp.
				if (context instanceof MainActivity) {
					((MainActivity) context).installApp(apk);
				} else installApp();
			}
		} else {
			new AlertDialog.Builder(context)
					.setTitle(R.string.Client_updateFailed)
					.setCancelable(cancelable)
					.setPositiveButton(R.string.Update, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Retry starts a new task with the same version and cancelable
							// setting.
							new UpdateTask(context, cancelable).execute(version);
						}
					}).setNegativeButton(R.string.update_later, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// When the update cannot be cancelled, choosing "later" closes the activity.
					if (!cancelable) context.finish();
				}
			}).show();
		}
		super.onPostExecute(result);
	}

	private void installApp() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		// From API 24 the APK is shared through a FileProvider content URI with a temporary read
		// grant instead of a file URI.
		if (Build.VERSION.SDK_INT >= 24) { // Android7.0以上
			Logger.e("installApp: %s", "7.0");
			Uri apkUri = FileProvider.getUriForFile(context, "gm.android.admin.fileProvider", apk);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
			intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
			if (Build.VERSION.SDK_INT >= 26) {//8.0
				Logger.e("installApp: %s", "8.0");
				// 请求安装未知应用来源的权限
				if (!context.getPackageManager().canRequestPackageInstalls()) {// 返回false 表示没有安装权限(需要request安装)
					startInstallPermissionSettingActivity(context);
					return;
				}
			}
		} else {
			intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		}
		context.startActivity(intent);
	}

	@RequiresApi(api = 26)
	private void startInstallPermissionSettingActivity(Context context) {Logger.e("installApp: %s", "startInstallPermissionSettingActivity");
		Uri packageURI = Uri.parse("package:" + context.getPackageName()); //注意这个是8.0新API
		Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

}
