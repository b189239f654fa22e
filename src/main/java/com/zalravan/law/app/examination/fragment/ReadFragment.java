/*
 * Shows one exam question and its option rows in a fragment built from a serialized ReaderMode,
 * which carries the question, its position and a TreeSet of selected option labels. Rows whose
 * label is in that set start checked. Question types 1 and 3 get single-choice listeners that call
 * back here to uncheck the previous row and to refresh the answer sheet; type 2 gets multi-choice
 * listeners. The same set object goes to every row's listener, so they all read and change one
 * selection. refreshAnswerSheet passes this question's position to the host activity.
 */
package com.zalravan.law.app.examination.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalravan.law.R;
import com.zalravan.law.app.examination.DoTheProblemActivity;
import com.zalravan.law.app.examination.adapter.ReaderMode;
import com.zalravan.law.app.examination.listener.CheckedListener1;
import com.zalravan.law.app.examination.listener.CheckedListener2;
import com.zalravan.law.app.examination.listener.CheckedUnListener;
import com.zalravan.law.app.examination.listener.RefreshAnswerSheetListener;
import com.zalravan.law.model.ExamInfoMode;

import java.util.TreeSet;

/**
 * 多项和单选阅读界面
 *
 */
public class ReadFragment extends Fragment implements CheckedUnListener, RefreshAnswerSheetListener {


    private static final String ARG_PARAM = "param1";
    /**
     * Selected option labels for this question, such as "A"; checked rows and listeners both work
     * against it.
     */
    private TreeSet set;
    private int postion;
    private ExamInfoMode mode;
    /**
     * Row currently shown as checked in single-choice mode; null until a row is preselected or
     * clicked.
     */
    private CheckedTextView checkedTextView;

    private LinearLayout mReadfragmentLl;
    private TextView mReadfragmentQuestionTv;
    private View view;

    public ReadFragment() {
        // Required empty public constructor
    }

    /**
     * @param param
     * @return A new instance of fragment ReadFragment.
     */
    public static ReadFragment newInstance(ReaderMode param) {
        ReadFragment fragment = new ReadFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mode, postion and set keep their defaults.
        if (getArguments() != null) {
            ReaderMode param = (ReaderMode) getArguments().getSerializable(ARG_PARAM);
            mode = param.getMode();
            postion = param.getPostion();
            set = param.getSet();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_read, container, false);
        initView();
        return view;
    }

    private void initView() {
        mReadfragmentLl = (LinearLayout) view.findViewById(R.id.readfragment_ll);
        mReadfragmentQuestionTv = (TextView) view.findViewById(R.id.readfragment_question_tv);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        /**
         * 填充数据
         */
        setViewData();
    }

    /**
     * 填充View数据
     */
    private void setViewData() {
        mReadfragmentQuestionTv.setText(mode.getContent());
        int postion = this.postion;
        String optionString = mode.getOptions();
        // Options come as "label:text" pairs joined by ';', e.g. "A:Yes;B:No" gives two rows.
        // Every entry needs a ':' or your[1] throws. Text after the first ':' is kept whole.
        String[] options = optionString.split(";");
        for (int i = 0; i < options.length; i++) {
            String[] your = options[i].split(":", 2);
            // Inflated with a null parent and added to the column at the end of each pass, so rows
            // appear in the order the options are listed.
            View childview = getLayoutInflater().inflate(R.layout.question_options_childview, null);
            CheckedTextView name = childview.findViewById(R.id.question_options_childview_name);
            TextView option = childview.findViewById(R.id.question_options_childview_option);
            name.setText(your[0]);
            option.setText(your[1]);
            // If several labels are already selected, checkedTextView ends up as the last matching
            // row.
            if (set.contains(your[0])) {
                name.setChecked(true);
                checkedTextView = name;
            } else {
                name.setChecked(false);
            }
            // Question types other than 1, 2 and 3 get no listener, so their rows cannot be
            // clicked.
            View.OnClickListener listener = null;
            // 题型：1、3 单选类，2 多选
            if (mode.getQuestionType() == 1 || mode.getQuestionType() == 3) {
                // This fragment is passed twice, once as CheckedUnListener for unchecking and once
                // as RefreshAnswerSheetListener for updating the answer sheet.
                listener = new CheckedListener1(set, name, this, this);
            } else if (mode.getQuestionType() == 2) {
                listener = new CheckedListener2(set, name, this);
            }
            if (listener != null) {
                childview.setOnClickListener(listener);
            }
            mReadfragmentLl.addView(childview);
        }

    }


    @Override
    public void selecttextView(CheckedTextView view) {
        if (checkedTextView != null) {
            checkedTextView.setChecked(false);
        }
        this.checkedTextView = view;
    }

    @Override
    public void refreshAnswerSheet() {
        ((DoTheProblemActivity) getActivity()).refreshAnswerSheet(postion);
    }
}
