// Stand-in for DanmakuFlameMaster's BaseDanmaku: one comment item with its text, style and timing fields.
package master.flame.danmaku.danmaku.model;

public abstract class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_SCROLL_LR = 6;
    public static final int TYPE_FIX_BOTTOM = 4;
    public static final int TYPE_FIX_TOP = 5;
    public static final int TYPE_SPECIAL = 7;

    public long time;
    public CharSequence text;
    public String[] lines;
    public Object obj;
    public int textColor;
    public int textShadowColor;
    public int underlineColor;
    public float textSize = -1;
    public int borderColor;
    public int padding;
    public byte priority;
    public float paintWidth = -1;
    public float paintHeight = -1;
    public boolean isLive;
    public boolean isGuest;
    public int userId;
    public String userHash;
    public Object tag;
    private android.util.SparseArray<Object> tags;
    public int index;
    public int visibility;
    protected DanmakuTimer mTimer;
    protected float left;
    protected float top;
    protected float right;
    protected float bottom;
    private boolean shown;

    public abstract int getType();

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getActualTime() {
        return time;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setTag(int key, Object value) {
        if (tags == null) {
            tags = new android.util.SparseArray<>();
        }
        tags.put(key, value);
    }

    public Object getTag(int key) {
        return tags == null ? null : tags.get(key);
    }

    public DanmakuTimer getTimer() {
        return mTimer;
    }

    public void setTimer(DanmakuTimer timer) {
        mTimer = timer;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public boolean isTimeOut() {
        return mTimer != null && mTimer.currentMillisecond - time > 10000;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }

    /** Places the item in the view (the stand-in view lays items out when it shows them). */
    public void layout(float left, float top) {
        this.left = left;
        this.top = top;
        this.right = left + Math.max(paintWidth, 0);
        this.bottom = top + Math.max(paintHeight, 0);
    }
}
