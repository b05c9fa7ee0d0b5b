/*
 * Lets the user identify goods from a picture and then open goods editing prefilled with the
 * result. With the FROM_3D extra true it shows a grid of 3D images from the presenter; otherwise
 * it shows a camera whose captures are cropped first. The picture appears in
 * PhotoIdentificationDialog, whose start sends it, with an optional standard picture, to
 * PhotoPresenter.identification, and results return through the PhotoView callbacks. Success fills
 * attrData and batchAttrList, and getIdentifyData posts an IdentifyPicCreateData as a sticky event
 * before opening GoodsEditActivity. The fromStandard flag decides whether a capture goes to uri or
 * standardUri.
 */
package net.zennelia.admin.module.catchingeye;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zhihu.matisse.Matisse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.cameralibrary.JCameraView;
import net.zennelia.admin.cameralibrary.listener.ErrorListener;
import net.zennelia.admin.cameralibrary.listener.JCameraListener;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.catchingeye.adapter.Eye3DAdapter;
import net.zennelia.admin.module.catchingeye.dialog.IdentificationFailedDialog;
import net.zennelia.admin.module.catchingeye.dialog.IdentificationSuccessDialog;
import net.zennelia.admin.module.catchingeye.dialog.IdentificationTipDialog;
import net.zennelia.admin.module.catchingeye.dialog.PhotoIdentificationDialog;
import net.zennelia.admin.module.catchingeye.imagepicker.ImagePicker;
import net.zennelia.admin.module.catchingeye.imagepicker.ui.ImageCropActivity;
import net.zennelia.admin.module.catchingeye.presenter.PhotoPresenter;
import net.zennelia.admin.module.catchingeye.view.PhotoView;
import net.zennelia.admin.module.goods.GoodsEditActivity;
import net.zennelia.admin.util.DensityUtil;
import net.zennelia.admin.util.FileUtils1;
import net.zennelia.admin.util.MatisseHelper;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.lib.core.bean.BatchAttr;
import net.zennelia.lib.core.bean.Color;
import net.zennelia.lib.core.bean.Eye3D;
import net.zennelia.lib.core.bean.EyeAttribute;
import net.zennelia.lib.core.bean.IdentificationResponse;
import net.zennelia.lib.core.bean.IdentifyPicCreateData;
import net.zennelia.lib.core.bean.InfoBean;

public class PhotoIdentificationActivity extends MvpBaseActivity<PhotoPresenter> implements PhotoView {

    @BindView(R.id.jcameraview)
    JCameraView jCameraView;
    @BindView(R.id.dialog_bg_view)
    View dialogBgView;
    @BindView(R.id.eye_question)
    AppCompatImageView eyeQuestion;
    @BindView(R.id.eye_tips)
    TextView tips;

    @BindView(R.id.start_eye_layout)
    LinearLayout startEyeLayout;
    @BindView(R.id.iv_left)
    AppCompatImageView icBack;//返回

    /**
     * Help dialog, opened from the question icon and also shown once across launches on the first
     * photo-mode start.
     */
    private IdentificationTipDialog tipDialog;
    private PhotoIdentificationDialog dialog;//搜索dialog
    private IdentificationSuccessDialog successDialog;//识别成功dialog
    private IdentificationFailedDialog failedDialog;//识别失败dialog

    private final int GET_PERMISSION_REQUEST = 100; //权限申请自定义码
    /**
     * Main picture to identify: the capture, the crop result or the parsed 3D image URL.
     * getIdentifyData puts it into the goods pictures.
     */
    private Uri uri;
    /**
     * Optional second picture taken in standard mode. It is passed to identification as a file
     * path when set, and cleared by deleteStandardImage or by back().
     */
    private Uri standardUri;

    /**
     * Both are set together when a 3D image is chosen; startEye uses eye3DUrl as the path in 3D
     * mode.
     */
    private String eye3DId;
    private String eye3DUrl;

    /**
     * Attributes from the last successful identification, with the category first. getBatchAttr
     * rebuilds it and getIdentifyData reads it by index against the batch values.
     */
    private List<BatchAttr> batchAttrList = new ArrayList<>();
    /**
     * Attribute types in the order getIdentifyData resolves them; filled in onCreate.
     */
    private List<String> models;

