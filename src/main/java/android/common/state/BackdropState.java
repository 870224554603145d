/*
 * Both constructors hand their flags unchanged to StateBase, and mode() and onFore() are final, so
 * subclasses cannot change the mode or add foreground work.
 */
package android.common.state;

/**
 * 模式2的状态，子类只需实现onBack。
 */
public abstract class BackdropState extends StateBase {

    public BackdropState(boolean showShadow) {
        super(showShadow);
    }

    public BackdropState(boolean showShadow, boolean fullScreen) {
        super(showShadow, fullScreen);
    }

    @Override
    protected final int mode() {
        return 2;
    }

    @Override
    public final void onFore() {
    }

    @Override
    public abstract void onBack();
}
