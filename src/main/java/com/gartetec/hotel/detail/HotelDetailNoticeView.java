/*
 * A notice strip that shows a hotel's arrival/departure and pet texts and, when its title is
 * tapped, builds a fuller notice dialog body. bind fills the strip and installs the tap handler.
 * The handler reads the captured response body and asks the listener to show the result, so the
 * strip never shows the dialog itself.
 */
package com.gartetec.hotel.detail;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.webservice.hotelhandler.GetHotelDetail;

import app.databinding.ViewHotelDetailNoticeBinding;

public class HotelDetailNoticeView extends RelativeLayout {

    private ViewHotelDetailNoticeBinding binding;

    public HotelDetailNoticeView(Context context) {
        super(context);
        initBinding();
    }

    public HotelDetailNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBinding();
    }

    public HotelDetailNoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBinding();
    }

    /**
     * Inflates with this view as the attached parent. Every constructor calls this, so binding is
     * set before bind can be called.
     */
    private void initBinding() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.view_hotel_detail_notice, this, true);
    }

    /**
     * Rebinding replaces the click listener, so the dialog always uses the last body passed in.
     */
    public void bind(@NonNull final GetHotelDetail.ResBody body, @NonNull final HotelDetailContract.DetailListener listener) {
        binding.tvPolicyDesc.setText(body.arrivalAndDeparture);
        binding.tvPetDesc.setText(body.petDescription);
        binding.tvPolicyTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inflated with a null parent on each tap, so every tap gets a new, unattached
                // view that the listener is free to add to a dialog.
                View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_hotel_detail_notice_dialog, null);
                TextView leaveText = contentView.findViewById(R.id.leaveText);
                leaveText.setText(body.arrivalAndDeparture);
                TextView petText = contentView.findViewById(R.id.tv_pet_desc);
                petText.setText(body.petDescription);
                TextView childText = contentView.findViewById(R.id.tv_child_policy);
                childText.setText(body.childDescription);
                TextView creditText = contentView.findViewById(R.id.tv_card);
                creditText.setText(body.creditCardsName);
                // The child and credit-card rows are removed together with their titles when their
                // text is empty. The arrival and pet rows are always shown, even when empty.
                if (TextUtils.isEmpty(body.childDescription)) {
                    View childTitleText = contentView.findViewById(R.id.tv_child_policy_title);
                    childTitleText.setVisibility(View.GONE);
                    childText.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(body.creditCardsName)) {
                    View cardText = contentView.findViewById(R.id.tv_card_title);
                    cardText.setVisibility(View.GONE);
                    creditText.setVisibility(View.GONE);
                }
                listener.showNoticeDialog(contentView);
            }
        });
    }
}
