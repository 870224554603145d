/*
 * Dagger subcomponent that uses TabFinanceModule to inject TabFinanceFragment.
 */
package com.lanneto.ck.module.tabfinance;

import dagger.Subcomponent;

@Subcomponent(modules = TabFinanceModule.class)
public interface TabFinanceComponent {

    public TabFinanceFragment inject(TabFinanceFragment fragment);
}
