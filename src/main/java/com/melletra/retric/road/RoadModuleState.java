/*
 * Progress of the road fetch, published by RoadModule through LiveData.
 */
package com.melletra.retric.road;

public enum RoadModuleState {
    NOT_INITIALIZED,
    LOADING,
    LOADED,
    LOADING_FAILED
}
