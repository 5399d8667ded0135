/*
 * Holds one row of the dataparts table as strings. FormulaRepository assigns the package-private
 * fields directly from cursor columns, and callers read them through getters; only some fields
 * also have setters. Implementing Serializable lets an instance be written with Java object
 * serialization, so every field type must stay serializable.
 */
package com.lorvavel.physics.formula;

import java.io.Serializable;

public class DataPart implements Serializable {
    String rowId;
    String dataId;
    String header;
    String subheader;
    String imageFile;
    String content;
    String mainCategory;
    String refId;
     /**
      * Favourite flag kept as text; PartListAdapter treats the value "1" as marked.
      */
     String fav;

    public String getRefId() {
        return refId;
    }

    public void setFav(String fav) {
        this.fav = fav;
    }

    public String getFav() {

        return fav;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getDataId() {

        return dataId;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getHeader() {

        return header;
    }

    public void setMainCategory(String mainCategory) {

        this.mainCategory = mainCategory;
    }


    public String getSubheader() {
        return subheader;
    }

    public String getImageFile() {
        return imageFile;
    }

    public String getContent() {
        return content;
    }

    public String getMainCategory() {
        return mainCategory;
    }
}
