package com.daltatix.beefactory;

/**
 * Base class of the social and ad extensions.
 */
public class RunnerSocial extends ExtensionBase {
}
