package com.lanvenix.models.user;

import android.content.Context;
import android.text.TextUtils;

import com.cydezo.lib.util.JsonUtils;
import com.lanvenix.ClawUserSession;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Static cache of the user's coin, score and diamond, mirrored as JSON under "rich_nfo". Every
 * method must use that same key.
 */
public class ClawUserRichManager {

  // Log
  private final static String TAG = ClawUserRichManager.class.getSimpleName();

  // To save information
  private static UserRich richInfo;


  private static Context mContext = null;

  /**
   * Must run before any other method. While mContext is still null,
   * ClawUserPreferences.getInstance throws.
   */
  public static void init(Context context) {
    mContext = context;
    loadRichInfo();
  }

  /**
   * Load the information from SharedPreferences,but the method is private.
   */
  private static void loadRichInfo(){
    String json = ClawUserPreferences.getInstance(mContext).getString("rich_nfo",null);
    // With nothing saved, richInfo keeps its current value, which is null on a fresh start.
    if (!TextUtils.isEmpty(json)){
      richInfo = JsonUtils.fromJson(json,UserRich.class);
    }
  }

  public static UserRich getUserRichInfo(){
    return richInfo;
  }

  public static void setUserRichInfo(UserRich userRich){
    // The cache is updated at once; the write runs on an io thread.
    //User information
    richInfo = userRich;
    Observable.create(new Observable.OnSubscribe<Void>() {
      @Override
      public void call(Subscriber<? super Void> subscriber) {
        synchronized (ClawUserRichManager.class) {
          if (richInfo == userRich) {
            ClawUserPreferences.getInstance(mContext).putString("rich_nfo",JsonUtils.toJson(userRich));
          }
        }

        subscriber.onNext(null);
        subscriber.onCompleted();
      }
    })
      .subscribeOn(Schedulers.io())
      .subscribe();
  }

  /**
   * Set the rich information.
   * @param coin 糖果
   */
  public static synchronized void setRichCoin(long coin){
    // Does nothing until a record has been loaded or set. The coin is then changed in memory and
    // saved synchronously on the caller's thread.
    if (getUserRichInfo() != null){
      if (richInfo == null){
        richInfo = new UserRich();
      }
      richInfo.coin = coin;
      ClawUserPreferences.getInstance(mContext).putString("rich_nfo",JsonUtils.toJson(richInfo));
    }
  }


  /**
   * 获取最新的娃娃币
   * @return 新的娃娃币
   */
  public static long getWawaCoin(){
    return  richInfo == null ? 0 : richInfo.coin;
  }

  /**
   * Get user integral.
   * @return User integral.
   */
  public static long getIntegral(){
    return  richInfo == null ? 0 : richInfo.score;
  }

  /**
   * Set the user integral.
   * @param score integral.
   */
  public static synchronized void setIntegral(long score){
    // Same rule as setRichCoin: ignored while no record exists.
    if (getUserRichInfo() != null){
      if (richInfo == null){
        richInfo = new UserRich();
      }
      richInfo.score = score;
      ClawUserPreferences.getInstance(mContext).putString("rich_nfo",JsonUtils.toJson(richInfo));
    }
  }

  /**
   * Get the user diamond.
   * @return user diamond..
   */
  public static long getDiamond(){
    return  richInfo == null ? 0 : richInfo.diamond;
  }

  /**
   * Set the user diamond.
   * @param diamond diamond
   */
  public static synchronized void setDiamond(long diamond){
    // Same rule as setRichCoin: ignored while no record exists.
    if (getUserRichInfo() != null){
      if (richInfo == null){
        richInfo = new UserRich();
      }
      richInfo.diamond = diamond;
      ClawUserPreferences.getInstance(mContext).putString("rich_nfo",JsonUtils.toJson(richInfo));
    }
  }

  /**
   * Clear
   */
  public static void onLogout(){
    // Clears the cache and stored JSON only while the session still reports a login. Call this
    // before the session is ended, or the data stays.
    if (ClawUserSession.isLoggedIn()){
      ClawUserPreferences.getInstance(mContext).remove("rich_nfo");
      richInfo = null;
    }
  }
}
