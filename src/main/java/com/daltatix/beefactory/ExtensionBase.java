package com.daltatix.beefactory;

/**
 * Base class of the runner's extensions.
 */
public class ExtensionBase {
}
