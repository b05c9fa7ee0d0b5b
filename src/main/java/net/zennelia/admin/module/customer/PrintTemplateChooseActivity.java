/*
 * Lets the user swipe through receipt template previews and then print or share the chosen one.
 * The intent action picks the template set (three goods templates or two transaction templates)
 * and the mode, and the "json" extra supplies request parameters that go unchanged to the
 * presenter. Printing first opens PrinterActivity for a result; the printer serial it returns and
 * the current page index decide which presenter print call runs. Sharing opens a bottom popup
 * whose click asks the presenter for a share URL keyed by the page index. The presenter reports
 * back through share, onPrintSuccess, alert or ontradeHistoryPrintErr.
 */
package net.zennelia.admin.module.customer;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.setting.PrinterActivity;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.widget.PrintDialog;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.PrintResponse;
import net.zennelia.lib.core.bean.ShareUrlResponse;

/**
 * Describe:小票模板选择界面
 */
public class PrintTemplateChooseActivity extends MvpBaseActivity<PrintTemplateChoosePresenter> implements ViewPager.OnPageChangeListener, PrintTemplateChoosePresenter.PrintTemplateChooseView {
    /**
     * 当前状态是 打印
     */
    private static int PRINT = 100;
    /**
     * 当前状态是 分享
     */
    private static int SHARE = 99;
    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.template_name)
    TextView templateName;
    @BindView(R.id.indicator_layout)
    RadioGroup indicatorLayout;
    @BindView(R.id.btn_bottom)
    Button btnBottom;

    /**
     * Intent action read in onCreate. It must be one of the four strings handled in initViews:
     * with any other value templates stays empty and onPageSelect(0) fails on get(0). It is
     * compared again in the long click, the popup click and print.
     */
    private String action;
    /**
     * Request parameters parsed from the "json" extra. They are passed as they are to every
     * presenter call, which copies them into each request.
     */
    private JsonObject params;
    /**
     * List order is page order, and print and the popup click map each page index to a request
     * type.
     */
    private List<Template> templates;
    /**
     * Holds PRINT or SHARE. It is set once in initViews and read only by onPrintConfirm.
     */
    private int currentStates;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        action = this.getIntent().getAction();
        // Parsed before initViews so that params is ready for any later print or share call.
        params = SimpleGson.getInstance().fromJson(this.getIntent().getStringExtra("json"),JsonObject.class);
        initViews();
    }

    private void initViews() {
        templates = new ArrayList<>();
        // Each case fills templates and sets the bottom button label and the mode.
        switch (action) {
            case "goods.history.print":
                initTemplatesGoodsData();
                currentStates = PRINT;
                btnBottom.setText(R.string.print_confirm);
                break;
            case "goods.history.share":
                initTemplatesGoodsData();
                currentStates = SHARE;
                btnBottom.setText(R.string.Menu_share);
                break;
            case "transaction.history.print":
                initTemplatesTradeData();
                currentStates = PRINT;
                btnBottom.setText(R.string.print_confirm);
                break;
            case "transaction.history.share":
                initTemplatesTradeData();
                currentStates = SHARE;
                btnBottom.setText(R.string.Menu_share);
                break;
        }
        // The templates must be filled before this line, because the adapter's getCount reads the
        // list size.
        pager.setAdapter(new TemplateAdapter());
        pager.setPageTransformer(true, new PageTransformer());
        // The indicator is built before the page listener is added, so setupIndicator selects the
        // first page itself through onPageSelect(0).
        setupIndicator();
        pager.addOnPageChangeListener(this);

        // Only in transaction print mode does a long press open the printer chooser with
        // long_click set to true. It returns true to consume the press; in every other mode it
        // returns false so normal click handling goes on.
        btnBottom.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if ("transaction.history.print".equals(action)) {
                    printOrder(true);
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private void initTemplatesGoodsData() {
        // The order is significant: pages 0, 1 and 2 map to "sum", "detail" and "date" when
        // sharing, and to goodsHistoryPrint, goodsHistoryPrintDetail and goodsHistoryPrintDate
        // when printing.
        templates.add(new Template(R.mipmap.product_summarizing_ticket, getString(R.string.Client_print_productHistoryTotalSheet)));
        templates.add(new Template(R.mipmap.product_detail_ticket, getString(R.string.Client_print_productAloneDetail)));
        templates.add(new Template(R.mipmap.product_date_detail_ticket, getString(R.string.Client_print_productHistoryDay)));
    }

    private void initTemplatesTradeData() {
        // Page 0 maps to "sum" or tradeHistoryPrint; page 1 maps to "debt" or
        // tradeHistoryPrintDebt.
        templates.add(new Template(R.mipmap.trade_summarizing_ticket, getString(R.string.Client_print_dealTotalSheet)));
        templates.add(new Template(R.mipmap.trade_reconciliation_ticket, getString(R.string.Client_print_reconciliationSheet)));
    }

    /**
     * Adds one radio button per template to the indicator group and marks page 0 as selected.
     */
    public void setupIndicator() {
        for (int i = 0; i < templates.size(); i++) {
            RadioButton button = new RadioButton(this);
            // Using the template index as the view id lets indicatorLayout.check(index) select the
            // matching dot.
            button.setId(i);
            // Converts 4dp to pixels for the current screen density. At density 2.0 this gives 8
            // px on the left and right of each dot.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
            button.setPadding(padding, 0, padding, 0);
            button.setButtonDrawable(R.drawable.round_indicator_selector);
            indicatorLayout.addView(button);
        }
        onPageSelect(0);
    }

    /**
     * Keeps the indicator dot and the template name label in step with the page index.
     */
    private void onPageSelect(int selectIndex) {
        indicatorLayout.check(selectIndex);
        templateName.setText(templates.get(selectIndex).name);
    }

    public void onPrintConfirm(View view) {
        // Print mode goes straight to printer selection; share mode opens the popup first.
        if (currentStates == PRINT) {
            printOrder(false);
        } else if (currentStates == SHARE) {
            showPopupWindow();
        }
    }

    /**
     * Opens the printer chooser. Its result comes back in onActivityResult, which then runs the
     * print request.
     */
    private void printOrder(boolean longClick) {
        Intent intent = new Intent(this, PrinterActivity.class);
        intent.putExtra("long_click", longClick);
        // onActivityResult does not check this request code, so any result with RESULT_OK triggers
        // a print.
        startActivityForResult(intent, 24);
        // Zero resources turn off the activity transition animation.
        overridePendingTransition(0, 0);
    }

    private void showPopupWindow() {
        final View parent = findViewById(R.id.main);
        // Fades the main layout to half opacity over 400 ms while the popup is open; the dismiss
        // listener fades it back to full.
        final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(parent, "alpha", 1.0f, 0.5f);
        objectAnimator.setDuration(400).start();
        View popViewLayout = View.inflate(this, R.layout.pop_item, null);
        final PopupWindow popupWindow = new PopupWindow(popViewLayout);
        final View popuView = popViewLayout.findViewById(R.id.popuView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup takes touch and key input, so touching outside it or pressing back can
        // dismiss it and run the dismiss listener.
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popwin_anim);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xf1f5f5f5));
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ObjectAnimator.ofFloat(parent, "alpha", 0.5f, 1.0f).start();
            }
        });
        popuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current page index becomes the template_type. For goods, any index above 1
                // is treated as "date".
                if(action.equals("goods.history.share")){
                    if(pager.getCurrentItem()==0){
                        mPresenter.goodsDetailUrl(params,"sum");
                    }else if(pager.getCurrentItem()==1){
                        mPresenter.goodsDetailUrl(params,"detail");
                    }else{
                        mPresenter.goodsDetailUrl(params,"date");
                    }
                }else if(action.equals("transaction.history.share")){
                    // For transactions, every page other than 0 is sent as "debt".
                    if(pager.getCurrentItem()==0){
                        mPresenter.tradeDetailUrl(params,"sum");
                    }else{
                        mPresenter.tradeDetailUrl(params,"debt");
                    }
                }
            }
        });
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled chooser does nothing. A result with no intent prints with a null serial,
        // which the presenter leaves out of the request.
        if (resultCode == RESULT_OK) {
            if (intent == null) {
                print(null, 0);
            } else {
                // Passing 0 for times means no print_times parameter is sent on this first
                // attempt.
                print(intent.getStringExtra("printer_sn"), 0);
            }
        }
    }

    /**
     * Sends the print request for the current page. times is 0 on the first attempt, or the count
     * chosen in PrintDialog when the server asks for another print.
     */
    private void print(String printerSn, int times) {
        if (action.equals("transaction.history.print")) {
            if (pager.getCurrentItem() == 0) {
                mPresenter.tradeHistoryPrint(printerSn, params, times);
            } else {
                mPresenter.tradeHistoryPrintDebt(printerSn, params, times);
            }
        } else {
            // Goods pages 0 to 2 each have a call; any other index sends nothing.
            switch (pager.getCurrentItem()) {
                case 0:
                    mPresenter.goodsHistoryPrint(printerSn, params, times);
                    break;
                case 1:
                    mPresenter.goodsHistoryPrintDetail(printerSn, params, times);
                    break;
                case 2:
                    mPresenter.goodsHistoryPrintDate(printerSn, params, times);
                    break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_print_template_choose;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        onPageSelect(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Called when the server reports that a printer must be chosen again.
     */
    @Override
    public void ontradeHistoryPrintErr() {
        // Clears the stored serial before reopening the chooser, so the old printer is not reused.
        DataManager.getInstance().setPrinterSn("");
        printOrder(false);
    }

    @Override
    public void onPrintSuccess(final String printerId, PrintResponse.Result result) {
        // A nonzero getNextPrintTimes means the server wants another print. The dialog's onNext
        // re-runs print with the same printer and the chosen count, and that print can show the
        // dialog again.
        if (result != null && result.getNextPrintTimes() != 0) {
            PrintDialog dialog = new PrintDialog(this, result.getNextPrintTimes(), result.getTime(), new PrintDialog.OnPrintNextListener() {
                @Override
                public void onNext(int times) {
                    print(printerId, times);
                }
            });
            dialog.show();
        } else {
            toast(getString(R.string.Client_print_printSuccess));
        }
    }

    @Override
    public void alert(String message) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(R.string.Option_QR_sure, null).show();
    }

    @Override
    public void share(ShareUrlResponse response) {
            mPresenter.share(response);
    }

    /**
     * One template page: res is the image resource shown in the pager, and name is the label shown
     * under it.
     */
    static class Template {
        int res;
        String name;

        Template(int res, String name) {
            this.res = res;
            this.name = name;
        }
    }

    static class PageTransformer implements ViewPager.PageTransformer {
        /**
         * Scale given to pages more than one page width away from the centre.
         */
        private static float defaultScale = 2f / 3f;

        @Override
        public void transformPage(View page, float position) {
            int pageWidth = page.getWidth();
            int pageHeight = page.getHeight();
            // With a page 300 px wide and 400 px tall, transHorizontal is (400 - 300) * 2 = 200.
            // At position -0.5 the page scales to 1 - 0.5/15 ≈ 0.967 and moves by 0.5 * 200 = 100
            // px.
            float transHorizontal = (pageHeight - pageWidth) * 2;
            // Pages off to the left keep the offset the page reaches at position -1, but at the
            // smaller default scale.
            if (position < -1) {
                page.setScaleX(defaultScale);
                page.setScaleY(defaultScale);
                page.setTranslationX(transHorizontal);
            } else if (position <= 0) {
                float scale = 1 + position / 15;
                page.setScaleX(scale);
                page.setScaleY(scale);
                page.setTranslationX(-position * transHorizontal);
            } else if (position <= 1) {
                float scale = 1 - position / 15;
                page.setScaleX(scale);
                page.setScaleY(scale);
                page.setTranslationX(-position * transHorizontal);
            } else {
                page.setScaleX(defaultScale);
                page.setScaleY(defaultScale);
                page.setTranslationX(-transHorizontal);
            }
        }
    }

    /**
     * Builds one ImageView per template. Because the page object is the view itself,
     * isViewFromObject is a plain identity check.
     */
    class TemplateAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return templates.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(PrintTemplateChooseActivity.this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setImageResource(templates.get(position).res);
            // The view must be added to the container here; destroyItem removes the same object
            // later.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
