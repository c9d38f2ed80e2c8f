/*
 * Where initialize stopped; only MONITORING lets samples be collected and saved.
 */
package com.melletra.retric.sensor;

public enum SensorModuleState {
    NOT_INITIALIZED,
    LOCATION_DISABLED,
    WAITING_LOCATION,
    MONITORING_DISABLED,
    MONITORING;
}
