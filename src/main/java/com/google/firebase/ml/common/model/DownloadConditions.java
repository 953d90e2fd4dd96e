package com.google.firebase.ml.common.model;

import android.annotation.TargetApi;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.google.android.gms.common.internal.c0;

/**
 * Device conditions under which downloading of a remote model can take place.
 */
public class DownloadConditions {

    private final boolean requireCharging;
    private final boolean requireWifi;
    private final boolean requireDeviceIdle;

    /**
     * Private, so instances come only from Builder.build().
     */
    private DownloadConditions(boolean requireCharging, boolean requireWifi, boolean requireDeviceIdle) {
        this.requireCharging = requireCharging;
        this.requireWifi = requireWifi;
        this.requireDeviceIdle = requireDeviceIdle;
    }

    /**
     * Tells whether the user's device must be charging for the model download to start.
     *
     * @return Whether the device must be charging.
     */
    public boolean getRequireCharging() {
        return requireCharging;
    }

    /**
     * Tells whether the user's device must be idle for the model download to start.
     *
     * @return Whether the device must be idle.
     */
    public boolean getRequireDeviceIdle() {
        return requireDeviceIdle;
    }

    /**
     * Tells whether the user's device must be connected to a wifi network for the model download to
     * start.
     *
     * @return Whether the device must be connected to a wifi network.
     */
    public boolean getRequireWifi() {
        return requireWifi;
    }

    /**
     * All three flags are compared, so two instances built with the same requirements are equal
     * whatever order the setters were called in.
     */
    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }

        if (!(object instanceof DownloadConditions)) {
            return false;
        }

        DownloadConditions that = (DownloadConditions) object;
        return this.requireCharging == that.requireCharging
                && this.requireDeviceIdle == that.requireDeviceIdle
                && this.requireWifi == that.requireWifi;
    }

    @Override
    public int hashCode() {
        // Uses the same three flags as equals, which keeps hashCode consistent with it.
        return c0.a(requireCharging, requireWifi, requireDeviceIdle);
    }

    /**
     * Builder used to configure and create a {@link DownloadConditions} instance. By default {@link
     * DownloadConditions} requires none of the conditions.
     */
    public static class Builder {

        /**
         * All requirements start false, so a Builder with no setter calls yields conditions that
         * require nothing.
         */
        private boolean requireCharging = false;
        private boolean requireWifi = false;
        private boolean requireDeviceIdle = false;

        public Builder() {
        }

        /**
         * Builds the ModelDownloadConditions.
         *
         * @return The object built.
         */
        @NonNull
        public DownloadConditions build() {
            return new DownloadConditions(requireCharging, requireWifi, requireDeviceIdle);
        }

        /**
         * Requires the device to be plugged in to start the model download. False by default.
         */
        @TargetApi(24)
        @NonNull
        @RequiresApi(24)
        public Builder requireCharging() {
            // Needs API level 24 or higher, as does requireDeviceIdle but not requireWifi. Each
            // setter only turns a flag on, with no way to clear it, and a second call has no
            // further effect.
            requireCharging = true;
            return this;
        }

        /**
         * Requires device to be idle to start model download. False by default.
         */
        @TargetApi(24)
        @NonNull
        @RequiresApi(24)
        public Builder requireDeviceIdle() {
            requireDeviceIdle = true;
            return this;
        }

        /**
         * Requires the device to be connected to wifi to start the model download. False by default.
         */
        @NonNull
        public Builder requireWifi() {
            requireWifi = true;
            return this;
        }
    }
}
