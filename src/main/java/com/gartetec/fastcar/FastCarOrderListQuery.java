package com.gartetec.fastcar;

import com.gartetec.common.AllProject;

/**
 * Start parameters that open the home page for the fast car orders (push message). The order list
 * itself lists all business lines, so these are the all-project ones.
 */
public class FastCarOrderListQuery extends AllProject {
}
