package com.gartetec.projectcommon.utils;

import app.util.FormValidator;

/**
 * The name screen parameters use for {@link FormValidator}: its is-checks return true when the
 * named value is missing.
 */
public class ParamValidator extends FormValidator {
}
