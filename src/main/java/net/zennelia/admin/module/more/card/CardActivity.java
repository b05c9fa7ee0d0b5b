/*
 * Shows the company's profile card and lets the user edit its city, phone, address and avatar. The
 * screen is drawn first from the CompanyInfo cached in DataManager. When syncCompanyInfo returns,
 * the result refreshes both that cache and the views. The isEdit flag is toggled by the toolbar
 * and drives updateUI, which enables the inputs and swaps the toolbar text. Changing the avatar
 * chains an image-picker result, a crop activity and an upload, and the uploaded path ends up in
 * imgPath. save sends the fields to the presenter, and setCompanyResult writes the same values
 * back into the cached CompanyInfo.
 */
package net.zennelia.admin.module.more.card;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.wansir.lib.ui.widget.IconTextView;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.App;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.constant.Request;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.account.CityPickerActivity;
import net.zennelia.admin.module.flutter.methodHander.UpLoadImgListener;
import net.zennelia.admin.module.goods.helper.FlutterMethodHandlerHelper;
import net.zennelia.admin.module.more.card.shop.ChooseShopActivity;
import net.zennelia.admin.module.more.presenter.CardPresenter;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.util.FileUtils1;
import net.zennelia.admin.util.FormatUtils;
import net.zennelia.admin.util.MatisseHelper;
import com.solriro.zennelia.common.utils.ToastUtils;
import net.zennelia.admin.util.rxUtil.RxViewUtils;
import net.zennelia.admin.widget.common.CommonSettingView;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.CompanyInfo;
import net.zennelia.lib.core.bean.CompanyInfoResponse;
import net.zennelia.lib.core.bean.PaymentResponse;

import org.jetbrains.annotations.NotNull;

public class CardActivity extends MvpBaseActivity<CardPresenter> implements CardPresenter.CardView {
    /**
     * True while the form is in edit mode; the toolbar handlers, the avatar tap handler and
     * updateUI all read it.
     */
    boolean                      isEdit;
    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar              mDKToolbar;
    @BindView(R.id.tv_admin_account)
    TextView               tvAdminAccount;
    @BindView(R.id.tv_company_name)
    TextView               tvCompanyName;
    @BindView(R.id.tv_industry)
    TextView               tvIndustry;
    @BindView(R.id.tv_main_account)
    TextView               mainAccountTextView;
    @BindView(R.id.tv_city)
    TextView               tvCity;
    @BindView(R.id.tv_phone)
    EditText               tvPhone;
    @BindView(R.id.tv_address)
    EditText               tvAddress;
    @BindView(R.id.common_view_shop_name)
    CommonSettingView shopView;
    @BindView(R.id.layout_company_image)
    LinearLayout           companyLayout;
    @BindView(R.id.img_company)
    FrescoImageView        companyImg;
    @BindView(R.id.icon_right_arrow)
    IconTextView companyRightArrow;

