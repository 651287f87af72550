/*
 * Carries one guest's details into a hotel booking request, with gender and passenger type held as
 * the app's enum constants rather than as text. Every field has a setter and nothing here checks
 * the values. The birth date text is therefore stored exactly as given, and both enums stay null
 * until set.
 */
package com.drateno.service.models.hotelmakebooking;

import com.drateno.models.enums.GenderType;
import com.drateno.models.enums.PassengerType;

import java.io.Serializable;

/**
 * One guest of a hotel booking. birthDate is text in the "yyyy-MM-dd" form and roomIndex the
 * room the guest stays in.
 */
public class HotelPerson implements Serializable {
    /**
     * The serial version is fixed, because copies written under another value cannot be read back.
     */
    private static final long serialVersionUID = -2391255910322615627L;
    private String birthDate;
    private GenderType gender;
    private String name;
    /**
     * Reads 0 when it was never set.
     */
    private int roomIndex;
    private String surname;
    private PassengerType type;

    public String getBirthDate() {
        return birthDate;
    }

    public GenderType getGender() {
        return gender;
    }

    public String getName() {
        return name;
    }

    public int getRoomIndex() {
        return roomIndex;
    }

    public String getSurname() {
        return surname;
    }

    public PassengerType getType() {
        return type;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setGender(GenderType gender) {
        this.gender = gender;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoomIndex(int roomIndex) {
        this.roomIndex = roomIndex;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setType(PassengerType type) {
        this.type = type;
    }
}
