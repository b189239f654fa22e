/*
 * Binds JoinTopicActivity's title, picture button and rich text editor to their views by id, and
 * sets them back to null on unbind.
 */
package com.zalravan.law.app.discovery.two;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;
import com.zalravan.law.widget.RichTextEditor;

public class JoinTopicActivity_ViewBinding implements Unbinder {
  private JoinTopicActivity target;

  /**
   * For an activity, the window's decor view is the root searched for the ids.
   */
  public JoinTopicActivity_ViewBinding(JoinTopicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JoinTopicActivity_ViewBinding(JoinTopicActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_join_topic_title, "field 'mTitle'", TextView.class);
    target.mPicture = Utils.findRequiredViewAsType(source, R.id.iv_select_picture, "field 'mPicture'", ImageView.class);
    // The layout must declare a RichTextEditor at this id, or the typed lookup fails.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mContent'", RichTextEditor.class);
  }

  @Override
  public void unbind() {
    JoinTopicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of nulling the fields again.
    this.target = null;

    target.mTitle = null;
    target.mPicture = null;
    target.mContent = null;
  }
}
