package io.fabric.sdk.android;

/**
 * Stand-in for Fabric's Kit, which the build cannot get from the package registries: the base type
 * of what Fabric.with accepts. It does nothing by itself.
 */
public abstract class Kit {
}
