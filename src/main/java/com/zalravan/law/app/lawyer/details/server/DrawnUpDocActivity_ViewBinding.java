/*
 * Binds the views of a DrawnUpDocActivity to its fields and later releases them. The one-argument
 * constructor searches the activity's window decor view. The two-argument constructor looks up
 * every view by resource id and casts it to the field's type; butterknife throws if a view is
 * missing or has another type. unbind first drops the held activity and then nulls each of the
 * same fields, so each binding can be unbound only once.
 */
package com.zalravan.law.app.lawyer.details.server;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

public class DrawnUpDocActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private DrawnUpDocActivity target;

  public DrawnUpDocActivity_ViewBinding(DrawnUpDocActivity target) {
    // The decor view is the root of the whole window, so lookups reach the content layout the
    // activity set as well as any views around it.
    this(target, target.getWindow().getDecorView());
  }

  public DrawnUpDocActivity_ViewBinding(DrawnUpDocActivity target, View source) {
    this.target = target;

    // The quoted field description is only used by butterknife in its error message when the id is
    // absent or the view cannot be cast to the requested class.
    target.liuchengImg = Utils.findRequiredViewAsType(source, R.id.liucheng_img, "field 'liuchengImg'", ImageView.class);
    target.shuomingTxt = Utils.findRequiredViewAsType(source, R.id.shuoming_txt, "field 'shuomingTxt'", TextView.class);
    target.introTxt = Utils.findRequiredViewAsType(source, R.id.intro_txt, "field 'introTxt'", TextView.class);
    target.feiyongTxt = Utils.findRequiredViewAsType(source, R.id.feiyong_txt, "field 'feiyongTxt'", TextView.class);
    // viewPlaceHolder is the only lookup with no cast; it stays a plain View.
    target.viewPlaceHolder = Utils.findRequiredView(source, R.id.view_placeholder, "field 'viewPlaceHolder'");
    target.xuqiuEdit = Utils.findRequiredViewAsType(source, R.id.xuqiu_edit, "field 'xuqiuEdit'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'unit'", TextView.class);
    target.paybtn = Utils.findRequiredViewAsType(source, R.id.paybtn, "field 'paybtn'", TextView.class);
    target.unit_yaun = Utils.findRequiredViewAsType(source, R.id.unit_yaun, "field 'unit_yaun'", TextView.class);
    target.priceRl = Utils.findRequiredViewAsType(source, R.id.price_rl, "field 'priceRl'", RelativeLayout.class);
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.baojia = Utils.findRequiredViewAsType(source, R.id.baojia, "field 'baojia'", EditText.class);
    target.baojiaRl = Utils.findRequiredViewAsType(source, R.id.baojia_rl, "field 'baojiaRl'", RelativeLayout.class);
    target.serverRl = Utils.findRequiredViewAsType(source, R.id.server_rl, "field 'serverRl'", RelativeLayout.class);
    target.phoneRl = Utils.findRequiredViewAsType(source, R.id.phone_rl, "field 'phoneRl'", RelativeLayout.class);
    target.addressRl = Utils.findRequiredViewAsType(source, R.id.address_rl, "field 'addressRl'", RelativeLayout.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  public void unbind() {
    DrawnUpDocActivity target = this.target;
    // A second call throws rather than silently doing nothing, so callers must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding object no longer keeps the activity reachable, and
    // so a repeat call hits the check above.
    this.target = null;

    target.liuchengImg = null;
    target.shuomingTxt = null;
    target.introTxt = null;
    target.feiyongTxt = null;
    target.viewPlaceHolder = null;
    target.xuqiuEdit = null;
    target.phone = null;
    target.address = null;
    target.price = null;
    target.unit = null;
    target.paybtn = null;
    target.unit_yaun = null;
    target.priceRl = null;
    target.tvBarTitle = null;
    target.tvNum = null;
    target.baojia = null;
    target.baojiaRl = null;
    target.serverRl = null;
    target.phoneRl = null;
    target.addressRl = null;
    target.mCheckBox = null;
    target.tvTips = null;
  }
}
