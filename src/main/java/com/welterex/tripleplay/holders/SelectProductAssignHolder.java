/*
 * Binds a stock product row with serial number, MAC address and batch number, plus an icon that
 * acts as a checkbox. Tapping the icon flips the product's selected flag and swaps the icon at
 * once. It also sets both the consumed and child-consumed counts to 1 on select, or to 0 on
 * deselect. No event is sent; the change is held only in the product object.
 */
package com.welterex.tripleplay.holders;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.models.stockCategory.ProductModel;

public class SelectProductAssignHolder extends BaseHolder {
    private TextView tvSerNo, tvMac, tvBatch;
    private ImageView cbSelectProduct;
    private ProductModel productModel;

    public SelectProductAssignHolder(View view) {
        super(view);
        tvSerNo = (TextView) view.findViewById(R.id.tv_serial_no);
        tvMac = (TextView) view.findViewById(R.id.tv_mac);
        tvBatch = (TextView) view.findViewById(R.id.tv_batch_no);
        // The select control is an ImageView, so selection is shown by its image rather than by a
        // checked state.
        cbSelectProduct=(ImageView)view.findViewById(R.id.cb_select_product);

    }

    @Override
    public void onBind(int position, Object data) {
        super.onBind(position, data);
       productModel= (ProductModel) data;
         if(productModel!=null){
            // An empty field clears the text from an earlier bind.
            if (!TextUtils.isEmpty(productModel.getSerialNo())) {
                 tvSerNo.setText(""+productModel.getSerialNo());
            } else {
                tvSerNo.setText("");
            }

            if (!TextUtils.isEmpty(productModel.getMacAddress())) {
                tvMac.setText(""+productModel.getMacAddress());
            } else {
                tvMac.setText("");
            }

            if (!TextUtils.isEmpty(productModel.getBatchNo())) {
                tvBatch.setText(""+productModel.getBatchNo());
            } else {
                tvBatch.setText("");
            }
             if(productModel.isSelected()){
                 productModel.setSelected(true);
             }else{
                 productModel.setSelected(false);
             }
             // Reads the productModel field at tap time, so a rebound row toggles its current
             // product.
             cbSelectProduct.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     // Both counts mirror the new flag as 1 or 0, so they are reset whenever the
                     // product is deselected.
                     if(productModel.isSelected()){
                         productModel.setSelected(false);
                         cbSelectProduct.setImageResource(R.mipmap.unselected);
                         productModel.setChildConsumed(0);
                         productModel.setConsumed(0);
                     }else {
                         productModel.setSelected(true);
                         cbSelectProduct.setImageResource(R.mipmap.selected);
                         productModel.setChildConsumed(1);
                         productModel.setConsumed(1);
                     }
                 }
             });

             // Sets the initial icon from the flag; after that, only taps change it until the next
             // bind.
             if(productModel.isSelected())
                 cbSelectProduct.setImageResource(R.mipmap.selected);
             else
                 cbSelectProduct.setImageResource(R.mipmap.unselected);

        }
    }
}