    /**
     * Target file for the cropped avatar; it is created when the picked-image result arrives and
     * read again when the crop result returns, so those two results must come in that order.
     */
    private File   localCropImg;
    /**
     * Avatar path sent on save; setupViews sets it from the company info, a successful upload
     * replaces it, and cancel restores it from the cache.
     */
    String imgPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are filled from the cached info first, so the screen shows data before the sync
        // request returns.
        initView();
        mPresenter.syncCompanyInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_card;
    }

    @Override
    public void syncCompanyInfoResult(CompanyInfoResponse companyInfoResponse) {
        // The cache is updated before drawing, so a later cancel that redraws from the cache shows
        // this synced data.
        DataManager.getInstance().onCompanyInfoSync(companyInfoResponse.getCompanyInfo());
        setupViews(companyInfoResponse.getCompanyInfo());
    }

    @SuppressLint("CheckResult")
    private void initView() {
        setupToolBar();
        CompanyInfo companyInfo = DataManager.getInstance().getCompanyInfo();
        if (companyInfo != null) {
            setupViews(companyInfo);
        }
        // The shop entry is shown only for the main account.
        shopView.setVisibility(DataManager.getInstance().getEnvironment().isMainAccount() ? View.VISIBLE : View.GONE);
        shopView.setOnClickListener(view -> startActivity(new Intent(CardActivity.this, ChooseShopActivity.class)));

        // While editing, a tap opens the image picker, but only for the main account; otherwise
        // the tap opens the image browser on the current avatar.
        RxViewUtils.clicks(companyLayout).subscribe(o -> {
            if (isEdit) {
                if (DataManager.getInstance().getEnvironment().isMainAccount()) {
                    MatisseHelper.toMatisseWithBlack(this, 1);
                }

            } else {
                ArrayList<String> imagePaths = new ArrayList<>();
                String          imgPath        = ZenneliaUtil.getFixedImageUri(CardActivity.this.imgPath, false).toString();
                // When the resolved Uri string is empty, the list stays empty and the browser
                // opens with no images.
                if (!imgPath.isEmpty()) {
                    imagePaths.add(imgPath);
                }
                FlutterJumpHelper.jumpImageBrowser(mContext, imagePaths, "", 0);
            }
        });
    }

    /**
     * 更改key
     */
    private void replaceKey() {
        View view = View.inflate(mContext, R.layout.alert_edit_layout, null);
        EditText editText = view.findViewById(R.id.et);
        new AlertDialog.Builder(mContext)
                .setView(view)
                .setMessage("更换key")
                .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String key = "";
                        try {
                            key = editText.getText().toString();
                        } catch (Exception e) {
                        }

                        // Whatever was typed is stored as the user key when the confirm button is
                        // tapped.
                        DataManager.getInstance().setUserKey(key);
                    }
                })
                .show();
    }

    private void setupViews(CompanyInfo companyInfo) {
        // Kept in a field so that the avatar sent on save matches the company info last drawn.
        imgPath = companyInfo.getCompanyAvatar();

        tvAdminAccount.setText(DataManager.getInstance().getEnvironment().getStaffName());
        tvCompanyName.setText(companyInfo.getName());
        tvAddress.setText(companyInfo.getAddress());
        tvCity.setText(companyInfo.getCity());
        companyImg.loadView(ZenneliaUtil.getFixedImageUri(companyInfo.getCompanyAvatar(), true), R.mipmap.ic_default);
        StringBuilder builder = new StringBuilder();
        // Joins the industries with commas, so ["Retail","Food"] becomes "Retail,Food"; an empty
        // list leaves the text blank.
        for (int i = 0; i < companyInfo.getIndustry().size(); i++) {
            if (i > 0) {
                builder.append(",");
            }
            builder.append(companyInfo.getIndustry().get(i));
        }
        tvIndustry.setText(builder.toString());
        tvPhone.setText(companyInfo.getPhone());
        // The main account number is shown through FormatUtils.hidePhone rather than as the raw
        // value.
        mainAccountTextView.setText(FormatUtils.hidePhone(companyInfo.getCompanyAccount()));
    }

    private void setupToolBar() {
        // The right button serves as both Modify and Save: the first tap enters edit mode, and a
        // tap while already editing calls save.
        mDKToolbar.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdit) {
                    save();
                } else {
                    isEdit = true;
                    updateUI();
                }
            }
        });

        // Cancel leaves edit mode and resets imgPath to the cached avatar, which drops any avatar
        // that was uploaded but not saved.
        mDKToolbar.setLeftTextListener(view -> {
            isEdit = false;
            imgPath = DataManager.getInstance().getCompanyInfo().getCompanyAvatar();
            updateUI();
        });
    }

    /**
     * Applies isEdit to the toolbar, the input fields and the city picker; turning edit mode off
     * redraws from the cached info, which also overwrites any unsaved text.
     */
    private void updateUI() {
        mDKToolbar.setRightText(isEdit ? R.string.Cancel : R.string.Login_Apply_Modify);
        mDKToolbar.setRightText(isEdit ? R.string.Login_Apply_save : R.string.Login_Apply_Modify);
        // In edit mode the back icon is hidden and the left Cancel text takes its place.
        mDKToolbar.setLeftIconVisible(!isEdit);
        mDKToolbar.setLeftTextVisible(isEdit);
        if (isEdit) {
            mDKToolbar.setLeftText(R.string.cancel);
        }
        companyRightArrow.setVisibility(isEdit && DataManager.getInstance().getEnvironment().isMainAccount() ? View.VISIBLE : View.GONE);
        tvAddress.setEnabled(isEdit);
        tvPhone.setEnabled(isEdit);
        tvCity.setEnabled(isEdit);
        // The city picker listener is attached only while editing and is cleared with null
        // otherwise.
        tvCity.setOnClickListener(isEdit ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CardActivity.this, CityPickerActivity.class);
                startActivityForResult(intent, Request.CITY);
            }
        } : null);
        if (!isEdit) {
            CompanyInfo companyInfo = DataManager.getInstance().getCompanyInfo();
            if (companyInfo != null) {
                setupViews(companyInfo);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, so a cancelled picker or crop leaves the fields
        // unchanged.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case Request.CITY:
                    String city = data.getStringExtra("city");
                    tvCity.setText(city);
                    break;

                case Request.IMAGE_CROP:
                    List<String> localPaths = new ArrayList<>();
                    // Uses the file chosen when the picked image arrived, since the crop activity
                    // wrote its output to that path.
                    localPaths.add(localCropImg.getAbsolutePath());

                    // requireNonNull throws if no Flutter image method handler is registered.
                    Objects.requireNonNull(FlutterMethodHandlerHelper.INSTANCE.getFlutterImageMethodHandler())
                            .uploadNow(localPaths, new UpLoadImgListener() {
                        @Override
                        public void success(@NotNull List<String> resultlocalPaths) {
                            //现在是传了一张图，所以下标直接写０
                            imgPath = resultlocalPaths.get(0);
                            // The preview loads from the local cropped file, while imgPath keeps
                            // the uploaded path that save sends.
                            companyImg.loadView(Uri.fromFile(localCropImg), R.mipmap.ic_default);
                        }

                        @Override
                        public void error(@NotNull String errorMsg) {
                            ToastUtils.showShort(mContext, errorMsg);
                        }
                    });
                    break;
                case 11111:
                    // Only the first picked Uri is used. It is resolved to a file path and passed
                    // to the crop activity together with a new cache file named "<current
                    // millis>_crop.jpg". The crop result then comes back under IMAGE_CROP.
                    Uri uri = Matisse.obtainResult(data).get(0);
                    String path = FileUtils1.getRealPathFromUri(mContext, uri);
                    localCropImg = new File(App.getContext().getCacheDir().getPath(), System.currentTimeMillis() + "_crop.jpg");
                    CropActivity.Companion.startCrop(this, Request.IMAGE_CROP, path, localCropImg.getAbsolutePath());
                    break;
            }
        }
    }

    private void save() {
        // Sends the edited city, phone, address and avatar path; the presenter reports success
        // through setCompanyResult.
        mPresenter.setCompany(new ParamsBuilder()
                .put("company_city", tvCity.getText().toString())
                .put("company_tel", tvPhone.getText().toString())
                .put("company_add", tvAddress.getText().toString())
                .put("company_avatar", imgPath)
                .build());
    }

    @Override
    public void setCompanyResult(PaymentResponse response) {
        // Copies the saved values into the cached CompanyInfo, so the redraw in updateUI shows
        // them instead of reverting to the old data.
        CompanyInfo companyInfo = DataManager.getInstance().getCompanyInfo();
        companyInfo.setCity(tvCity.getText().toString());
        companyInfo.setPhone(tvPhone.getText().toString());
        companyInfo.setAddress(tvAddress.getText().toString());
        companyInfo.setCompanyAvatar(imgPath);
        DataManager.getInstance().setCompanyInfo(companyInfo);
        isEdit = false;
        updateUI();
    }

}
