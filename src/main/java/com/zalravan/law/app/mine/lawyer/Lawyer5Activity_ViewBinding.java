/*
 * Looks up the fourteen views Lawyer5Activity uses by resource id, casts each to its declared type
 * and assigns it to the activity's matching field. unbind nulls the same fields and clears the
 * target, so a second unbind throws IllegalStateException.
 */
package com.zalravan.law.app.mine.lawyer;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;
import com.zalravan.law.widget.ClearEditText;

public class Lawyer5Activity_ViewBinding implements Unbinder {
  private Lawyer5Activity target;

  public Lawyer5Activity_ViewBinding(Lawyer5Activity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of another class stops construction with an
   * exception naming the field in quotes.
   */
  public Lawyer5Activity_ViewBinding(Lawyer5Activity target, View source) {
    this.target = target;

    target.tvIdentifyType = Utils.findRequiredViewAsType(source, R.id.tv_identify_type, "field 'tvIdentifyType'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", ClearEditText.class);
    target.etLawfirm = Utils.findRequiredViewAsType(source, R.id.et_lawfirm, "field 'etLawfirm'", ClearEditText.class);
    target.etId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'etId'", ClearEditText.class);
    target.etLicense = Utils.findRequiredViewAsType(source, R.id.et_license, "field 'etLicense'", ClearEditText.class);
    target.tvLawyerStart = Utils.findRequiredViewAsType(source, R.id.tv_lawyer_start, "field 'tvLawyerStart'", TextView.class);
    target.llLawyerStart = Utils.findRequiredViewAsType(source, R.id.ll_lawyer_start, "field 'llLawyerStart'", LinearLayout.class);
    target.llLawyerPhoto = Utils.findRequiredViewAsType(source, R.id.ll_lawyer_photo, "field 'llLawyerPhoto'", LinearLayout.class);
    target.llLawyerId = Utils.findRequiredViewAsType(source, R.id.ll_lawyer_id, "field 'llLawyerId'", LinearLayout.class);
    target.llLawyerCareer = Utils.findRequiredViewAsType(source, R.id.ll_lawyer_career, "field 'llLawyerCareer'", LinearLayout.class);
    target.btnCredentialsNext = Utils.findRequiredViewAsType(source, R.id.btn_credentials_next, "field 'btnCredentialsNext'", Button.class);
    target.llIdentifyType = Utils.findRequiredViewAsType(source, R.id.ll_identify_type, "field 'llIdentifyType'", LinearLayout.class);
    target.rlLawfirm = Utils.findRequiredViewAsType(source, R.id.rl_lawfirm, "field 'rlLawfirm'", RelativeLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
  }

  @Override
  public void unbind() {
    Lawyer5Activity target = this.target;
    // The target field doubles as the bound flag: null means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; any later use of them in
    // the activity sees null.
    target.tvIdentifyType = null;
    target.etName = null;
    target.etLawfirm = null;
    target.etId = null;
    target.etLicense = null;
    target.tvLawyerStart = null;
    target.llLawyerStart = null;
    target.llLawyerPhoto = null;
    target.llLawyerId = null;
    target.llLawyerCareer = null;
    target.btnCredentialsNext = null;
    target.llIdentifyType = null;
    target.rlLawfirm = null;
    target.scroll = null;
  }
}
