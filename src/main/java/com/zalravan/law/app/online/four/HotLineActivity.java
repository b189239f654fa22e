package com.zalravan.law.app.online.four;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hotline consultation: hands the public legal service hotline to the phone's dialer.
 */
public class HotLineActivity extends AppCompatActivity {
    private static final String HOTLINE = "12348";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + HOTLINE)));
        finish();
    }
}
