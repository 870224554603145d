// Stand-in for the fragmentation library (not served by any registry): an activity whose fragments form a back stack in one container.
package me.yokeyword.fragmentation;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;
import me.yokeyword.fragmentation.helper.FragmentLifecycleCallbacks;

public class SupportActivity extends FragmentActivity {

    private final List<FragmentLifecycleCallbacks> lifecycleCallbacks = new ArrayList<FragmentLifecycleCallbacks>();
    private FragmentAnimator fragmentAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentAnimator = onCreateFragmentAnimator();
    }

    /** The transition animations of start(); no animation unless overridden. */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    FragmentAnimator getFragmentAnimator() {
        return fragmentAnimator != null ? fragmentAnimator : new FragmentAnimator();
    }

    /** Adds the root fragment to containerId as the first back-stack entry. */
    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        String tag = toFragment.getClass().getName();
        getSupportFragmentManager().beginTransaction().add(containerId, toFragment, tag)
                .addToBackStack(tag).commitAllowingStateLoss();
    }

    /** Pops the top fragment of the back stack. */
    public void pop() {
        getSupportFragmentManager().popBackStackImmediate();
    }

    public void registerFragmentLifecycleCallbacks(FragmentLifecycleCallbacks callback) {
        lifecycleCallbacks.add(callback);
    }

    void dispatchFragmentCreated(SupportFragment fragment, Bundle savedInstanceState) {
        for (FragmentLifecycleCallbacks c : new ArrayList<FragmentLifecycleCallbacks>(lifecycleCallbacks)) {
            c.onFragmentCreated(fragment, savedInstanceState);
        }
    }

    void dispatchFragmentSupportVisible(SupportFragment fragment) {
        for (FragmentLifecycleCallbacks c : new ArrayList<FragmentLifecycleCallbacks>(lifecycleCallbacks)) {
            c.onFragmentSupportVisible(fragment);
        }
    }

    /** Back goes to the top visible fragment (deepest child first) and only then to onBackPressedSupport. */
    @Override
    public void onBackPressed() {
        SupportFragment top = SupportFragment.getTopFragment(getSupportFragmentManager());
        if (top != null && top.dispatchBackPressed()) {
            return;
        }
        onBackPressedSupport();
    }

    /** Pops while more than the root is on the back stack, otherwise finishes the activity. */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    /** Shows the fragment tree of this activity in a dialog. */
    public void showFragmentStackHierarchyView() {
        new AlertDialog.Builder(this).setTitle("Fragment stack")
                .setMessage(buildHierarchy(getSupportFragmentManager(), new StringBuilder(), ""))
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public void logFragmentStackHierarchy(String tag) {
        Log.i(tag, "Fragment stack:\n" + buildHierarchy(getSupportFragmentManager(), new StringBuilder(), ""));
    }

    private static String buildHierarchy(FragmentManager fm, StringBuilder sb, String indent) {
        for (Fragment f : fm.getFragments()) {
            if (f == null) {
                continue;
            }
            sb.append(indent).append(f.getClass().getSimpleName()).append(f.isHidden() ? " (hidden)" : "").append('\n');
            if (f.isAdded()) {
                buildHierarchy(f.getChildFragmentManager(), sb, indent + "    ");
            }
        }
        return sb.toString();
    }
}
