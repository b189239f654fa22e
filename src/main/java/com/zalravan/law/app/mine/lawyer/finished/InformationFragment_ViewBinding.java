/*
 * Binds InformationFragment's eleven view fields to views in the source layout by id, and releases
 * them again. Each lookup both finds and casts the view, so the layout must contain every id with
 * a compatible view type. For example, etContentAdvice is bound as a TextView and mRecyclerField
 * as the TagContainerLayout widget. unbind nulls the same eleven fields; the fragment's other
 * fields, such as data and service2Adapter, are left untouched.
 */
package com.zalravan.law.app.mine.lawyer.finished;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;
import com.zalravan.law.widget.TagContainerLayout;

public class InformationFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment only between construction and unbind; a null value means the bindings
     * were already cleared.
     */
    private InformationFragment target;

    public InformationFragment_ViewBinding(InformationFragment target, View source) {
        this.target = target;

        // The quoted field description appears in the exception thrown if this id is missing or
        // has the wrong type.
        target.mBtn = Utils.findRequiredViewAsType(source, R.id.btn_information_next, "field 'mBtn'", Button.class);

        target.tvLawyerCity = Utils.findRequiredViewAsType(source, R.id.tv_lawyer_city, "field 'tvLawyerCity'", TextView.class);
        target.tvLawyerPhone = Utils.findRequiredViewAsType(source, R.id.tv_lawyer_phone, "field 'tvLawyerPhone'", TextView.class);
        target.tvLawyerEmail = Utils.findRequiredViewAsType(source, R.id.tv_lawyer_email, "field 'tvLawyerEmail'", TextView.class);
        target.etContentAdvice = Utils.findRequiredViewAsType(source, R.id.et_content_advice, "field 'etContentAdvice'", TextView.class);
        target.mRecyclerField = Utils.findRequiredViewAsType(source, R.id.mRecycler_field, "field 'mRecyclerField'", TagContainerLayout.class);
        target.mRecyclerService = Utils.findRequiredViewAsType(source, R.id.mRecycler_service, "field 'mRecyclerService'", RecyclerView.class);
        target.llField = Utils.findRequiredViewAsType(source, R.id.ll_field, "field 'llField'", LinearLayout.class);
        target.llService = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'llService'", LinearLayout.class);
        target.smartTerminalTips = Utils.findRequiredViewAsType(source, R.id.smart_terminal_tips, "field 'smartTerminalTips'", ImageView.class);
        target.smartTerminal = Utils.findRequiredViewAsType(source, R.id.smart_terminal, "field 'smartTerminal'", CheckBox.class);


    }

    @Override
    public void unbind() {
        InformationFragment target = this.target;
        // Calling unbind a second time throws instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored target first and working through the local copy makes any later
        // unbind call fail at the check above.
        this.target = null;
        target.mBtn = null;

        target.tvLawyerCity = null;
        target.tvLawyerPhone = null;
        target.tvLawyerEmail = null;
        target.etContentAdvice = null;
        target.mRecyclerField = null;
        target.mRecyclerService = null;
        target.llField = null;
        target.llService = null;
        target.smartTerminalTips = null;
        target.smartTerminal = null;
    }
}