    @BindView(R.id.start_eye)
    TextView startEye;
    @BindView(gm.android.admin.R.id.recyclerView)
    RecyclerView recyclerView;
    private Eye3DAdapter eye3DAdapter;
    private boolean granted = false;
    private boolean from3D = false;
    /**
     * True while the standard picture is being captured; captures then go to showStandardImg
     * instead of the crop screen.
     */
    private boolean fromStandard = false;
    /**
     * Last identification result, or null. It supplies the category name, article number and
     * recognise id.
     */
    private IdentificationResponse.AliAttribute attrData;
    public static final String FROM_3D = "from_3d";


    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_identification;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // from3D has to be read before initDialog and initView, which build the dialogs and choose
        // between camera and grid from it.
        if(getIntent()!=null){
            from3D = getIntent().getBooleanExtra(FROM_3D, false);
        }

        initDialog();
        initView();
        models = new ArrayList<>();
        models.add("color");
        models.add("m_category");
        models.add("year");
        models.add("season");
        models.add("brand");
        models.add("size");


        eyeQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.show();
            }
        });
        icBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        // Runs last because it calls into dialog, which initDialog creates.
        changeMode();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * In standard mode, back returns to the main picture's dialog with standardUri cleared;
     * otherwise the activity finishes.
     */
    private void back() {
        if (fromStandard) {
            showStandardImg(null);
        } else {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Re-applies the mode to the screen: title, scan overlay off while taking the standard
     * picture, the dialog's copy of the standard picture, and the help icon hidden in 3D or
     * standard mode. Call it after each change to fromStandard or standardUri.
     */
    private void changeMode() {
        initTitle();
        jCameraView.showScanView(!fromStandard);
        dialog.setStandardUri(standardUri);
        eyeQuestion.setVisibility(from3D || fromStandard ? View.GONE : View.VISIBLE);
    }

    private void initView() {
        if (from3D) {
            // In 3D mode the camera is paused and hidden, and the grid fills once the presenter
            // answers through get3DModels.
            jCameraView.onPause();
            initRecycler();
            mPresenter.get3DPhoto();
        } else {
            initPhoto();
        }
        startEyeLayout.setVisibility(from3D ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(from3D ? View.VISIBLE : View.GONE);
        jCameraView.setVisibility(from3D ? View.GONE : View.VISIBLE);
        startEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a chosen image only a toast appears. With one, its id and URL are kept
                // for startEye, and the URL is parsed into uri so later steps treat it like a
                // photo.
                Eye3D eye3D = eye3DAdapter.getChoosePhoto();
                if (eye3D == null) {
                    toast(ConstantKeyManager.INSTANCE.getKeyText(R.string.please_choose));
                    return;
                }
                eye3DId = eye3D.getId();
                eye3DUrl = eye3D.getUrl();
                uri = Uri.parse(eye3DUrl);
                dialog.setImageAndShow(uri);
                dialogBgView.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Standard mode takes priority over the template type. An unknown or null template keeps the
     * basic title, because equals is called on the literals.
     */
    private void initTitle() {
        String template = DataManager.getInstance().getEyeTemplateType();
        String templateTitle = getString(R.string.basic_version);
        if (fromStandard) {
            templateTitle = getString(R.string.take_photo_water);
        } else if ("basic".equals(template)) {
            templateTitle = getString(R.string.basic_version);
        } else if ("standard".equals(template)) {
            templateTitle = getString(R.string.standard);
        } else if ("3D".equals(template)) {
            templateTitle = getString(R.string.fine_version);
        }
        tips.setText(templateTitle);
    }

    private void initRecycler() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Two columns with 5 dp spacing, converted to pixels for this screen.
        int spacing = DensityUtil.dip2px(this, 5);
        recyclerView.addItemDecoration(new SpaceItemDecoration(spacing));
        // Starts empty; get3DModels supplies the list.
        eye3DAdapter = new Eye3DAdapter(this, null);
        recyclerView.setAdapter(eye3DAdapter);
    }

    /**
     * Reached after the batch call or directly from createGood. It opens goods editing, then
     * closes the success dialog and resets the camera for a fresh capture.
     */
    private void toCreateGood(List<String> values) {
        getIdentifyData(values);
        successDialog.dismiss();
        reClickPhoto();
    }

    private void getIdentifyData(List<String> values) {
        List pics = new ArrayList<>();
        // Only the main picture goes into the goods pictures; standardUri is not passed on.
        pics.add(uri);
        List<Color> colors = null;
        InfoBean categoryBean = new InfoBean();
        if (attrData != null) {
            categoryBean.setName(attrData.getFullName());
        }
        InfoBean seasonBean = null;
        InfoBean yearBean = null;
        InfoBean brandBean = null;
        List<String> sizes = null;
        String dynamicAttrs = "";
        // Values are matched by position: values.get(i) is the id for batchAttrList.get(i), so
        // values must be at least as long as batchAttrList. For each type in models, only the
        // first entry of that type is used before the inner loop breaks.
        if (values != null && values.size() > 0) {
            if (batchAttrList.size() > 0) {
                for (String model : models) {
                    for (int i = 0; i < batchAttrList.size(); i++) {
                        // Example: batchAttrList [m_category "Shirts", color "red"] with values
                        // ["101", "202"] gives categoryBean id "101" and one Color(202, "red").
                        // Year, season, brand and sizes stay null.
                        BatchAttr batchAttr = batchAttrList.get(i);
                        String id = values.get(i);
                        String text = batchAttr.getName();
                        if (model.equals(batchAttr.getType())) {
                            if (model.equals("color")) {
                                colors = new ArrayList<>();
                                // The color id must be numeric, since Long.valueOf throws
                                // NumberFormatException otherwise.
                                Color color = new Color(Long.valueOf(values.get(i)), text);
                                colors.add(color);
                                break;
                            } else if (model.equals("m_category")) {
                                categoryBean.setId(id);
                                break;
                            } else if (model.equals("year")) {
                                yearBean = new InfoBean();
                                yearBean.setName(text);
                                yearBean.setId(id);
                                break;
                            } else if (model.equals("season")) {
                                seasonBean = new InfoBean();
                                seasonBean.setName(text);
                                seasonBean.setId(id);
                                break;
                            } else if (model.equals("brand")) {
                                brandBean = new InfoBean();
                                brandBean.setName(text);
                                brandBean.setId(id);
                                break;
                            } else if (model.equals("size")) {
                                sizes = new ArrayList<>();
                                sizes.add(text);
                                break;
                            }
                        }
                    }
                }
            }
        }
        // With no attributes from the identification, the goods start with no article number and
        // no recognise id.
        IdentifyPicCreateData data = new IdentifyPicCreateData(attrData != null ? attrData.getArticleNumber() : "", attrData != null ? attrData.getRecogniseID() : "", dynamicAttrs, pics, colors, sizes, categoryBean, seasonBean, yearBean, brandBean, dynamicAttrs, getTemplate());
        // The data reaches the editor as a sticky RxBus event, posted before the editor activity
        // is started.
        RxBus.getDefault().postSticky(new BaseEventSticky<IdentifyPicCreateData>(Event.EVENT_EYE_TO_CREATE_GOODS, data));
        Intent intent = new Intent(PhotoIdentificationActivity.this, GoodsEditActivity.class);
        startActivity(intent);
    }

    // Maps the eye template type to the goods template version (basic 1, standard 2, 3D 3)
    private int getTemplate() {
        String template = DataManager.getInstance().getEyeTemplateType();
        int templateVersion = 1;
        // The template must be non-null here, because a switch on a null String throws
        // NullPointerException. Unmatched values keep version 1.
        switch (template) {
            case "basic":
                templateVersion = 1;
                break;
            case "standard":
                templateVersion = 2;
                break;
            case "3D":
                templateVersion = 3;
                break;
        }
        return templateVersion;
    }

    @Override
    public void eyeSuccess(IdentificationResponse.AliAttribute data) {
        // The success dialog receives the value from dialog.eyeSuccess() together with the result.
        // getBatchAttr then rebuilds attrData and batchAttrList for createGood.
        successDialog.setData(dialog.eyeSuccess(), data);
        getBatchAttr(data);
    }

    @Override
    public void eyeFailed(String msg) {
        // The failed dialog is filled from dialog.eyeSuccess(), and attrData and batchAttrList
        // keep their previous contents.
        failedDialog.setData(dialog.eyeSuccess());
    }

    @Override
    public void batchSuccess(List<String> values) {
        // getIdentifyData pairs these values with batchAttrList by index.
        toCreateGood(values);
    }

    @Override
    public void batchFailed(String msg) {
        // Goods editing still opens without batch ids. With null values, only the category name,
        // article number and recognise id carry over.
        toCreateGood(null);
    }

    @Override
    public void get3DModels(List<Eye3D> list) {
        eye3DAdapter.setData(list);
        eye3DAdapter.notifyDataSetChanged();
    }

    @Override
    public void get3DModelsFailed(String failed) {
        toast(failed);
    }

    private void initPhoto() {

        jCameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                //获取图片bitmap
                Uri pic = FileUtils1.saveBitmap2File(PhotoIdentificationActivity.this, bitmap);
                // In standard mode the capture becomes standardUri directly, without cropping.
                // Otherwise it becomes uri and goes to the crop screen, whose answer arrives in
                // onActivityResult under request 1002.
                if (fromStandard) {
                    showStandardImg(pic);
                } else {
                    uri = pic;

                    // The crop source path is handed over through the ImagePicker singleton rather
                    // than the intent, so it is set before the crop activity starts.
                    ImagePicker.getInstance().setCropPath(uri.getPath());
                    Intent intent = new Intent(PhotoIdentificationActivity.this, ImageCropActivity.class);
                    startActivityForResult(intent, 1002);
                }
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
            }

            @Override
            public void albumClick() {
                toMatisse();
            }

        });

        jCameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                // The camera reports from its own thread; the toast and finish run on the main one.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(PhotoIdentificationActivity.this, R.string.Option_turnCameraAleart, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }

            @Override
            public void AudioPermissionError() {

            }
        });
    }

    /**
     * Leaves standard mode and returns to the main picture. It stores the given standard picture
     * (null clears it), puts uri back into the camera view, refreshes the mode and reopens the
     * dialog. A failed bitmap load only prints the trace, and the dialog still opens.
     */
    private void showStandardImg(Uri standardUri) {
        this.standardUri = standardUri;
        fromStandard = false;
        try {
            jCameraView.setPhoto(FileUtils1.getBitmapFormUri(this, uri));
        } catch (IOException e) {
            e.printStackTrace();
        }
        changeMode();
        dialog.setImageAndShow(uri);
        dialogBgView.setVisibility(View.VISIBLE);
    }

    private void initDialog() {
        tipDialog = new IdentificationTipDialog(this);
        // fromStandard is still false here, so this only tests for photo mode. The stored flag
        // shows the help at most once across launches.
        if (!fromStandard && !from3D) {
            if (!DataManager.getInstance().get1688TipDialog()) {
                tipDialog.show();
                DataManager.getInstance().set1688TipDialog();
            }
        }

        dialog = new PhotoIdentificationDialog(this, from3D);
        dialog.setListener(new PhotoIdentificationDialog.PhotoIdentificationListener() {

            @Override
            public void startEye() {
                String path;
                // 3D mode identifies by the chosen image URL, while photo mode turns uri into a
                // file path. path2 stays null unless a standard picture exists.
                if (from3D) {
                    path = eye3DUrl;
                } else {
                    path = FileUtils1.getRealPathFromUri(PhotoIdentificationActivity.this, uri);
                }
                String path2 = null;
                if (standardUri != null) {
                    path2 = FileUtils1.getRealPathFromUri(PhotoIdentificationActivity.this, standardUri);
                }
                mPresenter.identification(path, from3D, eye3DId, path2);
            }

            @Override
            public void rePhoto() {
                reClickPhoto();
            }

        });

        successDialog = new IdentificationSuccessDialog(this, from3D);
        successDialog.setListener(new IdentificationSuccessDialog.onSuccessDialogListener() {

            @Override
            public void reCatching() {
                reClickPhoto();
            }

            @Override
            public void createGood() {
                // After a successful identification the list holds at least the category entry, so
                // the batch call runs. With no result it goes straight to the editor with null
                // values.
                if (batchAttrList != null && batchAttrList.size() > 0) {
                    mPresenter.batchAddAttr(batchAttrList);
                } else {
                    toCreateGood(null);
                }

            }

        });

        failedDialog = new IdentificationFailedDialog(this, from3D);
        failedDialog.setListener(new IdentificationFailedDialog.onFailedDialogListener() {

            @Override
            public void reCatching() {
                reClickPhoto();
            }
        });

    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Returns to capturing: hides the dim background, clears the shown photo and, in photo mode
     * only, calls confirmClick on the camera view. Used after cancel, retry and goods creation.
     */
    public void reClickPhoto() {
        dialogBgView.setVisibility(View.GONE);
        jCameraView.setPhoto(null);
        if (!from3D) {
            jCameraView.confirmClick();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Dialogs still showing are dismissed before super.onDestroy, since a dialog left showing
        // on a destroyed activity leaks its window.
        closeDialog(dialog);
        closeDialog(successDialog);
        closeDialog(failedDialog);
        super.onDestroy();
    }

    private void closeDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void getBatchAttr(IdentificationResponse.AliAttribute data) {
        attrData = data;
        // attrData and batchAttrList are replaced on each success, and a null result leaves the
        // list empty.
        batchAttrList.clear();
        if (data != null) {
            BatchAttr category = new BatchAttr();
            category.setType("m_category");
            category.setName(data.getFullName());
            Map<String, String> desc = new HashMap<>();
            // The category id is carried in desc under the key "1688"; the entry's type is
            // m_category, so getIdentifyData resolves it as the category.
            desc.put("1688", data.getCategoryID());
            category.setDesc(desc);
            batchAttrList.add(category);
            List<EyeAttribute> eyeAttributes = data.getAttributes();
            Map<String, String> attr_map = data.getAttr_map();
            if (attr_map != null && attr_map.size() > 0) {
                if (eyeAttributes != null && eyeAttributes.size() > 0) {
                    // attr_map maps an attribute type to an attribute id as text. Each entry is
                    // paired with the first EyeAttribute having that numeric id and is added from
                    // that attribute's value and the map key. Entries with no match are dropped,
                    // and a non-numeric id throws NumberFormatException. Example: entry color→"7"
                    // and an attribute with id 7 and value "red" add an entry built from "red" and
                    // "color".
                    Iterator<Map.Entry<String, String>> iterator = attr_map.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> entry = iterator.next();
                        for (EyeAttribute attribute : eyeAttributes) {
                            long l = Long.parseLong(entry.getValue());
                            if (l == attribute.getAttributeID()) {
                                batchAttrList.add(new BatchAttr(attribute.getValue(), entry.getKey()));
                                break;
                            }
                        }
                    }
                }
            }
        }

    }

    private void toMatisse() {
        // onActivityResult reads album picks with Matisse.obtainResult under request code 11111.
        MatisseHelper.toMatisse(this, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // For an album result, only the first selected picture is shown, through setAlumPhoto;
            // uri itself is not changed here.
            if (requestCode == 11111) {
                List<Uri> mSelected = Matisse.obtainResult(data);
                if (mSelected != null) {
                    if (mSelected.size() > 0) {
                        Uri uri = mSelected.get(0);
                        try {
                            jCameraView.setAlumPhoto(FileUtils1.getBitmapFormUri(this, uri));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else if (requestCode == 1002) {
            if (resultCode == 1003) {
                String path = data.getStringExtra("extra_result_crop");
                if (!TextUtils.isEmpty(path)) {
                    Uri uri = Uri.parse(path);
                    if (fromStandard) {
                        standardUri = uri;
                    } else {
                        this.uri = uri;
                    }
                    try {
                        jCameraView.setPhoto(FileUtils1.getBitmapFormUri(this, uri));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    dialog.setImageAndShow(uri);
                    dialogBgView.setVisibility(View.VISIBLE);
                }
            } else if (resultCode == 0) {
                reClickPhoto();
            }
        }
    }

    /**
     * Entry into standard mode. It closes the dialog and resets capture, and changeMode then hides
     * the scan view and switches the title, so the next capture reaches showStandardImg.
     */
    public void getStandardImage() {
        fromStandard = true;
        dialog.dismiss();
        reClickPhoto();
        changeMode();
    }

    /**
     * Only clears the field; the dialog keeps its copy until changeMode passes standardUri to it
     * again.
     */
    public void deleteStandardImage() {
        standardUri = null;
    }

}
