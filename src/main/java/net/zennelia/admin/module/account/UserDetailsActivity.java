/*
 * Shows and edits the current account's profile: phone, email, nickname, bound company accounts
 * and head image. The account is read once from DataManager in onCreate. Text edits are not saved
 * as they are typed; onBackPressed compares them with the loaded account and sends them through
 * the presenter only if nickname or email differ. A new head image comes from the gallery or from
 * a camera capture written to captureFile. onActivityResult passes an existing file to the
 * presenter, whose accountUpdateAccountResult callback starts a background upload and shows the
 * image.
 */
package net.zennelia.admin.module.account;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.wansir.lib.ui.widget.WithoutScrollListView;

import java.io.File;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.constant.Request;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.account.adapter.UserDetailsAdapter;
import net.zennelia.admin.module.account.presenter.UserDetailsPresenter;
import net.zennelia.admin.module.io.BackgroundService;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.FileUtil;
import net.zennelia.admin.widget.StateButton;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.ZenneliaAccount;

public class UserDetailsActivity extends MvpBaseActivity<UserDetailsPresenter> implements UserDetailsPresenter.UserDetailsView {
    /**
     * Bundle key under which captureFile's path survives activity recreation.
     */
    private static final String FILE_PATH = "FILE_PATH";
    @BindView(R.id.lv_bind_account)
    WithoutScrollListView lvBindAccount;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    @BindView(R.id.image)
    FrescoImageView mImage;
    @BindView(R.id.et_nick_name)
    EditText etNickName;
    @BindView(R.id.btn_head_image_reset)
    TextView btnHeadImageReset;
    @BindView(R.id.btnChangePwd)
    StateButton btnChangePwd;

    //管理员账号信息
    private ZenneliaAccount zenneliaAccount;
    /**
     * 处理相机拍照
     */
    private File captureFile;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null; setupUserInfo then leaves every view at its layout default, and
        // onBackPressed sends nothing.
        zenneliaAccount = DataManager.getInstance().getZenneliaAccount();
        initView();
    }

    private void initView() {
        setupToolbar();
        setupUserInfo();
    }

    private void setupUserInfo() {
        if (zenneliaAccount==null)return;
        // The change-password button is shown only when AppTypeUtils.isForeign() is true.
        if (AppTypeUtils.isForeign()){
            btnChangePwd.setVisibility(View.VISIBLE);
        }else {
            btnChangePwd.setVisibility(View.GONE);
        }
        btnChangePwd.setOnClickListener(v -> {
            Intent intent = new Intent(this, InputPwdActivity.class);
            intent.putExtra("TYPE",2);
            startActivity(intent);
        });
        //手机号码
        tvPhone.setText(zenneliaAccount.getPhone());
        //头像
        String fileName = zenneliaAccount.getHeadImageName();
        // Looks for a local file named after the account's head image name in the app's external
        // Pictures directory. If it exists, the local URI is loaded with the remote URL also
        // passed; otherwise only the URL is loaded.
        File fileUri = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
        String headImageUrl = zenneliaAccount.getHeadImageUrl();

        if (fileUri.exists()) {
            mImage.loadView(Uri.fromFile(fileUri).toString(), headImageUrl);
        } else {
            mImage.loadView(headImageUrl);
        }
        //邮箱
        etEmail.setText(zenneliaAccount.getEmail());
        //昵称
        etNickName.setText(zenneliaAccount.getNickname());
        //绑定账号
        UserDetailsAdapter adapter = new UserDetailsAdapter(zenneliaAccount.getCompanyAccount(), this);
        lvBindAccount.setAdapter(adapter);
    }

    private void setupToolbar() {
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
    }

    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A refusal, or an empty result when the request is interrupted, shows a toast. A grant
        // does nothing here, so the user picks the camera option again.
        if (requestCode != 0 || grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            toast(getString(R.string.need_camera_permission));
        }
    }

    public void onHeadImageResetClick(View view) {
        new AlertDialog.Builder(this)
                .setItems(R.array.pick_photo, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 1 of pick_photo opens the gallery; any other item takes the camera
                        // path.
                        if (which == 1) {
                            Intent intent = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent.setType("image/jpeg");
                            startActivityForResult(intent, Request.IMAGE_PICK);
                        } else {
                            // The runtime check runs only from API 23 (M). If the permission is
                            // denied, CAMERA is requested with request code 0, which
                            // onRequestPermissionsResult checks, and the method returns without
                            // opening the camera.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                String[] permissions = {"android.permission.CAMERA"};
                                if (checkSelfPermission(permissions[0]) == PackageManager.PERMISSION_DENIED) {
                                    requestPermissions(new String[]{
                                            Manifest.permission.CAMERA
                                    }, 0);
                                    return;
                                }

                            }
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // Each capture gets a new file named by the current time in
                            // milliseconds plus ".jpg", in the same Pictures directory used for
                            // the head-image lookup.
                            captureFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis()+".jpg");
                            Uri uri = FileUtil.getFileUri1(UserDetailsActivity.this, captureFile);
                            // The read-grant flag is added only below API 24 (N).
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            }
                            // The camera writes to this URI, which is why onActivityResult uses
                            // captureFile for captures rather than the returned intent.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            startActivityForResult(intent, Request.IMAGE_CAPTURE);
                        }
                    }
                })
                .setNegativeButton(R.string.Cancel, null)
                .show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without this, recreating the activity while the camera is open would lose the path that
        // the camera writes to.
        if (captureFile != null) {
            outState.putString(FILE_PATH, captureFile.getPath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the saved capture path, so a camera result delivered after recreation still
        // finds its file.
        String filePath = savedInstanceState.getString(FILE_PATH);
        if (filePath != null) {
            captureFile = new File(filePath);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks and captures do nothing.
        if (resultCode == RESULT_OK) {
            File photoFile;
            // A gallery pick is turned from its content URI into a File through AndroidUtil; every
            // other request code is treated as a camera capture.
            if (requestCode == Request.IMAGE_PICK) {
                Uri uri = data.getData();
                photoFile = AndroidUtil.getRealFilePath(this, uri);
            } else {
                photoFile = captureFile;
            }
            // The existence check drops a capture that was never written and a pick that could not
            // be turned into a file.
            if (photoFile != null && photoFile.exists())
                mPresenter.accountUpdateAccount(photoFile);
        }
    }

    @Override
    public void accountUpdateAccountResult(File file) {
        // Starts the upload with the "account" type string and shows the local file at once,
        // without waiting for the upload.
        BackgroundService.upload(this, file, "account");
        mImage.loadView(Uri.fromFile(file));
    }

    @Override
    public void onBackPressed() {
        String nickName = etNickName.getText().toString();
        String email = etEmail.getText().toString();
        // Sends only if nickname or email text differs from the loaded account; for example, a new
        // email with the same nickname still sends both values. The screen then closes at once,
        // without waiting for the result.
        if (zenneliaAccount != null && (!nickName.equals(zenneliaAccount.getNickname()) || !email.equals(zenneliaAccount.getEmail()))) {
            mPresenter.accountUpdateAccountForBackPressed(nickName,email);
        }
        super.onBackPressed();
    }
}
