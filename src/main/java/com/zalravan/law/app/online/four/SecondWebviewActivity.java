package com.zalravan.law.app.online.four;

import com.zalravan.law.app.WebViewActivity;

/**
 * A topic Q&A page of the free consultation portal: the in-app web page (extras url, title).
 */
public class SecondWebviewActivity extends WebViewActivity {
}
