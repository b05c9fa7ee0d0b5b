/*
 * Immutable state of one single-flow delete request: a loading flag, the flow id and an optional
 * error. The error-only constructor builds a finished state with id -1.
 */
package net.zennelia.admin.module.finance.flow.model;

import net.zennelia.admin.module.finance.contract.FlowContract;

public class FlowDeleteModel implements FlowContract.FlowModel {

    private final boolean loading;
    private final Throwable loadingError;
    private final long id;

    public FlowDeleteModel(Throwable loadingError) {
        this(false, -1, loadingError);
    }

    public FlowDeleteModel(boolean loading, long id, Throwable loadingError) {
        this.loading = loading;
        this.loadingError = loadingError;
        this.id = id;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    public Throwable getLoadingError() {
        return loadingError;
    }

    public long getId() {
        return id;
    }
}
