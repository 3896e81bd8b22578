/*
 * Sends the favorite and share requests for a page shown in a BaseWebActivity, which also supplies
 * login checks, the loading indicator and toasts. checkCollect fetches an article's favorite
 * state, writes it into the ShareDialog and installs a listener whose onFavorite calls
 * toggleCollect, so the state toggleCollect receives comes from the dialog. toggleCollect posts to
 * the collect or de_collect endpoint and writes the new state back into that same dialog.
 * shareArticle records a share. Every request carries the user's access token and TAG as its
 * request tag.
 */
package cn.ixrelix.ui.activity.web;

import android.content.Context;
import android.text.TextUtils;

import cn.ixrelix.R;
import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.ResponseListener;
import cn.ixrelix.common.net.ToastErrorHandler;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.util.CommonUserUtil;
import cn.ixrelix.commonhyb.ApiEndpoints;
import cn.ixrelix.commonhyb.view.dialog.ShareDialog;
import cn.ixrelix.feed.TopicCollectFeed;
import cn.ixrelix.ui.base.BaseWebActivity;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.util.LoginUtil;

import com.android.volley.VolleyError;

import java.util.HashMap;

public class H5HttpHelper {

  public static final String TAG = "BaseH5HttpHelper";

  private BaseWebActivity webActivity;

  /**
   * The activity is held for the helper's lifetime. Requests get its application context, while
   * toasts and the loader go to the activity itself.
   */
  public H5HttpHelper(BaseWebActivity webActivity) {
    this.webActivity = webActivity;
  }

  /**
   * 收藏或取消收藏
   */
  public void toggleCollect(final String artId, final int state, final ShareDialog dialog) {
    // If checkLoginOrRedirect returns false, nothing is sent. With no network only a toast is
    // shown, before showLoading, so the loader is never left on screen.
    if (!LoginUtil.checkLoginOrRedirect(webActivity)) return;

    if (!CommonUtil.isNetworkAvailable(webActivity)) {
      webActivity.showToast(webActivity.getResources().getString(R.string.no_net_connet));
      return;
    }

    webActivity.showLoading();

    // State 0 means not yet a favorite, so it collects. Any other value, not only 1, goes to
    // de_collect.
    String url = state == 0 ? ApiEndpoints.buildHostSUrl("api/v1/news/c/collect") : ApiEndpoints
        .buildHostSUrl(
            "api/v1/news/c/de_collect");
    HashMap<String, String> body = new HashMap<>();
    body.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
    // Appending "" turns a null artId into the text "null" rather than a null map value.
    body.put("art_id", artId + "");

    VolleyHttp.postString(BaseFeed.class, webActivity.getApplicationContext(), url, body, TAG,
        new ResponseListener() {
          @Override
          public <T extends BaseFeed> void onSuccess(T result) {
            webActivity.hideLoading();
            // The new dialog state comes from the captured state, not from the response: 0 becomes
            // 1 and anything else becomes 0. A non-empty server msg replaces the default toast.
            if (state == 0) {
              webActivity.showToast(TextUtils.isEmpty(result.msg) ? "收藏成功" : result.msg);
              dialog.setFavoriteState(1);
            }
            else {
              webActivity.showToast(TextUtils.isEmpty(result.msg) ? "取消收藏成功" : result.msg);
              dialog.setFavoriteState(0);
            }
          }

          @Override
          public <T extends BaseFeed> void onFailure(T result) {
            webActivity.hideLoading();
            // A null result or an empty msg falls back to a fixed failure toast.
            if (result == null || TextUtils.isEmpty(result.msg)) {
              webActivity.showToast("收藏失败");
              return;
            } else webActivity.showToast(result.msg);
          }

          @Override
          public void onError(VolleyError error) {
            webActivity.hideLoading();
            webActivity.showToast(webActivity.getResources().getString(R.string.post_fail));
          }
        });

  }

  /**
   * 判断文章是否被收藏过
   */
  public void checkCollect(final String artId, final ShareDialog dialog) {
    // Unlike toggleCollect, a logged-out user gets no redirect here; the check is skipped and the
    // dialog is left untouched.
    if (!LoginUtil.isLogin((Context) webActivity)) return;

    String url = ApiEndpoints.buildHostSUrl("api/v1/news/c/ck_collect");
    HashMap<String, String> body = new HashMap<>();
    body.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
    body.put("art_id", artId + "");

    VolleyHttp.postString(TopicCollectFeed.class, webActivity.getApplicationContext(), url, body,
        TAG, new ResponseListener() {
      @Override
      public <T extends BaseFeed> void onSuccess(T result) {
        // The cast holds because TopicCollectFeed.class was passed as the response type.
        TopicCollectFeed collectFeed = (TopicCollectFeed) result;
        // data 0:未收藏 1：已收藏
        if (null != dialog) {
          // The favorite option is only switched on and wired to toggleCollect once the state is
          // known. On failure or error nothing here touches the dialog.
          dialog.setFavoriteState(collectFeed.data);
          dialog.setFavoriteVisible(true);
          dialog.setActionListener(new ShareDialog.ShareOptionListener() {
            @Override
            public void onFavorite(int state) {
              toggleCollect(artId, state, dialog);
            }

            @Override
            public void onFeatured(int type) {
            }

            @Override
            public void onDelete(int type) {

            }

            @Override
            public void onHomePage(int type) {

            }


          });
        }

      }

      @Override
      public <T extends BaseFeed> void onFailure(T result) {

      }

      @Override
      public void onError(VolleyError error) {

      }
    });

  }

  /**
   * 转发文章
   */
  public void shareArticle() {
    // Records an article share for the current user. A toast appears only when the server sends a
    // non-empty msg.
    String url = ApiEndpoints.buildHostSUrl("api/v1/topic/share");
    HashMap<String, String> body = new HashMap<>();
    body.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
    body.put("share_type", "art_share");

    VolleyHttp.postStringWithHolder(BaseFeed.class, url, body, TAG,
        new ToastErrorHandler(webActivity.getApplicationContext()) {
          @Override
          public <T extends BaseFeed> void onSuccess(T result) {
            if (!TextUtils.isEmpty(result.msg)) webActivity.showToast(result.msg);
          }

          @Override
          public <T extends BaseFeed> boolean handleResult(T result, boolean isCache) {
            return true;
          }
        });
  }

}
