/*
 * Product category model that Gson fills and that can also be parcelled. Its 1688 id lives in
 * categoryId or, when that is empty, in the desc JSON object under key "1688". getCategoryId
 * caches what it finds, and setCategoryId writes both places. Sorting uses sort_order alone,
 * equality compares id, name and sort_order, and hashing uses id only.
 */
package net.zennelia.lib.core.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Category implements Parcelable, Comparable<Category> {
    /**
     * Rebuilds instances through the protected Parcel constructor, which must read fields in the
     * same order writeToParcel writes them.
     */
    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
    public long id;
    public int num; //该分类下商品总数
    public int sort_order;
    public int enable_num;
    public String alias;
    public int system = 0;
    public int auth = -1; // 0 未认证 1 已认证 -1默认值 default
    public String name;
    public JsonElement desc;
    public String goods_num; //该分类下商品已上架数
    public String categoryId;
    public String img;

    public Category() {
    }

    public Category(long id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Reads ten fields in writeToParcel order. desc and goods_num are not parcelled, so after
     * unparcelling desc is null and getCategoryId depends on categoryId alone.
     */
    protected Category(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.num = in.readInt();
        this.img = in.readString();
        this.sort_order = in.readInt();
        this.enable_num = in.readInt();
        this.alias = in.readString();
        this.categoryId = in.readString();
        this.system = in.readInt();
        this.auth = in.readInt();
    }

    /*****
     * 获取1688 id，desc 形如 {"1688":"1031871"}
     * @return
     */
    public String getCategoryId() {
        // A cached or explicitly set id wins over desc.
        if (!TextUtils.isEmpty(categoryId)) {
            return categoryId;
        }

        // A missing desc, or one that is a JSON string or array, yields an empty string and caches
        // nothing.
        if (desc == null || !desc.isJsonObject()) {
            return "";
        }


        JsonElement element = desc.getAsJsonObject().get("1688");
        // A nested object, array or JSON null under "1688" also yields an empty string.
        if (element == null || !element.isJsonPrimitive()) {
            return "";
        }

        // Caches the result, e.g. desc {"1688":"1031871"} returns and stores "1031871". A numeric
        // 1031871 comes back as the same text.
        categoryId= element.getAsString();

        return categoryId;
    }

    /**
     * Writes both fields so getCategoryId and the serialized desc agree. desc is replaced whole,
     * dropping any other keys. A null id stores a JSON null under "1688", which getCategoryId
     * reads back as an empty string.
     */
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;

        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("1688",categoryId);

        this.desc=jsonObject;
    }

    public  long getId() {
        return id;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAlias() {
        return alias;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSortOrder() {
        return sort_order;
    }

    public void setSortOrder(int sortOrder) {
        this.sort_order = sortOrder;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Category)) {
            return false;
        }

        Category category = (Category) obj;
        // Equal categories always share an id, so the id-only hashCode stays consistent with this
        // check.
        return this.id == category.id
                &&
                TextUtils.equals(this.name, category.getName())
                &&
                this.sort_order == category.sort_order;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves, the same result as
        // Long.hashCode.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public String getGoods_num() {
        return goods_num;
    }

    @Override
    public int compareTo(@NonNull Category o) {
        // Ascending by sort_order, e.g. 3 against 7 gives -4, so 3 sorts first. Equal sort orders
        // compare as 0 regardless of id or name.
        return sort_order - o.sort_order;
    }

    public JsonElement getDesc() {
        return desc;
    }

    public String getImg() {
        return img;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getEnableNum() {
        return enable_num;
    }

    /**
     * Flags are integers, with system defaulting to 0 and auth to -1, so a new category is neither
     * a system category nor unauthenticated.
     */
    public boolean isSystem() {
        return system == 1;
    }

    public boolean isUnAuth() {
        return auth == 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.num);
        dest.writeString(this.img);
        dest.writeInt(this.sort_order);
        dest.writeInt(this.enable_num);
        dest.writeString(this.alias);
        dest.writeString(this.categoryId);
        dest.writeInt(this.system);
        dest.writeInt(this.auth);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
