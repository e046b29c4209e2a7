/*
 * Opens the estimate list from a planned trip on the car home and checks that the comfort row
 * shows its total fee formatted by PriceFormatter. From the list it follows the price rules screen
 * to a per-kilometer fee, then selects the comfort type. The list's result, delivered back to the
 * home, makes the home's price start with that type's fee.
 */
package com.gartetec.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.projectcommon.utils.PriceFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Car choose and price: the estimate list prices each car type for the trip, the city's price rules
 * are one tap away, and choosing a type sets it on the home.
 */
@RunWith(RobolectricTestRunner.class)
public class CarEstimateListActivityTest extends CarJobTest {

    @Test
    public void chosenCarTypeIsPricedOnTheHome() {
        CarActivity home = openCarHome();
        planTrip(home);

        home.findViewById(R.id.ll_car_home_price_about).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = shadowOf(home).peekNextStartedActivityForResult().intent;
        CarEstimateListActivity list = followForResult(home, CarEstimateListActivity.class);
        View root = list.getWindow().getDecorView();
        idleUntil("no car types", () -> findText(root, "商务型") != null);
        // The fee of the second car type in the home's estimate, which the list is expected to
        // show on the comfort row.
        String comfortFee = home.mResBody.carTypeList.get(1).estimateFee;
        TextView comfort = findText(root, "舒适型");
        // The type's label sits directly in its row, so the total fee is looked for only within
        // that row.
        View row = (View) comfort.getParent();
        assertNotNull(findText(row, list.getString(R.string.car_estimate_total_fee, PriceFormatter.format(comfortFee))));

        // The price rules of the city, per car type.
        tapText(root, list.getString(R.string.car_estimate_fee_declare));
        CarChargingDeclareActivity rules = follow(list, CarChargingDeclareActivity.class);
        idleUntil("no price rules", () -> findText(rules.getWindow().getDecorView(), "别克GL8") != null);
        // The rules screen lists the fees for each car type, including a formatted per-kilometer
        // fee.
        assertNotNull(findText(rules.getWindow().getDecorView(), rules.getString(R.string.car_charging_declare_kilometer_fee, PriceFormatter.format("3.2"))));

        // Selecting the type finishes the list at once; delivering its result to the home's
        // request updates the home's price.
        row.findViewById(R.id.bt_select).performClick();
        assertTrue(list.isFinishing());
        deliverResult(home, list, request);
        TextView price = home.findViewById(R.id.tv_car_home_price_about);
        assertTrue(price.getText().toString(), price.getText().toString().startsWith(PriceFormatter.format(comfortFee)));
    }
}
