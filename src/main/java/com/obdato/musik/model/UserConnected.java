/*
 * Holds a message string together with a list of per-connection records, each with a socket id,
 * device and device name, IP, user id, username and connection time, all kept as plain fields
 * behind getters and setters.
 */
package com.obdato.musik.model;

import java.util.ArrayList;

public class UserConnected {

    private String message;
    /**
     * Stays null until setUsersInRoom is called; the getter hands back this same list object, so
     * adding to or removing from it changes this instance's contents directly.
     */
    private ArrayList<UsersInRoom> usersInRoom;

    public String getMessage() {
        return message;
    }

    public ArrayList<UsersInRoom> getUsersInRoom() {
        return usersInRoom;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUsersInRoom(ArrayList<UsersInRoom> usersInRoom) {
        this.usersInRoom = usersInRoom;
    }

    /**
     * Declared as a non-static inner class, so code outside an instance has to create one with
     * outerInstance.new UsersInRoom(), and each record carries a hidden reference to its enclosing
     * UserConnected.
     */
    public class UsersInRoom {
        private String connectedAt;
        private String device;
        private String deviceName;
        private String ip;
        private String socketId;
        /**
         * Primitive int, so it reads 0 when never set, while every String field in this record
         * reads null.
         */
        private int userId;
        private String username;

        public String getConnectedAt() {
            return connectedAt;
        }

        public String getDevice() {
            return device;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getIp() {
            return ip;
        }

        public String getSocketId() {
            return socketId;
        }

        public int getUserId() {
            return userId;
        }

        public String getUsername() {
            return username;
        }

        public void setConnectedAt(String connectedAt) {
            this.connectedAt = connectedAt;
        }

        public void setDevice(String device) {
            this.device = device;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setSocketId(String socketId) {
            this.socketId = socketId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
