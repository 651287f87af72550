/*
 * One named place with distance figures, listed in HotelFullDetailModel's distances. It holds a
 * distance plus car, transport and walking values, all plain ints with no units stated in the
 * code.
 */
package com.drateno.service.models.hoteldetail;

import java.io.Serializable;

public class HotelDistanceModel implements Serializable {

    private static final long serialVersionUID = -2225296318606971498L;

    /**
     * Ints default to 0, so a value that was never set can't be told apart from a real 0.
     */
    private int car;
    private int distance;
    private String name;
    private int transport;
    private int walking;

    public int getCar() {
        return car;
    }

    public int getDistance() {
        return distance;
    }

    public String getName() {
        return name;
    }

    public int getTransport() {
        return transport;
    }

    public int getWalking() {
        return walking;
    }

    public void setCar(int car) {
        this.car = car;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTransport(int transport) {
        this.transport = transport;
    }

    public void setWalking(int walking) {
        this.walking = walking;
    }
}
