/*
 * Callbacks for clicks on advert banner items and for banner page changes.
 */
package com.lanneto.ck.module.tabfinance;

import android.view.View;

public interface ITabFinanceView {

    void onAdvertItemViewClick(View view, Object url, int position);

    void onAdvertPageSelected(int position);
}
