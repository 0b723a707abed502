// Stand-in for skin-support's skin.support.widget.SkinCompatSupportable (the library is not served): the
// interface a skinnable view or activity implements; applySkin re-applies its skin resources.
package skin.support.widget;

public interface SkinCompatSupportable {
    void applySkin();
}
