// Stand-in for Google Play services, which this host lacks: Play services need a repair.
package com.google.android.gms.common;

/**
 * Lacks the real class's connection status code.
 */
public class GooglePlayServicesRepairableException extends Exception {
}
