/*
 * A class with no members; Gson serializes an instance as {}.
 */
package com.gartetec.projectcommon.webservice;

public class EmptyBody {
}
