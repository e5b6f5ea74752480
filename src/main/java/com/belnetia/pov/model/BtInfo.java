package com.belnetia.pov.model;

/**
 * One Bluetooth neighbour as the device lists it in JSON; the address is what connectBluetooth
 * takes.
 */
public class BtInfo
{
    private String name;
    private String address;

    public String getName()
    {
        return name;
    }

    public String getAddress()
    {
        return address;
    }
}
