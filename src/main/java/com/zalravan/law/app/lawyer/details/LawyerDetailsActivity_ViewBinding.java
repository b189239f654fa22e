/*
 * Connects the views in a LawyerDetailsActivity's layout to the activity's fields, and later
 * releases them. The constructor finds each view by id under a root view and casts it to the
 * field's type. unbind clears every field and the stored target. Binding must happen after the
 * activity's content view is set, because the lookups search the window's view tree. unbind may be
 * called only once for each binding.
 */
package com.zalravan.law.app.lawyer.details;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;
import com.zalravan.law.widget.NoScrollListview;
import com.zalravan.law.widget.TagContainerLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LawyerDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that is how a second unbind
   * call is detected.
   */
  private LawyerDetailsActivity target;

  /**
   * This form searches the activity's whole window, so the content view must already be attached
   * or the required lookups fail.
   */
  public LawyerDetailsActivity_ViewBinding(LawyerDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup uses findRequiredViewAsType, which throws if the id is absent under source or the
   * view is not the requested class. The quoted text names the field in that error. A failure
   * stops binding partway and leaves the earlier fields set.
   */
  public LawyerDetailsActivity_ViewBinding(LawyerDetailsActivity target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
    target.zhiye = Utils.findRequiredViewAsType(source, R.id.zhiye, "field 'zhiye'", TextView.class);
    target.local = Utils.findRequiredViewAsType(source, R.id.local, "field 'local'", TextView.class);
    target.lvsuo = Utils.findRequiredViewAsType(source, R.id.lvsuo, "field 'lvsuo'", TextView.class);
    // The layout id tag_field is bound to tagFieldContainer, so field names and ids do not always
    // match; search by id when renaming either one.
    target.tagFieldContainer = Utils.findRequiredViewAsType(source, R.id.tag_field, "field 'tagFieldContainer'", TagContainerLayout.class);
    target.serverListview = Utils.findRequiredViewAsType(source, R.id.server_listview, "field 'serverListview'", NoScrollListview.class);
    target.commentListview = Utils.findRequiredViewAsType(source, R.id.comment_listview, "field 'commentListview'", NoScrollListview.class);
    target.haoping = Utils.findRequiredViewAsType(source, R.id.haoping, "field 'haoping'", TextView.class);
    target.fuwushu = Utils.findRequiredViewAsType(source, R.id.fuwushu, "field 'fuwushu'", TextView.class);
    target.auxin = Utils.findRequiredViewAsType(source, R.id.auxin, "field 'auxin'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", TextView.class);
    target.intro = Utils.findRequiredViewAsType(source, R.id.intro, "field 'intro'", TextView.class);
    target.serverNodata = Utils.findRequiredViewAsType(source, R.id.server_nodata, "field 'serverNodata'", ImageView.class);
    target.commentNodata = Utils.findRequiredViewAsType(source, R.id.comment_nodata, "field 'commentNodata'", ImageView.class);
    // Two MagicIndicator views, tablayoutHolder and tablayoutReal, are bound separately, and both
    // must exist in the layout.
    target.tablayoutHolder = Utils.findRequiredViewAsType(source, R.id.tablayout_holder, "field 'tablayoutHolder'", MagicIndicator.class);
    target.tablayoutReal = Utils.findRequiredViewAsType(source, R.id.tablayout_real, "field 'tablayoutReal'", MagicIndicator.class);
    target.commontrl = Utils.findRequiredViewAsType(source, R.id.commontrl, "field 'commontrl'", RelativeLayout.class);
    target.serverrl = Utils.findRequiredViewAsType(source, R.id.serverrl, "field 'serverrl'", RelativeLayout.class);
    target.introrl = Utils.findRequiredViewAsType(source, R.id.introrl, "field 'introrl'", RelativeLayout.class);
    target.iconBg = Utils.findRequiredViewAsType(source, R.id.icon_bg, "field 'iconBg'", ImageView.class);
    target.introZhiye = Utils.findRequiredViewAsType(source, R.id.intro_zhiye, "field 'introZhiye'", TextView.class);
    target.introLvsuo = Utils.findRequiredViewAsType(source, R.id.intro_lvsuo, "field 'introLvsuo'", TextView.class);
    target.introLocal = Utils.findRequiredViewAsType(source, R.id.intro_local, "field 'introLocal'", TextView.class);
    target.introShanchang = Utils.findRequiredViewAsType(source, R.id.intro_shanchang, "field 'introShanchang'", TextView.class);
    target.introJianjie = Utils.findRequiredViewAsType(source, R.id.intro_jianjie, "field 'introJianjie'", TextView.class);
    target.commentTag = Utils.findRequiredViewAsType(source, R.id.comment_tag, "field 'commentTag'", GridView.class);
    // The id ib_call_phone is bound to mIBCallPhone. A layout without this button fails here at
    // bind time, not when the button is first used.
    target.mIBCallPhone = Utils.findRequiredViewAsType(source, R.id.ib_call_phone, "field 'mIBCallPhone'", ImageButton.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local first so that the field can be cleared before the view
    // fields are released.
    LawyerDetailsActivity target = this.target;
    // A second call finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the activity's references to the view tree. Any field added to
    // the constructor needs a matching line here.
    target.icon = null;
    target.name = null;
    target.tag = null;
    target.zhiye = null;
    target.local = null;
    target.lvsuo = null;
    target.tagFieldContainer = null;
    target.serverListview = null;
    target.commentListview = null;
    target.haoping = null;
    target.fuwushu = null;
    target.auxin = null;
    target.more = null;
    target.intro = null;
    target.serverNodata = null;
    target.commentNodata = null;
    target.tablayoutHolder = null;
    target.tablayoutReal = null;
    target.commontrl = null;
    target.serverrl = null;
    target.introrl = null;
    target.iconBg = null;
    target.introZhiye = null;
    target.introLvsuo = null;
    target.introLocal = null;
    target.introShanchang = null;
    target.introJianjie = null;
    target.commentTag = null;
    target.mIBCallPhone = null;
  }
}
