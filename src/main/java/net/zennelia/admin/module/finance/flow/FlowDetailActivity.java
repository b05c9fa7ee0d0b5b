/*
 * Shows one financial flow and lets the user retag it, edit its remark, change its date or delete
 * it. Tag, remark and delete go to the presenter as subject events, while the date calls
 * mPresenter.hTime directly. onCreate binds the presenter and then pushes the id into loadSubject.
 * The presenter answers through render, which keeps the latest FinancialFlow in flow. The menu
 * actions read that field, so the menu icon stays hidden until a flow with a number and a nonzero
 * show value has arrived. Deleting first goes through DeleteCheckActivity, and only its RESULT_OK
 * sends the delete.
 */
package net.zennelia.admin.module.finance.flow;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.customer.Tag;
import net.zennelia.admin.module.finance.contract.FlowDetailContract;
import net.zennelia.admin.module.security.DeleteCheckActivity;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.FinancialFlow;

/**
 * One flow ("DOC_ID", its number in "DOC_NUMBER"): its detail, source document and the documents
 * it paid; the toolbar's menu sets its tags, remark and time or deletes it. The screen answers
 * RESULT_OK once the flow was changed, so the list that opened it reloads.
 */
public class FlowDetailActivity extends MvpBaseActivity<FlowDetailPresenter> implements
        FlowDetailContract.FlowDetailView, FlowDetailAdapter.OnFinancialFlowClickListener {

    /**
     * Request code for the delete check; onActivityResult matches it before sending the delete.
     */
    private static final int REQUEST_DELETE = 69;
    /**
     * Menu item ids that showMenu's switch dispatches on.
     */
    private static final int MENU_TAG = 1;
    private static final int MENU_REMARK = 2;
    private static final int MENU_TIME = 3;
    private static final int MENU_DELETE = 4;

    /** A BehaviorSubject: the presenter subscribes on its own thread, after the first load is asked for. */
    private final BehaviorSubject<String> loadSubject = BehaviorSubject.create();
    /**
     * Each pair is (flow id, new value); a PublishSubject passes on only what is posted after the
     * presenter has subscribed.
     */
    private final PublishSubject<Tuple2<String, String>> tagSubject = PublishSubject.create();
    private final PublishSubject<Tuple2<String, String>> remarkSubject = PublishSubject.create();
    private final PublishSubject<String> deleteSubject = PublishSubject.create();

    /**
     * The id as text, whatever type the intent carried; it keys every load and change.
     */
    private String flowId;
    /**
     * The flow last rendered, null until the first load succeeds; the menu handlers and render's
     * change check read it.
     */
    private FinancialFlow flow;
    private DKToolbar toolbar;
    private RecyclerView recyclerView;
    private FlowDetailAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_flow_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Callers put the id as a long, the Flutter pages as a string.
        flowId = String.valueOf(getIntent().getExtras().get("DOC_ID"));
        toolbar = findViewById(R.id.dk_toolbar);
        // The title is the flow's number from the intent; with no DOC_NUMBER extra it reads
        // "#null".
        toolbar.setTitle(String.format("#%s", getIntent().getStringExtra("DOC_NUMBER")));
        toolbar.setRightIconResource(R.mipmap.ic_more);
        // Hidden until render knows the flow can be edited, because the menu handlers need flow to
        // be set.
        toolbar.setRightIconVisible(false);
        toolbar.setRightIconListener(v -> showMenu());
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Runs before any id is pushed; updatePaymentSuccess later pushes the same id again to
        // reload.
        mPresenter.binding();
        loadSubject.onNext(flowId);
    }

    private void showMenu() {
        PopupMenu menu = new PopupMenu(this, toolbar.getMIvRight());
        Menu items = menu.getMenu();
        // The third argument of add is the display order, so the items appear as tag, remark,
        // time, delete.
        items.add(Menu.NONE, MENU_TAG, 0, R.string.CashTag_turnoverTag);
        items.add(Menu.NONE, MENU_REMARK, 1, R.string.Order_modifyRemark);
        items.add(Menu.NONE, MENU_TIME, 2, R.string.System_happend);
        items.add(Menu.NONE, MENU_DELETE, 3, R.string.Login_Admin_delete);
        menu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case MENU_TAG:
                    chooseTags();
                    return true;
                case MENU_REMARK:
                    editRemark();
                    return true;
                case MENU_TIME:
                    chooseTime();
                    return true;
                case MENU_DELETE:
                    // The delete is not sent here: DeleteCheckActivity must confirm first, and
                    // onActivityResult sends it.
                    Intent intent = new Intent(this, DeleteCheckActivity.class);
                    // flow is set at this point because the menu icon shows only after render has
                    // stored it.
                    intent.putExtra("title", flow.getNumber());
                    intent.setAction("delete_cash_history");
                    startActivityForResult(intent, REQUEST_DELETE);
                    return true;
                default:
                    return false;
            }
        });
        menu.show();
    }

    /** The order tags as the cashier offers them; the flow's tag is "#id#id#" ("" for none). */
    private void chooseTags() {
        // The dialog's positions are the indexes of this list, which the OK handler maps back to
        // tag ids.
        final List<Tag> tags = DataManager.getInstance().getOrderTags();
        String[] names = new String[tags.size()];
        boolean[] checked = new boolean[tags.size()];
        // Splitting "#3#7#" on '#' gives "", "3" and "7"; the empty piece matches no id, so tags 3
        // and 7 start checked. A null tag checks nothing.
        List<String> current = flow.getTag() == null ? new ArrayList<>() : Arrays.asList(flow.getTag().split("#"));
        for (int i = 0; i < tags.size(); i++) {
            names[i] = tags.get(i).getDesc();
            checked[i] = current.contains(String.valueOf(tags.get(i).getId()));
        }
        // A one-element array so the button's lambda can reach the dialog, which exists only after
        // show() returns.
        final AlertDialog[] dialog = new AlertDialog[1];
        dialog[0] = new AlertDialog.Builder(this)
                .setTitle(R.string.CashTag_turnoverTag)
                .setMultiChoiceItems(names, checked, null)
                .setNegativeButton(R.string.Cancel, null)
                .setPositiveButton(R.string.Option_QR_sure, (d, which) -> {
                    // Reads which rows are checked from the dialog's list view at the moment OK is
                    // pressed.
                    SparseBooleanArray positions = dialog[0].getListView().getCheckedItemPositions();
                    // Appends "id#" for each chosen tag after the first "#": choosing ids 3 and 7
                    // gives "#3#7#".
                    StringBuilder tag = new StringBuilder("#");
                    for (int i = 0; i < tags.size(); i++) {
                        if (positions.get(i)) {
                            tag.append(tags.get(i).getId()).append("#");
                        }
                    }
                    // A builder holding only "#" means nothing was chosen, and then an empty
                    // string is sent instead.
                    tagSubject.onNext(Tuple2.create(flowId, tag.length() == 1 ? "" : tag.toString()));
                })
                .show();
    }

    private void editRemark() {
        // The field starts with the current remark; OK sends whatever the field holds, even empty
        // text.
        final EditText input = new EditText(this);
        input.setText(flow.getRemark());
        new AlertDialog.Builder(this)
                .setTitle(R.string.Order_modifyRemark)
                .setView(input)
                .setNegativeButton(R.string.Cancel, null)
                .setPositiveButton(R.string.Option_QR_sure, (DialogInterface d, int which) ->
                        remarkSubject.onNext(Tuple2.create(flowId, input.getText().toString())))
                .show();
    }

    private void chooseTime() {
        Calendar calendar = Calendar.getInstance();
        // Multiplying by 1000L turns the seconds in ctime into milliseconds and makes the product
        // a long.
        calendar.setTimeInMillis(flow.getCtime() * 1000L);
        // The picker's month index starts at 0, so month 2 is written as "03".
        new DatePickerDialog(this, (view, year, month, day) ->
                mPresenter.hTime(flow.getId(), String.format(Locale.ROOT, "%04d-%02d-%02d", year, month + 1, day)),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed check sends the delete; a cancel or another request code does nothing.
        if (requestCode == REQUEST_DELETE && resultCode == RESULT_OK) {
            deleteSubject.onNext(flowId);
        }
    }

    /**
     * Each getter returns the same subject on every call, so a single subscription sees every
     * later event.
     */
    @Override
    public Observable<String> loadingFirstData() {
        return loadSubject;
    }

    @Override
    public Observable<Tuple2<String, String>> setTagAction() {
        return tagSubject;
    }

    @Override
    public Observable<Tuple2<String, String>> setRemarkAction() {
        return remarkSubject;
    }

    @Override
    public Observable<String> deleteAction() {
        return deleteSubject;
    }

    @Override
    public void render(FlowDetailContract.FlowDetailModel model) {
        // While a request runs only the progress shows, and nothing else of the model is read.
        if (model.isLoading()) {
            showProgress(false);
            return;
        }
        hideProgress();
        if (model.isDelete()) {
            setResult(RESULT_OK);
            finish();
        } else if (model.getLoadingError() != null) {
            toast(model.getLoadingError().getMessage());
        } else if (model.getData() != null) {
            if (flow != null) {
                // a change of a flow that was shown: the list that opened this screen reloads
                setResult(RESULT_OK);
            }
            flow = model.getData();
            // The menu appears only for a flow with a non-empty number and a show value other than
            // 0.
            toolbar.setRightIconVisible(!TextUtils.isEmpty(flow.getNumber()) && flow.getShow() != 0);
            // The first data creates the adapter; later data reuse it and redraw the whole list.
            if (adapter == null) {
                adapter = new FlowDetailAdapter(this, flow, this);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setData(flow);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * After a payment change the screen reports RESULT_OK and asks for the flow again through
     * loadSubject, and render then shows the result.
     */
    @Override
    public void updatePaymentSuccess() {
        setResult(RESULT_OK);
        loadSubject.onNext(flowId);
    }

    /**
     * Taps on flows inside the detail list do nothing here.
     */
    @Override
    public void onFinancialFlowClick(FinancialFlow flow) {
    }
}
