/*
 * Shows one charge row, with its name and its amount as a whole number; the delete icon is always
 * hidden.
 */
package com.welterex.tripleplay.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.models.charges.ChargesData;

public class ChargesHolder extends BaseHolder {

    private TextView chargeName, chargeAmount;
    private ImageView iv_image;
    private LinearLayout chargesLL;
    private ChargesData chargesData;

    public ChargesHolder(View v) {
        super(v);
        chargeName = (TextView) findView(R.id.tv_chargeName);
        chargeAmount = (TextView) findView(R.id.tv_chargeAmount);
        iv_image = (ImageView) findView(R.id.iv_delete);
        // Hidden once in the constructor and never shown again by this holder.
        iv_image.setVisibility(View.GONE);
    }

    @Override
    public void onBind(int position, Object item) {
        super.onBind(position, item);
        chargesData = (ChargesData) item;

        if (chargesData != null) {
            chargeName.setText(chargesData.getChargeName());
            // The (int) cast drops the fraction, so 199.99 shows as "199".
            chargeAmount.setText("" + (int) chargesData.getChargeAmount());
        }
    }
}
