/*
 * Int constants 0 to 3 for the train online-type annotation, which the compiler discards after
 * compiling.
 */
package com.gartetec.train;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention means nothing checks this at runtime, so annotated parameters still accept any
 * int.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface TrainOnlineType {
    int TRAIN_ONLINE_TYPE_0 = 0;
    int TRAIN_ONLINE_TYPE_1 = 1;
    int TRAIN_ONLINE_TYPE_2 = 2;
    int TRAIN_ONLINE_TYPE_3 = 3;
}
