/*
 * Immutable state of one print request: a loading flag, the sn sent with it, the server's print
 * result on success, or an error.
 */
package net.zennelia.admin.module.finance.flow.model;

import net.zennelia.admin.module.finance.contract.FlowContract;
import net.zennelia.lib.core.bean.PrintResponse;

public class FlowPrintModel implements FlowContract.FlowModel {

    private final boolean loading;
    private final Throwable loadingError;
    private final PrintResponse.Result result;
    private final String sn;

    /**
     * Error-only state: not loading, with no sn and no result.
     */
    public FlowPrintModel(Throwable loadingError) {
        this(false, null, null, loadingError);
    }

    public FlowPrintModel(boolean loading, String sn, PrintResponse.Result result, Throwable loadingError) {
        this.loading = loading;
        this.loadingError = loadingError;
        this.result = result;
        this.sn = sn;

    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    public Throwable getLoadingError() {
        return loadingError;
    }

    public PrintResponse.Result getResult() {
        return result;
    }

    public String getSn() {
        return sn;
    }
}
