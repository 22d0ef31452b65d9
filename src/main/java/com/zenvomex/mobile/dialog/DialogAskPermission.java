/*
 * Fills one layout with either privacy-terms texts or a permission text chosen by type, and after
 * dismissing runs the callback for the button pressed. getInstance stores the type and callbacks
 * in fields and makes the dialog non-cancelable, so only the two buttons close it. A missing
 * callback is skipped, so the dialog just closes.
 */
package com.zenvomex.mobile.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.zenvomex.mobile.R;

/**
 * Asks the user to agree to the privacy terms ("agree_privacy") or to grant the permission behind a
 * settings action; agreeing runs the success callback, refusing only closes the dialog.
 */
public class DialogAskPermission extends DialogFragment {

    public interface SuccessCallback {
        void onSuccess();
    }

    public interface CancelCallback {
        /**
         * Only a default method, so implementers override it just when they need it; with no
         * abstract method it cannot be written as a lambda.
         */
        default void onCancel() {
        }
    }

    private String type;
    private SuccessCallback successCallback;
    private CancelCallback cancelCallback;

    public static DialogAskPermission getInstance(String type, SuccessCallback success) {
        return getInstance(type, success, null);
    }

    public static DialogAskPermission getInstance(String type, SuccessCallback success, CancelCallback cancel) {
        DialogAskPermission dialog = new DialogAskPermission();
        dialog.type = type;
        dialog.successCallback = success;
        dialog.cancelCallback = cancel;
        // Back presses and outside taps do nothing, so the user must press one of the two buttons.
        dialog.setCancelable(false);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Inflated with a null parent because the AlertDialog supplies the container.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_ask_permission, null);
        TextView tvTitle = view.findViewById(R.id.tv_dialog_title);
        TextView tvContent = view.findViewById(R.id.tv_dialog_content);
        TextView btnOk = view.findViewById(R.id.btn_dialog_ok);
        TextView btnCancel = view.findViewById(R.id.btn_dialog_cancel);
        if ("agree_privacy".equals(type)) {
            tvTitle.setText(R.string.privacy_title);
            tvContent.setText(R.string.privacy_content);
            btnOk.setText(R.string.privacy_agree);
            btnCancel.setText(R.string.privacy_refuse);
        } else {
            tvTitle.setText(R.string.permission_title);
            tvContent.setText(permissionText());
        }
        btnOk.setOnClickListener(v -> {
            // Dismisses before the callback so the callback may show another dialog or leave the
            // screen; allowing state loss avoids the exception a plain dismiss throws once the
            // activity's state is saved.
            dismissAllowingStateLoss();
            if (successCallback != null) {
                successCallback.onSuccess();
            }
        });
        btnCancel.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (cancelCallback != null) {
                cancelCallback.onCancel();
            }
        });
        return new AlertDialog.Builder(requireActivity()).setView(view).create();
    }

    private int permissionText() {
        // null is mapped to "" because a switch on a null String throws NullPointerException; ""
        // then falls to default.
        switch (type == null ? "" : type) {
            case "android.settings.ACCESSIBILITY_SETTINGS":
                return R.string.permission_accessibility;
            case "android.settings.action.MANAGE_OVERLAY_PERMISSION":
                return R.string.permission_overlay;
            case "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS":
                return R.string.permission_notification;
            case "android.settings.USAGE_ACCESS_SETTINGS":
                return R.string.permission_usage;
            default:
                // Any action not listed above gets the write-settings text.
                return R.string.permission_write_settings;
        }
    }
}
