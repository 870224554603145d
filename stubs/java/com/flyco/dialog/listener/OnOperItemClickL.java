// Stand-in for FlycoDialog (not served by any registry): its item-click listener under its plain name.
package com.flyco.dialog.listener;

public interface OnOperItemClickL extends com.flyco.dialog.b.b {
}
