/*
 * Shows a server-supplied portal page in a bridge web view and turns the page's calls into native
 * screens. initView sets up the web view. initData checks the network, fetches the portal and Q&A
 * addresses, loads the portal and registers two JS handlers. The "hotlineConsultation" handler
 * leads to the hotline screen, or to the message screen once logged in. The "toQaPage" handler
 * leads to turn2QaPage, which appends a type to the stored qaAddress. The host activity's loading
 * dialog is dismissed on every path out of initData.
 */
package com.zalravan.law.app.online.four;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.login.Login.LoginActivity;
import com.zalravan.law.app.online.LeavaMsgActivity;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.base.BaseFragment;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.model.QAInfo;
import com.zalravan.law.model.QAItemInfo;
import com.zalravan.law.utils.JsonUtil;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.widget.webview.MyBridgeWebView;

/**
 * 在线模块的第四个fragment，免费咨询
 */
public class FourFragment extends BaseFragment implements View.OnTouchListener {
    @BindView(R.id.webView)
    MyBridgeWebView webView;

    /**
     * Set from the server response before the JS handlers are registered, so turn2QaPage always
     * has its prefix when the page calls toQaPage.
     */
    private String qaAddress;

    @Override
    protected void initView(View view) {
        webView.setOnTouchListener(this);
        WebSettings webSettings = webView.getSettings();
        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        // 设置允许JS弹窗
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
    }

    @Override
    protected void initData() {
        // When offline no request is made, so the dialog has to be dismissed here instead of in
        // doFinally.
        if(!NetWorkUtil.isNetConnected(MyApplication.getInstance())){
            showNetErr();
            ((BaseActivity) getActivity()).dismissLoadingDialog();
            return;
        }
        // doFinally dismisses the dialog after success or error alike; the cast means the host
        // activity must be a BaseActivity.
        ApiFactory.doGetQaAddress().doFinally(()-> ((BaseActivity) getActivity()).dismissLoadingDialog()).subscribe(data -> {
            if(data.getCode()==200){
                QAInfo qaInfo = data.getData();
                if(qaInfo!=null){
                    String portalAddress = qaInfo.getPortalAddress();
                    qaAddress= qaInfo.getQaAddress();
                    webView.loadUrl(portalAddress);
                    // The page passes "1" for the hotline; any other value goes to leaving a
                    // message.
                    webView.registerHandler("hotlineConsultation", (hotline, function) -> {
                        hotlineConsultation(hotline);
                    });
                    webView.registerHandler("toQaPage", (itemData, function) -> {
                        // The item JSON is parsed into QAItemInfo; its type becomes the URL suffix
                        // and its type name becomes the title.
                        QAItemInfo qaItemInfo = JsonUtil.JsonToObject(itemData,QAItemInfo.class);
                        turn2QaPage(qaItemInfo.getType(),qaItemInfo.getTypeName());
                    });
                }else{
                    showNodata();
                }
            }
        }, throwable -> showUnknowErr(throwable));
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_four;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes events with two or more pointers, so pinch gestures never reach
        // the web view; single-finger events return false and pass through.
        return event.getPointerCount() != 1;
    }

    //1.是热线 2.留言
    public void hotlineConsultation(String hotline) {
        if (hotline.equals("1")) {
            startActivity(new Intent(getActivity(), HotLineActivity.class));
        } else {
            //判断是否登录
            turn2LeaveMsg();
        }
    }

    public void turn2LeaveMsg() {
        // A user who is not logged in gets the login screen instead of the message screen.
        if (SpUtil.isLogin()) {
            startActivity(new Intent(getActivity(), LeavaMsgActivity.class));
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    public void turn2QaPage(String type, String title) {
        Intent intent = new Intent(getActivity(), SecondWebviewActivity.class);
        // Plain concatenation with no separator, e.g. qaAddress "…/qa?type=" plus type "3" gives
        // "…/qa?type=3".
        intent.putExtra("url", qaAddress + type);
        intent.putExtra("title", title);
        startActivity(intent);
    }
}
