/*
 * Generated ButterKnife binder for Lawyer2Activity that looks up its seven annotated views by id
 * and assigns them to the activity's fields, then nulls them on unbind. Every lookup is required,
 * so a missing id or wrong view type fails while binding. A repeated unbind throws
 * IllegalStateException.
 */
package com.zalravan.law.app.mine.lawyer;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;
import com.zalravan.law.widget.ClearEditText;

public class Lawyer2Activity_ViewBinding implements Unbinder {
  private Lawyer2Activity target;

  /**
   * Searches from the window's decor view, so the layout must already be set.
   */
  public Lawyer2Activity_ViewBinding(Lawyer2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Lawyer2Activity_ViewBinding(Lawyer2Activity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view cannot be cast to the requested class.
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_lawyer2_next, "field 'btnNext'", Button.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_service, "field 'mRecycler'", RecyclerView.class);
    target.tvJump = Utils.findRequiredViewAsType(source, R.id.tv_jump, "field 'tvJump'", TextView.class);
    target.tvPayAccount = Utils.findRequiredViewAsType(source, R.id.tv_payAccount, "field 'tvPayAccount'", ClearEditText.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    target.smartTerminalTips = Utils.findRequiredViewAsType(source, R.id.smart_terminal_tips, "field 'smartTerminalTips'", ImageView.class);
    target.smartTerminal = Utils.findRequiredViewAsType(source, R.id.smart_terminal, "field 'smartTerminal'", CheckBox.class);
  }

  @Override
  public void unbind() {
    Lawyer2Activity target = this.target;
    // The second call sees a cleared target and throws rather than repeating the reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNext = null;
    target.mRecycler = null;
    target.tvJump = null;
    target.tvPayAccount = null;
    target.cb = null;
    target.smartTerminalTips = null;
    target.smartTerminal = null;
  }
}
