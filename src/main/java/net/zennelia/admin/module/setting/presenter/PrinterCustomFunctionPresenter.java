/*
 * Saves printer-function values as the settings of one plugin and returns the server's Response to
 * the view. The parameters are built in a plain HashMap: the plugin id first, then one
 * setting[key] entry for each caller entry. The Response reaches the view through
 * pluginSetPrinterFunctionResult.
 */
package net.zennelia.admin.module.setting.presenter;

import java.util.HashMap;
import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Response;

public class PrinterCustomFunctionPresenter extends BasePresenter<PrinterCustomFunctionPresenter.PrinterCustomFunctionView> {

    /** The printer functions are the settings of plugin 184; they are saved as that plugin's. */
    private static final String PRINTER_FUNCTION_PLUGIN = "184";

    /**
     * A caller key named id cannot overwrite the plugin id, because every caller key is wrapped as
     * setting[key]; {"copies":"2"} gives id=184 and setting[copies]=2.
     */
    public void pluginSetPrinterFunction(Map<String, String> settings) {
        Map<String, String> params = new HashMap<>();
        params.put("id", PRINTER_FUNCTION_PLUGIN);
        for (Map.Entry<String, String> setting : settings.entrySet()) {
            params.put("setting[" + setting.getKey() + "]", setting.getValue());
        }
        Zennelia.getInstance().plugin().applyPluginSetting(params).compose(RxUtils.<Response>applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        getView().pluginSetPrinterFunctionResult(response);
                    }
                });
    }

    public interface PrinterCustomFunctionView extends IView {
        void pluginSetPrinterFunctionResult(Response result);
    }
}
