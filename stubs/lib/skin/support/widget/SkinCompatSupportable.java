// Stand-in for Android-skin-support 3.x (skin.support, not served): something that restyles itself when the skin changes.
package skin.support.widget;

public interface SkinCompatSupportable {
    void applySkin();
}
