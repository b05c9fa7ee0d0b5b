/*
 * Sends category and alias edits for one manage type to the server and mirrors the accepted
 * results into the DataManager cache before notifying the view. saveChanges packs the add, edit
 * and delete lists into one JSON op array plus an order array. On success it gives unsaved local
 * categories (id -1) the server id of the category with the same name, renumbers sort order by
 * list position and syncs the list. saveAliasChange posts one attr/alias pair and updates or
 * appends the cached alias entry. refresh pulls the full category set for a type and hands it to
 * DataManager.
 */
package net.zennelia.admin.module.setting.presenter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.callback.IPullRefreshView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback;
import net.zennelia.admin.base.callback.OnSimpleRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.CategoriesResponse;
import net.zennelia.lib.core.bean.Category;
import net.zennelia.lib.core.bean.CategoryChangeResponse;
import net.zennelia.lib.core.bean.Response;

public class CategoryManagePresenter extends BasePresenter<CategoryManagePresenter.CategoryManageView> {

    /**
     * categories is the full list in display order and is what gets cached; the add, edit and
     * delete lists may each be null and are then skipped. Ops are written adds first, then edits,
     * then deletes.
     */
    public void saveChanges(final List<Category> categories, final List<Category> addList,
                            final List<Category> deleteList, final List<Category> editList, final String manageType) {
        JsonArray jsonArray = new JsonArray();
        if (addList != null) {
            for (int i = 0; i < addList.size(); i++) {
                Category category = addList.get(i);
                JsonObject object = new JsonObject();
                object.addProperty("op", "add");
                object.addProperty("name", category.getName());
                // New categories have no id yet, so they carry their alias, which is how cat_order
                // refers to them below.
                object.addProperty("order_alias", category.getAlias());
                // desc is a JSON element and is sent only when present.
                if(category.getDesc() != null){
                    object.add("desc", category.getDesc());
                }
                jsonArray.add(object);
            }
        }
        if (editList != null) {
            for (int i = 0; i < editList.size(); i++) {
                Category category = editList.get(i);
                JsonObject object = new JsonObject();
                object.addProperty("op", "edit");
                object.addProperty("name", category.getName());
                object.addProperty("id", category.getId());
                jsonArray.add(object);
            }
        }
        if (deleteList != null) {
            for (int i = 0; i < deleteList.size(); i++) {
                Category category = deleteList.get(i);
                JsonObject object = new JsonObject();
                object.addProperty("op", "del");
                object.addProperty("id", category.getId());
                jsonArray.add(object);
            }
        }
        // Saved categories are ordered by id, new ones (id -1) by alias
        JsonArray orderedArray = new JsonArray();
        // Example: categories [id 5, new with alias "a1", id 9] give cat_order [5,"a1",9].
        for (Category category : categories) {
            if (category.getId() != -1L) {
                orderedArray.add(category.getId());
            } else {
                orderedArray.add(category.getAlias());
            }
        }
        Map<String, String> params = new ParamsBuilder().put("data", jsonArray.toString())
            .put("cat_order", orderedArray.toString()).put("type", manageType)
            .build();
        Zennelia.getInstance().user().saveCategories(params)
            .compose(RxUtils.applySchedulers())
            .subscribe(new OnProgressRequestCallback<CategoryChangeResponse>(getView()) {
                @Override
                public void onResponse(CategoryChangeResponse response) {
                    // Only categories still at id -1 are matched, by name. The inner loop does not
                    // stop at a match, so if several server entries share a name, the id of the
                    // last one is kept.
                    if (response.getList() != null && !response.getList().isEmpty()) {
                        for (Category local : categories) {
                            if (local.getId() == -1) {
                                for (Category server : response.getList()) {
                                    if (server.getName().equals(local.getName())) {
                                        local.setId(server.getId());
                                    }
                                }
                            }
                        }
                    }
                    // Sort order becomes the list index, so the third category gets 2, overriding
                    // any earlier value.
                    for (int i = 0; i < categories.size(); i++) {
                        Category category = categories.get(i);
                        category.setSortOrder(i);
                    }
                    // This runs after the id fill so that the cache holds server ids rather than
                    // -1 for new categories.
                    DataManager.getInstance().onCategoriesSync(categories, manageType);
                    CategoryManagePresenter.this.getView().onCategorySave();
                }
            });
    }

    public void saveAliasChange(String manageType, final String desc) {
        JsonArray jsonArray = new JsonArray();
        JsonObject object = new JsonObject();
        // The attribute key comes from DataManager for this manage type. It is final so the
        // callback can reuse it when updating the cache.
        final String attr = DataManager.getInstance().getAliasKey(manageType);
        object.addProperty("attr", attr);
        object.addProperty("alias", desc);
        jsonArray.add(object);
        Map<String, String> params = new ParamsBuilder().put("list", jsonArray.toString()).build();
        Zennelia.getInstance().user().saveAlias(params)
            .compose(RxUtils.applySchedulers())
            .subscribe(new OnSimpleRequestCallback<Response>(getView()) {
                @Override
                public void onResponse(Response response) {
                    // The list returned by DataManager is changed in place and then passed back
                    // through onAliasSync.
                    List<Map<String, String>> aliases = DataManager.getInstance().getAliases();
                    boolean exits = false;
                    for (Map<String, String> map : aliases) {
                        if (map.get("attr").equals(attr)) {
                            map.put("alias", desc);
                            exits = true;
                            break;
                        }
                    }
                    // If no cached entry has this attr, a new attr/alias map is appended.
                    if (!exits) {
                        Map<String, String> map = new HashMap<>();
                        map.put("attr", attr);
                        map.put("alias", desc);
                        aliases.add(map);
                    }
                    DataManager.getInstance().onAliasSync(aliases);
                    CategoryManagePresenter.this.getView().onAliasSave();
                }
            });
    }

    public void refresh(String type) {
        Map<String, String> params = new ParamsBuilder().put("type", type).build();
        Zennelia.getInstance().user().syncCategories(params)
            .compose(RxUtils.applySchedulers())
            .subscribe(new OnPullRefreshRequestCallback<CategoriesResponse>(getView()) {
                @Override
                public void onResponse(CategoriesResponse response) {
                    // The server's attr map, category list and attr aliases are all handed to
                    // DataManager together.
                    DataManager.getInstance().onCategoriesSync(response.getAttrMap(), response.getList(), response.getAttrAlias());
                    CategoryManagePresenter.this.getView().onRefreshSuccess();
                }
            });
    }

    public interface CategoryManageView extends IPullRefreshView {
        void onCategorySave();

        void onAliasSave();

        void onRefreshSuccess();
    }
}
