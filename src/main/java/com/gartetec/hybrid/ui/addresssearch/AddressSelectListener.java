/*
 * Single-method callback that receives the address the user picked.
 */
package com.gartetec.hybrid.ui.addresssearch;

import com.gartetec.hybrid.entity.locate.AddressSearchEntity.AddressData;

public interface AddressSelectListener {

    void onAddressSelected(AddressData addressIntent);
}
