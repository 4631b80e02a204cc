/*
 * Shows text in which characters with a registered picture are drawn as square images sized to the
 * shared text size. The character-to-drawable map and the size are static, so they are shared by
 * every instance. loadDrawables fills the map with 'x' and the digits 0 to 9, and must run before
 * setEffectText for those images to appear. setEffectText then replaces each matching character
 * with an ImageSpan.
 */
package la.ixlevel.live.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dalnolia.live.tv.R;

import java.util.HashMap;
import java.util.Map;

public class EffectTextView extends TextView {

  private static Map<Character, Drawable> drawables = new HashMap<Character, Drawable>();
  /**
   * Applied to each view in its constructor, so setSize only affects views created afterwards and
   * later calls to setEffectText.
   */
  private static int textSize = 24;

  public EffectTextView(Context context) {
    this(context, null);
  }

  public EffectTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public EffectTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setTextSize(textSize);
  }

  public static void setSize(int size) {
    textSize = size;
  }

  public static void loadDrawables(Context context) {
    Resources resources = context.getResources();
    Drawable x = resources.getDrawable(R.mipmap.resource_combo_x);
    Drawable n0 = resources.getDrawable(R.mipmap.resource_combo0);
    Drawable n1 = resources.getDrawable(R.mipmap.resource_combo1);
    Drawable n2 = resources.getDrawable(R.mipmap.resource_combo2);
    Drawable n3 = resources.getDrawable(R.mipmap.resource_combo3);
    Drawable n4 = resources.getDrawable(R.mipmap.resource_combo4);
    Drawable n5 = resources.getDrawable(R.mipmap.resource_combo5);
    Drawable n6 = resources.getDrawable(R.mipmap.resource_combo6);
    Drawable n7 = resources.getDrawable(R.mipmap.resource_combo7);
    Drawable n8 = resources.getDrawable(R.mipmap.resource_combo8);
    Drawable n9 = resources.getDrawable(R.mipmap.resource_combo9);

    registerDrawable('x', x);
    registerDrawable('0', n0);
    registerDrawable('1', n1);
    registerDrawable('2', n2);
    registerDrawable('3', n3);
    registerDrawable('4', n4);
    registerDrawable('5', n5);
    registerDrawable('6', n6);
    registerDrawable('7', n7);
    registerDrawable('8', n8);
    registerDrawable('9', n9);
  }

  public static void registerDrawable(Character character, @NonNull Drawable drawable) {
    drawables.put(character, drawable);
  }

  public static int dpToPx(Resources resources, float dp) {
    final float scale = resources.getDisplayMetrics().density;
    // For example, 24 dp at density 2.0 gives 48.5, which is truncated to 48.
    return (int) (dp * scale + 0.5f); // add 0.5f for rounding
  }

  public void setEffectText(CharSequence text) {
    SpannableString spannable = new SpannableString(text);
    int length = text.length();
    for (int i = 0; i < length; i++) {
      Character character = text.charAt(i);
      Drawable drawable = drawables.get(character);
      if (drawable != null) {
        // These bounds are set on the shared drawable from the static map, so every span using
        // that character takes this view's size.
        drawable.setBounds(0, 0, dpToPx(getResources(), textSize),
            dpToPx(getResources(), textSize));
        // Characters with no registered drawable stay as ordinary text.
        spannable.setSpan(new ImageSpan(drawable), i, i + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      }
    }
    setText(spannable);
  }
}
