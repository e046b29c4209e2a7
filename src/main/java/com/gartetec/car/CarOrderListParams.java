package com.gartetec.car;

import com.gartetec.common.AllProject;

/**
 * Start parameters that open the home page for the car orders (links, pushes and the order detail's
 * back key). The order list itself lists all business lines, so these are the all-project ones.
 */
public class CarOrderListParams extends AllProject {
}
