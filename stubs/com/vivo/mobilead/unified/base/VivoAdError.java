/*
 * Stand-in for the vivo ad SDK, written for this project (not the vendor's code).
 * Error reported by the unified ad APIs (init, reward video); the stand-ins never report one.
 */
package com.vivo.mobilead.unified.base;

public class VivoAdError {
}
