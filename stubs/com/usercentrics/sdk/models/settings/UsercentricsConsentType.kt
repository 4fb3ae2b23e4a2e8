// Stand-in for the Usercentrics consent SDK (com.usercentrics.sdk), which can't be had here:
// how a consent decision was given.
package com.usercentrics.sdk.models.settings

/**
 * The SDK also has IMPLICIT.
 */
enum class UsercentricsConsentType { EXPLICIT }
