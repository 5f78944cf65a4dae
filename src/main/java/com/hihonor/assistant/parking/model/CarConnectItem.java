/*
 * Models one row on the car-connection page. Each row wraps a CarInfo (title, address, Bluetooth
 * type) along with a type, a connection flag and a divider flag. Equality and the hash code depend
 * only on carInfo, and CarInfo equality depends only on address, so two items with the same
 * address are equal even if their type, title or connection state differ. ParkingCloneHandler's
 * removeAll and distinct rely on this. Every constructor ends in the five-argument one, which
 * always builds a new CarInfo and sets the divider flag to true.
 */
package com.hihonor.assistant.parking.model;

import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * 车连接页面数据模型，设备信息 包含title、蓝牙地址等
 *
 */

public class CarConnectItem {
    private int type;
    private boolean isConnect;
    private boolean isShowDivider;
    private CarInfo carInfo;

    /**
     * Gives title, address and Bluetooth type as empty strings, so all items built this way are
     * equal to each other by address "".
     */
    public CarConnectItem(int type) {
        this(type, "", "", "", false);
    }

    public CarConnectItem(int type, String title) {
        this(type, title, "", "", false);
    }

    /**
     * Copies the fields of carInfo0 into a new CarInfo instead of keeping the passed object.
     * carInfo0 must be non-null.
     */
    public CarConnectItem(int type, CarInfo carInfo0, boolean isConnect0) {
        this(type, carInfo0.getTitle(), carInfo0.getAddress(), carInfo0.getBluetoothType(), isConnect0);
    }

    public CarConnectItem(int type, String title, String address, String bluetoothType, boolean isConnect) {
        this.isShowDivider = true;
        this.type = type;
        CarInfo carInfo = new CarInfo(title, address, bluetoothType);
        this.carInfo = carInfo;
        this.isConnect = isConnect;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        CarConnectItem that = (CarConnectItem) obj;
        return Objects.equals(carInfo, that.carInfo);
    }

    @Override
    public int hashCode() {
        // Returns 0 when carInfo is null (possible after setCarInfo(null)), which agrees with
        // equals, since Objects.equals treats two null carInfo values as equal.
        return carInfo != null ? carInfo.hashCode() : 0;
    }

    public CarInfo getCarInfo() {
        return carInfo;
    }

    public int getType() {
        return type;
    }

    public boolean isConnect() {
        return isConnect;
    }

    public boolean isShowDivider() {
        return isShowDivider;
    }

    public void setCarInfo(CarInfo carInfo) {
        this.carInfo = carInfo;
    }

    public void setConnect(boolean connect) {
        isConnect = connect;
    }

    public void setShowDivider(boolean showDivider) {
        isShowDivider = showDivider;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static class CarInfo {
        private String title;
        private String address;
        private String bluetoothType;

        public CarInfo(String title, String address, String bluetoothType) {
            this.title = title;
            this.address = address;
            this.bluetoothType = bluetoothType;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }

            CarInfo carInfo = (CarInfo) obj;
            // The receiver's address must be non-null. A null address on the argument simply gives
            // false.
            return address.equals(carInfo.address);
        }

        @Override
        public int hashCode() {
            // Hashes the address alone, which matches equals. A null address is allowed here.
            return Objects.hash(address);
        }

        public String getAddress() {
            return address;
        }

        public String getBluetoothType() {
            return bluetoothType;
        }

        public String getTitle() {
            return title;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setBluetoothType(String bluetoothType) {
            this.bluetoothType = bluetoothType;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
