/*
 * State of one list page request, emitted as a loading placeholder, a loaded page or an error,
 * together with page totals from the server. Every field is final except the count of undeleted
 * payments, which is set after construction and stays 0 unless set.
 */
package net.zennelia.admin.module.finance.flow.model;

import java.math.BigDecimal;
import java.util.List;

import net.zennelia.admin.module.finance.contract.FlowContract;
import net.zennelia.lib.core.bean.FinancialFlow;

public class FlowListModel implements FlowContract.FlowModel {

    private int totalUnDeletePaymentNum;
    private final int pageIndex;
    private final boolean loading;
    private final boolean last;
    private final List<FinancialFlow> data;
    private final Throwable loadingError;
    private final int totalQuantity;
    private final BigDecimal totalPrice;

    /**
     * Error state: page 1, not loading, marked last, no data, a quantity of 1 and a null price.
     */
    public FlowListModel(Throwable loadingError) {
        this(1, false, true, null, 1, null, loadingError);
    }

    public FlowListModel(int pageIndex, boolean loading, boolean last, List<FinancialFlow>
            data, int totalQuantity, BigDecimal totalPrice, Throwable loadingError) {
        this.pageIndex = pageIndex;
        this.loading = loading;
        this.last = last;
        this.data = data;
        this.totalQuantity = totalQuantity;
        this.totalPrice = totalPrice;

        this.loadingError = loadingError;
    }

    public int getTotalUnDeletePaymentNum() {
        return totalUnDeletePaymentNum;
    }

    public void setTotalUnDeletePaymentNum(int totalUnDeletePaymentNum) {
        this.totalUnDeletePaymentNum = totalUnDeletePaymentNum;
    }

    /**
     * Loading of page 1 means a refresh. For example, the placeholder FlowListModel(3, true, ...)
     * gives false here and true from isLoadingNextPage.
     */
    public boolean isLoadingFirstPage() {
        return pageIndex == 1 && loading;
    }

    public boolean isLoadingNextPage() {
        return pageIndex != 1 && loading;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    public boolean isLastPage() {
        return last;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public List<FinancialFlow> getData() {
        return data;
    }

    public Throwable getLoadingError() {
        return loadingError;
    }

    public int getTotalQuantity() {
        return totalQuantity;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }
}
