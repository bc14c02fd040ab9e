package com.ixtevia.entity;

/**
 * One Bluetooth beacon (蓝牙) found by a scan: its name, MAC address and signal strength.
 */
public class LanYaEntity {

    private String name;
    private String mac;
    private int rssi;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }
}
