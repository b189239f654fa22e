// Stand-in for RxDownload2: how far a download has come.
package zlc.season.rxdownload2.entity;

import java.util.Locale;

public class DownloadStatus {

    private final long downloadSize;
    private final long totalSize;

    public DownloadStatus(long downloadSize, long totalSize) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    /** The share downloaded, e.g. "42.50%"; "0.00%" while the size is unknown. */
    public String getPercent() {
        double percent = totalSize <= 0 ? 0 : downloadSize * 100.0 / totalSize;
        return String.format(Locale.US, "%.2f%%", percent);
    }
}
