/*
 * Shows a bottom-anchored note-input dialog and posts the note through ApiFactory.doAddFNotes. A
 * CommitNode built by the constructors carries the content and quote fields. show builds the
 * dialog once and wires its views, afterTextChanged keeps the submit button and the "n/500"
 * counter in step with the text, and submit fills notesContent and sends the request. A successful
 * save calls destroyDialog, so the next show builds a fresh dialog, while cancel only hides it and
 * clears the text.
 */
package com.zalravan.law.utils.popwindow;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.base.BaseBean;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.model.CommitNode;
import com.zalravan.law.utils.KeyboardUtils;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.dialog.DialogUtils;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;

/**
 * 添加笔记弹窗
 */

public class NodeDialogUtil implements View.OnClickListener, TextWatcher {
    /**
     * Created lazily by show and reused until destroyDialog sets it back to null.
     */
    private Dialog dialog;
    private BaseActivity activity;
    private TextView saveTv, numTv;
    private EditText editText;
    /**
     * Holds the fields sent in the request. This class writes only notesContent at submit time;
     * userAccount and sid are read from it but not set here, so they come from callers via
     * getNode, setNode or the save listener.
     */
    private CommitNode node;
    private NodeSaveContentListener saveContentListener;

    /**
     * 如果需要包含引用对象字段，要在node里面单独赋值
     */
    public NodeDialogUtil(BaseActivity activity) {
        node = new CommitNode();
        this.activity = activity;
    }

    /**
     * @param contentId   内容id
     * @param contentName 内容名称
     * @param quoteId     引用id
     * @param quoteName   引用名称
     * @param quoteType   引用类型，此参数必填
     */
    public NodeDialogUtil(BaseActivity activity, int contentId, String contentName, int quoteId, String quoteName, int quoteType) {
        node = new CommitNode();
        this.activity = activity;
        node.setContentId(contentId);
        node.setContentName(contentName);
        node.setQuoteId(quoteId);
        node.setQuoteName(quoteName);
        node.setQuoteType(quoteType);
    }

    /**
     * 不含引用的笔记
     */
    public NodeDialogUtil(BaseActivity activity, int contentId, String contentName) {
        // quoteId -1 marks the note as having no quote, so doAddFNotes leaves quoteId and
        // quoteName out of the request; quoteType 1 is still sent.
        this(activity, contentId, contentName, -1, null, 1);
    }

    public CommitNode getNode() {
        return node;
    }

    public void setNode(CommitNode node) {
        this.node = node;
    }

    public void setContentListener(NodeSaveContentListener listener) {
        this.saveContentListener = listener;
    }

    public void show() {
        show(false, null);
    }

