/*
 * Shows a banner that slides across the view when a user enters a room, one user at a time.
 * enqueue shows the user at once when idle; otherwise it appends the user to pendingUsers. When
 * the slide AnimatorSet ends or is cancelled, animating is cleared and showNext takes the oldest
 * waiting user. show picks the background and builds two styled text lines from the user's noble
 * level, rider and level, then starts the slide and may notify the mount listeners. During the
 * middle slide step a light drawable sweeps across the view: drawablePosition is animated and
 * onDraw reads it.
 */
package la.ixlevel.live.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.helper.NobleResources;
import com.dalnolia.live.tv.model.MountModel;
import com.dalnolia.live.tv.model.MountAnimationBean;
import com.cydezo.biz.strategy.cache.MountResourceCache;
import com.obrora.ClickPreventableTextView;
import com.cydezo.lib.util.DimenUtil;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.PreferenceUtil;

import java.util.LinkedList;
import java.util.List;

import la.ixlevel.live.models.User;
import com.cydezo.biz.strategy.config.BadgeDrawableMapper;
import la.ixlevel.live.utils.Spannable;
import com.cydezo.biz.strategy.badge.ImageBindings;

public class RoomEnterNotifyNewView extends FrameLayout {

  private ClickPreventableTextView medalText;
  private TextView joinText;
  private LinearLayout joinLayout;
  private ImageView nobleMedal;

  /**
   * Users who arrive while a banner is running, served oldest first by showNext.
   */
  private List<User> pendingUsers = new LinkedList<>();

  private Drawable lightDrawable;
  /**
   * Horizontal offset at which onDraw paints lightDrawable; -1 hides the light.
   */
  private int drawablePosition = -1;
  /**
   * True from show until the slide set ends or is cancelled; both enqueue and show check it so
   * that only one banner runs at a time.
   */
  private boolean animating;
  private MountListener mountListener;
  private MountSvgListener mountSvgListener;

  public RoomEnterNotifyNewView(Context context) {
    super(context);
    // isInEditMode is true in layout editors, where the view stays empty and no layout or
    // resources are loaded.
    if (!isInEditMode()) {
      initViews();
    }
  }

