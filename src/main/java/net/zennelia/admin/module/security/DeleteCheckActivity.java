/*
 * Gate run before a delete, in which the intent action names what is being deleted. The activity
 * sets RESULT_OK only when the checks pass and otherwise just closes. checkForPower turns away
 * demo accounts and actions the environment does not allow. checkForNotice shows a confirmation
 * built by getNotice unless DataManager lets it be skipped. checkForPassword then handles the
 * security password. finish() plays a fade-out so the transparent screen disappears smoothly.
 */
package net.zennelia.admin.module.security;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.core.DataManager;

public class DeleteCheckActivity extends BaseActivity {

    /**
     * Intent action such as "delete_order". Every non-demo path switches on this string, and a
     * switch on a null String throws NullPointerException, so callers must set an action.
     */
    String action;
    /**
     * Text shown for the item: appended after the item label for a single delete, or passed into
     * the several-items format string for a batch.
     */
    private String title;
    /**
     * Read from the "BATCH" extra; when true, getNotice uses the several-items wording.
     */
    private boolean fromBatch;
    /**
     * Read from the "is_supplier" extra and used only by the customer and supplier notices, to
     * pick supplier or client wording.
     */
    private boolean isSupplier;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fade-in enter animation pairs with the fade-out played in finish().
        overridePendingTransition(R.anim.fade_in,0);
        // requestWindowFeature must be called before any content is added, which is why it comes
        // ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Portrait is locked except on API level 26, where the platform rejects a fixed
        // orientation for translucent activities; this window is made transparent below.
        if (Build.VERSION.SDK_INT != 26){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        // The transparent background leaves only the dialogs visible over the previous screen.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        action=getIntent().getAction();
        title = getIntent().getStringExtra("title");
        fromBatch = getIntent().getBooleanExtra("BATCH",false);
        isSupplier = getIntent().getBooleanExtra("is_supplier",false);
        // Starts the chain checkForPower, then checkForNotice, then checkForPassword; each step
        // either moves on to the next or finishes.
        checkForPower();
    }

    @Override
    public int getLayoutId() {
        // 0 is not a valid resource id, so the activity has no layout of its own and the user sees
        // only its dialogs.
        return 0;
    }

