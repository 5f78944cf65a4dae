package com.norsabex.flightsdk.database.entity;

/**
 * One airport of the airport code table: its code, short and full Chinese names and English name.
 */
public class AirportEntity {
    private String code;
    private String name;
    private String fullName;
    private String enName;

    public AirportEntity(String code, String name, String fullName, String enName) {
        this.code = code;
        this.name = name;
        this.fullName = fullName;
        this.enName = enName;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getFullName() {
        return fullName;
    }

    public String getEnName() {
        return enName;
    }
}
