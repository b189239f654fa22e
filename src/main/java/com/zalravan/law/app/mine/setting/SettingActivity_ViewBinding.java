/*
 * Binds the SettingActivity view fields to the views in its layout, in the ButterKnife Unbinder
 * style. The activity-only constructor searches the window's decor view. The two-argument
 * constructor looks up each id in the source view and assigns it with a cast to the declared type.
 * unbind nulls those same fields so that the released views are no longer referenced.
 */
package com.zalravan.law.app.mine.setting;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // The decor view is the root of the whole window, so every id in the activity layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // The quoted field name labels the error raised when a required view is missing; because the
    // fields are assigned directly, they must not be private in SettingActivity.
    target.llAboutUs = Utils.findRequiredViewAsType(source, R.id.ll_aboutUs, "field 'llAboutUs'", LinearLayout.class);
    target.llTextSize = Utils.findRequiredViewAsType(source, R.id.ll_textSize, "field 'llTextSize'", LinearLayout.class);
    target.llVersion = Utils.findRequiredViewAsType(source, R.id.ll_version, "field 'llVersion'", LinearLayout.class);
    target.llCleanCache = Utils.findRequiredViewAsType(source, R.id.ll_cleanCache, "field 'llCleanCache'", LinearLayout.class);
    target.llVersionUpdate = Utils.findRequiredViewAsType(source, R.id.ll_versionUpdate, "field 'llVersionUpdate'", LinearLayout.class);
    target.btnLogout = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'btnLogout'", Button.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.ll_setting_root, "field 'mRootView'", LinearLayout.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.redDot = Utils.findRequiredViewAsType(source, R.id.tv_reddot,"field 'redDot'",TextView.class);
    target.worktime = Utils.findRequiredViewAsType(source,R.id.worktime,"field 'worktime'",TextView.class);
    target.worktday = Utils.findRequiredViewAsType(source,R.id.worktday,"field 'worktday'",TextView.class);
    target.llWorktime = Utils.findRequiredViewAsType(source,R.id.ll_worktime,"field 'llWorktime'", RelativeLayout.class);
    target.worktime_line = Utils.findRequiredViewAsType(source,R.id.worktime_line,"field 'worktime_line'", LinearLayout.class);
    target.llproblem = Utils.findRequiredViewAsType(source,R.id.ll_problem,"field 'llproblem'",LinearLayout.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Unbinding a second time fails, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAboutUs = null;
    target.llTextSize = null;
    target.llVersion = null;
    target.llCleanCache = null;
    target.llVersionUpdate = null;
    target.btnLogout = null;
    target.mRootView=null;
    target.tvCache=null;
    target.tvSize=null;
    target.tvVersion=null;
    target.redDot=null;
    target.worktime=null;
    target.worktday=null;
    target.llWorktime=null;
    target.worktime_line = null;
    target.llproblem = null;
  }
}
