/*
 * Shows one image tile for a document. onBind loads the document's URL with Picasso, as a local
 * File when isFileUrl is true and as a URL string otherwise, and shows the add-image icon until
 * the image loads. Tapping the tile sends ADD_IMAGE, and tapping the delete icon sends
 * DELETE_IMAGE, each with the bound DocumentData.
 */
package com.welterex.tripleplay.holders;

import android.view.View;
import android.widget.ImageView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.models.Documents.DocumentData;
import com.squareup.picasso.Picasso;

import java.io.File;

import galbeza.framework.utility.AppConstants;

public class ImageQuestionItemHolder extends BaseHolder {
    private DocumentData model;
    private ImageView imageView, crossImage;

    public ImageQuestionItemHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) findView(R.id.iv_img_selected_item);
        crossImage = (ImageView) findView(R.id.iv_delete);
    }

    @Override
    public void onBind(int position, Object model) {
        super.onBind(position, model);
        this.model = (DocumentData) model;
        // The model must not be null, because isFileUrl is called on it without a check.
        if (this.model.isFileUrl()) {
            Picasso.with(itemView.getContext()).load(new File(this.model.getUrl())).placeholder(R.mipmap.ic_add_image).into(imageView);

        } else {
            if (!this.model.isFileUrl()) {
                Picasso.with(itemView.getContext()).load(this.model.getUrl()).placeholder(R.mipmap.ic_add_image).into(imageView);
            }
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener reads the model field when clicked, so it reports the document from
                // the latest bind.
                sendClickEvent(AppConstants.ACTION_TYPE.ADD_IMAGE, ImageQuestionItemHolder.this.model);
            }
        });
        crossImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendClickEvent(AppConstants.ACTION_TYPE.DELETE_IMAGE, ImageQuestionItemHolder.this.model);
            }
        });
    }
}
