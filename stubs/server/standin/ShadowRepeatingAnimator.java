// Device piece: an animator set to repeat forever (ValueAnimator.INFINITE) repeats until it is stopped, as on a device.
// Robolectric's own ShadowValueAnimator makes it repeat once, so an animation that loops until an answer comes (the
// live room's lottery curtain, LotteryAnimDialog, turns to the result at a repeat after the result came) would stop
// before the answer. Use it with @Config(shadows = ShadowRepeatingAnimator.class).
package standin;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.animation.ValueAnimator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowValueAnimator;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(ValueAnimator.class)
public class ShadowRepeatingAnimator extends ShadowValueAnimator {

    @RealObject
    private ValueAnimator animator;

    @Implementation
    @Override
    protected void setRepeatCount(int count) {
        reflector(Animator.class, animator).setRepeatCount(count);
    }

    @ForType(ValueAnimator.class)
    interface Animator {
        @Direct
        void setRepeatCount(int count);
    }
}
