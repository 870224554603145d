/*
 * Dagger subcomponent that uses FinanceModule to fill a FinanceFragment's injected fields and
 * returns that same fragment.
 */
package com.lanneto.ck.module.tabfinance.finance;

import dagger.Subcomponent;

@Subcomponent(modules = FinanceModule.class)
public interface FinanceComponent {
    FinanceFragment inject(FinanceFragment financeFragment);
}
