/*
 * Dagger subcomponent that fills a fragment's injected fields from InsuranceModule and returns the
 * same fragment.
 */
package com.lanneto.ck.module.tabfinance.insurance;

import dagger.Subcomponent;

/**
 * des: 保险Fragment注入器
 */
@Subcomponent(modules = InsuranceModule.class)
public interface InsuranceComponent {
    InsuranceFragment inject(InsuranceFragment InsuranceFragment);
}
