package com.belnetia.pov.model;

/**
 * A device that answered an SSDP search: its SERVER value (the serial) and its LOCATION (the
 * address).
 */
public class SsdpDevice
{
    private String server;
    private String location;

    public SsdpDevice(String server, String location)
    {
        this.server = server;
        this.location = location;
    }

    public String getServer()
    {
        return server;
    }

    public String getLocation()
    {
        return location;
    }
}
