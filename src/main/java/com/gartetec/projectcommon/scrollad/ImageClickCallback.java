package com.gartetec.projectcommon.scrollad;

/**
 * Told which ad of the carousel was tapped, by its position in the configured list.
 */
public interface ImageClickCallback {

    void onClick(int position);
}
