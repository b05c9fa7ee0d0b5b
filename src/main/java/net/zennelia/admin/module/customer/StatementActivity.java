/*
 * Lets the user pick a bill template and a date range, then downloads the client's statement as a
 * PDF and opens it in a viewer. onCreate asks the presenter for the templates, and loadedTemplates
 * turns them into a single-choice list; picking one enables the confirm button. Confirm asks for
 * write-storage permission, builds a target file named after the template and dates in a
 * per-client folder, prunes old statements there, and hands the file to the presenter's download.
 * openPdfFile then starts the viewer with a file path.
 */
package net.zennelia.admin.module.customer;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.solriro.zennelia.common.utils.DateUtils;

import gm.android.admin.R;

import java.io.File;
import java.util.List;

import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.base.baseAdapter.SingleCheckedAdapter;
import net.zennelia.admin.base.callback.OnPermissionCallback;
import net.zennelia.admin.base.callback.OnRxViewCallback;
import net.zennelia.admin.module.customer.presenter.StatementPresenter;
import net.zennelia.admin.module.pdf.PdfActivity;
import net.zennelia.admin.util.CheckWrap;
import net.zennelia.admin.util.StringConverter;
import net.zennelia.admin.util.rxUtil.RxPermissionUtil;
import net.zennelia.admin.util.rxUtil.RxViewUtils;
import net.zennelia.admin.widget.StateButton;
import net.zennelia.admin.widget.daterangechooser.DateRangeChooser;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.ClientBillTemplate;

import org.jetbrains.annotations.Nullable;

/**
 * 对账单
 */
public class StatementActivity extends MvpBaseActivity<StatementPresenter> implements StatementPresenter.StatementView {
    @BindView(R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    @BindView(net.zennelia.admin.R.id.date_chooser)
    DateRangeChooser dateChooser;
    @BindView(net.zennelia.admin.R.id.listView)
    ListView listView;
    @BindView(R.id.btn_confirm)
    StateButton btnConfirm;
    private List<ClientBillTemplate> clientBillTemplates;
    private SingleCheckedAdapter<ClientBillTemplate> adapter;
    private long clientId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to -1 when the intent carries no customer id; that value still flows into the
        // folder path and the download request.
        clientId = getIntent().getLongExtra("customer_id", -1);
        // The adapter that the confirm flow reads is built only in loadedTemplates, so nothing can
        // be downloaded until the templates have loaded.
        mPresenter.clientBillTemplates();
        initView();
    }

    private void initView() {
        initToolBar();
        dateChooser.setViewType(9);
        dateChooser.setType(-4);
        RxViewUtils.clicks(btnConfirm).subscribe(new OnRxViewCallback<Object>() {
            @Override
            public void onResponse(Object response) {
                requestExternalStoragePermission();
            }
        });
    }

    private void requestExternalStoragePermission() {
        OnPermissionCallback callback = new OnPermissionCallback<Boolean>() {

            @Override
            public void onResponse(@Nullable Boolean permission) {
                // A granted permission goes straight to the download; a denial only shows a toast
                // and leaves the screen as it is.
                if (permission){
                    requestDownPdfFile();
                }else {
                    toast(getString(net.zennelia.admin.R.string.no_permission));
                }
            }
        };
        RxPermissionUtil.INSTANCE.requestPermission(mContext, callback, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void requestDownPdfFile() {
        String startDate = DateUtils.formatDate(dateChooser.getStartDate(), false);
        String endDate = DateUtils.formatDate(dateChooser.getEndDate(), false);
        File file = getFile(startDate, endDate);
        // Reads the checked template from the adapter, so one must be selected; the list click
        // handler enables the confirm button when one is checked and disables it when none is.
        mPresenter.downLoadClientBill(clientId,adapter.getChecked().getCode(),startDate,endDate,file);
    }

    @NonNull
    private File getFile(String startDate, String endDate) {
        File file;
        // Emulated storage uses the app's "statement" external folder, otherwise internal files;
        // both end in zenneliaStatement/<clientId>.
        if (Environment.isExternalStorageEmulated()){
            file = new File(mContext.getExternalFilesDir("statement"), File.separator + "zenneliaStatement" + File.separator + clientId);
        }else {
            file = new File(getFilesDir(), File.separator + "zenneliaStatement" + File.separator + clientId);
        }
        if (!file.exists()){
            file.mkdirs();
        }
        // Pruning runs each time a file is requested and before the new name is built, so stale
        // files in this client's folder are cleared before each new download.
        checkChildFileIsOverTime(file);
        // The template name sits in parentheses, and that ")" is what the pruning step keys on.
        // For a template named Monthly the file is <statement_order
        // text>(Monthly)<start>_<end>.pdf, with both dates as formatted by DateUtils.
        String name = getString(net.zennelia.admin.R.string.statement_order) +"("+adapter.getChecked().getName()+")"+startDate + "_" + endDate + ".pdf";
        return new File(file,name);
    }

    /**
     * 检查子文件夹是否有过期
     * @param file 父目录
     */
    private void checkChildFileIsOverTime(File file) {
        // Takes the last-modified time of each child whose name contains ")", and deletes the
        // file if it is older than three days.
        for (File childFile : file.listFiles()) {
            String name = childFile.getName();
            if (name.contains(")")){
                try {
                    Long createTime = childFile.lastModified();
                    // 3*24*3600*1000 is 259,200,000 ms, within int range, so the int product does
                    // not overflow before it is compared with the long difference.
                    if (System.currentTimeMillis() - createTime > 3*24*3600*1000){
                        childFile.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void initListView() {
        StringConverter<ClientBillTemplate> converter = new StringConverter<ClientBillTemplate>() {
            @Override
            public String toString(ClientBillTemplate value) {
                return value.getName();
            }
        };
        // The same wrapped list goes to the adapter and is captured by the click listener, so
        // check changes made on it show after notifyDataSetChanged.
        List<CheckWrap<ClientBillTemplate>> checkWrap = CheckWrap.convert(clientBillTemplates);
        adapter = new SingleCheckedAdapter<>(checkWrap, this,converter);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the checked item clears the choice and disables confirm; tapping any
                // other item makes it the only checked one and enables confirm.
                if (((CheckWrap) adapter.getItem(position)).isChecked()){
                    CheckWrap.allUnChecked(checkWrap);
                    btnConfirm.setEnabled(false);
                    btnConfirm.setText(getString(net.zennelia.admin.R.string.chooseCheckBillType));
                }else {
                    CheckWrap.singleCheckedOfOne(checkWrap, (CheckWrap) adapter.getItem(position));
                    btnConfirm.setEnabled(true);
                    btnConfirm.setText(getString(net.zennelia.admin.R.string.createCheckBillOrder));
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initToolBar() {
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void openPdfFile(String filePath) {
        Intent intent = new Intent(this, PdfActivity.class);
        intent.putExtra("file.path",filePath);
        startActivity(intent);
    }

    @Override
    public void loadedTemplates(List<ClientBillTemplate> clientBillTemplates) {
        // Each call replaces the template list and rebuilds the adapter from fresh wrappers.
        this.clientBillTemplates = clientBillTemplates;
        initListView();
    }

    @Override
    public int getLayoutId() {
        // The layout comes from net.zennelia.admin.R, while the toolbar and confirm-button ids
        // bound above come from gm.android.admin.R.
        return net.zennelia.admin.R.layout.activity_statement;
    }

}
