/*
 * The stages of a scan-then-clean run, in order from start to finished cleaning.
 */
package com.zenvomex.mobile.bririnix;

// The junk manager's stages.
public enum BririNixState {
    INITIATED, SCANNING, SCAN_FINISHED, CLEANING, CLEAN_FINISHED
}
