/*
 * Picks the bundle to fetch from the start intent. In one Rx chain it then downloads that bundle
 * and unpacks it into a temporary folder that replaces the one held, and only after that records
 * the new version in H5Managers. Success, an empty result and failure each end with stopSelf for
 * this start, and onDestroy disposes of a chain that is still running.
 */
package net.zennelia.admin.h5update;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.FileUtil;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Version;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches a web bundle and unpacks it in place of the one held. Started with the bundle's address
 * and version (by {@link H5Managers#checkVersion}), it fetches that one; started with no extras
 * (a forced update), it asks the server for its newest bundle and fetches it whatever is held.
 * It stops itself when done.
 */
public class UpdateService extends Service {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_VERSION = "version";

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        String url = intent == null ? null : intent.getStringExtra(EXTRA_URL);
        String version = intent == null ? null : intent.getStringExtra(EXTRA_VERSION);
        Observable<Version> bundle;
        // Both extras are needed. If either is missing, or the intent is null, the server is asked
        // instead.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(version)) {
            Version given = new Version();
            given.link = url;
            given.current = version;
            bundle = Observable.just(given);
        } else {
            bundle = Zennelia.getInstance().fileDownLoad()
                    .downLoadRProInfo(new ParamsBuilder().build())
                    .flatMap(info -> {
                        Version newest = H5Managers.newest(info);
                        // When the server names no bundle that can be fetched, the chain completes
                        // with no item, so nothing is written and the service just stops.
                        return newest == null ? Observable.<Version>empty() : Observable.just(newest);
                    });
        }
        disposables.add(bundle
                .map(newest -> {
                    download(newest.getLink(), H5Managers.getH5Dir(this));
                    // The version is recorded only after download returns, so a failed fetch or
                    // unpack keeps the old version and the next check tries again.
                    return newest.getCurrent();
                })
                .compose(RxUtils.<String>applySchedulers())
                .subscribe(H5Managers::setVersion,
                        error -> {
                            error.printStackTrace();
                            // stopSelf with the start id stops the service only if no later start
                            // has come in, so a newer update that is still running is not cut off.
                            stopSelf(startId);
                        },
                        () -> stopSelf(startId)));
        return START_NOT_STICKY;
    }

    /**
     * Fetches the zip and unpacks it into {@code dir} in place of what it held. The zip is
     * fetched past the API's interceptor, which reads every body that is not JSON, a PDF or an
     * image.
     */
    static void download(String url, File dir) throws IOException {
        // A plain client is used, without the interceptor or the timeouts of the API client.
        Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
        try (ResponseBody body = response.body()) {
            if (!response.isSuccessful() || body == null) {
                throw new IOException("bundle not fetched: " + response.code());
            }
            unzip(body.byteStream(), dir);
        }
    }

    private static void unzip(InputStream in, File dir) throws IOException {
        File target = dir;
        // Unpacking goes into a sibling folder named like the target plus ".tmp", which is cleared
        // first, so a failed unpack leaves the held bundle untouched.
        dir = new File(target.getPath() + ".tmp");
        deleteAll(dir);
        dir.mkdirs();
        // The trailing separator keeps a neighbour such as "h5.tmpx" from passing the prefix test.
        // An entry "../x" resolves outside root and stops the unpack.
        String root = dir.getCanonicalPath() + File.separator;
        try (ZipInputStream zip = new ZipInputStream(in)) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(dir, entry.getName());
                if (!file.getCanonicalPath().startsWith(root)) {
                    throw new IOException("entry outside the bundle: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(file);
                try {
                    int read;
                    while ((read = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    FileUtil.closeIO(out);
                }
            }
        }
        // The held bundle is removed only after every entry is written, and then the temporary
        // folder takes its name.
        deleteAll(target);
        if (!dir.renameTo(target)) {
            throw new IOException("bundle not moved into place: " + target);
        }
    }

    private static void deleteAll(File file) {
        // listFiles gives null for a plain or missing file, so the recursion ends there and the
        // file itself is deleted. A missing file is simply not deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteAll(child);
        }
        file.delete();
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
