/*
 * Contract each screen meets by supplying its presenter. The base classes call initPresenter once
 * during creation, and returning null skips presenter setup.
 */
package com.obrelia.pool.base;

public interface IBaseView {

    //presenter是一个抽象类，需要子类复写
    BasePresenter initPresenter();
}
