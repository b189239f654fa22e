// Stand-in for RxDownload2: downloads a URL with OkHttp into a file, reporting progress as an Observable of DownloadStatus.
package zlc.season.rxdownload2;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import zlc.season.rxdownload2.entity.DownloadStatus;

public class RxDownload {

    /**
     * The app's backend setting (a system property, e.g. http://127.0.0.1:8123): when set, downloads
     * go to that scheme, host and port with path and query unchanged, as the app's API requests do.
     */
    private static final String BACKEND_PROPERTY = "law.backend";
    private static final String TEMP_SUFFIX = ".download";

    private static volatile RxDownload instance;

    private final OkHttpClient client = new OkHttpClient();
    /** url -> the file it was saved to, so getRealFiles(url) finds it. */
    private final Map<String, File> saved = new ConcurrentHashMap<>();
    private String defaultSavePath;
    private int maxRetryCount = 3;
    private Semaphore running = new Semaphore(5);

    private RxDownload(Context context) {
        File dir = context.getExternalFilesDir(null);
        defaultSavePath = (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    public static RxDownload getInstance(Context context) {
        if (instance == null) {
            synchronized (RxDownload.class) {
                if (instance == null) instance = new RxDownload(context.getApplicationContext());
            }
        }
        return instance;
    }

    public RxDownload defaultSavePath(String savePath) {
        defaultSavePath = savePath;
        return this;
    }

    public RxDownload maxRetryCount(int count) {
        maxRetryCount = count;
        return this;
    }

    /** How many downloads may run at the same time; the others wait. */
    public RxDownload maxDownloadNumber(int number) {
        running = new Semaphore(number);
        return this;
    }

    /** Downloads url to savePath/saveName (savePath null: the default path), retrying on failure. */
    public Observable<DownloadStatus> download(final String url, final String saveName, final String savePath) {
        return Observable.create(emitter -> {
            File dir = new File(savePath == null ? defaultSavePath : savePath);
            File target = new File(dir, saveName);
            Semaphore permits = running;
            permits.acquire();
            try {
                IOException failure = null;
                for (int attempt = 0; attempt <= maxRetryCount && !emitter.isDisposed(); attempt++) {
                    try {
                        fetch(url, target, emitter);
                        saved.put(url, target);
                        emitter.onComplete();
                        return;
                    } catch (IOException e) {
                        failure = e;
                    }
                }
                if (failure != null) emitter.tryOnError(failure);
            } finally {
                permits.release();
            }
        });
    }

    private void fetch(String url, File target, ObservableEmitter<DownloadStatus> emitter) throws IOException {
        HttpUrl httpUrl = HttpUrl.get(url);
        String backend = System.getProperty(BACKEND_PROPERTY);
        if (backend != null && !backend.isEmpty()) {
            HttpUrl to = HttpUrl.get(backend);
            httpUrl = httpUrl.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
        }
        File dir = target.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        File temp = new File(dir, target.getName() + TEMP_SUFFIX);
        try (Response response = client.newCall(new Request.Builder().url(httpUrl).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) throw new IOException("HTTP " + response.code() + " for " + url);
            long total = body.contentLength();
            long done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                emitter.onNext(new DownloadStatus(0, total));
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (emitter.isDisposed()) throw new IOException("download of " + url + " cancelled");
                    out.write(buffer, 0, read);
                    done += read;
                    emitter.onNext(new DownloadStatus(done, total > 0 ? total : done));
                }
            }
        }
        if (target.exists() && !target.delete()) throw new IOException("cannot replace " + target);
        if (!temp.renameTo(target)) throw new IOException("cannot move " + temp + " to " + target);
    }

    /** The saved file and its temporary file of a finished download of this url, or null if none is known. */
    public File[] getRealFiles(String url) {
        File file = saved.get(url);
        return file == null ? null : new File[]{file, new File(file.getPath() + TEMP_SUFFIX)};
    }

    /** The paths of the saved file and its temporary file for this name in this directory. */
    public String[] getRealFiles(String saveName, String savePath) {
        File file = new File(savePath == null ? defaultSavePath : savePath, saveName);
        return new String[]{file.getPath(), file.getPath() + TEMP_SUFFIX};
    }
}
