/*
 * Shows one city as a radio button, checked only for the last selected position, and reports taps
 * on the row with the city.
 */
package com.welterex.tripleplay.holders;

import android.view.View;
import android.widget.RadioButton;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.models.city_and_area.CityData;

import galbeza.framework.utility.AppConstants;

public class CitiesHolder extends BaseHolder {

    private RadioButton rbCity;

    public CitiesHolder(View itemView) {
        super(itemView);
        rbCity = (RadioButton) itemView.findViewById(R.id.rb_cities);

    }

    @Override
    public void onBind(int position, Object item) {
        super.onBind(position, item);

        final CityData cityData = (CityData) item;
        rbCity.setText(cityData.getName());
        // The stored position is compared with this row's position, so at most one row shows as
        // checked for a given stored value.
        rbCity.setChecked(cityData.getLastSelectedPosition() == position);

        // The whole row is clickable, not just the radio button, and the tap sends SELECT_CITY
        // with this row's city.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendClickEvent(AppConstants.ACTION_TYPE.SELECT_CITY, cityData);
            }
        });

    }
}