    public void show(boolean isQuote, String quoteText) {
        try {

            // The view setup runs only on the first call, so isQuote and quoteText passed to later
            // calls have no effect until destroyDialog clears the dialog.
            if (dialog == null) {
                dialog = new Dialog(activity, R.style.dialog_soft_input_node);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.input_node_pop);
                dialog.getWindow().setBackgroundDrawableResource(
                        android.R.color.transparent);
                findView(isQuote, quoteText);
                // The window attributes are applied after show. Soft input stays hidden when the
                // dialog opens, and the dialog sits at the bottom, full width, offset 1 pixel from
                // the edge and as tall as its content.
                dialog.show();
                Window window = dialog.getWindow();
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.BOTTOM;
                params.y = 1;
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
                window.setWindowAnimations(R.style.note_pop_animation_bottom);
            } else {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void findView(boolean isQuote, String quoteText) {

        TextView cancle = dialog.findViewById(R.id.input_node_pop_cancel);
        cancle.setOnClickListener(this);

        saveTv = dialog.findViewById(R.id.input_node_pop_submit);
        saveTv.setOnClickListener(this);
        numTv = dialog.findViewById(R.id.input_node_pop_input_etv_num);

        editText = dialog.findViewById(R.id.input_node_pop_input_etv);
        editText.addTextChangedListener(this);

        // The quote row is shown only for quoted notes; with an empty quoteText it becomes visible
        // but keeps the text from the layout.
        if (isQuote) {
            TextView quote = dialog.findViewById(R.id.input_node_pop_quote_tv);
            quote.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(quoteText)) {
                quote.setText("引用:  " + quoteText);
            }
        }
    }

    public interface NodeSaveContentListener {
        void saveContent(CommitNode node);

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Submit is enabled for any non-empty text, even whitespace only, and onClick then rejects
        // content that trims to empty. The counter shows the untrimmed length, so "hello" gives
        // "5/500".
        if (TextUtils.isEmpty(editable.toString())) {
            saveTv.setEnabled(false);
        } else {
            saveTv.setEnabled(true);
        }
        numTv.setText(editable.toString().length() + "/500");
    }

    public void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    public void destroyDialog() {
        // Dropping the dialog makes the next show inflate a new layout and rebind saveTv, numTv
        // and editText.
        dismissDialog();
        dialog = null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Hides the keyboard, pauses 200 ms on the calling thread and then dismisses; the
            // typed text is cleared even if that sequence throws.
            case R.id.input_node_pop_cancel:
                try {
                    KeyboardUtils.hideKeyboard(editText);
                    Thread.sleep(200);
                    dismissDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                clearContent();
                break;
            case R.id.input_node_pop_submit:
                // Without a network connection the click only shows a toast, and the dialog stays
                // open with its text.
                if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
                    activity.showShortToast("当前网络连接不可用");
                    return;
                }
                String content = editText.getText().toString().trim();
                if (content.length() == 0) {
                    if (activity != null) {
                        activity.showShortToast("笔记内容不能为空");
                    }
                } else {
                    KeyboardUtils.hideKeyboard(editText);
                    // The listener gets the node before notesContent is written, so it sees the
                    // previous value; anything it changes on the node goes into the request built
                    // next.
                    if (saveContentListener != null) {
                        saveContentListener.saveContent(node);
                    }
                    node.setNotesContent(content);
                    doAddFNotes(node);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 根据引用名称获取引用类型，未知名称为1
     */
    public int getQuoteType(String quoteType) {
        // Each known name maps to a fixed code and an unknown name keeps 1; for example "案例" gives
        // 4. A null argument throws NullPointerException, as a String switch does.
        int type = 1;
        switch (quoteType) {
            case "法律":
                type = 3;
                break;
            case "法条":
                type = 2;
                break;
            case "文书":
                type = 5;
                break;
            case "动漫":
                type = 7;
                break;
            case "漫画":
                type = 6;
                break;
            case "解答":
                type = 1;
                break;
            case "案例":
                type = 4;
                break;
            case "讲座":
                type = 8;
                break;
        }
        return type;
    }

    public void clearContent() {
        // editText is null until the first show, so this does nothing before then.
        if (editText != null && editText.getText() != null && editText.getText().toString().length() > 0) {
            editText.setText("");
        }
    }

    /**
     * 添加笔记
     */
    private void doAddFNotes(@Nonnull CommitNode node) {
        // Submit stays disabled while the request runs. It is re-enabled on every non-200 result
        // and on error; on success the dialog is destroyed instead.
        saveTv.setEnabled(false);
        activity.showLoadingdialog();
        Map<String, Object> map = new HashMap<>();
        map.put("userAccount", node.getUserAccount());
        map.put("sid", node.getSid());
        map.put("contentId", node.getContentId());
        map.put("contentName", node.getContentName());
        if (node.getQuoteId() != -1) {
            map.put("quoteId", node.getQuoteId());
            map.put("quoteName", node.getQuoteName());
        }
        map.put("quoteType", node.getQuoteType());
        map.put("notesContent", node.getNotesContent());
        map.put("channelCode", GlobalConstant.CHANNEL_CODE);

        ApiFactory
                .doAddFNotes(map)
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) throws Exception {
                        // For 502 and 301 the server message appears in a single-button dialog
                        // that also receives the code, and other codes only toast it. The
                        // completion action closes the loading dialog after a result, and the
                        // error handler closes it on failure.
                        if (bean.getCode() == 200) {
                            destroyDialog();
                            activity.showShortToast("记录成功,请到(我的->我的笔记)中查看");
                        } else if (bean.getCode() == 502 || bean.getCode() == 301) {
                            DialogUtils.singleBtnDialog(activity, bean.getMsg(), activity.getString(R.string.confirm), bean.getCode());
                            saveTv.setEnabled(true);
                        } else {
                            saveTv.setEnabled(true);
                            activity.showShortToast(bean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        activity.showShortToast("服务异常,请稍后再试！");
                        activity.dismissLoadingDialog();
                        saveTv.setEnabled(true);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        activity.dismissLoadingDialog();
                    }
                });
    }

    /**
     * 去掉所有空格
     */
    public String replaceBlank(String str) {
        // Removes every whitespace character: "a b\tc" becomes "abc", and null gives the empty
        // string.
        String result = "";
        if (str != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            result = m.replaceAll("");
        }
        return result;
    }
}
