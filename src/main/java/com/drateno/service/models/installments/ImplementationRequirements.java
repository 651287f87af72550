/*
 * Six independent boolean flags that a PaymentOptionModel carries as its requirements. Setters
 * store values without checks, and nothing links one flag to another.
 */
package com.drateno.service.models.installments;

public class ImplementationRequirements {
    /**
     * Every flag starts false, so a fresh instance answers false to all six getters until a setter
     * is called.
     */
    private boolean fullWindow;
    private boolean needBrand;
    private boolean needCVC;
    private boolean needCardNumber;
    private boolean needExpiration;
    private boolean needNameSurname;

    /**
     * Getters are plain reads with no side effects, so they can be called in any order and any
     * number of times.
     */
    public boolean isFullWindow() {
        return fullWindow;
    }

    public boolean isNeedBrand() {
        return needBrand;
    }

    public boolean isNeedCVC() {
        return needCVC;
    }

    public boolean isNeedCardNumber() {
        return needCardNumber;
    }

    public boolean isNeedExpiration() {
        return needExpiration;
    }

    public boolean isNeedNameSurname() {
        return needNameSurname;
    }

    public void setFullWindow(boolean fullWindow) {
        this.fullWindow = fullWindow;
    }

    public void setNeedBrand(boolean needBrand) {
        this.needBrand = needBrand;
    }

    public void setNeedCVC(boolean needCVC) {
        this.needCVC = needCVC;
    }

    public void setNeedCardNumber(boolean needCardNumber) {
        this.needCardNumber = needCardNumber;
    }

    public void setNeedExpiration(boolean needExpiration) {
        this.needExpiration = needExpiration;
    }

    public void setNeedNameSurname(boolean needNameSurname) {
        this.needNameSurname = needNameSurname;
    }
}
