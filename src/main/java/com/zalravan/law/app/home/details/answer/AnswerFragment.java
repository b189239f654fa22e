/*
 * Shows the answer text for one content item in a web view and connects it to the hosting question
 * detail activity. That activity supplies the image viewer, the speech controls and the share
 * link. initData fetches the detail and loads its HTML. It also splits the plain text into comma
 * pieces for the activity and wires the online-handling row to a second request that opens a web
 * page. Page scripts call back through openImage, and touches or taps pause or restore the
 * activity's speech views. The fragment keeps parentActivity from initView on, and every later
 * callback relies on it.
 */
package com.zalravan.law.app.home.details.answer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.WebViewActivity;
import com.zalravan.law.app.home.details.HandleInfo;
import com.zalravan.law.app.home.details.QuestionDetailActivity;
import com.zalravan.law.app.online.four.FreeConsActivity;
import com.zalravan.law.base.BaseFragment;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.listener.AnswerFragmentListener;
import com.zalravan.law.utils.HTMLUtils;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.StringUtils;
import com.zalravan.law.utils.dialog.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class AnswerFragment extends BaseFragment implements AnswerFragmentListener {
  private final String TAG = "AnswerFragment";
  @BindView(R.id.web_answer) WebView mWebview;
  @BindView(R.id.rl_ask) RelativeLayout rlAsk;
  @BindView(R.id.rl_handle) RelativeLayout rlHandle;
  @BindView(R.id.deliver_line) View line;
  private QuestionDetailActivity parentActivity;
  private String content, sharePath;
  private String contentName;
  private int contentId;
  private String onlinePath;

  private List<String> datas = new ArrayList<>();
  private String answerPath;

  @Override protected void initView(View view) {
    // The cast means this fragment may only be hosted by a QuestionDetailActivity.
    parentActivity = (QuestionDetailActivity) getActivity();
    mWebview.setWebViewClient(new WebViewClient() {
      @Override public void onPageFinished(WebView webView, String s) {
        // 添加Js点击监听
        parentActivity.addImageClickListener(webView);
      }

      // Links are handed to another app rather than opened inside this web view. When offline the
      // link is not opened and the network error view is shown.
      @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!NetWorkUtil.isNetConnected(getContext())) {
          showNetErr();
        } else {
          try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
          } catch (ActivityNotFoundException e) {
            Log.e(TAG, "shouldOverrideUrlLoading: no app for " + url);
          }
        }
        return true;
      }

      @Override public void onReceivedSslError(WebView webView, SslErrorHandler handler,
          SslError error) {
        // On any certificate error the load is cancelled instead of continued, so such pages stay
        // blank.
        handler.cancel();
      }
    });

    // The page's script reaches this fragment as imagelistener, and openImage is the method it can
    // call.
    mWebview.addJavascriptInterface(this, "imagelistener");

    WebSettings settings = mWebview.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
    settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    // The zoom is a percentage taken from the stored preference; onTextSizeChanged changes it
    // later without a reload.
    settings.setTextZoom(SpUtil.getTextSize());// 设置字体大小
  }

  // 设置图片点击的监听方法，与js中的方法名对应，不可修改
  @JavascriptInterface public void openImage(String img) {
    parentActivity.showImage(img);
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_answer;
  }

  @Override public void onResume() {
    super.onResume();
    // When offline the web view is hidden so only the error view is seen; initData brings it back
    // on a later successful load.
    if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
      mWebview.setVisibility(View.GONE);
      showNetErr();
    }
    // Only users whose role id equals USER_ROLE_ID see the ask row; other roles lose both the row
    // and its divider. Logged-out users keep the layout's default.
    if (SpUtil.isLogin()) {
      if (SpUtil.getUser().getRoleId() == GlobalConstant.USER_ROLE_ID) {
        rlAsk.setVisibility(View.VISIBLE);
      } else {
        gone(rlAsk);
        gone(line);
      }
    }
  }

  @Override protected void initData() {
    if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
      showNetErr();
      return;
    }
    if (mWebview != null) {
      mWebview.setVisibility(View.VISIBLE);
    }
    ApiFactory.doGetContentDetail(getArguments().getString("contentId"), 1).subscribe(response -> {
      // A missing item shows the no-data view and hides the activity's right bar icon, then stops
      // before any field is set.
      if (!response.getExistContent()) {
        showNodata();
        parentActivity.findViewById(R.id.iv_bar_right2).setVisibility(View.GONE);
        return;
      } else {
        parentActivity.findViewById(R.id.iv_bar_right2).setVisibility(View.VISIBLE);
      }
      if (response.getData() == null) return;
      content = response.getData().getContent();
      sharePath = response.getData().getSharePath();
      // The activity's shareUrl is filled from this response.
      parentActivity.shareUrl = sharePath;
      onlinePath = response.getData().getOnlinePath();
      String onlineClassCode = response.getData().getOnlineClassCode();
      if (NetWorkUtil.isNetConnected(getContext())) {
        mWebview.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        datas.clear();
        // The HTML tags are stripped and the text is cut at ASCII commas, with a full-width comma
        // put back on every piece but the last. For example, "a,b,c" becomes "a，", "b，", "c".
        String mTitle = HTMLUtils.delHTMLTag(content);
        String[] temp = mTitle.split(",");
        for (int i = 0; i < temp.length; i++) {
          if (i != temp.length - 1) {
            datas.add(temp[i] + "，");
          } else {
            datas.add(temp[i]);
          }
        }
        parentActivity.setDatas(datas);
      } else {
        showNetErr();
      }
      // Without an online path the handle row and its divider are hidden; the listener below is
      // still attached.
      if (TextUtils.isEmpty(onlinePath)) {
        gone(rlHandle);
        gone(line);
      }
      rlHandle.setOnClickListener(v -> {
        if (NetWorkUtil.isNetConnected(getContext())) {
          ApiFactory.doGetHandleInfo(onlineClassCode, SpUtil.getAdCode())
              .subscribe(handleResponse -> {
                HandleInfo.DataBean data = handleResponse.getData();
                // If the handling info has no online URL, the tap does nothing.
                if (data.getOnlineUrl() == null) return;
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title", data.getContentName());
                intent.putExtra("secondUrl", data.getOnlineUrl());
                intent.putExtra("isShare", true);
                intent.putExtra("secondBtn", getActivity().getString(R.string.online_processing));
                // The page URL carries the text-size suffix and the channel code. The share URL
                // below gets only the suffix.
                intent.putExtra("url",
                    onlinePath + StringUtils.changeOnlineTextSize() + "&channelCode="
                        + GlobalConstant.CHANNEL_CODE);
                intent.putExtra("shareUrl", onlinePath + StringUtils.changeOnlineTextSize());
                getActivity().startActivity(intent);
              }, throwable -> showShortToast(R.string.net_work_err_toast));
        } else {
          showShortToast(getString(R.string.net_work_err_toast));
        }
      });
    }, Throwable::printStackTrace);
  }

  @Override protected void addListener() {
    // While the speech settings are shown, dragging hides the speech view and lifting the finger
    // shows it again. Returning false lets the web view still scroll.
    mWebview.setOnTouchListener((v, event) -> {
      if (parentActivity.showSpeakSetting) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
          parentActivity.hideSpeakView();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
          parentActivity.showSpeakView();
        }
      }

      return false;
    });
    rlAsk.setOnClickListener(v -> {
      // During reading, a dialog asks first. Confirm opens free consultation and pauses speech.
      // Cancel resumes speech if still speaking and shows the settings view again if it was open.
      if (parentActivity.isSpeaking) {
        DialogUtils.doubleBtnConfirm(parentActivity, "是否暂停语音朗读并跳转？",
            getString(R.string.confirm), getString(R.string.cancel), false, () -> {
              startActivity(new Intent(getActivity(), FreeConsActivity.class));
              parentActivity.onSpeakPause();
            }, () -> {
              if (parentActivity.isSpeaking) {
                parentActivity.onSpeakResume();
              }
              if (parentActivity.showSpeakSetting) {
                parentActivity.showSpeakView();
              }
            });
      } else {

        startActivity(new Intent(getActivity(), FreeConsActivity.class));
      }
    });
  }

  @Override public void onTextSizeChanged(int textSize) {
    Log.e(TAG, "onTextSizeChanged: " + textSize);
    // The web view may already be unbound when the size changes, so null is checked.
    if (mWebview != null) {
      mWebview.getSettings().setTextZoom(textSize);
    }
  }
}
