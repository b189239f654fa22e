/*
 * Connects the answer fragment's web view, ask row, handle row and divider line to its fields from
 * the fragment's view. Each lookup fails at once if the view is missing or has the wrong type.
 * unbind nulls them all and may run only once.
 */
package com.zalravan.law.app.home.details.answer;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

public class AnswerFragment_ViewBinding implements Unbinder {
  private AnswerFragment target;

  public AnswerFragment_ViewBinding(AnswerFragment target, View source) {
    this.target = target;

    target.mWebview = Utils.findRequiredViewAsType(source, R.id.web_answer, "field 'mWebview'", WebView.class);
    target.rlAsk = Utils.findRequiredViewAsType(source, R.id.rl_ask, "field 'rlAsk'", RelativeLayout.class);
    target.rlHandle = Utils.findRequiredViewAsType(source, R.id.rl_handle, "field 'rlHandle'", RelativeLayout.class);
    target.line = Utils.findRequiredView(source, R.id.deliver_line, "field 'line'");
  }

  @Override
  public void unbind() {
    AnswerFragment target = this.target;
    // The second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebview = null;
    target.rlAsk = null;
    target.rlHandle = null;
    target.line = null;
  }
}
