// Stand-in for the fragmentation library (not served by any registry): callbacks a SupportActivity receives about its SupportFragments.
package me.yokeyword.fragmentation.helper;

import android.os.Bundle;

import me.yokeyword.fragmentation.SupportFragment;

public class FragmentLifecycleCallbacks {

    /** Called from the fragment's onCreate. */
    public void onFragmentCreated(SupportFragment fragment, Bundle savedInstanceState) {
    }

    /** Called each time the fragment becomes visible to the user. */
    public void onFragmentSupportVisible(SupportFragment fragment) {
    }
}
