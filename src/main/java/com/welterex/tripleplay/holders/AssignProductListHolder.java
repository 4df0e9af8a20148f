/*
 * Shows one already-assigned product as a summary row with category, full product name, stock per
 * unit, available and assigned quantities. The edit and delete icons send INVENTORY_ITEM_EDIT and
 * INVENTORY_ITEM_DELETE click events carrying the bound ProductModel, leaving the actual edit or
 * removal to whoever receives those events.
 */
package com.welterex.tripleplay.holders;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.models.stockCategory.CategoryModel;
import com.welterex.tripleplay.models.stockCategory.ProductModel;

import galbeza.framework.utility.AppConstants;

public class AssignProductListHolder extends BaseHolder{

    private TextView tv_category;
    private TextView tv_product;
    private TextView tv_stock_unit;
    private TextView tv_available;
    private TextView tv_entered_quanity;
    private ImageView iv_edit;
    private ImageView iv_delete;
    /**
     * Kept in a field so the icon listeners send whichever model this row currently shows.
     */
    private ProductModel productModel;

    public AssignProductListHolder(View itemView) {
        super(itemView);
        tv_category = (TextView) itemView.findViewById(R.id.tv_category);
        tv_product = (TextView) itemView.findViewById(R.id.tv_product);
        tv_stock_unit = (TextView) itemView.findViewById(R.id.tv_stock_unit);
        tv_available = (TextView) itemView.findViewById(R.id.tv_available);
        tv_entered_quanity = (TextView) itemView.findViewById(R.id.tv_entered_quanity);
        iv_edit = (ImageView) itemView.findViewById(R.id.iv_edit);
        iv_delete = itemView.findViewById(R.id.iv_delete);
    }

    @Override
    public void onBind(int position, Object data) {
        super.onBind(position, data);

        productModel=(ProductModel) data;

        if(productModel!=null){

            if(productModel.getCategory()!=null){

                CategoryModel category=productModel.getCategory();

                // An empty category name leaves the label's earlier text in place.
                if(!TextUtils.isEmpty(category.getName()))
                    tv_category.setText(category.getName()+"");

                // Unit codes 1, 2 and 3 pick the bundle, box and piece strings and any other code
                // adds nothing; e.g. quantity 10 with code 2 gives 10, a space, then the box
                // string.
                String unit=(""+productModel.getQuantity() +" "+(category.getUnit()==1 ? tv_stock_unit.getContext().getString(R.string.bundle) : category.getUnit()==2 ?tv_stock_unit.getContext().getString(R.string.box) :category.getUnit()==3 ?tv_stock_unit.getContext().getString(R.string.piece):""));

                if(unit!=null)
                    tv_stock_unit.setText("Stock/Unit : "+unit);
            }


            if(productModel.getProductInfo()!=null){

                if(!TextUtils.isEmpty(productModel.getProductInfo().getFullName()))
                    tv_product.setText(productModel.getProductInfo().getFullName()+"");

            }

            // These two lines run for every non-null model, so they reflect the current item even
            // when its category or product info is missing.
            tv_available.setText("Available : "+productModel.getAvalblProductListData());
            tv_entered_quanity.setText("Assigned Quantity : "+productModel.getChildConsumed());
        }


        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendClickEvent(AppConstants.ACTION_TYPE.INVENTORY_ITEM_DELETE,productModel);
            }
        });

        iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendClickEvent(AppConstants.ACTION_TYPE.INVENTORY_ITEM_EDIT,productModel);
            }
        });
    }
}
