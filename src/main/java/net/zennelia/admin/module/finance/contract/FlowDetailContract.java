/*
 * Declares the contract between a finance-flow detail screen and the code driving it: the view
 * exposes user intents as RxJava Observables (an id-like string to load, string pairs for tag and
 * remark edits, a string to delete) and receives results back through render and
 * updatePaymentSuccess. FlowDetailModel carries one rendered state: a loading snapshot holding a
 * flag, the loaded FinancialFlow and any error, or a deletion outcome.
 */
package net.zennelia.admin.module.finance.contract;

import io.reactivex.Observable;

import net.zennelia.admin.base.IModel;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.lib.core.bean.FinancialFlow;

public interface FlowDetailContract {

    interface FlowDetailView extends IView {
        Observable<String> loadingFirstData();
        Observable<Tuple2<String,String>> setTagAction();
        Observable<Tuple2<String,String>> setRemarkAction();
        Observable<String> deleteAction();
        void render(FlowDetailContract.FlowDetailModel data);
        void updatePaymentSuccess();
    }

    class FlowDetailModel implements IModel {
        private Throwable loadingError;
        private boolean loading;
        private FinancialFlow data;
        private boolean delete;

        /**
         * Builds a loading or loaded state; delete keeps its default false.
         */
        public FlowDetailModel(boolean loading, FinancialFlow data, Throwable loadingError) {
            this.loading = loading;
            this.data = data;
            this.loadingError = loadingError;
        }

        /**
         * Builds a deletion-outcome state; loading stays false and data and loadingError stay
         * null, so render must check isDelete before reading data.
         */
        public FlowDetailModel(boolean delete) {
            this.delete = delete;
        }

        public boolean isDelete() {
            return delete;
        }

        public Throwable getLoadingError() {
            return loadingError;
        }

        public boolean isLoading() {
            return loading;
        }

        public FinancialFlow getData() {
            return data;
        }
    }
}
