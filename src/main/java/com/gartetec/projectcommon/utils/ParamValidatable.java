package com.gartetec.projectcommon.utils;

import app.util.ParamsValidator;

/**
 * The name some request bodies use for {@link ParamsValidator}.
 */
public interface ParamValidatable extends ParamsValidator {
}
