/*
 * Requests a category list for a given id through the goods service of the Zennelia singleton,
 * stores the returned list in the DataManager singleton and then hands it to the attached view.
 * Control runs from get1688Category through the RxUtils.applySchedulers() transformer into an
 * OnPullRefreshRequestCallback built around that same view. The callback's onResponse writes the
 * shared cache first and only then calls get1688CategorySuccess. The view therefore serves both as
 * the presenter's target and as the pull-refresh target, which CategoryAdd1688View expresses by
 * extending both IView and IPullRefreshView. The class also carries a fixed text description of
 * one category tree in the json field.
 */
package net.zennelia.admin.module.setting.presenter

import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.IView
import net.zennelia.admin.base.callback.IPullRefreshView
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.Category1688V2Response

/**
 * Presenter bound to CategoryAdd1688View through BasePresenter's type parameter, so view is typed
 * as that interface inside the class and get1688CategorySuccess can be called on it directly. It
 * holds no mutable state of its own. The only value that outlives a request is the list written
 * into DataManager, so if get1688Category is called twice before the first answer arrives, the
 * cache ends up holding whichever response reached onResponse last.
 */
class CategoryAdd1688Presenter : BasePresenter<CategoryAdd1688Presenter.CategoryAdd1688View>() {
     /**
      * Fixed text of a category tree as an array of records with fullName, name, categoryId,
      * parentIds, childIds and isLeaf. Keys are unquoted, so any reader must accept that relaxed
      * syntax rather than strict JSON. Records are laid out depth first, each parent followed by
      * all its descendants before its next sibling, and every childIds list follows that same
      * record order: 125746001 is followed by 124152004, 124160003, 124154003 and 10163, then
      * 127386001. isLeaf is true exactly where childIds is empty. fullName chains names upward
      * with "<", so 1034162 under 127360010 under 10166 has three segments. The top record, 10166,
      * has parentIds [0].
      */
     val json = "[\n" +
             "{\n" +
             "fullName: \"女装\",\n" +
             "name: \"女装\",\n" +
             "categoryId: 10166,\n" +
             "parentIds: [\n" +
             "0\n" +
             "],\n" +
             "childIds: [\n" +
             "1031910,\n" +
             "1031912,\n" +
             "1031918,\n" +
             "1048256,\n" +
             "1048182,\n" +
             "1031919,\n" +
             "1037021,\n" +
             "125746001,\n" +
             "127386001,\n" +
             "1037020,\n" +
             "1036617,\n" +
             "1031920,\n" +
             "125750002,\n" +
             "125420001,\n" +
             "319,\n" +
             "127360010,\n" +
             "127420001,\n" +
             "1037019,\n" +
             "1031917,\n" +
             "304,\n" +
             "125748001,\n" +
             "1031869,\n" +
             "127380008,\n" +
             "127372010,\n" +
             "1046800,\n" +
             "125740002,\n" +
             "125730002,\n" +
             "125750001,\n" +
             "127184002\n" +
             "],\n" +
             "isLeaf: false\n" +
             "},\n" +
             "{\n" +
             "fullName: \"连衣裙<女装\",\n" +
             "name: \"连衣裙\",\n" +
             "categoryId: 1031910,\n" +
             "parentIds: [\n" +
             "10166\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"半身裙<女装\",\n" +
             "name: \"半身裙\",\n" +
             "categoryId: 1031912,\n" +
             "parentIds: [\n" +
             "10166\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"女式衬衫<女装\",\n" +
             "name: \"女式衬衫\",\n" +
             "categoryId: 1031918,\n" +
             "parentIds: [\n" +
             "10166\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"时尚休闲套装<女装\",\n" +
             "name: \"时尚休闲套装\",\n" +
             "categoryId: 1048256,\n" +
             "parentIds: [\n" +
             "10166\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"蕾丝衫、雪纺衫<女装\",\n" +
             "name: \"蕾丝衫、雪纺衫\",\n" +
             "categoryId: 1048182,\n" +
             "parentIds: [\n" +
             "10166\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"女式T恤<女装\",\n" +
             "name: \"女式T恤\",\n" +
             "categoryId: 1031919,\n" +
             "parentIds: [\n" +
             "10166\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"女式卫衣、绒衫<女装\",\n" +
             "name: \"女式卫衣、绒衫\",\n" +
             "categoryId: 1037021,\n" +
             "parentIds: [\n" +
             "10166\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"女式毛衣<女装\",\n" +
             "name: \"女式毛衣\",\n" +
             "categoryId: 125746001,\n" +
             "parentIds: [\n" +
             "10166\n" +
             "],\n" +
             "childIds: [\n" +
             "124152004,\n" +
             "124160003,\n" +
             "124154003,\n" +
             "10163\n" +
             "],\n" +
             "isLeaf: false\n" +
             "},\n" +
             "{\n" +
             "fullName: \"女式羊绒衫<女式毛衣<女装\",\n" +
             "name: \"女式羊绒衫\",\n" +
             "categoryId: 124152004,\n" +
             "parentIds: [\n" +
             "125746001\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"女式羊毛衫<女式毛衣<女装\",\n" +
             "name: \"女式羊毛衫\",\n" +
             "categoryId: 124160003,\n" +
             "parentIds: [\n" +
             "125746001\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"女式貂绒衫<女式毛衣<女装\",\n" +
             "name: \"女式貂绒衫\",\n" +
             "categoryId: 124154003,\n" +
             "parentIds: [\n" +
             "125746001\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"毛衣<女式毛衣<女装\",\n" +
             "name: \"毛衣\",\n" +
             "categoryId: 10163,\n" +
             "parentIds: [\n" +
             "125746001\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"女式针织衫<女装\",\n" +
             "name: \"女式针织衫\",\n" +
             "categoryId: 127386001,\n" +
             "parentIds: [\n" +
             "10166\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"小西装<女装\",\n" +
             "name: \"小西装\",\n" +
             "categoryId: 1037020,\n" +
             "parentIds: [\n" +
             "10166\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"女式马甲<女装\",\n" +
             "name: \"女式马甲\",\n" +
             "categoryId: 1036617,\n" +
             "parentIds: [\n" +
             "10166\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"小背心/吊带/抹胸<女装\",\n" +
             "name: \"小背心/吊带/抹胸\",\n" +
             "categoryId: 1031920,\n" +
             "parentIds: [\n" +
             "10166\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"女式夹克/棒球服<女装\",\n" +
             "name: \"女式夹克/棒球服\",\n" +
             "categoryId: 125750002,\n" +
             "parentIds: [\n" +
             "10166\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"女式毛呢外套<女装\",\n" +
             "name: \"女式毛呢外套\",\n" +
             "categoryId: 125420001,\n" +
             "parentIds: [\n" +
             "10166\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"女式风衣<女装\",\n" +
             "name: \"女式风衣\",\n" +
             "categoryId: 319,\n" +
             "parentIds: [\n" +
             "10166\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"女式羽绒服<女装\",\n" +
             "name: \"女式羽绒服\",\n" +
             "categoryId: 127360010,\n" +
             "parentIds: [\n" +
             "10166\n" +
             "],\n" +
             "childIds: [\n" +
             "1034162,\n" +
             "127374009\n" +
             "],\n" +
             "isLeaf: false\n" +
             "},\n" +
             "{\n" +
             "fullName: \"羽绒服<女式羽绒服<女装\",\n" +
             "name: \"羽绒服\",\n" +
             "categoryId: 1034162,\n" +
             "parentIds: [\n" +
             "127360010\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"羽绒背心<女式羽绒服<女装\",\n" +
             "name: \"羽绒背心\",\n" +
             "categoryId: 127374009,\n" +
             "parentIds: [\n" +
             "127360010\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"女式棉衣<女装\",\n" +
             "name: \"女式棉衣\",\n" +
             "categoryId: 127420001,\n" +
             "parentIds: [\n" +
             "10166\n" +
             "],\n" +
             "childIds: [\n" +
             "303,\n" +
             "127422001\n" +
             "],\n" +
             "isLeaf: false\n" +
             "},\n" +
             "{\n" +
             "fullName: \"棉衣<女式棉衣<女装\",\n" +
             "name: \"棉衣\",\n" +
             "categoryId: 303,\n" +
             "parentIds: [\n" +
             "127420001\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"棉服背心<女式棉衣<女装\",\n" +
             "name: \"棉服背心\",\n" +
             "categoryId: 127422001,\n" +
             "parentIds: [\n" +
             "127420001\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"女式皮衣<女装\",\n" +
             "name: \"女式皮衣\",\n" +
             "categoryId: 1037019,\n" +
             "parentIds: [\n" +
             "10166\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"其他短外套<女装\",\n" +
             "name: \"其他短外套\",\n" +
             "categoryId: 1031917,\n" +
             "parentIds: [\n" +
             "10166\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"皮草<女装\",\n" +
             "name: \"皮草\",\n" +
             "categoryId: 304,\n" +
             "parentIds: [\n" +
             "10166\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"女式休闲裤<女装\",\n" +
             "name: \"女式休闲裤\",\n" +
             "categoryId: 125748001,\n" +
             "parentIds: [\n" +
             "10166\n" +
             "],\n" +
             "childIds: [\n" +
             "1048316,\n" +
             "125752002,\n" +
             "1031871\n" +
             "],\n" +
             "isLeaf: false\n" +
             "},\n" +
             "{\n" +
             "fullName: \"羽绒裤/棉裤<女式休闲裤<女装\",\n" +
             "name: \"羽绒裤/棉裤\",\n" +
             "categoryId: 1048316,\n" +
             "parentIds: [\n" +
             "125748001\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"西装裤/正装裤<女式休闲裤<女装\",\n" +
             "name: \"西装裤/正装裤\",\n" +
             "categoryId: 125752002,\n" +
             "parentIds: [\n" +
             "125748001\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"休闲裤<女式休闲裤<女装\",\n" +
             "name: \"休闲裤\",\n" +
             "categoryId: 1031871,\n" +
             "parentIds: [\n" +
             "125748001\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"女式牛仔裤<女装\",\n" +
             "name: \"女式牛仔裤\",\n" +
             "categoryId: 1031869,\n" +
             "parentIds: [\n" +
             "10166\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"女式打底裤<女装\",\n" +
             "name: \"女式打底裤\",\n" +
             "categoryId: 127380008,\n" +
             "parentIds: [\n" +
             "10166\n" +
             "],\n" +
             "childIds: [\n" +
             "1037024,\n" +
             "127364009\n" +
             "],\n" +
             "isLeaf: false\n" +
             "},\n" +
             "{\n" +
             "fullName: \"打底裤<女式打底裤<女装\",\n" +
             "name: \"打底裤\",\n" +
             "categoryId: 1037024,\n" +
             "parentIds: [\n" +
             "127380008\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"一体裤<女式打底裤<女装\",\n" +
             "name: \"一体裤\",\n" +
             "categoryId: 127364009,\n" +
             "parentIds: [\n" +
             "127380008\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"大码女装<女装\",\n" +
             "name: \"大码女装\",\n" +
             "categoryId: 127372010,\n" +
             "parentIds: [\n" +
             "10166\n" +
             "],\n" +
             "childIds: [\n" +
             "1046799,\n" +
             "127384002,\n" +
             "127356010,\n" +
             "127382007,\n" +
             "127362011,\n" +
             "127366007,\n" +
             "127370007,\n" +
             "127356011,\n" +
             "127372011,\n" +
             "127364007,\n" +
             "127360007,\n" +
             "127340007,\n" +
             "127354007,\n" +
             "127360008,\n" +
             "127342011,\n" +
             "127352008,\n" +
             "127380006,\n" +
             "127348009,\n" +
             "127354008,\n" +
             "127380007,\n" +
             "127376007,\n" +
             "127376008,\n" +
             "127350007,\n" +
             "127348010,\n" +
             "127364008\n" +
             "],\n" +
             "isLeaf: false\n" +
             "},\n" +
             "{\n" +
             "fullName: \"大码连衣裙<大码女装<女装\",\n" +
             "name: \"大码连衣裙\",\n" +
             "categoryId: 1046799,\n" +
             "parentIds: [\n" +
             "127372010\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"大码半身裙<大码女装<女装\",\n" +
             "name: \"大码半身裙\",\n" +
             "categoryId: 127384002,\n" +
             "parentIds: [\n" +
             "127372010\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"大码T恤<大码女装<女装\",\n" +
             "name: \"大码T恤\",\n" +
             "categoryId: 127356010,\n" +
             "parentIds: [\n" +
             "127372010\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"大码衬衫<大码女装<女装\",\n" +
             "name: \"大码衬衫\",\n" +
             "categoryId: 127382007,\n" +
             "parentIds: [\n" +
             "127372010\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"大码卫衣、绒衣<大码女装<女装\",\n" +
             "name: \"大码卫衣、绒衣\",\n" +
             "categoryId: 127362011,\n" +
             "parentIds: [\n" +
             "127372010\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"大码毛衣<大码女装<女装\",\n" +
             "name: \"大码毛衣\",\n" +
             "categoryId: 127366007,\n" +
             "parentIds: [\n" +
             "127372010\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"大码时尚休闲套装<大码女装<女装\",\n" +
             "name: \"大码时尚休闲套装\",\n" +
             "categoryId: 127370007,\n" +
             "parentIds: [\n" +
             "127372010\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"大码蕾丝衫、雪纺<大码女装<女装\",\n" +
             "name: \"大码蕾丝衫、雪纺\",\n" +
             "categoryId: 127356011,\n" +
             "parentIds: [\n" +
             "127372010\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"大码小背心/吊带/抹胸<大码女装<女装\",\n" +
             "name: \"大码小背心/吊带/抹胸\",\n" +
             "categoryId: 127372011,\n" +
             "parentIds: [\n" +
             "127372010\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"大码西装<大码女装<女装\",\n" +
             "name: \"大码西装\",\n" +
             "categoryId: 127364007,\n" +
             "parentIds: [\n" +
             "127372010\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"大码其他女式上装<大码女装<女装\",\n" +
             "name: \"大码其他女式上装\",\n" +
             "categoryId: 127360007,\n" +
             "parentIds: [\n" +
             "127372010\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"大码棉服<大码女装<女装\",\n" +
             "name: \"大码棉服\",\n" +
             "categoryId: 127340007,\n" +
             "parentIds: [\n" +
             "127372010\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"大码羽绒服<大码女装<女装\",\n" +
             "name: \"大码羽绒服\",\n" +
             "categoryId: 127354007,\n" +
             "parentIds: [\n" +
             "127372010\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"大码外套<大码女装<女装\",\n" +
             "name: \"大码外套\",\n" +
             "categoryId: 127360008,\n" +
             "parentIds: [\n" +
             "127372010\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"大码风衣<大码女装<女装\",\n" +
             "name: \"大码风衣\",\n" +
             "categoryId: 127342011,\n" +
             "parentIds: [\n" +
             "127372010\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"大码皮衣<大码女装<女装\",\n" +
             "name: \"大码皮衣\",\n" +
             "categoryId: 127352008,\n" +
             "parentIds: [\n" +
             "127372010\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"大码毛呢外套<大码女装<女装\",\n" +
             "name: \"大码毛呢外套\",\n" +
             "categoryId: 127380006,\n" +
             "parentIds: [\n" +
             "127372010\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"大码马甲<大码女装<女装\",\n" +
             "name: \"大码马甲\",\n" +
             "categoryId: 127348009,\n" +
             "parentIds: [\n" +
             "127372010\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"大码打底裤<大码女装<女装\",\n" +
             "name: \"大码打底裤\",\n" +
             "categoryId: 127354008,\n" +
             "parentIds: [\n" +
             "127372010\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"大码牛仔裤<大码女装<女装\",\n" +
             "name: \"大码牛仔裤\",\n" +
             "categoryId: 127380007,\n" +
             "parentIds: [\n" +
             "127372010\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"大码休闲裤<大码女装<女装\",\n" +
             "name: \"大码休闲裤\",\n" +
             "categoryId: 127376007,\n" +
             "parentIds: [\n" +
             "127372010\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"大码其他女式裤装<大码女装<女装\",\n" +
             "name: \"大码其他女式裤装\",\n" +
             "categoryId: 127376008,\n" +
             "parentIds: [\n" +
             "127372010\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"大码夹克/棒球服<大码女装<女装\",\n" +
             "name: \"大码夹克/棒球服\",\n" +
             "categoryId: 127350007,\n" +
             "parentIds: [\n" +
             "127372010\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"大码皮草<大码女装<女装\",\n" +
             "name: \"大码皮草\",\n" +
             "categoryId: 127348010,\n" +
             "parentIds: [\n" +
             "127372010\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"大码针织衫<大码女装<女装\",\n" +
             "name: \"大码针织衫\",\n" +
             "categoryId: 127364008,\n" +
             "parentIds: [\n" +
             "127372010\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"中老年女装<女装\",\n" +
             "name: \"中老年女装\",\n" +
             "categoryId: 1046800,\n" +
             "parentIds: [\n" +
             "10166\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"婚纱礼服/旗袍唐装<女装\",\n" +
             "name: \"婚纱礼服/旗袍唐装\",\n" +
             "categoryId: 125740002,\n" +
             "parentIds: [\n" +
             "10166\n" +
             "],\n" +
             "childIds: [\n" +
             "305,\n" +
             "320\n" +
             "],\n" +
             "isLeaf: false\n" +
             "},\n" +
             "{\n" +
             "fullName: \"旗袍、唐装<婚纱礼服/旗袍唐装<女装\",\n" +
             "name: \"旗袍、唐装\",\n" +
             "categoryId: 305,\n" +
             "parentIds: [\n" +
             "125740002\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"婚纱、礼服<婚纱礼服/旗袍唐装<女装\",\n" +
             "name: \"婚纱、礼服\",\n" +
             "categoryId: 320,\n" +
             "parentIds: [\n" +
             "125740002\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"情侣/制服/表演服<女装\",\n" +
             "name: \"情侣/制服/表演服\",\n" +
             "categoryId: 125730002,\n" +
             "parentIds: [\n" +
             "10166\n" +
             "],\n" +
             "childIds: [\n" +
             "1048184,\n" +
             "1037038,\n" +
             "309,\n" +
             "1037013,\n" +
             "346\n" +
             "],\n" +
             "isLeaf: false\n" +
             "},\n" +
             "{\n" +
             "fullName: \"女式职业套装<情侣/制服/表演服<女装\",\n" +
             "name: \"女式职业套装\",\n" +
             "categoryId: 1048184,\n" +
             "parentIds: [\n" +
             "125730002\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"情侣装<情侣/制服/表演服<女装\",\n" +
             "name: \"情侣装\",\n" +
             "categoryId: 1037038,\n" +
             "parentIds: [\n" +
             "125730002\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"工作制服<情侣/制服/表演服<女装\",\n" +
             "name: \"工作制服\",\n" +
             "categoryId: 309,\n" +
             "parentIds: [\n" +
             "125730002\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"学生校服<情侣/制服/表演服<女装\",\n" +
             "name: \"学生校服\",\n" +
             "categoryId: 1037013,\n" +
             "parentIds: [\n" +
             "125730002\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"舞台服、表演服<情侣/制服/表演服<女装\",\n" +
             "name: \"舞台服、表演服\",\n" +
             "categoryId: 346,\n" +
             "parentIds: [\n" +
             "125730002\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"女装其他<女装\",\n" +
             "name: \"女装其他\",\n" +
             "categoryId: 125750001,\n" +
             "parentIds: [\n" +
             "10166\n" +
             "],\n" +
             "childIds: [\n" +
             "122668006,\n" +
             "1031792\n" +
             "],\n" +
             "isLeaf: false\n" +
             "},\n" +
             "{\n" +
             "fullName: \"女装组合包<女装其他<女装\",\n" +
             "name: \"女装组合包\",\n" +
             "categoryId: 122668006,\n" +
             "parentIds: [\n" +
             "125750001\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"女装代理加盟<女装其他<女装\",\n" +
             "name: \"女装代理加盟\",\n" +
             "categoryId: 1031792,\n" +
             "parentIds: [\n" +
             "125750001\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "},\n" +
             "{\n" +
             "fullName: \"女装加工定制<女装\",\n" +
             "name: \"女装加工定制\",\n" +
             "categoryId: 127184002,\n" +
             "parentIds: [\n" +
             "10166\n" +
             "],\n" +
             "childIds: [ ],\n" +
             "isLeaf: true\n" +
             "}\n" +
             "]"
    /**
     * Starts an asynchronous fetch and returns at once without a value, so the result is only
     * available once get1688CategorySuccess is called; reading DataManager's category1688 right
     * after this call still gives whatever was stored earlier. Each call sends a new request, and
     * nothing here cancels or merges an earlier one that is still in flight.
     */
    fun get1688Category(id: Int){
        // The only request input is the id under the key "category_id". For example,
        // get1688Category(10166) builds params holding category_id = 10166, which is also the
        // categoryId of the top record in json.
        val params = ParamsBuilder().put("category_id", id).build()
        // The request is issued through the goods service of the Zennelia singleton. compose
        // places the RxUtils.applySchedulers() transformer between that call and the subscriber
        // below, so it is applied to the stream before the callback is attached.
        Zennelia.getInstance().goods().get1688Category(params)
            .compose(RxUtils.applySchedulers())
            .subscribe(object : OnPullRefreshRequestCallback<Category1688V2Response>(view as IPullRefreshView) {
                // Runs with the decoded Category1688V2Response. Both the cache write and the view
                // call read response.data, and nothing in this method checks or filters that list
                // first, so an empty list is cached and passed on just like a full one.
                override fun onResponse(response: Category1688V2Response) {
                    // This write comes before the view call, so any code in get1688CategorySuccess
                    // that reads DataManager.getInstance().category1688 already sees this
                    // response. Swapping the two lines would let the view read the previous list
                    // instead. Each successful response replaces the cached value as a whole
                    // rather than adding to it.
                    DataManager.getInstance().category1688 = response.data
                    // Notifies the view only after the cache is updated. The view receives the
                    // same list it would find in DataManager at that moment.
                    view.get1688CategorySuccess(response.data)
                }
            })
    }


    /**
     * Contract the bound view must fulfil. IView is the base the presenter is built on, and
     * IPullRefreshView is required because get1688Category casts the view to that type when it
     * builds OnPullRefreshRequestCallback.
     */
    interface CategoryAdd1688View : IView, IPullRefreshView{
        /**
         * Called once for each successful response, with the list just stored in DataManager. It
         * is called as given, even when the list is empty.
         */
        fun get1688CategorySuccess(dataArray: List<Category1688V2Response.Data>)
    }
}
