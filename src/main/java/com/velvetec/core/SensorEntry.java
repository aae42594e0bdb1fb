package com.velvetec.core;

/** One sensor of the device, as the sensor report lists it. */
public final class SensorEntry {
    private String name;
    private String vendor;
    private String type;

    public final void setName(String name) {
        this.name = name;
    }

    public final void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public final void setType(String type) {
        this.type = type;
    }
}
