/*
 * The three outcomes a ShareResult can report for a share attempt.
 */
package com.gartetec.share;

public enum ShareStatus {
    SUCCESS, FAILED, CANCELED;
}
