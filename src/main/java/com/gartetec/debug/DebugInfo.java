/*
 * A serializable holder for one debug entry, made of four public text fields.
 */
package com.gartetec.debug;

import java.io.Serializable;

public class DebugInfo implements Serializable {
    public String label;
    public String value;
    public String extra;
    public String detail;
}
