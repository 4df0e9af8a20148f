/*
 * Presents a bottom sheet with camera and gallery buttons that lead to picking an image for the
 * MediaListener given to getInstance. setupDialog inflates the sheet, finds or adds two headless
 * MediaFragment pickers by tag, and wires each button to askPermission followed by dismissing the
 * sheet. Once TedPermission reports the matching permission as granted, the stored picker is asked
 * for a camera or gallery image and hands it to the listener. A bottom-sheet callback dismisses
 * the dialog when the sheet is dragged fully hidden.
 */
package com.welterex.tripleplay.fragments;

import android.Manifest;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.ArrayList;

public class AddImageFragment extends BottomSheetDialogFragment {
    private MediaFragment imagePicker;
    private MediaFragment.MediaListener mediaListener;
    private MediaFragment galleryPicker;

    /**
     * Only this factory sets mediaListener, and both pickers deliver their result to it.
     */
    public static AddImageFragment getInstance(MediaFragment.MediaListener mediaListener) {
        AddImageFragment sheetDialogFragment = new AddImageFragment();
        sheetDialogFragment.mediaListener = mediaListener;
        return sheetDialogFragment;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        View contentView = View.inflate(getActivity(), R.layout.view_upload_document, null);
        dialog.setContentView(contentView);

        TextView cameraButton = dialog.findViewById(R.id.btn_camera_upload);
        TextView galleryButton = dialog.findViewById(R.id.btn_gallery_upload);

        // The pickers are added next to this sheet in the fragment manager that holds it, not as
        // its children, so they stay attached after dismiss() and can still return the picked
        // image.
        imagePicker = findOrAddPicker("Image Picker");

        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 = camera
                askPermission(1);
                dismiss();
            }
        });

        galleryPicker = findOrAddPicker("Gallery Picker");

        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 2 = gallery
                askPermission(2);
                dismiss();

            }
        });

        // BottomSheetDialog places the inflated view inside a child of a CoordinatorLayout, and
        // that child's layout params carry the BottomSheetBehavior that the callback is attached
        // to.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();

        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }
    }

    /**
     * Reuses a picker already registered under the tag, so reopening the sheet does not stack
     * duplicate headless fragments; otherwise it adds a new picker with no view.
     */
    private MediaFragment findOrAddPicker(String tag) {
        Fragment existing = getFragmentManager().findFragmentByTag(tag);
        if (existing instanceof MediaFragment) {
            return (MediaFragment) existing;
        }
        MediaFragment picker = new MediaFragment();
        getFragmentManager().beginTransaction().add(picker, tag).commit();
        return picker;
    }

    private void askPermission(final int type) {
        String permission;
        // Type 1 needs CAMERA; any other type, including gallery (2), needs
        // WRITE_EXTERNAL_STORAGE.
        permission = type == 1 ? Manifest.permission.CAMERA : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                switch (type) {
                    case 1:
                        imagePicker.getImageFromCamera(mediaListener, "images");
                        break;

                    case 2:
                        galleryPicker.getImageFromGallery(mediaListener);
                        break;
                }
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {

            }
        };
        TedPermission.with(getActivity())
                .setPermissionListener(permissionlistener)
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(permission)
                .check();
    }

    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Dismissing on STATE_HIDDEN removes the dialog fragment once the sheet is dragged
            // away, instead of leaving the dialog window open with no visible sheet.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

}
