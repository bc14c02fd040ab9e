// Stand-in for MobSDK's privacy-policy consent call: Mob's server is not reachable, nothing is sent.
package com.mob;

public class MobSDK {
    /** The callback (unused here) would hear whether the answer reached Mob's server. */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }
}
