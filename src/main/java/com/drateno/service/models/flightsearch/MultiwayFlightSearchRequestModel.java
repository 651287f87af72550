/*
 * Carries the input of a multi-leg flight search: adult, child and infant counts, a class code, a
 * cip flag, the shared base request data and a list of hops, each an AirportDateModel. It is a
 * plain serializable bean with no checks, so counts, the class code and the hop list arrive
 * exactly as set, and unset ints read as 0.
 */
package com.drateno.service.models.flightsearch;

import com.drateno.service.models.base.BaseRequestModel;

import java.io.Serializable;
import java.util.List;

public class MultiwayFlightSearchRequestModel implements Serializable {
    private static final long serialVersionUID = -1069737548351286944L;

    private int adult;
    private BaseRequestModel baseRequest;
    private int child;
    private boolean cip;
    private int classType;
    /**
     * Left null until setHops is called; the getter hands out the stored list itself, so changes a
     * caller makes to it show up in this request.
     */
    private List<AirportDateModel> hops;
    private int infant;

    public int getAdult() {
        return adult;
    }

    public BaseRequestModel getBaseRequest() {
        return baseRequest;
    }

    public int getChild() {
        return child;
    }

    public int getClassType() {
        return classType;
    }

    public List<AirportDateModel> getHops() {
        return hops;
    }

    public int getInfant() {
        return infant;
    }

    public boolean isCip() {
        return cip;
    }

    public void setAdult(int adult) {
        this.adult = adult;
    }

    public void setBaseRequest(BaseRequestModel baseRequest) {
        this.baseRequest = baseRequest;
    }

    public void setChild(int child) {
        this.child = child;
    }

    public void setCip(boolean cip) {
        this.cip = cip;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public void setHops(List<AirportDateModel> hops) {
        this.hops = hops;
    }

    public void setInfant(int infant) {
        this.infant = infant;
    }
}
