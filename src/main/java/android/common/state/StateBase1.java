/*
 * Both constructors forward their flags to StateBase unchanged; mode() is final at 1, and onFore
 * and onBack are redeclared abstract, so each concrete subclass must implement both.
 */
package android.common.state;

/**
 * 模式1的状态，onFore与onBack均由子类实现。
 */
public abstract class StateBase1 extends StateBase {

    public StateBase1(boolean showShadow) {
        super(showShadow);
    }

    public StateBase1(boolean showShadow, boolean fullScreen) {
        super(showShadow, fullScreen);
    }

    @Override
    protected final int mode() {
        return 1;
    }

    @Override
    public abstract void onFore();

    @Override
    public abstract void onBack();
}
