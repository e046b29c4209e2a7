package com.gartetec.main.citychannel.roundedimageview;

import com.makeramen.roundedimageview.RoundedTransformationBuilder;

/**
 * Builds the Picasso transformation that rounds a loaded picture; the served roundedimageview
 * library does the work.
 */
public class RoundedTransformBuilder extends RoundedTransformationBuilder {
}
