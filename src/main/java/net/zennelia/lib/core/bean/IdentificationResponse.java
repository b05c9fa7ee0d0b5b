/*
 * Response carrying one AliAttribute under key data. It holds an article number, a category id, a
 * recognise id, a full name, a list of EyeAttribute entries and a string-to-string attr_map. Both
 * classes are plain mutable holders with getters and setters and no logic. AliAttribute is a
 * non-static inner class, so an instance built in code needs an enclosing IdentificationResponse.
 */
package net.zennelia.lib.core.bean;

import java.util.List;
import java.util.Map;

public class IdentificationResponse extends Response{
    private AliAttribute data;

    public AliAttribute getData() {
        return data;
    }

    public void setData(AliAttribute data) {
        this.data = data;
    }

    public class AliAttribute{
        private String articleNumber;
        private String categoryID;
        private List<EyeAttribute> attributes;
        private String recogniseID;
        private String fullName;
        /**
         * Attributes as string name-value pairs beside the attributes list; nothing here keeps the
         * two in step, and either may be null when its key is absent.
         */
        private Map<String,String> attr_map;

        public String getArticleNumber() {
            return articleNumber;
        }

        public void setArticleNumber(String articleNumber) {
            this.articleNumber = articleNumber;
        }

        public String getCategoryID() {
            return categoryID;
        }

        public void setCategoryID(String categoryID) {
            this.categoryID = categoryID;
        }

        public List<EyeAttribute> getAttributes() {
            return attributes;
        }

        public void setAttributes(List<EyeAttribute> attributes) {
            this.attributes = attributes;
        }

        public String getRecogniseID() {
            return recogniseID;
        }

        public void setRecogniseID(String recogniseID) {
            this.recogniseID = recogniseID;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public Map<String, String> getAttr_map() {
            return attr_map;
        }

        public void setAttr_map(Map<String, String> attr_map) {
            this.attr_map = attr_map;
        }

    }
}
