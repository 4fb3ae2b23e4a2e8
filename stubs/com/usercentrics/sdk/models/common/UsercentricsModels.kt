// Stand-in for the Usercentrics consent SDK (com.usercentrics.sdk), which can't be had here:
// the logger levels and the consent variants.
package com.usercentrics.sdk.models.common

/**
 * The SDK also has ERROR and WARNING.
 */
enum class UsercentricsLoggerLevel { NONE, DEBUG }

enum class UsercentricsVariant { DEFAULT, CCPA, TCF }
