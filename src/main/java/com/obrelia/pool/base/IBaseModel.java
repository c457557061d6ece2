/*
 * Marker type that bounds the model parameter of the base screens; it declares no methods.
 */
package com.obrelia.pool.base;

public interface IBaseModel {

    //仓库

}
