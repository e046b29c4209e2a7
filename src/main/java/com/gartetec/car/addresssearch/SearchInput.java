package com.gartetec.car.addresssearch;

/**
 * What the history and search fragments read from their host: the chosen city and the typed text.
 */
public interface SearchInput {

    String getSelectedCity();

    String getQueryText();
}
