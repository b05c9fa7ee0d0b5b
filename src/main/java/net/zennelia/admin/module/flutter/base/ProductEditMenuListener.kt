/*
 * Reacts to a pick in one dialog by opening a second dialog with a product-edit option, then
 * routes the second pick. Index 0 opens the customer editor. Index 1 asks for contacts permission
 * before opening the address book import. In the inner handler, the outer which (the row picked in
 * the first dialog) chooses the shop, while i chooses the action. The first dialog is closed just
 * after the second is shown. The second closes itself after an item tap or cancel.
 */
package net.zennelia.admin.module.flutter.base

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.solriro.zennelia.common.utils.ToastUtils
import net.zennelia.admin.R
import net.zennelia.admin.constant.Request
import net.zennelia.admin.base.callback.OnPermissionCallback
import net.zennelia.admin.module.customer.CustomerEditActivity
import net.zennelia.admin.module.customer.CustomerImportAddressBookActivity
import net.zennelia.admin.util.rxUtil.RxPermissionUtil
import net.zennelia.lib.core.bean.Shop

class ProductEditMenuListener(
    private val activity: Activity,
    private val shops: List<Shop>
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        // The builder uses the stored activity as its context, so the new dialog does not depend
        // on the first one, which is dismissed at the end of onClick.
        AlertDialog.Builder(this@ProductEditMenuListener.activity)
            .setItems(
                arrayOf(
                    activity.getString(R.string.Option_manage_productEdit)
                )
            ) { di, i ->
                when (i) {
                    0 -> {
                        val intent =
                            Intent(this@ProductEditMenuListener.activity, CustomerEditActivity::class.java)
                        // This uses the outer which, not i, so the shop follows the first dialog's
                        // row. For example, which 2 reads shops[2] whichever inner item was
                        // tapped.
                        intent.putExtra("customer.shop.id", shops[which].clientGroupId)
                        this@ProductEditMenuListener.activity.startActivity(intent)
                    }

                    1 -> {
                        val onPermissionCallback = object : OnPermissionCallback<Boolean>() {
                            // This runs after the permission answer, when both dialogs are already
                            // closed. If permission is denied, only a toast appears.
                            override fun onResponse(response: Boolean) {
                                if (response) {
                                    val intent =
                                        Intent(
                                            this@ProductEditMenuListener.activity,
                                            CustomerImportAddressBookActivity::class.java
                                        )
                                    intent.putExtra("customer.shop.id", shops[which].clientGroupId)
                                    intent.putExtra("shop_name", shops[which].name)
                                    NativePathHelper.initSearchConfig(
                                        this@ProductEditMenuListener.activity,
                                        activity.getString(R.string.Client_phoneAddressBook)
                                    )
                                    this@ProductEditMenuListener.activity.startActivityForResult(intent, Request.ADDRESS_BOOK_IMPORT)
                                } else {
                                    ToastUtils.showShort(
                                        this@ProductEditMenuListener.activity,
                                        activity.getString(R.string.no_permission)
                                    )
                                }
                            }
                        }
                        // Unlike the client choice handler, this requests permission with no check
                        // on the activity's type.
                        RxPermissionUtil.requestPermission(
                            activity, onPermissionCallback,
                            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS
                        )
                    }
                }
                // Closes the second dialog as soon as an item is tapped, before any permission
                // answer returns.
                di.dismiss()
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
        di.dismiss()
    }
}