  public RoomEnterNotifyNewView(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      initViews();
    }
  }

  public RoomEnterNotifyNewView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (!isInEditMode()) {
      initViews();
    }
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public RoomEnterNotifyNewView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    if (!isInEditMode()) {
      initViews();
    }
  }

  private void initViews() {
    // ViewGroups skip onDraw by default, and onDraw is where the light sweep is painted, so
    // drawing has to be turned on.
    setWillNotDraw(false);
    // The view stays invisible until startAnimation shows it; the animation end and cancel
    // listeners hide it again.
    setVisibility(View.INVISIBLE);
    View inflate = View.inflate(getContext(), R.layout.item_room_enter, null);
    medalText = (ClickPreventableTextView) inflate.findViewById(R.id.join_medal);
    joinText = (TextView) inflate.findViewById(R.id.join_tx);
    joinLayout = (LinearLayout) inflate.findViewById(R.id.join_rl);
    nobleMedal = (ImageView) inflate.findViewById(R.id.image_room_enter_noble_medal);
    lightDrawable = getResources().getDrawable(R.mipmap.resource_enter_light);
    if (lightDrawable != null) {
      lightDrawable.setBounds(0, 0, lightDrawable.getIntrinsicWidth(), lightDrawable.getIntrinsicHeight());
    }
    addView(inflate);
  }

  /**
   * Maps a level to one of fourteen backgrounds. Levels up to 48 use the first, then each band of
   * 16 moves one step: level 50 gives resource_enter_2 and level 200 gives resource_enter_11. Any
   * level above 256 gives null, which show passes straight on as the layout background.
   */
  private Drawable getLevelBackground(int level) {
    return level <= 48 ? getResources().getDrawable(R.mipmap.resource_enter_1) :
            level <= 64 ? getResources().getDrawable(R.mipmap.resource_enter_2) :
                    level <= 80 ? getResources().getDrawable(R.mipmap.resource_enter_3) :
                            level <= 96 ? getResources().getDrawable(R.mipmap.resource_enter_4) :
                                    level <= 112 ? getResources().getDrawable(R.mipmap.resource_enter_5) :
                                            level <= 128 ? getResources().getDrawable(R.mipmap.resource_enter_6) :
                                                    level <= 144 ? getResources().getDrawable(R.mipmap.resource_enter_7) :
                                                            level <= 160 ? getResources().getDrawable(R.mipmap.resource_enter_8) :
                                                                    level <= 176 ? getResources().getDrawable(R.mipmap.resource_enter_9) :
                                                                            level <= 192 ? getResources().getDrawable(R.mipmap.resource_enter_10) :
                                                                                    level <= 208 ? getResources().getDrawable(R.mipmap.resource_enter_11) :
                                                                                            level <= 224 ? getResources().getDrawable(R.mipmap.resource_enter_12) :
                                                                                                    level <= 240 ? getResources().getDrawable(R.mipmap.resource_enter_13) :
                                                                                                            level <= 256 ? getResources().getDrawable(R.mipmap.resource_enter_14) : null;
  }

  /**
   * 显示用户进场，正在播放时加入等待队列
   *
   * @param user 进场的用户
   */
  public void enqueue(User user) {
    // show ignores a null user, so calling with null while idle does nothing.
    if (!animating) {
      show(user);
    } else {
      pendingUsers.add(user);
    }
  }

  /**
   * 显示下一个要展示的用户
   */
  private void showNext() {
    if (pendingUsers.isEmpty() || animating) {
      return;
    }
    // animating is false here, so enqueue calls show directly, and show sets animating before the
    // head is removed from the queue.
    enqueue(pendingUsers.get(0));
    pendingUsers.remove(0);
  }

  private void show(User user) {
    if (user == null) {
      return;
    }
    if (animating) {
      return;
    }
    animating = true;

    final Context context = getContext();
    //超过10位的昵称用…代替
    String nickname = user.nickname;
    // nickname must be non-null. A name of 10 or more characters keeps its first 9 characters plus
    // an ellipsis, so "abcdefghij" becomes "abcdefghi…".
    if (nickname.length() >= 10) {
      nickname = nickname.substring(0, 9) + "…";
    }
    int nobleLevel = 0;
    int luxuryLevel = 0;
    // Only noble levels 1 to 3 count as noble; any other value leaves nobleLevel at 0.
    if (user.noble != null) {
      luxuryLevel = user.getNoble().level;
    }
    if (luxuryLevel >= 1 && luxuryLevel <= 3) {
      nobleLevel = luxuryLevel;
    }
    // Background priority is noble level first, then a nonzero rider, then the level band. A noble
    // user who also has a rider gets the noble background, yet the mount listeners below are still
    // consulted.
    if (nobleLevel <= 3 && nobleLevel >= 1) { //贵族用户
      this.joinLayout.setBackgroundResource(NobleResources.getEnterBackground(nobleLevel));
      nobleMedal.setVisibility(View.VISIBLE);
      nobleMedal.setImageResource(NobleResources.getEnterMedal(nobleLevel));
    } else if (user.rider != 0) { //载具用户
      this.joinLayout.setBackgroundResource(R.mipmap.resource_enter_mount);
      nobleMedal.setVisibility(View.GONE);
    } else {
      this.joinLayout.setBackgroundDrawable(this.getLevelBackground(user.level));
      nobleMedal.setVisibility(View.GONE);
    }

    LevelUtil levelUtil = LevelUtil.create(context, user.level);
    final int textSize = DimenUtil.dp2px(16);
    Spannable.Builder medalBuilder = new Spannable.Builder(context).setMaxImageHeight(textSize);
    // Repeats the noble test and selects the welcome styling for both text lines.
    boolean isRecommand = nobleLevel <= 3 && nobleLevel >= 1;
    if (isRecommand) {
      medalBuilder.addStyledText(R.style.noble_enter_font_welcome, "    欢迎 ", 12);
    }
    // The medal line holds an optional welcome prefix, a space, a guard icon for gold guards, the
    // badge image, and then the level image.
    medalBuilder
            .addText(" ")
            .apply(builder -> {
              if (user.isGoldGuard()) {
                medalBuilder.addImage(ContextCompat.getDrawable(context, R.mipmap.ic_zhibojian_shu_liaotian_shouhu_little));
                medalBuilder.addText(" ");
              }
              appendMedal(builder, textSize, medalText, user);
            })
            .addImage(levelUtil);
    medalText.setText(medalBuilder.build());

    // The second line gives noble users a styled nickname and welcome text; riders and all other
    // users get the nickname plus the entered-room text in two different colour pairs.
    Spannable.Builder nickBuilder = new Spannable.Builder(context).setMaxImageHeight(DimenUtil.dp2px(16));
    if (isRecommand) {
      nickBuilder.addStyledText(R.style.noble_enter_font_nickname, " " + nickname);
      nickBuilder.addStyledText(R.style.noble_enter_font_nickname, " ");
      nickBuilder.addStyledText(R.style.noble_enter_font_welcome, "光临", 12);
    } else if (user.rider != 0) {
      nickBuilder.addColoredText(" " + nickname, 0xff35aaf6).addColoredText("进入了房间!", 0xff4c4c4c);
    } else {
      nickBuilder.addColoredText(" " + nickname, 0xfffbd972).addColoredText("进入了房间!", 0xffffffff);
    }

    joinText.setText(nickBuilder.build());
    // The slide starts before the mount callbacks, so the banner and any mount animation run at
    // the same time.
    startAnimation();

    // The SVGA path also requires a MountListener. The SVGA listener fires only when its resource
    // is cached and the stored entry has SVGA fields. Failing that, the plain listener fires if
    // the entry has plain animation fields; if neither holds, no listener is called.
    if (mountListener != null && user.rider != 0) {
      if (mountSvgListener != null && MountResourceCache.isSvgaReady(String.valueOf(user.rider)) && isMountAvailable(String.valueOf(user.rider), true)) {
        mountSvgListener.onMountSvg(user.rider);
      } else if (isMountAvailable(String.valueOf(user.rider), false)) {
        mountListener.onMount(user.rider);
      }
    }
  }

  /**
   * Parses the mount_data preference on every call and finds the first entry whose mount_id equals
   * mountId. With isSvg it needs a non-empty svga_animation and svga_md5, otherwise a non-empty
   * animation and md5. A null parse result or no matching entry returns false.
   */
  private boolean isMountAvailable(String mountId, boolean isSvg) {
    //mountID 存在 并且有资源文件则显示
    MountModel mount = JsonUtils.fromJson(PreferenceUtil.getInstance().getString("mount_data"), MountModel.class);
    if (mount != null) {
      MountAnimationBean bean = null;
      for (MountAnimationBean mountAnimationBean : mount.data) {
        if (mountAnimationBean.mount_id.equals(mountId)) {
          bean = mountAnimationBean;
          break;
        }
      }
      if (bean != null) {
        return isSvg ? (!TextUtils.isEmpty(bean.svga_animation) && !TextUtils.isEmpty(bean.svga_md5)) : (!TextUtils.isEmpty(bean.animation) && !TextUtils.isEmpty(bean.md5));
      } else
        return false;
    }
    return false;
  }

  /**
   * Adds a badge only when noType is positive and BadgeDrawableMapper has a drawable for it. Type
   * 5 uses the local medal drawable with extra scaling arguments; other types use the mapped
   * resource. A null scaled drawable adds nothing.
   */
  private void appendMedal(Spannable.Builder spBuilder, int iconSize, TextView view, User user) {
    if (user == null || user.noType <= 0) {
      return;
    }
    if (null == spBuilder) {
      return;
    }
    if (BadgeDrawableMapper.getBadgeDrawable(user.noType) == -1) {
      return;
    }
    Drawable drawable;
    if (user.noType == 5) {
      drawable = ImageBindings.getScaledDrawable(R.drawable.medal, iconSize, 65, 65, view, true);
    } else {
      drawable = ImageBindings.getScaledDrawable(BadgeDrawableMapper.getBadgeDrawable(user.noType), iconSize, 0, 0, view, false);
    }
    if (drawable != null) {
      spBuilder.addImage(drawable);
    }
  }

  /**
   * 开始动画
   */
  private void startAnimation() {
    // Plays three steps in sequence, 4000 ms in total. It slides in from the parent's right edge
    // to 18dp in 300 ms, drifts linearly to 0 over 3400 ms while the shine runs, then slides out
    // left by its own width in 300 ms. It needs a View parent.
    setVisibility(View.VISIBLE);
    View parent = (View) getParent();
    setAlpha(1f);
    ObjectAnimator step1 = ObjectAnimator.ofFloat(this, "translationX", parent.getWidth(), DimenUtil.dp2px(18));
    ObjectAnimator step2 = ObjectAnimator.ofFloat(this, "translationX", DimenUtil.dp2px(18), 0);
    ObjectAnimator step3 = ObjectAnimator.ofFloat(this, "translationX", 0, -getWidth());
    step2.setInterpolator(new LinearInterpolator());
    step2.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationStart(Animator animation) {
        startShine();
      }
    });

    step1.setDuration(300);
    step2.setDuration(3400);
    step3.setDuration(300);

    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playSequentially(step1, step2, step3);
    // End and cancel both hide the view, clear animating and pull the next queued user. Cancel
    // also resets translation, because the set may stop partway through a step.
    animatorSet.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        setVisibility(View.INVISIBLE);
        animating = false;
        showNext();
      }

      @Override
      public void onAnimationCancel(Animator animation) {
        setTranslationX(0);
        setVisibility(View.INVISIBLE);
        animating = false;
        showNext();
      }
    });
    animatorSet.start();
  }


  /**
   * Animates drawablePosition from 6dp to the width minus 6dp over 1200 ms, after a 250 ms delay.
   * Through the ping-pong interpolator the light sweeps this range twice. End and cancel both set
   * -1 so that the light disappears.
   */
  private void startShine() {
    int start = DimenUtil.dp2px(6);
    ObjectAnimator anim = ObjectAnimator.ofInt(this, "drawablePosition", start, getWidth() - start);
    anim.setDuration(1200);
    anim.setInterpolator(new PingPongInterpolator());
    anim.setStartDelay(250);
    anim.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        setDrawablePosition(-1);
      }

      @Override
      public void onAnimationCancel(Animator animation) {
        setDrawablePosition(-1);
      }
    });
    anim.start();
  }

  /**
   * ObjectAnimator finds this setter from the "drawablePosition" property name. postInvalidate
   * schedules a redraw so that onDraw paints the light at its new offset.
   */
  public void setDrawablePosition(int drawablePosition) {
    this.drawablePosition = drawablePosition;
    postInvalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The light is drawn at its intrinsic size, aligned to the top edge, with its left side at
    // drawablePosition.
    if (drawablePosition != -1) {
      Rect shadowBound = new Rect();
      shadowBound.left = drawablePosition;
      shadowBound.right = lightDrawable.getIntrinsicWidth() + drawablePosition;
      shadowBound.top = 0;
      shadowBound.bottom = lightDrawable.getIntrinsicHeight();
      lightDrawable.setBounds(shadowBound);
      lightDrawable.draw(canvas);
    }
  }

  private static class PingPongInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
      // Runs from 0 to 1 twice rather than going back and forth. Input 0.25 gives 0.5, 0.5 gives
      // 1.0, just past 0.5 gives close to 0, and 0.75 gives 0.5.
      return input <= 0.5f ? input * 2 : (input - 0.5f) * 2;
    }
  }

  public interface MountListener {
    void onMount(int mountId);
  }
  public interface MountSvgListener {
    void onMountSvg(int mountId);
  }

  /**
   * 设置坐骑信息监听
   */
  public void setMountListener(MountListener mountListener) {
    // show checks this listener first, so while it is null neither mount callback fires.
    this.mountListener = mountListener;
  }
  /**
   * 设置坐骑信息监听
   */
  public void setShowMountSVG(MountSvgListener mountSvgListener) {
    this.mountSvgListener = mountSvgListener;
  }
}