    /**
     * The first gate is decided in order. A demo account gets the demo message. Otherwise the
     * environment type must be nonzero and checkDeleteEnable must allow the action to move on.
     * Every other case shows getErrorNotice's message.
     */
    private void checkForPower() {
        if(DataManager.getInstance().getEnvironment().isDemoAccount()){
            // Closing the dialog by the button, back or an outside touch fires the dismiss
            // listener, so the activity finishes on each of these exits.
            new AlertDialog.Builder(this)
                    .setMessage(getIsDemoErrorNotice(action))
                    .setPositiveButton(R.string.Option_QR_sure,null)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            finish();
                        }
                    })
                    .show();
        }
        else if(DataManager.getInstance().getEnvironment().getType()!=0&&checkDeleteEnable()){
            checkForNotice();
        }else{
            // An action with no case in getErrorNotice, such as "delete_payment_terms" when the
            // type is 0, gets an empty message here.
            new AlertDialog.Builder(this)
                    .setMessage(getErrorNotice(action))
                    .setPositiveButton(R.string.public_Iknow,null)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            finish();
                        }
                    })
                    .show();
        }
    }

    /**
     * Maps the action to its permission flag in the environment. "delete_flow" and
     * "delete_cash_history" share the flow flag, payment terms are always allowed, and an unknown
     * action is refused.
     */
    private boolean checkDeleteEnable() {
        switch (action){
            case "delete_order":
                return DataManager.getInstance().getEnvironment().isDeleteOrderEnable();
            case "delete_goods":
                return  DataManager.getInstance().getEnvironment().isDeleteGoodsEnable();
            case "delete_customer":
                return  DataManager.getInstance().getEnvironment().isDeleteCustomerEnable();
            case "delete_flow":
            case "delete_cash_history":
                return  DataManager.getInstance().getEnvironment().isDeleteFlowEnable();
            case "delete_supplier":
                return DataManager.getInstance().getEnvironment().isDeleteSupplierEnable();
            case "delete_payment_terms":
                return true;
            default:
                return false;

        }
    }

    /**
     * The argument is ignored; every action gets the same System_experiencementTips string.
     */
    private String getIsDemoErrorNotice(String action) {

        return getString(R.string.System_experiencementTips);
    }

    /**
     * Lookup in two steps: action to a code, then code to message. For example, "delete_goods"
     * gives 4, which gives Option_sorryProductAleart. Codes 1 and 2 share the turnover message. An
     * action with no case leaves the code at -1 and returns the empty string.
     */
    private String getErrorNotice(String action) {
        String errorNotice="";
        int type = -1;
        switch (action){
            case "delete_order":
                type=0;
                break;
            case "delete_goods":
                type=4;
                break;
            case "delete_customer":
                type=3;
                break;
            case "delete_supplier":
                type=5;
                break;
            case "delete_cash_history":
                type=2;
                break;
            case "delete_flow":
                type=1;
                break;
        }
        switch (type){
            case 0:
                errorNotice=getString(R.string.Option_sorryOrderAleart);
                break;
            case 1:
            case 2:
                errorNotice=getString(R.string.Option_sorryTurnoverAleart);
                break;
            case 3:
                errorNotice=getString(R.string.Option_sorryClientAleart);
                break;
            case 4:
                errorNotice=getString(R.string.Option_sorryProductAleart);
                break;
            case 5:
                errorNotice=getString(R.string.Option_sorrySupplierAleart);
                break;
        }
        return errorNotice;
    }

    /**
     * When DataManager.checkForNotice(action) is true, the confirmation is skipped and the
     * password step runs at once.
     */
    private void checkForNotice() {
        if(DataManager.getInstance().checkForNotice(action)){
            checkForPassword();
        }else{
            // The positive button carries the cancel label and finishes. The negative button
            // carries the delete label and continues. setCancelable(false) blocks back, so these
            // two buttons are the only exits.
            AlertDialog alertDialog=new AlertDialog.Builder(this)
                    .setTitle(R.string.Client_clientAleart)
                    .setMessage(getNotice(action))
                    .setPositiveButton(R.string.Option_pay_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNegativeButton(R.string.Login_Admin_delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkForPassword();
                        }
                    })
                    .setCancelable(false)
                    .show();
            // getButton returns the buttons only after show(), so the colors are set here: dark
            // red for delete and blue for cancel.
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.dark_red));
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.primaryBlue));
        }
    }

    @SuppressLint("StringFormatInvalid")
    private String getNotice(String action) {
        // The code stays -1 for actions with no case, such as "delete_payment_terms", and then
        // only the prefix is returned.
        int type = -1;
        StringBuffer stringBuffer;
        boolean isForeign = AppTypeUtils.isForeign();
        stringBuffer=new StringBuffer(getString(R.string.about_to_delete));
        switch (action){
            case "delete_customer":
                type=1;
                break;
            case "delete_supplier":
                type=2;
                break;
            case "delete_order":
                type=3;
                break;
            case "delete_flow":
            case "delete_cash_history":
                type=4;
                break;
            case "delete_goods":
                type=0;
                break;
        }
        switch (type){
            case 0:
                if(fromBatch){
                    stringBuffer.append(String.format(getString(R.string.public_several_goods),title));
                }else {
                    //#about_to_delete#库存名字#public_delete_goods_or_customer_tip#
                    stringBuffer.append(getString(R.string.Stock));
                    stringBuffer.append(title);
                }
                if (!isForeign) {
                    stringBuffer.append(getString(R.string.public_delete_goods_or_customer_tip));
                }
                break;
            case 3:
                if(fromBatch){
                    //#about_to_delete#几条单据#public_several_order#public_delete_order_tip#
                    stringBuffer.append(String.format(getString(R.string.public_several_order),title));
                }else {
                    //#about_to_delete#订单名字#public_delete_order_tip#
                    stringBuffer.append(getString(R.string.Order_bills));
                    stringBuffer.append(title);
                }

                if (!isForeign) {
                    stringBuffer.append(getString(R.string.public_delete_order_tip));
                }
                break;
            case 1:
            case 2:
                if(fromBatch){
                    //#about_to_delete#几条客户#public_several_client|public_several_supplier#public_delete_goods_or_customer_tip
                    stringBuffer.append(String.format(getString(isSupplier?R.string.public_several_supplier:R.string.public_several_client),title));
                }else {
                    //#about_to_delete#客户名字#public_delete_goods_or_customer_tip
                    stringBuffer.append(getString(isSupplier?R.string.Client_supplierClient:R.string.Client));
                    stringBuffer.append(title);
                }
                if (!isForeign) {
                    stringBuffer.append(getString(R.string.public_delete_goods_or_customer_tip));
                }
                break;
            case 4:
                if(fromBatch){
                    //#about_to_delete#流水名字#public_several_flow#public_delete_flow_tip
                    stringBuffer.append(String.format(getString(R.string.public_several_flow),title));
                }else {
                    //#about_to_delete#流水名字#public_delete_flow_tip
                    stringBuffer.append(getString(R.string.Nav_turnoverTitle));
                    stringBuffer.append(title);
                }
                if (!isForeign){
                    stringBuffer.append(getString(R.string.public_delete_flow_tip));
                }
                break;
        }
        return stringBuffer.toString();
    }

    /**
     * The last gate. With no security password set, the user is offered to set one, and this
     * delete ends without RESULT_OK either way. If DataManager.isLock reports the action locked,
     * SecurityValidateDialog decides the outcome. If the action is not locked, the delete is
     * approved at once.
     */
    private void checkForPassword() {
        if(DataManager.getInstance().isSecurityPasswordEmpty()){
            new AlertDialog.Builder(this)
                    .setMessage(R.string.Option_setPsw_setAleart1)
                    .setPositiveButton(getString(R.string.Option_setPsw_nowGo), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // SecurityActivity opens for setting the password, but this screen
                            // still finishes without setting RESULT_OK.
                            startActivity(new Intent(DeleteCheckActivity.this,SecurityActivity.class));
                            finish();
                        }

                    })
                    .setNegativeButton(getString(R.string.Option_setPsw_late), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setCancelable(false)
                    .show();
        }else if(DataManager.getInstance().isLock(getIntent().getAction())){
            new SecurityValidateDialog(this, new SecurityValidateDialog.Listener() {
                @Override
                public void pass() {
                    // RESULT_OK is set before finish() so the caller receives it.
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void fail() {
                    finish();
                }
            }).show();
        }
        else{
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void finish() {
        // overridePendingTransition is called after super.finish() so the fade-out applies to this
        // exit.
        super.finish();
        overridePendingTransition(0, R.anim.fade_out);
    }
}
