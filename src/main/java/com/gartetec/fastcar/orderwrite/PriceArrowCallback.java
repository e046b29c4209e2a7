package com.gartetec.fastcar.orderwrite;

/**
 * The total price arrow: opens the price detail popup, or closes it when open.
 */
class PriceArrowCallback implements RotatableArrowView.ArrowClickCallback {

    private final FastCarOrderWriteActivity activity;

    PriceArrowCallback(FastCarOrderWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onArrowClick() {
        if (activity.getDimPopupWindow().isShowing()) {
            activity.disMissPopWindow();
        } else {
            activity.mPriceArrowView.rotateArrow(true);
            activity.showPopWindow();
        }
    }
}
