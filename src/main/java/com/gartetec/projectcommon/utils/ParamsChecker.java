package com.gartetec.projectcommon.utils;

import app.util.ParamsValidator;

/**
 * The name some screen parameters use for {@link ParamsValidator}.
 */
public interface ParamsChecker extends ParamsValidator {
}
