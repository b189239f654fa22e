/*
 * Generated ButterKnife binder that looks up each view of the first lawyer identification screen
 * in a source view and assigns it to the matching package-visible field of Lawyer1Activity, then
 * nulls those same fields on unbind. The one-argument constructor delegates to the two-argument
 * one with the window's decor view, so lookups cover the whole window. Construction must happen
 * after the activity's layout has been inflated, because every lookup is required and fails
 * otherwise. Calling unbind more than once throws.
 */
package com.zalravan.law.app.mine.lawyer;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;
import com.zalravan.law.widget.ClearEditText;
import com.zalravan.law.widget.TagContainerLayout;

public class Lawyer1Activity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private Lawyer1Activity target;

  /**
   * Uses the decor view as the search root, so any view in the activity's window hierarchy can be
   * found by id.
   */
  public Lawyer1Activity_ViewBinding(Lawyer1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * All ids must be present in source with compatible types; each lookup throws on a missing view
   * or wrong type, so one absent id aborts the whole binding.
   */
  public Lawyer1Activity_ViewBinding(Lawyer1Activity target, View source) {
    this.target = target;

    // The quoted description names the field in the error message raised when this lookup fails.
    target.mType = Utils.findRequiredViewAsType(source, R.id.ll_identify_type, "field 'mType'", LinearLayout.class);
    target.tvIdentifyType = Utils.findRequiredViewAsType(source, R.id.tv_identify_type, "field 'tvIdentifyType'", TextView.class);
    target.tvLawyerStart = Utils.findRequiredViewAsType(source, R.id.tv_lawyer_start, "field 'tvLawyerStart'", TextView.class);
    target.llLawyerStart = Utils.findRequiredViewAsType(source, R.id.ll_lawyer_start, "field 'llLawyerStart'", LinearLayout.class);
    target.tvLawyerCity = Utils.findRequiredViewAsType(source, R.id.tv_lawyer_city, "field 'tvLawyerCity'", TextView.class);
    target.llLawyerCity = Utils.findRequiredViewAsType(source, R.id.ll_lawyer_city, "field 'llLawyerCity'", LinearLayout.class);
    target.llLawyerPhoto = Utils.findRequiredViewAsType(source, R.id.ll_lawyer_photo, "field 'llLawyerPhoto'", LinearLayout.class);
    target.llLawyerId = Utils.findRequiredViewAsType(source, R.id.ll_lawyer_id, "field 'llLawyerId'", LinearLayout.class);
    target.llLawyerCareer = Utils.findRequiredViewAsType(source, R.id.ll_lawyer_career, "field 'llLawyerCareer'", LinearLayout.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_lawyer_next, "field 'btnNext'", Button.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_law, "field 'mRecycler'", TagContainerLayout.class);
    target.etPersonalProfile = Utils.findRequiredViewAsType(source, R.id.et_personal_profile, "field 'etPersonalProfile'", EditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num_advice, "field 'tvNum'", TextView.class);
    // These tv-prefixed fields are bound as ClearEditText, so the layout must declare
    // ClearEditText views at these ids, not plain TextViews.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", ClearEditText.class);
    target.tvLawfirm = Utils.findRequiredViewAsType(source, R.id.tv_lawfirm, "field 'tvLawfirm'", ClearEditText.class);
    target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_idCard, "field 'tvIdCard'", ClearEditText.class);
    target.tvLicenseNumber = Utils.findRequiredViewAsType(source, R.id.tv_licenseNumber, "field 'tvLicenseNumber'", ClearEditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", ClearEditText.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", ClearEditText.class);
    target.rlLawfirm = Utils.findRequiredViewAsType(source, R.id.rl_lawfirm, "field 'rlLawfirm'", RelativeLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    target.field_ll = Utils.findRequiredViewAsType(source, R.id.field_ll, "field 'field_ll'", LinearLayout.class);
  }

  /**
   * Releases the view references so the activity no longer holds them after its views go away.
   */
  @Override
  public void unbind() {
    Lawyer1Activity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder's own reference is cleared first, so even the field resets below leave no link
    // from binder to activity.
    this.target = null;

    target.mType = null;
    target.tvIdentifyType = null;
    target.tvLawyerStart = null;
    target.llLawyerStart = null;
    target.tvLawyerCity = null;
    target.llLawyerCity = null;
    target.llLawyerPhoto = null;
    target.llLawyerId = null;
    target.llLawyerCareer = null;
    target.btnNext = null;
    target.mRecycler = null;
    target.etPersonalProfile = null;
    target.tvNum = null;
    target.tvName = null;
    target.tvLawfirm = null;
    target.tvIdCard = null;
    target.tvLicenseNumber = null;
    target.tvPhone = null;
    target.tvEmail = null;
    target.rlLawfirm = null;
    target.scroll = null;
    target.field_ll = null;
  }
}
