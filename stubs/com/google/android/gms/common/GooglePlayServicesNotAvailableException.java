// Stand-in for Google Play services, which this host lacks: Play services are missing.
package com.google.android.gms.common;

/**
 * Lacks the real class's errorCode field.
 */
public final class GooglePlayServicesNotAvailableException extends Exception {
}
