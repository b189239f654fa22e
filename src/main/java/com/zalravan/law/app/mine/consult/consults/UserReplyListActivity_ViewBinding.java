/*
 * Binds eight views of a UserReplyListActivity: a RecyclerView, a submit button, an EditText, the
 * text views tvNum and tvTotal, a line view, an answer layout and the enclosing ScrollView. unbind
 * nulls all eight.
 */
package com.zalravan.law.app.mine.consult.consults;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

public class UserReplyListActivity_ViewBinding implements Unbinder {
  private UserReplyListActivity target;

  public UserReplyListActivity_ViewBinding(UserReplyListActivity target) {
    // Looks up from the decor view, which needs the content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public UserReplyListActivity_ViewBinding(UserReplyListActivity target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mBtn = Utils.findRequiredViewAsType(source, R.id.btn_submit_advice, "field 'mBtn'", Button.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content_consult, "field 'mEtContent'", EditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num_consult, "field 'tvNum'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total_consult, "field 'tvTotal'", TextView.class);
    // line is typed as a plain View, so any view class under that id passes.
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", View.class);
    // answerrl uses the id answer and must be a RelativeLayout; another layout type there fails
    // the lookup.
    target.answerrl = Utils.findRequiredViewAsType(source, R.id.answer, "field 'answerrl'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    UserReplyListActivity target = this.target;
    // A second unbind throws IllegalStateException because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mBtn = null;
    target.mEtContent = null;
    target.tvNum = null;
    target.tvTotal = null;
    target.line = null;
    target.answerrl = null;
    target.scrollView = null;
  }
}
