/*
 * Declares the backend's base URL, the broadcast action and permission strings, and accessors that
 * each return one service object for an area of the API, such as goods, orders, users or plugins.
 * ZenneliaInterceptor reads the action and permission constants when it turns server error codes
 * into app-wide broadcasts. It also reaches the user service through Zennelia.getInstance() to
 * upload error logs.
 */
package net.zennelia.admin.core;

import net.zennelia.lib.core.api.AccountService;
import net.zennelia.lib.core.api.AnalysisService;
import net.zennelia.lib.core.api.AttachmentService;
import net.zennelia.lib.core.api.AttributesService;
import net.zennelia.lib.core.api.CustomerService;
import net.zennelia.lib.core.api.DataService;
import net.zennelia.lib.core.api.FileDownLoadService;
import net.zennelia.lib.core.api.GoodsService;
import net.zennelia.lib.core.api.OrderService;
import net.zennelia.lib.core.api.OtherService;
import net.zennelia.lib.core.api.PaymentService;
import net.zennelia.lib.core.api.PluginService;
import net.zennelia.lib.core.api.ReportService;
import net.zennelia.lib.core.api.UserService;

interface IZennelia {
    /**
     * Ends with a slash, so a relative endpoint path appended to it forms a full address.
     */
    String DOMAIN = "https://api.backend.example/index.php/";
    /**
     * The interceptor broadcasts ACTION_INVALID_ZENNELIA for err 6091, ACTION_INVALID_USER for err
     * 6011, and ACTION_INVALID_1688 for err 6302 or 6310.
     */
    String ACTION_INVALID_ZENNELIA = "net.zennelia.action.INVALID_ZENNELIA";
    String ACTION_INVALID_USER = "net.zennelia.action.INVALID_USER";
    String ACTION_INVALID_1688 = "net.zennelia.permission.INVALID_1688";

    String ERROR_DATA_ARCHIVING = "net.zennelia.permission.DATA_ARCHIVE_ERROR";
    /**
     * Passed as the receiver permission to sendBroadcast, so only receivers holding it get the
     * broadcasts for invalid sessions and accounts.
     */
    String PERMISSION_RECEIVE = "net.zennelia.permission.RECEIVE";
    String PERMISSION_SEND = "net.zennelia.permission.SEND";

    GoodsService goods();

    OrderService order();

    CustomerService customer();

    PaymentService payment();

    OtherService other();

    UserService user();

    AccountService account();

    DataService data();

    AttachmentService attachment();

    AnalysisService analysis();

    ReportService report();

    FileDownLoadService fileDownLoad();

    AttributesService attributes();

    PluginService plugin();
}
