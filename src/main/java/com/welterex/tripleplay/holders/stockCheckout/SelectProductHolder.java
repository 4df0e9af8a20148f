/*
 * Renders a ProductModel row using its full name, and turns a tap into a SELECT_PRODUCT click
 * event that carries the product.
 */
package com.welterex.tripleplay.holders.stockCheckout;

import android.view.View;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.holders.BaseHolder;
import com.welterex.tripleplay.models.stockCategory.ProductModel;

import galbeza.framework.utility.AppConstants;

public class SelectProductHolder extends BaseHolder {
    private TextView tvName;

    public SelectProductHolder(View itemView) {
        super(itemView);
        tvName=(TextView)findView(R.id.tv_selectItem);
    }

    @Override
    public void onBind(int position, Object item) {
        super.onBind(position, item);
        final ProductModel productModel=(ProductModel) item;

        // A null item skips both the text and the listener, so the view keeps whatever it held
        // from its last bind.
        if(productModel != null){
            tvName.setText(productModel.getFullName());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendClickEvent(AppConstants.ACTION_TYPE.SELECT_PRODUCT,productModel);

                }
            });
        }

    }


}
