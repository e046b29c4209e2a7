/*
 * Serializable holder for the old ticket's sale days, price, serial id and passenger id, passed
 * between train screens.
 */
package com.gartetec.train.oldandnew;

import app.util.FormValidator;
import app.util.ParamsValidator;

import java.io.Serializable;

public class TrainOldInfo implements ParamsValidator, Serializable{
    public String saleDays;
    public String oldPrice;
    public String oldSerializeId;
    public String passengerId;

    /**
     * Returns true only when each of the four checkNotEmpty calls returns false; evaluation runs
     * in field order and stops at the first call that returns true.
     */
    @Override
    public boolean isParamsValid() {
        return
                !FormValidator.checkNotEmpty(saleDays,"saleDays")
                        &&
                        !FormValidator.checkNotEmpty(oldPrice,"oldPrice")
                        &&
                        !FormValidator.checkNotEmpty(oldSerializeId,"oldSerializeId")
                        &&
                        !FormValidator.checkNotEmpty(passengerId,"passengerId");
    }
}
