/*
 * Declares an empty final class with no fields or methods.
 */
package com.evlevio.smarthome.viewer.business.impl;

public final class ReservedStubC0 {
}
