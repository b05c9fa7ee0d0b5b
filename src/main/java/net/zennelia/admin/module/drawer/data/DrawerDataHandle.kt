/*
 * Turns a stored DrawerBean into a sorted list of filter beans with the user's earlier selections
 * restored, and saves and reads those selections as JSON through DataManager. prepare is the main
 * path: it adds an ignore option to single-no-select filters, applies the map from getParams,
 * recomputes select-all, writes the result back through saveParamsByData, sets up search entries,
 * then sorts. Two stores are used per biKey: saveDrawer/getDrawer hold the selection map keyed by
 * selectKey, and saveDrawerData/getDrawerData hold the raw DrawerBean. appendParams and
 * appendParamsStr build request maps from stored selections, and the title methods format display
 * text from the same beans.
 */
package net.zennelia.admin.module.drawer.data

import android.content.Context
import android.text.TextUtils
import com.zennelia.multilanguage.manager.LanguageManager
import com.google.gson.reflect.TypeToken
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.util.GsonUtils
import net.zennelia.lib.core.bean.DrawerBean
import net.zennelia.lib.core.bean.DrawerFilterBean
import net.zennelia.lib.core.bean.DrawerFilterSelectedBean
import net.zennelia.lib.core.bean.DrawerOptionBean
import net.zennelia.lib.core.bean.DrawerResponse
import net.zennelia.lib.core.bean.DrawerSearchBean

