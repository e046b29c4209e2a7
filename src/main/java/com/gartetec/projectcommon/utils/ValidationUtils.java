package com.gartetec.projectcommon.utils;

import app.util.FormValidator;

/**
 * The name the register screen uses for {@link FormValidator}.
 */
public class ValidationUtils extends FormValidator {
}
