// Stand-in for FlycoDialog (not served by any registry): its item-click listener, under the obfuscated
// name the app uses.
package com.flyco.dialog.b;

import android.view.View;
import android.widget.AdapterView;

public interface b {

	void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
