/*
 * Passes only the shadow flag to StateBase, with no full-screen constructor, and makes mode() and
 * onBack() final so subclasses cannot override them.
 */
package android.common.state;

/**
 * 模式3的状态，子类只需实现onFore。
 */
public abstract class ForegroundState extends StateBase {

    public ForegroundState(boolean showShadow) {
        super(showShadow);
    }

    @Override
    protected final int mode() {
        return 3;
    }

    @Override
    public final void onBack() {
    }

    @Override
    public abstract void onFore();
}
