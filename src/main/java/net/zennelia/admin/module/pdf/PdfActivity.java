/*
 * Shows the PDF named by the "file.path" intent extra by placing a PdfFragment in the pdfView
 * container. A toolbar menu lets the user share the file or open it in another app. The toolbar is
 * set up before the path is checked, and both menu actions use the stored filePath with the
 * "application/pdf" MIME type.
 */
package net.zennelia.admin.module.pdf;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import gm.android.admin.R;

import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.util.FileUtil;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class PdfActivity extends BaseActivity {
  /**
   * The toolbar id comes from gm.android.admin.R, while the container, strings and layout use
   * net.zennelia.admin.R.
   */
  @BindView(R.id.dk_toolbar) DKToolbar mDKToolbar;
  @BindView(net.zennelia.admin.R.id.pdfView) FrameLayout pdfView;
  private String filePath;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initToolBar();
    filePath = getIntent().getStringExtra("file.path");
    // When the path is null or empty, only a toast is shown and no fragment is added. The toolbar
    // menu is still wired up at that point.
    if(TextUtils.isEmpty(filePath)){
      toast(net.zennelia.admin.R.string.no_file_exists);
      return;
    }
    openPdfFragment();
  }

  private void openPdfFragment() {
    Fragment fragment = PdfFragment.newInstance(filePath);
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    // replace() leaves exactly one fragment in the container, even when onCreate runs again after
    // the activity is recreated.
    transaction.replace(net.zennelia.admin.R.id.pdfView, fragment);
    transaction.commit();
  }

  @Override public int getLayoutId() {
    return net.zennelia.admin.R.layout.activity_pdf;
  }

  private void initToolBar(){
    mDKToolbar.setRightIconMoreResource();
    mDKToolbar.setRightIconListener(v -> {
      showShareDialog();
    });
  }

  private void showShareDialog() {
    String[] items = new String[] {getString(net.zennelia.admin.R.string.Menu_share),
        getString(net.zennelia.admin.R.string.OpenWithOrderApp)};
    new AlertDialog.Builder(this).setItems(items, (dialog, which) -> {
      // The value of which is the index in items: 0 is the share entry and 1 is the open-with
      // entry.
      switch (which) {
        case 0:
          share();
          break;
        case 1:
          otherOpen();
          break;
      }
    }).setNegativeButton(getString(net.zennelia.admin.R.string.Cancel), (dialog, which) -> {
    }).show();
  }

  private void share(){
    FileUtil.shareFile(this,filePath,"application/pdf");
  }

  private void otherOpen(){
    FileUtil.openFile(this,filePath,"application/pdf");
  }
}
