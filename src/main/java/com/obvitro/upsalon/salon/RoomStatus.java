/*
 * Holds one room's name, use count, remaining-time text and tab code.
 */
package com.obvitro.upsalon.salon;

public class RoomStatus {

    public String roomName;
    public int useCount;
    public String remainTime;
    public String TabCode;
}
