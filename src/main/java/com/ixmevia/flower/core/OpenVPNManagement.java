/*
 * Control interface a VPN management backend implements: network-change notice, pause with a
 * reason, resume, stop and reconnect.
 */
package com.ixmevia.flower.core;

public interface OpenVPNManagement {


    public enum pauseReason {
        noNetwork,
        userPause,
        screenOff
    }

    /**
     * Interface fields are implicitly public static final, so this is a shared constant of 2.
     */
    int mBytecountInterval = 2;

    void networkChange(boolean samenetwork);

    void pause(pauseReason reason);

    void resume();

    boolean stopVPN();

    public void reconnect();
}
