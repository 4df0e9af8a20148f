/*
 * Binds one CategoryModel to a row of a selection list. The row's text shows the category name,
 * and a tap sends that same model through sendClickEvent with the SELECT_CATEGORY action, so the
 * listening screen learns which category was picked.
 */
package com.welterex.tripleplay.holders.stockCheckout;

import android.view.View;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.holders.BaseHolder;
import com.welterex.tripleplay.models.stockCategory.CategoryModel;

import galbeza.framework.utility.AppConstants;

public class SelectCategoryHolder extends BaseHolder {
    private TextView tvName;

    public SelectCategoryHolder(View itemView) {
        super(itemView);
        tvName=(TextView)findView(R.id.tv_selectItem);
    }


    @Override
    public void onBind(int position, Object item) {
        super.onBind(position, item);
        final CategoryModel categoryModel=(CategoryModel) item;

        tvName.setText(categoryModel.getName());

        // The listener is replaced on every bind, so a recycled row always reports the category it
        // currently shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendClickEvent(AppConstants.ACTION_TYPE.SELECT_CATEGORY,categoryModel);

            }
        });

    }


}
