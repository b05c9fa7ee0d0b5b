/*
 * Shows a non-cancelable confirm dialog for one flow and reports a tap on the positive button to a
 * listener set by the caller. The negative button only closes the dialog.
 */
package net.zennelia.admin.module.finance.flow;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import net.zennelia.admin.R;

public class RefundFlowDialogFragment extends DialogFragment {

    /**
     * Puts the flow id in the arguments bundle, which the fragment framework restores when it
     * recreates the fragment.
     */
    public static RefundFlowDialogFragment newInstance(long flowId) {
        Bundle bundle = new Bundle();
        bundle.putLong("flowId", flowId);
        RefundFlowDialogFragment dialogFragment = new RefundFlowDialogFragment();
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Read back from the arguments set by newInstance. Creating the fragment any other way
        // leaves getArguments null.
        final long flowId = getArguments().getLong("flowId");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        getActivity().getLayoutInflater();
        builder.setTitle(R.string.Product_hotAleart)
                .setMessage(R.string.Client_refudCashier_des)
                .setCancelable(false)
                .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        confirm(flowId);
                    }
                })
                .setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        return builder.create();
    }

    /**
     * Does nothing if no listener was set. The listener is a plain field, not part of the
     * arguments, so after recreation it has to be set again.
     */
    private void confirm(long flowId) {
        if (onDialogClickListener != null) {
            onDialogClickListener.onConfrimClicked();
        }
    }

    public interface OnDialogClickListener {
        void onConfrimClicked();
    }

    private OnDialogClickListener onDialogClickListener;

    public void setOnClickListener(OnDialogClickListener listener) {
        this.onDialogClickListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
