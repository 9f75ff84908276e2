/*
 * Carries one connection flag, set at construction and publicly changeable afterwards.
 */
package com.solranix.wifi.booster.analyzer.model.events;

public class ConnectionStateChanged {
    public boolean connected;

    public ConnectionStateChanged(boolean aConnected) {
        this.connected = aConnected;
    }
}
