// Stand-in for RongCloud IMKit's FilePreviewActivity: shows a file message's name, size and whether it is on this device.
package io.rong.imkit.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import io.rong.imkit.utils.FileTypeUtils;
import io.rong.message.FileMessage;

public class FilePreviewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FileMessage file = getIntent().getParcelableExtra("FileMessage");
        int progress = getIntent().getIntExtra("Progress", 0);
        // Only text is shown here; IMKit's preview also offers to download and open the file.
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        if (file != null) {
            text.setCompoundDrawablesWithIntrinsicBounds(0, FileTypeUtils.fileTypeImageId(file.getName()), 0, 0);
            text.setText(file.getName() + "\n" + FileTypeUtils.formatFileSize(file.getSize()) + "\n"
                    + (progress == 100 ? "已下载" : "未下载"));
        }
        setContentView(text);
    }
}