class DrawerDataHandle {
    companion object {
        @JvmStatic
        fun prepare(biKey: String, data: DrawerBean): List<DrawerFilterBean> {
            //把数据转换为筛选结构
            val filter = data.filter
            // The filter beans in data are changed in place, so the caller's DrawerBean carries
            // the new option and the new selection state afterwards. The ignore label fills the
            // side_ignore template with the filter's own translated label.
            if (null != filter) {
                for (entry in filter.entries) {
                    if (entry.value.singleNoSelect()) {
                        //增加一个空选项
                        entry.value.options.add(
                                0,
                                DrawerOptionBean(
                                        String.format(LanguageManager.getString("side_ignore") , LanguageManager.getString(entry.value.selectLangKey)),
                                        "",
                                        "empty_radio",
                                        1
                                )
                        )
                    }
                }
            }
            // Stored entries are keyed by selectKey and are looked up against the filter map keys.
            // An entry with no matching filter gives a null bean, and the safe calls below skip
            // it.
            val params = getParams(biKey)
            if (params.isNotEmpty()) {
                //循环选中的
                for (entry in params) {
                    val bean = filter?.get(entry.key)
                    val selectBean = entry.value
                    bean?.allSelected = selectBean.allSelected
                    val selectOptions = selectBean.options
                    //遍历数据设置选中
                    bean?.apply {
                        if (options != null) {
                            for (option in options) {
                                //特殊多选且选中全部时 所有选项都选中
                                if (isSelectedAll && isSpecialMulti) {
                                    option.isSelected = true
                                    continue
                                }
                                //没有存储的选项时 除空选项外都取消选中
                                if (selectOptions == null || selectOptions.isEmpty()) {
                                    if ("empty_radio" != option.optionKey) {
                                        option.isSelected = false
                                    }
                                } else if (isSingleSelected && selectOptions.size > 1) {
                                    //其他单选情况
                                    continue
                                } else {
                                    option.isSelected = selectOptions.contains(option.optionKey)
                                }
                            }
                        }
                    }
                }
            }
            //重新计算是否选中全部
            if (null != filter) {
                // Select-all is derived again only after every stored selection has been applied,
                // so it matches the restored options.
                for (entry in filter.entries) {
                    entry.value.initSelectedAll()
                }
            }
            //按当前数据重新存储筛选
            saveParamsByData(biKey!!, filter)
            if (null != filter) {
                //初始化一下查询
                for (entry in filter.entries) {
                    val drawerFilterBean = entry.value
                    drawerFilterBean.initSearch()
                    drawerFilterBean.addSearchBean()
                }
            }

            //排序一下
            var fills: MutableList<DrawerFilterBean>? = null
            // Sorting happens only with two or more filters. With one or none, the values are
            // copied in map order, and a null filter gives an empty list.
            if (null != filter && filter.size > 1) {
                fills = ArrayList(filter.values)
                fills.sortBy { it.selectSort }
            }

            return fills ?: kotlin.collections.ArrayList(filter?.values ?: emptyList<DrawerFilterBean>())
        }

        @JvmStatic
        fun getSubTitle(context: Context, bean: DrawerFilterBean?, isDrawer: Boolean): String {
            var title = ""
            if (bean == null) return title
            if (bean.isSelectedAll) {
                if (isDrawer) {
                    title = String.format(LanguageManager.getString("Side_all"), getRealName(context, bean.selectLangKey, bean.selectName))
                    return title
                }
                if (!bean.hasOptionMulti()) return title
            }
            //获取选中的选项
            val options = getSelectedOptions(bean)
            if (options.isEmpty()) {
                if (!isDrawer) return title
                title = when (bean.selectType) {
                    1 -> "-"
                    2 -> String.format(LanguageManager.getString("Side_all"), getRealName(context, bean.selectLangKey, bean.selectName))
                    3 -> String.format(LanguageManager.getString("side_not_selected"), getRealName(context, bean.selectLangKey, bean.selectName))
                    else -> "-"
                }
            } else {
                // Names are joined with "·" between them, so options named A, B, C give "A·B·C".
                for ((index, it) in options.withIndex()) {
                    title += if (index == options.size - 1) {
                        getOptionName(context, it)
                    } else {
                        getOptionName(context, it) + "·"
                    }
                }
            }
            return title
        }

        @JvmStatic
        fun getCategoryTitle(context: Context, bean: DrawerFilterBean?): String {
            // With a null bean the Side_all template is returned as it is, without being filled.
            if (bean == null) return LanguageManager.getString("Side_all")
            return String.format(LanguageManager.getString("Side_all"), getRealName(context, bean.selectLangKey, bean.selectName))
        }

        /**
         * 获取选中的选项
         * @param bean
         * @return
         */
        @JvmStatic
        fun getSelectedOptions(bean: DrawerFilterBean?): MutableList<DrawerOptionBean?> {
            // Search beans and null entries are never counted as selected.
            val options: MutableList<DrawerOptionBean?> = java.util.ArrayList()
            if (null != bean && null != bean.options) {
                for (option in bean.options) {
                    if (option !is DrawerSearchBean && option?.isSelected == true) {
                        options.add(option)
                    }
                }
            }
            return options
        }

        @JvmStatic
        fun isSelectedAll(bean: DrawerFilterBean?): Boolean {
            val selected = getSelectedOptions(bean).size
            // The count is compared with the full options size, search entries included. An empty
            // options list gives 0 == 0 and returns true.
            if (null != bean && null != bean.options && selected == bean.options.size) {
                return true
            }
            return false
        }

        @JvmStatic
        fun setSelectedOptions(bean: DrawerFilterBean?, selected: Boolean) {
            if (null != bean && null != bean.options) {
                for (option in bean.options) {
                    if (option !is DrawerSearchBean) {
                        // A null entry in options throws here, while getSelectedOptions skips it.
                        option!!.isSelected = selected
                    }
                }
            }
        }

        @JvmStatic
        fun getOptionName(context: Context, option: DrawerOptionBean?): String {
            if (null == option) return ""
            return getRealName(context, option.optionLangKey, option.optionName)
        }

        @JvmStatic
        private fun getRealName(context: Context, langKey: String?, name: String?): String {
            // A non-empty language key wins over the plain name. If both are empty the result is
            // an empty string.
            return if (!langKey.isNullOrEmpty()) {
                LanguageManager.getString(langKey!!)
            } else if (name.isNullOrEmpty()) {
                ""
            } else {
                name!!
            }
        }

        /**
         * 存储筛选
         * @param biKey key
         * @param list 筛选列表
         */
        @JvmStatic
        fun saveParams(biKey: String, list: List<DrawerFilterBean?>) {
            // A LinkedHashMap keeps the list order in the saved JSON. A null entry in list throws
            // at drawerBean!!.
            val map: MutableMap<String, DrawerFilterSelectedBean?> = java.util.LinkedHashMap()
            if (list.isNotEmpty()) {
                for (drawerBean in list) {
                    val ids: MutableList<String> = java.util.ArrayList()
                    // allSelected is stored next to the ids, so a special multi filter with
                    // everything selected is saved with an empty id list but keeps its flag.
                    val selectedBean = DrawerFilterSelectedBean(
                            drawerBean!!.allSelected,
                            ids
                    )
                    //特殊多选且选中全部时 不存储具体选项
                    if (!drawerBean.isSelectedAll || !drawerBean.isSpecialMulti) {
                        drawerBean.options.forEach{
                            //本地选项不存储
                            if (it !is DrawerSearchBean && it!!.isSelected && !it.isLocalOption()) {
                                ids.add(it!!.optionKey)
                            }}
                    }
                    map[drawerBean.selectKey] = selectedBean
                }
            }
            saveParams(biKey, map)
        }

        @JvmStatic
        fun saveParamsByData(biKey: String, map: Map<String, DrawerFilterBean>?) {
            val list: MutableList<DrawerFilterBean?> = java.util.ArrayList()
            if (null != map) {
                for (entry in map) {
                    list.add(entry.value)
                }
            }
            saveParams(biKey, list)
        }

        /**
         * 存储筛选
         */
        @JvmStatic
        fun saveParams(biKey: String, params: Map<String, DrawerFilterSelectedBean?>) {
            // Each save replaces the whole stored map for biKey with the JSON of params.
            DataManager.getInstance().saveDrawer(biKey, GsonUtils.getInstance().beanToJson(params))
        }

        @JvmStatic
        fun getParams(biKey: String): MutableMap<String, DrawerFilterSelectedBean> {
            return getParams(biKey, false)
        }

        /**
         * 获取筛选
         */
        @JvmStatic
        fun getParams(biKey: String, filter: Boolean): MutableMap<String, DrawerFilterSelectedBean> {
            val str = DataManager.getInstance().getDrawer(biKey)
            var beans: MutableMap<String, DrawerFilterSelectedBean> = java.util.LinkedHashMap()
            // When nothing is stored the result is an empty map, which makes prepare skip the
            // restore step.
            if (str.isNotEmpty()) {
                beans = GsonUtils.getInstance()
                        .jsonToBean(str, object : TypeToken<Map<String?, DrawerFilterSelectedBean?>?>() {
                        }.type)
            }
            // With filter true, entries whose hasSelected returns false are removed, so request
            // maps carry only filters that have a selection.
            if (filter && beans.isNotEmpty()) {
                beans.entries.apply {
                    val iterator = iterator()
                    while (iterator.hasNext()) {
                        val next = iterator.next()
                        if (!next.value.hasSelected()) {
                            iterator.remove()
                        }
                    }
                }
            }
            return beans
        }

        /**
         * 存储后台返回
         */
        @JvmStatic
        fun saveDrawerData(data: Map<String, DrawerBean>?) {
            // Each DrawerBean is stored under its own map key, the biKey that getDrawerData later
            // reads.
            if (null == data || data.isEmpty()) return
            for (entry in data) {
                DataManager.getInstance().saveDrawerData(entry.key, GsonUtils.getInstance().beanToJson(entry.value))
            }
        }

        /**
         * 获取筛选数据
         */
        fun getDrawerData(biKey: String): DrawerBean {
            val jsonStr = DataManager.getInstance().getDrawerData(biKey)
            // An empty stored string gives a new, default DrawerBean instead of null.
            if (TextUtils.isEmpty(jsonStr)) return DrawerBean()
            return GsonUtils.getInstance().jsonToBean(jsonStr, DrawerBean::class.java)
        }

        /**
         * 获取筛选数据
         */
        @Throws(Throwable::class)
        fun getDrawerResponse(biKey: String): DrawerResponse {
            // A plain Throwable is thrown, so callers must catch Throwable, not just Exception.
            if (biKey.isNullOrEmpty()) {
                throw Throwable("BIKEY CAN NOT EMPTY")
            }

            val map=mutableMapOf<String, DrawerBean>()
            map[biKey] = getDrawerData(biKey)
            return DrawerResponse(map)
        }

        /**
         * 获取筛选数据
         */
        fun getDrawerResponse(biKeys: List<String>): DrawerResponse {
            // Each key is read on its own. Duplicate keys end up as one map entry.
            if (biKeys.isEmpty()) {
                throw Throwable("BIKEY CAN NOT EMPTY")
            }
            val map=mutableMapOf<String, DrawerBean>()
            for (v in biKeys) {
                map[v] = getDrawerData(v)
            }
            return DrawerResponse(map)
        }

        /**
         * 为请求添加筛选数据
         */
        @JvmStatic
        fun appendParams(biKey: String): MutableMap<String, Any> {
            // bi_key is put first and the selection beans are added after it as objects. A
            // selectKey equal to "bi_key" would replace the biKey value.
            val map: MutableMap<String, Any> = java.util.LinkedHashMap<String, Any>()
            val selectMap = getParams(biKey, true)
            map["bi_key"] = biKey
            map.putAll(selectMap)
            return map
        }

        @JvmStatic
        fun appendParamsStr(biKey: String): Map<String, String> {
            val map: MutableMap<String, String> = mutableMapOf()
            // Unlike appendParams, each selection bean is turned into its own JSON string here.
            val selectMap = getParams(biKey, true)
            map["bi_key"]= biKey
            for (entry in selectMap!!) {
                map[entry.key] = GsonUtils.getInstance().beanToJson(entry.value)
            }
            return map
        }

        @JvmStatic
        fun paramsToStr(params: Map<String, DrawerFilterSelectedBean?>): Map<String, String> {
            val map: MutableMap<String, String> = java.util.LinkedHashMap()
            for (entry in params!!) {
                map[entry.key] = GsonUtils.getInstance().beanToJson(entry.value)
            }
            return map
        }

        /**
         * 移除需要清除记忆的已存筛选 并重新存储
         */
        fun checkParams(biKey: String, list: MutableList<DrawerFilterBean>) {
            // An empty list returns before storage is read or rewritten.
            if (list.isEmpty()) return
            val params = getParams(biKey)
            //移除需要清除记忆的筛选
            val iterator = params.entries.iterator()
            while (iterator.hasNext()) {
                // A stored key with no matching bean stays, because clearMemory returns false for
                // it.
                if (clearMemory(list, iterator.next().key)) {
                    iterator.remove()
                }
            }
            saveParams(biKey, params)
        }

        /**
         * 将筛选状态回归到初始状态
         */
        fun clearMemory(list: MutableList<DrawerFilterBean>, key: String): Boolean {
            for (bean in list) {
                // The first bean whose selectKey matches decides, by its own clearMemory result,
                // whether the stored entry is removed.
                if (bean!!.selectKey == key) {
                    return bean.clearMemory()
                }
            }
            return false
        }
    }
}
