// Stand-in for Fabric's Kit (Fabric is not served): a part that Fabric starts.
package io.fabric.sdk.android;

/**
 * Declares no abstract methods, unlike Fabric's Kit.
 */
public abstract class Kit {
}
