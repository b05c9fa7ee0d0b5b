/*
 * Handles the pick in a two-option dialog for adding a client. Option 0 opens the customer editor
 * directly. Option 1 asks for contacts permission and, if it is granted, sets up the native search
 * config and opens the address book import screen for a result. The shop sent along is taken from
 * shops at the same index as the option, so shops needs at least which+1 entries. The dialog is
 * closed right after the pick, before any permission answer comes back.
 */
package net.zennelia.admin.module.flutter.base

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.solriro.zennelia.common.utils.ToastUtils
import net.zennelia.admin.R
import net.zennelia.admin.constant.Request
import net.zennelia.admin.base.callback.OnPermissionCallback
import net.zennelia.admin.module.customer.CustomerEditActivity
import net.zennelia.admin.module.customer.CustomerImportAddressBookActivity
import net.zennelia.admin.util.rxUtil.RxPermissionUtil
import net.zennelia.lib.core.bean.Shop

class CreateClientChoiceListener(
    private val activity: Activity,
    private val shops: List<Shop>
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        when (which) {
            0 -> {
                val intent = Intent(activity, CustomerEditActivity::class.java)
                intent.putExtra("customer.shop.id", shops[which].clientGroupId)
                activity.startActivity(intent)
            }

            1 -> {
                // This runs later, once the user answers the permission prompt. If permission is
                // denied, only a toast is shown.
                val onPermissionCallback = object : OnPermissionCallback<Boolean>() {
                    override fun onResponse(response: Boolean) {
                        if (response) {
                            val intent =
                                Intent(activity, CustomerImportAddressBookActivity::class.java)
                            intent.putExtra("customer.shop.id", shops[which].clientGroupId)
                            intent.putExtra("shop_name", shops[which].name)
                            // Must be set up before the import screen starts, titled with the
                            // phone address book label.
                            NativePathHelper.initSearchConfig(
                                activity,
                                activity.getString(R.string.Client_phoneAddressBook)
                            )
                            // The result returns to this activity's onActivityResult under the
                            // ADDRESS_BOOK_IMPORT request code.
                            activity.startActivityForResult(intent, Request.ADDRESS_BOOK_IMPORT)
                        } else {
                            ToastUtils.showShort(
                                activity,
                                activity.getString(R.string.no_permission)
                            )
                        }
                    }
                }
                // For any other Activity type, no permission is requested, and option 1 does
                // nothing beyond closing the dialog.
                if (activity is AppCompatActivity) {
                    RxPermissionUtil.requestPermission(
                        activity, onPermissionCallback,
                        Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS
                    )
                }
            }
        }
        di.dismiss()
    }
}
