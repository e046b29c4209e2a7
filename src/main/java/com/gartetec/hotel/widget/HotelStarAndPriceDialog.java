/*
 * Bottom dialog that hosts a star-and-price filter view. newInstance stores the filter params in
 * the arguments, and onCreate reads them back. createContentView inflates the data-binding layout,
 * and onActivityCreated hands the params to the embedded view. The binding exists only after the
 * content view is created, so bindParams and resetFilter depend on that order.
 */
package com.gartetec.hotel.widget;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import databinding.HotelStarPriceDialogBinding;

import com.gartetec.R;
import com.gartetec.common.dialog.BottomDialog;

public class HotelStarAndPriceDialog extends BottomDialog {

    /**
     * Holds a default instance until onCreate replaces it with the params from the arguments.
     */
    private HotelStarAndPriceView.HotelStarAndPriceParams params = new HotelStarAndPriceView.HotelStarAndPriceParams();

    private HotelStarPriceDialogBinding binding;

    public static HotelStarAndPriceDialog newInstance(HotelStarAndPriceView.HotelStarAndPriceParams params) {
        Bundle bundle = new Bundle();
        // The "params" key must match the one read in onCreate.
        bundle.putSerializable("params", params);
        HotelStarAndPriceDialog hotelStarAndPriceDialog = new HotelStarAndPriceDialog();
        hotelStarAndPriceDialog.setArguments(bundle);
        return hotelStarAndPriceDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Throws if the dialog was created without newInstance, because getArguments would then
        // return null.
        params = (HotelStarAndPriceView.HotelStarAndPriceParams) bundle.getSerializable("params");
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_hotel_star_price_dialog, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public int getContentHeight() {
        return 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after createContentView, so the binding is already set when the params are applied.
        bindParams();
    }

    private void bindParams() {
        binding.starAndPriceView.setParams(params);
    }

    /**
     * Only valid once the content view has been created; before that the binding is null.
     */
    public void resetFilter() {
        binding.starAndPriceView.reset();
    }
}
