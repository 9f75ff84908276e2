package com.solranix.wifi.booster.analyzer.model.events;

/**
 * Used to indicate that a boost is being stopped
 */
public class StopBoostEvent {
}
