/*
 * Connects CredentialsFragment's ten annotated view fields to the views in its inflated layout,
 * and clears them again. The constructor looks up each id in the source view and casts it to the
 * field's type. unbind nulls the same ten fields and forgets the target, so the fragment keeps no
 * references to views that are gone.
 */
package com.zalravan.law.app.mine.lawyer.finished;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

public class CredentialsFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the bindings as already
     * released.
     */
    private CredentialsFragment target;

    public CredentialsFragment_ViewBinding(CredentialsFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming the field given in the quoted text, if the id is absent or
        // the view has an incompatible type.
        target.llPhoto = Utils.findRequiredViewAsType(source, R.id.ll_lawyer4_photo, "field 'llPhoto'", LinearLayout.class);
        target.llId = Utils.findRequiredViewAsType(source, R.id.ll_lawyer4_id, "field 'llId'", LinearLayout.class);
        target.llCareer = Utils.findRequiredViewAsType(source, R.id.ll_lawyer4_career, "field 'llCareer'", LinearLayout.class);
        target.mBtn = Utils.findRequiredViewAsType(source, R.id.btn_credentials_next, "field 'mBtn'", Button.class);

        target.tvIdentifyType = Utils.findRequiredViewAsType(source, R.id.tv_identify_type, "field 'tvIdentifyType'", TextView.class);
        target.tvLawyerName = Utils.findRequiredViewAsType(source, R.id.tv_lawyer4_name, "field 'tvLawyerName'", TextView.class);

        target.tvLawyerAddress = Utils.findRequiredViewAsType(source, R.id.tv_lawyer_address, "field 'tvLawyerAddress'", TextView.class);

        target.tvLawyerId = Utils.findRequiredViewAsType(source, R.id.tv_lawyer_id, "field 'tvLawyerId'", TextView.class);

        target.tvLawyerNum = Utils.findRequiredViewAsType(source, R.id.tv_lawyer_num, "field 'tvLawyerNum'", TextView.class);

        target.tvLawyerStart = Utils.findRequiredViewAsType(source, R.id.tv_lawyer_start, "field 'tvLawyerStart'", TextView.class);


    }

    @Override
    public void unbind() {
        CredentialsFragment target = this.target;
        // A second call to unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The local copy lets the fields still be nulled after this.target has been cleared.
        this.target = null;
        target.llPhoto = null;
        target.llId = null;
        target.llCareer = null;
        target.mBtn = null;
        target.tvIdentifyType = null;
        target.tvLawyerName = null;
        target.tvLawyerAddress = null;
        target.tvLawyerId = null;
        target.tvLawyerNum = null;
        target.tvLawyerStart = null;

    }
}
