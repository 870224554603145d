/*
 * Both constructors forward their flags to StateBase unchanged; mode() is final, while onFore and
 * onBack are redeclared abstract, so each concrete subclass must supply both.
 */
package android.common.state;

/**
 * 模式0的状态，onFore与onBack均由子类实现。
 */
public abstract class StateBase0 extends StateBase {

    public StateBase0(boolean showShadow) {
        super(showShadow);
    }

    public StateBase0(boolean showShadow, boolean fullScreen) {
        super(showShadow, fullScreen);
    }

    @Override
    protected final int mode() {
        return 0;
    }

    @Override
    public abstract void onFore();

    @Override
    public abstract void onBack();
}
