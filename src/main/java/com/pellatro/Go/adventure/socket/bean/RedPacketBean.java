/*
 * Plain holder for four int values, envType, envValue, envValuemin and envValuemax, each with its
 * own getter and setter.
 */
package com.pellatro.Go.adventure.socket.bean;

public class RedPacketBean {
    private int envType;
    private int envValue;
    /**
     * No code here ties these together, so setting envValuemax below envValuemin, or envValue
     * outside them, is kept unchanged.
     */
    private int envValuemax;
    private int envValuemin;

    public int getEnvType() {
        return this.envType;
    }

    public int getEnvValue() {
        return this.envValue;
    }

    public int getEnvValuemax() {
        return this.envValuemax;
    }

    public int getEnvValuemin() {
        return this.envValuemin;
    }

    public void setEnvType(int envType) {
        this.envType = envType;
    }

    public void setEnvValue(int envValue) {
        this.envValue = envValue;
    }

    public void setEnvValuemax(int envValuemax) {
        this.envValuemax = envValuemax;
    }

    public void setEnvValuemin(int envValuemin) {
        this.envValuemin = envValuemin;
    }
}
