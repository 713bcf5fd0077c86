package io.fabric.sdk.android;

/**
 * Stand-in for Fabric's Kit (io.fabric.sdk.android, not served here): the base type of what
 * Fabric.with accepts. It does nothing by itself.
 */
public abstract class Kit<Result> {
}
