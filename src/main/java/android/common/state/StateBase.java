/*
 * Abstract base for states that carry fixed shadow and full-screen flags, set once in the
 * constructor; subclasses supply the mode number and the callbacks run when moving to the
 * foreground or background.
 */
package android.common.state;

/**
 * 状态基类。mode()由子类固定（0、1、2、3），onFore/onBack为进入前台、退到后台时的回调。
 */
public abstract class StateBase {

    /** 是否显示阴影 */
    protected final boolean showShadow;
    /** 是否全屏 */
    protected final boolean fullScreen;

    /**
     * Full screen defaults to false with this constructor.
     */
    public StateBase(boolean showShadow) {
        this(showShadow, false);
    }

    public StateBase(boolean showShadow, boolean fullScreen) {
        this.showShadow = showShadow;
        this.fullScreen = fullScreen;
    }

    protected abstract int mode();

    public abstract void onFore();

    public abstract void onBack();
}
